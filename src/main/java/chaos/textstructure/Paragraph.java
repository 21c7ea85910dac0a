package chaos.textstructure;

import chaos.XDG.Constituent;
import chaos.XDG.ConstituentList;
import chaos.XDG.Icd;
import chaos.XDG.IcdList;
import chaos.XDG.XDG;

import java.io.Serializable;
import java.util.Vector;

/**
 * A paragraph of a Text: its surface, its constituents once tokenized, and
 * its XDGs (one per sentence once split).
 */
public class Paragraph implements Serializable {

    private int id;
    private String surface = "";
    private ConstituentList constituentList;
    private Vector xdgs = new Vector();

    public Paragraph() {
    }

    public Paragraph(String surface) {
        this.surface = surface;
    }

    public Paragraph(ConstituentList constituents) {
        this.constituentList = constituents;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSurface() {
        return surface;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }

    public ConstituentList getConstituentList() {
        return constituentList;
    }

    public void setConstituentList(ConstituentList constituents) {
        this.constituentList = constituents;
    }

    public Vector getXdgs() {
        return xdgs;
    }

    public void setXdgs(Vector xdgs) {
        this.xdgs = xdgs;
    }

    /**
     * Splits the paragraph into one XDG per sentence, after each constituent
     * that is a sentence-final punctuation mark (. ! ?); each XDG keeps the
     * ICDs whose two ends fall in it. The constituents are those of its one
     * XDG, or its constituent list when it has no XDG; a paragraph with
     * several XDGs is left as it is.
     */
    public void splitterInSentences() {
        ConstituentList all = constituentList;
        IcdList icds = new IcdList();
        if (xdgs.size() > 1 || (xdgs.isEmpty() && constituentList == null))
            return;
        if (xdgs.size() == 1) {
            all = ((XDG) xdgs.get(0)).getSetOfConstituents();
            icds = ((XDG) xdgs.get(0)).getSetOfIcds();
        }
        Vector<ConstituentList> sentences = new Vector<ConstituentList>();
        ConstituentList sentence = new ConstituentList();
        for (Constituent c : all) {
            sentence.add(c);
            if (c.getSurfaceWithoutQuotes().matches("[.!?]")) {
                sentences.add(sentence);
                sentence = new ConstituentList();
            }
        }
        if (!sentence.isEmpty() || sentences.isEmpty())
            sentences.add(sentence);
        if (sentences.size() == 1 && xdgs.size() == 1)
            return;
        Vector split = new Vector();
        for (ConstituentList cl : sentences) {
            IcdList il = new IcdList();
            for (Icd icd : icds)
                if ((icd.getFromId() == 0 || cl.getById(icd.getFromId()) != null) && cl.getById(icd.getToId()) != null)
                    il.add(icd);
            split.add(new XDG(cl, il));
        }
        xdgs = split;
    }
}
