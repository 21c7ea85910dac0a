package chaos.XDG.plugins.XDGtoQLF;

import RTV.utils.prologobj.PrologObject;
import RTV.utils.prologobj.PrologValue;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Property atom whose expansions are the strings of the Vector read from the item's property, one
 * Prolog value per string, while toPrologObject gives the atom's own value.
 */
class EWNCodesAtom extends PropertyAtom {
    public EWNCodesAtom(Element e) {
	super(e);
    }
    public String getType()
    {
	return Atom.Type.ewncodes;
    }
    public PrologObject toPrologObject(Object obj) {
	return new PrologValue(_value);
    }
    public Vector getEWNExpansions(Object obj) {
	Vector result=new Vector();
    Vector senses=(Vector)getPropertyValue(obj);
	for (int i=0;i<senses.size();i++) {
	    String sense=(String)senses.get(i);
	    result.add(new PrologValue(sense));
	}
	return result;
    }
}
