/*
 * Holds shared colors, text sizes, padding values and drawable builders for the code-built user
 * interface. get scales a value by AppData.density and getScaled by AppData.scale_constants, so
 * both depend on AppData having been set up first. The shape builders create rounded
 * GradientDrawables with a thin border. The StateListDrawable builders pair a pressed or checked
 * drawable with a default one, and getStateListDrawable can also tint one resource image into two
 * colors through getColoredImage.
 */
package ch.belvivo.mobilemenu;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.widget.RelativeLayout;

/** A Class defining global constants to unify the user interface
 */
public class UIConstants {
	
	public static final float get(float value){
		return value * AppData.density;
	}
	
	public static final float getScaled(float value){
		return value * AppData.scale_constants;
	}
	
	/**
	 * The cast truncates toward zero: with scale_constants 1.5, a value of 25 gives 37.5 and
	 * returns 37.
	 */
	public static final int getScaledInt(int value){
		return (int)(getScaled(value));
	}
	
	public static final int RLP_MP = RelativeLayout.LayoutParams.MATCH_PARENT;
	public static final int RLP_WC = RelativeLayout.LayoutParams.WRAP_CONTENT;
	
	public static final int TOOLBAR_BG_COLOR 	= Color.parseColor("#F8F8F8");
	public static final int BUTTON_TEXT_COLOR 	= Color.parseColor("#919191");
	public static final int BUTTON_PRESSED_COLOR= Color.parseColor("#D0D0D0");
	public static final int BAR_BORDER_COLOR 	= Color.parseColor("#727272");
	public static final int HOME_BORDER_COLOR 	= Color.parseColor("#A9A9A9");
	
	public static final float NORMAL_TEXT_SIZE 	= 17;
	public static final float BIG_TEXT_SIZE 	= 20;
	public static final float TOOLBAR_TEXT_SIZE = 10;
	
	/**
	 * Every call builds a new drawable with all corners rounded by the scaled HOME_RADIUS and a 1
	 * pixel HOME_BORDER_COLOR stroke.
	 */
	public static GradientDrawable getRoundShape(int color){
		GradientDrawable mylayerShape = new GradientDrawable();
	    mylayerShape.setColor(color);
	    mylayerShape.setStroke(1, HOME_BORDER_COLOR);
	    mylayerShape.setCornerRadius(getScaled(HOME_RADIUS));
	    
	    return mylayerShape;
	}
	
	/**
	 * Bit flags for radius_mask that combine with OR, for example CORNER_TOP_LEFT |
	 * CORNER_TOP_RIGHT = 3 rounds only the top edge.
	 */
	public final static int CORNER_TOP_LEFT 	= 1;
	public final static int CORNER_TOP_RIGHT	= 2;
	public final static int CORNER_BOTTOM_RIGHT	= 4;
	public final static int CORNER_BOTTOM_LEFT 	= 8;
	public static GradientDrawable getRoundShape(int color, int radius_mask){
		// A mask of exactly 21 returns the same all-corners shape as getRoundShape(color).
		if(radius_mask == 21){
			return getRoundShape(color);
		}
		GradientDrawable mylayerShape = new GradientDrawable();
	    mylayerShape.setColor(color);
	    mylayerShape.setStroke(1, HOME_BORDER_COLOR);
	    float radius = getScaled(HOME_RADIUS);
	    // setCornerRadii takes an x and a y radius for each corner in the order top-left,
	    // top-right, bottom-right, bottom-left, and corners whose bit is clear stay 0 and square.
	    // With mask 3, entries 0 to 3 hold the radius and entries 4 to 7 stay 0.
	    float[] radii = new float[8];
	    if((radius_mask&CORNER_TOP_LEFT) == CORNER_TOP_LEFT){
	    	radii[0] = radius;
	    	radii[1] = radius;
	    }
	    if((radius_mask&CORNER_TOP_RIGHT) == CORNER_TOP_RIGHT){
	    	radii[2] = radius;
	    	radii[3] = radius;
	    }
	    if((radius_mask&CORNER_BOTTOM_RIGHT) == CORNER_BOTTOM_RIGHT){
	    	radii[4] = radius;
	    	radii[5] = radius;
	    }
	    if((radius_mask&CORNER_BOTTOM_LEFT) == CORNER_BOTTOM_LEFT){
	    	radii[6] = radius;
	    	radii[7] = radius;
	    }
	    mylayerShape.setCornerRadii(radii);
	    return mylayerShape;
	}
	
	public final static StateListDrawable getRoundButtonShape(){
		StateListDrawable stateList = new StateListDrawable();
		// StateListDrawable uses the first entry that matches, so the pressed entry must come
		// before WILD_CARD, which matches every state.
		stateList.addState(new int[] {android.R.attr.state_pressed}, UIConstants.getRoundShape(UIConstants.BUTTON_PRESSED_COLOR));
		stateList.addState(StateSet.WILD_CARD, UIConstants.getRoundShape(Color.WHITE));
		return stateList;
	}
	
	public final static StateListDrawable getRoundButtonShape(int color_normal, int color_pressed, int radius_mask){
		StateListDrawable stateList = new StateListDrawable();
		stateList.addState(new int[] {android.R.attr.state_pressed}, UIConstants.getRoundShape(color_pressed, radius_mask));
		stateList.addState(StateSet.WILD_CARD, UIConstants.getRoundShape(color_normal, radius_mask));
		return stateList;
	}
	
	public final static StateListDrawable getStateListColorDrawable(int normal, int pressed) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(pressed));
		drawable.addState(StateSet.WILD_CARD, new ColorDrawable(normal));
		return drawable;
	}
	
	public final static StateListDrawable getStateListDrawable(Resources res, int res_id, int color_normal, int color_checked){
		// The same decoded bitmap is tinted twice, and getColoredImage works on a copy, so both
		// tints start from the original pixels.
		Bitmap image = BitmapFactory.decodeResource(res, res_id);
		Drawable normal = new BitmapDrawable(res, getColoredImage(image, color_normal));
		Drawable checked = new BitmapDrawable(res, getColoredImage(image, color_checked));
		StateListDrawable stateList = new StateListDrawable();
		stateList.addState(new int[]{android.R.attr.state_checked}, checked);
		stateList.addState(StateSet.WILD_CARD, normal);
		return stateList;
	}
	
	public final static StateListDrawable getStateListDrawable(Resources res, int res_id_normal, int res_id_checked){
		BitmapDrawable b1 = new BitmapDrawable(res, BitmapFactory.decodeResource(res, res_id_normal));
		BitmapDrawable b2 = new BitmapDrawable(res, BitmapFactory.decodeResource(res, res_id_checked));
		// The icons are scaled to a square of 27 density units, so at density 2.0 they are 54 by
		// 54 pixels.
		int size = (int) (27*AppData.density);
		Drawable normal = new BitmapDrawable(res, Bitmap.createScaledBitmap(b1.getBitmap(), size, size, true));
		Drawable checked = new BitmapDrawable(res, Bitmap.createScaledBitmap(b2.getBitmap(), size, size, true));
		StateListDrawable stateList = new StateListDrawable();
		stateList.addState(new int[]{android.R.attr.state_checked}, checked);
		stateList.addState(StateSet.WILD_CARD, normal);
		return stateList;
	}
	
	public final static StateListDrawable getToolbarButtonShape(Resources res, int res_id){
		// getColoredImage reads only the red, green and blue parts of these values. 0xffffff keeps
		// the image's colors, and 0x909090 scales each channel by 144/255, about 0.56.
		return getStateListDrawable(res, res_id, 0x909090, 0xffffff);
	}
	
	public final static int MARGINAL_PADDING 		= 20;
	public final static int SEARCHBAR_PADDING_X 	= 10;
	public final static int SEARCHBAR_PADDING_Y 	= 20;
	
	public final static int RESULT_CELL_HEIGHT 		= 65;
	public final static int RESULT_CELL_PADDING 	= 10;
	
	public final static int ARTICLE_PADDING_X 		= 20;
	public final static int ARTICLE_PADDING_Y 		= 20;
	
	public final static int HOME_PADDING_X			= 12;
	public final static int HOME_PADDING_Y			= 12;
	public final static int HOME_RADIUS				= 20;
	public final static int HOME_START_Y			= 300;
	public final static int HOME_BORDER				= 1;
	public final static int LIST_RADIUS				= 10;
	public final static int SEARCHBAR_HEIGHT		= 38;
	
	
	/**
	 * Multiplies each pixel's red, green and blue by the matching channel of color divided by 255
	 * and leaves alpha as it is, so white pixels take on color and black stays black. With color
	 * 0x909090, a white channel of 255 becomes about 144.
	 */
	public static Bitmap getColoredImage(Bitmap original, int color){
		float r = Color.red(color) / 255f;
		float g = Color.green(color) / 255f;
		float b = Color.blue(color) / 255f;
		ColorMatrix cm = new ColorMatrix(new float[]{
				r, 0, 0, 0, 0,
				0, g, 0, 0, 0,
				0, 0, b, 0, 0,
				0, 0, 0, 1, 0
		});
		ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
		
		// The copy is mutable and ARGB_8888 so a Canvas can draw into it, and original is left
		// untouched for the caller.
		Bitmap newImage = original.copy(Bitmap.Config.ARGB_8888, true);
		Paint p = new Paint();
		p.setColorFilter(cf);
		// The tinted pixel replaces the one it is drawn on, so alpha stays as it is.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		Canvas c = new Canvas(newImage);
		// Draws the copy onto itself through the filter, so each pixel is replaced by its tinted
		// value.
		c.drawBitmap(newImage, 0, 0, p);
		return newImage;
	}
	
}
