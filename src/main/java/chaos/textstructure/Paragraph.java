package chaos.textstructure;

import chaos.XDG.ConstituentList;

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

    // SKELETON: to be written
    public void splitterInSentences() {
        throw new UnsupportedOperationException("SKELETON");
    }
}
