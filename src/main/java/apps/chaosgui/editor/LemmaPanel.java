/*
 * Builds an editable panel for one lemma whose fields are bound by getter and setter names. Type
 * is always shown, while surface, morph and NECat depend on the InfoProperties flags read at
 * construction time. NECat is shown only for proper nouns.
 */
package apps.chaosgui.editor;

import chaos.XDG.Lemma;
import chaos.XDG.ProperNoun;

import javax.swing.JPanel;

public class LemmaPanel extends EditablePanel
{
	Lemma _lemma;
	JPanel _panel=null;

	public LemmaPanel(Lemma l,SimpleConstNode parent, InfoProperties INFO_PROP)
	{
		super(parent);
		_lemma=l;
		if(INFO_PROP.getLemmasSurfaceFlag())
		{
			addFreeTextField("surface",l,"getSurface","setSurface");
		}
		
		// The combo box choices come from the text language's list of morphological roles.
		addComboStringField("type",l,"getType","setType",getContainer().getXDGPanel().getTextLanguage().getListOfMorphologicalRoles());
		
		if(INFO_PROP.getLemmasMorphFlag())
		{
			addComboStringField("morph",l,"getMorphologicalFeatures","setMorphologicalFeatures",getContainer().getXDGPanel().getTextLanguage().getListOfMorphologicalFeatures());
		}
		if (l instanceof ProperNoun)
		{
			if(INFO_PROP.getLemmasNECatFlag())
			{
				addFreeTextField("NECat",l,"getNamedEntityCategory","setNamedEntityCategory");
				
			}
		}

	}

	public Lemma getLemma() { return _lemma; }
	
}
