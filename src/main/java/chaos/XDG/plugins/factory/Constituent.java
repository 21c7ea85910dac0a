package chaos.XDG.plugins.factory;

import chaos.XDG.ComplxConst;
import chaos.XDG.ConstituentList;
import chaos.XDG.SimpleConst;
import chaos.XDG.XDGDomException;

import org.w3c.dom.Element;

public class Constituent {

	/**
	 * Ids continue across calls and trees because this counter is never reset.
	 */
	public static int counter = 0;
	
	/**
	 * Creates a {@link chaos.XDG.Constituent Constituent} from a Penn Treebank parse.
	 * @param tree  a parse in Penn Treebank format
	 * @return      the new {@link chaos.XDG.Constituent Constituent} and the unparsed rest
	 * @throws Exception 
	 */
	public static ConstituentAndRest fromPennTree(String tree) throws Exception {
	    // Parses recursively. For "(NP (DT the) (NN cat))": "the" gets id 1, "cat" id 2, NP id 3,
	    // and the rest is "". Children are numbered before their parent.
	    ConstituentAndRest cAr = new ConstituentAndRest();
	    tree = tree.trim();
	    
	    String type = null;
	    String rest = null;
	    
	    //if is not simple
	    if( !simple(tree) ){
	      // The type is the text between '(' and the first space; a bracket with no space throws.
	      type = tree.substring( 1, tree.indexOf(' ') );
	      rest = tree.substring( tree.indexOf(' ')+1, tree.length());
	    }
	    else{
	      throw new Exception("Error (not well formed): "+tree);	
	    }
	    if( simple(rest) ){
	  		// A word runs up to the first ')', so it cannot contain ')'.
	  		String word = rest.substring(0, rest.indexOf(')'));
	  		// Rejects a leaf when a '(' comes before its closing ')'.
	  		if(!(rest.indexOf(')') < rest.indexOf('(')) && (rest.indexOf('(')!=-1) ){ //check condition for parentesis
	  			throw new Exception("Error (not simple): "+rest);
	  		}else
	  			rest = rest.substring(rest.indexOf(')')+1, rest.length());
	  		counter++;
	      	SimpleConst c = new SimpleConst(word, type, counter);
	      	cAr.constituent = c;
	    	cAr.rest = rest;
	      	return cAr;
	    }
	    else{
	      ConstituentList cnsts = new ConstituentList();
	      ConstituentAndRest actual = new ConstituentAndRest();
	      actual.rest=rest;
	      //For each constituent inside constituents ...
	      while( !end((String)actual.rest) ){
		//Parse the rest and recover a constituent and a new rest
		//(Always a constituent inside NOUN, VERB ... constituents)
		actual = fromPennTree( (String)actual.rest );
		cnsts.addElement( actual.constituent );
	      }
	      // The parent id is taken after all children are numbered.
	      cAr.constituent = new ComplxConst(type, cnsts);
	      counter++;
	      (cAr.constituent).setId(counter);
	      //Rest
	      cAr.rest = ((String)actual.rest).substring( ((String)actual.rest).indexOf(")")+1, ((String)actual.rest).length());
	      return cAr;
	    }
	  }
	  
	  /**
	   * True for any trimmed text not starting with '(', including a bare word.
	   */
	  private static boolean simple( String tree ){
	    tree = tree.trim();
	    return (!tree.startsWith("("));
	  }
	  
	  /**
	   * A leading ')' closes the current complex constituent.
	   */
	  private static boolean end( String tree ){
	    tree = tree.trim();
	    return (tree.startsWith(")"));
	  }

	  
	  /**
	   * Creates a Constituent from a DOM node
	   * @param c    the Element
	   * @return     a new {@link chaos.XDG.Constituent Constituent}
	   * @throws XDGDomException 
	   */
	  public static chaos.XDG.Constituent newFromDOM(Element c) throws XDGDomException {
	    // Chooses the class by XML tag, then lets that instance read its own content.
	    chaos.XDG.Constituent constituent = null;
	    if(c.getTagName().equals(SimpleConst.XMLtag))
	      constituent = new SimpleConst();
	    else if(c.getTagName().equals(ComplxConst.XMLtag))
	      constituent = new ComplxConst();
	    else {
	      throw new XDGDomException("XDG from DOM: unexpected element " +c.getTagName());
	    }
	    constituent.fromDOM(c);
	    return constituent;
	  }
}
