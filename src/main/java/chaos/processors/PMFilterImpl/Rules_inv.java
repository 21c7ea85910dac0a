package chaos.processors.PMFilterImpl;

import java.io.BufferedReader;
import java.io.IOException;

// SKELETON: to be written
public class Rules_inv
{
    public void load(BufferedReader br) throws IOException { throw new UnsupportedOperationException("SKELETON"); }
    public String retpost(String synt, String morph) { throw new UnsupportedOperationException("SKELETON"); }
}
