import RTV.utils.xml.PropsFile;

import chaos.ConfigurationHandler;
import chaos.processors.Parser;
import chaos.textstructure.Text;

import selnobex.SemanticAnalyser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The semantic analyser: parses a text file with the Parser, then turns the
 * parsed Text into an XML document (word senses, QLF, SelNoBex) and prints it.
 *
 * usage: Semantics text.txt
 */
public class Semantics {

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.out.println("usage: Semantics text.txt");
            System.exit(1);
        }
        ConfigurationHandler.initialize();
        PropsFile.parse(System.getenv("CHAOS_HOME") + "/data/chaos.xml");
        System.setProperty("chaos.kbdata.dir", System.getProperty("chaos.data.dir") + "/KB/it");
        PropsFile.parse(System.getenv("CHAOS_HOME") + "/data/KB/it/default.xml");

        Parser parser = new Parser();
        parser.initialize();
        Text text = new Text();
        text.setSurface(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
        text = parser.run(text);

        SemanticAnalyser analyser = new SemanticAnalyser();
        analyser.initialize();
        System.out.println(analyser.run(text));
    }
}
