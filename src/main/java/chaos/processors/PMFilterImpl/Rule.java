package chaos.processors.PMFilterImpl;

// SKELETON: to be written
public class Rule
{
    public String getsynt() { throw new UnsupportedOperationException("SKELETON"); }
    public String getmorp() { throw new UnsupportedOperationException("SKELETON"); }
}
