package apps.chaosgui.editor;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The fields of a viewer item: shown as labels in the view panel, as
 * widgets in the edit panel.
 */
public class EditablePanel {

    public enum EditablePanelLayout { CONSTITUENT, ICD }

    private ViewerItem _container;
    private EditablePanelLayout _layout;
    private Vector<EditableField> _fields = new Vector<EditableField>();

    public EditablePanel(ViewerItem container) {
        this(container, EditablePanelLayout.CONSTITUENT);
    }

    public EditablePanel(ViewerItem container, EditablePanelLayout layout) {
        _container = container;
        _layout = layout;
    }

    public ViewerItem getContainer() {
        return _container;
    }

    public void addField(EditableField field) {
        _fields.add(field);
    }

    public void addFreeTextField(String label, Object obj, String getMethod, String setMethod) {
        addField(new TextField(_container, label, obj, getMethod, setMethod));
    }

    public void addComboStringField(String label, Object obj, String getMethod, String setMethod, Vector<String> values) {
        addField(new ComboStringField(_container, label, obj, getMethod, setMethod, values));
    }

    /** The field values as labels (the box of a node, the label of an ICD). */
    public JPanel getViewPanel() {
        JPanel panel;
        if (_layout == EditablePanelLayout.ICD) {
            panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 0));
            panel.setOpaque(false);
            for (EditableField f : _fields)
                panel.add(f.getDummyFieldWidget(_layout));
        } else {
            panel = new JPanel(new GridLayout(0, 2, 3, 2));
            panel.setOpaque(false);
            for (EditableField f : _fields) {
                panel.add(f.getLabel());
                panel.add(f.getDummyFieldWidget(_layout));
            }
        }
        return panel;
    }

    /** The field names and their editing widgets. */
    public JPanel getEditPanel() {
        JPanel panel = new JPanel(new GridLayout(0, 2, 5, 3));
        for (EditableField f : _fields) {
            panel.add(f.getLabel());
            panel.add(f.isEditable() ? f.getFieldWidget() : new JLabel(f.getFieldValue().toString()));
        }
        return panel;
    }

    /** Writes the edited values into the model and shows them in the labels. */
    public void updateLabels() {
        for (EditableField f : _fields) {
            if (f._field == null) continue;
            f.checkFieldValue();
            f.updateLabel();
        }
    }

    /** A field edited in a text box. */
    static class TextField extends EditableField {

        private JTextField _text = null;

        TextField(ViewerItem item, String labelText, Object obj, String getMethod, String setMethod) {
            super(item, labelText, obj, getMethod, setMethod);
        }

        public JComponent getComponent() {
            if (_text == null)
                _text = new JTextField(String.valueOf(getFieldValue()), 10);
            return _text;
        }

        public Object getCurrentFieldValue() {
            return _text.getText();
        }
    }
}
