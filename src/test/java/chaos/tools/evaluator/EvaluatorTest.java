/*
 * Tests dependency evaluation. The parser's own output for one sentence serves as the oracle and
 * is scored at chunk level under two evaluator configurations. Scoring runs before and after one
 * oracle ICD is renamed and another is moved. A separate JVM runs Main on a missing oracle file to
 * check its message and exit status.
 */
package chaos.tools.evaluator;

import static org.junit.Assert.*;

import chaos.XDG.Icd;
import chaos.XDG.XDG;
import chaos.textstructure.Text;

import org.junit.Test;

public class EvaluatorTest {

    /**
     * Always scores at chunk level; names decides whether ICD types must match, and threshold sets
     * the lowest plausibility counted, as the counts below show.
     */
    private static EvaluationResult eval(Evaluator e, Text oracle, boolean names, double threshold) {
        return e.evaluateChaosOnDependencies(oracle, Evaluator.level.chunks, names, threshold);
    }

    @Test
    public void aChangedOracleIcdLowersPrecisionAndRecall() throws Exception {
        Evaluator all = new Evaluator();
        all.initialize("data/evaluator/all.xml");
        Evaluator npPP = new Evaluator();
        npPP.initialize("data/evaluator/np-pp.xml");
        Text oracle = Evaluator.parser.run(new Text("Il sindaco ha presentato il progetto della scuola ai cittadini."));
        XDG x = (XDG) oracle.getParagraphs().get(0).getXdgs().get(0);
        int n = x.getSetOfIcds().size();
        int unambiguous = 0;
        for (Icd i : x.getSetOfIcds())
            unambiguous += i.getPlausibility() >= 1.0 ? 1 : 0;
        assertTrue(n > unambiguous && unambiguous > 0);

        EvaluationResult r = eval(all, oracle, true, 0.0);
        // The oracle is the parser's own output, so oracle, parser and shared counts all equal n.
        assertEquals(n + "/" + n + "/" + n, r.getOracleDeps() + "/" + r.getChaosDeps() + "/" + r.getIntersection());
        assertEquals(unambiguous, eval(all, oracle, true, 1.0).getIntersection());
        r = eval(npPP, oracle, false, 0.0);
        // The np-pp configuration counts only two dependencies on either side.
        assertEquals(2, r.getIntersection());
        assertEquals(2, r.getChaosDeps());

        // a renamed oracle ICD counts only when names are ignored; a moved one not at all
        x.getSetOfIcds().get(0).setType("OTHER");
        assertEquals(n - 1, eval(all, oracle, true, 0.0).getIntersection());
        assertEquals(n, eval(all, oracle, false, 0.0).getIntersection());
        Icd moved = x.getSetOfIcds().get(1);
        // Setting the source to the target makes a self-loop that matches nothing, even with names
        // ignored.
        moved.setFrom(moved.getTo());
        r = eval(all, oracle, false, 0.0);
        assertEquals(n - 1, r.getIntersection());
        assertTrue(r.precision() < 1 && r.recall() < 1);
    }

    @Test
    public void mainFailsOnAMissingOracle() throws Exception {
        // The child JVM gets the test's classpath, and its error output is merged, so the
        // exception text can be read from the input stream.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                Main.class.getName(), "no/such/oracle.ser").redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(out, out.contains("FileNotFoundException: no/such/oracle.ser"));
        // Main must exit with status 1.
        assertEquals(1, p.waitFor());
    }
}
