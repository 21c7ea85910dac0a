package chaos.XDG;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A complex constituent (a chunk, or a named entity of several words): its
 * sub-constituents, which of them is the head and which the governor.
 */
public class ComplxConst extends Constituent {

    /** XML element name: attributes id, type; sub-constituents nested. */
    public static String XMLtag = "ComplxConst";

    private ConstituentList subConstituents = new ConstituentList();
    private Constituent head;
    private Constituent gov;
    /** Lemmas of the constituent as a whole (e.g. a named entity). */
    private Vector constituentAlternativeLemmas = new Vector();

    public ComplxConst() {
    }

    public ComplxConst(String type, ConstituentList subConstituents) {
        this.type = type;
        this.subConstituents = subConstituents;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ConstituentList getSubConstituents() {
        return subConstituents;
    }

    public void setSubConstituents(ConstituentList subConstituents) {
        this.subConstituents = subConstituents;
    }

    /** The simple constituents below this one, at any depth, in order. */
    public ConstituentList getSimpleConstituentList() {
        return subConstituents.getSimpleConstituentList();
    }

    public Constituent getHead() {
        return head;
    }

    public void setHead(Constituent head) {
        this.head = head;
    }

    public Constituent getGov() {
        return gov;
    }

    public void setGov(Constituent gov) {
        this.gov = gov;
    }

    public Vector getConstituentAlternativeLemmas() {
        return constituentAlternativeLemmas;
    }

    public void setConstituentAlternativeLemmas(Vector lemmas) {
        this.constituentAlternativeLemmas = lemmas;
    }

    /** Its own lemmas if it has any, else those of its head. */
    public Vector getAlternativeLemmas() {
        if (!constituentAlternativeLemmas.isEmpty() || head == null)
            return constituentAlternativeLemmas;
        return head.getAlternativeLemmas();
    }

    public String getSurface() {
        StringBuffer sb = new StringBuffer();
        for (Constituent c : subConstituents) {
            if (sb.length() > 0)
                sb.append(' ');
            sb.append(c.getSurface());
        }
        return sb.toString();
    }

    public String getSurfaceWithoutQuotes() {
        StringBuffer sb = new StringBuffer();
        for (Constituent c : subConstituents) {
            if (sb.length() > 0)
                sb.append(' ');
            sb.append(c.getSurfaceWithoutQuotes());
        }
        return sb.toString();
    }

    public void fromDOM(Element e) throws XDGDomException {
        super.fromDOM(e);
        NodeList children = e.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node n = children.item(i);
            if (n instanceof Element)
                subConstituents.add(chaos.XDG.plugins.factory.Constituent.newFromDOM((Element) n));
        }
    }
}
