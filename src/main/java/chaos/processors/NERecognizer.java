package chaos.processors;

import chaos.XDG.XDG;

import java.net.URL;

// SKELETON: to be written
public class NERecognizer extends ConstituentProcessor
{
    public void initialize() throws ProcessorException { throw new UnsupportedOperationException("SKELETON"); }
    public void initialize(URL linguisticResource) throws ProcessorException { }
    public void finalize() throws ProcessorException { }
    public XDG run(XDG inputXDG) throws ProcessorException { throw new UnsupportedOperationException("SKELETON"); }
}
