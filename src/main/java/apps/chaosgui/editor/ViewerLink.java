package apps.chaosgui.editor;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * A line between two nodes of a ViewerCanvas, ending in an arrow.
 */
public abstract class ViewerLink extends ViewerItem {

    public ViewerNode from;
    public ViewerNode to;
    public Color arrowColor = ViewerColors.icdArrow;

    public ViewerLink(ViewerNode from, ViewerNode to, ViewerCanvas c) {
        super(c, EditablePanel.EditablePanelLayout.ICD);
        this.from = from;
        this.to = to;
        setOpaque(false);
        setLayout(null);
    }

    /** Sets the bounds from the positions of the nodes. */
    public void place() {
        getBounds();
    }

    public JPanel getEditPanel() {
        return _fieldsPanel.getEditPanel();
    }

    protected void updateLook() {
        repaint();
    }

    /** Draws a line from (x1, y1) to (x2, y2) with an arrow head len long and 2*w wide. */
    public void drawArrow(Graphics g, int x1, int y1, int x2, int y2, int len, int w) {
        g.drawLine(x1, y1, x2, y2);
        double d = Math.hypot(x2 - x1, y2 - y1);
        if (d == 0) return;
        double ux = (x2 - x1) / d, uy = (y2 - y1) / d;
        double bx = x2 - ux * len, by = y2 - uy * len;
        int[] xs = { x2, (int) Math.round(bx - uy * w), (int) Math.round(bx + uy * w) };
        int[] ys = { y2, (int) Math.round(by + ux * w), (int) Math.round(by - ux * w) };
        g.fillPolygon(xs, ys, 3);
    }
}
