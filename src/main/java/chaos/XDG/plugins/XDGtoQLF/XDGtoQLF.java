package chaos.XDG.plugins.XDGtoQLF;

import RTV.utils.prologobj.PrologObject;
import RTV.utils.prologobj.PrologSequence;
import RTV.utils.xml.ElementExt;

import chaos.XDG.XDG;

import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Converts an XDG into quasi-logical form. The rule file holds a
 * <code>constituents</code> and an <code>icds</code> element, each with
 * <code>predicate</code> and <code>ewnpredicate</code> rules: every rule is
 * generated for every (top level) constituent, resp. every ICD, that
 * satisfies its constraints.
 */
public class XDGtoQLF
{
    private Vector<Predicate> _constituentRules;
    private Vector<Predicate> _icdRules;

    public XDGtoQLF(String rulesFile) throws Exception
    {
	Element root=DocumentBuilderFactory.newInstance().newDocumentBuilder()
	    .parse(rulesFile).getDocumentElement();
	_constituentRules=readRules(root,"constituents");
	_icdRules=readRules(root,"icds");
    }

    private static Vector<Predicate> readRules(Element root, String section) {
	Vector<Predicate> result=new Vector<Predicate>();
	Vector<Element> sections=new ElementExt(root).getElementChildren(section);
	for (int i=0;i<sections.size();i++) {
	    for (Node n=sections.get(i).getFirstChild();n!=null;n=n.getNextSibling()) {
		if (n instanceof Element) {
		    result.add(Predicate.Factory.newPredicate((Element)n));
		}
	    }
	}
	return result;
    }

    /**
     * @return the QLF of the XDG: a PrologSequence of the predicates generated.
     */
    public PrologObject run(XDG xdg) throws Exception
    {
	xdg.updateIcdReferences();
	PrologSequence result=new PrologSequence();
	generate(_constituentRules,xdg.getSetOfConstituents(),result);
	generate(_icdRules,xdg.getSetOfIcds(),result);
	return result;
    }

    private static void generate(Vector<Predicate> rules, Vector items, PrologSequence result) throws Exception
    {
	for (int i=0;i<items.size();i++) {
	    for (int j=0;j<rules.size();j++) {
		PrologObject po=rules.get(j).generate(items.get(i));
		if (po==null) {
		    continue;
		}
		if (po.type()==PrologObject.SEQUENCE) {
		    Enumeration<PrologObject> e=((PrologSequence)po).elements();
		    while (e.hasMoreElements()) {
			result.add(e.nextElement());
		    }
		} else {
		    result.add(po);
		}
	    }
	}
    }
}
