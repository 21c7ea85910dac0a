/*
 * Keeps one token as a fixed record: its id, surface, start, end and position in the paragraph,
 * all set once by the constructor with no setters.
 */
package chaos.XDG;

import java.io.Serializable;

/** A token: its surface and its place in the paragraph. */
public class Token implements Serializable {

    private int id;
    private String surface;
    private int start;
    private int end;
    private int positionInParagraph;

    /**
     * No checks are made: values are stored as given, and start is not required to be at most end.
     */
    public Token(int id, String surface, int start, int end, int positionInParagraph) {
        this.id = id;
        this.surface = surface;
        this.start = start;
        this.end = end;
        this.positionInParagraph = positionInParagraph;
    }

    public int getId() {
        return id;
    }

    public String getSurface() {
        return surface;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getPositionInParagraph() {
        return positionInParagraph;
    }
}
