package chaos.XDG.plugins.XDGtoQLF;

import RTV.utils.prologobj.PrologValue;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Property atom expanding to sense positions rather than senses: a property Vector of three
 * entries yields the values 0, 1 and 2.
 */
class EWNIdsAtom extends PropertyAtom {
    public EWNIdsAtom(Element e) {
	super(e);
    }
    public String getType()
    {
	return Atom.Type.ewnids;
    }
    public Vector getEWNExpansions(Object obj) throws Exception {
	Vector result=new Vector();
    Vector senses=(Vector)getPropertyValue(obj);
    // A null property value is reported as a checked exception naming the atom and the item's
    // class.
    if (senses!=null) {
        for (int i=0;i<senses.size();i++) {
            result.add(new PrologValue(String.valueOf(i)));
        }
        return result;
    } else
    throw new Exception("EWN expansions return no element here: "+toString()+" "+obj.getClass().getName());
    }
}
