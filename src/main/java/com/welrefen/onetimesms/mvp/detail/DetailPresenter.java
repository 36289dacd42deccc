/*
 * Lifecycle and refresh calls that a detail screen sends to its presenter.
 */
package com.welrefen.onetimesms.mvp.detail;

import java.io.UnsupportedEncodingException;

public interface DetailPresenter {

    void onViewAttached(DetailView lView) throws UnsupportedEncodingException;

    void onViewDestroy();

    void onRefresh();
}
