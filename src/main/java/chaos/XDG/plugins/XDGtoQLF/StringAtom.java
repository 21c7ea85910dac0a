package chaos.XDG.plugins.XDGtoQLF;

import RTV.utils.prologobj.PrologObject;
import RTV.utils.prologobj.PrologValue;

import org.w3c.dom.Element;

/** An atom whose value is the text of its element. */
class StringAtom extends Atom
{
    public StringAtom(Element e) {
	_value=e.getTextContent().trim();
    }
    public String toString() {
	return Atom.Type.string+"("+_value+")";
    }
    public PrologObject toPrologObject(Object obj) {
	return new PrologValue(_value);
    }
}
