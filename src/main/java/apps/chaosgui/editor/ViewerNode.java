/*
 * Base class for a box showing one constituent on the canvas, holding its constituent, its parent
 * node and its left sibling. The constructor builds a top label whose text depends on the display
 * flags: an id, the words of a complex constituent, and head or governor marks. Clicks on the
 * label go to NodeLabelListener, which selects the node, and clicks on the box go to
 * EditItemListener. Subclasses supply the colours, and updateLook draws the border from the
 * selection state.
 */
package apps.chaosgui.editor;

import chaos.XDG.ComplxConst;
import chaos.XDG.Constituent;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * A box showing a constituent: a label (id, head/governor marks) that
 * selects it, and its fields; a click on the box opens its edit form.
 */
public abstract class ViewerNode extends ViewerItem {

    protected Constituent _constituent;
    protected ComplxConstNode _parent;
    protected ViewerNode _leftSibling;
    protected InfoProperties INFO_PROP;
    protected JLabel _label;

    public ViewerNode(Constituent c, ComplxConstNode parent, ViewerNode leftSibling, ViewerCanvas canvas, InfoProperties INFO_PROP) {
        super(canvas, EditablePanel.EditablePanelLayout.CONSTITUENT);
        _constituent = c;
        _parent = parent;
        _leftSibling = leftSibling;
        this.INFO_PROP = INFO_PROP;

        setLayout(new BorderLayout(2, 2));
        _label = new JLabel(labelText());
        _label.setOpaque(true);
        _label.setHorizontalAlignment(JLabel.CENTER);
        _label.addMouseListener(new NodeLabelListener(this));
        add(_label, BorderLayout.NORTH);
        addMouseListener(new EditItemListener(this));
        updateLook();
    }

    private String labelText() {
        // Top-level chunks and sub-constituents use separate id flags; a chunk with id 7 and the
        // chunk flag on reads "id 7".
        boolean showId = isChunk() ? INFO_PROP.getChunkIdFlag() : INFO_PROP.getSubconstIdFlag();
        String text = showId ? "id " + _constituent.getId() : "";
        if (_constituent instanceof ComplxConst)
            for (Constituent s : ((ComplxConst) _constituent).getSimpleConstituentList())
                text += " " + s.getSurfaceWithoutQuotes();
        text = text.trim();
        // A label that would be empty, such as a simple constituent with its id hidden, shows "-".
        if (text.isEmpty()) text = "-";
        if (_parent != null) {
            ComplxConst p = (ComplxConst) _parent.getConstituent();
            // These are identity checks against the parent chunk, so one node can read "x [head]
            // [gov]".
            if (p.getHead() == _constituent) text += " [head]";
            if (p.getGov() == _constituent) text += " [gov]";
        }
        return text;
    }

    public Constituent getConstituent() {
        return _constituent;
    }

    public ComplxConstNode getParentNode() {
        return _parent;
    }

    /** True for a constituent at the top level of the XDG. */
    public boolean isChunk() {
        return _parent == null;
    }

    public void setLabelColor(Color c) {
        _label.setBackground(c);
    }

    protected abstract void setColors();

    /** Fits the box to its content and lays the canvas out again. */
    public void rescale() {
        // After resizing, the whole canvas is laid out again so that its neighbours and links move
        // to fit.
        setSize(getPreferredSize());
        getXDGPanel().layoutItems();
    }

    protected void updateLook() {
        // Selected wins over highlighted, and with neither the border is grey.
        Color c = _selected ? ViewerColors.selected : _highlighted ? ViewerColors.highlighted : ViewerColors.border;
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(c, 2),
                BorderFactory.createEmptyBorder(2, 2, 2, 2)));
    }
}
