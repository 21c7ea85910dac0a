package RTV.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for Texts saved by CHAOS (serialized, ".ser").
 */
public class ChaosFileFilter extends FileFilter {

    public static final String EXTENSION = ".ser";

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().endsWith(EXTENSION);
    }

    public String getDescription() {
        return "CHAOS Texts (*" + EXTENSION + ")";
    }
}
