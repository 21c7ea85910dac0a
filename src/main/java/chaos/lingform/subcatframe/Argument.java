/*
 * Models one slot of a subcategorisation frame: a preposition and/or a type, plus a position.
 * Slots can be built from a Prolog sequence and written back as a nameless Prolog predicate. Two
 * arguments match when their prepositions are equal.
 */
package chaos.lingform.subcatframe;

import RTV.utils.prologobj.PrologArguments;
import RTV.utils.prologobj.PrologObject;
import RTV.utils.prologobj.PrologPredicate;
import RTV.utils.prologobj.PrologSequence;
import RTV.utils.prologobj.PrologValue;

public class Argument {
	private String preposition = "";
	private String type = "";
	private String position = "";

	public Argument(String prep,String type, String position) {
		this.preposition = prep;
		this.type = type;
		this.position = position;
	}

	/**
	 * If the sequence has fewer than two elements, all fields stay "". A plain first element fills
	 * type only when it is "Obj"; any other value fills the preposition. A compound first element
	 * supplies the preposition and the type from its first two members.
	 */
	public Argument(PrologSequence ps){
		if(ps.size() >=2){
			PrologObject po = ps.get(0);
			if (po.type() != PrologObject.SEQUENCE
					&& po.type() != PrologObject.LIST
					&& po.type() != PrologObject.PREDICATE) {
				if (po.toString().equals("Obj")){
					this.preposition = "";
					this.type = "Obj";
				}else{
					this.preposition = po.toString();
					this.type = "";
				}
			}else{
				this.preposition = ((PrologSequence)po).get(0).toString();
				this.type = ((PrologSequence)po).get(1).toString();
			}
			this.position = ps.get(1).toString();
		}
	}

	/**
	 * Only the prepositions are compared; type and position play no part.
	 */
	public boolean match(Argument arg){
		boolean output = false;
		if (arg.preposition.equals(this.preposition)){
			output = true;
		}
		return output;
	}

	public String getPreposition() {
		return preposition;
	}

	public String getType() {
		return type;
	}

	public String getPosition() {
		return position;
	}

	/**
	 * The shape depends on which fields are set. For example, ("di","","2") gives ("di","2"),
	 * ("","Obj","1") gives ("Obj","1"), and ("di","N","2") gives (("di","N"),"2"). When both
	 * fields are empty, only the position is kept.
	 */
	public PrologPredicate toPrologPredicate(){
		PrologArguments args = new PrologArguments();
		if (this.preposition.equals("") || this.type.equals("")){
			if(!this.preposition.equals("")) args.add(new PrologValue(this.preposition));
			if(!this.type.equals("")) args.add(new PrologValue(this.type));
		}else{
			PrologArguments subArgs = new PrologArguments();
			subArgs.add(new PrologValue(this.preposition));
			subArgs.add(new PrologValue(this.type));
			args.add(new PrologPredicate("",subArgs));
		}
		args.add(new PrologValue(this.position));
		return new PrologPredicate("",args);	
	}
}
