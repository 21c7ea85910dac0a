/*
 * Edits a number through a spinner limited by a minimum, a maximum and a step, while the model
 * keeps the value as a string. Each spinner change runs the change check, which writes the value
 * back to the model.
 */
package apps.chaosgui.editor;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class EditableDoubleSpinnerField extends EditableField {

	private JSpinner _spinner = null;
	double _min;
	double _max;
	double _step;
	
	public EditableDoubleSpinnerField(ViewerItem item, String labelText, Object obj, 
			String getMethod, String setMethod, double min, double max, double step) {
		super(item, labelText, obj, getMethod, setMethod);
		_min = min;
		_max = max;
		_step = step;
	}

	public JComponent getComponent() {
		if (_spinner == null) {
			// The getter must return a String holding a number, since its result is cast and
			// parsed; any other text makes parseDouble throw.
			_spinner = new JSpinner(new SpinnerNumberModel(Double.parseDouble((String)getFieldValue()), _min, _max, _step));
			_spinner.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent e) {
					checkFieldValue();					
				}
				
			});
		}
		return _spinner;
	}

	public Object getCurrentFieldValue() {
		// Returns the value as text, so it matches the string form of the model's value.
		return _spinner.getValue().toString();
	}

}
