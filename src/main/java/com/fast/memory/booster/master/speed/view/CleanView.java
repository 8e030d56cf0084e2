/*
 * Draws a ring of small bars around the view's centre, one bar every 8 degrees. In normal mode
 * progress decides how far round the ring the bars go. In translucent mode the whole ring is drawn
 * in a faint colour. The bar shape is rendered once into a cached bitmap on the first draw and
 * reused on every later draw.
 */
package com.fast.memory.booster.master.speed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class CleanView extends View {

	Paint paint;
	public boolean translucent = false;
	Matrix matrix;
	/**
	 * Fraction of the ring to fill, where 1 means the full 360 degrees; setProgress keeps it at
	 * 0.02 or more.
	 */
	float progress;
	private Bitmap cache;
	/**
	 * Once this is true the bar bitmap is never rebuilt, so changing translucent or the view size
	 * after the first draw does not change the bar's colour or size.
	 */
	public boolean cacheBuilt;

	public CleanView(Context context) {
		super(context);
		initialize();
	}

	public CleanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}


	private void initialize(){
		cacheBuilt=false;
		paint = new Paint();
		matrix = new Matrix();
		progress= 0.02f;
		setWillNotDraw(false);

		paint.setColor(Color.parseColor("#ffffffff"));
		paint.setStrokeWidth(2f);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With a width of 400: radius is 166, rectHeight is 166 - 126 = 40 and rectWidth is 12.
		float startProgress=360*progress;
		float radius = getWidth() * 0.83f / 2;
		float rectHeight = radius - (getWidth() * 0.63f)/ 2;
		float rectWidth = rectHeight * 0.3f;
		float centerX = getWidth() / 2;
		float centerY = getHeight() / 2;

		if(!cacheBuilt) {
			cache = Bitmap.createBitmap((int)rectWidth, (int)rectHeight, Bitmap.Config.ARGB_4444);
			Canvas canvasCache = new Canvas(cache);
			Paint paintCache=new Paint();
			if(translucent) {
				paintCache.setColor(Color.parseColor("#22ffffff"));
			}
			else{
				paintCache.setColor(Color.parseColor("#ffffff"));
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				canvasCache.drawRoundRect(0f, 0f, (int) rectWidth, (int) rectHeight, 8f, 8f, paintCache);
			} else {
				canvasCache.drawRect(0f, 0f, (int) rectWidth, (int) rectHeight,paintCache);
			}
			cacheBuilt=true;
		}

		if(translucent){
			// Steps 0, 8, ... 352 give 45 bars whatever the progress is; each bar is moved to the
			// circle point and turned 90 degrees past its angle.
			for(int point =0 ; point<360 ; point+=8 ) {
				double x = radius * Math.cos(point * Math.PI / 180);
				double y = radius * Math.sin(point * Math.PI / 180);
				matrix.setTranslate((float) x + centerX, (float) y + centerY);
				matrix.postRotate(point + 90, (float) x + centerX, (float) y + centerY);
				canvas.drawBitmap(cache, matrix, paint);
			}

		}
		else{

			// A progress of 0.5 gives 180 degrees, so points 0 to 176 are drawn, which is 23 bars.
			for(int point =0 ; point< startProgress ; point+=8 ) {
				double x = radius * Math.cos(point * Math.PI / 180);
				double y = radius * Math.sin(point * Math.PI / 180);
				matrix.setTranslate((float) x + centerX, (float) y + centerY);
				matrix.postRotate(point + 90, (float) x + centerX, (float) y + centerY);
				canvas.drawBitmap(cache, matrix, paint);
			}
		}
	}

	public void setProgress(float progress){
		this.progress = progress;
		// Only the lower bound is enforced, so values above 1 are kept and draw at most the 45
		// bars of a full circle.
		if(this.progress<0.02f)this.progress=0.02f;
		invalidate();
	}
}
