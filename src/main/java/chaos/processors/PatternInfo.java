/*
 * Pairs a regular expression, compiled once with DOTALL so "." also matches line breaks, with a
 * replacement string and semantic, syntactic and morphological tags, plus a mutable start/end
 * pair.
 */
package chaos.processors;

import java.util.regex.Pattern;

class PatternInfo {
    private Pattern p;
    private String  replace;
    private String  semTag;
    private String  synthTag;
    private String  morphTag;
    private int     start;
    private int     end;

    public PatternInfo(String RegEX, String replace,
		       String semTag, String synthTag, String morphTag) {
	this.p = Pattern.compile(RegEX, Pattern.DOTALL);
	this.replace  = replace;
	this.semTag   = semTag;
	this.synthTag = synthTag;
	this.morphTag = morphTag;
	// Both offsets begin at 0 and change only through initStart and initEnd; nothing here checks
	// that start is at most end.
	start         = 0;
	end           = 0;
    }

    public Pattern getPattern() {
	return this.p;
    }

    public String getReplace() {
	return this.replace;
    }

    public String getSemTag() {
	return this.semTag;
    }

    public String getSynthTag() {
	return this.synthTag;
    }

    public String getMorphTag() {
	return this.morphTag;
    }

    public int getStart() {
	return this.start;
    }

    public int getEnd() {
	return this.end;
    }

    public void initStart(int i) {
	this.start = i;
    }

    public void initEnd(int i) {
	this.end = i;
    }

}
