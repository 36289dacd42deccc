/*
 * Links DetailActivity's five view fields to views found by id, and clears them on unbind. The
 * one-argument constructor searches the window's decor view and passes it to the two-argument
 * constructor, which does the lookups. A missing or mistyped view stops binding with an exception
 * that names the field.
 */
package com.welrefen.onetimesms.mvp.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.welrefen.onetimesms.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.smslist = Utils.findRequiredViewAsType(source, R.id.number_list, "field 'smslist'", RecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.ban = Utils.findRequiredViewAsType(source, R.id.tv_ban, "field 'ban'", TextView.class);
    target.ad = Utils.findRequiredViewAsType(source, R.id.adView, "field 'ad'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // After the first unbind, target is null, so a second call throws here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.smslist = null;
    target.content = null;
    target.ban = null;
    target.ad = null;
  }
}
