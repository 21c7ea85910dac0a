package chaos.XDG.plugins.XDGtoQLF;

import RTV.utils.StringTool;
import RTV.utils.prologobj.PrologArguments;
import RTV.utils.prologobj.PrologObject;
import RTV.utils.prologobj.PrologPredicate;

import org.w3c.dom.Element;

/** A predicate giving one term for an item: functor(arguments). */
class SimplePredicate extends Predicate {
    public SimplePredicate( Element e ) {
	super(e);
    }
    public String getType() {
	return Predicate.Type.simplepredicate;
    }
    public PrologObject toPrologObject( Object item ) {
	PrologArguments args =new PrologArguments();
	// Arguments keep their rule order, and a null from an argument, such as an empty property, is
	// passed to args.add unchanged.
	for ( int i=0; i<_args.size();i++ ) {
	    args.add( _args.getArgument( i ).toPrologObject( item ) );
	}
	// The functor is itself evaluated for the item and stripped of quotes, so a property atom
	// "type" gives a functor such as NPR.
	return new PrologPredicate( StringTool.removeQuotes( _functor.toPrologObject( item ).toPrologString() ),args );
    }
}
