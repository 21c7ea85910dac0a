package chaos.alternatives;

import java.util.Vector;

/** The processors the CHAOS Parser can run, in their running order. */
public enum AvailableProcessor {
    INN, HMMNER, TOK, MOA, POS, PMF, TEM, NER, NES, CHK, VSA, SSA;

    /** All the processors available in this implementation (HMMNER is not). */
    public static Vector<AvailableProcessor> listOfValues() {
        Vector<AvailableProcessor> ret = new Vector<AvailableProcessor>();
        for (AvailableProcessor p : values())
            if (p != HMMNER)
                ret.add(p);
        return ret;
    }

    /** The processors named in a comma separated list, e.g. "VSA,SSA". */
    public static Vector<AvailableProcessor> fromString(String list) {
        Vector<AvailableProcessor> ret = new Vector<AvailableProcessor>();
        for (String name : list.split(","))
            if (name.trim().length() > 0)
                ret.add(valueOf(name.trim().toUpperCase()));
        return ret;
    }
}
