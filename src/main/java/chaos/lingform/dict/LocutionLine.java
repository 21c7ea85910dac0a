/*
 * Holds one dictionary entry for a multi-word locution and keeps its text form and its parsed
 * fields in step. The constructor and setTextLine cut the raw line at its last '~' and parse it
 * with lineToAttributes. Every other setter changes one field and then rebuilds the text with
 * attributesToLine. The text layout is "[tok1,tok2,...] count baseForm syntCat [morphFeat]
 * endAttribute".
 */
package chaos.lingform.dict;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

public class LocutionLine extends GeneralLine implements Serializable {

	/**
	 * Words of the locution in order, as written between the brackets and separated by commas.
	 */
	protected Vector tokenSet;

	/**
	 * Read from the first field after the brackets when parsing, so it need not equal
	 * tokenSet.size(); setTokenSet resets it to that size.
	 */
	protected int tokenNumber;

	protected String baseForm;

	protected String syntCat;

	/**
	 * Kept as the default unless parsing finds an explicit morphological field; while it holds
	 * this value, attributesToLine leaves the field out of the text.
	 */
	protected String morphFeat = "invariante";

	protected String endAttribute;


	/**
	 * Does not touch textLine; the text is first built when one of the setters calls
	 * attributesToLine.
	 */
	public LocutionLine() {
		this.tokenSet = new Vector();
		this.tokenNumber = 0;
		this.baseForm = new String();
		this.syntCat = new String();
		this.endAttribute = new String();
	}

	public LocutionLine(String textLine) {
		// Everything from the last '~' onward is dropped, so the input must contain a '~';
		// otherwise lastIndexOf gives -1 and substring throws.
		int endIndex = textLine.lastIndexOf('~');
		this.textLine = new String(textLine.substring(0, endIndex));
		lineToAttributes();
	}

	public String getTextLine() {
		return this.textLine;
	}

	public Vector getTokenSet() {
		return this.tokenSet;
	}

	public int getTokenNumber() {
		return this.tokenNumber;
	}

	public String getBaseForm() {
		return this.baseForm;
	}
	
	public String getDAttribute() {
		return null;
	}

	public String getSyntCat() {
		return this.syntCat;
	}

	public String getMorphFeat() {
		return this.morphFeat;
	}

	public String getEndAttribute() {
		return this.endAttribute;
	}

	public void setTextLine(String textLine) {
		int endIndex = textLine.lastIndexOf('~');
		this.textLine = new String(textLine.substring(0, endIndex));
		lineToAttributes();
	}

	public void setTokenSet(Vector tokenSet) { 
		this.tokenSet = tokenSet;
		this.tokenNumber = tokenSet.size();
		attributesToLine();
	}

	public void setBaseForm(String baseForm) {
		this.baseForm = baseForm;
		attributesToLine();
	}

	public void setSyntCat(String syntCat) {
		this.syntCat = syntCat;
		attributesToLine();
	}

	public void setEndAttribute(String endAttribute) {
		this.endAttribute = endAttribute;
		attributesToLine();
	}

	/**
	 * Example: "[per,caso] 2 percaso ADV ~adv" gives tokenSet [per, caso], tokenNumber 2, baseForm
	 * percaso, syntCat ADV and endAttribute "~adv". The line must contain ']' followed by one
	 * separator character, and at least four tab- or space-separated fields; otherwise parsing
	 * throws.
	 */
	private void lineToAttributes() {
		int endIndex = 0;
		endIndex = this.textLine.indexOf(']');
		String locutionBuffer = this.textLine.substring(1, endIndex);
		String featureBuffer = this.textLine.substring(endIndex + 2);
		this.tokenSet = new Vector();
		endIndex = 0;
		while (locutionBuffer.indexOf(',') >= 0) {
			endIndex = locutionBuffer.indexOf(',');
			this.tokenSet.add(locutionBuffer.substring(0, endIndex));
			locutionBuffer = locutionBuffer.substring(endIndex + 1);
		}
		this.tokenSet.add(locutionBuffer);
		StringTokenizer features = new StringTokenizer(featureBuffer, "\t ");
		this.tokenNumber = Integer.parseInt(features.nextToken());
		this.baseForm = features.nextToken();
		this.syntCat = features.nextToken();
		this.endAttribute = features.nextToken();
		// When the fourth field does not start with '~', it is taken as the morphological feature
		// and the end attribute is read from a fifth field.
		if (!this.endAttribute.startsWith("~")) {
			this.morphFeat = this.endAttribute;
			this.endAttribute = features.nextToken();
		}
	}

	/**
	 * Rebuilds the text in the same layout that lineToAttributes reads. An empty tokenSet yields
	 * "[] ", and the final comma is skipped by writing the last token outside the loop.
	 */
	private void attributesToLine() {
		this.textLine = new String();
		this.textLine = "[";
		for (int i=0; i < this.tokenSet.size() - 1; i++) {
			this.textLine = this.textLine.concat((String)this.tokenSet.elementAt(i));
			this.textLine = this.textLine.concat(",");
		}
		if (this.tokenSet.size() > 0) {
			this.textLine = this.textLine.concat((String)this.tokenSet.elementAt(this.tokenSet.size() - 1));
		}
		this.textLine = this.textLine.concat("] ");
		this.textLine = this.textLine.concat(String.valueOf(this.tokenNumber) + " ");
		this.textLine = this.textLine.concat(this.baseForm + " ");
		this.textLine = this.textLine.concat(this.syntCat + " ");
		if (!this.morphFeat.equals("invariante")) {
			this.textLine = this.textLine.concat(this.morphFeat + " ");
		}
		this.textLine = this.textLine.concat(this.endAttribute);
	}


	/**
	 * Locutions have no single surface word, so a fixed marker string is returned.
	 */
	public String getWord() {
		return "no_word_as_locution";
	}

}
