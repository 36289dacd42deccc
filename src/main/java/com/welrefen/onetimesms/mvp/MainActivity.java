/*
 * Hosts the number list and a banner ad, and acts as the view its presenter drives. onStart asks
 * the presenter for numbers only while the list is empty. The refresh menu item empties the list
 * and fetches again, and onStop tells the presenter the view is going away. Results come back
 * through setListOfNumbers, with showLoading and hideLoading toggling the progress bar around each
 * fetch.
 */
package com.welrefen.onetimesms.mvp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.welrefen.onetimesms.NumberListAdapter;
import com.welrefen.onetimesms.NumberModel;
import com.welrefen.onetimesms.R;

import java.util.List;

public class MainActivity extends AppCompatActivity implements NumberListView {

    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.number_list) RecyclerView numberList;
    @BindView(R.id.content) FrameLayout content;
    private RecyclerView.LayoutManager mLayoutManager;
    private NumberListAdapter mAdapter;
    /**
     * Created with the activity before onCreate runs. It reaches the views only through calls made
     * from onStart onward, after binding.
     */
    private NumberListPresenterImpl mNLPresenter = new NumberListPresenterImpl(this);
    @BindView(R.id.adView) AdView ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_list);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // Must follow setContentView, since the bound fields are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        numberList.setHasFixedSize(true);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        numberList.setLayoutManager(mLayoutManager);
        // specify an adapter
        mAdapter = new NumberListAdapter(this);
        numberList.setAdapter(mAdapter);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_update) {
            // Emptying first means the old rows disappear while the new fetch runs.
            mAdapter.clearList();
            mNLPresenter.onRefresh();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void setListOfNumbers(List<NumberModel> objects) {
        mAdapter.updateList(objects);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // An empty adapter means nothing has loaded yet, so coming back to this screen with rows
        // already shown does not fetch again.
        if (mAdapter.getItemCount() == 0) {
            mNLPresenter.onViewAttached(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mNLPresenter.onViewDestroy();
    }

}
