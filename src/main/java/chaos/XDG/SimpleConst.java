package chaos.XDG;

import RTV.utils.xml.ElementExt;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * A simple constituent: a word, with its token span and its alternative
 * lemmas. Its type is its POS tag; while no tag is set it is the type of its
 * first lemma.
 */
public class SimpleConst extends Constituent {

    /** XML element name: attributes id, type, surface; Lemma children. */
    public static String XMLtag = "SimpleConst";

    private Vector tokenSpan = new Vector();
    private Vector alternativeLemmas = new Vector();
    private String surface = "";

    public SimpleConst() {
    }

    public SimpleConst(String word, String type, int id) {
        this.surface = word;
        this.type = type;
        this.id = id;
    }

    public SimpleConst(int id, Vector tokens, Vector lemmas, String surface, String type) {
        this.id = id;
        this.tokenSpan = tokens;
        this.alternativeLemmas = lemmas;
        this.surface = surface;
        this.type = type;
    }

    public String getType() {
        if ((type == null || type.equals("")) && getFirstLemma() != null)
            return getFirstLemma().getType();
        return type;
    }

    public String getSurface() {
        return surface;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }

    public Vector getTokenSpan() {
        return tokenSpan;
    }

    public void setTokenSpan(Vector tokenSpan) {
        this.tokenSpan = tokenSpan;
    }

    public Vector getAlternativeLemmas() {
        return alternativeLemmas;
    }

    public void setAlternativeLemmas(Vector lemmas) {
        this.alternativeLemmas = lemmas;
    }

    public Lemma getFirstLemma() {
        if (alternativeLemmas == null || alternativeLemmas.isEmpty())
            return null;
        return (Lemma) alternativeLemmas.get(0);
    }

    public void fromDOM(Element e) throws XDGDomException {
        super.fromDOM(e);
        surface = e.getAttribute("surface");
        for (Element l : new ElementExt(e).getElementChildren(Lemma.XMLtag))
            alternativeLemmas.add(new Lemma(alternativeLemmas.size(), l.getAttribute("surface"),
                    l.getAttribute("type"), l.getAttribute("morph"), new Vector()));
    }
}
