package chaos.processors.PMFilterImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;

/**
 * The rules of a PM filter rule file: one a line, <code>POS CATEGORY
 * [FEATURES]</code> (no FEATURES = ""), lines starting with % are comments.
 * In regole a rule says that a lemma of that category whose features match
 * the FEATURES regular expression is compatible with the POS tag; in regdef
 * the first rule of a POS tag gives the category and features of the lemma
 * of a word the morphological analyser does not know.
 */
public class Rules
{
    Vector<Rule> rules = new Vector<Rule>();

    public void load(BufferedReader br) throws IOException
    {
        for (String line = br.readLine(); line != null; line = br.readLine())
        {
            line = line.trim();
            if (line.length() == 0 || line.startsWith("%"))
                continue;
            String[] f = line.split("\\s+");
            rules.add(new Rule(f[0], f[1], f.length > 2 ? f[2] : ""));
        }
    }

    /** The rules for a POS tag. */
    public Rules activate(String pos)
    {
        Rules active = new Rules();
        for (Rule r : rules)
            if (r.getpos().equals(pos))
                active.rules.add(r);
        return active;
    }

    /** True if a lemma with this category and features is compatible with the POS tag. */
    public boolean activate(String pos, String synt, String morph)
    {
        for (Rule r : rules)
            if (r.getpos().equals(pos) && r.matches(synt, morph))
                return true;
        return false;
    }

    /** The first rule for a POS tag, or null. */
    public Rule getrule(String pos)
    {
        for (Rule r : rules)
            if (r.getpos().equals(pos))
                return r;
        return null;
    }
}
