/*
 * Finds the fragment's list, progress bar, progress text and top text by id inside the given root
 * view, and stores them in the fragment's fields. There is no constructor that picks a root
 * itself, so the caller must pass one. unbind nulls those fields again and may run only once.
 */
package com.fenleno.ramboost.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SoftwareManageFragment_ViewBinding implements Unbinder {
  private SoftwareManageFragment target;

  @UiThread
  public SoftwareManageFragment_ViewBinding(SoftwareManageFragment target, View source) {
    this.target = target;

    target.mListVIew = Utils.findRequiredViewAsType(source, 2131755480, "field 'mListVIew'", ListView.class);
    target.mProgressBar = Utils.findRequiredView(source, 2131755481, "field 'mProgressBar'");
    target.mProgressText = Utils.findRequiredViewAsType(source, 2131755483, "field 'mProgressText'", TextView.class);
    target.mTopText = Utils.findRequiredViewAsType(source, 2131755479, "field 'mTopText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftwareManageFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListVIew = null;
    target.mProgressBar = null;
    target.mProgressText = null;
    target.mTopText = null;
  }
}
