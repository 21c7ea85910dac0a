package chaos.processors;

import chaos.textstructure.Paragraph;

import java.net.URL;

// SKELETON: to be written
public class InputNormalizer extends TextProcessor
{
    public void initialize() throws ProcessorException { throw new UnsupportedOperationException("SKELETON"); }
    public void initialize(URL linguisticResource) throws ProcessorException { }
    public void finalize() throws ProcessorException { }
    public Paragraph run(Paragraph p) throws ProcessorException { throw new UnsupportedOperationException("SKELETON"); }
}
