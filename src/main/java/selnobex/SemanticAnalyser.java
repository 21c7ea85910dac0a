/*
 * Runs a Prolog semantic analysis through the Jasper wrapper and renders its answer as XML.
 * initialize must be called first: it loads the Prolog code, any world model files, the XDG-to-QLF
 * converter and the shallow sense adder. run(Text) sends a document descriptor, then one semantics
 * call per XDG numbered by paragraph and position, then the query run, whose result Prolog2XML
 * turns into nested elements. Every query goes through run(String), which holds the lock on the
 * shared Prolog engine while it asks for the first solution.
 */
package selnobex;

import RTV.utils.prologobj.PrologList;
import RTV.utils.prologobj.PrologPredicate;
import RTV.utils.prologobj.PrologValue;
import RTV.utils.prologobj.plugins.JasperChaosWrapper;

import chaos.XDG.XDG;
import chaos.XDG.plugins.XDGtoQLF.XDGtoQLF;
import chaos.processors.ProcessorException;
import chaos.processors.ShallowSenseAdder;
import chaos.textstructure.Paragraph;
import chaos.textstructure.Text;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import se.sics.jasper.Query;
import se.sics.jasper.Term;

public class SemanticAnalyser {

    XDGtoQLF xdftoqlf = null;
    ShallowSenseAdder ssa = null;

    public SemanticAnalyser() {
        System.out.println("Creation....  Semantics ");
    }

    public void initialize() throws ProcessorException {
        try {
            System.out.println("Init Prolog Selnobex Code");
            JasperChaosWrapper.loadPrologFile(System.getProperty("LASIE_SelnoBex_PrologCode"));
            // World model files are loaded only when the main code is not a complete program. The
            // list is split on commas or semicolons, and each entry is either a file path or the
            // name of a system property holding one.
            if (!JasperChaosWrapper.isACompletePrologProgram(System.getProperty("LASIE_SelnoBex_PrologCode"))) {
                StringTokenizer st = new StringTokenizer(System.getProperty("LASIE_SelnoBex_WorldModel"), ",;");
                while (st.hasMoreTokens()) {
                    String target = st.nextToken();
                    if (new File(target).exists()) {
                        JasperChaosWrapper.loadPrologFile(target);
                    } else {
                        if (System.getProperty(target) != null) {
                            JasperChaosWrapper.loadPrologFile(System.getProperty(target));
                        } else {
                            throw new ProcessorException("SelnoBex", "file " + target + " does not exist");
                        }
                    }
                }
            }
            xdftoqlf = new XDGtoQLF(System.getProperty("Chaos_XDGtoQLF_rules"));
            ssa = new ShallowSenseAdder();
            ssa.initialize();
        } catch (Exception e) {
            e.printStackTrace();
            // ProcessorExceptions pass through unchanged; any other exception is wrapped with its
            // text.
            throw e instanceof ProcessorException ? (ProcessorException) e : new ProcessorException("SelnoBex", "initialization failed: " + e);
        }
    }

    @Override
    public void finalize() throws ProcessorException {
    }

    public String run(Text text) throws ProcessorException, Exception {
                        
        run("doc_descriptor(12)");

        Vector<Paragraph> p = text.getParagraphs();
        if (p != null) {
            for (int i = 0; i < p.size(); i++) {
                Vector xdgs = p.elementAt(i).getXdgs();
                if (xdgs != null) {
                    for (int j = 0; j < xdgs.size(); j++) {
                        XDG xdg = (XDG) xdgs.elementAt(j);
                        xdg = ssa.run(xdg);
                        String input = xdftoqlf.run(xdg).toPrologString();
                        System.out.println("QLF:\n" + input);
                        // Numbering is 1-based: the second XDG of the first paragraph is sent as
                        // sentence_n:2, section_n:1.
                        run("semantics(sentence_n:" + (j + 1) + ", section_n:" + (i+1) + ", type:body, [" + input + "])");
                    }
                }
            }
        }
        PrologPredicate output = run("run");
        return Prolog2XML(output);
    }

    /**
     * Wraps the input as j_selnobex(input,OUT), takes only the first solution and converts the OUT
     * binding. Locking the shared engine keeps queries from other threads from interleaving, and
     * the query is closed even when conversion fails. Any failure becomes a ProcessorException.
     */
    public PrologPredicate run(String input) throws ProcessorException {
        System.out.println("DS: " + input);
        HashMap WayMap = new HashMap();
        PrologPredicate pp = null;
        try {
            synchronized (JasperChaosWrapper.prolog) {
                Query query = JasperChaosWrapper.prolog.openPrologQuery("j_selnobex(" + input + ",OUT).", WayMap);
                try {
                    query.nextSolution();
                    pp = (PrologPredicate) JasperChaosWrapper.fromJasper((Term) WayMap.get("OUT"));
                } finally {
                    query.close();
                }
            }
            return pp;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ProcessorException("Semantic Analyser", "Prolog Failure!");
        }
    }

    private String PrologString2XML(String prologPredicate) throws ProcessorException {
        PrologPredicate element = new PrologPredicate(prologPredicate);
        return Prolog2XML(element);
    }

    /**
     * Expects a predicate whose first argument lists attribute predicates and whose second lists
     * children. For example doc([id('a<b')],[text(x),p([],[])]) yields <DOC ID='a&lt;b'>x, a new
     * line, <P></P>, then </DOC>.
     */
    private String Prolog2XML(PrologPredicate element) throws ProcessorException {
        String output = "<" + element.getName().toUpperCase();
        Enumeration attributes = ((PrologList) element.getArguments().get(0)).elements();
        while (attributes.hasMoreElements()) {
            Object attObj = attributes.nextElement();
            if (attObj instanceof PrologPredicate) {
                PrologPredicate att = (PrologPredicate) attObj;
                // Each attribute needs exactly one argument, and that argument must be a plain
                // value.
                if (att.getArguments().size() == 0 || att.getArguments().size() > 1) {
                    throw new ProcessorException(att.getName() + " is not a correct XML argument");
                }
                if (!(att.getArguments().get(0) instanceof PrologValue)) {
                    throw new ProcessorException(att.getName() + " is not a correct XML argument");
                }
                output = output + " " + att.getName().toUpperCase() + "='"+escapeXML(((PrologValue) att.getArguments().get(0)).getValue())+"'";                
            } else {
                // Entries that are not predicates add the literal marker ERRORE instead of
                // failing.
                output = output + "ERRORE";
            }
        }
        output = output + ">";
        Enumeration sons = ((PrologList)element.getArguments().get(1)).elements();
        while (sons.hasMoreElements()) {
            Object sonObj = sons.nextElement();
            if (sonObj instanceof PrologPredicate) {
                PrologPredicate son = (PrologPredicate) sonObj;
                // A child named text becomes escaped character data; any other child becomes a
                // nested element on its own line.
                if (son.getName().equals("text")) {
                    if (son.getArguments().size() == 0 || son.getArguments().size() > 1) {
                        throw new ProcessorException("While compiling the XML, an uncorrect text area has been found");
                    }
                    if (!(son.getArguments().get(0) instanceof PrologValue)) {
                        throw new ProcessorException("While compiling the XML, an uncorrect text area has been found");
                    }
                    output = output + escapeXML(((PrologValue) son.getArguments().get(0)).getValue());
                } else {
                    output = output +"\n"+ Prolog2XML(son);
                }
            } else {
                output = output + "ERRORE";
            }
        }
        output = output + "</" + element.getName().toUpperCase() + ">";
        return output;
    }

    /**
     * & is replaced first so the entities added by later replacements are not escaped again; ' is
     * escaped because attribute values are quoted with it.
     */
    private static String escapeXML(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;");
    }
}
