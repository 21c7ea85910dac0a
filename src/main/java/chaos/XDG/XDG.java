package chaos.XDG;

import RTV.utils.prologobj.PrologPredicate;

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

    // SKELETON: to be written
    public XDG(PrologPredicate pp, XDG inputXdg) throws Exception {
        throw new UnsupportedOperationException("SKELETON");
    }

    // SKELETON: to be written
    public PrologPredicate toPrologPredicate() {
        throw new UnsupportedOperationException("SKELETON");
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
