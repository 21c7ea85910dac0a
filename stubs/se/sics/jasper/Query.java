package se.sics.jasper;

import alice.tuprolog.SolveInfo;
import alice.tuprolog.Var;

import java.util.Map;

/**
 * Stand-in for SICStus Jasper's Query (see Prolog): an open query on the
 * tuProlog engine, solved one solution at a time.
 */
public class Query
{
    private final alice.tuprolog.Prolog engine;
    private final alice.tuprolog.Term goal;
    private final Map bindings;
    private SolveInfo info;

    Query(alice.tuprolog.Prolog engine, alice.tuprolog.Term goal, Map bindings)
    {
        this.engine = engine;
        this.goal = goal;
        this.bindings = bindings;
    }

    /** Finds the next solution; on success the bindings map holds its variables. */
    public boolean nextSolution() throws Exception
    {
        if (info == null)
            info = engine.solve(goal);
        else if (info.hasOpenAlternatives())
            info = engine.solveNext();
        else
            return false;
        if (!info.isSuccess())
            return false;
        if (bindings != null)
            for (Var v : info.getBindingVars())
                if (!v.getOriginalName().startsWith("_"))
                    bindings.put(v.getOriginalName(), new Term(v.getTerm()));
        return true;
    }

    public void close() throws Exception
    {
        engine.solveEnd();
    }
}
