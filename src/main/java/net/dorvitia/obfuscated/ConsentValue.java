package net.dorvitia.obfuscated;

/** A consent answer: given, refused, or not known (null). */
public enum ConsentValue {
    FALSE(false), TRUE(true), UNKNOWN(null);

    private final Boolean value;

    ConsentValue(Boolean value) {
        this.value = value;
    }

    public Boolean getValue() {
        return value;
    }
}
