/*
 * Keeps eight on/off display flags in a properties file and shows them as a single column of check
 * boxes with an Apply button. The constructor loads the file into PROP and then builds the boxes
 * from the flag getters. Apply copies the box states back into PROP, rewrites the file and asks
 * the editor tab's current canvas to refresh. Other classes read the flags through the getters,
 * which consult PROP rather than the boxes, so a ticked box has no effect until Apply is pressed.
 */
package apps.chaosgui.editor;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class InfoProperties extends JPanel implements ActionListener
{
    /**
     * Relative path, so the file is read from and written to the process's working directory.
     */
    private static final String PROPERTIES_FILE = "GUI-info.properties";
    private static final String SENTENCE = "SENTENCE";
    private static final String CHUNK_ID = "CHUNK_ID";
    private static final String SUB_CONST_ID = "SUB_CONST_ID";
    private static final String SUB_CONST_MORPH = "SUB_CONST_MORPH";
    private static final String SUB_CONST_NECAT = "SUB_CONST_NECAT";
    private static final String LEMMAS_SURFACE = "LEMMAS_SURFACE";
    private static final String LEMMAS_MORPH = "LEMMAS_MORPH";
    private static final String PROPER_NOUN_NECAT = "PROPER_NOUN_NECAT";
    
    private XDGEditorTab FRAME;
    /**
     * Must be non-null before init runs, because every check box takes its initial state from a
     * getter that reads this object.
     */
    private Properties PROP = null;
    
    private JCheckBox SENTENCE_CHECKBOX;
    private JCheckBox CHUNK_ID_CHECKBOX;
    private JCheckBox SUB_CONST_ID_CHECKBOX;
    private JCheckBox SUB_CONST_MORPH_CHECKBOX;
    private JCheckBox SUB_CONST_NECAT_CHECKBOX;
    private JCheckBox LEMMAS_SURFACE_CHECKBOX;
    private JCheckBox LEMMAS_MORPH_CHECKBOX;
    /**
     * Its state is stored under the PROPER_NOUN_NECAT key, not a key named after the field.
     */
    private JCheckBox LEMMAS_NECAT_CHECKBOX;
    
    private JButton APPLY;

    public InfoProperties(XDGEditorTab FRAME)
    {
	this.FRAME = FRAME;
	PROP = new Properties();
	// A missing or unreadable file only prints a message; PROP stays empty and every getter then
	// falls back to its default of true.
	try(FileInputStream IN = new FileInputStream(PROPERTIES_FILE))
	{
	    PROP.load(IN);
	}
	catch(FileNotFoundException FNFE)
	{
	    System.out.println("\nFile not found: " + PROPERTIES_FILE);
	}
	catch(IOException IOE)
	{
	    System.out.println("\nThere was an error while reading file: " + PROPERTIES_FILE);
	}
	// Runs after loading so the boxes reflect the file's values.
	init();
    }
    
    private void init()
    {
	// Zero rows and one column lets the grid grow one row per added component.
	setLayout(new GridLayout(0, 1));
	
	SENTENCE_CHECKBOX = new JCheckBox("Sentence", getSentenceFlag());
	CHUNK_ID_CHECKBOX = new JCheckBox("Chunk Id", getChunkIdFlag());
	SUB_CONST_ID_CHECKBOX = new JCheckBox("Sub-const Id", getSubconstIdFlag());
	SUB_CONST_MORPH_CHECKBOX = new JCheckBox("Sub-const Morph", getSubconstMorphFlag());
	SUB_CONST_NECAT_CHECKBOX = new JCheckBox("Sub-const NECat", getSubconstNECatFlag());
	LEMMAS_SURFACE_CHECKBOX = new JCheckBox("Lemmas Surface", getLemmasSurfaceFlag());
	LEMMAS_MORPH_CHECKBOX = new JCheckBox("Lemmas Morph", getLemmasMorphFlag());
	LEMMAS_NECAT_CHECKBOX = new JCheckBox("Proper Noun NECat", getLemmasNECatFlag());

	APPLY = new JButton("Apply Changes");

	APPLY.addActionListener(this);

	add(SENTENCE_CHECKBOX);
	add(CHUNK_ID_CHECKBOX);
	add(SUB_CONST_ID_CHECKBOX);
	add(SUB_CONST_MORPH_CHECKBOX);
	add(SUB_CONST_NECAT_CHECKBOX);
	add(LEMMAS_SURFACE_CHECKBOX);
	add(LEMMAS_MORPH_CHECKBOX);
	add(LEMMAS_NECAT_CHECKBOX);
	add(APPLY);
    }
    
    @Override
    public void actionPerformed(ActionEvent E)
    {
	Object OBJ = E.getSource();
	if(OBJ == APPLY)
	{
	    // Booleans become the strings "true" or "false", which stringToBoolean reads back.
	    PROP.setProperty(SENTENCE, "" + SENTENCE_CHECKBOX.isSelected());
	    PROP.setProperty(CHUNK_ID, "" + CHUNK_ID_CHECKBOX.isSelected());
	    PROP.setProperty(SUB_CONST_ID, "" + SUB_CONST_ID_CHECKBOX.isSelected());
	    PROP.setProperty(SUB_CONST_MORPH, "" + SUB_CONST_MORPH_CHECKBOX.isSelected());
	    PROP.setProperty(SUB_CONST_NECAT, "" + SUB_CONST_NECAT_CHECKBOX.isSelected());
	    PROP.setProperty(LEMMAS_SURFACE, "" + LEMMAS_SURFACE_CHECKBOX.isSelected());
	    PROP.setProperty(LEMMAS_MORPH, "" + LEMMAS_MORPH_CHECKBOX.isSelected());
	    PROP.setProperty(PROPER_NOUN_NECAT, "" + LEMMAS_NECAT_CHECKBOX.isSelected());

	    // Overwrites the whole file with every key in PROP. A failed save still leaves PROP
	    // updated in memory, so the canvas below refreshes from the new values.
	    try(FileOutputStream OUT = new FileOutputStream(PROPERTIES_FILE))
	    {
		PROP.store(OUT, "Informazione visualizzate dalla GUI di Chaos, modificare soltanto i valori e non le chiavi");
	    }
	    catch(IOException IOE)
	    {
		System.out.println("\nThere was an error while saving file: " + PROPERTIES_FILE);
	    }
	    
	    // Without an editor tab or an open canvas, the new values are only saved and are picked up
	    // by later readers.
	    if(FRAME == null) return;
	    
	    ViewerCanvas VC = FRAME.currentCanvas();
	    if(VC == null)return;
	    
	    VC.setInfoProperties();
	}
    }
    
    public boolean getSentenceFlag()
    {
	// An absent key yields true, so a fresh setup shows everything.
	return stringToBoolean(PROP.getProperty(SENTENCE, "true"));
    }
    
    public boolean getChunkIdFlag()
    {
	return stringToBoolean(PROP.getProperty(CHUNK_ID, "true"));
    }
    
    public boolean getSubconstIdFlag()
    {
	return stringToBoolean(PROP.getProperty(SUB_CONST_ID, "true"));
    }
    
    public boolean getSubconstMorphFlag()
    {
	return stringToBoolean(PROP.getProperty(SUB_CONST_MORPH, "true"));
    }
    
    public boolean getSubconstNECatFlag()
    {
	return stringToBoolean(PROP.getProperty(SUB_CONST_NECAT, "true"));
    }
    
    public boolean getLemmasSurfaceFlag()
    {
	return stringToBoolean(PROP.getProperty(LEMMAS_SURFACE, "true"));
    }
    
    public boolean getLemmasMorphFlag()
    {
	return stringToBoolean(PROP.getProperty(LEMMAS_MORPH, "true"));
    }
    
    public boolean getLemmasNECatFlag()
    {
	return stringToBoolean(PROP.getProperty(PROPER_NOUN_NECAT, "true"));
    }
    
    private boolean stringToBoolean(String S)
    {
	// The match ignores case, so "TRUE" counts as true, while any other text such as "yes" or "1"
	// counts as false.
	return S.equalsIgnoreCase("true");
    }
}
