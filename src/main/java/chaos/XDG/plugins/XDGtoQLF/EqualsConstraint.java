package chaos.XDG.plugins.XDGtoQLF;

import RTV.utils.debug.Debugger;
import RTV.utils.prologobj.PrologObject;
import RTV.utils.xml.ElementExt;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Passes when two atoms give the same string for the item, compared on toString of their Prolog
 * values.
 */
class EqualsConstraint extends Constraint
{
    private AtomsVector _atoms = new AtomsVector();
    public EqualsConstraint(Element c) {
	super(c);
	Vector<Element> at = new ElementExt( c ).getElementChildren("atom");
	// Exactly two atom children are accepted; any other count throws.
	if (at.size()!=2) {
	    throw new Constraint.BadConstraintParametersException("An '"+"equals"+"' constraint must have at least two parameters.");
	}
	for (int i=0;i<at.size();i++) {
	    _atoms.add(Atom.Factory.newAtom(at.get(i)));
	}
    }

    public String toString() {
	String result=new String();
	result+=Constraint.Type.equals+"(";
	for (int i=0;i<_atoms.size();i++) {
	    result+=_atoms.get(i).toString();
	    if (i<_atoms.size()-1) {
		result+=",";
	    }
	}
	result+=")";
	return result;
    }
    protected  boolean _isSatisfied(Object item)
    {
	// The first atom is the reference and is evaluated again for each later atom; a null reference
	// fails the check, so an unresolved left side never equals anything.
	for (int i=1;i<_atoms.size();i++) {
	    PrologObject po=_atoms.getAtom(0).toPrologObject(item);
	    if (po==null) return false;
	    if (!(po.toString().equals(_atoms.getAtom(i).toPrologObject(item).toString()))) {
		Debugger.debug(3,"Equals constraint not verified.");
		return false;
	    }
	}
	Debugger.debug(3,"Equals constraint verified.");
	return true;
    }
}
