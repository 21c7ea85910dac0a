/*
 * Pairs a verb chunk's surface, with underscores turned into spaces, and its lemma with the
 * entities tagged by their relation to it. The constructor keeps the caller's list itself, not a
 * copy.
 */
package chaos.XDG.plugins.extractor;

import java.util.Vector;

public class VerbalPattern {

	String _surface=null, _lemma=null;
	Vector<POSData> _ne=new Vector<POSData>();
	
	public VerbalPattern(String surf, String lemma, Vector<POSData> ne){
		_surface = surf.replace('_', ' ');
		_lemma = lemma;
		_ne = ne;
	}
	
	public String getSurface() { return _surface; }
	public String getLemma() { return _lemma; }
	public Vector<POSData> getNamedEntities() { return _ne; }
	
	public String toString(){
		return String.format(
				"NEVP<surface:%s; lemma:%s; %s>", 
				getSurface(), 
				getLemma(), 
				getNamedEntities().toString()
				);
	}
}
