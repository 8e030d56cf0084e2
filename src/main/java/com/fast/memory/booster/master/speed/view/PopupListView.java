/*
 * ListView that ignores the width it is offered. It measures every adapter row with no constraints
 * and sets its own width to the widest row plus left and right padding.
 */
package com.fast.memory.booster.master.speed.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PopupListView extends ListView {
	public PopupListView(Context context) {
		super(context);
	}

	public PopupListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PopupListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PopupListView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's width spec is dropped; the height spec is passed through unchanged.
		int w = View.MeasureSpec.makeMeasureSpec(getMaxViewWidth()+ getPaddingLeft()+ getPaddingRight(), View.MeasureSpec.EXACTLY);
		super.onMeasure(w, heightMeasureSpec);
	}

	private int getMaxViewWidth()
	{
		// With an empty adapter the result is 0, so the list is only as wide as its padding.
		int max = 0;

		View v = null;
		// An adapter must be set before the list is measured. Passing the previous row back as
		// convertView lets the adapter reuse one view for every row it measures.
		for (int index = 0; index < getAdapter().getCount(); index++) {
			v = getAdapter().getView(index, v, this);
			v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			if (v.getMeasuredWidth() > max)
				max = v.getMeasuredWidth();
		}

		return max;
	}
}
