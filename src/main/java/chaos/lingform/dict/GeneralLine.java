package chaos.lingform.dict;

/** A line of a CHAOS dictionary, kept as its text. */
public abstract class GeneralLine implements java.io.Serializable {

    protected String textLine;

    public abstract String getTextLine();
}
