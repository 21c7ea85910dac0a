package chaos.processors;

import chaos.XDG.Constituent;
import chaos.XDG.Lemma;
import chaos.XDG.SimpleConst;
import chaos.XDG.XDG;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Gives each simple constituent its alternative lemmas from the
 * morphological lexicon (Chaos_MorphoLexicon), whose lines read
 * <code>form lemma category features</code> (features "-" = none), one line
 * an analysis. A capitalised form is looked up lowercased too; a number is a
 * NUM; a word the lexicon does not know gets one lemma of type XDG.UNKNOWN.
 * A constituent that already has lemmas (a complex token) is left as it is.
 */
public class MorphoAnalyzer extends ConstituentProcessor
{
    private Hashtable<String, Vector<String[]>> lexicon = new Hashtable<String, Vector<String[]>>();

    public void initialize() throws ProcessorException
    {
        lexicon.clear();
        for (String line : Tokenizer.readLines(System.getProperty("Chaos_MorphoLexicon")))
        {
            String[] f = line.split("\\s+");
            if (f.length != 4)
                throw new ProcessorException("MorphoAnalyzer", "bad lexicon line: " + line);
            if (!lexicon.containsKey(f[0]))
                lexicon.put(f[0], new Vector<String[]>());
            lexicon.get(f[0]).add(f);
        }
    }

    public void initialize(URL linguisticResource) throws ProcessorException
    {
    }

    public void finalize() throws ProcessorException
    {
    }

    public XDG run(XDG inputXDG) throws ProcessorException
    {
        for (Constituent c : inputXDG.getSetOfConstituents())
        {
            if (!(c instanceof SimpleConst) || !c.getAlternativeLemmas().isEmpty())
                continue;
            SimpleConst sc = (SimpleConst) c;
            String word = sc.getSurfaceWithoutQuotes();
            Vector lemmas = sc.getAlternativeLemmas();
            Vector<String[]> entries = lexicon.get(word);
            if (entries == null)
                entries = lexicon.get(word.toLowerCase());
            if (entries != null)
            {
                for (String[] f : entries)
                    lemmas.add(new Lemma(lemmas.size(), f[1], f[2], f[3].equals("-") ? "" : f[3], new Vector()));
            }
            else if (word.matches("\\d+(?:[.,]\\d+)*"))
                lemmas.add(new Lemma(0, word, "NUM", "", new Vector()));
            else
                lemmas.add(new Lemma(0, word, XDG.UNKNOWN, "", new Vector()));
        }
        return inputXDG;
    }
}
