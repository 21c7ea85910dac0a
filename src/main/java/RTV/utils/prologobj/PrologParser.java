/*
 * Recursive-descent parser that turns Prolog term text into PrologValue, PrologPredicate and
 * PrologList objects. parse reads one term, accepts one final '.', and rejects any other trailing
 * text. Every method moves the shared cursor pos. peek skips whitespace, so blanks may appear
 * between tokens, but compound checks the very next character. Errors are
 * IllegalArgumentExceptions that carry the position and the whole text.
 */
package RTV.utils.prologobj;

/**
 * Reads the text of a Prolog term: atoms, numbers, variables, compound terms,
 * lists, tuples (a,b) and the infix operator ':'.
 */
class PrologParser {
    /**
     * A maximal run of these characters is read as one atom, e.g. "=.." becomes a single name.
     */
    private static final String SYMBOLS = "+-*/\\^<>=~:.?@#&$";

    private final String s;
    private int pos;

    private PrologParser(String s) {
        this.s = s;
    }

    static PrologObject parse(String text) {
        if (text == null) {
            throw new IllegalArgumentException("Null Prolog term");
        }
        PrologParser p = new PrologParser(text);
        PrologObject o = p.term();
        // One trailing full stop is skipped, so "f(a)." parses, while "f(a).." fails on the second
        // dot.
        if (p.peek() == '.') {
            p.pos++;
        }
        if (p.peek() != 0) {
            throw p.error("unexpected '" + p.s.charAt(p.pos) + "'");
        }
        return o;
    }

    private IllegalArgumentException error(String msg) {
        return new IllegalArgumentException("Malformed Prolog term (" + msg + " at position " + pos + "): " + s);
    }

    /** skips whitespace; returns the next char, 0 at end of text */
    private char peek() {
        while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
            pos++;
        }
        return pos < s.length() ? s.charAt(pos) : 0;
    }

    private PrologObject term() {
        PrologObject left = primary();
        // The right side is parsed by term() again, so ':' is right-associative: a:b:c becomes
        // :(a, :(b,c)).
        if (peek() == ':') {
            pos++;
            PrologArguments args = new PrologArguments();
            args.add(left);
            args.add(term());
            return new PrologPredicate(":", args);
        }
        return left;
    }

    private PrologObject primary() {
        char c = peek();
        int start = pos;
        if (c == 0) {
            throw error("unexpected end");
        } else if (c == '[') {
            pos++;
            PrologList list = new PrologList();
            for (PrologObject o : sequence(']')) {
                list.add(o);
            }
            return list;
        } else if (c == '(') {
            pos++;
            PrologArguments args = sequence(')');
            if (args.isEmpty()) {
                throw error("empty parentheses");
            }
            return args.size() == 1 ? args.get(0) : new PrologPredicate("", args);
        } else if (c == '\'') {
            return compound(quoted(), PrologValue.QUOTED);
        } else if (Character.isDigit(c) || (c == '-' && pos + 1 < s.length() && Character.isDigit(s.charAt(pos + 1)))) {
            pos++;
            skipDigits();
            if (pos + 1 < s.length() && s.charAt(pos) == '.' && Character.isDigit(s.charAt(pos + 1))) {
                pos++;
                skipDigits();
            }
            return new PrologValue(s.substring(start, pos));
        } else if (Character.isLetter(c) || c == '_') {
            while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || s.charAt(pos) == '_')) {
                pos++;
            }
            String name = s.substring(start, pos);
            // Names starting with '_' or an uppercase letter are variables and never take
            // arguments. Other names are plain atoms that may open a compound term.
            if (c == '_' || Character.isUpperCase(c)) {
                return new PrologValue(name, PrologValue.VARIABLE);
            }
            return compound(name, PrologValue.PLAIN);
        } else if (SYMBOLS.indexOf(c) >= 0) {
            while (pos < s.length() && SYMBOLS.indexOf(s.charAt(pos)) >= 0) {
                pos++;
            }
            return compound(s.substring(start, pos), PrologValue.QUOTED);
        }
        throw error("unexpected '" + c + "'");
    }

    private void skipDigits() {
        while (pos < s.length() && Character.isDigit(s.charAt(pos))) {
            pos++;
        }
    }

    /** an atom name, followed (without blanks) by '(' for a compound term */
    private PrologObject compound(String name, int kind) {
        // Unlike other places, no blanks are skipped before '('. In "f (a)", f is read as an atom,
        // and parse then reports the '(' as unexpected.
        if (pos < s.length() && s.charAt(pos) == '(') {
            pos++;
            return new PrologPredicate(name, sequence(')'));
        }
        return new PrologValue(name, kind);
    }

    private String quoted() {
        StringBuilder sb = new StringBuilder();
        // Steps past the opening quote.
        pos++;
        while (true) {
            if (pos >= s.length()) {
                throw error("unterminated quoted atom");
            }
            char c = s.charAt(pos++);
            // A doubled quote stands for one quote character, e.g. 'it''s' gives it's. The first
            // lone quote ends the atom and is not appended.
            if (c == '\'') {
                if (pos < s.length() && s.charAt(pos) == '\'') {
                    pos++;
                } else {
                    return sb.toString();
                }
            }
            sb.append(c);
        }
    }

    /** terms separated by ',' up to close (already past the opening bracket) */
    private PrologArguments sequence(char close) {
        PrologArguments args = new PrologArguments();
        // A bracket that closes at once gives an empty sequence, as in [] or f(). primary rejects
        // this case for plain parentheses.
        if (peek() == close) {
            pos++;
            return args;
        }
        while (true) {
            args.add(term());
            char c = peek();
            // pos advances before the check, so both ',' and the closing character are consumed.
            // On any other character it steps back, so the error reports the offending position,
            // including end of text.
            pos++;
            if (c == close) {
                return args;
            } else if (c != ',') {
                pos--;
                throw error(c == 0 ? "missing '" + close + "'" : "expected ',' or '" + close + "'");
            }
        }
    }
}
