/*
 * Holds an ordered list of Argument slots forming one frame. It can be built from a Prolog
 * sequence of slot sequences and written back as a Prolog list. match scores it against another
 * pattern by comparing slots position by position.
 */
package chaos.lingform.subcatframe;

import RTV.utils.prologobj.PrologList;
import RTV.utils.prologobj.PrologSequence;

import java.util.Vector;

public class Pattern extends Vector{

	public Pattern(){
		super();
	}

	public Pattern(PrologSequence ps){
		for(int i=0; i<ps.size(); i++){
			super.addElement(new Argument((PrologSequence)ps.get(i)));
		}
	}

	/**
	 * Returns how many leading slots match in order, or 0 when this pattern is longer than
	 * gramPat. Example: [di, a] against [di, per, x] matches slot 0, breaks at slot 1 and returns
	 * 1.
	 */
	public int match(Pattern gramPat){
		int i = 0;
		if( this.size() > gramPat.size() ){
			return 0;
		}
		for( i=0; i<this.size(); i++){
			if(this.getArgument(i).match(gramPat.getArgument(i))){ 
				continue;
			}else{
				break;
			}
		}
		return i;
	}

	public Argument getArgument(int index){
		return (Argument)super.elementAt(index); 
	}

	public void add(Argument arg){ 
		super.addElement(arg); 
	}
	
	public PrologList toPrologList(){
		PrologList outputList = new PrologList();
		for(int i=0; i<this.size(); i++){
			outputList.add(this.getArgument(i).toPrologPredicate());
		}
		return outputList;
	}
}
