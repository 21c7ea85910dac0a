package apps.chaosgui.editor;

import java.awt.Color;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**************************************
** Represents a single field in an  **
** Editable panel                    **
**************************************/
public abstract class EditableField {

	boolean _editable = true;
	ViewerItem _item;
	String _labelText;
	JLabel _dummyField = null;
	JComponent _field = null;
    private Object _object;
    private Object _initialFieldValue;
    private Method _get;
    private Method _set;
    private boolean _changed;

    public EditableField(ViewerItem item, String labelText, Object obj, 
    		             String getMethod, String setMethod) {
    	this(item, labelText, obj, getMethod, setMethod, true);
    }
        
    public EditableField(ViewerItem item, String labelText, Object obj, 
    		             String getMethod, String setMethod, boolean editable) {
        _object = obj;
        _item = item; 
        _labelText = labelText;
        _editable = editable;
        
        // Connect the get and set methods with this field
        try {
        	// The getter takes no arguments. The setter is looked up with the getter's return type
        	// as its parameter, so it must take exactly that type.
        	_get = obj.getClass().getMethod(getMethod);
        	if (setMethod != null) {
        		_set = obj.getClass().getMethod(setMethod, (Class) _get.getGenericReturnType());
        	} else {
        		_set = null;
        	}
        }
        catch (NoSuchMethodException ex) {
        	// Errors in development - report these!
        	ex.printStackTrace();
        }
       
        // Captured once. Later comparisons are always against this value, even after edits have
        // been written to the model.
        _initialFieldValue = getFieldValue();
    }

    
    /**
     * If this field is editable, this method updates the label content
     * of the dummy field widget.
     */
   	public void updateLabel() {
   		// Reads the edit widget's value, so getFieldWidget() must have been called first.
   		if (isEditable()) getDummyFieldWidget().setText(getCurrentFieldValue().toString());		
   	}
   	   
   
    public JComponent getFieldWidget() {
    	if (_field == null) {
    		_field = getComponent();
    	}
    	return _field;
    }    

    /**
     * Returns the dummy JLabel that will be used in the viewing mode of 
     * the ViewerNode to which this widget belongs.
     * This dummy field should be kept in sync with the editable field.
     */
    public JLabel getDummyFieldWidget() {
    	return getDummyFieldWidget(EditablePanel.EditablePanelLayout.CONSTITUENT);
    }

    /**
     * Returns the dummy JLabel that will be used in the viewing mode of 
     * the ViewerNode to which this widget belongs.
     * This dummy field should be kept in sync with the editable field.
     */    
    public JLabel getDummyFieldWidget(EditablePanel.EditablePanelLayout layout) {
    	// Layout is applied only on the first call. Later calls return the same label whatever
    	// layout they pass.
    	if (_dummyField == null) {
    		_dummyField = new JLabel(getFieldValue().toString());
    		switch(layout) {
    		case CONSTITUENT :
    			// Layout for ViewFrame - Constituent mode.    		
    			_dummyField.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createLineBorder(Color.GRAY),
						BorderFactory.createEmptyBorder(1, 1, 1, 1)));
    			break;
    		case ICD :
    			// TODO Add the color param to the EditablePanel...
    			_dummyField.setForeground(ViewerColors.icdLabel);
    			_dummyField.setBorder(null);
    			break;
    		default :
				break;
    		}
    	}
    	return _dummyField;
    }

    public JLabel getLabel() {
    	return new JLabel(_labelText);
    }

    public String getLabelText() {
        return _labelText;
    }

    /**
     * Returns a graphic component for this field (e.g. a text box), 
     * initialized to the content of this field.
     * To avoid heavy object instantiation, calling this method several times 
     * will return the same object as the first invocation.
     */
    public abstract JComponent getComponent();
    
    public ViewerItem getViewerItem() {
    	return _item;
    }
    
    /**
     * Returns the object that is associated with this editable field
     */
    public Object getFieldObject() {
    	return _object;
    }
    
    /**
     * Any reflection failure, or an exception thrown by the getter, yields null.
     */
    public Object getFieldValue() {
        try {
        	return _get.invoke(getFieldObject());
        }
        catch (Exception ex) {
        	// Errors in development - report these!
        	ex.printStackTrace();
        	return null;
        }
    }
    
    public void setFieldValue(Object value) {
    	// Fields without a setter ignore writes.
    	if (_set == null) return;
    	try {
    		_set.invoke(getFieldObject(), value);
    	} 
    	catch (Exception ex) {
        	// Errors in development - report these!
        	ex.printStackTrace();
    	}
    }

    /**
     * Returns the initial field value.
     */
    public Object getInitialFieldValue() {
    	return _initialFieldValue;
    }
    
    /** 
     * Detect changes to the field contents from the initial
     * field value. Sets the change flag accordingly.
     */
    public void checkFieldValue() {
        // A differing value is written to the model right away on each widget event, not when the
        // dialog is applied.
        if ( ! getInitialFieldValue().equals(getCurrentFieldValue()) ) {
        	setFieldValue(getCurrentFieldValue());
           	setChanged(true);
        } else {
        	setChanged(false);
        }
        
        // Rescale the owning node to fit the new content.
		ViewerItem item = getViewerItem();
	    if (item != null && item instanceof ViewerNode) {
	    	((ViewerNode)item).rescale();
	    }    
    }

    /**
     * Signals the change state for this field.
     * An initial state will typically be false, and will change to true when
     * a change occurs on the field.
     */
    public void setChanged(boolean changed) {
    	_changed = changed;
    }
    
    public boolean hasChanged() {
    	return _changed;
    }


   /**
    * Returns whether this field can be edited.
    */
   public boolean isEditable() {
	   return _editable;
   }

   /**
    * Returns the value contained in the graphical editable component.
    * In some cases, UI components may behave differently from 
    * the original type carried by the model, e.g. a combo box displaying
    * a list of String to edit an object type.  
    * The API should use this method to fetch the value of a field, 
    * rather than the getFieldValue() method.
    * It is likely that there is a one-to-one correspondence between this 
    * method and getFieldWidget().
    */
   public abstract Object getCurrentFieldValue();
   
}
