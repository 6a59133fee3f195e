/*
 * Enum of native ad template kinds, each with an index and a name. getTemplateEnum resolves an int
 * to a template.
 */
package net.dorvitia.sdk.core.enums;

/**
 * 네이티브 광고 용도의 enum value
 *
 */
public enum NATIVE_TEMPLATE {
    DEFAULT(-1, "DEFAULT"),
    SMALL(1, "SMALL"),
    MEDIUM(2, "MEDIUM"),
    FULLSCREEN(4, "FULLSCREEN");

    private int idx;
    private String templateName;

    NATIVE_TEMPLATE(int idx, String templateName) {
        this.idx = idx;
        this.templateName = templateName;
    }

    /**
     * Unmatched values map to SMALL, including DEFAULT's -1; for example 8 returns SMALL, and 2
     * returns MEDIUM.
     */
    public static NATIVE_TEMPLATE getTemplateEnum(int idx) {
        return idx == MEDIUM.getIdx() ? MEDIUM
                : idx == SMALL.getIdx() ? SMALL
                : idx == FULLSCREEN.getIdx() ? FULLSCREEN
                : SMALL;
    }

    public int getIdx() {
        return idx;
    }

    public String getTemplateName() {
        return templateName;
    }
}
