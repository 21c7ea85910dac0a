package RTV.utils.prologobj.plugins;

import RTV.utils.StringTool;
import RTV.utils.prologobj.PrologArguments;
import RTV.utils.prologobj.PrologList;
import RTV.utils.prologobj.PrologObject;
import RTV.utils.prologobj.PrologPredicate;
import RTV.utils.prologobj.PrologValue;

import alice.tuprolog.Struct;
import alice.tuprolog.Var;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import se.sics.jasper.Prolog;
import se.sics.jasper.Query;
import se.sics.jasper.Term;

/**
 * The Prolog engine shared by the CHAOS processors (through the Jasper
 * interface), and the reading of its answers as RTV.utils.prologobj objects.
 */
public class JasperChaosWrapper
{
    /** The Prolog engine; also the lock of its callers. */
    public static Prolog prolog = new Prolog();

    /** The files consulted since the last reset. */
    private static HashSet<String> loaded = new HashSet<String>();

    /**
     * Consults a Prolog file into the engine; as with SICStus, loading it
     * again does not duplicate its clauses (here: it is not read again).
     */
    public static void loadPrologFile(String file) throws Exception
    {
        // Files are known by the path string as given, so the same file under another path is
        // consulted again.
        if (loaded.contains(file))
            return;
        // The path is quoted so that slashes and dots stay inside one atom.
        Query query = prolog.openPrologQuery("consult(" + StringTool.addQuotes(file) + ").", new HashMap());
        try {
            // A failed consult is not recorded, so a later call tries the file again.
            if (!query.nextSolution())
                throw new Exception("Prolog: cannot load " + file);
            loaded.add(file);
        } finally {
            // The query is closed on both success and failure.
            query.close();
        }
    }

    /**
     * A program is complete when it says so with the fact
     * <code>complete_program.</code> at the start of a line; otherwise its
     * callers load the rule files it needs after it.
     */
    public static boolean isACompletePrologProgram(String file)
    {
        try {
            // (?s) lets . cross newlines, and matches() covers the whole text, so the fact must
            // start the file or follow a newline. "x.\ncomplete_program.\n" matches; "%
            // complete_program." and "complete_programs." do not. A file that cannot be read
            // counts as incomplete.
            return new String(Files.readAllBytes(Paths.get(file)), "UTF-8").matches("(?s)(.*\n)?complete_program\\..*");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A compound term gives a PrologPredicate (a ','/2 chain a tuple, functor
     * ""; ':'/2 the ':' operator), a list a PrologList, an atom or number a
     * PrologValue (an atom quoted when it has to be), an unbound variable a
     * variable PrologValue.
     */
    public static PrologObject fromJasper(Term term) throws Exception
    {
        if (term == null)
            throw new Exception("Prolog: no answer");
        return fromTuProlog(term.getTerm());
    }

    private static PrologObject fromTuProlog(alice.tuprolog.Term t)
    {
        // Dereferences a bound variable, so only unbound variables reach the Var case.
        t = t.getTerm();
        if (t instanceof Var)
            return new PrologValue(t.toString(), PrologValue.VARIABLE);
        // Numbers are not Structs; they become PLAIN values of their printed text.
        if (!(t instanceof Struct))
            return new PrologValue(t.toString());
        Struct s = (Struct) t;
        // Tested before arity 0 because the empty list is a Struct of arity 0; [] gives an empty
        // PrologList, not an atom.
        if (s.isList()) {
            PrologList list = new PrologList();
            for (Iterator<? extends alice.tuprolog.Term> it = s.listIterator(); it.hasNext();)
                list.add(fromTuProlog(it.next()));
            return list;
        }
        String name = s.getName();
        if (s.getArity() == 0)
            return new PrologValue(name.matches("[a-z][a-zA-Z0-9_]*") ? name : StringTool.addQuotes(name));
        PrologArguments args = new PrologArguments();
        // (a,b,c) is ','(a,','(b,c)): the loop walks the right-hand arguments, giving the
        // arguments a, b, c and the functor "".
        if (isTuple(s)) {
            name = "";
            alice.tuprolog.Term rest = s;
            for (; isTuple(rest); rest = ((Struct) rest).getArg(1).getTerm())
                args.add(fromTuProlog(((Struct) rest).getArg(0)));
            // The last element of the chain is whatever ends it and is not itself a ',' term.
            args.add(fromTuProlog(rest));
        } else {
            for (int i = 0; i < s.getArity(); i++)
                args.add(fromTuProlog(s.getArg(i)));
        }
        return new PrologPredicate(name, args);
    }

    private static boolean isTuple(alice.tuprolog.Term t)
    {
        return t instanceof Struct && ((Struct) t).getArity() == 2 && ((Struct) t).getName().equals(",");
    }

    /** Resets the engine: every loaded program is forgotten. */
    public static void retractAll()
    {
        // Loaded is cleared with the engine so that files are consulted again into the new one.
        prolog = new Prolog();
        loaded.clear();
    }
}
