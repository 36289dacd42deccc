/*
 * Declares what the presenter asks of the screen: show numbers and toggle loading.
 */
package com.welrefen.onetimesms.mvp;

import com.welrefen.onetimesms.NumberModel;

import java.util.List;

public interface NumberListView {
    void setListOfNumbers(List<NumberModel> objects);
    void showLoading();
    void hideLoading();
}
