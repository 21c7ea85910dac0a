/*
 * Draws one XDG as a panel with absolute positions and lets it be edited. rebuild throws away
 * every child component, recreates the nodes from the XDG's constituents and the links from its
 * ICDs, and then calls layoutItems. layoutItems decides which ICD links show, gives each one an
 * arc level, places the top-level nodes left to right with open sub-constituents stacked below
 * them, and then places the links. The toolbar actions read the current selection, change the XDG
 * model directly and then call rebuild, so views are never patched in place. The selection is
 * cleared by every rebuild and by a click on empty canvas.
 */
package apps.chaosgui.editor;

import RTV.swing.MouseClickListener;
import chaos.XDG.ComplxConst;
import chaos.XDG.Constituent;
import chaos.XDG.ConstituentList;
import chaos.XDG.Icd;
import chaos.XDG.Lemma;
import chaos.XDG.SimpleConst;
import chaos.XDG.XDG;
import chaos.alternatives.AvailableLanguage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The panel of an XDG: its top-level constituents in a row, the
 * sub-constituents of an open complex one below it, the ICDs as arcs above.
 * Items are selected by clicking their labels (at most two, in order); the
 * toolbar actions work on the selection and change the XDG.
 */
public class ViewerCanvas extends JPanel {

    /**
     * Pixel spacing: MARGIN surrounds the content, GAP separates top-level nodes, PADDING
     * separates stacked sub-nodes, and TEXT_LINE and LABEL_HEIGHT reserve room for the sentence
     * line above the arcs.
     */
    static final int MARGIN = 10, GAP = 30, PADDING = 8, TEXT_LINE = 20, LABEL_HEIGHT = 20;
    /**
     * The row of nodes is pushed down by ARC_BASE plus ARC_STEP for every arc level, so the
     * tallest arc fits above it.
     */
    static final int ARC_BASE = 16, ARC_STEP = 18;

    XDG _xdg;
    XDGEditorTab _tab;
    InfoProperties INFO_PROP;
    AvailableLanguage _language;
    // every node, sub-constituents before their parent
    Vector<ViewerNode> _nodes = new Vector<ViewerNode>();
    /**
     * Top-level nodes in XDG order; a node's index here is its column, which sets the arc levels.
     */
    Vector<ViewerNode> _top = new Vector<ViewerNode>();
    Vector<ViewerLink> _links = new Vector<ViewerLink>();
    /**
     * Selected items in click order, at most two; index 0 is the older one and acts as the
     * governor in addLink.
     */
    Vector<ViewerItem> _selection = new Vector<ViewerItem>();
    HashMap<Constituent, ViewerNode> _nodeOf = new HashMap<Constituent, ViewerNode>();

    public ViewerCanvas(XDG xdg, XDGEditorTab tab, InfoProperties INFO_PROP, AvailableLanguage language) {
        // The null layout means Swing never moves the children, and every position comes from
        // setLocation in layoutItems.
        super(null);
        _xdg = xdg;
        _tab = tab;
        this.INFO_PROP = INFO_PROP;
        _language = language;
        setBackground(ViewerColors.canvasBg);
        // Only clicks that land on the canvas itself, not on a child, reach this listener and
        // clear the selection.
        addMouseListener(new MouseClickListener() {
            public void mouseClicked(MouseEvent e) {
                clearSelection();
            }
        });
        // This must come after the fields are set, because rebuild reads _xdg, _tab and INFO_PROP.
        rebuild();
    }

    public XDG getXDG() {
        return _xdg;
    }

    public int getPadding() {
        return PADDING;
    }

    public AvailableLanguage getTextLanguage() {
        return _language;
    }

    public void addNode(ViewerNode node) {
        _nodes.add(node);
        _nodeOf.put(node.getConstituent(), node);
        // Index 0 puts each node at the front of the z-order, and Swing paints that component
        // last, so nodes are painted over links, which are appended at the end.
        add(node, 0);
    }

    public void addLink(ViewerLink link) {
        // rebuild passes LinkFactory's result straight in, and a null result is skipped, so that
        // ICD simply has no view.
        if (link == null) return;
        _links.add(link);
        add(link);
    }

    public ViewerNode getNode(Constituent c) {
        return _nodeOf.get(c);
    }

    /** Makes the views anew from the XDG, keeping open the complex nodes that were. */
    public void rebuild() {
        // The open state is keyed by the constituent object, so a complex node that was open stays
        // open after the views are recreated, as long as the same constituent is still in the XDG.
        HashMap<Constituent, Boolean> open = new HashMap<Constituent, Boolean>();
        for (ViewerNode n : _nodes)
            if (n instanceof ComplxConstNode) open.put(n.getConstituent(), ((ComplxConstNode) n).isExploded());
        removeAll();
        _nodes.clear();
        _top.clear();
        _links.clear();
        _selection.clear();
        _nodeOf.clear();

        _xdg.updateIcdReferences();
        ViewerNode prev = null;
        // prev hands each new node its left neighbour.
        for (Constituent c : _xdg.getSetOfConstituents()) {
            ViewerNode n = c instanceof ComplxConst ? new ComplxConstNode((ComplxConst) c, null, prev, this, INFO_PROP)
                    : new SimpleConstNode(c, null, prev, this, INFO_PROP);
            addNode(n);
            _top.add(n);
            prev = n;
        }
        // Walking from the end visits a parent before its sub-nodes, which were added before it.
        // The isVisible test then skips a sub-node hidden inside a closed parent, so a nested open
        // state comes back only if its parent was reopened earlier in the walk.
        for (int i = _nodes.size() - 1; i >= 0; i--) {
            Boolean o = open.get(_nodes.get(i).getConstituent());
            if (o != null && _nodes.get(i).isVisible()) ((ComplxConstNode) _nodes.get(i)).setExploded(o);
        }
        for (Icd icd : _xdg.getSetOfIcds())
            addLink(LinkFactory.newLink(icd, this));
        layoutItems();
    }

    /** Places nodes and links; hides the ICDs below the threshold. */
    public void layoutItems() {
        double threshold = _tab.getIcdThreshold();
        HashMap<IcdLink, Integer> levels = new HashMap<IcdLink, Integer>();
        int maxLevel = 0;
        for (ViewerLink l : _links) {
            if (!(l instanceof IcdLink)) continue;
            Icd icd = ((IcdLink) l).getIcd();
            ViewerNode gov = visibleNode(icd.getFrom()), dep = visibleNode(icd.getTo());
            // A link shows only if four conditions hold. The dependent must have a visible node.
            // The governor and dependent must not fall to the same visible node, as they do when
            // both sit inside one closed chunk. The governor must be visible, or absent for a root
            // ICD. The plausibility must reach the threshold, so a threshold of 0.5 hides an ICD
            // of 0.4.
            boolean show = dep != null && gov != dep && (gov != null || icd.getFrom() == null)
                    && icd.getPlausibility() >= threshold;
            l.setVisible(show);
            if (show && gov != null) {
                // The level grows with the column distance: columns 0 and 1 give level 0, columns
                // 1 and 4 give level 2, and nodes in the same column give max(0, -1), which is 0.
                int level = Math.max(0, Math.abs(column(gov) - column(dep)) - 1);
                levels.put((IcdLink) l, level);
                maxLevel = Math.max(maxLevel, level);
            }
        }
        // ICDs without a governor are drawn one level above the highest arc, so they rise over all
        // the others.
        int rootLevel = maxLevel + 1;
        // For example, maxLevel 2 gives rootLevel 3 and y = 10 + 20 + 20 + 16 + 54 = 120.
        int y = MARGIN + TEXT_LINE + LABEL_HEIGHT + ARC_BASE + ARC_STEP * rootLevel;

        int x = MARGIN;
        for (ViewerNode n : _top) {
            n.setLocation(x, y);
            // A complex node advances x by the width of its whole hierarchy, so the next chunk
            // clears its open sub-nodes.
            Rectangle r = n instanceof ComplxConstNode ? placeSubs((ComplxConstNode) n) : n.getBounds();
            x += r.width + GAP;
        }
        for (ViewerLink l : _links) {
            if (!l.isVisible()) continue;
            if (l instanceof IcdLink) {
                Icd icd = ((IcdLink) l).getIcd();
                Integer level = levels.get(l);
                ((IcdLink) l).place(visibleNode(icd.getFrom()), visibleNode(icd.getTo()), level == null ? rootLevel : level);
            } else {
                l.place();
            }
        }
        Rectangle all = new Rectangle();
        for (Component c : getComponents())
            if (c.isVisible()) all = all.union(c.getBounds());
        // The preferred size is the union of the visible children plus MARGIN, so the panel grows
        // to hold everything that layoutItems placed.
        setPreferredSize(new Dimension(all.x + all.width + MARGIN, all.y + all.height + MARGIN));
        revalidate();
        repaint();
    }

    private Rectangle placeSubs(ComplxConstNode n) {
        // Subs are stacked under the parent's box, each shifted right by the parent's
        // displacement, with PADDING between them. Hidden subs take no room, and open complex subs
        // recurse so that their own subs come first.
        int y = n.getY() + n.getHeight() + PADDING;
        for (ViewerNode s : n.getSubConstNodes()) {
            if (!s.isVisible()) continue;
            s.setLocation(n.getX() + n.getSubConstDisplacement(), y);
            Rectangle r = s instanceof ComplxConstNode ? placeSubs((ComplxConstNode) s) : s.getBounds();
            y += r.height + PADDING;
        }
        return n.getHierarcyBounds();
    }

    /** The node of the constituent, or of its nearest shown ancestor. */
    private ViewerNode visibleNode(Constituent c) {
        // A constituent inside a closed chunk is climbed up to its nearest visible ancestor, which
        // is where its ICDs are drawn; a null constituent or one without a node gives null.
        ViewerNode n = c == null ? null : _nodeOf.get(c);
        while (n != null && !n.isVisible()) n = n.getParentNode();
        return n;
    }

    /**
     * Climbs to the top-level ancestor and returns its index in _top, or -1 if it is not there.
     */
    private int column(ViewerNode n) {
        while (n.getParentNode() != null) n = n.getParentNode();
        return _top.indexOf(n);
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The status value 3 shows the "[validated]" prefix, and the words of the XDG are drawn
        // only when the sentence flag is on.
        String s = (_xdg.getStatus() == 3 ? "[validated] " : "") + (INFO_PROP.getSentenceFlag() ? TextShower.xdgText(_xdg) : "");
        g.setColor(Color.black);
        g.drawString(s, MARGIN, MARGIN + 12);
    }

    /** Adds the item to the selection (the oldest of two drops out); a selected complex node opens or closes. */
    public void selectItem(ViewerItem item) {
        // Clicking an item that is already selected leaves the selection unchanged: a complex node
        // toggles open or closed and the canvas is laid out again, while any other item does
        // nothing.
        if (_selection.contains(item)) {
            if (item instanceof ComplxConstNode) {
                ComplxConstNode n = (ComplxConstNode) item;
                n.setExploded(!n.isExploded());
                layoutItems();
            }
            return;
        }
        _selection.add(item);
        item.setSelected(true);
        // Selecting a third item drops the oldest, so selecting A, B and C leaves B and C, and B
        // then becomes the governor for addLink.
        if (_selection.size() > 2) _selection.remove(0).setSelected(false);
    }

    public void clearSelection() {
        for (ViewerItem i : _selection) i.setSelected(false);
        _selection.clear();
    }

    private ViewerNode selectedNode(int i) {
        // An out-of-range index or a selected link gives null, so actions that need nodes quietly
        // do nothing.
        if (i < 0 || i >= _selection.size() || !(_selection.get(i) instanceof ViewerNode)) return null;
        return (ViewerNode) _selection.get(i);
    }

    private ViewerNode lastSelectedNode() {
        return selectedNode(_selection.size() - 1);
    }

    /** The list that holds the node's constituent: the XDG's or the parent's. */
    private ConstituentList listOf(ViewerNode n) {
        if (n.getParentNode() == null) return _xdg.getSetOfConstituents();
        return ((ComplxConst) n.getParentNode().getConstituent()).getSubConstituents();
    }

    /**
     * Finds the highest id at any depth, so that max + 1 is unique in the whole tree; top-level
     * ids 1 and 2 plus a chunk 3 with subs 4 and 5 give 5, and the new id is 6.
     */
    private int maxId(ConstituentList l) {
        int m = 0;
        for (Constituent c : l) {
            m = Math.max(m, c.getId());
            if (c instanceof ComplxConst) m = Math.max(m, maxId(((ComplxConst) c).getSubConstituents()));
        }
        return m;
    }

    /** A new ICD from the first selected constituent (governor) to the second. */
    public void addLink() {
        ViewerNode gov = selectedNode(0), dep = selectedNode(1);
        if (gov == null || dep == null) return;
        // The new ICD gets the label "?" and plausibility 1.0, so it shows at any threshold up to
        // 1.0.
        _xdg.getSetOfIcds().add(new Icd(gov.getConstituent(), dep.getConstituent(), "?", 1.0f));
        rebuild();
    }

    /** A new word after the selected constituent, or at the end. */
    public void addConst() {
        // The id comes from the whole XDG even when the word goes into a chunk.
        SimpleConst c = new SimpleConst("'?'", XDG.UNKNOWN, maxId(_xdg.getSetOfConstituents()) + 1);
        Vector<Lemma> lemmas = new Vector<Lemma>();
        lemmas.add(new Lemma(0, "?", XDG.UNKNOWN, "", new Vector()));
        c.setAlternativeLemmas(lemmas);
        ViewerNode n = lastSelectedNode();
        if (n == null) {
            _xdg.getSetOfConstituents().add(c);
        } else {
            ConstituentList l = listOf(n);
            // The word is inserted right after the last selected node, in that node's own list,
            // which is either the top level or its parent chunk.
            l.add(l.indexOf(n.getConstituent()) + 1, c);
        }
        rebuild();
    }

    /** Deletes the selected ICDs, and the selected constituents with their ICDs. */
    public void deleteItem() {
        // A deleted constituent also loses every ICD touching it or its subs, and any head or
        // governor reference to it in its parent is cleared, so no reference to it is left behind.
        for (ViewerItem i : _selection) {
            if (i instanceof IcdLink) {
                _xdg.getSetOfIcds().remove(((IcdLink) i).getIcd());
            } else if (i instanceof ViewerNode) {
                ViewerNode n = (ViewerNode) i;
                listOf(n).remove(n.getConstituent());
                removeIcds(n.getConstituent());
                forgetInParent(n);
            }
        }
        rebuild();
    }

    /**
     * Recurses so that ICDs attached to sub-constituents at any depth go too.
     */
    private void removeIcds(Constituent c) {
        _xdg.getSetOfIcds().removeIcd(c);
        if (c instanceof ComplxConst)
            for (Constituent s : ((ComplxConst) c).getSubConstituents()) removeIcds(s);
    }

    private void forgetInParent(ViewerNode n) {
        if (n.getParentNode() == null) return;
        ComplxConst p = (ComplxConst) n.getParentNode().getConstituent();
        // Compares by identity, the same way the head and governor are set.
        if (p.getHead() == n.getConstituent()) p.setHead(null);
        if (p.getGov() == n.getConstituent()) p.setGov(null);
    }

    /** Joins two adjacent selected constituents into a new complex one. */
    public void joinConst() {
        ViewerNode a = selectedNode(0), b = selectedNode(1);
        // Both selections must be nodes in the same list, which means they share a parent node or
        // are both top-level.
        if (a == null || b == null || a.getParentNode() != b.getParentNode()) return;
        ConstituentList l = listOf(a);
        int i = l.indexOf(a.getConstituent()), j = l.indexOf(b.getConstituent());
        // The two must be neighbours: positions 2 and 3 can be joined, but 2 and 4 cannot.
        if (Math.abs(i - j) != 1) return;
        int k = Math.min(i, j);
        ConstituentList subs = new ConstituentList();
        subs.add(l.get(k));
        subs.add(l.get(k + 1));
        ComplxConst chunk = new ComplxConst("?", subs);
        chunk.setId(maxId(_xdg.getSetOfConstituents()) + 1);
        l.remove(k + 1);
        // For [a, b, c, d], joining b and c removes index 2 and overwrites index 1, giving [a, [b
        // c], d]. The chunk gets type "?" and no head or governor.
        l.set(k, chunk);
        rebuild();
    }

    /** Puts the sub-constituents of the selected complex one in its place; its own ICDs go. */
    public void splitConst() {
        ViewerNode n = lastSelectedNode();
        if (!(n instanceof ComplxConstNode)) return;
        ComplxConst c = (ComplxConst) n.getConstituent();
        ConstituentList l = listOf(n);
        int k = l.indexOf(c);
        l.remove(k);
        // [a, [b c], d] becomes [a, b, c, d]; only the ICDs of the chunk itself are removed, while
        // those on b and c stay.
        l.addAll(k, c.getSubConstituents());
        _xdg.getSetOfIcds().removeIcd(c);
        forgetInParent(n);
        rebuild();
    }

    public void setHead() {
        ViewerNode n = lastSelectedNode();
        // A top-level node has no parent chunk, so it cannot become a head.
        if (n == null || n.getParentNode() == null) return;
        ((ComplxConst) n.getParentNode().getConstituent()).setHead(n.getConstituent());
        rebuild();
    }

    public void setGov() {
        ViewerNode n = lastSelectedNode();
        // A top-level node has no parent chunk, so it cannot become a governor.
        if (n == null || n.getParentNode() == null) return;
        ((ComplxConst) n.getParentNode().getConstituent()).setGov(n.getConstituent());
        rebuild();
    }

    public void setStatus(int status) {
        // The status only changes the header text, so a repaint is enough and no rebuild is
        // needed.
        _xdg.setStatus(status);
        repaint();
    }

    /** The display options changed: every XDG of the tab is drawn anew. */
    public void setInfoProperties() {
        // Each canvas that the tab returns is rebuilt, because the label texts are computed from
        // INFO_PROP only when the nodes are created.
        for (ViewerCanvas c : _tab.getCanvases()) c.rebuild();
    }
}
