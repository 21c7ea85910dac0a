package chaos.processors;

import chaos.textstructure.Paragraph;
import chaos.textstructure.Text;

import java.net.URL;
import java.util.Vector;

/**
 * The base of every CHAOS processor: it is initialized from its linguistic
 * resources, runs on a Text paragraph by paragraph, and is finalized.
 */
public abstract class TextProcessor
{
    public abstract void initialize() throws ProcessorException;

    public abstract void initialize(URL linguisticResource) throws ProcessorException;

    public abstract void finalize() throws ProcessorException;

    /** 
     * Processes each paragraph of the text.
     * 
     * @param  inputText The Text to be processed.
     * @return The Text modified by this processor.
     * @throws ProcessorException 
     */
    public Text run(Text inputText) throws ProcessorException
    {
        Vector<Paragraph> paragraphs = inputText.getParagraphs();
        for (int i = 0; i < paragraphs.size(); i++)
            paragraphs.setElementAt(run(paragraphs.elementAt(i)), i);
        return inputText;
    }

    public abstract Paragraph run(Paragraph inputParagraph) throws ProcessorException;
}
