/*
 * Builds a read-only dialog that lists each paragraph of a text with its id and surface, followed
 * by one indented line per XDG of that paragraph. xdgText joins the renderings of the top-level
 * constituents with spaces, and constText recurses into complex constituents. The static xdgText
 * is also used by ViewerCanvas to draw the sentence line above an XDG.
 */
package apps.chaosgui.editor;

import chaos.XDG.ComplxConst;
import chaos.XDG.Constituent;
import chaos.XDG.XDG;
import chaos.textstructure.Paragraph;
import chaos.textstructure.Text;

import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the whole text: each paragraph and the words of each of its XDGs,
 * complex constituents in brackets with their type.
 */
public class TextShower extends JDialog {

    public TextShower(JFrame owner, Text text) {
        super(owner, "Text");
        StringBuffer sb = new StringBuffer();
        // A null text gives a dialog with an empty text area rather than an exception.
        if (text != null) {
            for (Paragraph p : text.getParagraphs()) {
                sb.append("Paragraph ").append(p.getId()).append(": ").append(p.getSurface()).append('\n');
                // The paragraph's XDG collection is iterated as Object, so each element is cast;
                // anything that is not an XDG throws ClassCastException here.
                for (Object x : p.getXdgs())
                    sb.append("   ").append(xdgText((XDG) x)).append('\n');
            }
        }
        JTextArea area = new JTextArea(sb.toString(), 20, 70);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        add(new JScrollPane(area));
        pack();
        setLocationRelativeTo(owner);
        // The dialog shows itself from its constructor, and because it is built without a modality
        // it does not block, so the constructor returns at once.
        setVisible(true);
    }

    /** The words of the XDG; complex constituents as [words]type. */
    public static String xdgText(XDG xdg) {
        StringBuffer sb = new StringBuffer();
        for (Constituent c : xdg.getSetOfConstituents()) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(constText(c));
        }
        return sb.toString();
    }

    private static String constText(Constituent c) {
        if (!(c instanceof ComplxConst)) return c.getSurfaceWithoutQuotes();
        StringBuffer sb = new StringBuffer("[");
        for (Constituent s : ((ComplxConst) c).getSubConstituents()) {
            // The buffer starts as "[", so a length above 1 means a sub-constituent is already in;
            // subs "the" and "cat" of type NP give "[the cat]NP", and nesting gives "[[the cat]NP
            // sleeps]S".
            if (sb.length() > 1) sb.append(' ');
            sb.append(constText(s));
        }
        return sb.append(']').append(c.getType()).toString();
    }
}
