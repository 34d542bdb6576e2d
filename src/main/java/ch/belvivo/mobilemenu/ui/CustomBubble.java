/*
 * Builds a top-to-bottom grey gradient and strokes its edge with a dark line borderWidth pixels
 * wide, since setStroke takes the width in pixels, not dp.
 */
package ch.belvivo.mobilemenu.ui;

import android.graphics.drawable.GradientDrawable;

/**
 * A rounded bubble, shaded from lighter grey at the top to darker grey at the bottom, with a dark
 * border as wide as the given number of pixels.
 */
public class CustomBubble extends GradientDrawable {

	public CustomBubble(int borderWidth) {
		super(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFF6F6F6F, 0xFF3D3D3D});
		setStroke(borderWidth, 0xFF323232);
	}
}
