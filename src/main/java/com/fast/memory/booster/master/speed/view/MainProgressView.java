package com.fast.memory.booster.master.speed.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.fenleno.ramboost.R;

/**
 * Shows a percentage by uncovering part of an icon along an arc. An offscreen layer around the
 * centre first gets a pie wedge. The scaled icon is then drawn over it with SRC_IN, so only the
 * icon pixels under the wedge survive when the layer is restored. onSizeChanged supplies the
 * centre that onDraw positions everything around. setPercent changes the wedge's sweep and
 * triggers a redraw.
 */
public class MainProgressView extends View {
	private Bitmap scaledBitmap;
	private PorterDuffXfermode xfermode;
	int viewWidth;
	int viewHeight;
	int centerX;
	int centerY;
	private RectF arcRect;
	private Paint maskPaint;
	/**
	 * Default 50; 100 maps to the full 270-degree sweep.
	 */
	private int percent;
	private Paint textPaint;
	private Rect bounds;
	private Paint.FontMetricsInt fontMetrics;

	public MainProgressView(Context context) {
		super(context);
		initialize();
	}

	public MainProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public MainProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initialize();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MainProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initialize();
	}

	private void initialize(){
		setFocusable(true);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.main_progress);
		// The dimension is cut to whole pixels and then divided by the bitmap width. A 120 px
		// target with a 240 px wide image gives 0.5.
		float scaleFactor = (float)(int)getResources().getDimension(R.dimen.rocket_small_loading_size) / (float)bitmap.getWidth();
		Matrix scaleMatrix = new Matrix();
		scaleMatrix.postScale(scaleFactor, scaleFactor);
		// The same factor is applied on both axes, so the icon keeps its aspect ratio.
		scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, true);
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
		maskPaint = new Paint(); maskPaint.setXfermode(xfermode);
		maskPaint.setColor(Color.parseColor("#ff0000"));
		arcRect = new RectF();
		arcRect.left = 0;
		arcRect.top = 0;
		percent = 50;
		textPaint = new Paint();
		textPaint.setColor(Color.parseColor("#00ff00"));
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextSize(60f);
		bounds  = new Rect(centerX - scaledBitmap.getWidth()/2, centerY - scaledBitmap.getHeight()/2, centerX + scaledBitmap.getWidth()/2, centerY + scaledBitmap.getWidth()/2);
		fontMetrics = textPaint.getFontMetricsInt();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// These centre values are what onDraw positions the layer, the arc and the icon around.
		viewWidth  = w;
		viewHeight = h;
		centerX    = viewWidth  / 2;
		centerY    = viewHeight / 2;
	}

	@Override
	protected void onDraw (Canvas canvas){
		if(!isInEditMode()) {
			maskPaint.setXfermode(null);
			//Save the layer
			int layerId = canvas.saveLayer(centerX - scaledBitmap.getWidth() / 2, centerY - scaledBitmap.getHeight() / 2,
					centerX + scaledBitmap.getWidth() / 2, centerY + scaledBitmap.getWidth() / 2, null, Canvas.MATRIX_SAVE_FLAG |
							Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
							Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
							Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			//Set position of Arc
			arcRect.left = centerX - scaledBitmap.getWidth() / 2;
			arcRect.top = centerY - scaledBitmap.getHeight() / 2;
			arcRect.right = centerX + scaledBitmap.getWidth() / 2;
			arcRect.bottom = centerY + scaledBitmap.getWidth() / 2;
			//Draw arc
			maskPaint.setXfermode(null);
			// The sweep uses integer maths: 50 gives 135 degrees and 33 gives 8910/100 = 89. The
			// arc starts at 135 degrees, measured clockwise from the right-hand side. useCenter is
			// true, so the arc is filled as a pie wedge.
			canvas.drawArc(arcRect,135,(270*percent)/100,true,maskPaint);//mask bitmap
			// The SRC_IN mode is set only after the wedge is drawn. The icon is then kept only
			// where the layer already holds wedge pixels, and the layer keeps the rest of the
			// canvas out of this compositing.
			maskPaint.setXfermode(xfermode);
			//Draw icon
			canvas.drawBitmap(scaledBitmap, centerX - scaledBitmap.getWidth() / 2, centerY - scaledBitmap.getHeight() / 2, maskPaint);

			//Restore the layer
			canvas.restoreToCount(layerId);
			textPaint.setTextAlign(Paint.Align.CENTER);

		}
		else{
			// In the layout editor nothing is drawn.
			maskPaint.setXfermode(xfermode);
		}
	}
	/**
	 * The value is not clamped, so values above 100 sweep past 270 degrees.
	 */
	public void setPercent(int percent){
		this.percent=percent;
		invalidate();
	}
}
