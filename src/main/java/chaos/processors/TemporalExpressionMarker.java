package chaos.processors;

import chaos.XDG.Constituent;
import chaos.XDG.ConstituentList;
import chaos.XDG.Lemma;
import chaos.XDG.SimpleConst;
import chaos.XDG.XDG;

import java.net.URL;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Marks the date expressions of a sentence. The resource
 * (Chaos_TemporalExpressions) holds one regular expression a line, matched,
 * ignoring case, against the words of the sentence joined by single spaces,
 * from a word's start to a word's end (the longest match wins). Each word of
 * an expression gets in front of its lemmas a lemma of type DATE whose
 * surface is the whole expression, its words joined by '_'.
 */
public class TemporalExpressionMarker extends ConstituentProcessor
{
    public static String DATE = "DATE";

    private Vector<Pattern> expressions = new Vector<Pattern>();

    public void initialize() throws ProcessorException
    {
        expressions.clear();
        for (String line : Tokenizer.readLines(System.getProperty("Chaos_TemporalExpressions")))
            expressions.add(Pattern.compile(line, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE));
    }

    public void initialize(URL linguisticResource) throws ProcessorException
    {
    }

    public void finalize() throws ProcessorException
    {
    }

    public XDG run(XDG inputXDG) throws ProcessorException
    {
        ConstituentList words = new ConstituentList();
        for (Constituent c : inputXDG.getSetOfConstituents())
            if (c instanceof SimpleConst)
                words.add(c);
        // the sentence, and where each word starts and ends in it
        StringBuffer sentence = new StringBuffer();
        int[] starts = new int[words.size()];
        int[] ends = new int[words.size()];
        for (int i = 0; i < words.size(); i++)
        {
            if (i > 0)
                sentence.append(' ');
            starts[i] = sentence.length();
            sentence.append(words.get(i).getSurfaceWithoutQuotes());
            ends[i] = sentence.length();
        }
        int i = 0;
        while (i < words.size())
        {
            int last = -1;
            for (Pattern p : expressions)
            {
                Matcher m = p.matcher(sentence).region(starts[i], sentence.length());
                if (m.lookingAt())
                    for (int j = i; j < words.size(); j++)
                        if (ends[j] == m.end() && j > last)
                            last = j;
            }
            if (last < 0)
            {
                i++;
                continue;
            }
            String date = sentence.substring(starts[i], ends[last]).replace(' ', '_');
            for (; i <= last; i++)
                words.get(i).getAlternativeLemmas().add(0, new Lemma(0, date, DATE, "", new Vector()));
        }
        return inputXDG;
    }
}
