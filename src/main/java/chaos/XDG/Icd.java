package chaos.XDG;

import java.io.Serializable;

/**
 * An inter-constituent dependency: <code>from</code> is the governor,
 * <code>to</code> the dependent. It keeps the two ids and, after
 * {@link XDG#updateIcdReferences()}, the two constituents (the governor is
 * null for the root, id 0).
 */
public class Icd implements Serializable {

    int fromId;
    int toId;
    private String type;
    private float plausibility = 1.0f;
    Constituent from;
    Constituent to;

    public Icd(int from, int to, String type) {
        this.fromId = from;
        this.toId = to;
        this.type = type;
    }

    public Icd(int from, int to, String type, float plausibility) {
        this(from, to, type);
        this.plausibility = plausibility;
    }

    public Icd(Constituent from, Constituent to, String type, float plausibility) {
        this(from == null ? 0 : from.getId(), to.getId(), type, plausibility);
        this.from = from;
        this.to = to;
    }

    public int getFromId() {
        return fromId;
    }

    public int getToId() {
        return toId;
    }

    public Constituent getFrom() {
        return from;
    }

    public Constituent getTo() {
        return to;
    }

    public void setFrom(Constituent from) {
        this.from = from;
        this.fromId = from == null ? 0 : from.getId();
    }

    public void setTo(Constituent to) {
        this.to = to;
        this.toId = to.getId();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getPlausibility() {
        return plausibility;
    }

    public void setPlausibility(float plausibility) {
        this.plausibility = plausibility;
    }

    /** True when the two ICDs link the same governor to the same dependent. */
    public boolean connectSameConstituents(Icd other) {
        return fromId == other.fromId && toId == other.toId;
    }

    public String toString() {
        return type + "(" + fromId + "->" + toId + ", " + plausibility + ")";
    }
}
