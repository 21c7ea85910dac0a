/*
 * Tests the conversion of a dependency graph into a Prolog-style logical form. A four-chunk graph
 * with two ICDs is built by hand and given word senses by ShallowSenseAdder, which reads a sense
 * lexicon named by a system property. Its Prolog string is then compared under the bundled rules
 * file and under a one-rule file written inline. The file also checks that two malformed rules are
 * refused as soon as the converter is built, and captures what EWNPermutations.main prints to
 * check its sample product.
 */
package chaos.XDG.plugins.XDGtoQLF;

import static org.junit.Assert.*;

import chaos.TestFiles;
import chaos.XDG.ComplxConst;
import chaos.XDG.ConstituentList;
import chaos.XDG.Icd;
import chaos.XDG.IcdList;
import chaos.XDG.Lemma;
import chaos.XDG.SimpleConst;
import chaos.XDG.XDG;
import chaos.processors.ShallowSenseAdder;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.Test;

public class XDGtoQLFTest {

    /**
     * Wraps one word with id id * 10 and a single lemma in a chunk of the given type, so chunk(2,
     * ...) holds word 20; the surface is put in single quotes, and the head is set only when head
     * is true, which leaves chunk 3 headless.
     */
    private static ComplxConst chunk(int id, String type, String word, String lemma, String tag, boolean head) {
        Vector lemmas = new Vector();
        lemmas.add(new Lemma(0, lemma, tag, "", new Vector()));
        SimpleConst w = new SimpleConst(id * 10, new Vector(), lemmas, "'" + word + "'", tag);
        ConstituentList cl = new ConstituentList();
        cl.add(w);
        ComplxConst c = new ComplxConst(type, cl);
        c.setId(id);
        if (head)
            c.setHead(w);
        return c;
    }

    @Test
    public void qlfOfAnXdgWithWordSenses() throws Exception {
        ConstituentList cl = new ConstituentList();
        cl.add(chunk(1, "Nom", "treno", "treno", "NCS", true));
        cl.add(chunk(2, "VerFin", "arriva", "arrivare", "V", true));
        cl.add(chunk(3, "Avv", "bene", "bene", "ADV", false));
        cl.add(chunk(4, "Pnt", ".", ".", "PUNCT", true));
        IcdList icds = new IcdList();
        icds.add(new Icd(0, 2, "ROOT"));
        icds.add(new Icd(2, 1, "SUBJ"));
        XDG xdg = new XDG(cl, icds);

        // The lexicon path goes through a system property, so it is set before the adder is built
        // and initialized.
        System.setProperty("Chaos_SenseLexicon", "data/KB/it/senses.txt");
        ShallowSenseAdder ssa = new ShallowSenseAdder();
        ssa.initialize();
        xdg = ssa.run(xdg);
        // Under these rules each headed, non-punctuation chunk yields a chunk fact followed by one
        // predicate per sense, numbered from 0 and tied to the chunk name c plus its id.
        String qlf = new XDGtoQLF("data/KB/it/qlf/rules.xml").run(xdg).toPrologString();
        // no head: no chunk, no senses; Pnt and the root ICD left out by !equals
        assertEquals("chunk(c1,'Nom',treno),treno_n_1(0,c1),treno_n_2(1,c1),"
                + "chunk(c2,'VerFin',arrivare),arrivare_v_1(0,c2),arrivare_v_2(1,c2),icd('SUBJ',c2,c1)", qlf);
        // an ewnpredicate with no simple arguments: one predicate per word sense
        String senses = "head.firstLemma.alternativeWordSenses</atom>";
        // The senses text closes the atom element itself, so the same path serves both as the
        // isset constraint and as the ewncodes functor; TestFiles.xml yields a file name the
        // converter can load.
        String f = TestFiles.xml("<rules><constituents><ewnpredicate><constraints><constraint type=\"isset\"><atom type=\"property\">" + senses
                + "</constraint></constraints><functor><atom type=\"ewncodes\">" + senses
                + "</functor><arguments/></ewnpredicate></constituents></rules>");
        // Only the prefix is checked: the senses of chunk 1 come first, then those of chunk 2, in
        // chunk order.
        assertTrue(new XDGtoQLF(f).run(xdg).toPrologString().startsWith("treno_n_1,treno_n_2,arrivare_v_1"));
    }

    @Test
    public void badRulesAreRefused() throws Exception {
        // One atom has a type the loader does not know and one is a concat with a single part; the
        // regex below accepts the message of either.
        String[] bad = {"<atom type=\"number\">1</atom>", "<atom type=\"concat\"><atom type=\"string\">c</atom></atom>"};
        for (String atom : bad) {
            String f = TestFiles.xml("<rules><icds><predicate><functor><atom type=\"string\">f</atom></functor><arguments><argument>"
                    + atom + "</argument></arguments></predicate></icds></rules>");
            try {
                // Building the converter must throw on its own, so rules are checked when they are
                // loaded, before any graph is run.
                new XDGtoQLF(f);
                fail(atom);
            } catch (RuntimeException e) {
                assertTrue(e.getMessage(), e.getMessage().matches("(No such atom type: number|A 'concat' atom .*)"));
            }
        }
    }

    @Test
    public void permutationsSample() {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Standard output is swapped for a buffer and restored in finally, so a failing main still
        // leaves System.out as it was.
        System.setOut(new PrintStream(bytes));
        try {
            EWNPermutations.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String[] lines = bytes.toString().split("\n");
        // The fifth printed line is the Output: label, and the sixth holds the whole product on
        // one line.
        assertEquals("Output:", lines[4]);
        // vectors of different sizes: the full product, 4 * 5 * 2
        assertTrue(lines[5], lines[5].startsWith("[[v_0_0, v_1_0, v_2_0], [v_0_0, v_1_0, v_2_1], [v_0_0, v_1_1, v_2_0], "));
        assertTrue(lines[5], lines[5].endsWith(", [v_0_3, v_1_4, v_2_0], [v_0_3, v_1_4, v_2_1]]"));
        // Splitting on "], [" cuts the product into one piece per inner list, 40 in all; the last
        // index changes fastest, as the expected start shows.
        assertEquals(40, lines[5].split("\\], \\[").length);
    }
}
