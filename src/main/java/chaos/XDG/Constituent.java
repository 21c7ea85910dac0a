package chaos.XDG;

import RTV.utils.StringTool;

import java.io.Serializable;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * A constituent of an XDG: a simple constituent (a word) or a complex one
 * (a chunk or a named entity made of sub-constituents).
 */
public abstract class Constituent implements Serializable {

    protected int id;
    protected String type = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The surface, with the Prolog quotes of its tokens. */
    public abstract String getSurface();

    public String getSurfaceWithoutQuotes() {
        return StringTool.removeQuotes(getSurface());
    }

    public abstract Vector getAlternativeLemmas();

    /**
     * Reads the constituent from its XML element: the attributes
     * <code>id</code> and <code>type</code>, and what the subclass adds.
     */
    public void fromDOM(Element e) throws XDGDomException {
        try {
            id = Integer.parseInt(e.getAttribute("id"));
        } catch (NumberFormatException nfe) {
            throw new XDGDomException("XDG from DOM: bad id \"" + e.getAttribute("id") + "\" in " + e.getTagName());
        }
        type = e.getAttribute("type");
    }

    public String toString() {
        return id + ":" + type + ":" + getSurface();
    }
}
