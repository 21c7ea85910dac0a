package chaos;

import java.io.File;

/** Sets the CHAOS location properties from the environment. */
public class ConfigurationHandler {

    /**
     * Sets <code>chaos.home</code> from the environment variable CHAOS_HOME
     * and <code>chaos.data.dir</code> to its data folder, where not set.
     */
    public static void initialize() {
        if (System.getProperty("chaos.home") == null && System.getenv("CHAOS_HOME") != null)
            System.setProperty("chaos.home", System.getenv("CHAOS_HOME"));
        if (System.getProperty("chaos.data.dir") == null && System.getProperty("chaos.home") != null)
            System.setProperty("chaos.data.dir", System.getProperty("chaos.home") + File.separator + "data");
    }
}
