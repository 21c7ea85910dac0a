/*
 * Flattens parsed text into the list of word surfaces it contains, in document order: paragraphs,
 * then each paragraph's XDGs, then each XDG's constituents, then the simple constituents inside a
 * complex one. Complex constituents add only their words' surfaces, never their own, and any
 * constituent that is not complex is cast to SimpleConst. main reads a Java-serialized Text from
 * the file named by its first argument and prints the result, or prints the stack trace on
 * failure.
 */
package chaos.XDG.plugins.extractor;

import chaos.XDG.ComplxConst;
import chaos.XDG.Constituent;
import chaos.XDG.SimpleConst;
import chaos.XDG.XDG;
import chaos.textstructure.Paragraph;
import chaos.textstructure.Text;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Vector;

/**
 * Plugin to extract all surfaces from {@link chaos.textstructure.Text}
 *
 */
public class SurfaceExtractor {
	
	public static Vector<String> getSurface(Constituent c){
		Vector<String> result = new Vector<String>();
		
		if(c instanceof ComplxConst){
			for(Object o : ((ComplxConst)c).getSimpleConstituentList()){
				result.addAll(getSurface((SimpleConst)o));
			}
		}
		else{
			// Surfaces keep their underscores here, unlike in POSData and VerbalPattern, which
			// replace them with spaces.
			result.add(((SimpleConst)c).getSurfaceWithoutQuotes());
		}
		
		return result;
	}
	
	public static Vector<String> getSurface(XDG xdg){
		Vector<String> result = new Vector<String>();
		
		for(Constituent c : xdg.getSetOfConstituents()){
			result.addAll(getSurface(c));
		}
		
		return result;
	}
	
	public static Vector<String> getSurface(Paragraph p){
		Vector<String> surface = new Vector<String>();
		
		for(XDG x : (Vector<XDG>) p.getXdgs()){
			surface.addAll(getSurface(x));
		}
		
		return surface;
	}
	
	public static Vector<String> getSurface(Text t){
		Vector<String> surface = new Vector<String>();
		
		for(Paragraph p : t.getParagraphs()){
			surface.addAll(getSurface(p));
		}
		
		return surface;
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
			t = (Text)new ObjectInputStream(
    		new FileInputStream(args[0])).readObject();
			
			Vector<String> surface = SurfaceExtractor.getSurface(t);
			
			System.out.println("\n\n --- Surfaces:\n\n" + surface.toString() + "\n\n");
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
	
	}
	
}
