package chaos;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Temporary files for the tests. */
public class TestFiles {

    /** Writes the XML text to a temporary file, deleted on exit, and returns its path. */
    public static String xml(String text) throws IOException {
        File f = File.createTempFile("chaos", ".xml");
        // Deleted when the JVM exits; FileWriter writes in the platform's default charset.
        f.deleteOnExit();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f.getPath();
    }
}
