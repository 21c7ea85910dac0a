/*
 * Holds one test read from a constraint element. Its type attribute picks equals or matches and
 * may start with the negation prefix. lhs and rhs are literals or variable references that are
 * resolved through a Context.
 */
package chaos.tools.importers.plugins.icdtransformer;

import org.w3c.dom.Element;

class ICDConstraint {
    protected static final String tagName="constraint";
    enum IcdCType {equals,matches};
    boolean negated =false;
    String lhs, rhs;
    IcdCType type=null;

    ICDConstraint(Element cstrAsXml) throws ICDTransformerException{
        if(cstrAsXml.getTagName().equals(tagName)){
            String t=cstrAsXml.getAttribute("type");
            if(t.charAt(0)==Params.negPrefix){
                negated=true;
                t=t.substring(1);
            }
            try{
                type=IcdCType.valueOf(t);
            } catch(IllegalArgumentException iae){
                throw new ICDTransformerException("Error: constraint type not recognized: "+t,iae);
            }
            lhs=cstrAsXml.getAttribute("lhs");
            rhs=cstrAsXml.getAttribute("rhs");
        } else {
            throw new ICDTransformerException("Error: expected constraint, found "+cstrAsXml.getTagName());
        }
    }

    String evalMember(String m, Context ctxt) throws ICDTransformerException{
        // A missing attribute comes back from getAttribute as the empty string, which evaluates to
        // the empty string here.
        if(m==null || m.length()<=0){
            return "";
        } else if(m.charAt(0)==Params.varPrefix){
            return ctxt.evalEntity(m);
        } else {
            return m;
        }
    }

    boolean isSatisfied(Context ctxt, boolean fullCheck) throws ICDTransformerException{
        // An unbound side passes a partial check so that matching can go on, but fails a full
        // check with a warning.
        if(lhs.startsWith("$") && !ctxt.isBound(lhs) || rhs.startsWith("$") && !ctxt.isBound(rhs)){
            // a variable has not been bound yet...
            if(!fullCheck){
                return true;
            } else {
                System.out.println("Warning: possibile inconsistency in constraint: "+lhs+" "+type.toString()+" "+rhs);
                return false;
            }
        }
        switch(type){
        case equals:
            // The XOR with negated flips the result, so with negation two equal values give false.
            return (negated ^ (evalMember(lhs,ctxt).equals(evalMember(rhs,ctxt))));
        case matches:
            // rhs is the regex that the whole lhs value must match.
            return (negated ^ evalMember(lhs,ctxt).matches(evalMember(rhs,ctxt)));
        }
        return false;
    }
}
