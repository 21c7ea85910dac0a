/*
 * Wraps a single atom built by Atom.Factory from its element. Writing it for an item just
 * delegates to that atom, so a PropertyAtom with no value yields null.
 */
package chaos.XDG.plugins.XDGtoQLF;

import RTV.utils.prologobj.PrologObject;
import RTV.utils.xml.ElementExt;

import org.w3c.dom.Element;

/** An argument made of one atom. */
class SimpleArgument implements Argument {
    private Atom _atom;

    public SimpleArgument(Element e)
    {
	_atom=Atom.Factory.newAtom(e);
    }
    public String getType() {
	return Argument.Type.simple;
    }
    public Atom getAtom() {
	return _atom;
    }
    public String toString() {
	return _atom.toString();
    }
    public PrologObject toPrologObject(Object obj)
    {
	return _atom.toPrologObject(obj);
    }
}
