/*
 * Pairs a parsed constituent with the unparsed remainder of the tree string.
 */
package chaos.XDG.plugins.factory;

public class ConstituentAndRest{
  public chaos.XDG.Constituent constituent=null;
  public Object rest=null;
}
