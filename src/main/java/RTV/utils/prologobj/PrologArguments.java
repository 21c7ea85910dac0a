package RTV.utils.prologobj;

import java.util.Vector;

/**
 * The arguments of a predicate (or the items of a sequence).
 */
public class PrologArguments extends Vector<PrologObject> {
    private static final long serialVersionUID = 1L;

    public PrologArguments() {
        super();
    }
}
