/*
 * Each fetch is a chain of Volley callbacks. The first page's success or error handler starts the
 * second request with the same list, and only the second request's handlers call the listener.
 * Both pages are parsed by walking the HTML with indexOf between fixed start and end markers,
 * taking at most one number and one image path per round. The listener must be registered through
 * getGetBackInterface before the second response is handled.
 */
package com.welrefen.onetimesms.mvp;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.welrefen.onetimesms.App;
import com.welrefen.onetimesms.NumberModel;

import java.util.ArrayList;
import java.util.List;

import static android.content.ContentValues.TAG;

/**
 * Scrapes phone numbers from two sites. SITE1 is fetched first, then SITE2, and both sets are
 * appended to one list. The listener gets that combined list once; a site whose request fails
 * adds nothing to it.
 */
public class NumberListInteractorImpl implements NumberListInteractor {

    private OnGetBackRequestListener onGetBackRequestListener;
    private String site;
    // One queue, and so one set of dispatcher threads, serves every fetch.
    private static RequestQueue requestQueue;
    /**
     * Recorded as the site of each first-page entry, which the adapter puts in front of the flag
     * path.
     */
    public static final String SITE1 = "https://receive-sms-online.com";
    public static final String SITE2 = "http://receivefreesms.com/";

    NumberListInteractorImpl() { }

    @Override
    public void getGetBackInterface(OnGetBackRequestListener listener) {
        onGetBackRequestListener = listener;
    }

    @Override
    public void subscribe() {
        // A new list per call, so a refresh builds its result from scratch instead of adding to
        // the list the adapter already holds.
        List<NumberModel> object = new ArrayList<>();
        getListOfNumbers(object);
    }

    @Override
    public void unsubscribe() {

    }

    public void getListOfNumbers2(List<NumberModel> lst) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, SITE2,
                response -> {
                    //receivefreesms.com
                    response = response.replaceAll(" class=\"style1\"", "");
                    response = response.replaceAll(" class=\"style2\" ", " ");
                    response = response.replaceAll("<a href=\"private.php\"></a>", "");
                    Log.d(TAG, "getListOfNumbers2: " + response);
                    int start = 0;
                    int end = 0;
                    int first = 0;
                    int second = 0;
                    // Each round takes the next number between the six-character marker .php"> and
                    // the following "</a> ". Separately it takes the next image path after the
                    // ten-character <img src=" up to the next quote. The +6 and +10 skip those
                    // markers, so a.php">555</a> followed by a space yields 555. The number and
                    // image cursors advance independently, so numbers and images are paired by
                    // order.
                    for (int i = 0;i < 9999; i++) {
                        String number;
                        String flag;
                        start = response.indexOf(".php\">", end);
                        end = response.indexOf("</a> ", start + 4);
                        first = response.indexOf("<img src=\"", second);
                        second = response.indexOf("\"", first + 10);
                        // The scan ends as soon as either start marker is no longer found.
                        if (start != -1 && first != -1) {
                            try { number = response.substring(start + 6, end);
                                Log.d("Tomas", "startTyping: " + number);
                                // A skipped number still uses up its image match, since second has
                                // already moved past it.
                                if (!number.contains("style1")) {
                                    flag = response.substring(first + 10, second);
                                    lst.add(new NumberModel(flag, number, SITE2));
                            } }
                            catch (StringIndexOutOfBoundsException exception) {
                                // Reached when an end marker is missing or lies before its start.
                                // Pushing i to the limit ends the loop and keeps the entries found
                                // so far.
                                i = 9999;
                            }
                        } else break;
                    }
                    onGetBackRequestListener.onRecieveNumbers(lst);
            }, error -> {
                    // On failure the listener still gets the list, holding whatever the first page
                    // added.
                    onGetBackRequestListener.onRecieveNumbers(lst);
            }
        );
        // The queue is created on first use from the application context.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(App.getContext());
        requestQueue.add(stringRequest);
    }

    public void getListOfNumbers(List<NumberModel> lst) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://receive-sms-online.com/",
                response -> {
                    //receive-sms-online
                    int start = 0;
                    int end = 0;
                    int first = 0;
                    int second = 0;
                    for (int i = 0;i < 9999; i++) {
                        String number;
                        String flag;
                        start = response.indexOf(".php\">", end);
                        end = response.indexOf("</a> -", start + 4);
                        first = response.indexOf("<img src=\"", second);
                        second = response.indexOf("\" alt", first + 10);
                        if (start != -1 && first != -1) {
                            try {
                                number = response.substring(start + 6, end);
                                flag = response.substring(first + 10, second);
                                Log.d("Tomas", "startTyping: " + number);
                                lst.add(new NumberModel(flag, number, SITE1));
                            }
                            catch (StringIndexOutOfBoundsException exception) {
                                i = 9999;
                            }
                        } else break;
                    }
                    // Passing the same list makes second-page entries follow the first-page ones.
                    getListOfNumbers2(lst);
                }, error -> {
                    // The second page is fetched even when this one fails.
                    getListOfNumbers2(lst);
                }
        );
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(App.getContext());
        requestQueue.add(stringRequest);
    }

}
