/*
 * A TextClock whose typeface comes from a fontStyle attribute set in XML. Each constructor calls
 * applyCustomFont, which reads the attribute when attributes are given and loads the matching font
 * file from the app's assets.
 */
package com.solteno.doubletapoff;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextClock;

import com.solteno.livewallpaper.R;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class TextClockCustom extends TextClock {

	private int fontStyle = 0;

	public TextClockCustom(Context context) {
		super(context);
		applyCustomFont(context, null);
	}

	public TextClockCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyCustomFont(context, attrs);
	}

	public TextClockCustom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyCustomFont(context, attrs);
	}

	private void applyCustomFont(Context context, AttributeSet attrs) {

		// With no attributes, as in the one-argument constructor, fontStyle stays 0 and the
		// default font is loaded.
		if(context != null && attrs != null){
			TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.TextClockCustom);
			fontStyle = styledAttrs.getInt(R.styleable.TextClockCustom_fontStyle, 0); 
			// The TypedArray is recycled right after its single value is read.
			styledAttrs.recycle();
		}
		
		Typeface customFont;
		// Values outside 1 to 4 fall to the default case, so fontStyle 7 loads the same font as 0.
		switch (fontStyle) {
		case 1:
			customFont = Typeface.createFromAsset(getContext().getAssets(),  "fonts/FreeSansBold.ttf");
			break;
		case 2:
			customFont = Typeface.createFromAsset(getContext().getAssets(),  "fonts/EnigmaU.ttf");
			break;
		case 3:
			customFont = Typeface.createFromAsset(getContext().getAssets(),  "fonts/BebasNeue.otf");
			break;
		case 4:
			customFont = Typeface.createFromAsset(getContext().getAssets(),  "fonts/OswadLight.otf");
			break;
		case 0:
		default:
			customFont = Typeface.createFromAsset(getContext().getAssets(),  "fonts/OpenSansLight.ttf");			
			break;
		}
		setTypeface(customFont);

	}
}
