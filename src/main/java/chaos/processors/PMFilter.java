package chaos.processors;

import RTV.utils.StringTool;

import chaos.XDG.Lemma;
import chaos.XDG.SimpleConst;
import chaos.XDG.XDG;
import chaos.processors.PMFilterImpl.Rule;
import chaos.processors.PMFilterImpl.Rules;
import chaos.processors.PMFilterImpl.Rules_inv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URL;
import java.util.Vector;

/**
 * This processor takes in input a XDG and produces another XDG 
 * with augmented canditates for every recognized constituent.
 * This processor is invoked after the POS Tagger and before 
 * the Named Entity Recognizer.
 *  
 */

public class PMFilter extends ConstituentProcessor
{
	/**
	 * Rules read from the file "regole" in the Chaos_PMfilterRules directory; they decide which
	 * morphological interpretations are promoted.
	 */
	private Rules  rules 		= new Rules();
	/**
	 * Default rules from "regdef": one rule per POS tag, giving the syntactic category and
	 * morphology for a new lemma.
	 */
	private Rules  rulesdef 	= new Rules();
	/**
	 * Inverse default rules from "regdefinv", mapping a category and morphology back to a POS tag.
	 */
	private Rules_inv rulesdefinv = new Rules_inv();
	
	//If true the processor judges the interpretations by their POS
	//otherwise it assigns a POS keeping the first MP interpretation
	private boolean judge_preferred_pos = false;
	
    /** 
     * PMFILTER CONSTRUCTOR 
     */
	public PMFilter ()
	{
	}
	
    /** 
     * INITIALIZATION 
     * @throws ProcessorException 
     */
	public  void initialize()  throws ProcessorException
    {

		try {
			// If Chaos_PMfilterRules is unset, the File constructor throws a NullPointerException,
			// and the catch below reports it as a ProcessorException.
			File ruleDir = new File(System.getProperty("Chaos_PMfilterRules"));
			// Any value other than exactly "yes" turns judging off.
			if (System.getProperty("Chaos_PMfilter_judge_preferred_pos") != null)
				judge_preferred_pos = System.getProperty("Chaos_PMfilter_judge_preferred_pos").equals("yes");
			// All three files must open. One missing file fails the whole initialization, and
			// every reader is closed even when a load throws.
			try (FileReader file       = new FileReader(new File(ruleDir,"regole"));
			     FileReader filedef    = new FileReader(new File(ruleDir,"regdef"));
			     FileReader filedefinv = new FileReader(new File(ruleDir,"regdefinv"))) {

				BufferedReader  br 		= new BufferedReader (file);
				BufferedReader  brdef 	= new BufferedReader (filedef);
				BufferedReader  brdefinv = new BufferedReader (filedefinv);


				this.rules.load(br); 
				this.rulesdef.load (brdef);
				this.rulesdefinv.load (brdefinv);
			}

		} catch (Exception e) {
			throw new ProcessorException("PMFilter", "Rules not loaded from : " + System.getProperty("Chaos_PMfilterRules") + "\n\t" + e);
		}
		
    }
	 
    
    /** 
     * INITIALIZATION 
     * @param linguisticResource The location of the resource to load.
     * @throws ProcessorException 
     */
	public void initialize (URL linguisticResource) throws ProcessorException 
    {		
	}
	 
    /** 
     * Deallocates all the resources allocated by this Processor.  
     * @throws ProcessorException 
     */
	public void finalize () throws ProcessorException 
	{	
	}

    /** 
     * The PM Filter processor modifies a XDG. It adds the new candidates without 
     * removing the existents since the XDG's candidates are used by subsequent 
     * processors to perform the disambiguation. The merging of the candidates
     * takes in account the judge_preferred_pos preference.
     * 
     * @param  inputXDG The XDG to be processed.
     * @return The XDG modified by this processor.
     * @throws ProcessorException 
     */
	public XDG run (XDG inputXDG)  throws ProcessorException
    {
		XDG contribution		= inputXDG;
		Vector LexHandleVect	= contribution.getSetOfConstituents();
		//
        //EACH LINGUISTIC HANDLE VIEW
        //
        for(int ling_cursor=0; ling_cursor < LexHandleVect.size(); ling_cursor++)
        {
    	    SimpleConst current_LexHandle = 
    	    	(SimpleConst)LexHandleVect.elementAt(ling_cursor);
            //
            //THE WORD TO PROCESS
            //    	    
    	    boolean finished = false;
    	    
    	    // The constituent must have at least one lemma. An UNKNOWN first lemma gets a lemma
    	    // built from the default rule for its POS tag, and no merging is tried.
    	    if (current_LexHandle.getFirstLemma().getType().equals(XDG.UNKNOWN)) 
    	    {
    			map_posTag(current_LexHandle);
    			finished = true;
    	    }
    	    else 
    	    {
    	    	//If it is a MP merge rehandle new set 
    	    	//of POSMAP according to defined rules
    	    	finished = merge_interpretations(current_LexHandle);
        	}
    		// Reached only when no rule promoted any interpretation.
    		if (!finished)
    		{
    			if (judge_preferred_pos)
    				map_posTag(current_LexHandle);
    			else
    				map_fisrt_mp_interpretation(current_LexHandle);    				
    		}
    	}
        return contribution;
	}
	
	/**
	 * Moves lemmas accepted by a rule ahead of the rest. Accepted lemmas end up in reverse order,
	 * and the others keep their order. Example: A, B, C with A and C accepted gives C, A, B.
	 * Returns true only if some lemma was accepted. Otherwise the list is left untouched.
	 */
	private boolean merge_interpretations(SimpleConst l)
	{
		boolean regoleatt = false;
		Vector newlemmavect  	= new Vector();
    	Rules regole = rules.activate(l.getType());
		Vector syntcat = l.getAlternativeLemmas();
		boolean noRuleActivated = true;

		for (int i = 0; i < syntcat.size(); i++) {
			Lemma lemma = (Lemma) syntcat.elementAt(i);
			//Apply all the rule that can be applied to this word
			String lemmaMorphFeat = StringTool.removeQuotes(lemma.getMorphologicalFeatures());
			String lemmasynt = StringTool.removeQuotes(lemma.getType());
			regoleatt = false;
			regoleatt = regole.activate(l.getType(), lemmasynt, lemmaMorphFeat);
			if(regoleatt) 
			{
				noRuleActivated = false;
				newlemmavect.add(0, lemma);
			}
			else 
			{
				newlemmavect.addElement(lemma);
			}
		}
		if (!noRuleActivated) 
		{
			l.setAlternativeLemmas(newlemmavect);
		}
		return (!noRuleActivated);
	}
	
	/**
	 * Prepends a lemma built from the default rule for the constituent's POS tag. It reuses the id
	 * and surface of the first lemma.
	 */
	private void map_posTag (SimpleConst l)
	{
		Rule regoladef 		= rulesdef.getrule(l.getType());
		Lemma lemma_new 	= new Lemma(
				l.getFirstLemma().getId(),
				l.getFirstLemma().getSurface(), 
				regoladef.getsynt(), 
				regoladef.getmorp(),
				new Vector()
		);
			
		// An UNKNOWN lemma is dropped, so the new lemma becomes the only interpretation. Otherwise
		// the existing ones stay after it.
		if (l.getFirstLemma().getType().equals(XDG.UNKNOWN))
		{
			//Update the part of sense
			l.setAlternativeLemmas(new Vector());
		}
		//Map the POS to its not merged set of interpretations
		Vector merged_interpretations 	= l.getAlternativeLemmas();
		merged_interpretations.add(0, lemma_new);		
		l.setAlternativeLemmas(merged_interpretations);
	}
	
	
	
	private void map_fisrt_mp_interpretation (SimpleConst l)
	{
		// Requires at least one alternative lemma.
		Lemma lemma 		= (Lemma) l.getAlternativeLemmas().elementAt(0);
		String lemmaMorphFeat = StringTool.removeQuotes(lemma.getMorphologicalFeatures());
		String lemmasynt = StringTool.removeQuotes(lemma.getType());
		String postagg = rulesdefinv.retpost(lemmasynt, lemmaMorphFeat);
		// With no inverse mapping, the constituent keeps its current POS tag.
		if (postagg != null) {
			l.setType(postagg);
		}
	}
}
