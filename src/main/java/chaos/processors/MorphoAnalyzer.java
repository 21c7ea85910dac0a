package chaos.processors;

import chaos.XDG.Constituent;
import chaos.XDG.Lemma;
import chaos.XDG.SimpleConst;
import chaos.XDG.XDG;

import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import morfologik.stemming.Dictionary;
import morfologik.stemming.DictionaryLookup;
import morfologik.stemming.WordData;

/**
 * Gives each simple constituent its alternative lemmas from the
 * morphological lexicon (Chaos_MorphoLexicon), whose lines read
 * <code>form lemma category features</code> (features "-" = none), one line
 * an analysis. A capitalised form is looked up lowercased too. A word the
 * lexicon does not know gets a lemma for each of its analyses in the Italian
 * dictionary (see lookUp); else a number is a NUM, and any other word gets one
 * lemma of type XDG.UNKNOWN. A constituent that already has lemmas (a complex
 * token) is left as it is.
 */
public class MorphoAnalyzer extends ConstituentProcessor
{
    private Hashtable<String, Vector<String[]>> lexicon = new Hashtable<String, Vector<String[]>>();

    private static DictionaryLookup dictionary;
    private static Vector<String[]> dictionaryTags;

    public void initialize() throws ProcessorException
    {
        loadDictionary();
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
            if (entries == null)
                entries = lookUp(word);
            if (!entries.isEmpty())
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

    /**
     * Loads the Italian dictionary, the morfologik dictionary at the class-path
     * resource Chaos_Dictionary (LanguageTool's italian.dict), and the mapping
     * of its tags to the tag set (Chaos_DictionaryTags), whose lines read
     * <code>regex category features</code>.
     */
    public static synchronized void loadDictionary() throws ProcessorException
    {
        String path = System.getProperty("Chaos_Dictionary");
        URL url = path == null ? null : MorphoAnalyzer.class.getResource(path);
        if (url == null)
            throw new ProcessorException("MorphoAnalyzer", "no dictionary at " + path);
        try
        {
            dictionary = new DictionaryLookup(Dictionary.read(url));
        }
        catch (IOException e)
        {
            throw new ProcessorException("MorphoAnalyzer", "cannot read the dictionary " + path + ": " + e.getMessage());
        }
        dictionaryTags = new Vector<String[]>();
        for (String line : Tokenizer.readLines(System.getProperty("Chaos_DictionaryTags")))
            dictionaryTags.add(line.split("\\s+"));
    }

    /**
     * The analyses of a word in the Italian dictionary, as written, else
     * lowercased, in the morphological lexicon's form: {form, lemma, category,
     * features} each. A tag is mapped by the first line of Chaos_DictionaryTags
     * whose regex matches it all (its features may refer to the regex's
     * groups); the analyses are ordered by those lines, the most likely first,
     * and a tag no line matches is left out.
     */
    public static synchronized Vector<String[]> lookUp(String word)
    {
        Vector<String[]> analyses = new Vector<String[]>();
        Vector<Integer> lines = new Vector<Integer>();
        String form = word;
        List<WordData> found = dictionary.lookup(form);
        if (found.isEmpty())
            found = dictionary.lookup(form = word.toLowerCase());
        for (WordData wd : found)
        {
            String tag = wd.getTag().toString();
            int line = 0;
            while (line < dictionaryTags.size() && !tag.matches(dictionaryTags.get(line)[0]))
                line++;
            if (line == dictionaryTags.size())
                continue;
            String[] rule = dictionaryTags.get(line);
            int at = 0;
            while (at < lines.size() && lines.get(at) <= line)
                at++;
            lines.add(at, line);
            analyses.add(at, new String[] {form, wd.getStem().toString(), rule[1],
                    tag.replaceFirst(rule[0], rule[2]).toLowerCase()});
        }
        return analyses;
    }
}
