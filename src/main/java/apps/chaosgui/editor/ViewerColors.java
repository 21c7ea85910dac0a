/*
 * Shared colour constants for the XDG viewer. The fields are public, static and not final, so
 * assigning one changes the colour for every view that reads it afterwards.
 */
package apps.chaosgui.editor;

import java.awt.Color;

/**
 * The colours of the XDG viewer.
 */
public class ViewerColors {

    public static Color canvasBg = Color.white;
    public static Color topLevelBg = new Color(255, 245, 210);
    public static Color topLevelLabel = new Color(240, 200, 110);
    public static Color complxBg = new Color(225, 240, 255);
    public static Color complxLabel = new Color(150, 190, 240);
    public static Color simpleBg = new Color(235, 255, 235);
    public static Color simpleLabel = new Color(160, 220, 160);
    public static Color nodePanelBg = new Color(245, 245, 245);
    public static Color icdArrow = new Color(60, 60, 160);
    public static Color icdLabel = new Color(20, 20, 120);
    /**
     * ViewerNode.updateLook checks the selected colour before the highlighted one.
     */
    public static Color selected = Color.red;
    public static Color highlighted = new Color(255, 140, 0);
    public static Color border = Color.gray;
}
