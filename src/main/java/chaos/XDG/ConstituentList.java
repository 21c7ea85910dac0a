package chaos.XDG;

import java.util.Vector;

public class ConstituentList extends Vector<Constituent> {

    public ConstituentList() {
    }

    /** The simple constituents of the list, at any depth, in order. */
    public ConstituentList getSimpleConstituentList() {
        ConstituentList ret = new ConstituentList();
        for (Constituent c : this) {
            if (c instanceof ComplxConst)
                ret.addAll(((ComplxConst) c).getSimpleConstituentList());
            else
                ret.add(c);
        }
        return ret;
    }

    /** The constituent with the given id, looked for on top first, then below. */
    public Constituent getById(int id) {
        for (Constituent c : this)
            if (c.getId() == id)
                return c;
        for (Constituent c : this) {
            if (c instanceof ComplxConst) {
                Constituent found = ((ComplxConst) c).getSubConstituents().getById(id);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
