/*
 * Asks the user to confirm before applying edits from an edit dialog; only a Yes answer refreshes
 * the item's data and hides the dialog, while No or Cancel leave both as they are.
 */
package apps.chaosgui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class ApplyEditDialogChangesListener implements ActionListener {

	ViewerItem _item;
	JDialog _dialog;
	
	public ApplyEditDialogChangesListener(ViewerItem item, JDialog dialog) {
		_item = item;
		_dialog = dialog;	
	}

	public void actionPerformed(ActionEvent e) {
		int answer = JOptionPane.showConfirmDialog(_dialog, "Are you sure you want to apply changes?");
		if (answer == JOptionPane.YES_OPTION) {
			_item.refreshData();
			_dialog.setVisible(false);
		}
	}

}
