package se.sics.jasper;

import java.util.Map;

/**
 * Stand-in for SICStus Prolog's Java interface (Jasper), which cannot be had:
 * a Prolog engine handed to tuProlog. In Jasper an interface got from
 * Jasper.newProlog(); here a class. Only the members CHAOS calls.
 */
public class Prolog
{
    private final alice.tuprolog.Prolog engine = new alice.tuprolog.Prolog();

    /**
     * Opens a query on the goal (final '.' allowed); nothing runs before
     * nextSolution(), which puts the solution's bindings (variable name ->
     * Term) in the map.
     */
    public Query openPrologQuery(String goal, Map bindings) throws Exception
    {
        String g = goal.trim();
        if (g.endsWith("."))
            g = g.substring(0, g.length() - 1);
        // Entries already in the map are not bound into the goal here, unlike Jasper, which takes
        // them as input values for the goal's variables.
        return new Query(engine, engine.toTerm(g), bindings);
    }
}
