package RTV.utils.xml;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Convenience wrapper around a DOM element.
 */
public class ElementExt {
    private final Element element;

    public ElementExt(Element element) {
        this.element = element;
    }

    /** @return the direct child elements named tag, in document order. */
    public Vector<Element> getElementChildren(String tag) {
        Vector<Element> result = new Vector<Element>();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
                result.add((Element) n);
            }
        }
        return result;
    }
}
