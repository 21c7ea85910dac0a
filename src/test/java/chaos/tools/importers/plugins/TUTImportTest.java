/*
 * Tests that TUTInputAdapter turns a TUT file into a Text whose paragraphs carry XDGs, and that
 * ICDTransformerModule rewrites those XDGs' ICDs from rule files or inline XML rules.
 * importSample, xdg and icds give each test a fresh import, the first XDG of a paragraph, and a
 * one-string view of its ICDs. Assertions then search that string for "type:from>to" fragments.
 * Error cases expect ImporterException for a malformed input and ICDTransformerException for a
 * rule with an unsupported constraint type.
 */
package chaos.tools.importers.plugins;

import static org.junit.Assert.*;

import chaos.TestFiles;
import chaos.XDG.Icd;
import chaos.XDG.SimpleConst;
import chaos.XDG.XDG;
import chaos.textstructure.Paragraph;
import chaos.textstructure.Text;
import chaos.tools.importers.ImporterException;
import chaos.tools.importers.plugins.icdtransformer.ICDTransformerException;
import chaos.tools.importers.plugins.icdtransformer.ICDTransformerModule;

import java.io.File;
import java.util.Vector;

import org.junit.Test;

public class TUTImportTest {

    /**
     * The adapter needs its configurationFile property set before read. Each call reads the file
     * again, so tests never share a Text.
     */
    static Text importSample() throws ImporterException {
        TUTInputAdapter adapter = new TUTInputAdapter();
        adapter.setProperty("configurationFile", "data/TUT/settings.xml");
        return adapter.read(new File("examples/sample.tut"));
    }

    /**
     * Paragraph indexes are zero-based, so 1 is the second paragraph. Only the first XDG of that
     * paragraph is returned.
     */
    static XDG xdg(Text t, int paragraph) {
        return (XDG) t.getParagraphs().get(paragraph).getXdgs().get(0);
    }

    /**
     * Each ICD becomes "type:from>to", for example "VERB-SUBJ:4>-14". Vector.toString joins them
     * as "[a, b, ...]", which the callers search with contains.
     */
    static String icds(XDG x) {
        Vector<String> ret = new Vector<String>();
        for (Icd i : x.getSetOfIcds())
            ret.add(i.getType() + ":" + i.getFromId() + ">" + i.getToId());
        return ret.toString();
    }

    @Test
    public void importsSentencesWithLemmasEpsilonsAndIcds() throws Exception {
        Text t = importSample();
        assertEquals(3, t.getParagraphs().size());
        Paragraph p = t.getParagraphs().get(1);
        assertEquals("Maria parte e arriva a Roma .", p.getSurface());
        XDG x = xdg(t, 1);
        // The indexes 0, 3 and 4 are positions in the constituent list, not constituent ids.
        SimpleConst maria = (SimpleConst) x.getSetOfConstituents().get(0);
        assertEquals("maria", maria.getFirstLemma().getSurface());
        assertEquals("NPR", maria.getType());
        assertEquals("f.s", maria.getFirstLemma().getMorphologicalFeatures());
        SimpleConst arriva = (SimpleConst) x.getSetOfConstituents().get(3);
        assertEquals("V", arriva.getType());
        assertEquals("ind.pres.3.s", arriva.getFirstLemma().getMorphologicalFeatures());
        // the epsilon 4.10 is kept with id -14, out of the surface
        SimpleConst epsilon = (SimpleConst) x.getSetOfConstituents().get(4);
        assertEquals(-14, epsilon.getId());
        // The subject link runs from arriva (id 4) to the epsilon id -14, not to a surface word.
        assertTrue(icds(x).contains("VERB-SUBJ:4>-14"));
        assertTrue(icds(x).contains("TOP-VERB:0>2"));
    }

    @Test(expected = ImporterException.class)
    public void unknownTagIsAnImporterError() throws Exception {
        TUTInputAdapter adapter = new TUTInputAdapter();
        adapter.setProperty("configurationFile", "data/TUT/settings.xml");
        adapter.read(new File("examples/malformed.tut"));
    }

    @Test
    public void transformerReplacesMatchedIcds() throws Exception {
        Text t = importSample();
        ICDTransformerModule m = new ICDTransformerModule();
        m.setProperty("ruleFile", "examples/tut-rules.xml");
        // run returns the transformed XDG, and every later check on s reads this result.
        XDG x = m.run(xdg(t, 1));
        String s = icds(x);
        // all-constraint on a feature of the dependent, and its negation
        assertTrue(s, s.contains("SUBJ-NE:2>1"));
        assertFalse(s, s.contains("VERB-SUBJ"));
        assertTrue(icds(m.run(xdg(t, 2))).contains("SUBJ:3>2"));
        // two ICDs joined through a shared variable
        assertTrue(s, s.contains("COORD:2>4"));
        assertFalse(s, s.contains("COORD+BASE"));
        // any-constraints: the final punctuation and the root link are dropped
        assertFalse(s, s.contains("END") || s.contains("TOP-VERB"));
        // untouched ICDs stay, with their constituents
        assertTrue(s, s.contains("PREP-ARG:5>6"));
        assertEquals("Roma", findTo(x, "PREP-ARG").getTo().getSurfaceWithoutQuotes());
        // a constraint against an empty literal
        m = new ICDTransformerModule();
        m.initialize(TestFiles.xml("<rules><rule><icds><ICD FROM='$g' TO='$d' T='PREP-ARG' PLAUS='$p'/></icds><return><ICD FROM='$g' TO='$d' T='ARG' PLAUS='$p'/>"
                + "</return><constraints><constraint type='!equals' lhs='$d:type' rhs=''/></constraints></rule></rules>"));
        // The PREP-ARG link 5>6 has a dependent whose type is not the empty string, so it comes
        // back retyped as ARG with the same ends.
        assertTrue(icds(m.run(xdg(t, 1))).contains("ARG:5>6"));
    }

    /**
     * Returns the first ICD of the given type, or null when none matches.
     */
    private static Icd findTo(XDG x, String type) {
        for (Icd i : x.getSetOfIcds())
            if (i.getType().equals(type))
                return i;
        return null;
    }

    @Test
    public void badRulesAreReported() throws Exception {
        try {
            new ICDTransformerModule().initialize(TestFiles.xml("<rules><rule><icds><ICD FROM='$a' TO='$b' T='X' PLAUS='$p'/></icds><return/>"
                    + "<constraints><constraint type='like' lhs='$a' rhs='b'/></constraints></rule></rules>"));
            // fail throws AssertionError, which the catch below does not take, so the test fails
            // if initialize accepts the rule.
            fail();
        } catch (ICDTransformerException e) {
            assertTrue(e.getMessage().contains("like"));
        }
    }
}
