/*
 * Boots the whole app under Robolectric against a local stub server and prints what each screen
 * shows. It covers the launcher activity, the ad screen through its countdown, and then
 * MainActivity once its tab bar and first fragment exist. It reads visible text by walking each
 * view tree, lists the tab titles with the selected one in brackets, reports the GIO messages the
 * server received, and draws the main window to a PNG. The server is stopped in finally even when
 * a step fails.
 */
package com.prisavan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavan.activities.MainActivity;
import com.prisavan.loginandregister.AdvertisementOneActivity;
import com.tfking_futures.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The start: runs the stub server at the address that R.string.base_url names, launches the
 * manifest's MAIN/LAUNCHER activity under Robolectric and follows the app as a user sees it,
 * printing each screen and saving target/main-screen.png. Not a test (surefire skips the name):
 * mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The server listens on the port in App.baseUrl, so the app's requests reach it without
        // changing the URL.
        StubServer server = new StubServer(Uri.parse(App.baseUrl).getPort());
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // Takes the first activity in this package that answers MAIN/LAUNCHER; an empty result
            // throws here.
            ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
            Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            // setClassName makes the launch intent explicit, as a launcher would, before the
            // activity is set up and printed.
            print(Robolectric.buildActivity(cls, main.setClassName(app, launcher.activityInfo.name)).setup().get());
            AdvertisementOneActivity ad = AppTestBase.follow(AdvertisementOneActivity.class);
            AppTestBase.settle();
            print(ad);
            TextView skip = ad.findViewById(R.id.id_jump);
            // Reads the skip label once a second for at most five seconds, stopping early once the
            // ad screen is finishing.
            for (int i = 0; i < 5 && !ad.isFinishing(); i++) {
                System.out.println("    countdown: " + skip.getText());
                AppTestBase.countdown(1);
            }
            MainActivity mainActivity = AppTestBase.follow(MainActivity.class);
            // Printing waits, up to ten seconds, until the content frame holds a fragment and the
            // static tab adapter is set.
            AppTestBase.waitFor(() -> mainActivity.getSupportFragmentManager().findFragmentById(R.id.main_content_fl) != null
                    && MainActivity.mainBarAdapter != null);
            AppTestBase.settle();
            print(mainActivity);
            RecyclerView bar = mainActivity.findViewById(R.id.mainbar_rv);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < bar.getChildCount(); i++) {
                View item = bar.getChildAt(i);
                // A selected item whose text is X prints as [X].
                titles.add((item.isSelected() ? "[" : "") + ((TextView) item.findViewById(R.id.main_bar_tv)).getText() + (item.isSelected() ? "]" : ""));
            }
            Fragment shown = mainActivity.getSupportFragmentManager().findFragmentById(R.id.main_content_fl);
            System.out.println("    tab bar (selected in []): " + String.join(" | ", titles));
            System.out.println("    main_content_fl shows: " + shown.getClass().getName());
            System.out.println("    GIO messages the stub server got: " + server.gioMessages);
            // The file goes under target relative to the working directory, and the absolute path
            // shows exactly where in the printed line.
            save(mainActivity.getWindow().getDecorView(), new File("target/main-screen.png").getAbsoluteFile());
        } finally {
            server.stop();
        }
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("=== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("    texts: " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped along with all its children, so hidden text is
        // never listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are gathered depth-first in child order, and empty TextViews add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void save(View root, File out) throws Exception {
        // The root must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("=== main screen saved to " + out);
    }
}
