/*
 * Builds a bottom tab bar as a RadioGroup, so at most one of its buttons is checked at a time. The
 * constructor styles the bar itself, and each add call then appends an equal-width button with an
 * icon above its label. Callers identify the selected button by the id they pass to add.
 */
package ch.belvivo.mobilemenu.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import ch.belvivo.mobilemenu.R;
import ch.belvivo.mobilemenu.UIConstants;

public class CustomActionBar extends RadioGroup {
	
	private int paddingX;
	private int paddingY;

	public CustomActionBar(Context context) {
		super(context);
		initActionBar();
	}

	private void initActionBar() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Pins the bar to the bottom only when the parent is a RelativeLayout, which these params
		// assume.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		setLayoutParams(layoutParams);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		// Vertical gradient from a lighter gray at the top to a darker gray
		GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xff676767, 0xff3c3c3c, 0xff3c3c3c});
        gradient.setCornerRadius(0f);
        setBackgroundDrawable(gradient);
        
       
		// Draws a divider only between neighboring buttons, not before the first or after the
		// last.
		setDividerDrawable(getResources().getDrawable(R.drawable.divider_horizontal_black));
		setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		
		paddingX = UIConstants.getScaledInt(12);
		paddingY = UIConstants.getScaledInt(12);
	
	}

	public void add(Context context,String text, Drawable d, int buttonId) {
		// Zero width with weight 1 splits the row evenly, so with four buttons each one gets a
		// quarter.
		LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
		
		RadioButton radioButton = new RadioButton(context);
		// The group reports this id as the checked button.
		radioButton.setId(buttonId);

		radioButton.setGravity(Gravity.CENTER);
		radioButton.setText(text);
		radioButton.setPadding(0, 6, 0, 1);
		radioButton.setTextColor(UIConstants.BUTTON_TEXT_COLOR);
		radioButton.setTextSize(UIConstants.TOOLBAR_TEXT_SIZE);
		radioButton.setTypeface(null, Typeface.BOLD);
		radioButton.setSingleLine();
		radioButton.setEllipsize(TextUtils.TruncateAt.END);
		
		// Places the icon above the text at its intrinsic size.
		radioButton.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
		
		// Hide the radio indicator so only the icon and text are shown
		radioButton.setButtonDrawable(android.R.color.transparent);
		
		this.addView(radioButton, layoutParams);
		
	}

}
