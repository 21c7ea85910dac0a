package chaos.processors;

import RTV.utils.prologobj.PrologPredicate;
import RTV.utils.prologobj.plugins.JasperChaosWrapper;

import chaos.XDG.XDG;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.StringTokenizer;

import se.sics.jasper.Query;
import se.sics.jasper.Term;

/**
 * 
 * Chunk the input XDG converting the simple dependencies into chunks' dependencies.
 * This processor requires the Prolog interface, this means it is executable only
 * if jasper, java-prolog interface, is installed.
 *  
 *
 */
public class Chunker extends ConstituentProcessor {

	@Override
	public void initialize() throws ProcessorException {
		try {
			/* 
			 * the rules for the chunker are loaded using two 
			 * different system properties:
			 * Chaos_PrologCode = the path to the file including prolog's code
			 * for chunking. 
			 * Chaos_ChunkerRules = a list of files, or system properties
			 * containing paths of files, with the single rules which are loaded
			 * into the prolog engine. These are loaded only if Chaos_PrologCode
			 * is not a complete prolog program.
			 *
			 */
		  JasperChaosWrapper.loadPrologFile(System.getProperty("Chaos_PrologCode"));
			// Each Chaos_ChunkerRules entry is separated by ',' or ';'. An entry is loaded as a
			// path if such a file exists. Otherwise it is read as the name of a system property
			// holding the path. Any failure, including an unset property, ends up as a
			// ProcessorException.
			if(!JasperChaosWrapper.isACompletePrologProgram(System.getProperty("Chaos_PrologCode"))){
				StringTokenizer st = new StringTokenizer(System.getProperty("Chaos_ChunkerRules"),",;");
				while(st.hasMoreTokens()){
					String target = st.nextToken();
					if(new File(target).exists()){
						JasperChaosWrapper.loadPrologFile(target);
					}else{
						JasperChaosWrapper.loadPrologFile(System.getProperty(target));
					}
				}
			}
		} catch (Exception e) {
			throw new ProcessorException("Chunker", "Prolog rules not loaded: " + e);
		}
	}
	
	@Override
	public void initialize(URL linguisticResource) throws ProcessorException {
		//not implemented
	}
	
	@Override
	public void finalize() throws ProcessorException {
		//not implemented	
	}
	
	@Override
	public XDG run(XDG inputXdg) throws ProcessorException {
		HashMap WayMap = new HashMap();
		String inputXdgString = inputXdg.toPrologPredicate().toPrologString();
		XDG out = null;
		try{
			Query query = null;
			// All queries go through one shared Prolog engine. Opening, reading and closing must
			// stay under this lock so calls from different threads do not interleave.
			synchronized(JasperChaosWrapper.prolog){
				query = JasperChaosWrapper.prolog.openPrologQuery("top_chunker311("+inputXdgString+",XDG_OUT).", WayMap);
				try{
				  // Only the first solution is used. The query binds XDG_OUT into WayMap.
				  query.nextSolution();
					PrologPredicate pp = (PrologPredicate)JasperChaosWrapper.fromJasper( (Term) WayMap.get("XDG_OUT"));
					out = new XDG(pp,inputXdg);
				}finally{
					// Closed in finally so a failed read does not leave an open query on the
					// shared engine.
					query.close();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			throw new ProcessorException("Chunker", "Prolog Failure!");
		}
		WayMap.clear();
		WayMap = null;
		return out;
	}
}
