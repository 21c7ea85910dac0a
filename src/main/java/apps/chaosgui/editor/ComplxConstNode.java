package apps.chaosgui.editor;

import chaos.XDG.ComplxConst;
import chaos.XDG.Constituent;
import chaos.XDG.ConstituentList;
import chaos.XDG.ProperNoun;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JPanel;

/** 
 Will show a Constituent that has sub-Constituents.

*/

public class ComplxConstNode extends ViewerNode{

    /**
     * Holds each sub-node followed by its link (node, link, node, link...) in sub-constituent
     * order. getSubConstNodes() filters out the links.
     */
    private Vector<ViewerItem> _subItems;

    /**
     * Static, so all nodes share the same displacement.
     */
    static int _subConstDisplacement = 20 ;

    // sometimes you just want to see the basic arrangement of things - this works
    // just like a file manager tree. You can explode/compress individual items,
    // or explode/compress entire trees at a time.
    private boolean _exploded = false ;

    private int PADDING;


    public ComplxConstNode(ComplxConst c, ComplxConstNode p, ViewerNode leftSib, ViewerCanvas canvas, InfoProperties INFO_PROP)
    {
        super(c,p,leftSib,canvas,INFO_PROP);

        // Per-canvas padding, added under each visible child in getHierarcyBounds().
        PADDING = canvas.getPadding();

        // add editable fields
        _fieldsPanel.addComboStringField("type",c,"getType","setType", getXDGPanel().getTextLanguage().getListOfChunkTypes());

        Vector lemmas = c.getConstituentAlternativeLemmas();
        // Only the first alternative lemma is checked. The NEcat field is added only when that
        // lemma is a ProperNoun and the flag is set.
        if(lemmas != null && lemmas.size() >0 &&
            lemmas.elementAt(0) instanceof ProperNoun) {
        	ProperNoun l = (ProperNoun)lemmas.elementAt(0);
        	if(INFO_PROP.getSubconstNECatFlag())
        		_fieldsPanel.addFreeTextField("NEcat",l,"getNamedEntityCategory","setNamedEntityCategory");
        }

        // add sub-c-nodes in a list so they are in the right
        // order; makes things easier
        _subItems = new Vector<ViewerItem>();

        if (isChunk()) {
            setBackground(ViewerColors.topLevelBg);
            setLabelColor(ViewerColors.topLevelLabel);
        }
        else {
            setBackground(ViewerColors.complxBg);
            setLabelColor(ViewerColors.complxLabel);
        }

        ConstituentList cl = c.getSubConstituents();
        ViewerNode node = null ;
        ViewerNode prev = null ;
        IntraConstLink intraconst = null ;
        // Each child gets the previous child as its left sibling. A complex child builds its own
        // subtree in its constructor, so the whole tree is registered with the panel before this
        // loop ends.
        for(int i = 0 ; i < cl.size() ; i++) {
            Constituent temp = cl.get(i);
            if(temp instanceof ComplxConst)
                node = new ComplxConstNode((ComplxConst) temp, this, prev, canvas, INFO_PROP);
            else
                node = new SimpleConstNode(temp, this, prev, canvas, INFO_PROP);
            prev = node ;

            // One link per child joins this node to that child.
            intraconst = new IntraConstLink(this, node, canvas);

            // put the nodes on the screen and remember them
            _subItems.add(node);
            _subItems.add(intraconst);
            getXDGPanel().addNode(node);
            getXDGPanel().addLink(intraconst);
        }

        // set sub-c-nodes invisible so we only see this node
        setExploded(false);

        // add the subconstituent panel below the
        // constituent data pane
        add(_fieldsPanel.getViewPanel(), BorderLayout.CENTER);

        // now set this so that it fits
        this.setSize(getPreferredSize());

    }

    @Override
	public JPanel getEditPanel() {
        JPanel panel = new JPanel();

        panel.setLayout(new BorderLayout());
        panel.add(_fieldsPanel.getEditPanel(), BorderLayout.NORTH);

        panel.setSize(panel.getPreferredSize());

        return panel;
    }

	/**
	 * Same colour rule as in the constructor: chunks get the top-level colours.
	 */
	protected void setColors() {
		if (isChunk()) {
			setBackground(ViewerColors.topLevelBg);
			setLabelColor(ViewerColors.topLevelLabel);
		} else {
			setBackground(ViewerColors.complxBg);
			setLabelColor(ViewerColors.complxLabel);
		}
	}
   
    public boolean isExploded () {
        return _exploded ;
    }

    // this returns the rectangle the node occupies
    // including it's visible sub-constituent hierarchy.
    public Rectangle getHierarcyBounds() {
        // getBounds() returns a new Rectangle, so widening it does not move the node. Visible
        // children are treated as stacked below. Width reaches the farthest right edge, and height
        // adds each child's height plus PADDING. E.g. a node at x=0 that is 100x40, with two
        // 30-high children at x=10 that are 120 and 80 wide, and PADDING 5, gives width
        // max(100,130,90)=130 and height 40+35+35=110.
        Rectangle bounds = super.getBounds();

        Vector<ViewerNode> subNodes = getSubConstNodes();
        Rectangle temp;
        for (ViewerNode n : subNodes) {
            if (!n.isVisible()) continue;

            // if this is a complxconstNode then do a recursive call to
            // get it's hierarchy bounds
            if (n instanceof ComplxConstNode) {
                ComplxConstNode cn = (ComplxConstNode) n;
                temp = cn.getHierarcyBounds();
            }
            else {
                temp = n.getBounds();
            }

            bounds.width = Math.max(bounds.width,
                (temp.x + temp.width) - bounds.x);

            bounds.height += temp.height + PADDING ;
        }

        return bounds;
    }

    // shows or hides the whole sub-constituent tree below this node
    public void setExploded(boolean value) {
        // Recurses into complex children, so the whole subtree is shown or hidden, links included.
        for(ViewerItem i : _subItems) {
            i.setVisible(value);
            if (i instanceof ComplxConstNode)
                ((ComplxConstNode)i).setExploded(value);
        }

        _exploded = value ;

    }

    /**
     * Returns the sub-const node with the given index, if it exists.
     */
    public ViewerNode getSubConstNode(int i) {
    	Vector<ViewerNode> nodes = getSubConstNodes();
    	// An out-of-range index gives null rather than an exception.
    	if (i < 0 || i >= nodes.size()) return null;
    	return nodes.get(i);
    }

    /**
     * Returns a vector of subConstNodes.
     */
    public Vector<ViewerNode> getSubConstNodes() {
    	Vector<ViewerNode> result = new Vector<ViewerNode>();
    	
    	for (ViewerItem item : _subItems) {
    		if (item instanceof ViewerNode) {
    			result.add((ViewerNode)item);
    		}
    	}
    	
    	return result;
    }
    
    /**
     * Returns the sub-constitute node with the given index, even if
     * several links in between
     */
    public ViewerNode getSubConst(int i) {
        // Counts only nodes, skipping links, so it gives the same result as getSubConstNode(i).
        // Past the end it also returns null.
        if(i < 0)
            return null ;

        int j = 0 ;

        Vector<ViewerNode> subConstNodes = getSubConstNodes();
        for (ViewerNode node : subConstNodes) {
        	if (i == j) return node;
        	j++;
        }
        
        return null ;
    }

    public int getSubConstDisplacement() {return _subConstDisplacement ;}
}
