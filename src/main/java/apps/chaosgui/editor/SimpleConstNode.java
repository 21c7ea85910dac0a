/*
 * Viewer node for a simple constituent. It shows an editable surface, a type chosen from the text
 * language's morphological roles, and, optionally, tabs for the word's alternative lemmas. The
 * surface field goes through getSurfaceText and setSurfaceText, so the user edits text without
 * Prolog quotes while the constituent keeps the quoted form. refreshData copies the edits back and
 * asks the XDG panel to rebuild.
 */
package apps.chaosgui.editor;

import RTV.utils.StringTool;
import chaos.XDG.Constituent;
import chaos.XDG.Lemma;
import chaos.XDG.SimpleConst;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Shows a word: its surface, its type (POS tag) and, as the display options
 * say, the tabs of its alternative lemmas.
 */
public class SimpleConstNode extends ViewerNode {

    private LemmaTabsPanel _lemmaTabs;

    public SimpleConstNode(Constituent c, ComplxConstNode parent, ViewerNode leftSib, ViewerCanvas canvas, InfoProperties INFO_PROP) {
        super(c, parent, leftSib, canvas, INFO_PROP);

        _fieldsPanel.addFreeTextField("surface", this, "getSurfaceText", "setSurfaceText");
        _fieldsPanel.addComboStringField("type", c, "getType", "setType", getXDGPanel().getTextLanguage().getListOfMorphologicalRoles());
        _lemmaTabs = new LemmaTabsPanel(this, INFO_PROP);

        setColors();
        add(_fieldsPanel.getViewPanel(), BorderLayout.CENTER);
        // The lemma tabs are always built because the edit panel uses them. They appear inside the
        // node only when the display options ask for morphology.
        if (INFO_PROP.getSubconstMorphFlag())
            add(_lemmaTabs.getViewPanel(), BorderLayout.SOUTH);
        setSize(getPreferredSize());
    }

    /** The surface without its Prolog quotes (edited by the surface field). */
    public String getSurfaceText() {
        return _constituent.getSurfaceWithoutQuotes();
    }

    /**
     * Quotes are added back, with inner quotes doubled, so the constituent keeps its surface as a
     * Prolog quoted atom.
     */
    public void setSurfaceText(String s) {
        ((SimpleConst) _constituent).setSurface(StringTool.addQuotes(s));
    }

    public JPanel getEditPanel() {
        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.add(_fieldsPanel.getEditPanel(), BorderLayout.NORTH);
        panel.add(_lemmaTabs.getEditPanel(), BorderLayout.CENTER);
        return panel;
    }

    /** Writes the fields and the edited lemma list into the constituent. */
    public void refreshData() {
        _fieldsPanel.updateLabels();
        _lemmaTabs.updateLabels();
        Vector<Lemma> lemmas = new Vector<Lemma>();
        for (LemmaPanel lp : _lemmaTabs.getLemmaPanelVector()) {
            // Lemma ids are renumbered in tab order, so three tabs get ids 0, 1 and 2 whatever
            // their earlier ids were.
            lp.getLemma().setId(lemmas.size());
            lemmas.add(lp.getLemma());
        }
        ((SimpleConst) _constituent).setAlternativeLemmas(lemmas);
        // The rebuild comes last, so the redrawn panel sees the updated fields and lemmas.
        getXDGPanel().rebuild();
    }

    protected void setColors() {
        setBackground(ViewerColors.simpleBg);
        setLabelColor(isChunk() ? ViewerColors.topLevelLabel : ViewerColors.simpleLabel);
    }
}
