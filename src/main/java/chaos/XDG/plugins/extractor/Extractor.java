/*
 * Pulls named-entity data and verb-centred patterns out of parsed text held as Text, Paragraph and
 * XDG objects. Each public extractor comes in four nested overloads: the Text version gathers over
 * paragraphs, the Paragraph version over its XDGs, the XDG version over its constituents, and the
 * Constituent version does the matching, recursing from a complex constituent into its simple
 * ones. A verbal pattern takes the entities found in one XDG and tags each with the type of the
 * dependency that links a verb chunk to the chunk holding it. Only the tagged entities are kept.
 */
package chaos.XDG.plugins.extractor;

import chaos.XDG.ComplxConst;
import chaos.XDG.Constituent;
import chaos.XDG.Icd;
import chaos.XDG.Lemma;
import chaos.XDG.ProperNoun;
import chaos.XDG.SimpleConst;
import chaos.XDG.XDG;
import chaos.textstructure.Paragraph;
import chaos.textstructure.Text;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.Vector;

public class Extractor {

	/**
	 * User changeable
	 */
	public static String[] nePOS = {
			"NPR","NNP","NNPS"
	};
	
	/**
	 * User changeable
	 */
	public static String[] ncPOS = {
			"NPR",
			"NCS",
			"NCP",
			"NC",
			"NNP",
			"NNPS",
			"NN",
			"NNS",
	};
	
	/**
	 * getVerbs keeps complex constituents whose type starts with this prefix, compared
	 * case-sensitively.
	 */
	private static String _verbalPhraseTypePrefix = "Ver";
	
	/**
	 * Changes nedata in place, setting vrel on matching entries and removing the rest, so each
	 * call needs a list that is not reused for another verb.
	 */
	private static VerbalPattern createNEVerbPattern(ComplxConst c, Vector<POSData> nedata, XDG xdg){
		for(Icd i : xdg.getSetOfIcds()){
			if(i.getFrom()!=null && i.getFrom().equals(c)){
				ComplxConst to = (ComplxConst) i.getTo();
				// the surfaces as POSData keeps them, '_' read as ' '
				String toSurface = to.getSurfaceWithoutQuotes().replace('_', ' ');
				for(Object oo : to.getSimpleConstituentList()){
					SimpleConst sc = (SimpleConst) oo;
					for(int j=0; j<nedata.size(); j++){
						POSData ne = nedata.get(j);
						System.out.println("a: " + ne.getSurface());
						System.out.println("b: " + sc.getSurfaceWithoutQuotes());
						System.out.println("");
						// An entity matches if its surface equals either one word of the target
						// chunk or the whole chunk. For example, an entity "John Smith" matches a
						// chunk surface "John_Smith" once underscores become spaces. If several
						// dependencies reach the same entity, the last one visited sets its
						// relation.
						if(ne.getSurface().equals(sc.getSurfaceWithoutQuotes().replace('_', ' ')) || ne.getSurface().equals(toSurface)){
							ne.setVRel(i.getType());
						}
					}
				}
			}
		}
		// drop the entities no dependent of the verb holds
		for(int j=0; j<nedata.size(); j++){
			POSData ne = nedata.get(j);
			if(ne.getVRel()==null){
				// POSData does not override equals, so remove(Object) falls back to identity and
				// drops this very object.
				nedata.remove(ne);
				ne = null;
				// the next element has shifted into position j
				j--;
			}
		}
		
		// Create the verbal pattern
		return new VerbalPattern(
				c.getSurfaceWithoutQuotes(),
				((Lemma) c.getGov().getAlternativeLemmas().get(0)).getSurfaceWithoutQuotes(),
				nedata
				);
		
	}
	
	private static Vector<ComplxConst> getVerbs(XDG xdg){
		
		Vector<ComplxConst> verbs = new Vector<ComplxConst>();
		
		for(Object o : xdg.getSetOfConstituents()){
			if(o instanceof ComplxConst){
				ComplxConst c = (ComplxConst) o;
				if(c.getType().startsWith(_verbalPhraseTypePrefix)){
					verbs.add(c);
				}
			}
		}
		
		return verbs;
	}
	
	/**
	 * Scans every alternative lemma of a simple constituent, so one word yields one POSData per
	 * matching lemma tag. The lemma's morphological features go into the slot that POSData reports
	 * as nec. A non-simple constituent is cast to ComplxConst and searched word by word.
	 */
	public static Vector<POSData> getConstituentDataByPOSTag(Constituent c, String[] listOfPOSTags){
		
		Vector<POSData> result = new Vector<POSData>();
		
		if(c instanceof SimpleConst){
			for(Lemma l : (Vector<Lemma>) c.getAlternativeLemmas()){
				if(Arrays.asList(listOfPOSTags).contains(l.getType())){
					result.add(new POSData(
							c.getSurfaceWithoutQuotes(), 
							l.getType(), 
							l.getMorphologicalFeatures()
					));
				}
			}
		}
		else{
			for(Object o : ((ComplxConst)c).getSimpleConstituentList()){
				result.addAll(getConstituentDataByPOSTag((SimpleConst)o, listOfPOSTags));
			}
		}
		return result;
		
	}
	
	public static Vector<POSData> getConstituentDataByPOSTag(XDG xdg, String[] listOfPOSTags){
		Vector<POSData> nedata = new Vector<POSData>();
		
		for(Constituent c : xdg.getSetOfConstituents()){
			nedata.addAll(getConstituentDataByPOSTag(c, listOfPOSTags));
			
		}
		
		return nedata;
	}
	
	public static Vector<POSData> getConstituentDataByPOSTag(Paragraph p, String[] listOfPOSTags){
		Vector<POSData> nedata = new Vector<POSData>();
		
		for(XDG x : (Vector<XDG>) p.getXdgs()){
			nedata.addAll(
					Extractor.getConstituentDataByPOSTag(x, listOfPOSTags)
			);
		}
		
		return nedata;
	}
	
	public static Vector<POSData> getConstituentDataByPOSTag(Text t, String[] listOfPOSTags){
		Vector<POSData> nedata = new Vector<POSData>();
		
		for(Paragraph p : t.getParagraphs()){
			nedata.addAll(
					Extractor.getConstituentDataByPOSTag(p, listOfPOSTags)
			);
		}
		
		return nedata;
	}
	
	/**
	 * Unlike getConstituentDataByPOSTag, this tests the constituent's own type rather than its
	 * lemmas. A complex constituent whose type is listed is taken whole, without descending into
	 * its words.
	 */
	public static Vector<POSData> getNEByType(Constituent c, String[] listOfPOSTags){
		
		Vector<POSData> result = new Vector<POSData>();
		
		if(Arrays.asList(listOfPOSTags).contains(c.getType())){

			String nec = null;
			// Only the first alternative lemma is consulted; the category stays null unless that
			// lemma is a ProperNoun.
			Lemma l = (Lemma) c.getAlternativeLemmas().get(0);

			if(l instanceof ProperNoun){
				nec = ((ProperNoun)l).getNamedEntityCategory();
			}
			result.add(new POSData(
					c.getSurfaceWithoutQuotes(), 
					c.getType(), 
					nec
				));

		}
		else if(c instanceof ComplxConst){
			for(Object o : ((ComplxConst)c).getSimpleConstituentList()){
				result.addAll(getNEByType((SimpleConst)o, listOfPOSTags));
			}
		}
		
		return result;
	}
	
	public static Vector<POSData> getNEByType(XDG xdg, String[] listOfPOSTags){
		Vector<POSData> nedata = new Vector<POSData>();
		
		for(Constituent c : xdg.getSetOfConstituents()){
			
			nedata.addAll(getNEByType(c, listOfPOSTags));
			
		}
		
		return nedata;
	}
	
	public static Vector<POSData> getNEByType(Paragraph p, String[] listOfPOSTags){
		Vector<POSData> nedata = new Vector<POSData>();
		
		for(XDG x : (Vector<XDG>) p.getXdgs()){
			nedata.addAll(
					Extractor.getNEByType(x, listOfPOSTags)
			);
		}
		
		return nedata;
	}
	
	public static Vector<POSData> getNEByType(Text t, String[] listOfPOSTags){
		Vector<POSData> nedata = new Vector<POSData>();
		
		for(Paragraph p : t.getParagraphs()){
			nedata.addAll(
					Extractor.getNEByType(p, listOfPOSTags)
			);
		}
		
		return nedata;
	}
	
	public static Vector<VerbalPattern> getVerbalPatterns(XDG xdg, String[] listOfPOSTags){
		Vector<VerbalPattern> result = new Vector<VerbalPattern>();
		Vector<ComplxConst> verbs = getVerbs(xdg);
		
		for(ComplxConst c : verbs){
			// Recomputed for every verb because createNEVerbPattern filters and tags the list it
			// receives; sharing one list would carry removals and relations from one verb into the
			// next.
			Vector<POSData> nedata = getNEByType(xdg, listOfPOSTags);
			result.add(createNEVerbPattern(c, nedata, xdg));;
		}
		
		return result;
	}
	
	public static Vector<VerbalPattern> getVerbalPatterns(Paragraph p, String[] listOfPOSTags){
		Vector<VerbalPattern> result = new Vector<VerbalPattern>();
		for(XDG x : (Vector<XDG>) p.getXdgs()){
			result.addAll(getVerbalPatterns(x, listOfPOSTags));
		}
		return result;
	}
	
	public static Vector<VerbalPattern> getVerbalPatterns(Text t, String[] listOfPOSTags){
		Vector<VerbalPattern> result = new Vector<VerbalPattern>();
		for(Paragraph p : t.getParagraphs()){
			result.addAll(getVerbalPatterns(p, listOfPOSTags));
		}
		return result;
	}
	
	/**
	 * Test method
	 * @param args
	 */
	public static void main(String[] args){
		
		if(args.length < 1){
			System.out.println("usage: you must pass the filename of a serialized text file as first argument.");
			System.exit(1);
		}
		
		Text t;
		try {
			// Expects a file holding a Java-serialized Text; any read, cast or extraction failure
			// is printed and main then returns.
			t = (Text)new ObjectInputStream(
    		new FileInputStream(args[0])).readObject();
			
			Vector<VerbalPattern> patt = Extractor.getVerbalPatterns(t, nePOS);
			Vector<POSData> nes = Extractor.getNEByType(t, nePOS);
			
			System.out.println("\n\n --- Verbal patterns:\n\n" + patt.toString() + "\n\n");
	    	System.out.println("\n\n --- Named entities\n\n: " + nes.toString() + "\n\n");
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
	
	}
	
}
