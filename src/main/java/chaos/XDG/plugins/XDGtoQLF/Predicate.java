package chaos.XDG.plugins.XDGtoQLF;

import RTV.utils.debug.Debugger;
import RTV.utils.prologobj.PrologObject;
import RTV.utils.xml.ElementExt;

import org.w3c.dom.Element;

/**
 * Abstract predicate imlementation.
 * 
 */

public abstract class Predicate implements Prolog
{
    protected Atom _functor;
    protected ConstraintsVector _constraints;
    protected ArgumentsVector _args;
    
    /**
     * A missing constraints element falls back to an empty vector, which always passes. Missing
     * functor or arguments elements throw, and only the first atom under functor is used.
     */
    public Predicate(Element e) {
	ElementExt ee=new ElementExt(e);
	try {
	    Element constraints= ee.getElementChildren("constraints").get(0);
	    _constraints=new ConstraintsVector(constraints);
	} catch (Exception ex) {
	    _constraints=new ConstraintsVector();
	}
	Element functor= ee.getElementChildren("functor").get(0);
	Element arguments= ee.getElementChildren("arguments").get(0);
	
	_functor=Atom.Factory.newAtom( new ElementExt(functor).getElementChildren("atom").get(0) );
	_args=new ArgumentsVector( arguments ); 
    }
    
    public void setConstraints( ConstraintsVector c ) {
	_constraints=c;
    }
    public static class Type {
       	public static String simplepredicate="simplepredicate";
	public static String ewnpredicate="ewnpredicate";
    }
    public  static class Factory 
    {
    public static Predicate newPredicate(Element e) 
    {

        // Only the tag name selects the class: "predicate" builds a SimplePredicate, any other tag
        // an EWNPredicate.
        if ( e.getTagName().equals( "predicate" ) )
            {
                return new SimplePredicate( e );
            }
        return new EWNPredicate(e);
    }
    }
    abstract public String getType();
    /**
     * return a String description of this predicate, for example NAME_E(FUNCTOR(a),arguments(b)))
     * @return the String description of this predicate.
     */
    public String toString() {
	String result=new String();
	result+=getType()+"(functor(";
	result+=_functor.toString();
	result+="),arguments(";
	for (int i=0;i<_args.size();i++) {
	    if (_args.getArgument(i)!=null) {
		result+=_args.getArgument(i).toString();
		if (i<_args.size()-1) {
		    result+=",";
		}
	    }
	}
	result+="))";
	return result;
    }
    /**
     * generate a PrologObject for a predicate, corresponding to the specifications
     * of arguments in an object. These specifications are received by parameter item.
     * @return PrologObject corresponding to this predicate or null if constraints are 
     * not satisfied for the item parameter.
     *
     * */
    public PrologObject generate(Object item) throws Exception
    {
        Debugger.debug(2,"generating predicate...");
        // Constraints are checked against the same item later passed to toPrologObject; null is
        // the only signal of rejection.
        if ( _constraints.areSatisfied( item ) ) { 
            return toPrologObject( item );
        }
        return null;
    }

}
