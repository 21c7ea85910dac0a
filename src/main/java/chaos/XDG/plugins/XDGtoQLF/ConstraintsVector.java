/*
 * Holds the constraints of one predicate and decides whether an item passes them, either all of
 * them or at least one, by the match mode; an empty vector lets every item pass.
 */
package chaos.XDG.plugins.XDGtoQLF;

import RTV.utils.debug.Debugger;
import RTV.utils.xml.ElementExt;

import java.util.Vector;

import org.w3c.dom.Element;

class ConstraintsVector extends Vector
{
    public String _match;
    public static class Type {
        public static String any="any";
        public static String all="all";
    }
    /**
     * Without an element the mode is any, but with no constraints added areSatisfied still returns
     * true.
     */
    public ConstraintsVector() {
        super();
        _match=Type.any;
    }
    public ConstraintsVector(Element e) 
    {
        super();
        _match=e.getAttribute("match");
        // A missing or empty match attribute defaults to all.
        if (_match.length()==0) {
            _match=Type.all;
	} 
	Vector<Element> con=new ElementExt( e ).getElementChildren("constraint");
	for (int i=0;i<con.size();i++) {
	    add(Constraint.Factory.newConstraint(con.get(i)));
    }
    }
    public Constraint getConstraint(int i) {
    return (Constraint)get(i);
    }
    public String toString() {
	return "ConstraintsVector@"+_match+super.toString();
    }
    public boolean areSatisfied(Object item) {
        // Any mode other than all or any is rewritten to all on the first check and stays so
        // afterwards.
        if (!_match.equals(Type.all)&&(!_match.equals(Type.any))) {
            _match=Type.all;
	}
        if (size()>0) {
            if (_match.equals(Type.all)) {
                Debugger.debug(2,"Checking all constraints");
                return matchesAllConstraints(item);
            } else {
                Debugger.debug(2,"Checking any constraints");
                return matchesAtLeastOneConstraint(item);
            }
        } else {
	    return true;
	}
    }
    /**
     * Stops at the first failing constraint; each constraint applies its own negation inside
     * isSatisfied.
     */
    public boolean matchesAllConstraints(Object item) {
        for (int i=0;i<size();i++) {
            if (!getConstraint(i).isSatisfied( item )) {
                return false;
	    }
        }   
        return true;
    }
    public boolean matchesAtLeastOneConstraint(Object item) {
        for (int i=0;i<size();i++) {
            if (getConstraint(i).isSatisfied( item )) {
                return true;
	    }
        }   
        return false;
    }

}
