package chaos.XDG.plugins.XDGtoQLF;

import RTV.utils.prologobj.PrologObject;

import org.w3c.dom.Element;

/** description of predicates argument. When predicates are arguments of another one, the argument is
 * built upone predicate parameters.
 * @see Predicate
 */

class PredicateArgument implements Argument {
    private Predicate _predicate;
    
    public PredicateArgument(Element e) 
    {
	// The nested predicate's own constraints are replaced by an empty set, so it is always built;
	// toPrologObject also bypasses generate entirely.
	_predicate=Predicate.Factory.newPredicate(e);
	_predicate.setConstraints(new ConstraintsVector());
    }

    public String getType() {
    return Argument.Type.predicate;
    }
    public String toString() {
	return _predicate.toString();
    }
    
    public PrologObject toPrologObject(Object obj)
    {
        return _predicate.toPrologObject(obj);
    }
}
