package chaos.processors;

import chaos.XDG.Constituent;
import chaos.XDG.Lemma;
import chaos.XDG.ProperNoun;
import chaos.XDG.XDG;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Gives each proper noun (a constituent of type NPR) the gazetteer
 * (Chaos_Gazetteer) knows a ProperNoun lemma with its named-entity category:
 * its NPR lemma becomes one, else one is put first. The gazetteer lines read
 * <code>category name</code>, the name being the rest of the line.
 */
public class NERecognizer extends ConstituentProcessor
{
    public static String PROPER_NOUN = "NPR";

    private Hashtable<String, String> gazetteer;

    public void initialize() throws ProcessorException
    {
        gazetteer = loadGazetteer();
    }

    /** Name (words joined by one space) -> named-entity category. */
    static Hashtable<String, String> loadGazetteer() throws ProcessorException
    {
        Hashtable<String, String> names = new Hashtable<String, String>();
        for (String line : Tokenizer.readLines(System.getProperty("Chaos_Gazetteer")))
        {
            String[] f = line.split("\\s+", 2);
            names.put(f[1].replaceAll("\\s+", " "), f[0]);
        }
        return names;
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
            String category = gazetteer.get(c.getSurfaceWithoutQuotes().replace('_', ' '));
            if (!c.getType().equals(PROPER_NOUN) || category == null)
                continue;
            Vector lemmas = c.getAlternativeLemmas();
            Lemma first = lemmas.isEmpty() ? null : (Lemma) lemmas.get(0);
            if (first != null && first.getType().equals(PROPER_NOUN))
                lemmas.set(0, new ProperNoun(first, category));
            else
                lemmas.add(0, new ProperNoun(0, c.getSurfaceWithoutQuotes(), PROPER_NOUN, "", new Vector(), category));
        }
        return inputXDG;
    }
}
