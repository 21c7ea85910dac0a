package apps.chaosgui.editor;

import RTV.swing.MouseClickListener;

import java.awt.Component;
import java.awt.event.MouseEvent;

/***************************************************
** A simple MouseListener use to respond to a **
** click by showing the edit form of a viewer **
** item at the click position **
***************************************************/
public class EditItemListener extends MouseClickListener {

    ViewerItem _item;

    public EditItemListener(ViewerItem item) {
        _item = item;
    }


    public void mouseClicked(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();

        // translate the click into top-level coordinates
        Component c = e.getComponent();
        // Adds each component's offset up to and including the root's own position. E.g. a click
        // at (5,5) in a component at (20,30), whose root is at (100,0), gives (125,35).
        do {
            x += c.getX() ;
            y += c.getY() ;
            try {
                c = c.getParent();
            }
            catch(Exception ex) {
                c = null ;
            }
        }while(c != null);

        _item.showEditForm(x,y);
    }
}
