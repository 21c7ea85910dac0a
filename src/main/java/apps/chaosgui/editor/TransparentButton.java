package apps.chaosgui.editor;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button that only shows its icon and border, over the panel colour.
 */
public class TransparentButton extends JButton {

    public TransparentButton(Icon icon, String toolTip) {
        super(icon);
        setToolTipText(toolTip);
        setContentAreaFilled(false);
        setFocusPainted(false);
    }
}
