/*
 * Raw Vector of atoms whose accessor casts each element to Atom.
 */
package chaos.XDG.plugins.XDGtoQLF;

import java.util.Vector;

class AtomsVector extends Vector {
    public Atom getAtom(int i) {
    return (Atom)get(i);
    }
}
