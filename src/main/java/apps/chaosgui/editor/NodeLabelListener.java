/*
 * Handles clicks on a node label: Ctrl with the first button toggles highlighting, the first
 * button alone selects the item, and other combinations are ignored.
 */
package apps.chaosgui.editor;

import RTV.swing.MouseClickListener;

import java.awt.event.MouseEvent;

public class NodeLabelListener extends MouseClickListener
{
	ViewerItem _item;

	public NodeLabelListener(ViewerItem i)
	{
		_item=i;
	}
	
	    public void mouseClicked(MouseEvent e)
    {

                String modifiers = e.getMouseModifiersText(e.getModifiers());

		if (modifiers.equals("Ctrl+Button1"))
		{
			_item.toggleHighlighted();
		}
		else
		if (modifiers.equals("Button1"))
		{
			_item.getXDGPanel().selectItem(_item);
		}
	}
}
