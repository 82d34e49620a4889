package com.melvezo;

/**
 * ImageReadyFlag enumerates the bit flags that mark which poll images are ready.
 * Each flag is a binary value.
 */
public enum ImageReadyFlag {
	PJPollDefaultImageReady(1),			// The following values are the constituent parts of PJPollAllImageReady
	PJPollRewardImageReady(0x02),       // -- reward image ready flag
	PJPollCloseButtonImageReady(0x04),  // -- close button image ready flag
	PJPollBorderLImageReady(0x08),      // -- landscape border image ready flag
	PJPollBorderPImageReady(0x10),      // -- portrait border image ready flag
	PJPollButtonLImageReady(0x20),      // -- landscape MelveZo button image ready flag
	PJPollButtonPImageReady(0x40),      // -- portrait MelveZo button image ready flag
	
	/**
	 * 0x7F is the OR of the seven flags above (0x01 | 0x02 | ... | 0x40), so a ready mask equal to
	 * it means every image is ready.
	 */
	PJPollAllImageReady(0x7F);          // Indicates image objects are all (7 of them) ready.
	
	private final int flag;

	/**
	 * Private enum constructor
	 * @param n bit value of the flag
	 */
	private ImageReadyFlag(int n) {
		this.flag = n;
	}
	
	/**
	 * Bit value of this flag, to be OR-ed into or tested against a ready mask.
	 */
	public int getFlag() {
		return this.flag;
	}
}
