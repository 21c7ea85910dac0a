/*
 * STAND-IN: CHAOS called a native POS tagger library through JNI here; that
 * library cannot be had, so this Java class replaces it with the same calls.
 * It tags each word by the lexicon in the folder Chaos_POSLexiconPath:
 *   lexicon   word TAG lemma [TAG lemma ...]  (the most likely tag first)
 *   guess     TAG regex  (for a word neither in the lexicon nor in the
 *             dictionary: the first match)
 *   rules     TAG NEWTAG NEXT  (a word tagged TAG is retagged NEWTAG, if the
 *             lexicon gives it that tag too, when the next word is tagged NEXT)
 * A word is looked up as written, then lowercased; a "PN_" word is a proper
 * noun (NPR). A word not in the lexicon gets its tags from the Italian
 * dictionary (LanguageTool's italian.dict, read by morfologik, through
 * chaos.processors.MorphoAnalyzer.lookUp): each tag of its analyses, mapped
 * to this tag set by Chaos_DictionaryTags, whose line order puts the most
 * likely first.
 */
package DllLayer;

import chaos.processors.MorphoAnalyzer;
import chaos.processors.ProcessorException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

public class JCallPos
{
    private static Hashtable<String, String[]> lexicon = null;
    private static Vector<String[]> guesses;
    private static Vector<String[]> rules;
    private static int errno = 0;
    private static String errMsg = "";

    /** Loads the lexicon: 1 = ok, 0 = error (see errno and message). */
    public static int TV_Pos_Start()
    {
        File dir = new File(String.valueOf(System.getProperty("Chaos_POSLexiconPath")));
        try
        {
            Hashtable<String, String[]> words = new Hashtable<String, String[]>();
            for (String[] f : read(new File(dir, "lexicon")))
                words.put(f[0], f);
            guesses = read(new File(dir, "guess"));
            rules = read(new File(dir, "rules"));
            MorphoAnalyzer.loadDictionary();
            lexicon = words;
            errno = 0;
            errMsg = "";
            return 1;
        }
        catch (IOException e)
        {
            lexicon = null;
            return error(2, "cannot read the POS lexicon: " + e.getMessage());
        }
        catch (ProcessorException e)
        {
            lexicon = null;
            return error(3, e.getMessage());
        }
    }

    public static int TV_Pos_End()
    {
        lexicon = null;
        return 1;
    }

    public static int TV_Pos_errno()
    {
        return errno;
    }

    public static String TV_Pos_ErrMsg()
    {
        return errMsg;
    }

    /** Words separated by spaces in, "lemma TAG" pairs out, or TV_ERROR. */
    public static String TV_Pos_Run(String input)
    {
        if (lexicon == null)
        {
            error(1, "POS lexicon not loaded");
            return "TV_ERROR";
        }
        String[] words = input.trim().length() == 0 ? new String[0] : input.trim().split("\\s+");
        String[][] tagged = new String[words.length][];
        for (int i = 0; i < words.length; i++)
            tagged[i] = tag(words[i]);
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < words.length; i++)
        {
            String[] t = tagged[i];
            int k = 1;
            for (String[] r : rules)
                if (i + 1 < words.length && t[1].equals(r[0]) && tagged[i + 1][1].equals(r[2]))
                    for (int j = 3; j < t.length; j += 2)
                        if (t[j].equals(r[1]))
                            k = j;
            out.append(t[k + 1] + " " + t[k] + " ");
        }
        return out.toString().trim();
    }

    /** The lexicon entry of a word: word TAG lemma [TAG lemma ...]. */
    private static String[] tag(String word)
    {
        if (word.startsWith("PN_"))
            return new String[] {word, "NPR", word.substring(3)};
        String[] entry = lexicon.get(word);
        if (entry == null)
            entry = lexicon.get(word.toLowerCase());
        if (entry != null)
            return entry;
        Vector<String> found = new Vector<String>();
        Vector<String> tags = new Vector<String>();
        found.add(word);
        for (String[] a : MorphoAnalyzer.lookUp(word))
            if (!tags.contains(a[2]))
            {
                tags.add(a[2]);
                found.add(a[2]);
                found.add(a[1]);
            }
        if (!tags.isEmpty())
            return found.toArray(new String[0]);
        for (String[] g : guesses)
            if (word.matches(g[1]))
                return new String[] {word, g[0], g[0].equals("NPR") ? word : word.toLowerCase()};
        return new String[] {word, "UNKNOWN", word};
    }

    private static int error(int number, String message)
    {
        errno = number;
        errMsg = message;
        return 0;
    }

    private static Vector<String[]> read(File file) throws IOException
    {
        Vector<String[]> lines = new Vector<String[]>();
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        for (String line = br.readLine(); line != null; line = br.readLine())
            if (line.trim().length() > 0 && !line.startsWith("%"))
                lines.add(line.trim().split("\\s+"));
        br.close();
        return lines;
    }
}
