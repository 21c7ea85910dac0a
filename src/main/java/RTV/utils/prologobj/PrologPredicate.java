package RTV.utils.prologobj;

/**
 * A compound term f(a,b), an atom f (no arguments), a tuple (a,b) (functor "")
 * or an a:b term (functor ":"). As a sequence, it holds its arguments.
 */
public class PrologPredicate extends PrologSequence {
    private static final long serialVersionUID = 1L;

    private String name;

    public PrologPredicate(String functor, PrologArguments args) {
        this.name = functor;
        this.items = (args == null) ? new PrologArguments() : args;
    }

    /**
     * Parses the text of a Prolog compound term or atom (a final '.' is allowed).
     * @throws IllegalArgumentException on malformed text
     */
    public PrologPredicate(String term) {
        PrologObject o = PrologParser.parse(term);
        if (o instanceof PrologPredicate) {
            this.name = ((PrologPredicate) o).name;
            this.items = ((PrologPredicate) o).items;
        } else if (o instanceof PrologValue && ((PrologValue) o).isAtom()) {
            this.name = ((PrologValue) o).getValue();
            this.items = new PrologArguments();
        } else {
            throw new IllegalArgumentException("Not a Prolog compound term or atom: " + term);
        }
    }

    public String getName() {
        return name;
    }

    public PrologArguments getArguments() {
        return items;
    }

    public int type() {
        return PREDICATE;
    }

    public String toPrologString() {
        if (name.equals(":") && items.size() == 2) {
            PrologObject left = items.get(0);
            boolean paren = left instanceof PrologPredicate
                    && ((PrologPredicate) left).name.equals(":") && ((PrologPredicate) left).size() == 2;
            String l = left.toPrologString();
            return (paren ? "(" + l + ")" : l) + ":" + items.get(1).toPrologString();
        }
        if (name.length() == 0) {
            return "(" + join() + ")";
        }
        String functor = PrologValue.quoteIfNeeded(name, false);
        return items.isEmpty() ? functor : functor + "(" + join() + ")";
    }
}
