package chaos.XDG.plugins.XDGtoQLF;

import RTV.utils.debug.Debugger;
import RTV.utils.prologobj.PrologObject;
import RTV.utils.xml.ElementExt;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Checks that a single atom has a value for the item: a null Prolog object or an empty Prolog
 * string fails.
 */
class IssetConstraint extends Constraint
{
    private Atom _atom;
    public IssetConstraint(Element c) {
	super(c);
	Vector<Element> at = new ElementExt( c ).getElementChildren("atom");
	// Exactly one atom child is required.
	if (at.size()!=1) {
	    throw new Constraint.BadConstraintParametersException("An '"+"isset"+"' constraints must have one and an only '"+"atom"+"' descendant.");
	}
	_atom=Atom.Factory.newAtom(at.get(0));
    }
    public String toString() {
	return Constraint.Type.isset+"("+_atom.toString()+")";
    }
    protected  boolean _isSatisfied(Object item) 
    {
	PrologObject obj= _atom.toPrologObject(item);
	if (obj!=null) {
	    // Length is taken on the Prolog string form, so any non-empty rendering counts as set.
	    boolean result=(obj.toPrologString().length()>0);
	    if (result) {
		Debugger.debug(3,"Isset constraint verified.");
	    } else {
		Debugger.debug(3,"Isset constraint not verified.");
	    }
	    return result;
	}
	return false;
    }
}
