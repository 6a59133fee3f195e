/*
 * Lists native ad templates, converts each to the core NATIVE_TEMPLATE constant of the same name,
 * and maps an index back to a template.
 */
package net.dorvitia.sdk.mediation.ads;

import net.dorvitia.sdk.core.enums.NATIVE_TEMPLATE;

public enum DORVITIA_NATIVE_TEMPLATE {
	DEFAULT       (-1, "DEFAULT"),
	SMALL  (1, "SMALL"),
	MEDIUM (2, "MEDIUM"),
	FULLSCREEN (4, "FULLSCREEN")
	;

	private int idx;
	private String templateName;

	DORVITIA_NATIVE_TEMPLATE(int idx, String templateName)    {
		this.idx = idx;
		this.templateName = templateName;
	}

	public static NATIVE_TEMPLATE convertCoreNativeTemplateEnum(DORVITIA_NATIVE_TEMPLATE templateEnum) {
		// A null argument throws NullPointerException from the switch; the default branch is
		// reached by no current constant.
		switch (templateEnum) {
			case DEFAULT:
				return NATIVE_TEMPLATE.DEFAULT;
			case SMALL:
				return NATIVE_TEMPLATE.SMALL;
			case MEDIUM:
				return NATIVE_TEMPLATE.MEDIUM;
			case FULLSCREEN:
				return NATIVE_TEMPLATE.FULLSCREEN;
			default:
				return NATIVE_TEMPLATE.SMALL;
		}
	}
	public static DORVITIA_NATIVE_TEMPLATE getTemplateEnum(int idx) {
		// An unknown index and DEFAULT's -1 both yield SMALL, so DEFAULT cannot be obtained from
		// an index.
		DORVITIA_NATIVE_TEMPLATE rv = DORVITIA_NATIVE_TEMPLATE.SMALL;
		if (idx == SMALL.getIdx()) {
			return SMALL;
		} else if (idx == MEDIUM.getIdx()) {
			return MEDIUM;
		} else if (idx == FULLSCREEN.getIdx()) {
			return FULLSCREEN;
		}
		return rv;
	}

	public int getIdx() {
		return idx;
	}

	public String getTemplateName() {
		return templateName;
	}
}
