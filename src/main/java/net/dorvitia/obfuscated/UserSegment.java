package net.dorvitia.obfuscated;

/** The user's spending segment; ids -1 to 2. */
public enum UserSegment {
    NON_PAYER(0), PAYER(1), VIP(2), UNKNOWN(-1);

    private final int id;

    UserSegment(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** UNKNOWN for an id that no segment has. */
    public static UserSegment fromId(int id) {
        for (UserSegment segment : values()) {
            if (segment.id == id) {
                return segment;
            }
        }
        return UNKNOWN;
    }
}
