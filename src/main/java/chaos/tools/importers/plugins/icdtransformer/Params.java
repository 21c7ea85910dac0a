/*
 * Holds the prefix and separator characters and the four ICD fields a rule attribute can bind to.
 */
package chaos.tools.importers.plugins.icdtransformer;

public class Params {

    public static final char negPrefix = '!';
    public static final char varPrefix = '$';
    public static final char featSeparator = ':';

    public enum paramNames {
        from,
        to,
        type,
        plaus;
    }
    
}
