/*
 * Adapts MouseListener by giving the four non-click callbacks empty bodies, so mouseClicked is the
 * only method a subclass must supply.
 */
package RTV.swing;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * A MouseListener that only answers clicks: subclasses write mouseClicked.
 */
public abstract class MouseClickListener implements MouseListener {

    public abstract void mouseClicked(MouseEvent e);

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
