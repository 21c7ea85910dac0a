/*
 * Defines how a predicate argument is read from an XML element: the factory picks a SimpleArgument
 * or a PredicateArgument from the element's children, and any other shape is rejected with an
 * unchecked exception.
 */
package chaos.XDG.plugins.XDGtoQLF;

import RTV.utils.xml.ElementExt;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Base interface for arguments in EWN ontology (predicate
 * descriptions). Arguments may be simple (atom) arguments or
 * predicate arguments.
 * @see SimpleArgument, PredicateArgument
 */

interface Argument extends Prolog
{
    public class Type {
	public static String simple="simple";
	public static String predicate="predicate";
    }

    public String getType();
    
    public class Factory {
    public static Argument newArgument(Element e) {
        ElementExt eext = new ElementExt(e);
        Vector<Element> children=eext.getElementChildren("atom");
        // Atom children are checked first, so an element holding exactly one atom and one
        // predicate child becomes a simple argument.
        if (children.size()==1) {
            return new SimpleArgument(children.get(0));
        } 
        children=eext.getElementChildren("predicate");
        if (children.size()==1) {
            return new PredicateArgument(children.get(0));
        } 
        throw new BadArgumentException();
    }
    }

    static class BadArgumentException extends RuntimeException {
    BadArgumentException() {
        super("An '"+"argument"+"' must have one and one only '"+"atom"+"' or '"+"predicate"+"' descendant.");
    }
    }
}
