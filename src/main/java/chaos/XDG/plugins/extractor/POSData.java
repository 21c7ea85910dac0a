/*
 * Holds one extracted word or chunk: its surface, POS tag, a category string, and the verb
 * relation that Extractor fills in later through setVRel. The constructors turn underscores in the
 * surface into spaces, which is the form Extractor compares against. The no-argument constructor
 * leaves every field null.
 */
package chaos.XDG.plugins.extractor;

/**
 * Data structure to store named-entity data
 * @see Extractor
 */
public class POSData {
	
	private String _surface=null, _pos=null, _nec=null, _vrel=null;
	
	public POSData(){}
	
	public POSData(String surf, String pos, String nec){
		_surface = surf.replace('_', ' ');
		_pos = pos;
		_nec = nec;
	}
	
	public POSData(String surf, String pos, String nec, String vrel){
		_surface = surf.replace('_', ' ');
		_pos = pos;
		_nec = nec;
		_vrel = vrel;
	}
	
	public String getSurface(){ return _surface; }
	public String getPOS(){ return _pos; }
	public String getNEC(){ return _nec; }
	public String getVRel(){ return _vrel; }
	
	public void setVRel(String vrel){
		_vrel = vrel;
	}
	public String toString(){
		return String.format(
				"NEDATA<surface:%s; pos:%s; nec:%s; vrel:%s>",
				getSurface(),
				getPOS(),
				getNEC(),
				getVRel()
				);
	}
	
}
