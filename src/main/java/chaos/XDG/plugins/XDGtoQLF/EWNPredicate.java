package chaos.XDG.plugins.XDGtoQLF;

import RTV.utils.StringTool;
import RTV.utils.prologobj.PrologArguments;
import RTV.utils.prologobj.PrologObject;
import RTV.utils.prologobj.PrologPredicate;
import RTV.utils.prologobj.PrologSequence;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Builds Prolog predicates from an item: either one predicate from the atoms' plain values or,
 * through generate, a sequence with one predicate per combination of functor and argument EWN
 * expansions.
 */
class EWNPredicate extends Predicate {
    public EWNPredicate( Element e ) {
	super(e);
    }
    public String getType() {
	return Predicate.Type.ewnpredicate;
    }
    public PrologObject toPrologObject( Object item ) {

	PrologArguments args =new PrologArguments();
	for ( int i=0; i<_args.size();i++ ) {
	    args.add( _args.getArgument( i ).toPrologObject( item ) );
	}
	return new PrologPredicate( _functor.toPrologObject( item ).toPrologString(),args );
    }

    public PrologObject generate( Object item ) throws Exception 
	{
	    PrologSequence result = new PrologSequence();
	    Vector<Vector> vv=new Vector<Vector>();
        // If constraints fail nothing is added, so the size check below returns null instead of an
        // empty sequence.
        if ( _constraints.areSatisfied( item ) ) {  
            Vector functors=_functor.getEWNExpansions( item );
            vv.add(functors);
            for ( int i=0;i<_args.size();i++ ) {
                Argument arg=_args.getArgument(i);
                // Only simple arguments are expanded; predicate arguments are left out of
                // generated predicates.
                if (( arg instanceof SimpleArgument ) ) {
                    vv.add(((SimpleArgument)arg).getAtom().getEWNExpansions(item));
                }
            }
        }
        if (vv.size()>0) {
            // Functor expansions [f] with argument expansions [a,b] differ in size and multiply to
            // f(a) and f(b); equal sizes pair by index.
            vv=EWNPermutations.permutateVector(vv);
            for (int i=0;i<vv.size();i++) 
                {
                    result.add(fromVector(vv.get(i)));
                }
            return result;
	} else return null;
    }
    /**
     * Element 0 is the functor, unquoted, and the remaining elements become arguments in order.
     */
    public static PrologPredicate fromVector(Vector v) {
        PrologArguments args=new PrologArguments();
        for (int i=1;i<v.size();i++) {
            args.add((PrologObject)v.get(i));
	}
        return new PrologPredicate(
                            StringTool.removeQuotes(
                    ((PrologObject)v.get(0)).toPrologString()),args);
    }
}
