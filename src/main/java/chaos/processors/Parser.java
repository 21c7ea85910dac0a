package chaos.processors;

import RTV.utils.debug.Debugger;
import RTV.utils.prologobj.plugins.JasperChaosWrapper;

import chaos.XDG.XDG;
import chaos.alternatives.AvailableProcessor;
import chaos.textstructure.Paragraph;
import chaos.textstructure.Text;

import java.net.URL;
import java.util.Collection;
import java.util.Vector;

/**
 * The CHAOS parser amount to essentially the orchestration of the 
 * different Processors of the CHAOS distribution: the tokenizer,
 * the tagger, the temporal processorn the NE processor, the chunker.
 * The parser takes in input a Text and produces a Text by using 
 * shared data structures like XDG for exchanging the 
 * augmented contributions.
 * The aim of this Processor is to make the simplest possible
 * use case of the processors so that anyone can reuse them without any limitation
 * and define how to adapt these modules to his/her need. 
 * Hence it just calls the modules in the base distribution
 * increases some self documenting variables, and performs a 
 * flexible handling of exceptions using The ProcessorException.  
 *  
 */

public class Parser extends TextProcessor
{

	private InputNormalizer		normalizer		= new InputNormalizer();	
	private ComplexTokenizer 	tokenizer		= new ComplexTokenizer();
	private TemporalExpressionMarker temporal_marker	= new TemporalExpressionMarker();
	private POStagger		postagger		= new POStagger();
	private MorphoAnalyzer		morphoanalyzer	= new MorphoAnalyzer();
	private NERecognizer		nerecognizer	= new NERecognizer();
	private PMFilter 			filter			= new PMFilter();
	private Chunker				chunker			= new Chunker();
	private VSA					vsa				= null; 
	private SSA         ssa   = new SSA(); 
    private NESubsumer      ne_subsumer = new NESubsumer();	
	
    /** 
     * PARSER CHAOS CONSTRUCTOR 
     * @throws ProcessorException 
     */
	public Parser () throws ProcessorException
	{		
		// Built here because it reads the lexicon path from a system property, and its constructor
		// may throw ProcessorException.
		vsa	= new VSA(System.getProperty("Chaos_VerbSubcatLexicon"));
	}
	
    /** 
     * INITIALIZATION 
     * @param linguisticResource The location of the resource to load.
     * @throws ProcessorException 
     */
	public void initialize (URL linguisticResource) throws ProcessorException 
    {		
		// Only the no-argument initialize() is supported. Resources are located through system
		// properties.
		throw new ProcessorException("Not implemented");
    }
	
	public void initialize () throws ProcessorException 
	{
		normalizer.initialize();
		tokenizer.initialize();
		morphoanalyzer.initialize();
		temporal_marker.initialize();
		// Starts the native tagger session, which closeCCode() ends.
		postagger.initialize();
		filter.initialize();
		nerecognizer.initialize();
        ne_subsumer.initialize();
		chunker.initialize();		
		if (vsa != null)
			vsa.initialize();  
		ssa.initialize();
	}
	
	/*
	 * This is used for Not crashing the JVM!! 
	 * Because the JNI does not allow to call 
	 * several times the interface of the C Programs 
	 */
	public void closeCCode () throws ProcessorException
	{
		// Each native session is ended once. The fields are then nulled, so any later run
		// selecting TOK or POS throws a NullPointerException.
		tokenizer.closeCCode();
		tokenizer = null; 
		postagger.closeCCode();	
		postagger = null; 
		/* 
		 * Prolog related deallocation
		 * This is called after all the computations have been performed by all the processors 
		 */
		JasperChaosWrapper.retractAll();
	}
	
    /** 
     * Deallocates all the resources allocated by this Processor.  
     * @throws ProcessorException 
     */
	public void finalize () throws ProcessorException 
	{		
		// The tokenizer and POS tagger are not finalized here. Their native side is released only
		// by closeCCode(). This overrides Object.finalize, so the garbage collector may also call
		// it.
		normalizer.finalize();
		morphoanalyzer.finalize();
		temporal_marker.finalize();
		filter.finalize();
		nerecognizer.finalize();
        ne_subsumer.finalize();
		chunker.finalize();	
		if (vsa != null)
			vsa.finalize();
		ssa.finalize(); 
	}
	
    /** 
     * It processes a text by running all the available processors. 
     * 
     * @param  inputText The Text to be processed
     * @return The Text processed.
     * @throws ProcessorException 
     */
	public Text run (Text inputText) throws ProcessorException
	{
		return run(inputText, AvailableProcessor.listOfValues());
	}

	public Text run(Text inputText, String listOfProcessors) throws ProcessorException
	{
		return run(inputText, AvailableProcessor.fromString(listOfProcessors));
	}
	
	/**
	 * The names are joined with commas and passed to the String overload. Example: {"TOK", "POS"}
	 * becomes "TOK,POS". An empty array fails on element 0.
	 */
	public Text run(Text inputText, String[] listOfProcessors) throws ProcessorException
	{
		StringBuffer list = new StringBuffer();
		list.append(listOfProcessors[0]);
		for (int i = 1; i < listOfProcessors.length; i++) {
			list.append(",");
			list.append(listOfProcessors[i]);
		}
		return run(inputText, list.toString());
	}

    /** 
     * It processes a text by running in sequence the selected processors, 
     * splitting the text in sentences before the chunker, and logs 
     * the time consumption of each step.
     * 
     * @param  inputText The Text to be processed
     * @param  modulesToBeRun The processors to be run
     * @return The Text processed.
     * @throws ProcessorException 
     */
	public Text run(Text inputText, Collection<AvailableProcessor> modulesToBeRun) throws ProcessorException
	{
		// The timing table is logged at debug level 9.
		Debugger.debug(9, "-------------------------------------------");
		Debugger.debug(9, " Chaos Time Consumption                    ");
		Debugger.debug(9, "-------------------------------------------");
		Debugger.debug(9, "Processor             Time Elapsed (msec)  ");
		Debugger.debug(9, "-------------------------------------------");

		// "before" is reset after every step, so each row shows only that step's milliseconds.
		// Example: a step from 1200 to 1250 logs 50.
		long before = System.currentTimeMillis();
		
		Text pt = inputText;

		// Steps run in this fixed order whatever the order of the collection. PMF must follow POS
		// because it reads the POS tags as constituent types.
		if (modulesToBeRun.contains(AvailableProcessor.INN)) {
			pt = normalizer.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "Input Normalizer      " + (after - before));
			before = after;
		}

		if (modulesToBeRun.contains(AvailableProcessor.HMMNER)) {
			// HMMNER is only warned about on stderr. No processor runs for it.
			System.err.println("NER HMM: not available in this implementation");
		}
		
		if (modulesToBeRun.contains(AvailableProcessor.TOK)) {
			pt = tokenizer.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "Tokenizer             " + (after - before));
			before = after;
		}
		
		if (modulesToBeRun.contains(AvailableProcessor.MOA)) {
			pt = morphoanalyzer.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "MorphoAnalyzer        " + (after - before));
			before = after;
		}
		
		if (modulesToBeRun.contains(AvailableProcessor.POS)) {
			pt = postagger.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "POS Tagger            " + (after - before));
			before = after;
		}
		
		if (modulesToBeRun.contains(AvailableProcessor.PMF)) {
			pt = filter.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "Filter                " + (after - before));
			before = after;
		}
		
		if (modulesToBeRun.contains(AvailableProcessor.TEM)) {
			pt = temporal_marker.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "TemporalEntityMarker  " + (after - before));
			before = after;
		}
		
		if (modulesToBeRun.contains(AvailableProcessor.NER)) {
			pt = nerecognizer.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "NamedEntityRecognizer " + (after - before));
			before = after;
		}

		if (modulesToBeRun.contains(AvailableProcessor.NES)) {
            pt = ne_subsumer.run(pt);
            long after = System.currentTimeMillis();
    		Debugger.debug(9, "NESunbumer            " + (after - before)); 
    		before = after;
        }
        
        //
        // splitting in sentences
        //
        pt.splitterInSentences();
        {
			// Sentence splitting always runs, even when nothing is selected, and always before the
			// chunker.
			long after = System.currentTimeMillis();
			Debugger.debug(9, "SentenceSplitter      " + (after - before));
			before = after;
        }
        
        if (modulesToBeRun.contains(AvailableProcessor.CHK)) {
			pt = chunker.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "Chunker               " + (after - before));
			before = after;
        }
		
		if (modulesToBeRun.contains(AvailableProcessor.VSA)) {
			if (vsa != null)
				pt = vsa.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "VSA                   " + (after - before));
			before = after;
        }		 
		// SSA is the last step, so "before" is not updated.
		if (modulesToBeRun.contains(AvailableProcessor.SSA)) {
			pt = ssa.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "SSA                   " + (after - before));
		}
        
		return pt;
	}
	
    /** 
     * It processes a paragraph by running all the available processors. 
     * 
     * @param  inputParagraph The paragraph to be processed
     * @return The processed paragraph.
     * @throws ProcessorException 
     */
	public Paragraph run (Paragraph inputParagraph) throws ProcessorException
	{
		return run(inputParagraph, AvailableProcessor.listOfValues());
	}

	public Paragraph run (Paragraph inputParagraph, String listOfProcessors) throws ProcessorException
	{
		return run(inputParagraph, AvailableProcessor.fromString(listOfProcessors));
	}
	

    /**
     * Same sequence as for a Text, but without the input normalizer and the HMMNER warning.
     */
    public Paragraph run(Paragraph inputParagraph, Vector<AvailableProcessor> modulesToBeRun) throws ProcessorException
	{
		Debugger.debug(9, "-------------------------------------------");
		Debugger.debug(9, " Chaos Time Consumption                    ");
		Debugger.debug(9, "-------------------------------------------");
		Debugger.debug(9, "Processor             Time Elapsed (msec)  ");
		Debugger.debug(9, "-------------------------------------------");

		long before = System.currentTimeMillis();

		Paragraph pt = inputParagraph;
		
		if (modulesToBeRun.contains(AvailableProcessor.TOK)) {
			pt = tokenizer.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "Tokenizer             " + (after - before));
			before = after;
		}
		
		if (modulesToBeRun.contains(AvailableProcessor.MOA)) {
			pt = morphoanalyzer.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "MorphoAnalyzer        " + (after - before));
			before = after;
		}
		
		if (modulesToBeRun.contains(AvailableProcessor.POS)) {
			pt = postagger.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "POS Tagger            " + (after - before));
			before = after;
		}
		
		if (modulesToBeRun.contains(AvailableProcessor.PMF)) {
			pt = filter.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "Filter                " + (after - before));
			before = after;
		}
		
		if (modulesToBeRun.contains(AvailableProcessor.TEM)) {
			pt = temporal_marker.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "TemporalEntityMarker  " + (after - before));
			before = after;
		}
		
		if (modulesToBeRun.contains(AvailableProcessor.NER)) {
			pt = nerecognizer.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "NamedEntityRecognizer " + (after - before));
			before = after;
		}

		if (modulesToBeRun.contains(AvailableProcessor.NES)) {
            pt = ne_subsumer.run(pt);
            long after = System.currentTimeMillis();
    		Debugger.debug(9, "NESunbumer            " + (after - before)); 
    		before = after;
        }
        
        //
        // splitting in sentences
        //
        pt.splitterInSentences();
        {
			long after = System.currentTimeMillis();
			Debugger.debug(9, "SentenceSplitter      " + (after - before));
			before = after;
        }
        
        if (modulesToBeRun.contains(AvailableProcessor.CHK)) {
			pt = chunker.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "Chunker               " + (after - before));
			before = after;
        }
		
		if (modulesToBeRun.contains(AvailableProcessor.VSA)) {
			if (vsa != null)
				pt = vsa.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "VSA                   " + (after - before));
			before = after;
        }		 
		if (modulesToBeRun.contains(AvailableProcessor.SSA)) {
			pt = ssa.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "SSA                   " + (after - before));
        }
        
		return pt;
	}


	public XDG run(XDG inputXDG, String listOfProcessors) throws ProcessorException
	{
		return run(inputXDG, AvailableProcessor.fromString(listOfProcessors));
	}

	
    /** 
     * It performs the linguistic analysis of a XDG by running in sequence 
     * the selected processors among morpho-analyzer, pos-tagger, PMFilter,
     * temporal marker, NE Recognizer, NE Subsumer, Chunker, VSA and SSA.
     * 
     * @param  inputXDG The inputXDG to be processed
     * @param  modulesToBeRun The processors to be run
     * @return The processed inputXDG.
     * @throws ProcessorException 
     */
	public XDG run (XDG inputXDG, Vector<AvailableProcessor> modulesToBeRun) throws ProcessorException
	{
		Debugger.debug(9, "-------------------------------------------");
		Debugger.debug(9, " Chaos Time Consumption                    ");
		Debugger.debug(9, "-------------------------------------------");
		Debugger.debug(9, "Processor             Time Elapsed (msec)  ");
		Debugger.debug(9, "-------------------------------------------");

		long before = System.currentTimeMillis();

		XDG pt = inputXDG;

		if (modulesToBeRun.contains(AvailableProcessor.MOA)) {
			pt = morphoanalyzer.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "MorphoAnalyzer        " + (after - before));
			before = after;
		}
		
		if (modulesToBeRun.contains(AvailableProcessor.POS)) {
			pt = postagger.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "POS Tagger            " + (after - before));
			before = after;
		}

		if (modulesToBeRun.contains(AvailableProcessor.PMF)) {
			pt = filter.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "Filter                " + (after - before));
			before = after;
		}
		
		if (modulesToBeRun.contains(AvailableProcessor.TEM)) {
			pt = temporal_marker.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "TemporalEntityMarker  " + (after - before));
			before = after;
		}
		
		if (modulesToBeRun.contains(AvailableProcessor.NER)) {
			pt = nerecognizer.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "NamedEntityRecognizer " + (after - before));
			before = after;
		}
		if (modulesToBeRun.contains(AvailableProcessor.NES)) {
            pt = ne_subsumer.run(pt);
            long after = System.currentTimeMillis();
    		Debugger.debug(9, "NESunbumer            " + (after - before)); 
    		before = after;
        }
		if (modulesToBeRun.contains(AvailableProcessor.CHK)) {
			pt = chunker.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "Chunker               " + (after - before));
			before = after;
		}
		if (modulesToBeRun.contains(AvailableProcessor.VSA)) {
			if (vsa != null)
				pt = vsa.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "VSA                   " + (after - before));
			before = after;
		}
		
		if (modulesToBeRun.contains(AvailableProcessor.SSA)) {
			pt = ssa.run(pt);
			long after = System.currentTimeMillis();
			Debugger.debug(9, "SSA                   " + (after - before));
		}
		return pt;
	}	
}
