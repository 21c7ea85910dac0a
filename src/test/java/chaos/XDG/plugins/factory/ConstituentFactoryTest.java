/*
 * Tests building constituent trees from a bracketed Penn-style string and from a DOM element. For
 * the string it checks types, nesting, ids, joined surfaces, the flattened word list and the
 * unparsed rest; for the DOM it checks ids, quoted surfaces and lemma morphology. It also checks
 * the errors for a string with no brackets and for an unknown child element.
 */
package chaos.XDG.plugins.factory;

import static org.junit.Assert.*;

import chaos.XDG.ComplxConst;
import chaos.XDG.SimpleConst;
import chaos.XDG.XDGDomException;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

public class ConstituentFactoryTest {

    @Test
    public void pennTreeGivesNestedConstituents() throws Exception {
        // Only the first bracketed tree is parsed; a (TAG word) pair becomes a word of type TAG
        // and any other bracket a chunk, and the text after the tree is returned in cr.rest.
        ConstituentAndRest cr = Constituent.fromPennTree("(S (NP (ART il) (N gatto)) (V dorme)) (X rest)");
        ComplxConst s = (ComplxConst) cr.constituent;
        assertEquals("S", s.getType());
        assertEquals(2, s.getSubConstituents().size());
        ComplxConst np = (ComplxConst) s.getSubConstituents().get(0);
        assertEquals("NP", np.getType());
        assertEquals("gatto", np.getSubConstituents().get(1).getSurface());
        assertEquals("N", np.getSubConstituents().get(1).getType());
        // The chunk and its words get different ids.
        assertTrue(np.getId() != np.getSubConstituents().get(1).getId());
        // The surface of S joins its three words with single spaces, and getSimpleConstituentList
        // flattens the two levels to those three words.
        assertEquals("il gatto dorme", s.getSurface());
        assertEquals(3, s.getSimpleConstituentList().size());
        // The rest keeps its leading space.
        assertEquals(" (X rest)", cr.rest);
        try {
            Constituent.fromPennTree("gatto");
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage().startsWith("Error (not well formed)"));
        }
    }

    /**
     * Parses the UTF-8 bytes with a default DOM builder and returns the root element.
     */
    private static Element parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
    }

    @Test
    public void domGivesNestedConstituents() throws Exception {
        // The surface attributes carry their own single quotes, which getSurfaceWithoutQuotes
        // strips; the Lemma child supplies the morph features.
        ComplxConst c = (ComplxConst) Constituent.newFromDOM(parse(
                "<ComplxConst id='10' type='Nom'><SimpleConst id='1' type='ART' surface=\"'il'\"/>"
                + "<SimpleConst id='2' type='NCS' surface=\"'gatto'\"><Lemma surface='gatto' type='NCS' morph='m.s'/>"
                + "</SimpleConst></ComplxConst>"));
        assertEquals(10, c.getId());
        assertEquals("Nom", c.getType());
        SimpleConst gatto = (SimpleConst) c.getSubConstituents().get(1);
        assertEquals(2, gatto.getId());
        assertEquals("gatto", gatto.getSurfaceWithoutQuotes());
        assertEquals("m.s", gatto.getFirstLemma().getMorphologicalFeatures());
        try {
            // An element of an unknown name must raise XDGDomException, and its message must name
            // that element.
            Constituent.newFromDOM(parse("<ComplxConst id='1' type='Nom'><Word/></ComplxConst>"));
            fail();
        } catch (XDGDomException e) {
            assertTrue(e.getMessage().contains("Word"));
        }
    }
}
