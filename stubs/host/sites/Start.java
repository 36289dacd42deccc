package sites;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.onetimesms.R;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's host for a run by hand (the README's start command), with Robolectric as Android:
 * starts the sites' stand-in on the data file -Dsites, launches the launcher activity and prints
 * what its screen shows; given -Dnumber, it taps that number's card and prints the screen that
 * opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Sites sites = new Sites(Paths.get(System.getProperty("sites")));
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity main = show(launch);
            String number = System.getProperty("number", "");
            RecyclerView list = main.findViewById(R.id.number_list);
            for (int i = 0; i < list.getChildCount() && !number.isEmpty(); i++) {
                if (number.equals(text(list.getChildAt(i), R.id.tv_number))) {
                    System.out.println("> tap " + number);
                    list.getChildAt(i).performClick();
                    show(shadowOf(main).getNextStartedActivity());
                    return;
                }
            }
            if (!number.isEmpty()) {
                System.out.println("no card for " + number);
            }
        } finally {
            sites.stop();
        }
    }

    /** Starts the activity that the intent names, as Android would, and prints its screen. */
    private static Activity show(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        await(activity);
        View progress = activity.findViewById(R.id.progressBar);
        System.out.println("== " + activity.getTitle() + (progress.getVisibility() == View.VISIBLE ? " (loading)" : ""));
        RecyclerView list = activity.findViewById(R.id.number_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ImageView flag = row.findViewById(R.id.img_flag);
            if (flag == null) {
                System.out.println(text(row, R.id.tv_header) + " (" + text(row, R.id.tv_time) + "): " + text(row, R.id.tv_body));
            } else if (flag.getDrawable() instanceof BitmapDrawable) {
                int colour = ((BitmapDrawable) flag.getDrawable()).getBitmap().getPixel(0, 0) & 0xFFFFFF;
                System.out.println(String.format("[flag #%06X] %s", colour, text(row, R.id.tv_number)));
            } else {
                System.out.println("[no flag] " + text(row, R.id.tv_number));
            }
        }
        TextView ban = activity.findViewById(R.id.tv_ban);
        if (ban.getVisibility() == View.VISIBLE) {
            System.out.println(ban.getText());
        }
        return activity;
    }

    /** Waits until the screen's progress bar hides (15 s at most), then a second more for images. */
    public static void await(Activity activity) throws InterruptedException {
        View progress = activity.findViewById(R.id.progressBar);
        for (int i = 0; i < 300 && progress.getVisibility() == View.VISIBLE; i++) {
            idle();
        }
        for (int i = 0; i < 20; i++) {
            idle();
        }
    }

    /** Lets the app's threads work for 50 ms, and then the main looper run what is due. */
    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

}
