package chaos.processors;

import chaos.XDG.Constituent;
import chaos.XDG.Lemma;
import chaos.XDG.XDG;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Gives the lemmas of an XDG their alternative word senses (EuroWordNet
 * style codes, Strings) from the sense lexicon named by the property
 * Chaos_SenseLexicon. A lexicon line is: lemma, type prefix (matched
 * against the start of the lemma type, e.g. N for NCS and NCP), sense codes.
 */
public class ShallowSenseAdder extends Processor
{
    /**
     * Maps a lemma to its lexicon lines, each held as the type prefix followed by the sense codes;
     * one lemma may have several lines.
     */
    private HashMap<String, Vector<String[]>> lexicon = new HashMap<String, Vector<String[]>>();

    public void initialize() throws ProcessorException
    {
        try {
            // Both an unset property and an unreadable file end as a ProcessorException.
            initialize(new File(System.getProperty("Chaos_SenseLexicon")).toURI().toURL());
        } catch (Exception e) {
            throw new ProcessorException("ShallowSenseAdder", "no sense lexicon: " + e.getMessage());
        }
    }

    /**
     * Adds to whatever is already in the lexicon, so reading a file twice stores its lines twice.
     */
    public void initialize(URL linguisticResource) throws ProcessorException
    {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(linguisticResource.openStream(), "UTF-8"))) {
            String line;
            while ((line = br.readLine()) != null) {
                StringTokenizer st = new StringTokenizer(line);
                // Skips comments ('#' only as the first character) and lines without a lemma, a
                // prefix and at least one sense.
                if (line.startsWith("#") || st.countTokens() < 3)
                    continue;
                String lemma = st.nextToken();
                String[] entry = new String[st.countTokens()];
                for (int i = 0; i < entry.length; i++)
                    entry[i] = st.nextToken();
                if (!lexicon.containsKey(lemma))
                    lexicon.put(lemma, new Vector<String[]>());
                lexicon.get(lemma).add(entry);
            }
        } catch (Exception e) {
            throw new ProcessorException("ShallowSenseAdder", e.getMessage());
        }
    }

    public void finalize() throws ProcessorException
    {
    }

    /**
     * Sets the word senses of every lemma of the simple constituents found in
     * the lexicon; the other lemmas are left as they are.
     */
    public XDG run(XDG xdg) throws ProcessorException
    {
        for (Constituent c : xdg.getSetOfConstituents().getSimpleConstituentList()) {
            for (Object o : c.getAlternativeLemmas()) {
                Lemma l = (Lemma) o;
                // Lexicon lemmas are written without quotes.
                Vector<String[]> entries = lexicon.get(l.getSurfaceWithoutQuotes());
                if (entries == null)
                    continue;
                for (String[] entry : entries) {
                    // When several lines of a lemma match its type, each one calls
                    // setAlternativeWordSenses, in file order.
                    if (l.getType().startsWith(entry[0])) {
                        // A new Vector per match, so lemmas never share one sense list.
                        Vector senses = new Vector();
                        for (int i = 1; i < entry.length; i++)
                            senses.add(entry[i]);
                        l.setAlternativeWordSenses(senses);
                    }
                }
            }
        }
        return xdg;
    }
}
