/*
 * Calls the presenter makes on the screen: show a message list and toggle loading.
 */
package com.welrefen.onetimesms.mvp.detail;

import java.util.List;

public interface DetailView {

    void setListOfSms(List<ChatMessage> mlist);

    void showLoading();

    void hideLoading();
}
