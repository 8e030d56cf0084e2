// Stand-in for the TextCounter library's CounterView: a text that counts from a start to an end
// value in steps of the increment, one step per time interval, shown as a whole number.
package com.github.premnirmal.textcounter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CounterView extends TextView {
    private float startValue, endValue, current;
    private float increment = 1;
    private long timeInterval = 5;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            current = Math.min(current + increment, endValue);
            show();
        }
    };

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    public void setIncrement(float increment) {
        this.increment = increment;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void start() {
        removeCallbacks(step);
        current = startValue;
        show();
    }

    private void show() {
        setText(String.valueOf((int) current));
        if (current != endValue) postDelayed(step, timeInterval);
    }
}
