/*
 * Base for importer steps that map one XDG to another; each instance keeps its own string
 * properties, and getProperty returns null for a name never set.
 */
package chaos.tools.importers;

import chaos.XDG.XDG;

import java.util.Properties;

/** An importer plug-in that transforms each imported XDG. */
public abstract class TransformerModule {

    private Properties properties = new Properties();

    public abstract XDG run(XDG xdg) throws ImporterException;

    public String getProperty(String name) {
        return properties.getProperty(name);
    }

    public void setProperty(String name, String value) {
        properties.setProperty(name, value);
    }
}
