/*
 * Drives the XDG editor headlessly: before each test a small XDG for "Il gatto dorme bene" is
 * serialized inside a Text to a temporary file and reopened through XDGEditorTab, so every check
 * runs on the editor's own copy. Helpers look constituents up by id in that copy, map them to
 * canvas nodes, find arcs by ICD type and search the Swing tree for widgets. The tests select
 * canvas items, click toolbar buttons or fill edit forms, then assert on the XDG, on what is
 * visible and on what a save and reload keeps.
 */
package apps.chaosgui.editor;

import static org.junit.Assert.*;

import chaos.XDG.*;
import chaos.textstructure.Paragraph;
import chaos.textstructure.Text;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class XDGEditorTest {

    XDG xdg;
    File file;
    XDGEditorTab tab;
    ViewerCanvas canvas;

    @BeforeClass
    public static void headless() {
        // Set once before any test builds a Swing component, since AWT reads this property when
        // its toolkit starts.
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * Each word has one lemma of the given part of speech with features m.s, a quoted surface and
     * no tokens.
     */
    static SimpleConst word(int id, String s, String pos) {
        Vector l = new Vector();
        l.add(new Lemma(0, s, pos, "m.s", new Vector()));
        return new SimpleConst(id, new Vector(), l, "'" + s + "'", pos);
    }

    /**
     * The id is set after construction because the constructor takes only the type and the
     * sub-constituents.
     */
    static ComplxConst chunk(int id, String type, Constituent... subs) {
        ConstituentList cl = new ConstituentList();
        for (Constituent c : subs) cl.add(c);
        ComplxConst c = new ComplxConst(type, cl);
        c.setId(id);
        return c;
    }

    /** "Il gatto dorme bene": [Il gatto]Nom [dorme]VerFin bene. */
    @Before
    public void openText() throws Exception {
        ComplxConst nom = chunk(10, "Nom", word(1, "Il", "ART"), word(2, "gatto", "NCS"));
        ComplxConst ver = chunk(11, "VerFin", word(3, "dorme", "V"));
        SimpleConst bene = word(4, "bene", "ADV");
        ConstituentList top = new ConstituentList();
        top.add(nom);
        top.add(ver);
        top.add(bene);
        xdg = new XDG(top, new IcdList());
        xdg.getSetOfIcds().add(new Icd(null, ver, "TOP", 1.0f));
        xdg.getSetOfIcds().add(new Icd(ver, nom, "SUBJ", 1.0f));
        // MOD is given 0.5 so the threshold test can hide it at 0.6 while SUBJ, at 1.0, stays
        // shown.
        xdg.getSetOfIcds().add(new Icd(ver, bene, "MOD", 0.5f));
        Paragraph p = new Paragraph("Il gatto dorme bene.");
        p.getXdgs().add(xdg);
        Text text = new Text(p.getSurface());
        text.getParagraphs().add(p);
        file = File.createTempFile("editor", ".ser");
        file.deleteOnExit();
        // After the save and reload, xdg is replaced by the canvas's XDG, so c(id) and the
        // assertions see the objects the editor changes, not the ones built above.
        save(text, file);
        tab = new XDGEditorTab(true);
        tab.setText(file.getPath());
        canvas = tab.currentCanvas();
        xdg = canvas.getXDG();
    }

    static void save(Text t, File f) throws Exception {
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
        out.writeObject(t);
        out.close();
    }

    Constituent c(int id) {
        return xdg.getSetOfConstituents().getById(id);
    }

    ViewerNode node(int id) {
        return canvas.getNode(c(id));
    }

    IcdLink link(String type) {
        // Only IcdLink arcs are searched; the first with the type wins, and null means none is
        // shown.
        for (ViewerLink l : canvas._links)
            if (l instanceof IcdLink && ((IcdLink) l).getIcd().getType().equals(type)) return (IcdLink) l;
        return null;
    }

    /**
     * Depth first: a matching container is listed before its children, so get(0) is the first
     * match in that order.
     */
    static <T> Vector<T> find(Container c, Class<T> k) {
        Vector<T> found = new Vector<T>();
        for (Component x : c.getComponents()) {
            if (k.isInstance(x)) found.add(k.cast(x));
            if (x instanceof Container) found.addAll(find((Container) x, k));
        }
        return found;
    }

    /**
     * Every button with that tool tip is clicked, not just the first.
     */
    static void press(Container c, String toolTip) {
        for (AbstractButton b : find(c, AbstractButton.class))
            if (toolTip.equals(b.getToolTipText())) b.doClick(0);
    }

    @Test
    public void opensTextAsBoxesAndArcsAndOpensChunks() {
        assertEquals(1, tab.getCanvases().size());
        // Three boxes for the three top-level constituents; the words inside chunks stay hidden
        // until a chunk is opened.
        assertEquals(3, canvas._top.size());
        assertTrue(canvas._top.get(0) instanceof ComplxConstNode);
        assertFalse(node(2).isVisible());
        assertTrue(link("SUBJ").isVisible() && link("TOP").isVisible());
        // a click on the label of a selected chunk opens it
        canvas.selectItem(node(10));
        canvas.selectItem(node(10));
        assertTrue(node(2).isVisible());
        assertTrue(node(2).getY() > node(10).getY());
        // where a line crosses a box: here its left side
        Point p = new IntraConstLink(node(10), node(2), canvas).intersection(new Line2D.Float(0, 10, 20, 20), new Rectangle(10, 10, 20, 20));
        // The line from (0,10) to (20,20) has slope 0.5, so at the box's left side x=10 it gives
        // y=10+0.5*10=15.
        assertEquals(new Point(10, 15), p);
    }

    @Test
    public void toolbarButtonsChangeTheXdgAndSurviveSaving() throws Exception {
        ControlsPanel bar = tab.getControls();
        Icd subj = link("SUBJ").getIcd(), mod = link("MOD").getIcd();
        canvas.selectItem(node(11));
        canvas.selectItem(node(10));
        // Selection order gives the direction: the first selected becomes governor, so the new ICD
        // runs from 11 to 10.
        bar.ADD_ICD.doClick(0);
        Icd added = xdg.getSetOfIcds().lastElement();
        assertTrue(added.getFrom() == c(11) && added.getTo() == c(10));

        canvas.selectItem(node(11));
        bar.ADD_CONST.doClick(0);
        // The new constituent lands at index 2, right after the selected verb chunk at index 1.
        Constituent nuovo = xdg.getSetOfConstituents().get(2);
        assertEquals("'?'", nuovo.getSurface());

        canvas.selectItem(canvas.getNode(nuovo));
        canvas.selectItem(link("SUBJ"));
        // The new box and the SUBJ arc are both selected, so one delete removes both.
        bar.DELETE.doClick(0);
        assertFalse(xdg.getSetOfConstituents().contains(nuovo));
        assertFalse(xdg.getSetOfIcds().contains(subj));

        // join only adjacent constituents; split puts them back
        canvas.selectItem(node(10));
        canvas.selectItem(node(4));
        bar.JOIN_CONST.doClick(0);
        // Chunk 10 and word 4 have the verb chunk between them, so nothing is joined and the count
        // stays 3.
        assertEquals(3, xdg.getSetOfConstituents().size());
        canvas.clearSelection();
        canvas.selectItem(node(11));
        canvas.selectItem(node(4));
        bar.JOIN_CONST.doClick(0);
        ComplxConst joined = (ComplxConst) xdg.getSetOfConstituents().get(1);
        assertEquals(2, xdg.getSetOfConstituents().size());
        assertTrue(joined.getSubConstituents().get(0) == c(11) && joined.getSubConstituents().get(1) == c(4));
        // After joining 11 and 4, the MOD arc between them must no longer show; the split below
        // must bring the same ICD object back.
        assertFalse(link("MOD").isVisible());
        canvas.selectItem(canvas.getNode(joined));
        bar.SPLIT_CONST.doClick(0);
        assertEquals(3, xdg.getSetOfConstituents().size());
        assertTrue(xdg.getSetOfIcds().contains(mod));

        canvas.selectItem(node(2));
        // Word 2 becomes head and word 1 governor of the chunk that contains them, chunk 10.
        bar.SET_HEAD.doClick(0);
        canvas.selectItem(node(1));
        bar.SET_GOV.doClick(0);
        assertTrue(((ComplxConst) c(10)).getHead() == c(2) && ((ComplxConst) c(10)).getGov() == c(1));

        // deleting a constituent takes its ICDs
        canvas.selectItem(node(4));
        bar.DELETE.doClick(0);
        assertFalse(xdg.getSetOfIcds().contains(mod));

        bar.SET_VALIDATED.doClick(0);
        tab.saveText(file.getPath());
        XDGEditorTab reopened = new XDGEditorTab(true);
        reopened.setText(file.getPath());
        XDG x = reopened.currentCanvas().getXDG();
        assertEquals(3, x.getStatus());
        // Word 4 and the added constituent are gone, leaving 2; the ICDs left are TOP and the
        // added 11 to 10, giving 2.
        assertEquals(2, x.getSetOfConstituents().size());
        assertEquals("gatto", ((ComplxConst) x.getSetOfConstituents().get(0)).getHead().getSurfaceWithoutQuotes());
        assertEquals(2, x.getSetOfIcds().size());
    }

    @Test
    public void editFormsWriteIntoTheXdgOnApply() {
        ViewerNode chunk = node(10);
        // The first combo box of a chunk's form holds its type; refreshData writes the form into
        // the XDG.
        find(chunk.getEditPanel(), JComboBox.class).get(0).setSelectedItem("Prep");
        chunk.refreshData();
        assertEquals("Prep", c(10).getType());

        ViewerNode word = node(2);
        Constituent gatto = c(2);
        Container form = word.getEditPanel();
        find(form, JTextField.class).get(0).setText("gattino");
        press(form, "Add lemma");
        press(form, "Switch Lemma/Proper Noun");
        press(form, "Move lemma to the left");
        word.refreshData();
        assertEquals("'gattino'", gatto.getSurface());
        Vector lemmas = gatto.getAlternativeLemmas();
        assertEquals(2, lemmas.size());
        // The added lemma is made a proper noun and moved left, so it is first and the original
        // gatto lemma is second.
        assertTrue(lemmas.get(0) instanceof ProperNoun);
        assertEquals("gatto", ((Lemma) lemmas.get(1)).getSurface());

        IcdLink l = link("SUBJ");
        Icd subj = l.getIcd();
        form = l.getEditPanel();
        find(form, JTextField.class).get(0).setText("OBJ");
        find(form, JSpinner.class).get(0).setValue(0.25);
        l.refreshData();
        assertEquals("OBJ", subj.getType());
        assertEquals(0.25f, subj.getPlausibility(), 1e-6);
        assertNotNull(link("OBJ"));
    }

    @Test
    public void thresholdHidesLessPlausibleIcds() {
        // Slider 60 means threshold 0.6, below MOD's 0.5; at 50 MOD shows again, so a plausibility
        // equal to the threshold is shown.
        tab.getControls()._icdThreshold._slider.setValue(60);
        assertEquals(0.6, tab.getControls().getIcdThresholdValue(), 1e-9);
        assertFalse(link("MOD").isVisible());
        assertTrue(link("SUBJ").isVisible());
        tab.getControls()._icdThreshold._slider.setValue(50);
        assertTrue(link("MOD").isVisible());
    }
}
