/*
 * Tests the Chunker, VSA and SSA processors and the whole Parser on Italian sentences, plus one
 * Prolog query through the Jasper wrapper. Settings are loaded once from files under the
 * CHAOS_HOME environment variable. Sentences are either built word by word or run through the
 * Parser with a comma-separated list of processor names. describe then flattens each result into a
 * string of chunks and ICDs that the assertions search.
 */
package chaos.processors;

import static org.junit.Assert.*;

import RTV.utils.prologobj.plugins.JasperChaosWrapper;
import RTV.utils.xml.PropsFile;

import chaos.ConfigurationHandler;
import chaos.XDG.ComplxConst;
import chaos.XDG.Constituent;
import chaos.XDG.ConstituentList;
import chaos.XDG.Icd;
import chaos.XDG.IcdList;
import chaos.XDG.Lemma;
import chaos.XDG.SimpleConst;
import chaos.XDG.XDG;
import chaos.textstructure.Paragraph;

import java.util.HashMap;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import se.sics.jasper.Query;
import se.sics.jasper.Term;

public class ChunkerVSASSATest {

    @BeforeClass
    public static void settings() {
        // The configuration is set up before the property files are parsed; later code reads
        // settings such as Chaos_VerbSubcatLexicon through System.getProperty.
        ConfigurationHandler.initialize();
        PropsFile.parse(System.getenv("CHAOS_HOME") + "/data/chaos.xml");
        PropsFile.parse(System.getenv("CHAOS_HOME") + "/data/KB/it/default.xml");
    }

    /**
     * Words come in groups of four (surface, tag, lemma, morphology), with ids numbered from 1, so
     * words[4..7] becomes word 2; a length that is not a multiple of four runs past the array.
     */
    private static XDG sentence(String... words) {
        ConstituentList cl = new ConstituentList();
        for (int i = 0; i < words.length; i += 4) {
            Vector lemmas = new Vector();
            lemmas.add(new Lemma(0, "'" + words[i + 2] + "'", words[i + 1], words[i + 3], new Vector()));
            cl.add(new SimpleConst(i / 4 + 1, new Vector(), lemmas, "'" + words[i] + "'", words[i + 1]));
        }
        return new XDG(cl, new IcdList());
    }

    /**
     * Writes each chunk as Type[surface]headId/govId, then each ICD as type:from>to=plausibility,
     * each followed by a space; every constituent is cast to ComplxConst, so the graph must
     * already be chunked.
     */
    private static String describe(XDG x) {
        StringBuffer sb = new StringBuffer();
        for (Constituent c : x.getSetOfConstituents()) {
            ComplxConst cc = (ComplxConst) c;
            sb.append(c.getType() + "[" + c.getSurfaceWithoutQuotes() + "]" + cc.getHead().getId() + "/" + cc.getGov().getId() + " ");
        }
        for (Icd i : x.getSetOfIcds())
            sb.append(i.getType() + ":" + i.getFrom().getSurfaceWithoutQuotes() + ">" + i.getTo().getSurfaceWithoutQuotes()
                    + "=" + i.getPlausibility() + " ");
        return sb.toString();
    }

    @Test
    public void chunksAndDependenciesOfAHandMadeSentence() throws Exception {
        XDG x = sentence("Il", "ART", "il", "m.s", "sindaco", "NCS", "sindaco", "m.s", "di", "PREP", "di", "",
                "Torino", "NPR", "Torino", "", "ha", "AUX", "avere", "ind.pres.3.s", "presentato", "V", "presentare", "part.pass.m.s",
                "il", "ART", "il", "m.s", "progetto", "NCS", "progetto", "m.s", "della", "PREP", "di", "f.s",
                "nuova", "ADJ", "nuovo", "f.s", "scuola", "NCS", "scuola", "f.s", "ai", "PREP", "a", "m.p",
                "cittadini", "NCP", "cittadino", "m.p", "per", "PREP", "per", "", "costruire", "V", "costruire", "inf",
                "Roma", "NPR", "Roma", "", "oggi", "ADV", "oggi", "", ".", "PUNCT", ".", "");
        Chunker chunker = new Chunker();
        chunker.initialize();
        x = chunker.run(x);
        VSA vsa = new VSA(System.getProperty("Chaos_VerbSubcatLexicon"));
        vsa.initialize();
        // SSA runs on the VSA output, which runs on the chunked graph.
        x = new SSA().run(vsa.run(x));
        String d = describe(x);
        // In Prep[della nuova scuola]11/9 the head is scuola (word 11) and the gov is della (word
        // 9).
        assertTrue(d, d.startsWith("Nom[Il sindaco]2/2 Prep[di Torino]4/3 VerFin[ha presentato]6/6 Nom[il progetto]8/8 "
                + "Prep[della nuova scuola]11/9 Prep[ai cittadini]13/12 VerInf[per costruire]15/15 NPR[Roma]16/16 "
                + "Avv[oggi]17/17 Pnt[.]18/18 "));
        // chunk ids come after the word ids
        assertEquals(19, x.getSetOfConstituents().get(0).getId());
        // VSA: presentare licenses the object only, [Obj,a] not matching [Obj,di,a]
        assertTrue(d, d.contains("V_OBJ:ha presentato>il progetto=1.0 "));
        assertTrue(d, d.contains("V_SUBJ:ha presentato>Il sindaco=1.0 NP_PP:Il sindaco>di Torino=1.0 "));
        // A PP that can hang from either the noun or the verb gets plausibility 0.5 on each ICD.
        assertTrue(d, d.contains("NP_PP:il progetto>della nuova scuola=0.5 V_PP:ha presentato>della nuova scuola=0.5 "));
        assertTrue(d, d.contains("V_V:ha presentato>per costruire=1.0 V_ADV:per costruire>oggi=1.0"));
        // costruire's object is licensed by its frame; no other ICD reaches Roma
        assertEquals(1, d.split(">Roma").length - 1);
        assertTrue(d, d.contains("V_OBJ:per costruire>Roma=1.0 "));
        // an unbound variable of a Prolog answer stays a variable
        HashMap bindings = new HashMap();
        // openPrologQuery fills the bindings map when a solution is found; the query is closed
        // after use.
        Query q = JasperChaosWrapper.prolog.openPrologQuery("X = f(Y, a).", bindings);
        q.nextSolution();
        assertEquals("f(Y,a)", JasperChaosWrapper.fromJasper((Term) bindings.get("X")).toPrologString());
        q.close();
    }

    @Test
    public void parserRunsAParagraphAndAnXdg() throws Exception {
        Parser parser = new Parser();
        parser.initialize();
        // The second argument names the processors to run, in order.
        Paragraph p = parser.run(new Paragraph("Giulia vede il treno alla stazione."), "TOK,MOA,POS,PMF,NER,CHK,VSA,SSA");
        String d = describe((XDG) p.getXdgs().get(0));
        assertTrue(d, d.startsWith("NPR[Giulia]1/1 VerFin[vede]2/2 Nom[il treno]4/4 Prep[alla stazione]6/5 Pnt[.]7/7 "));
        assertTrue(d, d.contains("V_OBJ:vede>il treno=1.0 V_SUBJ:vede>Giulia=1.0 "));
        p = parser.run(new Paragraph("Il treno arriva a Roma."), "TOK,MOA,POS");
        // The pipeline is split in two: the first run stops after POS, and its graph is handed
        // back for the rest.
        d = describe(parser.run((XDG) p.getXdgs().get(0), "PMF,CHK,VSA,SSA"));
        assertTrue(d, d.contains("V_PP:arriva>a Roma=1.0 V_SUBJ:arriva>Il treno=1.0"));
    }

    @Test
    public void parserAnalysesWordsOnlyTheDictionaryKnows() throws Exception {
        Parser parser = new Parser();
        parser.initialize();
        XDG x = (XDG) parser.run(new Paragraph("Gli studenti leggono romanzi."), "TOK,MOA,POS,PMF,CHK,VSA,SSA").getXdgs().get(0);
        String d = describe(x);
        assertTrue(d, d.startsWith("Nom[Gli studenti]2/2 VerFin[leggono]3/3 Nom[romanzi]4/4 Pnt[.]5/5 "));
        assertTrue(d, d.contains("V_OBJ:leggono>romanzi=1.0 V_SUBJ:leggono>Gli studenti=1.0"));
        Constituent verb = ((ComplxConst) x.getSetOfConstituents().get(1)).getHead();
        // The verb's first lemma after the PM filter, written as lemma/tag/morphology.
        assertEquals("leggere/V/ind.pres.3.p", verb.getAlternativeLemmas().get(0).toString());
        // the tagger's own tags, before the PM filter
        x = (XDG) parser.run(new Paragraph("Gli studenti leggono romanzi."), "TOK,MOA,POS").getXdgs().get(0);
        StringBuffer tags = new StringBuffer();
        for (Constituent c : x.getSetOfConstituents())
            tags.append(c.getType()).append(' ');
        assertEquals("ART NCP V NCP PUNCT ", tags.toString());
    }

    @Test(expected = ProcessorException.class)
    public void vsaWithoutItsLexicon() throws Exception {
        // A missing verb lexicon must surface as a ProcessorException.
        new VSA("no/such/verbframes.pl").initialize();
    }
}
