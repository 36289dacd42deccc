/*
 * Copies the flag image, number text and card views of one list row into its ViewHolder's fields,
 * and unbind later nulls them out again.
 */
package com.welrefen.onetimesms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NumberListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NumberListAdapter.ViewHolder target;

  @UiThread
  public NumberListAdapter$ViewHolder_ViewBinding(NumberListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups are required and typed, so a row layout missing one of these ids, or holding another
    // view type there, fails here at bind time.
    target.flag = Utils.findRequiredViewAsType(source, R.id.img_flag, "field 'flag'", ImageView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'number'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets a second unbind call hit the check above and
    // throw.
    this.target = null;

    target.flag = null;
    target.number = null;
    target.root = null;
  }
}
