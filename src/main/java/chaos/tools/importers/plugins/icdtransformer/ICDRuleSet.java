/*
 * Reads every rule element under a rules element into a list and applies all the rules to one ICD
 * list.
 */
package chaos.tools.importers.plugins.icdtransformer;

import chaos.XDG.IcdList;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A set of rules
 */
class ICDRuleSet extends Vector<ICDRule> {
    
    protected static final String tagName = "rules"; 

    public ICDRuleSet(Element rsetAsXml) throws ICDTransformerException {
        if (rsetAsXml.getTagName().equals(tagName)) {
            NodeList rules = rsetAsXml.getElementsByTagName(ICDRule.tagName);
            for (int i = 0; i < rules.getLength(); i++) 
                add(new ICDRule((Element)rules.item(i)));
        } else
            throw new ICDTransformerException("Error: expected "+tagName+", found "+rsetAsXml.getTagName());
    }
    
    public IcdList[] applyTo(IcdList icds) throws ICDTransformerException {
        IcdList[] ret = new IcdList[2];
        ret[0] = new IcdList();
        ret[1] = new IcdList();
        // Each rule sees the same input list rather than earlier rules' output, and the triggered
        // and produced lists are concatenated in rule order.
        for (ICDRule rule: this) {
                IcdList[] childRet = rule.applyTo(icds);
                ret[0].addAll(childRet[0]);
                ret[1].addAll(childRet[1]);

        }
        return ret;
    }
    
}
