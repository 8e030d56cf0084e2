/*
 * ImageView that works out its own height when adjustViewBounds is on, the width is exact and the
 * height is not. The height follows the drawable's aspect ratio. It is also capped at the
 * drawable's intrinsic height unless the stretchHeight XML attribute is true. Every other case is
 * measured by ImageView itself.
 */
package com.fast.memory.booster.master.speed.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.fenleno.ramboost.R;

public class CustomImageView extends ImageView {

	/**
	 * Copy of the adjustViewBounds flag, kept here because onMeasure needs to read it.
	 */
	private boolean adjustBoundsEnabled;

	/**
	 * Read from XML; the constructor that takes only a Context leaves it false.
	 */
	private boolean stretchHeight;

	@Override
	public void setAdjustViewBounds(boolean adjustViewBounds) {
		adjustBoundsEnabled = adjustViewBounds;
		super.setAdjustViewBounds(adjustBoundsEnabled);
	}

	public CustomImageView(Context context) {
		super(context);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.customImageView);
		stretchHeight = typedArray.getBoolean(R.styleable.customImageView_stretchHeight,
				false);
		typedArray.recycle();
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.customImageView);
		stretchHeight = typedArray.getBoolean(R.styleable.customImageView_stretchHeight,
				false);
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		Drawable drawable = getDrawable();

		if (drawable != null && adjustBoundsEnabled) {

			int intrinsicWidth = drawable.getIntrinsicWidth();
			int intrinsicHeight = drawable.getIntrinsicHeight();

			int heightSize = MeasureSpec.getSize(heightMeasureSpec);
			int widthSize = MeasureSpec.getSize(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			if ((heightMode != MeasureSpec.EXACTLY)&& widthMode == MeasureSpec.EXACTLY) {
				
				// A 200x100 drawable in an exact width of 400 gives h = 100/200*400 = 200. A
				// drawable with no intrinsic height gives h equal to the width.
				int h = intrinsicHeight > 0 ? (int) ((float) intrinsicHeight / intrinsicWidth * widthSize)
						: widthSize;

				checkParents();
				if (stretchHeight) {
					setMeasuredDimension(widthSize, h);
				} else {
					// Without stretchHeight the view is never taller than the drawable itself, so
					// the 200x100 case measures 100. One with no intrinsic height stays square.
					setMeasuredDimension(widthSize,
							intrinsicHeight > 0 ? Math.min(intrinsicHeight, h) : h);
				}
			} else {
				// Covers an exact height, or a width that is not exact.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}

		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}

	// Walks up the view hierarchy; always reports false.
	private boolean checkParents() {

		ViewParent parent = getParent();

		while (parent != null && parent instanceof ViewGroup) {
			parent = parent.getParent();
		}
		return false;

	}
}
