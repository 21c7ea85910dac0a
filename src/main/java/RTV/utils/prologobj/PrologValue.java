package RTV.utils.prologobj;

import RTV.utils.StringTool;

/**
 * An atom, number or variable.
 */
public class PrologValue extends PrologObject {
    private static final long serialVersionUID = 1L;

    /** kinds: text as given (quoted when needed), unquoted text of a 'quoted' atom, variable */
    public static final int PLAIN = 0, QUOTED = 1, VARIABLE = 2;

    private final String text;
    private final int kind;

    public PrologValue(String text) {
        this(text, PLAIN);
    }

    public PrologValue(String text, int kind) {
        this.text = text;
        this.kind = kind;
    }

    /** @return the value without Prolog quotes. */
    public String getValue() {
        // PLAIN text may still carry its Prolog quotes and loses them here; QUOTED and VARIABLE
        // text is held without them.
        return kind == PLAIN ? StringTool.removeQuotes(text) : text;
    }

    public boolean isVariable() {
        return kind == VARIABLE;
    }

    boolean isAtom() {
        // A QUOTED value is an atom even when its text reads as a number; a PLAIN one is an atom
        // only when it does not.
        return kind == QUOTED || (kind == PLAIN && !isNumber(text));
    }

    public int type() {
        return VALUE;
    }

    public String toString() {
        return text;
    }

    public String toPrologString() {
        if (kind == VARIABLE) {
            return text;
        }
        if (kind == QUOTED) {
            return StringTool.addQuotes(text);
        }
        return quoteIfNeeded(text, true);
    }

    static boolean isNumber(String s) {
        // Only an optional minus, digits and an optional fraction count: "1.", ".5" and "1e3" do
        // not, and would be quoted.
        return s.matches("-?[0-9]+(\\.[0-9]+)?");
    }

    /** Quotes s unless it is a plain lowercase identifier, (a number) or already quoted. */
    static String quoteIfNeeded(String s, boolean numberOk) {
        // "foo_1" stays as it is, "Foo" and "a b" are quoted, and "-3.5" stays only when numberOk
        // is set.
        if (s.matches("[a-z][a-zA-Z0-9_]*") || StringTool.isQuoted(s) || (numberOk && isNumber(s))) {
            return s;
        }
        return StringTool.addQuotes(s);
    }
}
