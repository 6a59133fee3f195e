/*
 * Lists banner sizes with an index, name, size spec and pixel dimensions, and maps an integer
 * index back to a size, falling back to BANNER320x50.
 */
package net.dorvitia.sdk.mediation.ads;

public enum DORVITIA_AD_SIZE {
	/**
	 * Apart from DEFAULT's -1, every index is a distinct power of two.
	 */
	DEFAULT       (-1, "DEFAULT","000x00", 0, 0),
	BANNER320x50  (1 , "BANNER320x50" , "320x50" , 320, 50),
	BANNER320x100 (2 , "BANNER320x100", "320x100", 320, 100),
	BANNER300x250(4 , "BANNER300x250", "300x250", 300, 250),
	BANNER250x250(8 , "BANNER250x250", "250x250", 250, 250),
	/**
	 * Shares BANNER320x50's spec and dimensions; only its index and name differ.
	 */
	ADAPTIVE_ANCHOR (16, "ADAPTIVE_ANCHOR","320x50", 320, 50)
	;

	private int idx;
	private String sizeName;
	private String sizeSpec;
	private int width;
	private int height;

	DORVITIA_AD_SIZE(int idx, String sizeName, String sizeSpec, int width, int height)    {
		this.idx = idx;
		this.sizeName = sizeName;
		this.sizeSpec = sizeSpec;
		this.width = width;
		this.height = height;
	}

	/**
	 * Exact match on idx. Any other value, including DEFAULT's -1, yields BANNER320x50.
	 */
	public static DORVITIA_AD_SIZE getAdSizeEnum(int idx) {
		DORVITIA_AD_SIZE rv = DORVITIA_AD_SIZE.BANNER320x50;
		if (idx == BANNER320x50.getIdx()) {
			return BANNER320x50;
		} else if (idx == BANNER320x100.getIdx()) {
			return BANNER320x100;
		}

		else if (idx == BANNER300x250.getIdx()) {
			return BANNER300x250;
		}
		else if (idx == BANNER250x250.getIdx()) {
			return BANNER250x250;
		}
		else if (idx == ADAPTIVE_ANCHOR.getIdx()) {
			return ADAPTIVE_ANCHOR;
		}

		return rv;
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
