package chaos.processors;

import chaos.textstructure.Paragraph;
import chaos.textstructure.Text;

import java.net.URL;

/**
 * Normalises the raw surface of a Text (and of its paragraphs, if any) before
 * tokenizing: typographic quotes and apostrophes become ASCII ones, a blank
 * line (the paragraph break) becomes "\n\n", any other run of white space
 * one space.
 */
public class InputNormalizer extends TextProcessor
{
    public void initialize() throws ProcessorException
    {
        // no linguistic resource
    }

    public void initialize(URL linguisticResource) throws ProcessorException
    {
    }

    public void finalize() throws ProcessorException
    {
    }

    public Text run(Text inputText) throws ProcessorException
    {
        if (inputText.getSurface() != null)
            inputText.setSurface(normalize(inputText.getSurface()));
        return super.run(inputText);
    }

    public Paragraph run(Paragraph p) throws ProcessorException
    {
        if (p.getSurface() != null)
            p.setSurface(normalize(p.getSurface()));
        return p;
    }

    static String normalize(String s)
    {
        s = s.replaceAll("[\u2018\u2019\u201A\u201B\u00B4`]", "'");
        s = s.replaceAll("[\u201C\u201D\u201E\u00AB\u00BB]", "\"");
        s = s.replace('\u00A0', ' ');
        String[] paragraphs = s.trim().split("[ \t\f\r]*\n\\s*\n\\s*");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < paragraphs.length; i++)
        {
            if (i > 0)
                sb.append("\n\n");
            sb.append(paragraphs[i].replaceAll("\\s+", " "));
        }
        return sb.toString();
    }
}
