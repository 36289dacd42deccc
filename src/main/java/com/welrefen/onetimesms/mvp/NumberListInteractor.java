/*
 * Declares how a presenter starts and stops number fetches and registers the listener that
 * receives the fetched list.
 */
package com.welrefen.onetimesms.mvp;

import com.welrefen.onetimesms.NumberModel;

import java.util.List;

public interface NumberListInteractor {
    void subscribe();
    void unsubscribe();
    void getGetBackInterface(OnGetBackRequestListener listener);

    interface OnGetBackRequestListener {
        void onRecieveNumbers(List<NumberModel> numberList);
    }

}
