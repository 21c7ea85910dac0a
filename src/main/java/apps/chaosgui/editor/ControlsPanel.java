/*
 * Builds the toolbar of an editor tab and sends its button clicks to the tab's current canvas. The
 * editing buttons are created only when the tab is in edit mode, while the text button, the
 * validate button and the threshold slider are always added. Every button reports to this panel's
 * single actionPerformed, which picks the action by comparing the event source with the stored
 * buttons. The EDIT_MODE flag, which only setEditMode changes, gates the canvas actions, but
 * showing the text works in either mode.
 */
package apps.chaosgui.editor;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * A container for all of the controls for a ViewerFrame.
 *
 */
public class ControlsPanel extends JPanel implements ActionListener {

    XDGEditorTab _frame;
    /**
     * Starts true whatever the tab's mode is; while it is false, actionPerformed ignores every
     * editing action.
     */
    private boolean EDIT_MODE = true ;

    JPanel _panel;

    IcdThresholdSlider _icdThreshold ;
    JButton ADD_ICD;
    JButton DELETE ;
    JButton ADD_CONST ;
    JButton JOIN_CONST ;
    JButton SPLIT_CONST ;
    JButton SET_HEAD ;
    JButton SET_GOV ;
    JButton SHOW_TEXT ;
    JButton SET_VALIDATED;

    InfoProperties INFO_PROPERTIES_PANEL;

    public ControlsPanel(XDGEditorTab frame, InfoProperties INFO_PROP)
    {
		super();
		
		INFO_PROPERTIES_PANEL = INFO_PROP;
		setLayout(new GridLayout(1,1));

		// save the frame so the actions can reach the current canvas
		_frame = frame;

		// make menu bar to hold all the buttons
		JToolBar BAR = new JToolBar() ;
		BAR.setFloatable(false);

		// The seven editing buttons are assigned only in this branch, and setEditMode relies on
		// them having been set.
		if (frame.isInEditMode())
		{
			// editing buttons only exist in edit mode
			ADD_ICD = new JButton(ViewerHelpers.ADD_ICD);
			ADD_ICD.setToolTipText("Add new Icd");
			ADD_ICD.addActionListener(this);
			BAR.add(ADD_ICD);

			ADD_CONST = new JButton(ViewerHelpers.ADD_CONST);
			ADD_CONST.setToolTipText("Add new Constituent");
			ADD_CONST.addActionListener(this);
			BAR.add(ADD_CONST);

			DELETE = new JButton(ViewerHelpers.DEL_ITEM);
			DELETE.setToolTipText("Delete Icd/Constituent");
			DELETE.addActionListener(this);
			BAR.add(DELETE);

			JOIN_CONST = new JButton(ViewerHelpers.JOIN);
			JOIN_CONST.setToolTipText("Join adjacent Constituents");
			JOIN_CONST.addActionListener(this);
			BAR.add(JOIN_CONST);

			SPLIT_CONST = new JButton(ViewerHelpers.SPLIT);
			SPLIT_CONST.setToolTipText("Split a Constituent");
			SPLIT_CONST.addActionListener(this);
			BAR.add(SPLIT_CONST);

			SET_HEAD = new JButton(ViewerHelpers.HEAD);
			SET_HEAD.setToolTipText("Set sub-constituent as \"Head\"");
			SET_HEAD.addActionListener(this);
			BAR.add(SET_HEAD);

			SET_GOV= new JButton(ViewerHelpers.GOV);
			SET_GOV.setToolTipText("Set sub-constituent as \"Governor\"");
			SET_GOV.addActionListener(this);
			BAR.add(SET_GOV);
		}

		BAR.addSeparator();

		SHOW_TEXT = new JButton(ViewerHelpers.TEXT);
		SHOW_TEXT.setToolTipText("Show complete XDG text");
		SHOW_TEXT.addActionListener(this);
		BAR.add(SHOW_TEXT);

		SET_VALIDATED= new JButton(ViewerHelpers.VALIDATE);
		SET_VALIDATED.setToolTipText("Set XDG status as \"validate\"");
		SET_VALIDATED.addActionListener(this);
		BAR.add(SET_VALIDATED);
		// The slider is kept in _icdThreshold so that getIcdThresholdValue can read it later.
		BAR.add(_icdThreshold = new IcdThresholdSlider(frame));

		add(BAR);
	
		
	}

    /**
     * Enables or disables the seven editing buttons together with the validate button; the text
     * button and the slider are left as they are.
     */
    public void setEditMode(boolean E) {
        EDIT_MODE = E ;

        if(!E) {
                ADD_ICD.setEnabled(false);
                ADD_CONST.setEnabled(false);
                DELETE.setEnabled(false);
                JOIN_CONST.setEnabled(false);
                SPLIT_CONST.setEnabled(false);
                SET_HEAD.setEnabled(false);
                SET_GOV.setEnabled(false);
                SET_VALIDATED.setEnabled(false);

        }
        else {
                ADD_ICD.setEnabled(true);
                ADD_CONST.setEnabled(true);
                DELETE.setEnabled(true);
                JOIN_CONST.setEnabled(true);
                SPLIT_CONST.setEnabled(true);
                SET_HEAD.setEnabled(true);
                SET_GOV.setEnabled(true);
                SET_VALIDATED.setEnabled(true);

        }

    }

    public void actionPerformed(ActionEvent E)
    {
		// Without a tab there is no text and no canvas to act on, so the click is ignored.
		if (_frame == null) {return;}
		
        Object OBJ = E.getSource();

		if (OBJ == SHOW_TEXT)
		{
			// get the top parent in order to pass on to the TextShower
			Container ANCESTOR;
			// Walks up the parent chain to the topmost container, which is cast to JFrame so it
			// can own the text window.
			for(ANCESTOR = this ; ANCESTOR.getParent() != null ; ANCESTOR = ANCESTOR.getParent()){}
			new TextShower((JFrame)ANCESTOR, _frame.getCurrentText());	
		}

	   // Showing the text is handled above in any mode; every action below needs edit mode.
	   if (!EDIT_MODE) return ;

       ViewerCanvas VC = _frame.currentCanvas() ;
       // A click does nothing when no canvas is open; otherwise the source is matched against each
       // button in turn, and the validate button sets status 3 on the canvas.
       if(VC == null)
           return;
       else if (OBJ == ADD_ICD)
        VC.addLink();
       else if (OBJ == ADD_CONST)
        VC.addConst();
       else if (OBJ == DELETE)
        VC.deleteItem();
       else if (OBJ == JOIN_CONST)
        VC.joinConst();
       else if (OBJ == SPLIT_CONST)
        VC.splitConst();
       else if (OBJ == SET_HEAD)
        VC.setHead();
       else if (OBJ == SET_GOV)
        VC.setGov();
       else if (OBJ == SET_VALIDATED)
           VC.setStatus(3);
    }

    /**
     * Reads the slider that the constructor created.
     */
    public double getIcdThresholdValue() {
        return _icdThreshold.getValue();
    }
}
