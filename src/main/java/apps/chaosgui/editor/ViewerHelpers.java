package apps.chaosgui.editor;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The icons of the toolbar and of the lemma tabs. The original art is
 * missing: each icon is a blank placeholder, the tooltips name the buttons.
 */
public class ViewerHelpers {

    public static Icon ADD_ICD = blank();
    public static Icon ADD_CONST = blank();
    public static Icon DEL_ITEM = blank();
    public static Icon JOIN = blank();
    public static Icon SPLIT = blank();
    public static Icon HEAD = blank();
    public static Icon GOV = blank();
    public static Icon TEXT = blank();
    public static Icon VALIDATE = blank();

    public static Icon leftIcon = blank();
    public static Icon rightIcon = blank();
    public static Icon addIcon = blank();
    public static Icon removeIcon = blank();
    public static Icon CHANGE_TO_PN = blank();

    private static Icon blank() {
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }
}
