/*
 * Loads a Text saved with Java serialization and shows it as nested tabs: one tab per paragraph,
 * each holding one tab per XDG, where every XDG is drawn by a ViewerCanvas inside a scroll pane.
 * Every canvas built is also kept in a flat list, so that the display options can re-lay out all
 * XDGs at once. Saving writes the same Text object back, including any edits the canvases made to
 * it. Until setText succeeds, there is no text, no file name and no canvas.
 */
package apps.chaosgui.editor;

import chaos.XDG.XDG;
import chaos.textstructure.Paragraph;
import chaos.textstructure.Text;

import java.awt.BorderLayout;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * The editor of a saved Text: the toolbar, a tab per paragraph (holding a
 * tab per XDG) and the display options.
 */
public class XDGEditorTab extends JPanel {

    private boolean _editMode;
    private InfoProperties _info;
    private ControlsPanel _controls;
    private ParagraphTabs _tabs = new ParagraphTabs();
    /**
     * Holds the canvases of all paragraphs in build order; setText clears it together with the
     * tabs, so relayoutCanvases never touches canvases that are no longer shown.
     */
    private Vector<ViewerCanvas> _canvases = new Vector<ViewerCanvas>();
    private Text _text;
    private String _fileName;

    public XDGEditorTab(boolean editMode) {
        super(new BorderLayout());
        _editMode = editMode;
        _info = new InfoProperties(this);
        // _info must exist first because ControlsPanel is built with it.
        _controls = new ControlsPanel(this, _info);
        JPanel options = new JPanel(new BorderLayout());
        options.setBorder(BorderFactory.createTitledBorder("Display options"));
        options.add(_info, BorderLayout.NORTH);
        add(_controls, BorderLayout.NORTH);
        add(_tabs, BorderLayout.CENTER);
        add(options, BorderLayout.EAST);
    }

    public boolean isInEditMode() {
        return _editMode;
    }

    public ControlsPanel getControls() {
        return _controls;
    }

    public Text getCurrentText() {
        return _text;
    }

    public String getFileName() {
        return _fileName;
    }

    public Vector<ViewerCanvas> getCanvases() {
        return _canvases;
    }

    /** The canvas of the XDG shown. */
    public ViewerCanvas currentCanvas() {
        // Relies on the nesting built in setText: a JTabbedPane per paragraph whose selected tab
        // is a JScrollPane viewing the canvas; returns null when nothing is open.
        JTabbedPane xdgTabs = (JTabbedPane) _tabs.getSelectedComponent();
        if (xdgTabs == null || xdgTabs.getSelectedComponent() == null) return null;
        return (ViewerCanvas) ((JScrollPane) xdgTabs.getSelectedComponent()).getViewport().getView();
    }

    public double getIcdThreshold() {
        // Gives 0 while _controls is still unassigned.
        return _controls == null ? 0 : _controls.getIcdThresholdValue();
    }

    public void relayoutCanvases() {
        for (ViewerCanvas c : _canvases) c.layoutItems();
    }

    /** Opens a Text saved with ObjectOutputStream. */
    public void setText(String fileName) {
        Text text;
        try (FileInputStream file = new FileInputStream(fileName);
             ObjectInputStream in = new ObjectInputStream(file)) {
            text = (Text) in.readObject();
        } catch (Exception e) {
            // On failure the previous text, file name and tabs stay, since nothing is replaced
            // before the read succeeds.
            JOptionPane.showMessageDialog(this, "Cannot open " + fileName + ": " + e);
            return;
        }
        _text = text;
        _fileName = fileName;
        _tabs.removeAll();
        _canvases.clear();
        for (Paragraph p : text.getParagraphs()) {
            JTabbedPane xdgTabs = new JTabbedPane();
            Vector xdgs = p.getXdgs();
            for (int i = 0; i < xdgs.size(); i++) {
                ViewerCanvas c = new ViewerCanvas((XDG) xdgs.get(i), this, _info, text.getLanguage());
                _canvases.add(c);
                // Tabs count from 1, so index 0 is shown as "XDG 1".
                xdgTabs.addTab("XDG " + (i + 1), new JScrollPane(c));
            }
            _tabs.addTab("Paragraph " + p.getId(), xdgTabs);
            _tabs.setToolTipTextAt(_tabs.getTabCount() - 1, p.getSurface());
        }
    }

    public void saveText(String fileName) {
        try (FileOutputStream file = new FileOutputStream(fileName);
             ObjectOutputStream out = new ObjectOutputStream(file)) {
            out.writeObject(_text);
            // The file name changes only after the write succeeded.
            _fileName = fileName;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Cannot save " + fileName + ": " + e);
        }
    }
}
