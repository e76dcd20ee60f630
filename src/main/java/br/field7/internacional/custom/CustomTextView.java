/*
 * TextView that applies a Futura typeface from the app assets. Constructors used during XML
 * inflation read the custom fontStyle attribute. They load the bold font file when it equals
 * "bold" ignoring case, and the medium file otherwise.
 */
package br.field7.internacional.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import br.field7.internacional.R;

public class CustomTextView extends TextView {

	/**
	 * Views created in code keep the default typeface until init is called.
	 */
	public CustomTextView(Context context) {
		super(context);
	}// CustomTextView  
	
	public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
 
        TypedArray atribs = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView, 0, 0);
        // Null when the attribute is unset.
        String fontStyle = atribs.getString(R.styleable.CustomTextView_fontStyle);
        // Recycling returns the array to a shared pool, which is why the attribute is read before
        // this line.
        atribs.recycle();
        
        init(fontStyle);
    }
 
    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
 
        TypedArray atribs = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView, 0, 0);
        String fontStyle = atribs.getString(R.styleable.CustomTextView_fontStyle);
        atribs.recycle();
        
        init(fontStyle);
    }
    
    public void init(String fontStyle) {
    	Typeface tf = null;
    	// Example: "Bold" or "BOLD" lower-case to "bold" and load futura_bold.otf, while null or
    	// "italic" load futura_medium.otf.
    	if (fontStyle != null && fontStyle.length() > 0 && fontStyle.toLowerCase().equals("bold"))
    		tf = Typeface.createFromAsset(getContext().getAssets(), "font/futura_bold.otf");
    	else	
    		tf = Typeface.createFromAsset(getContext().getAssets(), "font/futura_medium.otf");
    	
        // The font file gives the weight; no style is added, so the medium font isn't faked bold.
        this.setTypeface(tf);
    }// init
    
    /**
     * Same result as init(null): always loads the medium font.
     */
    public void init() {
    	Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/futura_medium.otf");
        this.setTypeface(tf);
    }// init
	
}// CustomTextView
