package DllLayer;

// SKELETON: to be written
public class JCallPos
{
    public static int TV_Pos_Start() { throw new UnsupportedOperationException("SKELETON"); }
    public static int TV_Pos_End() { throw new UnsupportedOperationException("SKELETON"); }
    public static int TV_Pos_errno() { throw new UnsupportedOperationException("SKELETON"); }
    public static String TV_Pos_ErrMsg() { throw new UnsupportedOperationException("SKELETON"); }
    public static String TV_Pos_Run(String input) { throw new UnsupportedOperationException("SKELETON"); }
}
