/*
 * Each constant holds three fixed arrays of tag names. The getters copy them into new Vectors, so
 * callers can change the lists without touching the enum.
 */
package chaos.alternatives;

import java.util.Arrays;
import java.util.Vector;

/**
 * The languages CHAOS analyses, each with its chunk types, its lemma
 * categories (morphological roles) and its morphological features.
 * Verb chunk types start with "Ver".
 */
public enum AvailableLanguage {

    /**
     * Only one constant, it, is defined. Its roles include NPR, which NERecognizer matches, and
     * NUM and UNKNOWN, which MorphoAnalyzer assigns; its features use dot-separated forms such as
     * f.s.
     */
    it(new String[] {"Nom", "Prep", "Agg", "Avv", "VerFin", "VerInf", "VerPart", "VerGer", "Cong", "Pnt", "NPR"},
       new String[] {"ART", "PREP", "NCS", "NCP", "NPR", "ADJ", "ADV", "V", "AUX", "PRON", "CONG", "NUM", "PUNCT", "DATE", "UNKNOWN"},
       new String[] {"invariante", "m.s", "f.s", "m.p", "f.p", "ind.pres.3.s", "ind.pres.3.p", "ind.pass.3.s",
                     "ind.fut.3.s", "inf", "part.pass.m.s", "part.pass.f.s", "ger"});

    private final String[] chunkTypes;
    private final String[] morphologicalRoles;
    private final String[] morphologicalFeatures;

    AvailableLanguage(String[] chunkTypes, String[] roles, String[] features) {
        this.chunkTypes = chunkTypes;
        this.morphologicalRoles = roles;
        this.morphologicalFeatures = features;
    }

    /**
     * Arrays.asList views the array and the Vector constructor copies it, so adding to the result
     * leaves chunkTypes intact.
     */
    public Vector<String> getListOfChunkTypes() {
        return new Vector<String>(Arrays.asList(chunkTypes));
    }

    public Vector<String> getListOfMorphologicalRoles() {
        return new Vector<String>(Arrays.asList(morphologicalRoles));
    }

    public Vector<String> getListOfMorphologicalFeatures() {
        return new Vector<String>(Arrays.asList(morphologicalFeatures));
    }
}
