package chaos.processors;

import chaos.XDG.ComplxConst;
import chaos.XDG.Constituent;
import chaos.XDG.ConstituentList;
import chaos.XDG.Icd;
import chaos.XDG.Lemma;
import chaos.XDG.XDG;
import chaos.lingform.subcatframe.Argument;
import chaos.lingform.subcatframe.Pattern;
import chaos.lingform.subcatframe.SetOfPatterns;

import RTV.utils.prologobj.PrologPredicate;

import java.net.URL;
import java.util.HashMap;
import java.util.Vector;

/**
 * The verb shallow analyser: for each verb chunk, the chunks after it (up
 * to a chunk that is neither nominal nor prepositional, adverbs skipped) are
 * matched as a Pattern (Obj for a Nom or NPR chunk, the preposition's lemma
 * for a Prep chunk) against the verb's subcategorisation frames; the
 * arguments of the longest match are linked to the verb by ICDs V_OBJ and
 * V_PP of plausibility 1.
 * The lexicon has one frame set a line:
 * <code>pattern(lemma, [[(Obj,1),(di,2)], [(Obj,1)]]).</code>
 */
public class VSA extends DependencyProcessor
{
	private String lexicon;
	private HashMap<String, SetOfPatterns> frames = new HashMap<String, SetOfPatterns>();

	public VSA(String lexicon)
	{
		this.lexicon = lexicon;
	}

	public void initialize() throws ProcessorException
	{
		try {
			for (String line : Tokenizer.readLines(lexicon)) {
				SetOfPatterns sp = new SetOfPatterns(new PrologPredicate(line));
				frames.put(sp.getLemma(), sp);
			}
		} catch (Exception e) {
			throw new ProcessorException("VSA", "cannot read the verb frames " + lexicon + ": " + e.getMessage());
		}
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
		for (int i = 0; i < cs.size(); i++) {
			Constituent verb = cs.get(i);
			if (!(verb instanceof ComplxConst) || !verb.getType().startsWith("Ver"))
				continue;
			SetOfPatterns sp = frames.get(lemma(((ComplxConst) verb).getGov()));
			if (sp == null)
				continue;
			Pattern pattern = new Pattern();
			Vector<Constituent> args = new Vector<Constituent>();
			for (int j = i + 1; j < cs.size(); j++) {
				Constituent c = cs.get(j);
				String t = c.getType();
				if (t.equals("Avv"))
					continue;
				if (t.equals("Nom") || t.equals("NPR"))
					pattern.add(new Argument("", "Obj", "" + (args.size() + 1)));
				else if (t.equals("Prep"))
					pattern.add(new Argument(lemma(((ComplxConst) c).getGov()), "", "" + (args.size() + 1)));
				else
					break;
				args.add(c);
			}
			int n = sp.match(pattern);
			for (int k = 0; k < n; k++)
				inputXDG.getSetOfIcds().add(new Icd(verb, args.get(k),
						pattern.getArgument(k).getType().equals("Obj") ? "V_OBJ" : "V_PP", 1.0f));
		}
		return inputXDG;
	}

	private static String lemma(Constituent c)
	{
		if (c == null || c.getAlternativeLemmas().isEmpty())
			return "";
		return ((Lemma) c.getAlternativeLemmas().get(0)).getSurfaceWithoutQuotes();
	}
}
