/*
 * Screen that shows the messages received by one number from one site, both taken from the
 * launching intent. onCreate builds the layout, loads a banner ad, sets the number as the title,
 * and creates the presenter and an empty adapter. onStart asks the presenter to fetch, and the
 * presenter answers through the DetailView methods. The refresh menu item clears the rows and
 * fetches again. An empty result shows the ban text instead of rows.
 */
package com.welrefen.onetimesms.mvp.detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.welrefen.onetimesms.R;

import java.util.List;

public class DetailActivity extends AppCompatActivity implements DetailView {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.number_list)
    RecyclerView smslist;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.tv_ban)
    TextView ban;
    @BindView(R.id.adView)
    AdView ad;

    private RecyclerView.LayoutManager mLayoutManager;
    private ChatMessageAdapter mAdapter;
    private DetailPresenterImpl mDPresenter;
    private String number;
    private String site;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_list);
        ButterKnife.bind(this);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);

        // getStringExtra returns null for a missing extra, and both values go to the presenter
        // unchanged.
        number = getIntent().getStringExtra("number");
        site = getIntent().getStringExtra("site");
        setTitle(number);

        // The presenter keeps this activity as its view for its whole life and calls back into the
        // DetailView methods below.
        mDPresenter = new DetailPresenterImpl(this, number, site);

        smslist.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);
        smslist.setLayoutManager(mLayoutManager);
        mAdapter = new ChatMessageAdapter(DetailActivity.this);
        smslist.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_update:
                // Clearing first means an empty reply leaves no old rows behind, because
                // setListOfSms does not touch the adapter for an empty list.
                mAdapter.clearList();
                mDPresenter.onRefresh();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setListOfSms(List<ChatMessage> messages) {
        // An empty result shows the ban text and leaves the adapter untouched. A non-empty result
        // hides it and replaces the rows.
        if(messages.size() == 0) {
            ban.setVisibility(View.VISIBLE);
        }else {
            ban.setVisibility(View.GONE);
            mAdapter.updateList(messages);
        }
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
        // Runs on every return to the foreground, so each start triggers a new fetch and shows the
        // progress bar.
        mDPresenter.onViewAttached(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mDPresenter.onViewDestroy();
    }
}
