/*
 * Contract for fetching one number's messages from a site, with the results handed as a list to a
 * registered listener.
 */
package com.welrefen.onetimesms.mvp.detail;

import java.util.List;

public interface DetailInteractor {

    void getGetBackInterface(OnGetBackRequestListener listener);

    void subscribe(String number, String site);

    void unsubscribe();

    interface OnGetBackRequestListener {
        void onRecieveSms(List<ChatMessage> mlist);
    }
}
