/*
 * Keeps terms in a PrologArguments vector and prints them comma-separated without brackets.
 * PrologList and PrologPredicate reuse the same items and call join to build their bracketed
 * forms.
 */
package RTV.utils.prologobj;

import java.util.Enumeration;

/**
 * An ordered sequence of terms, written a,b,c (no brackets).
 */
public class PrologSequence extends PrologObject {
    private static final long serialVersionUID = 1L;

    /**
     * Protected so subclasses can replace the vector, as PrologPredicate does with its argument
     * list.
     */
    protected PrologArguments items;

    public PrologSequence() {
        items = new PrologArguments();
    }

    public void add(PrologObject o) {
        items.add(o);
    }

    public PrologObject get(int i) {
        return items.get(i);
    }

    public int size() {
        return items.size();
    }

    public Enumeration<PrologObject> elements() {
        return items.elements();
    }

    public int type() {
        return SEQUENCE;
    }

    protected String join() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            // No space follows the comma, e.g. items a and b print as "a,b".
            sb.append(items.get(i).toPrologString());
        }
        return sb.toString();
    }

    public String toPrologString() {
        return join();
    }
}
