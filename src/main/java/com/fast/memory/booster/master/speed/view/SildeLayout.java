package com.fast.memory.booster.master.speed.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * Lets a user drag its content to the right by touching a registered child view. When the finger
 * lifts, a Scroller animates the content either almost fully off to the right or back to zero. A
 * negative scrollX means the content has moved right. Move events go on to ScrollView and
 * AbsListView children so they keep working, except while the content is being dragged over a
 * ScrollView.
 */
public class SildeLayout extends RelativeLayout implements View.OnTouchListener {

	/**
	 * Touch positions are raw screen coordinates, so moving the layout does not shift them.
	 */
	private int downX;
	private boolean horizontalScrolling;
	private int downY;
	private int lastX;
	private int touchSlop;
	private int layoutWidth;
	private View touchView;
	private Scroller scroller;
	/**
	 * Set on release to record whether the content ended open or closed.
	 */
	private boolean opened;
	private SlideListener listener;

	public SildeLayout(Context context) {
		super(context);
		initScroller(context);
	}

	public SildeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller(context);
	}

	public SildeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initScroller(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SildeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initScroller(context);
	}

	private void initScroller(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
	}

	/**
	 * Sliding works only after this is called; it makes this layout the view's touch listener.
	 */
	public void setTouchView(View view) {
		this.touchView = view;
		this.touchView.setOnTouchListener(this);
	}

	public View getTouchView() {
		return touchView;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// Width is cached for the open threshold and the open distance used on release.
			layoutWidth = this.getWidth();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				downX = (int) event.getRawX();
				lastX = downX;
				downY = (int) event.getRawY();
				break;

			case MotionEvent.ACTION_MOVE:
				int nowX = (int) event.getRawX();
				int disX = lastX - nowX;
				lastX = nowX;
				int deltaY = (int) event.getRawY() - downY;
				// Horizontal mode starts once the finger is more than touchSlop away from the down
				// point sideways while staying within it vertically. The flag then stays set until
				// the finger lifts.
				if (Math.abs(nowX - downX) > touchSlop && Math.abs(deltaY) < touchSlop) {
					horizontalScrolling = true;
					if (touchView instanceof AbsListView) {
						// A cancel event stops the list's own press and scroll handling once the
						// gesture is a horizontal drag.
						MotionEvent cancelEvent = MotionEvent.obtain(event);
						cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
								(event.getActionIndex()<< MotionEvent.ACTION_POINTER_INDEX_SHIFT));
						v.onTouchEvent(cancelEvent);
					}
				}
				// Content follows the finger only while it is right of the down point. disX is
				// negative when moving right, so scrollBy moves the content right.
				if (horizontalScrolling && (nowX - downX) >= 0) {
					scrollBy(disX, 0);
					if (touchView instanceof ScrollView) {

						// Returning true here keeps this move from reaching the ScrollView.
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				horizontalScrolling = false;

				// With a width of 600 the threshold is -40. A scrollX of -50 opens: delta is 550,
				// the animation ends at -599 and takes 550 ms.
				if (getScrollX() <= -layoutWidth / 15) {
					opened = true;
					int delta = layoutWidth + getScrollX();
					int duration = Math.abs(delta);
					// 调用startScroll方法来设置一些滚动的参数，我们在computeScroll()方法中调用scrollTo来滚动item
					scroller.startScroll(getScrollX(), 0, -delta+1, 0, duration);
					// 这句不可少，更新界面
					postInvalidate();
				} else {
					// Otherwise the content animates back to 0, taking 1 ms per pixel of distance.
					int delta = getScrollX();
					int duration = Math.abs(delta);
					scroller.startScroll(getScrollX(), 0, -delta, 0, duration);
					postInvalidate();
					opened = false;
				}

				break;
			default:
				break;
		}

		// List and scroll views still get the event so they can scroll and click; any other view
		// has it consumed here.
		if(touchView instanceof ScrollView || touchView instanceof AbsListView) {
			return v.onTouchEvent(event);
		} else {
			return true;
		}
	}

	public void setListener(SlideListener listener) {
		this.listener = listener;
	}
}
