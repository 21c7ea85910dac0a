package chaos.processors;

import chaos.XDG.Constituent;
import chaos.XDG.ConstituentList;
import chaos.XDG.Icd;
import chaos.XDG.XDG;

import java.net.URL;
import java.util.Vector;

/**
 * The shallow syntactic analyser: each chunk that is not yet the dependent
 * of an ICD is linked to its possible governors, each ICD with plausibility
 * 1/(number of candidates):
 * <ul>
 * <li>Prep: the nearest nominal chunk (Nom, NPR, Prep) on its left, NP_PP,
 *     and the nearest verb chunk on its left, V_PP;</li>
 * <li>Agg: the nearest nominal chunk on its left, NP_ADJ, or failing that
 *     (a verb comes first) the nearest verb chunk, V_PRED;</li>
 * <li>Nom, NPR: the next verb chunk, if finite and only Prep, Agg or Avv
 *     chunks come between, V_SUBJ;</li>
 * <li>Avv: the nearest verb chunk on its left (failing that, on its right), V_ADV;</li>
 * <li>VerInf, VerGer: the nearest verb chunk on its left, V_V; VerPart also
 *     the nearest nominal chunk on its left, NP_VPART.</li>
 * </ul>
 */
public class SSA extends DependencyProcessor
{
	public void initialize() throws ProcessorException
	{
	}

	public void initialize(URL linguisticResource) throws ProcessorException
	{
	}

	public void finalize() throws ProcessorException
	{
	}

	public XDG run(XDG inputXDG) throws ProcessorException
	{
		ConstituentList cs = inputXDG.getSetOfConstituents();
		Vector<Icd> found = new Vector<Icd>();
		for (int i = 0; i < cs.size(); i++) {
			Constituent c = cs.get(i);
			if (hasGovernor(inputXDG, c))
				continue;
			String t = c.getType();
			Vector<Icd> icds = new Vector<Icd>();
			int noun = nearest(cs, i, -1, "Nom|NPR|Prep", true);
			int verb = nearest(cs, i, -1, "Ver.*", false);
			if (t.equals("Prep")) {
				add(icds, cs, noun, c, "NP_PP");
				add(icds, cs, verb, c, "V_PP");
			} else if (t.equals("Agg")) {
				add(icds, cs, noun >= 0 ? noun : verb, c, noun >= 0 ? "NP_ADJ" : "V_PRED");
			} else if (t.equals("Nom") || t.equals("NPR")) {
				int next = nearest(cs, i, 1, "Ver.*|Nom|NPR|Cong|Pnt", false);
				if (next >= 0 && cs.get(next).getType().equals("VerFin"))
					add(icds, cs, next, c, "V_SUBJ");
			} else if (t.equals("Avv")) {
				add(icds, cs, verb >= 0 ? verb : nearest(cs, i, 1, "Ver.*", false), c, "V_ADV");
			} else if (t.equals("VerInf") || t.equals("VerGer") || t.equals("VerPart")) {
				add(icds, cs, verb, c, "V_V");
				if (t.equals("VerPart"))
					add(icds, cs, noun, c, "NP_VPART");
			}
			for (Icd icd : icds)
				icd.setPlausibility(1.0f / icds.size());
			found.addAll(icds);
		}
		inputXDG.getSetOfIcds().addAll(found);
		return inputXDG;
	}

	private static boolean hasGovernor(XDG xdg, Constituent c)
	{
		for (Icd icd : xdg.getSetOfIcds())
			if (icd.getToId() == c.getId())
				return true;
		return false;
	}

	/**
	 * The index of the nearest chunk from i in direction dir whose type
	 * matches types, -1 if none (or, with stopAtVerb, if a verb chunk comes first).
	 */
	private static int nearest(ConstituentList cs, int i, int dir, String types, boolean stopAtVerb)
	{
		for (int j = i + dir; j >= 0 && j < cs.size(); j += dir) {
			String t = cs.get(j).getType();
			if (t.matches(types))
				return j;
			if (stopAtVerb && t.startsWith("Ver"))
				return -1;
		}
		return -1;
	}

	private static void add(Vector<Icd> icds, ConstituentList cs, int gov, Constituent dep, String type)
	{
		if (gov >= 0)
			icds.add(new Icd(cs.get(gov), dep, type, 1.0f));
	}
}
