package com.welrefen.onetimesms.mvp.detail;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.welrefen.onetimesms.App;
import com.welrefen.onetimesms.mvp.NumberListInteractorImpl;

import java.util.ArrayList;
import java.util.List;

import static android.content.ContentValues.TAG;

/**
 * Downloads the page for one number and scrapes its table rows into ChatMessage objects. A
 * listener must be registered before a response arrives, because both parsers call it
 * unconditionally.
 */
class DetailInteractorImpl implements DetailInteractor {

    private OnGetBackRequestListener onGetBackRequestListener;
    // One queue, and so one set of dispatcher threads, serves every fetch.
    private static RequestQueue queue;

    @Override
    public void getGetBackInterface(OnGetBackRequestListener listener) {
        onGetBackRequestListener = listener;
    }

    @Override
    public void subscribe(String number, String site) {
        // Only this exact string selects parseSite1; every other value uses parseSite2. A null
        // site throws here.
        if (site.equals(NumberListInteractorImpl.SITE1)) {
            parseSite1(number);
        }else {
            parseSite2(number);
        }
    }

    private void parseSite2(String number) {
        final List<ChatMessage> mlist = new ArrayList<>();
        // number is placed into the path as it is, with no encoding.
        final String url = NumberListInteractorImpl.SITE2 + number + ".php";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String str = response;

                // These attributes are removed so that row and cell tags match the plain "<tr>"
                // and "<td>" searches below. The entity spaces become ordinary spaces.
                str = str.replaceAll(" class=\"alt\"", "");
                str = str.replaceAll("&nbsp;", " ");
                str = str.replaceAll("&#8203;", " ");
                str = str.replaceAll(" dir = \"rtl\"", "");

                //Переменная1 для хранения позиции элементов
                int a1 = 0;
                int b1 = 0;
                //Переменная2 для хранения позиции элементов
                int a2 = 0;
                int b2 = 0;

                String body;
                String time;
                String header;

                //Перебираем строки таблицы, ведь мы не знаем сколько там строк
                for (int i = 0; i < 9999; i++) {
                    //Находим нужный нам критерий на сайте (блок с инфой)
                    a1 = str.indexOf("<tr>", b1);
                    // On this page a row ends where "</td><tr>" begins, and the last row at the
                    // last "</td>". The substring runs to b1 + 5, which keeps the final "</td>"
                    // and stops just before the next "<tr>". If "<tr>" is found at 100, the row
                    // text starts at 104.
                    b1 = str.indexOf("</td><tr>", a1 + 4);
                    if (b1 == -1) b1 = str.lastIndexOf("</td>");
                    //Если Находим нужный нам критерий, идем дальше
                    if (a1 != -1) {
                        //Ловим ошибку если не найдем эти строки на странице
                        try {
                            //Обрезаем все, кроме нужной информации
                            String info = str.substring(a1 + 4, b1 + 5);
                            Log.d(TAG, "ОбрезаннаяСтрока: " + info);
                            // The cell search restarts at the beginning of every row.
                            a2 = 0;
                            b2 = 0;
                            //Сайт, время и смс не значится, поэтому заполняем так
                            time = "bolt";
                            // "bolt" marks a field that was not found. A row is kept only when its
                            // body cell was read.
                            body = "bolt";
                            header = "bolt";
                            //Три раза, ведь у нас три эллемента
                            for (int t = 0; t < 3; t++) {
                                //Ищем среди обезанной строки
                                a2 = info.indexOf("<td>", b2);
                                // If no "</td>" follows, b2 is -1 and substring throws. The catch
                                // below then ends the whole scan, not just this row.
                                b2 = info.indexOf("</td>", a2 + 4);
                                if (a2 != -1) {
                                    //И её тоже обрезаем
                                    String cell = info.substring(a2 + 4, b2);
                                    Log.d(TAG, "subscribe 4: " + cell);
                                    //В зависимости от того, сколько раз мы вошли в цикл, сохраняем значение
                                    switch (t) {
                                        // Cells on this page are read in order: header, then time,
                                        // then body.
                                        case 0:
                                            header = cell;
                                            break;
                                        case 1:
                                            time = cell;
                                            break;
                                        case 2:
                                            body = cell;
                                            break;
                                    }
                                } else {
                                    //Иначе ячеек больше нет
                                    break;
                                }
                            }
                            if (!body.equals("bolt")) {
                                // The constructor order is header, body, time.
                                mlist.add(new ChatMessage(header, body, time));
                            }
                            Log.d(TAG, "subscribe: " + new ChatMessage(header, time, body).toString());
                        } catch (StringIndexOutOfBoundsException e) {
                            // A "<tr>" with no "</td>" after it also lands here, which ends the
                            // scan.
                            Log.d(TAG, "OUT OF BOUND!");
                            break;
                        }
                        //Иначе условие не выполнилось, и цикл завершается
                    } else {
                        break;
                    }
                }
                // The listener receives the list even when it is empty, as it does when the
                // request fails; the activity treats an empty list as the ban case.
                onGetBackRequestListener.onRecieveSms(mlist);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onGetBackRequestListener.onRecieveSms(mlist);
            }
        });

        if (queue == null) queue = Volley.newRequestQueue(App.getContext());
        queue.add(stringRequest);
    }

    private void parseSite1(String number) {
        final List<ChatMessage> mlist = new ArrayList<>();
        //Ссылка на сайт
        final String url = "https://receive-sms-online.com/r/" + number + ".php";
        //Создаем запрос
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //Переменная для хранения, оброботки сайта
                String str = response;
                //Удаляем все лишние символы
                str = str.replaceAll(" class=\"alt\"", "");
                str = str.replaceAll("&nbsp;", " ");
                str = str.replaceAll("&#8203;", " ");
                str = str.replaceAll(" dir = \"rtl\"", "");
                //Переменная1 для хранения позиции элементов
                int a1 = 0;
                int b1 = 0;
                //Переменная2 для хранения позиции элементов
                int a2 = 0;
                int b2 = 0;

                String body;
                String time;
                String header;

                //Перебираем строки таблицы, ведь мы не знаем сколько там строк
                for (int i = 0; i < 9999; i++) {
                    //Находим нужный нам критерий на сайте (блок с инфой)
                    a1 = str.indexOf("<tr>", b1);
                    // On this page a row ends at "</tr>", which is excluded from the row text.
                    b1 = str.indexOf("</tr>", a1 + 4);
                    //Если Находим нужный нам критерий, идем дальше
                    if (a1 != -1) {
                        //Ловим ошибку если не найдем эти строки на странице
                        try {
                            //Обрезаем все, кроме нужной информации
                            String info = str.substring(a1 + 4, b1);
                            Log.d(TAG, "subscribe: " + info);
                            a2 = 0;
                            b2 = 0;
                            //Сайт, время и смс не значится, поэтому заполняем так
                            time = "bolt";
                            body = "bolt";
                            header = "bolt";
                            //Четыре раза, ведь у нас четыре эллемента
                            for (int t = 0; t < 4; t++) {
                                //Ищем среди обезанной строки
                                a2 = info.indexOf("<td>", b2);
                                b2 = info.indexOf("</td>", a2 + 4);
                                if (a2 != -1) {
                                    //И её тоже обрезаем
                                    String cell = info.substring(a2 + 4, b2);
                                    Log.d(TAG, "subscribe 4: " + cell);
                                    //В зависимости от того, сколько раз мы вошли в цикл, сохраняем значение
                                    switch (t) {
                                        // The first cell of each row (t = 0) is ignored. Cells 1
                                        // to 3 give header, time and body.
                                        case 1:
                                            header = cell;
                                            break;
                                        case 2:
                                            time = cell;
                                            break;
                                        case 3:
                                            body = cell;
                                            break;
                                    }
                                } else {
                                    //Иначе ячеек больше нет
                                    break;
                                }
                            }
                            if (!body.equals("bolt")) {
                                mlist.add(new ChatMessage(header, body, time));
                            }
                            Log.d(TAG, "subscribe: " + new ChatMessage(header, time, body).toString());
                        } catch (StringIndexOutOfBoundsException e) {
                            // Any malformed row ends the scan, and the rows parsed so far are
                            // still delivered.
                            break;
                        }
                        //Иначе условие не выполнилось, и цикл завершается
                    } else {
                        break;
                    }
                }
                onGetBackRequestListener.onRecieveSms(mlist);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onGetBackRequestListener.onRecieveSms(mlist);
            }
        });

        //Запускаем запрос
        if (queue == null) queue = Volley.newRequestQueue(App.getContext());
        queue.add(stringRequest);
    }

    @Override
    public void unsubscribe() {

    }
}
