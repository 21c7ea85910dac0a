package chaos.XDG.plugins.XDGtoQLF;

import org.w3c.dom.Element;

/** Abstract class for all types of constraints. In an EWN predicate, a constraints element is a container for a Vector
 * of at least one constraint whose match attribute specifies if all of them or only one at least should be satisfied.
 * A constraint must have a type attribute and as many atoms as it is necessary to run the constraint.
 * */

public abstract class Constraint 
{
    private boolean _negated;
    protected Constraint(Element e) {
	// A leading "!" marks the constraint as negated; the factory accepts only an optional "!" plus
	// an exact type name.
	if ( e.getAttribute( "type" ).matches("^!.*$") ) {  _negated = true; }
	else {  _negated = false; }
    }    

    abstract protected boolean _isSatisfied(Object item); 
    /**
     * Negation applies to the subclass result, so every case where _isSatisfied returns false,
     * such as a null item or missing value, becomes true when negated.
     */
    public boolean isSatisfied(Object item) 
    {
	if (_negated) {  return !_isSatisfied( item ); }
	else {  return _isSatisfied( item ); }
    }
    public abstract String toString();
    public static class Type {
	public static String equals="equals";
	public static String isset="isset";
	public static String matches="matches";
    }
    public static class Factory 
    {
    public static Constraint newConstraint(Element e) 
    {
        // String.matches needs the whole attribute to match, so "equals" and "!equals" pass but
        // prefixed or suffixed names fall through.
        if (e.getAttribute("type").matches("!?"+Type.equals)) 
            {
        return new EqualsConstraint(e);
        }
        if (e.getAttribute("type").matches("!?"+Type.isset)) 
            {
        return new IssetConstraint(e);
        }
        if (e.getAttribute("type").matches("!?"+Type.matches)) 
            {
        return new MatchesConstraint(e);
        }
        throw new BadConstraintException(e.getAttribute("type"));
    }
    }
    private static class BadConstraintException 
    extends RuntimeException 
    {
    private BadConstraintException(String constraintType) {
        super("No such constraint type: "+constraintType);
    }
    }
    static class BadConstraintParametersException 
    extends RuntimeException 
    {
    BadConstraintParametersException(String message)
    {
        super(message);
    }
    }
}
