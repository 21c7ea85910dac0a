/*
 * Edits a string field through a combo box of allowed values. A current value missing from that
 * list is shown with a "[!] " prefix, so "XY" appears as "[!] XY", and the prefix is stripped
 * again when the value is read back.
 */
package apps.chaosgui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class ComboStringField extends EditableField {

	private JComboBox _combo = null;
	private Vector<String> _originalValues;
	private static String _prefix = "[!] ";
	
	public ComboStringField(ViewerItem item, String labelText, Object obj, String getMethod, 
			                String setMethod, Vector<String> originalValues) {
		super(item, labelText, obj, getMethod, setMethod);
		_originalValues = originalValues;		
	}
		
	public JComponent getComponent() {
		if (_combo == null) {
			// The list is cloned so that adding the prefixed entry leaves the caller's list of
			// values unchanged.
			Vector<String> values = (Vector<String>) _originalValues.clone();
			String current = (String)getFieldValue();
			if ( ! values.contains(current)) {
				current = String.format("%s%s", _prefix, getFieldValue());
				values.add(current);
			}
			_combo = new JComboBox(values);
			_combo.setSelectedItem(current);
			_combo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					checkFieldValue();		
				}				
			});
		}
		return _combo;
	}

	public Object getCurrentFieldValue() {
		String result = (String)_combo.getSelectedItem();
		// The prefix is removed so the model gets back its own string; getComponent must run
		// first, because it creates _combo.
		if (result.startsWith(_prefix)) result = result.substring(_prefix.length());
		return result; 
	}		

}
