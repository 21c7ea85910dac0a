/*
 * Holds the arguments of one predicate element, built in document order from its argument
 * children; an invalid child makes the constructor throw.
 */
package chaos.XDG.plugins.XDGtoQLF;

import RTV.utils.xml.ElementExt;

import java.util.Vector;

import org.w3c.dom.Element;

class ArgumentsVector extends Vector {
    public ArgumentsVector(Element e) {
    super();
    Vector<Element> args=new ElementExt(e).getElementChildren("argument");
    for (int i=0;i<args.size();i++) {
        Argument a = Argument.Factory.newArgument(args.get(i));
        add(a);
    }
    }
    public Argument getArgument(int i) {
    return (Argument)get(i);
    }
}
