/*
 * Tests the front of the pipeline on Text: input normalizer, complex tokenizer, morphological
 * analyzer, POS tagger, PM filter, temporal marker, and named-entity recognizer and subsumer. It
 * also covers sentence splitting and how the tagger and filter report errors. Settings are loaded
 * once from files under the chaos.home system property. The run helper passes a new Text through
 * the processors in argument order, so that order is the pipeline order, and results are read from
 * a paragraph's first graph.
 */
package chaos.processors;

import static org.junit.Assert.*;

import DllLayer.JCallPos;

import RTV.utils.xml.PropsFile;

import chaos.ConfigurationHandler;
import chaos.TestFiles;
import chaos.XDG.ComplxConst;
import chaos.XDG.Constituent;
import chaos.XDG.ConstituentList;
import chaos.XDG.Icd;
import chaos.XDG.IcdList;
import chaos.XDG.Lemma;
import chaos.XDG.ProperNoun;
import chaos.XDG.SimpleConst;
import chaos.XDG.Token;
import chaos.XDG.XDG;
import chaos.textstructure.Paragraph;
import chaos.textstructure.Text;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class FrontProcessorsTest {

    @BeforeClass
    public static void settings() {
        ConfigurationHandler.initialize();
        PropsFile.parse(System.getProperty("chaos.home") + "/data/chaos.xml");
        PropsFile.parse(System.getProperty("chaos.home") + "/data/KB/it/default.xml");
    }

    /**
     * Each processor is initialized just before it runs on the previous one's output.
     */
    private static Text run(String surface, TextProcessor... processors) throws ProcessorException {
        Text t = new Text(surface);
        for (TextProcessor p : processors) {
            p.initialize();
            t = p.run(t);
        }
        return t;
    }

    /**
     * Reads only the first graph of the given paragraph.
     */
    private static ConstituentList constituents(Text t, int paragraph) {
        return ((XDG) t.getParagraphs().get(paragraph).getXdgs().get(0)).getSetOfConstituents();
    }

    private static Lemma first(Constituent c) {
        return (Lemma) c.getAlternativeLemmas().get(0);
    }

    @Test
    public void normalizesAndTokenizesParagraphsWithComplexTokens() throws Exception {
        // The input has a double space, a blank line holding a space, a tab and a typographic
        // apostrophe; the normalizer must give two paragraphs and collapse the double space.
        Text t = run("Il treno arriva alla  Stazione Termini\n \n\tGiulia saluta l\u2019amica a causa della pioggia.",
                new InputNormalizer(), new ComplexTokenizer());
        assertEquals(2, t.getParagraphs().size());
        Paragraph p0 = t.getParagraphs().get(0);
        assertEquals(1, t.getParagraphs().get(1).getId());
        assertEquals("Il treno arriva alla Stazione Termini", p0.getSurface());
        // Index 4 is the fifth word after Il, treno, arriva and alla, which is where the station
        // name is merged into one token tagged LOC.
        SimpleConst station = (SimpleConst) constituents(t, 0).get(4);
        assertEquals("'Stazione_Termini'", station.getSurface());
        assertEquals("LOC", ((ProperNoun) station.getFirstLemma()).getNamedEntityCategory());
        StringBuffer sb = new StringBuffer();
        for (Constituent c : constituents(t, 1))
            sb.append(c.getSurface()).append(' ');
        // The elided article shows as l' with its quote doubled inside the surrounding quotes, and
        // a causa della is merged into one token.
        assertEquals("'Giulia' 'saluta' 'l''' 'amica' 'a_causa_della' 'pioggia' '.' ", sb.toString());
        Token elided = (Token) ((SimpleConst) constituents(t, 1).get(2)).getTokenSpan().get(0);
        assertEquals(3, elided.getId());
        // In "Giulia saluta l'amica" the l sits at offset 14 and the apostrophe at 15; the token
        // is the third word.
        assertEquals(14, elided.getStart());
        assertEquals(15, elided.getEnd());

        // rules read from a file; the matched text and the lemma are taken literally
        String rules = TestFiles.xml("<CTOK><RULES Semantic_Tag='ORG' Syntactic_Tag='NPR' Morphology_Tag='f.s'><RULE REGEX='Fiat \\(Torino\\)' REPLACE='Fiat (Torino)'/></RULES>"
                + "<RULES Semantic_Tag='MONEY' Syntactic_Tag='NUM' Morphology_Tag=''><RULE REGEX='\\$ ?\\d+' REPLACE='$'/></RULES></CTOK>");
        // Built from a rules file instead of the default one.
        ComplexTokenizer ctok = new ComplexTokenizer(rules);
        t = ctok.run(new Text("La Fiat (Torino) costa $ 10."));
        // Merging tokens leaves the paragraph surface as it was; only the words change, with
        // spaces turned into underscores, as '$_10' shows.
        assertEquals("La Fiat (Torino) costa $ 10.", t.getParagraphs().get(0).getSurface());
        sb = new StringBuffer();
        for (Constituent c : constituents(t, 0))
            sb.append(c.getSurface()).append(' ');
        assertEquals("'La' 'Fiat_(Torino)' 'costa' '$_10' '.' ", sb.toString());
        // The lemma prints as lemma/tag/morphology/category, so the empty Morphology_Tag leaves
        // two slashes in a row.
        assertEquals("$/NUM//MONEY", first(constituents(t, 0).get(3)).toString());
        try {
            new ComplexTokenizer("no/such/rules.xml");
            fail("no rules");
        } catch (ProcessorException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Rules not found"));
        }
    }

    @Test
    public void analysesTagsAndFiltersLemmas() throws Exception {
        Text t = run("Giulia la vede. Il treno \u00e8 arrivato velocemente a causa della pioggia.",
                new ComplexTokenizer(), new MorphoAnalyzer(), new POStagger(), new PMFilter());
        ConstituentList cs = constituents(t, 0);
        // Twelve words over two sentences, a_causa_della counted as one PREP.
        String[] types = {"NPR", "PRON", "V", "PUNCT", "ART", "NCS", "AUX", "V", "ADV", "PREP", "NCS", "PUNCT"};
        for (int i = 0; i < types.length; i++)
            assertEquals(cs.get(i).getSurface(), types[i], cs.get(i).getType());
        // lemmas compatible with the tag first; an unknown word gets the default lemma of its tag
        assertEquals("la/PRON/f.s", first(cs.get(1)).toString());
        assertEquals("essere/AUX/ind.pres.3.s", first(cs.get(6)).toString());
        assertEquals("velocemente/ADV/invariante", first(cs.get(8)).toString());
        // Giulia prints with an empty morphology after its tag.
        assertEquals("Giulia/NPR/", first(cs.get(0)).toString());
    }

    @Test
    public void marksDatesAndNamedEntitiesThenSplitsSentences() throws Exception {
        Text t = run("Il 12 marzo 2007 Mario Rossi ha incontrato Giulia Bianchi a Roma. Domani parte Luca Bianchi.",
                new ComplexTokenizer(), new MorphoAnalyzer(), new POStagger(), new PMFilter(),
                new TemporalExpressionMarker(), new NERecognizer(), new NESubsumer());
        ConstituentList cs = constituents(t, 0);
        assertEquals("ART", first(cs.get(0)).getType());
        for (int i = 1; i <= 3; i++)
            assertEquals("12_marzo_2007/DATE/", first(cs.get(i)).toString());
        ComplxConst mario = (ComplxConst) cs.get(4);
        assertEquals("NPR", mario.getType());
        // The 18 words take ids 1 to 18, so the merged name gets 19; its head is its second word,
        // Rossi.
        assertEquals(19, mario.getId());
        assertSame(mario.getSubConstituents().get(1), mario.getHead());
        assertEquals("Mario_Rossi/NPR//PER", first(mario).toString());
        // With Mario Rossi merged, index 7 is the merged Giulia Bianchi and index 9 is Roma.
        assertEquals("Giulia_Bianchi/NPR//PER", first(cs.get(7)).toString());
        assertEquals("Roma/NPR//LOC", first(cs.get(9)).toString());
        // Splitting after the full stop leaves Domani, parte and the merged Luca Bianchi as the
        // second sentence's first three constituents.
        t.splitterInSentences();
        Vector xdgs = t.getParagraphs().get(0).getXdgs();
        assertEquals(2, xdgs.size());
        assertEquals("Domani/DATE/", first(((XDG) xdgs.get(1)).getSetOfConstituents().get(0)).toString());
        // a name neither the gazetteer nor its parts' categories know
        assertEquals("Luca_Bianchi/NPR//?", first(((XDG) xdgs.get(1)).getSetOfConstituents().get(2)).toString());
    }

    @Test
    public void splitsSentencesKeepingTheirIcds() {
        ConstituentList cs = new ConstituentList();
        String[] words = {"Giulia", "parte", ".", "Mario", "resta", "!"};
        for (int i = 0; i < words.length; i++)
            cs.add(new SimpleConst("'" + words[i] + "'", "", i + 1));
        IcdList icds = new IcdList();
        icds.add(new Icd(2, 1, "V_Sog"));
        // This ICD links word 2 of the first sentence to word 5 of the second; neither graph keeps
        // it below, while ROOT(0->5) stays with the second.
        icds.add(new Icd(2, 5, "X"));
        icds.add(new Icd(0, 5, "ROOT"));
        Paragraph p = new Paragraph();
        p.getXdgs().add(new XDG(cs, icds));
        p.splitterInSentences();
        assertEquals(2, p.getXdgs().size());
        assertEquals("[V_Sog(2->1, 1.0)]", ((XDG) p.getXdgs().get(0)).getSetOfIcds().toString());
        assertEquals("[ROOT(0->5, 1.0)]", ((XDG) p.getXdgs().get(1)).getSetOfIcds().toString());
        // The second sentence holds Mario, resta and the exclamation mark.
        assertEquals(3, ((XDG) p.getXdgs().get(1)).getSetOfConstituents().size());
        // a paragraph made of a constituent list (as the evaluator makes it)
        Paragraph q = new Paragraph(cs);
        q.splitterInSentences();
        assertEquals(2, q.getXdgs().size());
    }

    @Test
    public void posTaggerAndFilterReportTheirErrors() throws Exception {
        // Once the tagger is shut down, a call returns TV_ERROR and sets the error number to 1.
        JCallPos.TV_Pos_End();
        assertEquals("TV_ERROR", JCallPos.TV_Pos_Run("treno"));
        assertEquals(1, JCallPos.TV_Pos_errno());
        initializeWithout("Chaos_POSLexiconPath", new POStagger(), "cannot read the POS lexicon");
        // a word with an empty surface leaves the tagger's answer short
        POStagger tagger = new POStagger();
        tagger.initialize();
        ConstituentList cs = new ConstituentList();
        cs.add(new SimpleConst("'treno'", "", 1));
        // The second word has an empty surface.
        cs.add(new SimpleConst("''", "", 2));
        try {
            tagger.run(new XDG(cs, new IcdList()));
            fail("tagged a missing word");
        } catch (ProcessorException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("POS TAGGER"));
        }
        // the PM filter without its rules
        initializeWithout("Chaos_PMfilterRules", new PMFilter(), "Rules not loaded");
    }

    /** Initializes p with the folder its property names moved to a missing one: it must fail with the message. */
    private static void initializeWithout(String property, TextProcessor p, String message) {
        String path = System.getProperty(property);
        // The property must already be set: restoring a null value in the finally block would
        // throw.
        System.setProperty(property, path + "/missing");
        try {
            p.initialize();
            fail("initialized without " + property);
        } catch (ProcessorException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        } finally {
            // The old path is restored even when the assertion fails, so later tests see the real
            // folder.
            System.setProperty(property, path);
        }
    }
}
