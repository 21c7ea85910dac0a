package chaos.XDG.plugins.XDGtoQLF;

import RTV.utils.prologobj.PrologObject;

import java.util.Vector;

import org.w3c.dom.Element;

public abstract class Atom 
{
    protected String _value;
    protected Atom() {
    }
    public static class Type {
        public static String string="string";
        public static String property="property";
        public static String concat="concat";
        public static String ewncodes="ewncodes";
        public static String ewnids="ewnids";
    }
    /** 
     *
     * @param obj an indexed object
     * @return a Vector containing PrologObjects expansion of atom
     * resulting from WordNet  lookup, or the object itself if
     * no Wordnet related atom is a descendant
     * of this atom (hence related atom only is StringAtom or PropertyAtom).
     */
    public Vector getEWNExpansions(Object obj) throws Exception {
        // Default expansion is a single-element vector holding this atom's own Prolog object; the
        // WordNet atoms override it with lookup results.
        Vector result=new Vector();
        result.add(toPrologObject(obj));
        return result;
    }
    /**
     * "converter method": converts atom into a PrologObject.
     * @param obj: Optional object adressed by a PropertyAtom                     
     * descendant to this atom. Not used in StringAtom implementation
     * of method.
          */
    public abstract PrologObject toPrologObject(Object obj);
    public abstract String toString();
    public static class Factory 
    {
    /**
     * The type attribute must equal one of the Type names exactly, case included; a missing
     * attribute reads as an empty string and ends in the exception.
     */
    public static Atom newAtom(Element e) 
    {
        if (e.getAttribute("type").equals(Type.string))
        {
        return new StringAtom(e);
        }
        if (e.getAttribute("type").equals(Type.property))
        {
        return new PropertyAtom(e);
        }
        if (e.getAttribute("type").equals(Type.concat))
        {
        return new ConcatAtom(e);
        }
        if (e.getAttribute("type").equals(Type.ewncodes))
        {
        return new EWNCodesAtom(e);
        }
        if (e.getAttribute("type").equals(Type.ewnids))
        {
        return new EWNIdsAtom(e);
        }

        throw new BadAtomTypeException(e.getAttribute("type"));
    }
    }
    private static class BadAtomTypeException extends RuntimeException 
    {
    private BadAtomTypeException(String atomType) {
        super("No such atom type: "+atomType);
    }
    }
}
