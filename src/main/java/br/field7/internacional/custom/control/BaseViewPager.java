/*
 * Both touch callbacks check the pagingEnabled flag before passing the event to the base pager.
 * With the flag false no drag can start, and the flag starts true and can be flipped at any time.
 */
package br.field7.internacional.custom.control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off, so pages change only through setCurrentItem.
 */
public class BaseViewPager extends ViewPager {

	private boolean pagingEnabled = true;

	public BaseViewPager(Context context) {
		super(context);
	}

	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean pagingEnabled) {
		this.pagingEnabled = pagingEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return pagingEnabled && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false here also leaves touches to the child views instead of the pager taking
		// them.
		return pagingEnabled && super.onInterceptTouchEvent(event);
	}
}
