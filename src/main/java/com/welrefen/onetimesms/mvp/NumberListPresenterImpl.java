/*
 * Mediates between the list screen and its interactor. It starts fetches and shows loading, and on
 * receiving numbers it passes them to the view and hides loading.
 */
package com.welrefen.onetimesms.mvp;

import com.welrefen.onetimesms.NumberModel;

import java.util.List;

public class NumberListPresenterImpl implements NumberListPresenter,
        NumberListInteractor.OnGetBackRequestListener {

    private NumberListView lView;
    private NumberListInteractor interactor;

    NumberListPresenterImpl(NumberListView lView) {
        this.lView = lView;
        interactor = new NumberListInteractorImpl();
    }

    @Override
    public void onViewAttached(NumberListView numbersProjectionListView) {
        interactor.subscribe();
        lView.showLoading();
        // Registering after subscribe still works because Volley delivers the response
        // asynchronously, after this method returns.
        interactor.getGetBackInterface(this);
    }

    @Override public void onViewDestroy() {
        interactor.unsubscribe();
    }

    @Override
    public void onRefresh() {
        lView.showLoading();
        interactor.subscribe();
    }

    @Override
    public void onRecieveNumbers(List<NumberModel> objects) {
        lView.setListOfNumbers(objects);
        lView.hideLoading();
    }

}
