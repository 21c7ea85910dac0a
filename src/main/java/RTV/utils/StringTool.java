package RTV.utils;

/**
 * String helpers for surfaces kept as Prolog quoted atoms ('l''uomo').
 */
public class StringTool {

    /** Surrounds s with single quotes, doubling any inner quote. */
    public static String addQuotes(String s) {
        if (s == null) {
            return null;
        }
        return "'" + s.replace("'", "''") + "'";
    }

    /** Undoes addQuotes; a string that is not quoted is returned unchanged. */
    public static String removeQuotes(String s) {
        if (!isQuoted(s)) {
            return s;
        }
        return s.substring(1, s.length() - 1).replace("''", "'");
    }

    public static boolean isQuoted(String s) {
        return s != null && s.length() >= 2 && s.charAt(0) == '\'' && s.charAt(s.length() - 1) == '\'';
    }
}
