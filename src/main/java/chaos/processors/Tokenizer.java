package chaos.processors;

import RTV.utils.StringTool;

import chaos.XDG.ConstituentList;
import chaos.XDG.SimpleConst;
import chaos.XDG.Token;
import chaos.textstructure.Paragraph;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits the surface of a paragraph into tokens by the regular expressions of
 * its ruleset (one a line): at each place the longest match of a rule is the
 * next token; a character no rule matches is a token by itself; white space
 * only separates tokens.
 */
public class Tokenizer
{
    /**
     * Null before initialize and after closeCCode; run refuses to work then.
     */
    private Vector<Pattern> rules = null;

    public void initialize() throws ProcessorException
    {
        initialize(System.getProperty("Chaos_TOKRuleset"));
    }

    public void initialize(String ruleset) throws ProcessorException
    {
        // Replaced before compiling, so a line that is not a valid regex throws
        // PatternSyntaxException and leaves the rules read up to it.
        rules = new Vector<Pattern>();
        for (String line : readLines(ruleset))
            rules.add(Pattern.compile(line));
    }

    public void closeCCode() throws ProcessorException
    {
        rules = null;
    }

    /**
     * Sets the constituent list of the paragraph: one SimpleConst a token,
     * with ids from 1, holding one Token and no lemma yet.
     */
    public Paragraph run(Paragraph p) throws ProcessorException
    {
        if (rules == null)
            throw new ProcessorException("Tokenizer", "ruleset not loaded");
        // A null surface is treated as empty and gives no constituents.
        String surface = p.getSurface() == null ? "" : p.getSurface();
        ConstituentList constituents = new ConstituentList();
        int i = 0;
        while (i < surface.length())
        {
            if (Character.isWhitespace(surface.charAt(i)))
            {
                i++;
                continue;
            }
            // At least one character, so the loop always advances, even when no rule matches or a
            // rule matches the empty string.
            int end = i + 1;
            for (Pattern rule : rules)
            {
                // With the default region settings, ^ matches at i and a lookbehind cannot see
                // before i.
                Matcher m = rule.matcher(surface).region(i, surface.length());
                // The longest match wins whatever the rule order; on a tie the earlier rule's end
                // is kept.
                if (m.lookingAt() && m.end() > end)
                    end = m.end();
            }
            int id = constituents.size() + 1;
            String word = StringTool.addQuotes(surface.substring(i, end));
            Vector tokens = new Vector();
            // The end offset is inclusive. In "Il gatto", "Il" is 0..1 with id 1 and "gatto" is
            // 3..7 with id 2.
            tokens.add(new Token(id, word, i, end - 1, id));
            constituents.add(new SimpleConst(id, tokens, new Vector(), word, ""));
            i = end;
        }
        p.setConstituentList(constituents);
        return p;
    }

    /** The lines of a resource file, trimmed, without blank lines and comments (lines starting with %). */
    static Vector<String> readLines(String path) throws ProcessorException
    {
        Vector<String> lines = new Vector<String>();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8")))
        {
            for (String line = br.readLine(); line != null; line = br.readLine())
            {
                line = line.trim();
                // Lines are trimmed first, so an indented % line is a comment too, and a rule
                // cannot start or end with spaces or start with %.
                if (line.length() > 0 && !line.startsWith("%"))
                    lines.add(line);
            }
        }
        catch (IOException e)
        {
            // Only IOException is caught; a missing file arrives here as FileNotFoundException.
            throw new ProcessorException("Cannot read the resource " + path + ": " + e.getMessage());
        }
        return lines;
    }
}
