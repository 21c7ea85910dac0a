/*
 * Runs the Italian pipeline end to end: it loads configuration and knowledge-base property files
 * from CHAOS_HOME, parses two sentences and passes the Text to SemanticAnalyser. The analyser's
 * XML string output is read back through DOM. The test checks one SENTENCE per sentence and their
 * CONCEPT names and text. It then checks that initialize throws ProcessorException when
 * LASIE_SelnoBex_WorldModel names a missing file.
 */
package selnobex;

import static org.junit.Assert.*;

import RTV.utils.xml.PropsFile;

import chaos.ConfigurationHandler;
import chaos.processors.Parser;
import chaos.processors.ProcessorException;
import chaos.textstructure.Text;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SemanticAnalyserTest {

    @Test
    public void parsedParagraphGivesAnXmlDocument() throws Exception {
        ConfigurationHandler.initialize();
        PropsFile.parse(System.getenv("CHAOS_HOME") + "/data/chaos.xml");
        // chaos.kbdata.dir is derived from chaos.data.dir and set before the KB property file is
        // parsed.
        System.setProperty("chaos.kbdata.dir", System.getProperty("chaos.data.dir") + "/KB/it");
        PropsFile.parse(System.getenv("CHAOS_HOME") + "/data/KB/it/default.xml");
        Parser parser = new Parser();
        parser.initialize();
        Text text = parser.run(new Text("Il direttore aspetta il treno. Giulia sorride."));

        SemanticAnalyser analyser = new SemanticAnalyser();
        analyser.initialize();
        Element doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(analyser.run(text)))).getDocumentElement();
        assertEquals("DOCUMENT", doc.getTagName());
        NodeList sentences = doc.getElementsByTagName("SENTENCE");
        assertEquals(2, sentences.getLength());
        assertEquals("person waiting vehicle ", concepts((Element) sentences.item(0)));
        assertEquals("smiling ", concepts((Element) sentences.item(1)));
        // A CONCEPT's text holds the word while its NAME attribute holds the concept, so the third
        // concept "vehicle" reads "treno".
        assertEquals("treno", ((Element) sentences.item(0)).getElementsByTagName("CONCEPT").item(2).getTextContent());

        // The previous value is kept so the finally block can restore it for whatever runs after
        // this test.
        String world = System.getProperty("LASIE_SelnoBex_WorldModel");
        System.setProperty("LASIE_SelnoBex_WorldModel", "no/such/world.pl");
        try {
            new SemanticAnalyser().initialize();
            fail("initialized without its world model");
        } catch (ProcessorException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("does not exist"));
        } finally {
            System.setProperty("LASIE_SelnoBex_WorldModel", world);
        }
    }

    /**
     * Each NAME is followed by one space, so "person waiting vehicle " ends in a space, and a
     * sentence without concepts yields "".
     */
    private static String concepts(Element sentence) {
        String s = "";
        NodeList cs = sentence.getElementsByTagName("CONCEPT");
        for (int i = 0; i < cs.getLength(); i++)
            s += ((Element) cs.item(i)).getAttribute("NAME") + " ";
        return s;
    }
}
