/*
 * Holds a text's raw surface, its language and its paragraphs; getParagraphs hands out the stored
 * vector itself, so a caller such as TextProcessor.run that replaces its elements changes this
 * text in place.
 */
package chaos.textstructure;

import chaos.alternatives.AvailableLanguage;

import java.io.Serializable;
import java.util.Vector;

/** A text: its raw surface, its language and its paragraphs. */
public class Text implements Serializable {

    private String surface;
    private AvailableLanguage language = AvailableLanguage.it;
    /**
     * Starts empty, so a Text built from a surface alone has no paragraphs until setParagraphs is
     * called, and splitting it then does nothing.
     */
    private Vector<Paragraph> paragraphs = new Vector<Paragraph>();

    public Text() {
    }

    public Text(String surface) {
        this.surface = surface;
    }

    public String getSurface() {
        return surface;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }

    public AvailableLanguage getLanguage() {
        return language;
    }

    public void setLanguage(AvailableLanguage language) {
        this.language = language;
    }

    public Vector<Paragraph> getParagraphs() {
        return paragraphs;
    }

    public void setParagraphs(Vector<Paragraph> paragraphs) {
        this.paragraphs = paragraphs;
    }

    /** Splits each paragraph into one XDG per sentence. */
    public void splitterInSentences() {
        for (Paragraph p : paragraphs)
            p.splitterInSentences();
    }
}
