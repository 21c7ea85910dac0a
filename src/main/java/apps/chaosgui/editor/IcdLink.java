/*
 * Draws one ICD as an angular arc on the viewer canvas and lets its type and plausibility be
 * edited. The constructor puts a small square handle beside the field labels: clicks on the handle
 * select the link, and clicks on the labels open its editor. place must run with the laid-out
 * nodes before painting. It computes the arc corners in canvas coordinates and sizes the component
 * to cover the arc plus the label above it. paintComponent draws in local coordinates.
 */
package apps.chaosgui.editor;

import chaos.XDG.Icd;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * An ICD drawn as an arc from its governor (null: the root) to its dependent,
 * labelled with its type and plausibility. The small square selects it, the
 * labels open its edit form.
 */
public class IcdLink extends ViewerLink {

    private Icd _icd;
    private JPanel _box;
    private JLabel _handle;
    // arc corners in canvas coordinates
    private int _x1, _y1, _x2, _y2, _top;

    public IcdLink(Icd icd, ViewerCanvas c) {
        // from and to stay null here; place sets them from the nodes on screen.
        super(null, null, c);
        _icd = icd;
        _fieldsPanel.addFreeTextField("type", icd, "getType", "setType");
        // The spinner edits plausibility through this link's text getter and setter, which convert
        // between float and string, from 0 to 1 in steps of 0.05.
        _fieldsPanel.addField(new EditableDoubleSpinnerField(this, "plausibility", this, "getPlausibilityText", "setPlausibilityText", 0.0, 1.0, 0.05));

        _handle = new JLabel();
        _handle.setOpaque(true);
        _handle.setPreferredSize(new Dimension(9, 9));
        _handle.addMouseListener(new NodeLabelListener(this));
        JPanel view = _fieldsPanel.getViewPanel();
        view.addMouseListener(new EditItemListener(this));
        _box = new JPanel(new BorderLayout(2, 0));
        _box.setOpaque(false);
        _box.add(_handle, BorderLayout.WEST);
        _box.add(view, BorderLayout.CENTER);
        add(_box);
        updateLook();
    }

    public Icd getIcd() {
        return _icd;
    }

    /** The plausibility as text (edited by the spinner field). */
    public String getPlausibilityText() {
        return Float.toString(_icd.getPlausibility());
    }

    public void setPlausibilityText(String s) {
        _icd.setPlausibility(Float.parseFloat(s));
    }

    /** Sets the arc between the visible nodes of governor and dependent; level sets its height. */
    public void place(ViewerNode gov, ViewerNode dep, int level) {
        from = gov;
        to = dep;
        Rectangle tb = dep.getBounds();
        // Each end is shifted 4 px off its node's centre, to the right for the dependent and to
        // the left for the governor. A root ICD (null governor) starts at the dependent's own
        // point.
        _x2 = tb.x + tb.width / 2 + 4;
        _y2 = tb.y;
        if (gov == null) {
            _x1 = _x2;
            _y1 = _y2;
        } else {
            Rectangle fb = gov.getBounds();
            _x1 = fb.x + fb.width / 2 - 4;
            _y1 = fb.y;
        }
        // Each level raises the horizontal bar by ARC_STEP. For nodes at y=200 and level 2, the
        // bar is at 200 - ARC_BASE - 2*ARC_STEP.
        _top = Math.min(_y1, _y2) - ViewerCanvas.ARC_BASE - ViewerCanvas.ARC_STEP * level;
        Dimension d = _box.getPreferredSize();
        // The arc box gets 6 px of margin on each side. The label is centred above the bar, and
        // the union of the two becomes the component's bounds.
        Rectangle arc = new Rectangle(Math.min(_x1, _x2) - 6, _top, Math.abs(_x1 - _x2) + 12, Math.max(_y1, _y2) - _top);
        Rectangle label = new Rectangle((_x1 + _x2 - d.width) / 2, _top - d.height, d.width, d.height);
        Rectangle b = arc.union(label);
        setBounds(b);
        // The label box is placed relative to the component, hence the subtraction of the union's
        // origin.
        _box.setBounds(label.x - b.x, label.y - b.y, d.width, d.height);
        _box.validate();
    }

    protected void updateLook() {
        // Selection takes priority over highlighting.
        arrowColor = _selected ? ViewerColors.selected : _highlighted ? ViewerColors.highlighted : ViewerColors.icdArrow;
        _handle.setBackground(arrowColor);
        repaint();
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setStroke(new BasicStroke(_selected ? 2f : 1.2f));
        g2.setColor(arrowColor);
        // The stored corners are canvas coordinates, so the component's own position is subtracted
        // before drawing.
        int dx = getX(), dy = getY();
        // With no governor, only the arrow from bar height down to the dependent is drawn.
        if (from != null) {
            g2.drawLine(_x1 - dx, _y1 - dy, _x1 - dx, _top - dy);
            g2.drawLine(_x1 - dx, _top - dy, _x2 - dx, _top - dy);
        }
        drawArrow(g2, _x2 - dx, _top - dy, _x2 - dx, _y2 - dy, 9, 4);
    }
}
