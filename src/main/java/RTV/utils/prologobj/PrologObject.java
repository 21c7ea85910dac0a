/*
 * Root of the Prolog term classes. Each subclass supplies a type code and its Prolog text, and
 * toString returns that text, so printing any term shows its Prolog syntax.
 */
package RTV.utils.prologobj;

import java.io.Serializable;

/**
 * A Prolog term. type() codes: VALUE 0, PREDICATE 1, LIST 2, SEQUENCE 4.
 */
public abstract class PrologObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int VALUE = 0;
    public static final int PREDICATE = 1;
    public static final int LIST = 2;
    public static final int SEQUENCE = 4;

    public abstract int type();

    public abstract String toPrologString();

    public String toString() {
        return toPrologString();
    }
}
