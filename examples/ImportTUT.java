/*
 * Reads a TUT file through TUTInputAdapter into a Text, then walks the XDGs of every paragraph and
 * prints each one's sentence, constituent count and ICDs. When a rule file is given, each XDG is
 * first replaced in its paragraph by the ICDTransformerModule result. The Text is then written to
 * the second argument with Java serialization, whether it was transformed or not.
 */
import chaos.XDG.XDG;
import chaos.textstructure.Paragraph;
import chaos.textstructure.Text;
import chaos.tools.importers.plugins.TUTInputAdapter;
import chaos.tools.importers.plugins.icdtransformer.ICDTransformerModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * The importer's part: reads a TUT file into a Text, optionally transforms
 * the ICDs of each XDG with a rule file, and saves the Text serialized.
 *
 * usage: ImportTUT input.tut output.ser [rules.xml]
 */
public class ImportTUT {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.out.println("usage: ImportTUT input.tut output.ser [rules.xml]");
            System.exit(1);
        }
        TUTInputAdapter adapter = new TUTInputAdapter();
        adapter.setProperty("configurationFile", "data/TUT/settings.xml");
        Text text = adapter.read(new File(args[0]));

        ICDTransformerModule transformer = null;
        // The rule file is optional. Without it, transformer stays null and every XDG is printed
        // and saved as read.
        if (args.length > 2) {
            transformer = new ICDTransformerModule();
            transformer.setProperty("ruleFile", args[2]);
        }
        for (Paragraph p : text.getParagraphs()) {
            Vector xdgs = p.getXdgs();
            for (int i = 0; i < xdgs.size(); i++) {
                XDG x = (XDG) xdgs.get(i);
                if (transformer != null) {
                    x = transformer.run(x);
                    // Storing the returned XDG back into the paragraph's Vector is what puts the
                    // transformed version into the serialized Text. The printout below also uses
                    // it.
                    xdgs.set(i, x);
                }
                System.out.println(p.getId() + ": " + p.getSurface());
                System.out.println("   " + x.getSetOfConstituents().size() + " constituents, ICDs " + x.getSetOfIcds());
            }
        }
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(args[1]));
        out.writeObject(text);
        out.close();
        System.out.println("saved " + text.getParagraphs().size() + " paragraphs to " + args[1]);
    }
}
