package chaos.XDG.plugins.XDGtoQLF;

import java.util.Vector;

/**
 * Permutation tools for EWN expansions.
 */

class EWNPermutations {
    /**
     * permutate the member of a Vector of vectors by functional product
     * @param vv a Vector of Vector (for example "a","b" and "c","d" will 
     * give respectively (a,c)(a,d)(b,c)(b,d)
     * @param v a Vector.
     * @return a Vector of Vector result for product
     */
    public static Vector<Vector> extendPermutation(Vector<Vector> vv, Vector v) {
	// Every prefix in vv gets a copy with each member of v appended, so sizes multiply: 3 prefixes
	// by 2 members give 6; an empty v gives an empty result.
	Vector<Vector> result=new Vector<Vector>();
	for (int i=0;i<vv.size();i++) {
	    for (int j=0;j<v.size();j++) {
		Vector temp=(Vector)vv.get(i).clone();
		temp.add(v.get(j));
		result.add(temp);
	    }
	}
	return result;
    }
    /**
     * pairs the members of two Vectors of the same size by index: the i-th pair
     * holds the i-th member of the first vector and the i-th member of the second
     * vector; two Vectors of different sizes are paired by functional product.
     * @param v1 a first Vector .
     * @param v2 a Vector .
     * @return a Vector of Vector .
     */
    public static Vector<Vector> permutateCoupleOfVectors(Vector v1, Vector v2) {
	// Equal sizes pair by index, e.g. [a,b] and [c,d] give (a,c)(b,d); sizes 2 and 3 give all 6
	// pairs.
	Vector<Vector> vv=new Vector<Vector>();
	if (v1.size()!=v2.size()) {
	    vv.add(new Vector());
	    return extendPermutation(extendPermutation(vv,v1),v2);
	}
	for (int i=0;i<v1.size();i++) {
	    Vector b=new Vector();
	    b.add(v1.get(i));
	    b.add(v2.get(i));
	    vv.add(b);
	}
	return vv;
    }
    /**
     * pairs the first two vectors (see permutateCoupleOfVectors), then extends
     * the result by functional product with each following vector.
     * @param v the Vecor of Vectors
     * @return a Vector of Vectors (of one member each if v holds one vector),
     * or null if v is empty.
     */
    public static  Vector<Vector> permutateVector(Vector<Vector> v) 
    {
	// One vector gives one single-member vector per element; empty input gives null, which callers
	// must avoid.
	if (v.size()<2) {
	    Vector<Vector> vv=new Vector<Vector>();
	    vv.add(new Vector());
	    return v.isEmpty() ? null : extendPermutation(vv,v.get(0));
	}
	Vector<Vector> vv=permutateCoupleOfVectors(v.get(0),v.get(1));
	for (int i=2;i<v.size();i++) {
	    vv=extendPermutation(vv,v.get(i));
	}
	return vv;
    }
    /**
     * Demo: sizes 4 and 5 differ, so 20 pairs, then times 2 gives 40 triples.
     */
    public static void main (String [] argv) {
	Vector<Vector> v=new Vector<Vector>();
	Vector sizes=new Vector();
	sizes.add(new Integer(4));
	sizes.add(new Integer(5));
	sizes.add(new Integer(2));
	for (int i=0;i<sizes.size();i++) {
	    v.add(new Vector());
	} 
	for (int i=0;i<sizes.size();i++) {
	    int size=((Integer)sizes.get(i)).intValue();
	    for (int j=0;j<size;j++) {
		v.get(i).add(new String("v_"+i+"_"+j));
	    }
	}
	System.out.println("Input:");
	System.out.println(v);
	System.out.println("\n");
	System.out.println("Output:");
	System.out.println(EWNPermutations.permutateVector(v));
    }
}
