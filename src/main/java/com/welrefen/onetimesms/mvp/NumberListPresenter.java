/*
 * Declares the calls a view makes on its presenter: attach, stop and refresh.
 */
package com.welrefen.onetimesms.mvp;

import java.io.UnsupportedEncodingException;

public interface NumberListPresenter {
    void onViewAttached(NumberListView numbersProjectionListView) throws UnsupportedEncodingException;
    void onViewDestroy();
    void onRefresh();
}
