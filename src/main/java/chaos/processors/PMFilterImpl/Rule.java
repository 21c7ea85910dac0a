package chaos.processors.PMFilterImpl;

/**
 * A line of the PM filter rule files: a POS tag, a lemma category and
 * morphological features (a regular expression, or, in regdef, the
 * features to give).
 */
public class Rule
{
    private String pos;
    private String synt;
    private String morp;

    public Rule(String pos, String synt, String morp)
    {
        this.pos = pos;
        this.synt = synt;
        this.morp = morp;
    }

    public String getpos()
    {
        return pos;
    }

    public String getsynt()
    {
        return synt;
    }

    public String getmorp()
    {
        return morp;
    }

    /** True if the rule is for this category and the features match its expression. */
    public boolean matches(String synt, String morph)
    {
        return this.synt.equals(synt) && morph.matches(morp);
    }
}
