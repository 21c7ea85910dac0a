package se.sics.jasper;

/**
 * Stand-in for SICStus Jasper's Term (see Prolog): opaque to CHAOS, it holds
 * a tuProlog term, read by JasperChaosWrapper.fromJasper.
 */
public class Term
{
    private final alice.tuprolog.Term term;

    Term(alice.tuprolog.Term term)
    {
        this.term = term;
    }

    public alice.tuprolog.Term getTerm()
    {
        return term;
    }
}
