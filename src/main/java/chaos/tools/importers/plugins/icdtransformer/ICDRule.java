/*
 * Parses one rule element into input bindings, output bindings and a constraint set, then applies
 * the rule to an ICD list by backtracking. applyTo starts trigger on a clone of the list. trigger
 * binds one ICD per input binding through a shared Context, and each chosen ICD is removed from
 * the candidates below it. When every input binding is filled and the constraints hold,
 * createOutputICDs builds new ICDs and the matched ICDs are recorded. The result holds the
 * triggered ICDs first and the produced ICDs second.
 */
package chaos.tools.importers.plugins.icdtransformer;

import chaos.XDG.Icd;
import chaos.XDG.IcdList;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ICDRule {
    
    protected static final String tagName = "rule";
    
    private ICDConstraintSet constraints;
    
    /**
     * Number of ICD elements under icds; trigger treats reaching this depth as a complete match.
     */
    private int affectedIcds;
    
    ICDBinding[] inBindings;
    ICDBinding[] outBindings;
    
    /**
     * Exactly one icds and one return element are required and constraints is optional;
     * getElementsByTagName searches all descendants, not only direct children.
     */
    public ICDRule(Element ruleAsXml) throws ICDTransformerException {
        if (ruleAsXml.getTagName().equals(tagName)) {
            NodeList icdList = ruleAsXml.getElementsByTagName("icds");
            if (icdList.getLength() != 1) 
                throw new ICDTransformerException("Error: found a rule with "+icdList.getLength()+" ICD sets");
            icdList = ((Element)icdList.item(0)).getElementsByTagName("ICD");
            affectedIcds = icdList.getLength();
            inBindings = new ICDBinding[icdList.getLength()];
            for (int i = 0; i < icdList.getLength(); i++) {
                // Attribute values are the keys, so attributes with equal values keep only the
                // last role: FROM and TO both $x map $x to to.
                Map<String, Params.paramNames> bindmap = new HashMap<String, Params.paramNames>();
                Element icdbinding = (Element)icdList.item(i);
                bindmap.put(icdbinding.getAttribute("FROM"), Params.paramNames.from);
                bindmap.put(icdbinding.getAttribute("TO"), Params.paramNames.to);
                bindmap.put(icdbinding.getAttribute("T"), Params.paramNames.type);
                bindmap.put(icdbinding.getAttribute("PLAUS"), Params.paramNames.plaus);
                inBindings[i] = new ICDBinding(bindmap);
            }
            icdList = ruleAsXml.getElementsByTagName("return");
            if (icdList.getLength() != 1) 
                throw new ICDTransformerException("Error: found a rule with "+icdList.getLength()+" ICD return sets");
            icdList = ((Element)icdList.item(0)).getElementsByTagName("ICD");
            outBindings = new ICDBinding[icdList.getLength()];
            for (int i = 0; i < icdList.getLength(); i++) {
                Map<String, Params.paramNames> bindmap = new HashMap<String, Params.paramNames>();
                Element icdbinding = (Element)icdList.item(i);
                bindmap.put(icdbinding.getAttribute("FROM"), Params.paramNames.from);
                bindmap.put(icdbinding.getAttribute("TO"), Params.paramNames.to);
                bindmap.put(icdbinding.getAttribute("T"), Params.paramNames.type);
                bindmap.put(icdbinding.getAttribute("PLAUS"), Params.paramNames.plaus);
                outBindings[i] = new ICDBinding(bindmap);
            }   
            NodeList csList = ruleAsXml.getElementsByTagName("constraints");
            if (csList.getLength() > 1) 
                throw new ICDTransformerException("Error: found a rule with "+csList.getLength()+" sets of constraints");            
            if (csList.getLength() == 1) {
                constraints = new ICDConstraintSet((Element)csList.item(0));
            } else {
                constraints = new ICDConstraintSet();
            }
        } else 
            throw new ICDTransformerException("Error: expected "+tagName+", found "+ruleAsXml.getTagName());
    }
    
    
    
    public IcdList[] applyTo(IcdList icds) throws ICDTransformerException {
            IcdList icdsCopy = (IcdList)icds.clone();
            IcdList[] ret = new IcdList[2];
            IcdList triggeredSet = new IcdList();
            IcdList returnedSet = new IcdList();
            trigger(new Context(constraints), icdsCopy, 0, triggeredSet, returnedSet);
            ret[0] = triggeredSet;
            ret[1] = returnedSet;
            return ret;
        
    }
    
    /**
     * Returns true if any complete binding below this level satisfied the constraints. Two input
     * bindings over three ICDs try up to 3 × 2 ordered pairs, and each satisfying pair adds its
     * outputs.
     */
    private boolean trigger(Context ctxt, IcdList icds, int depth, IcdList triggeredSet, IcdList returnedSet) throws ICDTransformerException {
        if (depth == affectedIcds) {
            // every input binding is filled: check the constraints on the collected ICDs
            if (constraints.areSatisfied(ctxt, true)) {
                returnedSet.addAll(createOutputICDs(ctxt));
                triggeredSet.addAll(ctxt.currentIcds);
                return true;
            } else
                return false;            
        } else {
            boolean ret = false;
            for (int i = 0; i < icds.size(); i++) {
                Icd tempIcd = icds.getIcd(i);
                if (ctxt.tryBinding(tempIcd, inBindings[depth])) {
                    // The child gets its own copy without tempIcd, so one ICD cannot fill two
                    // input bindings and the loop here is not disturbed.
                    IcdList icdsCopyForChild = (IcdList)icds.clone();
                    icdsCopyForChild.removeElement(tempIcd);
                    ret |= trigger(ctxt, icdsCopyForChild, depth+1, triggeredSet, returnedSet);
                    // Pops the binding made at this level before the next candidate is tried,
                    // unless the context's count already equals depth.
                    if (ctxt.icdNumber != depth) ctxt.removeLastIcd();
                }
            }
            return ret;
        }
    }  
    
    /**
     * Builds one ICD per output binding. The locals live outside the loop, so a field one output
     * ICD leaves unbound keeps the previous ICD's value, or 0, 0, empty type and 1.0 for the
     * first.
     */
    private IcdList createOutputICDs(Context ctxt) throws ICDTransformerException {
        IcdList ret = new IcdList();
        String type = "";
        int fromId = 0;
        int toId = 0;
        float plaus = 1.0f;
        for (int i = 0; i < outBindings.length; i++) {
            for (Map.Entry<String, Params.paramNames> entry: outBindings[i].getBinding().entrySet()) {
                switch (entry.getValue()) {
                case from: 
                    // <<NULL>> gives a from id of 0; other from values, and all to and plaus
                    // values, must parse as numbers or a NumberFormatException escapes.
                    if (ctxt.evalEntity(entry.getKey()).equals("<<NULL>>")) 
                        fromId = 0;
                    else
                        fromId = Integer.parseInt(ctxt.evalEntity(entry.getKey()));
                    break;
                case to: {toId = Integer.parseInt(ctxt.evalEntity(entry.getKey())); }
                break;
                case type: {type = ctxt.evalEntity(entry.getKey());}
                break;
                case plaus: {plaus = Float.parseFloat(ctxt.evalEntity(entry.getKey()));}
                break;
                }
            }
            ret.addElement(new Icd(fromId, toId, type, plaus));
        }
        return ret;
    }

}
