package apps.chaosgui;

import apps.chaosgui.editor.ViewerMenu;
import apps.chaosgui.editor.XDGEditorTab;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Starts the XDG editor: a window with the menu and an editor, opening the
 * saved Text given as argument.
 *
 * usage: ChaosGUI [text.ser]
 */
public class ChaosGUI {

    public static void main(final String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame("CHAOS - XDG editor");
                XDGEditorTab tab = new XDGEditorTab(true);
                frame.setJMenuBar(new ViewerMenu(tab));
                frame.add(tab);
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setSize(1200, 750);
                frame.setVisible(true);
                if (args.length > 0) tab.setText(args[0]);
            }
        });
    }
}
