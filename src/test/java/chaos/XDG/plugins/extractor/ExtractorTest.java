/*
 * Tests the extraction of named entities, surfaces, verbal patterns and nouns from parsed text.
 * The first test imports a sample TUT file with TUTInputAdapter, round-trips the Text through Java
 * serialization and reads entities and words from the copy. The second builds a seven-chunk graph
 * with four ICDs by hand and checks which named entities each verb chunk collects, with which
 * relation and category, and how many nouns the lemma types give.
 */
package chaos.XDG.plugins.extractor;

import static org.junit.Assert.*;

import chaos.XDG.ComplxConst;
import chaos.XDG.ConstituentList;
import chaos.XDG.Icd;
import chaos.XDG.IcdList;
import chaos.XDG.Lemma;
import chaos.XDG.ProperNoun;
import chaos.XDG.SimpleConst;
import chaos.XDG.XDG;
import chaos.textstructure.Paragraph;
import chaos.textstructure.Text;
import chaos.tools.importers.plugins.TUTInputAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.junit.Test;

public class ExtractorTest {

    /**
     * Surface and lemma are both put in single quotes; the word gets one lemma with the given tag
     * and empty morphology.
     */
    private static SimpleConst word(int id, String surface, String lemma, String tag) {
        Vector lemmas = new Vector();
        lemmas.add(new Lemma(0, "'" + lemma + "'", tag, "", new Vector()));
        return new SimpleConst(id, new Vector(), lemmas, "'" + surface + "'", tag);
    }

    /**
     * The last word becomes both head and gov, so the Prep chunk "alla Stazione_Termini" is headed
     * by Stazione_Termini; at least one word is needed, or words[-1] throws.
     */
    private static ComplxConst chunk(int id, String type, SimpleConst... words) {
        ConstituentList cl = new ConstituentList();
        for (SimpleConst w : words)
            cl.add(w);
        ComplxConst c = new ComplxConst(type, cl);
        c.setId(id);
        c.setHead(words[words.length - 1]);
        c.setGov(words[words.length - 1]);
        return c;
    }

    @Test
    public void savedImportedTextGivesNamedEntitiesAndSurfaces() throws Exception {
        TUTInputAdapter adapter = new TUTInputAdapter();
        adapter.setProperty("configurationFile", "data/TUT/settings.xml");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The Text is written to bytes and read back, so the assertions below run on a
        // deserialized copy.
        new ObjectOutputStream(bytes).writeObject(adapter.read(new File("examples/sample.tut")));
        Text t = (Text) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        Vector<POSData> nes = Extractor.getNEByType(t, Extractor.nePOS);
        // Entities come back in text order, each as its surface.
        assertEquals("[Giovanni, Maria, [], Roma]", surfaces(nes));
        Vector<String> s = SurfaceExtractor.getSurface(t);
        assertEquals(19, s.size());
        assertEquals("Giovanni", s.get(0));
    }

    @Test
    public void verbalPatternsFollowIcdsFromVerbChunks() {
        SimpleConst mario = word(1, "Mario", "Mario", "NPR");
        ComplxConst subj = chunk(10, "Nom", mario);
        // Mario's lemmas are replaced by a ProperNoun of category PER, which is where getNEC below
        // gets its value; the other proper nouns keep plain lemmas.
        Vector pn = new Vector();
        pn.add(new ProperNoun(0, "'Mario'", "NPR", "", new Vector(), "PER"));
        mario.setAlternativeLemmas(pn);
        ComplxConst verb = chunk(11, "VerFin", word(2, "incontra", "incontrare", "V"));
        ComplxConst obj = chunk(12, "Nom", word(3, "mela", "mela", "NCS"));
        // Milano is a proper noun that no ICD links to a verb.
        ComplxConst other = chunk(13, "Nom", word(4, "Milano", "Milano", "NPR"));
        ComplxConst place = chunk(14, "Prep", word(5, "alla", "a", "PREP"), word(6, "Stazione_Termini", "Stazione_Termini", "NPR"));
        ComplxConst verb2 = chunk(15, "VerFin", word(7, "parte", "partire", "V"));
        ComplxConst luca = chunk(16, "NPR", word(8, "Luca", "Luca", "NPR"), word(9, "Bianchi", "Bianchi", "NPR"));
        ConstituentList cl = new ConstituentList();
        cl.add(subj); cl.add(verb); cl.add(obj); cl.add(other); cl.add(place); cl.add(verb2); cl.add(luca);
        IcdList icds = new IcdList();
        // The subject ICD is added last, yet Mario comes first in the result below.
        icds.add(new Icd(verb, obj, "V_OBJ", 1f));
        icds.add(new Icd(verb, place, "V_PP", 1f));
        icds.add(new Icd(verb, subj, "V_SUBJ", 1f));
        icds.add(new Icd(verb2, luca, "V_SUBJ", 1f));
        XDG x = new XDG(cl, icds);

        Vector<VerbalPattern> vp = Extractor.getVerbalPatterns(x, Extractor.nePOS);
        // One pattern per verb chunk, in chunk order: incontrare, then partire.
        assertEquals(2, vp.size());
        assertEquals("incontrare", vp.get(0).getLemma());
        // the named entities linked to the verb keep their relation, whatever the order
        // of its ICDs and of the words of a dependent; the others are dropped
        Vector<POSData> nes = vp.get(0).getNamedEntities();
        // Stazione_Termini is reported with a space in place of its underscore.
        assertEquals("[Mario, Stazione Termini]", surfaces(nes));
        assertEquals("V_SUBJ", nes.get(0).getVRel());
        assertEquals("PER", nes.get(0).getNEC());
        assertEquals("V_PP", nes.get(1).getVRel());
        // each verb has its own entities; a named entity of several words is the dependent itself
        assertEquals("[Luca Bianchi]", surfaces(vp.get(1).getNamedEntities()));
        assertEquals("V_SUBJ", vp.get(1).getNamedEntities().get(0).getVRel());
        // nouns found through the lemma types of the simple constituents
        assertEquals(6, Extractor.getConstituentDataByPOSTag(x, Extractor.ncPOS).size());
    }

    /**
     * Collects the surfaces and prints them in Vector's "[a, b]" form, which the assertions
     * compare as text.
     */
    private static String surfaces(Vector<POSData> data) {
        Vector<String> ret = new Vector<String>();
        for (POSData d : data)
            ret.add(d.getSurface());
        return ret.toString();
    }
}
