/*
 * Tests two lexicon formats. A locution dictionary line is split into tokens, token count, base
 * form, category, morphology and end attribute, then edited and written back. A verb
 * subcategorization frame set is parsed from a Prolog predicate, matched against hand-built
 * patterns, and written and reparsed with no change.
 */
package chaos.lingform;

import static org.junit.Assert.*;

import RTV.utils.prologobj.PrologPredicate;

import chaos.lingform.dict.LocutionLine;
import chaos.lingform.subcatframe.Argument;
import chaos.lingform.subcatframe.Pattern;
import chaos.lingform.subcatframe.SetOfPatterns;

import org.junit.Test;

public class LingformTest {

    @Test
    public void locutionLineReadsAndWrites() {
        // Fields are separated by spaces; the trailing ~loc~ is read back, and written, as ~loc.
        LocutionLine l = new LocutionLine("[a,causa,di] 3 a_causa_di PREP invariante ~loc~");
        assertEquals("[a, causa, di]", l.getTokenSet().toString());
        assertEquals(3, l.getTokenNumber());
        assertEquals("a_causa_di", l.getBaseForm());
        assertEquals("PREP", l.getSyntCat());
        assertEquals("invariante", l.getMorphFeat());
        assertEquals("~loc", l.getEndAttribute());
        l.setSyntCat("CONG");
        // The written line keeps the token list without spaces, unlike getTokenSet().toString()
        // above.
        assertEquals("[a,causa,di] 3 a_causa_di CONG ~loc", l.getTextLine());
        // without morphological features the attribute follows the category
        assertEquals("~loc", new LocutionLine("[per,cui] 2 per_cui CONG ~loc~").getEndAttribute());
        // other morphological features are written back
        l = new LocutionLine("[la,maggior,parte] 3 la_maggior_parte NCS f.s ~loc~");
        l.setBaseForm("maggior_parte");
        assertEquals("[la,maggior,parte] 3 maggior_parte NCS f.s ~loc", l.getTextLine());
    }

    @Test
    public void subcategorisationFramesReadMatchAndWrite() {
        // Two patterns for dare: the first with an Obj argument and an a argument, the second with
        // a single di argument of type np.
        SetOfPatterns frames = new SetOfPatterns(
                new PrologPredicate("pattern(dare,[[(Obj,1),(a,2)],[((di,np),1)]])"));
        assertEquals("dare", frames.getLemma());
        Argument partitive = frames.getPattern(1).getArgument(0);
        assertEquals("di", partitive.getPreposition());
        assertEquals("np", partitive.getType());
        assertEquals("Obj", frames.getPattern(0).getArgument(0).getType());

        // Arguments are given preposition first and type second, as the getters show on the parsed
        // ones.
        Pattern sentence = new Pattern();
        sentence.add(new Argument("", "Obj", "1"));
        sentence.add(new Argument("a", "", "2"));
        assertEquals(2, frames.match(sentence));
        Pattern onlyA = new Pattern();
        onlyA.add(new Argument("a", "", "1"));
        assertEquals(0, frames.match(onlyA));

        // Writing, reparsing and writing again must give the same string, and the parsed arguments
        // keep their prepositions.
        SetOfPatterns back = new SetOfPatterns(new PrologPredicate(frames.toPrologPredicate().toPrologString()));
        assertEquals(frames.toPrologPredicate().toPrologString(), back.toPrologPredicate().toPrologString());
        assertEquals("a", back.getPattern(0).getArgument(1).getPreposition());
    }
}
