/*
 * Manages the alternative lemmas of one constituent as tabs, in a read-only view panel and in an
 * edit panel with move, add, remove and lemma/proper-noun switch buttons. Every edit changes the
 * _lemmas vector of LemmaPanels, then rebuilds the tabs from it and resizes the enclosing
 * containers. Tab titles give the position in the vector, and a tab's colour shows whether its
 * lemma is a plain Lemma.
 */
package apps.chaosgui.editor;

import chaos.XDG.Constituent;
import chaos.XDG.Lemma;
import chaos.XDG.ProperNoun;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class LemmaTabsPanel implements ActionListener
{
    private InfoProperties INFO_PROP;
    
    SimpleConstNode _node;
    Constituent _constituent;

    /**
     * One LemmaPanel per lemma, in tab order; the button handlers operate on this vector.
     */
    private Vector<LemmaPanel> _lemmas;
    private JButton left;
    private JButton right;
    private JButton add;
    private JButton remove;
    private JButton CHANGE_TO_PN;
    private JTabbedPane tabs;
    private JTabbedPane INIT_TABS;

    public static final Color LEMMA_COLOR = Color.LIGHT_GRAY;
    public static final Color NOUN_COLOR = Color.GRAY;

    public LemmaTabsPanel(SimpleConstNode node, InfoProperties INFO_PROP)
    {
	_node = node;
        this.INFO_PROP = INFO_PROP;
	_constituent = node.getConstituent();
	_lemmas = new Vector<LemmaPanel>();
	for (Lemma l : (Vector<Lemma>) _constituent.getAlternativeLemmas())
	{
		_lemmas.add(new LemmaPanel(l, _node, INFO_PROP));
	}
    }

    public JPanel getViewPanel()
    {
	JPanel panel = new JPanel();
	panel.setLayout(new BorderLayout(5, 5));
	panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	panel.setBackground(ViewerColors.nodePanelBg);
	// A new tabbed pane is created on each call, and getInitialTabbedPane returns the one from the
	// latest call.
	INIT_TABS = new JTabbedPane(JTabbedPane.TOP,
		JTabbedPane.WRAP_TAB_LAYOUT);
	panel.add(new JLabel("Lemmas"), BorderLayout.NORTH);
	panel.add(INIT_TABS, BorderLayout.CENTER);
	int index = 0;
	for (LemmaPanel l : _lemmas)
	{
	    INIT_TABS.add(String.format("id:[%d]", index), l.getViewPanel());
	    // The class name must match exactly, so any subclass, such as ProperNoun, gets NOUN_COLOR.
	    if (l.getLemma().getClass().getName().equals("chaos.XDG.Lemma"))
	    {
		INIT_TABS.setBackgroundAt(index, LEMMA_COLOR);
	    }
	    else
	    {
		INIT_TABS.setBackgroundAt(index, NOUN_COLOR);
	    }
	    index++;
	}
	panel.setSize(panel.getPreferredSize());
	return panel;
    }

    public JPanel getEditPanel()
    {
	JPanel EDIT_PANEL = new JPanel();
	EDIT_PANEL.setLayout(new BorderLayout(5, 5));
	EDIT_PANEL.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	EDIT_PANEL.setBackground(ViewerColors.nodePanelBg);

	JPanel controls = new JPanel();
	controls.setBackground(ViewerColors.nodePanelBg);
	controls.setLayout(new BoxLayout(controls, BoxLayout.Y_AXIS));
	left = new TransparentButton(ViewerHelpers.leftIcon,
		"Move lemma to the left");
	left.addActionListener(this);
	right = new TransparentButton(ViewerHelpers.rightIcon,
		"Move lemma to the right");
	right.addActionListener(this);
	add = new TransparentButton(ViewerHelpers.addIcon, "Add lemma");
	add.addActionListener(this);
	remove = new TransparentButton(ViewerHelpers.removeIcon,
		"Remove current lemma");
	remove.addActionListener(this);
	CHANGE_TO_PN = new TransparentButton(ViewerHelpers.CHANGE_TO_PN,
		"Switch Lemma/Proper Noun");
	CHANGE_TO_PN.addActionListener(this);
	controls.add(left);
	controls.add(Box.createHorizontalStrut(5));
	controls.add(right);
	controls.add(Box.createHorizontalStrut(5));
	controls.add(add);
	controls.add(Box.createHorizontalStrut(5));
	controls.add(remove);
	controls.add(Box.createVerticalGlue());
	controls.add(CHANGE_TO_PN);
	controls.add(Box.createVerticalGlue());

	tabs = new JTabbedPane(JTabbedPane.TOP,
		JTabbedPane.WRAP_TAB_LAYOUT);
	EDIT_PANEL.add(new JLabel("Lemmas"), BorderLayout.NORTH);
	EDIT_PANEL.add(tabs, BorderLayout.CENTER);
	EDIT_PANEL.add(controls, BorderLayout.EAST);
	// The buttons and tabs exist only after this method runs, and actionPerformed relies on them.
	updateTabs();
	EDIT_PANEL.setSize(EDIT_PANEL.getPreferredSize());
	return EDIT_PANEL;
    }

    public JTabbedPane getInitialTabbedPane() { return INIT_TABS; }

    public Vector<LemmaPanel> getLemmaPanelVector() { return _lemmas; }

    public void updateLabels()
    {
	for (LemmaPanel l : _lemmas)
	{
	    l.updateLabels();
	}
    }

    @Override
    public void actionPerformed(ActionEvent E)
    {
	Object OBJ = E.getSource();

	if (_lemmas.size() == 0) return;

	// The selected tab index is also the position in _lemmas, because updateTabs adds tabs in
	// vector order.
	int I = tabs.getSelectedIndex();
	if (OBJ == left)
	{
	    if (I > 0)
	    {
		swapTabs(I, I - 1);
	    }
	}
	else if (OBJ == right)
	{
	    if (I < tabs.getTabCount() - 1)
	    {
		swapTabs(I, I + 1);
	    }
	}
	else if (OBJ == add)
	{
	    Lemma L = new Lemma();
	    // The new id equals the current count, so with three lemmas the new one gets id 3. Its
	    // surface is copied from the first lemma.
	    L.setId(_lemmas.size());
	    L.setSurface(_lemmas.elementAt(0).getLemma().getSurface());
	    _lemmas.add(new LemmaPanel(L, _node, INFO_PROP));
	    tabs.removeAll();
	    updateTabs();
	    tabs.setSelectedIndex(_lemmas.size() - 1);
	    Container ANCESTOR;
	    // Resizes every container from the tabs up to the top ancestor to its preferred size, then
	    // repaints the top so the added tab is laid out.
	    for (ANCESTOR = tabs; ANCESTOR.getParent() != null; ANCESTOR = ANCESTOR
		    .getParent())
	    {
		ANCESTOR.setSize(ANCESTOR.getPreferredSize());
	    }
	    ANCESTOR.repaint();
	}
	else if (OBJ == remove)
	{
	    // The last remaining lemma cannot be removed.
	    if (_lemmas.size() <= 1) return;
	    _lemmas.removeElementAt(I);
	    tabs.removeAll();
	    updateTabs();
	    if (I > 0)
	    {
		// Selects the tab to the left of the removed one. When the first tab is removed, the
		// selection is left to the rebuilt pane.
		tabs.setSelectedIndex(I - 1);
	    }
	    Container ANCESTOR;
	    for (ANCESTOR = tabs; ANCESTOR.getParent() != null; ANCESTOR = ANCESTOR
		    .getParent())
	    {
		ANCESTOR.setSize(ANCESTOR.getPreferredSize());
	    }
	    ANCESTOR.repaint();
	}
	else if (OBJ == CHANGE_TO_PN)
	{
	    // the edited lemma list may differ from the constituent's one
	    Lemma L = _lemmas.elementAt(I).getLemma();
	    if (L.getClass().getName().equals("chaos.XDG.Lemma"))
	    {
		// A plain Lemma becomes a ProperNoun with "?" as its category.
		ProperNoun PN = new ProperNoun(L, "?");
		_lemmas.setElementAt(new LemmaPanel(PN, _node, INFO_PROP), I);
	    }
	    else
	    {
		// The reverse conversion copies the id, surface, type, morph features and word senses, so
		// the proper noun's category is dropped.
		Lemma LL = new Lemma(L.getId(), L.getSurface(), L.getType(),
			L.getMorphologicalFeatures(),
			L.getAlternativeWordSenses());
		_lemmas.setElementAt(new LemmaPanel(LL, _node, INFO_PROP), I);
	    }
	    tabs.removeAll();
	    updateTabs();
	    tabs.setSelectedIndex(I);

	    Container ANCESTOR;
	    for (ANCESTOR = tabs; ANCESTOR.getParent() != null; ANCESTOR = ANCESTOR
		    .getParent())
	    {
		ANCESTOR.setSize(ANCESTOR.getPreferredSize());
	    }
	    ANCESTOR.repaint();
	}
    }

    private void swapTabs(int I, int J)
    {
	LemmaPanel LP = _lemmas.elementAt(I);
	_lemmas.setElementAt(_lemmas.elementAt(J), I);
	_lemmas.setElementAt(LP, J);
	tabs.removeAll();
	updateTabs();
	// Selecting J lets the selection follow the moved lemma.
	tabs.setSelectedIndex(J);
    }

    private void updateTabs()
    {
	int index = 0;
	for (LemmaPanel l : _lemmas)
	{
	    // Each rebuild asks every LemmaPanel for its edit panel again.
	    tabs.add(String.format("id:[%d]", index), l.getEditPanel());
	    if (l.getLemma().getClass().getName().equals("chaos.XDG.Lemma"))
	    {
		tabs.setBackgroundAt(index, LEMMA_COLOR);
	    }
	    else
	    {
		tabs.setBackgroundAt(index, NOUN_COLOR);
	    }

	    index++;
	}
    }
}
