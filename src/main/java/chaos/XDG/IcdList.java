package chaos.XDG;

import java.util.Vector;

public class IcdList extends Vector<Icd> {

    public IcdList() {
    }

    public Icd getIcd(int i) {
        return get(i);
    }

    /** Removes the ICDs that have the constituent as governor or dependent. */
    public void removeIcd(Constituent c) {
        for (int i = size() - 1; i >= 0; i--) {
            Icd icd = get(i);
            if (icd.getToId() == c.getId() || (icd.getFromId() == c.getId() && c.getId() != 0))
                remove(i);
        }
    }
}
