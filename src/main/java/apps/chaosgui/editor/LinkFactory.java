/*
 * Creates an IcdLink for Icd objects; returns null for anything else.
 */
package apps.chaosgui.editor;

import chaos.XDG.Icd;

public class LinkFactory
{
    public static ViewerLink newLink(Object obj, ViewerCanvas c)
    {
	if(obj instanceof Icd)
	{
	    return new IcdLink((Icd)obj, c);
	}
	return null;
    }

}
