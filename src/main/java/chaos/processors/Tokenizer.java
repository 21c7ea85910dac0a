package chaos.processors;

import chaos.textstructure.Paragraph;

// SKELETON: to be written
public class Tokenizer
{
    public void initialize() throws ProcessorException { throw new UnsupportedOperationException("SKELETON"); }
    public void initialize(String ruleset) throws ProcessorException { throw new UnsupportedOperationException("SKELETON"); }
    public void closeCCode() throws ProcessorException { }
    public Paragraph run(Paragraph p) throws ProcessorException { throw new UnsupportedOperationException("SKELETON"); }
}
