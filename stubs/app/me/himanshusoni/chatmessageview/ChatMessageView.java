package me.himanshusoni.chatmessageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the chat bubble library's view: a plain container that holds a message's views.
 */
public class ChatMessageView extends LinearLayout {

    public ChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
