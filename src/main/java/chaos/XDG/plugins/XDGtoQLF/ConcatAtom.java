/*
 * Joins the values of two or more child atoms into one Prolog value, with quotes stripped from
 * each part, both for a single item and for every combination of the children's EWN expansions.
 */
package chaos.XDG.plugins.XDGtoQLF;

import RTV.utils.StringTool;
import RTV.utils.prologobj.PrologObject;
import RTV.utils.prologobj.PrologValue;
import RTV.utils.xml.ElementExt;

import java.util.Vector;

import org.w3c.dom.Element;

/** concat atom which may concatenate several String or property atoms.
 * */
class ConcatAtom extends PropertyAtom 
{
    private AtomsVector _atoms;
    
    public ConcatAtom(Element e) 
    {
        Vector<Element> atoms=
            new ElementExt(e).getElementChildren("atom");
        // Fewer than two atom children is rejected here, before any child atom is built.
        if (atoms.size()<2) {
            throw new BadConcatAtomParametersExecption("A '"+"concat"+"' atom requires at least two descendant '"+"atom"+"' nodes.");
        }
        _atoms=new AtomsVector();
        for (int i=0;i<atoms.size();i++) {
        _atoms.add(Atom.Factory.newAtom(atoms.get(i)));
    }
    }
    public Vector getEWNExpansions(Object obj) throws Exception {
        Vector result=new Vector();
        
        Vector<Vector> vv=new Vector<Vector>();
        for (int i=0;i<_atoms.size();i++) {
            Atom current=_atoms.getAtom(i);
            vv.add(current.getEWNExpansions(obj));
        }
        // Expansion lists of the first two atoms are paired by index when equal in size and
        // multiplied otherwise: parts [x] and [c1,c2] give xc1 and xc2, while two lists of two
        // give two strings, not four.
        vv= EWNPermutations.permutateVector(vv);
        for (int i=0;i<vv.size();i++) {
            String concat=new String();
            for (int j=0;j<vv.get(i).size();j++) {
                concat+=StringTool.removeQuotes(((PrologObject)vv.get(i).get(j)).toPrologString());
            }
            result.add(new PrologValue(concat));
        }
        return result;
    }


    public String getType() {
    return Atom.Type.concat;
    }
    public String toString() {
        String result=new String();
        result+=Atom.Type.concat+"(";
        for (int i=0;i<_atoms.size();i++) {
            result+=_atoms.getAtom(i).toString();
            if (i<_atoms.size()-1) { result+=","; }
        }
        result+=")";
        return result;
    }
    /**
     * Unlike getEWNExpansions, this yields exactly one value: each child's single Prolog value,
     * unquoted, appended in order.
     */
    public PrologObject toPrologObject(Object obj) {
        String result=new String();
        for (int i=0;i<_atoms.size();i++) {
            result+=StringTool.removeQuotes(
        _atoms.getAtom(i).toPrologObject(obj).toPrologString());
        }
        return new PrologValue(result);
    }
    private  static class BadConcatAtomParametersExecption extends RuntimeException 
    {
        private BadConcatAtomParametersExecption(String msg) {
            super(msg);
        }
    }
}
