/*
 * Holds one reading of a word as plain strings plus a vector of word senses. A SimpleConst keeps
 * several of them as alternatives. MorphoAnalyzer and SimpleConst.fromDOM give each new lemma an
 * id equal to its place in that list, and XDG.toPrologPredicate writes the surface, type and
 * features into l(...) terms.
 */
package chaos.XDG;

import RTV.utils.StringTool;

import java.io.Serializable;
import java.util.Vector;

/**
 * A lemma of a simple constituent: base form, category, morphological
 * features and alternative word senses.
 */
public class Lemma implements Serializable {

    /** XML element name: attributes surface, type, morph. */
    public static String XMLtag = "Lemma";

    private int id;
    private String surface = "";
    private String type = "";
    private String morphologicalFeatures = "";
    /**
     * Stored as passed, not copied: the constructor and setter keep the caller's vector, so
     * ProperNoun(Lemma, ...) shares its senses with the lemma it was built from.
     */
    private Vector alternativeWordSenses = new Vector();

    public Lemma() {
    }

    public Lemma(int id, String surface, String type, String morph, Vector senses) {
        this.id = id;
        this.surface = surface;
        this.type = type;
        this.morphologicalFeatures = morph;
        this.alternativeWordSenses = senses;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSurface() {
        return surface;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }

    /**
     * XDG.toPrologPredicate uses the raw surface from getSurface, not this quote-stripped form.
     */
    public String getSurfaceWithoutQuotes() {
        return StringTool.removeQuotes(surface);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMorphologicalFeatures() {
        return morphologicalFeatures;
    }

    public void setMorphologicalFeatures(String morph) {
        this.morphologicalFeatures = morph;
    }

    public Vector getAlternativeWordSenses() {
        return alternativeWordSenses;
    }

    public void setAlternativeWordSenses(Vector senses) {
        this.alternativeWordSenses = senses;
    }

    /**
     * For example "casa/NCS/f.s"; ProperNoun appends its category after another slash.
     */
    public String toString() {
        return surface + "/" + type + "/" + morphologicalFeatures;
    }
}
