package chaos.processors;

import DllLayer.JCallPos;

import RTV.utils.StringTool;
import RTV.utils.TProp;

import chaos.XDG.ProperNoun;
import chaos.XDG.SimpleConst;
import chaos.XDG.XDG;

import java.io.File;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This processor takes in input a XDG and produces another XDG 
 * with augmented canditates for every recognized constituent.
 * This processor destroys the existents candidate configuration
 * since it does the disambiguation.
 *  
 */

public class POStagger extends ConstituentProcessor
{
	
	// Beware: for some weird reason this may be different a the same key inside file tagDefinitions
	private String dateTag 			= "";
	/**
	 * This field and verbTags are filled from tagDefinitions in initialize().
	 */
	private String properNameTag 	= "";
	private String verbTags 		= "";

    /** 
     * INITIALIZATION 
     * @throws ProcessorException 
     */
	public  void initialize()  throws ProcessorException
    {
      
	// The native tagger reports success only with 1. Error number and message are then read from
	// the native side.
	if (JCallPos.TV_Pos_Start() != 1) {
	    throw new ProcessorException
		("(Parser.PosTaggerInit)" +
		 "Error number: " + JCallPos.TV_Pos_errno() + "\n\t" +
		 "Error Message : " + JCallPos.TV_Pos_ErrMsg());
	} 
	else 
	{
		// The tag file "tagDefinitions" is read from the Chaos_POSLexiconPath directory.
		TProp tags = new TProp(new File(System.getProperty("Chaos_POSLexiconPath"),"tagDefinitions").getAbsolutePath());
		this.dateTag = tags.getProperty("DATE_TAG");
		this.properNameTag = tags.getProperty("PROPER_NAME_TAG");
		this.verbTags = tags.getProperty("VERB_TAGS");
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
	 * Ends the native tagger session. The Parser calls this once, after all processing.
	 */
	public void closeCCode() throws ProcessorException 
	{
	if(JCallPos.TV_Pos_End() != 1) {
			throw new ProcessorException
			("(Parser.PosTaggerEnd)" +
			 "Error number: " + JCallPos.TV_Pos_errno() + "\n\t" +
			 "Error Message : " + JCallPos.TV_Pos_ErrMsg());
			}
	}
    /** 
     * The POStagger processor accesses POS lexicon 
     * using C-code via JNI
     * 
     * @param  inputXDG The XDG to be POS tagged.
     * @return The XDG modified by this processor.
     * @throws ProcessorException 
     */
	public XDG run (XDG inputXDG) throws ProcessorException
    {

	//
	// PACKING INFORMATION
	//
	String POSTinData = PackPOStaggerInput(inputXDG);
	//
	// CALLING C-CODE
	//
	String PosToutStr = JCallPos.TV_Pos_Run(POSTinData);

	// The native call signals failure by returning the literal string "TV_ERROR" rather than
	// throwing.
	if ( PosToutStr.equals("TV_ERROR") ) 
	{
	    throw new ProcessorException
		("(Parser.PosTaggerRun)" +
		 "Error number: " + JCallPos.TV_Pos_errno() + "\n\t" +
		 "Error Message : " + JCallPos.TV_Pos_ErrMsg());
	} 
	else 
	{
	    
		XDG contribution = null;
		try {					
			//
			// UNPACKING THE RESULTS
			//
			contribution = 
			    UnpackPOStaggerOutput (PosToutStr, inputXDG); 
		} catch (Exception e) {
			e.printStackTrace();
		    System.out.println("INPUT: " + POSTinData);
		    System.out.println("OUTPUT: " + PosToutStr);
		    // A ProcessorException passes through unchanged. Any other exception is wrapped, with
		    // the raw tagger output in the message.
		    throw e instanceof ProcessorException ? (ProcessorException)e : new ProcessorException("POS TAGGER", "ERROR IN: " + PosToutStr);
	    }
	    return contribution;
	}
    }

    //
    // INFORMATION PACKING 
    // Pack the input string for the POS tagger: the surfaces separated 
    // by spaces, with proper nouns marked by the "PN_" prefix
    // 
    private String PackPOStaggerInput(XDG inputXDG)
    {
	Vector LexHandleVect   = inputXDG.getSetOfConstituents();
	String NewLexHandleString;
	String myPosTagInputStr = new String();
	for(int ling_cursor=0;ling_cursor < LexHandleVect.size();ling_cursor++) {
			    
	    SimpleConst current_LexHandle = 
		(SimpleConst)LexHandleVect.elementAt(ling_cursor);
	    
	    if (current_LexHandle.getFirstLemma() instanceof ProperNoun)
	    	NewLexHandleString = new String ("PN_" + StringTool.removeQuotes(current_LexHandle.getSurface()));
	    else
	    	NewLexHandleString = new String (StringTool.removeQuotes(current_LexHandle.getSurface()));
	    	
	    // Example: the constituents Rome (a ProperNoun) and sleeps give "PN_Rome sleeps ". The
	    // string always ends with a space.
	    myPosTagInputStr = 
		myPosTagInputStr.concat(NewLexHandleString + " ");

	}
	
	return myPosTagInputStr;	    
    } 
    
    
    //
    // INFORMATION UNPACKING 
    // Read a lemma and a POS tag from the tagger output for each 
    // constituent and set the tag as the constituent type
    // 
    private XDG UnpackPOStaggerOutput (String PTOut, XDG inputXDG) throws ProcessorException
    {

	//
	// UNPACKING THE RESULTS
	       
	String pairs = "";
    	// The output must hold two tokens per constituent, lemma then tag, in constituent order.
    	// Runs of spaces produce no empty tokens.
    	StringTokenizer myTokenizer = new StringTokenizer(PTOut," ");
    	   	 	    	
	Vector LexHandleVect = inputXDG.getSetOfConstituents();
	for (int ling_cursor=0; 
			ling_cursor < LexHandleVect.size();
	ling_cursor++) {
	    SimpleConst current_LexHandle = 
		(SimpleConst)LexHandleVect.elementAt(ling_cursor);
		
		String lemma;
		try
		{
			// The lemma token is used only for the diagnostic trail. The constituent's lemmas are
			// not changed.
			lemma = myTokenizer.nextToken();
			pairs += "(" +current_LexHandle.getSurface() + ":" + lemma + ")";
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(pairs);
			throw new ProcessorException ("POS TAGGER", "ERROR IN: " + pairs);
		}
  	    
	    // A missing tag token throws NoSuchElementException here, outside the try. run() wraps it.
	    String theLexHandlePosTag = myTokenizer.nextToken();
		
			current_LexHandle.setType(theLexHandlePosTag);
	}
	// The same XDG is modified in place and returned.
	return inputXDG;
    }
}
