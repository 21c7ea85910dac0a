package apps.chaosgui.editor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Something shown on a ViewerCanvas (a constituent or a link) that can be
 * selected, highlighted and edited in a form.
 */
public abstract class ViewerItem extends JPanel {

    protected ViewerCanvas _canvas;
    protected EditablePanel _fieldsPanel;
    protected boolean _selected = false;
    protected boolean _highlighted = false;

    public ViewerItem(ViewerCanvas canvas, EditablePanel.EditablePanelLayout layout) {
        _canvas = canvas;
        _fieldsPanel = new EditablePanel(this, layout);
    }

    public ViewerCanvas getXDGPanel() {
        return _canvas;
    }

    /** The form that edits this item. */
    public abstract JPanel getEditPanel();

    /** Shows the edit form at (x, y), applied by its Apply button. */
    public void showEditForm(int x, int y) {
        Window owner = SwingUtilities.getWindowAncestor(this);
        JDialog dialog = new JDialog(owner, "Edit", Dialog.ModalityType.APPLICATION_MODAL);
        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.add(getEditPanel(), BorderLayout.CENTER);
        JButton apply = new JButton("Apply");
        apply.addActionListener(new ApplyEditDialogChangesListener(this, dialog));
        panel.add(apply, BorderLayout.SOUTH);
        dialog.setContentPane(panel);
        dialog.pack();
        dialog.setLocation(x, y);
        dialog.setVisible(true);
    }

    /** Writes the edited fields into the XDG and redraws it. */
    public void refreshData() {
        _fieldsPanel.updateLabels();
        getXDGPanel().rebuild();
    }

    public void setSelected(boolean selected) {
        _selected = selected;
        updateLook();
    }

    public void toggleHighlighted() {
        _highlighted = !_highlighted;
        updateLook();
    }

    /** Shows the selected/highlighted state. */
    protected abstract void updateLook();
}
