/*
 * Finds each of the activity's views by id inside a root view, stores them in the activity's
 * fields, and sends clicks on one view to onClickClear. The one-argument constructor uses the
 * window's decor view as that root. unbind undoes all of this, and a second call fails.
 */
package com.fenleno.ramboost.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.premnirmal.textcounter.CounterView;

public class MemoryCleanActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind call is caught.
   */
  private MemoryCleanActivity target;

  /**
   * Kept so unbind can remove the click listener later.
   */
  private View clearView;

  @UiThread
  public MemoryCleanActivity_ViewBinding(MemoryCleanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemoryCleanActivity_ViewBinding(final MemoryCleanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the quoted text names the field
    // in that error message.
    target.mBottomLinear = Utils.findRequiredView(source, 2131755703, "field 'mBottomLinear'");
    target.mHeader = Utils.findRequiredView(source, 2131755699, "field 'mHeader'");
    target.mList = Utils.findRequiredViewAsType(source, 2131755702, "field 'mList'", ListView.class);
    target.mProgressBar = Utils.findRequiredView(source, 2131755481, "field 'mProgressBar'");
    target.mProgressBarText = Utils.findRequiredViewAsType(source, 2131755483, "field 'mProgressBarText'", TextView.class);
    target.mSuffix = Utils.findRequiredViewAsType(source, 2131755701, "field 'mSuffix'", TextView.class);
    target.mTextCounter = Utils.findRequiredViewAsType(source, 2131755700, "field 'mTextCounter'", CounterView.class);
    view = Utils.findRequiredView(source, 2131755704, "method 'onClickClear'");
    clearView = view;
    // The debouncing listener drops rapid repeat clicks, so one double tap does not run
    // onClickClear twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoryCleanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomLinear = null;
    target.mHeader = null;
    target.mList = null;
    target.mProgressBar = null;
    target.mProgressBarText = null;
    target.mSuffix = null;
    target.mTextCounter = null;

    // Removing the listener stops later clicks from calling back into an activity whose fields are
    // now null.
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
