/*
 * Runs the app's jobs end to end under Robolectric against local Sites servers, which render each
 * page from a temporary tab-separated data file. Each test rewrites that file through sites(),
 * builds MainActivity or DetailActivity, waits with Start.await until the progress bar hides, then
 * reads the screen's list as texts joined by '|'. The servers and data file are static: the first
 * @Before creates them, every later test reuses them, and @AfterClass stops them. Tests therefore
 * open with TRUNCATE_EXISTING, so rows left by an earlier test never leak in.
 */
package com.welrefen.onetimesms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.NetworkDispatcher;
import com.google.android.gms.ads.AdView;
import com.welrefen.onetimesms.mvp.MainActivity;
import com.welrefen.onetimesms.mvp.NumberListInteractorImpl;
import com.welrefen.onetimesms.mvp.detail.DetailActivity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sites.Sites;
import sites.Start;

/** One test for each job of the app, run against the sites' stand-in with the data each gives it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private static Path data;
    private static Sites sites;

    /** Started in the test's Android, whose TLS provider the app uses too. */
    @Before
    public void startSites() throws Exception {
        // The null check starts the servers once for the whole class.
        if (sites == null) {
            data = Files.createTempFile("sites", ".tsv");
            sites = new Sites(data);
        }
    }

    @AfterClass
    public static void stopSites() {
        // Shuts both servers down once, after every test in the class has run.
        sites.stop();
    }

    /** Gives the stand-in these lines, fields split by '|', in place of what it had or added to it. */
    private static void sites(StandardOpenOption mode, String... lines) throws IOException {
        // Sites splits lines on tabs, so "1|n|ru" becomes the three fields of a number row and
        // "n|from|time|text" the four of an SMS row.
        List<String> rows = new ArrayList<>();
        for (String line : lines) {
            rows.add(line.replace('|', '\t'));
        }
        // CREATE with TRUNCATE_EXISTING replaces the file's rows; CREATE with APPEND keeps them
        // and adds these after.
        Files.write(data, rows, StandardOpenOption.CREATE, mode);
    }

    private static Activity await(Activity activity) throws InterruptedException {
        Start.await(activity);
        // Returns the activity so a build and its wait can be written as one expression.
        return activity;
    }

    /** Each row of the screen's list, the texts of the given views joined by '|'. */
    private static List<String> rows(Activity activity, int... ids) {
        RecyclerView list = activity.findViewById(R.id.number_list);
        List<String> rows = new ArrayList<>();
        // Walks the RecyclerView's laid-out child views, not the adapter's items, so it reports
        // only rows actually bound on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                row.append(row.length() == 0 ? "" : "|").append(Start.text(list.getChildAt(i), id));
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private static Activity detail(String number, String site) throws InterruptedException {
        // The same two extras a tapped card sends, as the card test checks, so a detail screen can
        // be opened without the list.
        Intent intent = new Intent().putExtra("number", number).putExtra("site", site);
        return await(Robolectric.buildActivity(DetailActivity.class, intent).setup().get());
    }

    /** Volley's request threads now running. */
    private static long dispatchers() {
        // Counting NetworkDispatcher threads before and after a refresh shows whether a new Volley
        // queue was started.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    /**
     * Read in this order, an SMS row comes out as "from|text|time".
     */
    private static final int[] SMS = {R.id.tv_header, R.id.tv_body, R.id.tv_time};

    @Test
    public void listsSite1NumbersThenSite2sEachWithItsFlag() throws Exception {
        // Sites are interleaved in the file, but the expected list holds site 1's two numbers
        // first, then site 2's, each in file order.
        sites(StandardOpenOption.TRUNCATE_EXISTING, "2|4915112345678|de", "1|79001112233|ru", "2|447700900123|gb", "1|380501234567|ua");
        Activity main = await(Robolectric.buildActivity(MainActivity.class).setup().get());
        // site 2's logo and title (style1) and its empty private.php links make no cards
        assertEquals(List.of("79001112233", "380501234567", "4915112345678", "447700900123"), rows(main, R.id.tv_number));
        RecyclerView list = main.findViewById(R.id.number_list);
        String[] codes = {"ru", "ua", "de", "gb"};
        for (int i = 0; i < codes.length; i++) {
            ImageView flag = list.getChildAt(i).findViewById(R.id.img_flag);
            // Reads the flag's top-left pixel, with & 0xFFFFFF dropping alpha, and compares it
            // with the colour Sites paints for that code; the code is the failure message.
            assertEquals(codes[i], Sites.colour(codes[i]),
                    ((BitmapDrawable) flag.getDrawable()).getBitmap().getPixel(0, 0) & 0xFFFFFF);
        }
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());

        // with both sites down, loading ends on an empty list
        sites.stop();
        try {
            Activity offline = await(Robolectric.buildActivity(MainActivity.class).setup().get());
            assertEquals(List.of(), rows(offline, R.id.tv_number));
            assertEquals(View.GONE, offline.findViewById(R.id.progressBar).getVisibility());
        } finally {
            sites = new Sites(data);
        }
    }

    @Test
    public void refreshClearsAndRefetchesBothSites() throws Exception {
        sites(StandardOpenOption.TRUNCATE_EXISTING, "1|79001112233|ru", "2|4915112345678|de");
        Activity main = await(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Added after the first load, so this number only appears if the refresh fetches again.
        sites(StandardOpenOption.APPEND, "2|447700900123|gb");
        shadowOf(main).clickMenuItem(R.id.action_update);
        // Checked before any waiting: the click alone must empty the adapter and show the progress
        // bar.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.number_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.progressBar).getVisibility());
        await(main);
        assertEquals(List.of("79001112233", "4915112345678", "447700900123"), rows(main, R.id.tv_number));
    }

    @Test
    public void tappingACardOpensItsNumberAndBackKeepsTheList() throws Exception {
        sites(StandardOpenOption.TRUNCATE_EXISTING, "1|79001112233|ru", "2|4915112345678|de");
        // The controller is kept so the screen can later be driven through its lifecycle.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = await(controller.get());
        ((RecyclerView) main.findViewById(R.id.number_list)).getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4915112345678", intent.getStringExtra("number"));
        assertEquals(NumberListInteractorImpl.SITE2, intent.getStringExtra("site"));
        assertEquals("4915112345678", Robolectric.buildActivity(DetailActivity.class, intent).setup().get().getTitle());

        // The file now offers a different number; the list staying as it was shows a return to the
        // screen reloads nothing.
        sites(StandardOpenOption.TRUNCATE_EXISTING, "1|79009999999|ru");
        controller.pause().stop().restart().start().resume();
        // The progress bar stays hidden on return, because no new load was started.
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        await(main);
        assertEquals(List.of("79001112233", "4915112345678"), rows(main, R.id.tv_number));
    }

    @Test
    public void showsTheSmsOfASite1Number() throws Exception {
        // Three-field rows are numbers a site offers; four-field rows are SMS for the number in
        // their first field.
        sites(StandardOpenOption.TRUNCATE_EXISTING, "1|79001112233|ru",
                "79001112233|Telegram|2 min ago|Telegram code 12345", "79001112233|WhatsApp|5 min ago|WhatsApp code 678-901");
        Activity detail = detail("79001112233", NumberListInteractorImpl.SITE1);
        // the head row holds no body cell, and the first cell of each row is skipped
        assertEquals(List.of("Telegram|Telegram code 12345|2 min ago", "WhatsApp|WhatsApp code 678-901|5 min ago"),
                rows(detail, SMS));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_ban).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void showsTheSmsOfASite2Number() throws Exception {
        sites(StandardOpenOption.TRUNCATE_EXISTING, "2|4915112345678|de",
                "4915112345678|Google|1 hour ago|G-424242 is your code", "4915112345678|Uber|2 hours ago|Uber code 9876");
        Activity detail = detail("4915112345678", NumberListInteractorImpl.SITE2);
        assertEquals(List.of("Google|G-424242 is your code|1 hour ago", "Uber|Uber code 9876|2 hours ago"), rows(detail, SMS));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_ban).getVisibility());
        // The refresh must reuse the request threads, so the count has to stay the same.
        long threads = dispatchers();
        shadowOf(detail).clickMenuItem(R.id.action_update);
        await(detail);
        assertEquals(threads, dispatchers());
    }

    @Test
    public void aNumberWithNoSmsShowsTheNotice() throws Exception {
        // The only SMS row belongs to the second number, so the first one has none and the notice
        // must show.
        sites(StandardOpenOption.TRUNCATE_EXISTING, "1|79001112233|ru", "1|79004445566|ru", "79004445566|Telegram|now|code 1");
        Activity detail = detail("79001112233", NumberListInteractorImpl.SITE1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_ban).getVisibility());
        assertEquals(List.of(), rows(detail, SMS));
        // a page that the site fails to give (404) ends the loading with the notice too
        for (String site : new String[] {NumberListInteractorImpl.SITE1, NumberListInteractorImpl.SITE2}) {
            Activity failed = detail("79009999999", site);
            assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_ban).getVisibility());
            assertEquals(View.GONE, failed.findViewById(R.id.progressBar).getVisibility());
        }
    }

    @Test
    public void refreshReloadsTheSms() throws Exception {
        sites(StandardOpenOption.TRUNCATE_EXISTING, "1|79001112233|ru", "79001112233|Telegram|2 min ago|code 1");
        Activity detail = detail("79001112233", NumberListInteractorImpl.SITE1);
        long threads = dispatchers();
        sites(StandardOpenOption.APPEND, "79001112233|Viber|now|code 2");
        shadowOf(detail).clickMenuItem(R.id.action_update);
        // The click empties the list before any new response arrives.
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.number_list)).getAdapter().getItemCount());
        await(detail);
        assertEquals(List.of("Telegram|code 1|2 min ago", "Viber|code 2|now"), rows(detail, SMS));
        // the refresh reuses the request threads
        assertEquals(threads, dispatchers());
    }

    @Test
    public void bothScreensHoldTheBannerAd() throws Exception {
        sites(StandardOpenOption.TRUNCATE_EXISTING, "1|79001112233|ru");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Built without waiting, because only the layouts' ad views are checked, not any loaded
        // data.
        Activity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("number", "79001112233").putExtra("site", NumberListInteractorImpl.SITE1)).setup().get();
        assertTrue(main.findViewById(R.id.adView) instanceof AdView);
        assertTrue(detail.findViewById(R.id.adView) instanceof AdView);
    }

}
