package RTV.utils.debug;

/**
 * Prints debug messages on System.err when their level is not greater than
 * the value of the system property chaos.debug (default 0: nothing printed).
 */
public class Debugger {

    public static void debug(int level, String msg) {
        if (level <= Integer.getInteger("chaos.debug", 0)) {
            System.err.println(msg);
        }
    }
}
