/*
 * Loads the CHAOS configuration and the Italian knowledge-base settings into system properties,
 * reads a UTF-8 text file into a Text, and runs the Parser over it. The third argument, when
 * given, is passed as the processor list. The Parser's C code is closed right after parsing,
 * before anything is printed. For each sentence XDG it prints every constituent, adding head and
 * governor ids for complex ones and alternative lemmas for the others. It then prints each ICD
 * with its plausibility and serializes the parsed Text to the second argument.
 */
import RTV.utils.xml.PropsFile;

import chaos.ConfigurationHandler;
import chaos.XDG.ComplxConst;
import chaos.XDG.Constituent;
import chaos.XDG.Icd;
import chaos.XDG.XDG;
import chaos.processors.Parser;
import chaos.textstructure.Paragraph;
import chaos.textstructure.Text;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The parser: reads a plain text file into a Text, runs the Parser (all the
 * processors, or a comma list such as TOK,MOA,POS), prints each sentence's
 * constituents and ICDs, and saves the Text serialized.
 *
 * usage: ParseText input.txt output.ser [PROCESSORS]
 */
public class ParseText {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.out.println("usage: ParseText input.txt output.ser [PROCESSORS]");
            System.exit(1);
        }
        ConfigurationHandler.initialize();
        PropsFile.parse(System.getenv("CHAOS_HOME") + "/data/chaos.xml");
        // chaos.kbdata.dir is derived from chaos.data.dir, so this must come after chaos.xml is
        // parsed. If chaos.data.dir were still unset, string concatenation would give the path
        // "null/KB/it".
        System.setProperty("chaos.kbdata.dir", System.getProperty("chaos.data.dir") + "/KB/it");
        // Parsed after chaos.kbdata.dir is set, so any ${chaos.kbdata.dir} in it can expand.
        // PropsFile rejects undefined names.
        PropsFile.parse(System.getenv("CHAOS_HOME") + "/data/KB/it/default.xml");

        Text text = new Text(new String(Files.readAllBytes(Paths.get(args[0])), "UTF-8"));
        Parser parser = new Parser();
        parser.initialize();
        text = args.length > 2 ? parser.run(text, args[2]) : parser.run(text);
        parser.closeCCode();

        for (Paragraph p : text.getParagraphs()) {
            for (Object o : p.getXdgs()) {
                XDG x = (XDG) o;
                System.out.println("sentence:");
                for (Constituent c : x.getSetOfConstituents()) {
                    if (c instanceof ComplxConst) {
                        ComplxConst cc = (ComplxConst) c;
                        System.out.println("  " + c + "  head=" + id(cc.getHead()) + " gov=" + id(cc.getGov()));
                    } else {
                        System.out.println("  " + c + "  " + c.getAlternativeLemmas());
                    }
                }
                for (Icd icd : x.getSetOfIcds())
                    System.out.println("  " + icd.getType() + "(" + icd.getFrom() + " -> " + icd.getTo() + ") "
                            + icd.getPlausibility());
            }
        }
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(args[1]));
        out.writeObject(text);
        out.close();
        System.out.println("saved " + text.getParagraphs().size() + " paragraphs to " + args[1]);
    }

    /**
     * Prints "-" in place of a null head or governor, so a constituent lacking one does not cause
     * a null dereference.
     */
    private static String id(Constituent c) {
        return c == null ? "-" : "" + c.getId();
    }
}
