/*
 * Builds the File menu for an editor tab. Open hands off to LoadParsedFileListener, Save asks for
 * a path with a file chooser and passes it to the tab's saveText, and Exit ends the JVM.
 * CURRENT_DIR is static state that remembers the last folder chosen for saving.
 */
package apps.chaosgui.editor;

import RTV.swing.ChaosFileFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The editor's menu: open, save, exit.
 */
public class ViewerMenu extends JMenuBar {

    /**
     * Starts as the working directory and is updated after each approved save; the value is shared
     * by every menu instance.
     */
    public static File CURRENT_DIR = new File(System.getProperty("user.dir"));

    public ViewerMenu(final XDGEditorTab tab) {
        JMenu file = new JMenu("File");
        JMenuItem open = new JMenuItem("Open...");
        open.addActionListener(new LoadParsedFileListener(tab));
        JMenuItem save = new JMenuItem("Save...");
        save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // When the tab has no text, no dialog opens.
                if (tab.getCurrentText() == null) return;
                JFileChooser chooser = new JFileChooser(CURRENT_DIR);
                chooser.setFileFilter(new ChaosFileFilter());
                // The chooser is pre-filled with the tab's current file name when there is one.
                if (tab.getFileName() != null) chooser.setSelectedFile(new File(tab.getFileName()));
                if (chooser.showSaveDialog(tab) == JFileChooser.APPROVE_OPTION) {
                    CURRENT_DIR = chooser.getCurrentDirectory();
                    tab.saveText(chooser.getSelectedFile().getAbsolutePath());
                }
            }
        });
        JMenuItem exit = new JMenuItem("Exit");
        exit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // This ends the JVM at once, whatever state the tab is in.
                System.exit(0);
            }
        });
        file.add(open);
        file.add(save);
        file.addSeparator();
        file.add(exit);
        add(file);
    }
}
