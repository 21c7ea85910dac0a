package chaos.XDG.plugins.XDGtoQLF;

import RTV.utils.prologobj.PrologObject;

/**
 * What arguments and predicates share: they are written as Prolog terms
 * for an item of the XDG (a constituent or an ICD).
 */
interface Prolog
{
    public PrologObject toPrologObject(Object item);
}
