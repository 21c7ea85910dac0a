package chaos.XDG.plugins.XDGtoQLF;

import RTV.utils.debug.Debugger;
import RTV.utils.prologobj.PrologObject;
import RTV.utils.xml.ElementExt;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Tests an item by treating the second atom's value as a regular expression that the first atom's
 * value must match.
 */
class MatchesConstraint extends Constraint
{
    private Atom _a1;
    private Atom _a2;
    public MatchesConstraint(Element c) 
    {
        super(c);
        Vector<Element> at = new ElementExt( c ).getElementChildren("atom");
        // Exactly two atoms are required, the value first and the pattern second.
        if (at.size()!=2) {
            throw new Constraint.BadConstraintParametersException("A '"+"matches"+"' constraint must have two '"+"atom"+"' descendants.");
        }
        _a1=Atom.Factory.newAtom(at.get(0));
        _a2=Atom.Factory.newAtom(at.get(1));
    }
    public String toString() {
        return Constraint.Type.matches+"("+_a1.toString()+","+_a2.toString()+")";
    }
    protected  boolean _isSatisfied(Object item)
    {
        // A null item, or either atom yielding null, fails the check rather than throwing.
        if (item==null) {
            return false;
        } else {
            PrologObject o1=_a1.toPrologObject(item);
            PrologObject o2=_a2.toPrologObject(item);
            if ((o1==null)||(o2==null)) {
                return false;
            }
            // String.matches needs the whole string to match: the value abc matches a.c and a.*
            // but not b.
            boolean result=(o1.toString().matches(o2.toString()));
            if (result) {
                Debugger.debug(3,"Matches constraint verified.");
            } else {
                Debugger.debug(3,"Matces constraint not verified.");
            }
            return result;
        }
    }
}
