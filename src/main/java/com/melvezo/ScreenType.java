package com.melvezo;

import android.graphics.Point;

/**
 * The screen shapes the poll screen is designed for.
 */
public enum ScreenType {
	PJScreenType_16x9(16.0 / 9.0),
	PJScreenType_4x3(4.0 / 3.0),
	PJScreenType_3x2(3.0 / 2.0);

	private final double ratio;

	private ScreenType(double ratio) {
		this.ratio = ratio;
	}

	/**
	 * The type whose long/short side ratio is nearest to the given size's.
	 */
	static ScreenType fromSize(Point size) {
		double ratio = (double) Math.max(size.x, size.y) / Math.min(size.x, size.y);
		ScreenType nearest = PJScreenType_16x9;
		for (ScreenType type : values())
			if (Math.abs(type.ratio - ratio) < Math.abs(nearest.ratio - ratio))
				nearest = type;
		return nearest;
	}
}
