/*
 * Connects the detail screen to the interactor that fetches messages for a fixed number and site.
 * Attaching the view or refreshing starts a fetch and shows loading. When the list arrives,
 * onRecieveSms passes it to the view and hides loading.
 */
package com.welrefen.onetimesms.mvp.detail;

import java.util.List;

public class DetailPresenterImpl implements DetailPresenter, DetailInteractor.OnGetBackRequestListener {

    private DetailInteractor interactor;
    private DetailView lView;
    private String number;
    private String site;

    DetailPresenterImpl(DetailView lView, String number, String site) {
        this.lView = lView;
        this.interactor = new DetailInteractorImpl();
        this.number = number;
        this.site = site;
    }

    @Override
    public void onViewAttached(DetailView lView) {
        interactor.subscribe(number, site);
        this.lView.showLoading();
        interactor.getGetBackInterface(this);
    }

    @Override
    public void onViewDestroy() {
        interactor.unsubscribe();
    }

    @Override
    public void onRefresh() {
        lView.showLoading();
        interactor.subscribe(number, site);
    }

    @Override
    public void onRecieveSms(List<ChatMessage> mlist) {
        lView.setListOfSms(mlist);
        lView.hideLoading();
    }
}
