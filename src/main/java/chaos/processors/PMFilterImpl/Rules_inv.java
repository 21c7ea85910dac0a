package chaos.processors.PMFilterImpl;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * The rules of regdefinv, in the line format of {@link Rules}, read the
 * other way: the POS tag of a lemma is the one of the first rule for its
 * category whose FEATURES expression its features match.
 */
public class Rules_inv
{
    private Rules rules = new Rules();

    public void load(BufferedReader br) throws IOException
    {
        rules.load(br);
    }

    /** The POS tag for a lemma category and features, or null. */
    public String retpost(String synt, String morph)
    {
        for (Rule r : rules.rules)
            if (r.matches(synt, morph))
                return r.getpos();
        return null;
    }
}
