/*
 * A sequence that reports type LIST and prints its comma-joined items inside square brackets, e.g.
 * [a,b].
 */
package RTV.utils.prologobj;

/**
 * A Prolog list, written [a,b,c].
 */
public class PrologList extends PrologSequence {
    private static final long serialVersionUID = 1L;

    public PrologList() {
        super();
    }

    public int type() {
        return LIST;
    }

    public String toPrologString() {
        return "[" + join() + "]";
    }
}
