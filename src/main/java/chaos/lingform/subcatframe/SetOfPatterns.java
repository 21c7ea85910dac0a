/*
 * Groups all frame patterns of one lemma. It is read from, and written back to, a Prolog predicate
 * whose first argument is the lemma and whose second is the list of patterns. match gives the best
 * score any pattern reaches.
 */
package chaos.lingform.subcatframe;

import RTV.utils.prologobj.PrologArguments;
import RTV.utils.prologobj.PrologList;
import RTV.utils.prologobj.PrologPredicate;
import RTV.utils.prologobj.PrologSequence;
import RTV.utils.prologobj.PrologValue;

import java.util.Vector;

public class SetOfPatterns extends Vector {

	private String lemma = "";

	public SetOfPatterns(){
		super();
	}

	/**
	 * Requires the second argument to be a sequence whose elements are themselves slot sequences,
	 * because each element is cast before becoming a Pattern.
	 */
	public SetOfPatterns(PrologPredicate pp){
		this.lemma = pp.get(0).toString();
		PrologSequence pl = (PrologSequence)pp.get(1);
		for(int i=0; i<pl.size(); i++){
			super.addElement(new Pattern((PrologSequence)pl.get(i)));
		}
	}

	public String getLemma(){
		return this.lemma;
	}

	public Pattern getPattern(int index){
		return (Pattern)super.elementAt(index);
	}

	public void setLemma(String lemma){
		this.lemma = lemma;
	}
	
	public void addPattern(Pattern p){
		super.addElement(p);
	}

	/**
	 * Returns the largest prefix length that any pattern scores against pat, or 0 when the set is
	 * empty.
	 */
	public int match(Pattern pat){
		int out = 0;
		for(int i=0; i<this.size(); i++){
			int matched = this.getPattern(i).match(pat);
			if (matched > out){
				out = matched;
			}
		}
		return out;
	}
	
	/**
	 * Produces pattern(lemma, [p1, p2, ...]), with each pattern written by Pattern.toPrologList.
	 */
	public PrologPredicate toPrologPredicate(){
		PrologList patternList = new PrologList();
		for(int i =0; i<this.size(); i++){
			patternList.add(this.getPattern(i).toPrologList());
		}
		PrologArguments args = new PrologArguments();
		args.add(new PrologValue(this.lemma));
		args.add(patternList);
		return new PrologPredicate("pattern",args);
	}
}
