/*
 * Groups the constraint elements nested in a constraints element and combines their results by its
 * match attribute, any or all. Context calls areSatisfied after each tentative binding.
 */
package chaos.tools.importers.plugins.icdtransformer;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressWarnings("serial")
class ICDConstraintSet extends Vector<ICDConstraint> {
    protected static final String tagName="constraints";
    enum IcdCSetType {all, any};
    IcdCSetType type;

    ICDConstraintSet(){
    }

    ICDConstraintSet(Element cstrSetAsXml) throws ICDTransformerException{
        if(cstrSetAsXml.getTagName().equals(tagName)){
            String t=cstrSetAsXml.getAttribute("match");
            // Only the exact names all and any are accepted; an empty attribute defaults to all,
            // and anything else throws.
            for(IcdCSetType ctype: IcdCSetType.values()) {
                if(t.equals(ctype.toString())){
                    type=ctype;
                    break;
                }
            }
            if(t.equals("")){
                type=IcdCSetType.all;
            }
            if(type==null){
                throw new ICDTransformerException("Error: constraints match type not recognized: "+t);
            }
            NodeList constraints=cstrSetAsXml.getElementsByTagName(ICDConstraint.tagName);
            for(int i=0; i<constraints.getLength(); i++){
                add(new ICDConstraint((Element) constraints.item(i)));
            }
        } else {
            throw new ICDTransformerException("Error: expected constraints, found "+cstrSetAsXml.getTagName());
        }
    }


    boolean areSatisfied(Context ctxt, boolean fullCheck) throws ICDTransformerException{
        // An empty set, including one made by the no-argument constructor whose type stays null,
        // is satisfied before type is ever read.
        if(size()==0){
            return true;
        } else switch(type){
        case any:
            // any stops at the first passing constraint, and under a partial check a constraint
            // with an unbound variable is enough.
            for (ICDConstraint constraint : this) {
                if (constraint.isSatisfied(ctxt,fullCheck)) {
                    return true;
                }
            }
            return false;
        default:
            // all, the default branch, fails at the first constraint that does not hold.
            for (ICDConstraint constraint : this) {
                if (!constraint.isSatisfied(ctxt,fullCheck)) {
                    return false;
                }
            }
            return true;
        }
    }
}
