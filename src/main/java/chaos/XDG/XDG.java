package chaos.XDG;

import RTV.utils.StringTool;
import RTV.utils.prologobj.PrologArguments;
import RTV.utils.prologobj.PrologList;
import RTV.utils.prologobj.PrologObject;
import RTV.utils.prologobj.PrologPredicate;
import RTV.utils.prologobj.PrologSequence;
import RTV.utils.prologobj.PrologValue;

import java.io.Serializable;

/**
 * An eXtended Dependency Graph: the constituents of a sentence and the
 * inter-constituent dependencies (ICDs) among them.
 */
public class XDG implements Serializable {

    /** Lemma type of a word the morphological analyser does not know. */
    public static String UNKNOWN = "UNKNOWN";

    private ConstituentList setOfConstituents;
    private IcdList setOfIcds;
    /** Annotation status (the editor's validate sets 3). */
    private int status;

    public XDG() {
        this(new ConstituentList(), new IcdList());
    }

    public XDG(ConstituentList constituents, IcdList icds) {
        this.setOfConstituents = constituents;
        this.setOfIcds = icds;
    }

    /**
     * Reads the chunker's answer
     * <code>xdg([chunk(Type,[Id...],HeadId,GovId)...],Icds)</code> on the
     * input XDG: each chunk becomes a ComplxConst of the input's constituents
     * with those ids, with an id above all the input's; the ICDs are the
     * input's.
     */
    public XDG(PrologPredicate pp, XDG inputXdg) throws Exception {
        this(new ConstituentList(), inputXdg.getSetOfIcds());
        ConstituentList in = inputXdg.getSetOfConstituents();
        int id = 0;
        for (Constituent c : in)
            id = Math.max(id, c.getId());
        for (Constituent c : in.getSimpleConstituentList())
            id = Math.max(id, c.getId());
        PrologSequence chunks = (PrologSequence) pp.get(0);
        for (int i = 0; i < chunks.size(); i++) {
            PrologPredicate chunk = (PrologPredicate) chunks.get(i);
            ConstituentList subs = new ConstituentList();
            PrologSequence ids = (PrologSequence) chunk.get(1);
            for (int j = 0; j < ids.size(); j++)
                subs.add(byId(in, ids.get(j)));
            ComplxConst c = new ComplxConst(((PrologValue) chunk.get(0)).getValue(), subs);
            c.setId(++id);
            c.setHead(byId(in, chunk.get(2)));
            c.setGov(byId(in, chunk.get(3)));
            setOfConstituents.add(c);
        }
    }

    private static Constituent byId(ConstituentList in, PrologObject id) throws Exception {
        Constituent c = in.getById(Integer.parseInt(((PrologValue) id).getValue()));
        if (c == null)
            throw new Exception("XDG from Prolog: no constituent " + id);
        return c;
    }

    /**
     * The XDG's Prolog form, the chunker's input:
     * <code>xdg([c(Id,Type,Surface,[l(Lemma,Type,Morph)...])...],[icd(From,To,Type,Plaus)...])</code>,
     * atoms quoted where needed.
     */
    public PrologPredicate toPrologPredicate() {
        PrologList cs = new PrologList();
        for (Constituent c : setOfConstituents) {
            PrologList lemmas = new PrologList();
            for (Object o : c.getAlternativeLemmas()) {
                Lemma l = (Lemma) o;
                lemmas.add(term("l", value(l.getSurface()), value(l.getType()), value(l.getMorphologicalFeatures())));
            }
            cs.add(term("c", value("" + c.getId()), value(c.getType()),
                    value(StringTool.addQuotes(c.getSurfaceWithoutQuotes())), lemmas));
        }
        PrologList icds = new PrologList();
        for (Icd icd : setOfIcds)
            icds.add(term("icd", value("" + icd.getFromId()), value("" + icd.getToId()), value(icd.getType()),
                    value("" + icd.getPlausibility())));
        return term("xdg", cs, icds);
    }

    private static PrologValue value(String s) {
        return new PrologValue(s == null ? "" : s);
    }

    private static PrologPredicate term(String functor, PrologObject... args) {
        PrologArguments a = new PrologArguments();
        for (PrologObject o : args)
            a.add(o);
        return new PrologPredicate(functor, a);
    }

    public ConstituentList getSetOfConstituents() {
        return setOfConstituents;
    }

    public void setSetOfConstituents(ConstituentList constituents) {
        this.setOfConstituents = constituents;
    }

    public IcdList getSetOfIcds() {
        return setOfIcds;
    }

    public void setSetOfIcds(IcdList icds) {
        this.setOfIcds = icds;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Points each ICD at the constituents its ids name (id 0 is the root). */
    public void updateIcdReferences() {
        for (Icd icd : setOfIcds) {
            icd.from = icd.fromId == 0 ? null : setOfConstituents.getById(icd.fromId);
            icd.to = setOfConstituents.getById(icd.toId);
        }
    }
}
