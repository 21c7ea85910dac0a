package chaos.XDG.plugins.XDGtoQLF;

import RTV.utils.prologobj.PrologObject;
import RTV.utils.prologobj.PrologValue;

import java.lang.reflect.Method;

import org.w3c.dom.Element;

/**
 * An atom whose value is a property of the item, read through its getter:
 * the text of the element names it, e.g. "type" (getType()); a dotted path
 * such as "head.firstLemma.surface" follows the getters in turn.
 */
class PropertyAtom extends Atom
{
    protected PropertyAtom() {
    }
    public PropertyAtom(Element e) {
	_value=e.getTextContent().trim();
    }
    public String getType() {
	return Atom.Type.property;
    }
    /**
     * @return the value of the property for obj, or null if a getter
     * on the path is missing or gives null.
     */
    public Object getPropertyValue(Object obj) {
	String[] path=_value.split("\\.");
	for (int i=0;i<path.length && obj!=null;i++) {
	    String getter="get"+Character.toUpperCase(path[i].charAt(0))+path[i].substring(1);
	    try {
		Method m=obj.getClass().getMethod(getter);
		obj=m.invoke(obj);
	    } catch (Exception ex) {
		return null;
	    }
	}
	return obj;
    }
    public String toString() {
	return getType()+"("+_value+")";
    }
    /** @return the value as a PrologValue, or null if it is not set (null or empty). */
    public PrologObject toPrologObject(Object obj) {
	Object v=getPropertyValue(obj);
	if ((v==null)||(v.toString().length()==0)) {
	    return null;
	}
	return new PrologValue(v.toString());
    }
}
