package chaos.processors.PMFilterImpl;

import java.io.BufferedReader;
import java.io.IOException;

// SKELETON: to be written
public class Rules
{
    public void load(BufferedReader br) throws IOException { throw new UnsupportedOperationException("SKELETON"); }
    public Rules activate(String pos) { throw new UnsupportedOperationException("SKELETON"); }
    public boolean activate(String pos, String synt, String morph) { throw new UnsupportedOperationException("SKELETON"); }
    public Rule getrule(String pos) { throw new UnsupportedOperationException("SKELETON"); }
}
