/*
 * Turns a lemma into a proper noun with a named-entity category. NERecognizer builds one either
 * from a constituent's NPR lemma or from its surface, then replaces or prepends it in the lemma
 * list.
 */
package chaos.XDG;

import java.util.Vector;

/** The lemma of a proper noun, with its named-entity category. */
public class ProperNoun extends Lemma {

    private String namedEntityCategory;

    /**
     * Copies the fields by reference, so the sense vector stays shared with l.
     */
    public ProperNoun(Lemma l, String neCat) {
        this(l.getId(), l.getSurface(), l.getType(), l.getMorphologicalFeatures(), l.getAlternativeWordSenses(), neCat);
    }

    public ProperNoun(int id, String surface, String type, String morph, Vector senses, String neCat) {
        super(id, surface, type, morph, senses);
        this.namedEntityCategory = neCat;
    }

    public String getNamedEntityCategory() {
        return namedEntityCategory;
    }

    public void setNamedEntityCategory(String neCat) {
        this.namedEntityCategory = neCat;
    }

    public String toString() {
        return super.toString() + "/" + namedEntityCategory;
    }
}
