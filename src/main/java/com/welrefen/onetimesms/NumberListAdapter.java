/*
 * Shows NumberModel entries as RecyclerView rows, each with a flag image loaded by Picasso and the
 * number text. Tapping a row opens DetailActivity with that entry's number and site. updateList
 * replaces the whole list and clearList empties it, and each call redraws all rows.
 */
package com.welrefen.onetimesms;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrefen.onetimesms.mvp.detail.DetailActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NumberListAdapter extends RecyclerView.Adapter<NumberListAdapter.ViewHolder> {

    private Activity context;
    private List<NumberModel> objects = new ArrayList<>();

    public NumberListAdapter(Activity context) {
        this.context = context;
    }

    public void updateList(List<NumberModel> objects) {
        // Empties the previous list object before switching to the caller's list. After that the
        // adapter holds the caller's list itself, so clearList empties that list too.
        this.objects.clear();
        this.objects = objects;
        notifyDataSetChanged();
    }

    public void clearList() {
        this.objects.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.number_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The image URL is site followed directly by flag with no separator added, so flag must
        // carry any slash it needs. A failed load shows a bundled drawable instead.
        Picasso.with(context).load(objects.get(i).site + objects.get(i).flag).error(R.drawable.russia).into(viewHolder.flag);
        viewHolder.number.setText(objects.get(i).number);
        // The listener reads the entry at the position i captured when this row was bound.
        viewHolder.root.setOnClickListener(v -> {
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("number", objects.get(i).number);
            intent.putExtra("site", objects.get(i).site);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_flag) ImageView flag;
        @BindView(R.id.tv_number) TextView number;
        @BindView(R.id.root)
        CardView root;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
