/*
 * Binds a chat row's holder fields to the views of an inflated row, then clears them again on
 * unbind. The constructor looks up each of the four views by id in the row and casts it to its
 * field's type. unbind nulls the same four fields once, and a second call throws.
 */
package com.welrefen.onetimesms.mvp.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrefen.onetimesms.R;

import me.himanshusoni.chatmessageview.ChatMessageView;

public class ChatMessageAdapter$MessageHolder_ViewBinding implements Unbinder {
  private ChatMessageAdapter.MessageHolder target;

  @UiThread
  public ChatMessageAdapter$MessageHolder_ViewBinding(ChatMessageAdapter.MessageHolder target,
      View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'header'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'body'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.chatMessageView, "field 'root'", ChatMessageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageAdapter.MessageHolder target = this.target;
    // After the first unbind, target is null, so this check makes a repeat call fail here instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.body = null;
    target.time = null;
    target.root = null;
  }
}
