/*
 * Enum of banner ad sizes, each carrying a power-of-two index, a name, a "WxH" spec string, and a
 * width and height. Callers resolve a constant either by its index with the int lookup or by its
 * exact name with the String lookup.
 */
package net.dorvitia.sdk.core.enums;

public enum COMMON_AD_SIZE {
    DEFAULT(-1, "DEFAULT", "000x00",0, 0),
    BANNER320x50(1, "BANNER320x50", "320x50", 320, 50),
    BANNER320x100(2, "BANNER320x100", "320x100",320, 100),
    BANNER300x250(4, "BANNER300x250", "300x250", 300, 250),
    BANNER250x250(8, "BANNER250x250", "250x250", 250, 250),
    /**
     * ADAPTIVE_ANCHOR has the same 320x50 spec and dimensions as BANNER320x50 but is its own
     * constant, and only the name lookup can return it.
     */
    ADAPTIVE_ANCHOR(16, "ADAPTIVE_ANCHOR", "320x50", 320, 50);

    /**
     * Only the four fixed banner indices (1, 2, 4, 8) match; any other value falls back to
     * BANNER320x50, including DEFAULT's -1 and ADAPTIVE_ANCHOR's 16, so getAdSizeEnum(16) returns
     * BANNER320x50.
     */
    public static COMMON_AD_SIZE getAdSizeEnum(int idx) {
        return idx == BANNER320x50.getIdx() ? BANNER320x50
                : idx == BANNER320x100.getIdx() ? BANNER320x100
                : idx == BANNER300x250.getIdx() ? BANNER300x250
                : idx == BANNER250x250.getIdx() ? BANNER250x250
                : BANNER320x50;
    }

    /**
     * Checks sizeName with a case-sensitive equals and returns the first match in declaration
     * order; returns null for an unknown name and also for a null argument, because equals(null)
     * is false.
     */
    public static COMMON_AD_SIZE getAdSizeEnum(String sAdSize) {
        for (COMMON_AD_SIZE size : values()) {
            if (size.getSizeName().equals(sAdSize)) {
                return size;
            }
        }
        return null;
    }

    private int idx;
    private String sizeName;
    private String sizeSpec;
    private int width;
    private int height;

    COMMON_AD_SIZE(int idx, String sizeName, String size, int width, int height) {
        this.idx = idx;
        this.sizeName = sizeName;
        this.sizeSpec = size;
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getIdx() {
        return idx;
    }

    public String getSizeName() {
        return sizeName;
    }

    public int getWidth() {
        return width;
    }
}
