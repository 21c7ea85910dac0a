package RTV.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A java.util.Properties loaded from a file; a missing or unreadable file
 * gives an empty set of properties.
 */
public class TProp extends Properties {
    private static final long serialVersionUID = 1L;

    public TProp(String path) {
        try (InputStream in = new FileInputStream(path)) {
            load(in);
        } catch (IOException e) {
            // missing file: keep the properties empty
        }
    }
}
