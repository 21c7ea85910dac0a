package RTV.utils.prologobj.plugins;

import RTV.utils.prologobj.PrologObject;

import se.sics.jasper.Prolog;
import se.sics.jasper.Term;

// SKELETON: to be written
public class JasperChaosWrapper
{
    public static Prolog prolog;

    public static void loadPrologFile(String file) throws Exception { throw new UnsupportedOperationException("SKELETON"); }
    public static boolean isACompletePrologProgram(String file) { throw new UnsupportedOperationException("SKELETON"); }
    public static PrologObject fromJasper(Term term) throws Exception { throw new UnsupportedOperationException("SKELETON"); }
    public static void retractAll() { throw new UnsupportedOperationException("SKELETON"); }
}
