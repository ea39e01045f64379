/*
 * Drives the boot ad screen through intents built from the stub server's ad data, checking what it
 * shows and which activity it opens afterwards. The act extra picks the destination and the banner
 * extra carries the ad list JSON. Time is moved with countdown, and started activities are read
 * with nextStarted from AppTestBase. Ad clicks and skips are checked through the records the stub
 * server collects, and login() decides whether a tap on an ad is followed.
 */
package com.prisavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prisavan.activities.MainActivity;
import com.prisavan.activities.SelectExaminActivity;
import com.prisavan.activities.SelectSubjectActivity;
import com.prisavan.loginandregister.AdvertisementOneActivity;
import com.prisavan.loginandregister.ChooseLoginModeActivity;
import com.prisavan.loginandregister.SplashActivity;
import com.prisavan.utils.AppPreferences;
import com.tfking_futures.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdvertisementTest extends AppTestBase {

    /** The boot ads of the stub server's data, as its getAdList answers them. */
    private String ads(String... ids) {
        List<String> list = new ArrayList<>();
        for (String id : ids) {
            // Flat triples of id, pageId and courseId: a1 leads to page 4 with course 101, a2 to
            // page 16 with no course, and a3 to no page.
            String[] ad = {"a1", "4", "101", "a2", "16", "", "a3", "", ""};
            int at = List.of(ad).indexOf(id);
            // For example, ads("a1") gives
            // {"errcode":0,"list":[{"id":"a1","image":"<server>/images/ad1.png","pageId":"4","courseId":"101"}]},
            // and ads() gives an empty list.
            list.add("{\"id\":\"" + id + "\",\"image\":\"" + server.url() + "/images/ad1.png\",\"pageId\":\"" + ad[at + 1]
                    + "\",\"courseId\":\"" + ad[at + 2] + "\"}");
        }
        return "{\"errcode\":0,\"list\":[" + String.join(",", list) + "]}";
    }

    private AdvertisementOneActivity open(String act, String banner) {
        // homeSelectCourse is passed as raw JSON. The first test expects it forwarded to
        // MainActivity with templateId and isShowUnit added as 0.
        Intent intent = new Intent(app, AdvertisementOneActivity.class).putExtra("act", act).putExtra("banner", banner)
                .putExtra("homeSelectCourse", "{\"categoryId\":8}");
        return run(AdvertisementOneActivity.class, intent);
    }

    private static String skipLabel(AdvertisementOneActivity ad) {
        return ((TextView) ad.findViewById(R.id.id_jump)).getText().toString();
    }

    private static void tapPager(AdvertisementOneActivity ad) {
        View pager = ad.findViewById(R.id.root_ad_pager);
        // Down and up land at the same point 10 ms apart, so the gesture moves no distance and
        // counts as a tap.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    @Test
    public void adShowsItsImageCountsDownAndOpensTheTargetOnce() throws Exception {
        AdvertisementOneActivity ad = open("main", ads("a1"));
        ViewPager pager = ad.findViewById(R.id.root_ad_pager);
        // The image arrives from the stub server, so the check waits for the drawable. With one
        // ad, no indicator dots are added.
        waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        assertEquals(0, ((android.view.ViewGroup) ad.findViewById(R.id.root_ad_pager_indicator)).getChildCount());
        // Each second the label shows the seconds left, from 跳过5s down to 跳过1s, and nothing starts
        // until the fifth second has passed.
        for (int s = 5; s >= 1; s--) {
            assertEquals("跳过" + s + "s", skipLabel(ad));
            assertNull(nextStarted());
            countdown(1);
        }
        Intent target = nextStarted();
        assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("{\"categoryId\":8,\"templateId\":0,\"isShowUnit\":0}", target.getStringExtra("homeSelectCourse"));
        assertTrue(ad.isFinishing());
        // A skip after the countdown has already opened the target must not open it a second time.
        ad.findViewById(R.id.id_jump).performClick();
        countdown(2);
        assertNull(nextStarted());
    }

    @Test
    public void actPicksTheTarget() throws Exception {
        // Each act value maps to its own destination, and none of these three receives
        // homeSelectCourse.
        Object[][] targets = {{"login", ChooseLoginModeActivity.class}, {"selectSubject", SelectSubjectActivity.class}, {"selectExamin", SelectExaminActivity.class}};
        for (Object[] row : targets) {
            open((String) row[0], ads("a1"));
            countdown(5);
            Intent target = nextStarted();
            assertEquals(((Class<?>) row[1]).getName(), target.getComponent().getClassName());
            assertNull(target.getStringExtra("homeSelectCourse"));
        }
    }

    @Test
    public void skipRecordsTheAdAndOpensTheTarget() throws Exception {
        AdvertisementOneActivity ad = open("main", ads("a1"));
        ad.findViewById(R.id.id_jump).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The skip records the ad with event "3" over the network, so the record is awaited after
        // the activity has started.
        waitFor(() -> !server.adRecords.isEmpty());
        assertEquals("a1", server.adRecords.get(0).get("id"));
        assertEquals("3", server.adRecords.get(0).get("event"));
        countdown(5);
        // The countdown still running after a skip must not start the target again.
        assertNull(nextStarted());
    }

    @Test
    public void tappingAnAdJumpsThereThenOpensTheTargetOnReturn() throws Exception {
        login("u1001");
        AdvertisementOneActivity ad = run(AdvertisementOneActivity.class,
                new Intent(app, AdvertisementOneActivity.class).putExtra("act", "login").putExtra("banner", ads("a1")));
        tapPager(ad);
        // PageJumper runs on its own thread: wait for the activity it starts, its last step
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null && !server.adRecords.isEmpty());
        // a1 carries page 4 and course 101, and both land in App's jump fields.
        assertEquals(4, App.jumpTab);
        assertEquals(101, App.jumpCourseId);
        assertEquals("2", server.adRecords.get(0).get("event"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The ad screen stays open while the ad's page is shown. Five more seconds open nothing,
        // and only returning to it through onResume opens the login target.
        assertFalse(ad.isFinishing());
        countdown(5);
        assertNull(nextStarted());
        ad.onResume();
        assertEquals(ChooseLoginModeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tappingAnAdOfPage16OpensTheTargetAtOnce() throws Exception {
        login("u1001");
        AdvertisementOneActivity ad = open("login", ads("a2"));
        tapPager(ad);
        // Unlike the a1 case, the page-16 ad finishes the ad screen at once. Both MainActivity and
        // the login target start, and they are collected in any order.
        assertTrue(ad.isFinishing());
        List<String> started = new ArrayList<>();
        waitFor(() -> {
            for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
                started.add(intent.getComponent().getShortClassName());
            }
            return started.size() == 2;
        });
        assertEquals(16, App.jumpTab);
        assertTrue(started.toString(), started.contains("com.prisavan.loginandregister.ChooseLoginModeActivity"));
        assertTrue(started.toString(), started.contains("com.prisavan.activities.MainActivity"));
    }

    @Test
    public void signedOutTapGoesStraightToTheTarget() throws Exception {
        AdvertisementOneActivity ad = open("login", ads("a1"));
        tapPager(ad);
        assertEquals(ChooseLoginModeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Without login(), the tap changes no jump field, records no event and goes straight to
        // the login target. settle() gives any late answer time to arrive.
        settle();
        assertEquals(-1, App.jumpTab);
        assertTrue(server.adRecords.isEmpty());
    }

    @Test
    public void withoutAdsTheTargetOpensAtOnce() throws Exception {
        // Five ways to have no ad: no banner extra, an empty list, an error answer, ads turned off
        // through App.bootAdEnabled, and a splash start with App.baseUrl moved away from the stub
        // server. Each one opens MainActivity at once.
        open("main", null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        open("main", ads());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        open("main", "{\"errcode\":1002,\"errmsg\":\"广告不存在\"}");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        App.bootAdEnabled = false;
        open("main", ads("a1"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        App.baseUrl = "http://127.0.0.1:1";
        Robolectric.buildActivity(SplashActivity.class).setup();
        follow(AdvertisementOneActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void oneBootAdPerLaunchRotates() throws Exception {
        AppPreferences preferences = new AppPreferences(app, null, Context.MODE_PRIVATE);
        // Each row holds the stored CurBootAdPosition, the ad expected on screen, and the position
        // stored afterwards. Position 3 of three ads wraps to a1 and stores 1.
        String[][] rounds = {{"0", "a1", "1"}, {"2", "a3", "3"}, {"3", "a1", "1"}};
        for (String[] round : rounds) {
            preferences.edit().putInt("CurBootAdPosition", Integer.parseInt(round[0])).apply();
            AdvertisementOneActivity ad = open("main", ads("a1", "a2", "a3"));
            // Only one ad is shown per launch, so the adapter holds a single page and the
            // indicator is gone.
            assertEquals(View.GONE, ad.findViewById(R.id.root_ad_pager_indicator).getVisibility());
            assertEquals(1, ((ViewPager) ad.findViewById(R.id.root_ad_pager)).getAdapter().getCount());
            assertEquals(Integer.parseInt(round[2]), preferences.getInt("CurBootAdPosition", -1));
            server.adRecords.clear();
            ad.findViewById(R.id.id_jump).performClick();
            // The skip record names the ad that was shown.
            waitFor(() -> !server.adRecords.isEmpty());
            assertEquals(round[1], server.adRecords.get(0).get("id"));
        }
    }

    @Test
    public void backKeyDoesNothing() {
        AdvertisementOneActivity ad = open("main", ads("a1"));
        // onKeyDown returning true means the back key is consumed, leaving the screen open with
        // nothing started.
        assertTrue(ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(ad.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void customPanelShowsTitleAndYear() {
        AdvertisementOneActivity ad = open("main", ads("a1"));
        // The default panel is hidden, and the custom panel shows the title string plus the
        // current year followed by the content string.
        assertEquals(View.GONE, ad.findViewById(R.id.default_ad).getVisibility());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.bkw_firecontrol_ad).getVisibility());
        assertEquals(app.getString(R.string.advertisement_title), ((TextView) ad.findViewById(R.id.id_tv_title)).getText().toString());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + app.getString(R.string.advertisement_content),
                ((TextView) ad.findViewById(R.id.id_tv_content)).getText().toString());
    }
}
