package chaos.tools.importers;

import chaos.textstructure.Text;

import java.io.File;
import java.util.Properties;

/** An importer plug-in: reads a file of some format into a Text. */
public abstract class InputAdapter {

    private Properties properties = new Properties();

    public abstract Text read(File inputFile) throws ImporterException;

    public String getProperty(String name) {
        return properties.getProperty(name);
    }

    public void setProperty(String name, String value) {
        properties.setProperty(name, value);
    }
}
