/*
 * Feeds a list of ChatMessage entries to a RecyclerView, one row per message. The owner replaces
 * the whole list with updateList, empties it with clearList, or appends to it with add. Each of
 * these calls tells the RecyclerView what changed so it can rebind. Every row uses the same layout
 * and view type, and onBindViewHolder copies header, body and time into the holder's text views.
 */
package com.welrefen.onetimesms.mvp.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrefen.onetimesms.R;

import java.util.ArrayList;
import java.util.List;

import me.himanshusoni.chatmessageview.ChatMessageView;

public class ChatMessageAdapter extends
        RecyclerView.Adapter<ChatMessageAdapter.MessageHolder> {

    private final String TAG = "ChatMessageAdapter";
    private List<ChatMessage> mMessages = new ArrayList<>();
    private Context mContext;
    private static final int MY_MESSAGE = 0;
    private static final int OTHER_MESSAGE = 1;

    public ChatMessageAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clears the current list before dropping it, then keeps the caller's list object itself as
     * the backing store, so later add or clearList calls change that same object.
     */
    public void updateList(List<ChatMessage> messages){
        mMessages.clear();
        mMessages = messages;
        notifyDataSetChanged();
    }

    public void clearList() {
        mMessages.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts zero when updateList was given null.
        return mMessages == null ? 0 : mMessages.size();
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View messageView;
        messageView = LayoutInflater.from(mContext).inflate(
                R.layout.item_other_message, parent, false);

        return new MessageHolder(messageView);
    }

    public void add(ChatMessage message) {
        mMessages.add(message);
        // Only the new last position is announced, so the existing rows are not rebound.
        notifyItemInserted(mMessages.size() - 1);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        final ChatMessage message = mMessages.get(position);
        holder.header.setText(message.header);
        holder.body.setText(message.body);
        holder.time.setText(message.time);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return OTHER_MESSAGE;
    }

    class MessageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_header)
        TextView header;
        @BindView(R.id.tv_body)
        TextView body;
        @BindView(R.id.tv_time)
        TextView time;
        @BindView(R.id.chatMessageView)
        ChatMessageView root;

        /**
         * ButterKnife fills the four annotated fields from itemView through the generated binding
         * class.
         */
        MessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
