/*
 * Drives MainActivity under Robolectric against the stub server. On start the activity takes the
 * exam category from an intent extra, the App_category preference or /exam/findCategoryCourse,
 * builds the tab bar from the category's template and tab list, and shows a fragment in
 * main_content_fl. Much of its state is static and shared between starts:
 * MainActivity.currentCourse, homeSelectCourse and mainBarAdapter, plus App fields such as
 * jumpTab, jumpClass, jumpCourseId, currentTab and resetAdStates, which tests set before a resume
 * or new intent to trigger a pending jump.
 */
package com.prisavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavan.activities.FreeCollarActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.SelectExaminActivity;
import com.prisavan.activities.SelectSubjectActivity;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.fragments.*;
import com.prisavan.fragments.bktk_module.*;
import com.prisavan.fragments.module.*;
import com.prisavan.fragments.module2.*;
import com.prisavan.utils.AppPreferences;
import com.prisavan.view.CommonDialog;
import com.prisavan.view.MyScrollView;
import com.google.gson.Gson;
import com.tfking_futures.R;

import dialog.AdDialog;
import manager.AppStateManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {
    /**
     * Category JSON whose first courses are 101 and 102; %d is the template id and %s the raw
     * appTabbarList, so "[]" or "null" can be dropped in to test broken tab lists.
     */
    private static final String CATEGORY_8 = "{\"categoryId\":8,\"templateId\":%d,\"courseList\":[{\"id\":\"101\"},{\"id\":\"102\"}],\"appTabbarList\":%s}";
    /**
     * Holds the most recent start, so lifecycle calls such as pause, resume, newIntent and destroy
     * act on that instance.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        // The first fragment and the static bar adapter are both set up after setup returns, so
        // start waits for both before handing the activity back.
        waitFor(() -> shown(main) != null && MainActivity.mainBarAdapter != null);
        return main;
    }

    /**
     * Puts the extra under its runtime type; a null value adds nothing, which is how start(null,
     * null) gives a plain launch.
     */
    private MainActivity start(String extra, Object value) throws InterruptedException {
        Intent intent = new Intent(app, MainActivity.class);
        if (value instanceof Integer) {
            intent.putExtra(extra, (Integer) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(extra, (Boolean) value);
        } else if (value != null) {
            intent.putExtra(extra, (String) value);
        }
        return start(intent);
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content_fl);
    }

    private static List<String> barTitles(MainActivity main) {
        RecyclerView bar = main.findViewById(R.id.mainbar_rv);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // A trailing star marks the selected entry, so a default launch reads 首页*, 班级, 精选, 我的.
            titles.add(((TextView) bar.getChildAt(i).findViewById(R.id.main_bar_tv)).getText() + (bar.getChildAt(i).isSelected() ? "*" : ""));
        }
        return titles;
    }

    private static View bar(MainActivity main, int index) {
        return ((RecyclerView) main.findViewById(R.id.mainbar_rv)).getChildAt(index);
    }

    private void cacheCategory(String json) {
        // Writes the cached category into the same null-named preferences store the first start
        // caches to, so the next start reads it instead of asking the server.
        new AppPreferences(app, null, Context.MODE_PRIVATE).edit().putString("App_category", json).apply();
    }

    private static <T extends Dialog> T shownDialog(Class<T> cls) {
        // getShownDialogs keeps dialogs already dismissed, so the isShowing check picks the one
        // still on screen; null if none is.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(dialog) && dialog.isShowing()) {
                return cls.cast(dialog);
            }
        }
        return null;
    }

    private static void tap(View view) {
        // Sends a down and then an up event at the same point 10 ms apart through
        // dispatchTouchEvent, so the view gets a real touch sequence instead of a performClick
        // call.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    @Test
    public void courseSetupLoadsCategoryFromServerAndCachesIt() throws Exception {
        // No extras and no cache give exactly one category request, a cached result, the default
        // four-tab bar with the first entry selected, and course 101, the first listed, as
        // current.
        MainActivity main = start(null, null);
        assertEquals(1, server.count("/exam/findCategoryCourse"));
        assertEquals(8, new Gson().fromJson(new AppPreferences(app, null, Context.MODE_PRIVATE).getString("App_category", ""), HomeSelectCourse.class).getCategoryId());
        assertEquals(List.of("首页*", "班级", "精选", "我的"), barTitles(main));
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals("101", MainActivity.currentCourse.getId());
    }

    @Test
    public void fixedTemplatesUseTheirOwnBarsAndIcons() throws Exception {
        String[][] bars = {{"1", "练习*", "0元课", "我的"}, {"3", "首页*", "学习", "热卖", "我的"}, {"4", "首页*", "上课", "题库", "发现", "我的"}};
        for (String[] expected : bars) {
            // Templates 1, 3 and 4 each show their own fixed bar and ignore the single listed tab;
            // the category comes in as an extra, so no category request is made.
            MainActivity main = start("homeSelectCourse", String.format(CATEGORY_8, Integer.parseInt(expected[0]), "[{\"title\":\"x\",\"type\":9}]"));
            assertEquals(List.of(expected).subList(1, expected.length), barTitles(main));
            assertEquals(View.VISIBLE, bar(main, 0).findViewById(R.id.main_bar_iv).getVisibility());
            assertEquals(0, server.count("/exam/findCategoryCourse"));
        }
    }

    @Test
    public void showTagPicksTheBar() throws Exception {
        // showtag 6 opens MyFragment, 7 opens HomeFragment with the normal bar, and 9528 opens
        // MyClassFragment.
        assertTrue(shown(start("showtag", 6)) instanceof MyFragment);
        assertTrue(shown(start("showtag", 7)) instanceof HomeFragment);
        assertEquals(List.of("首页*", "班级", "精选", "我的"), barTitles(controller.get()));
        assertTrue(shown(start("showtag", 9528)) instanceof MyClassFragment);
    }

    @Test
    public void savedDefaultCourseBecomesCurrentOnlyWhileListed() throws Exception {
        login("u1001");
        AppPreferences userPreferences = new AppPreferences(app, "user_u1001", Context.MODE_PRIVATE);
        // The saved default course lives in the per-user store user_u1001; 102 is in the course
        // list and becomes current, while 999 is not and the first course, 101, wins.
        userPreferences.edit().putString("default_course", "{\"id\":\"102\"}").apply();
        start(null, null);
        assertEquals("102", MainActivity.currentCourse.getId());
        userPreferences.edit().putString("default_course", "{\"id\":\"999\"}").apply();
        start(null, null);
        assertEquals("101", MainActivity.currentCourse.getId());
    }

    @Test
    public void categoryExtraSelectsTheNamedCourse() throws Exception {
        // With both extras the named course is current, also on a second start; categoryId alone
        // falls back to 101.
        Intent intent = new Intent(app, MainActivity.class).putExtra("categoryId", "8").putExtra("courseId", "103");
        start(intent);
        assertEquals("103", MainActivity.currentCourse.getId());
        start(intent);
        assertEquals("103", MainActivity.currentCourse.getId());
        start("categoryId", "8");
        assertEquals("101", MainActivity.currentCourse.getId());
    }

    @Test
    public void secondStartUsesTheCachedCategory() throws Exception {
        start(null, null);
        // Destroying and starting again reads the cache written by the first start, so the server
        // count stays at 1 and the bar still has four entries.
        controller.pause().stop().destroy();
        MainActivity second = start(null, null);
        assertEquals(1, server.count("/exam/findCategoryCourse"));
        assertEquals(4, barTitles(second).size());
    }

    @Test
    public void offlineModeShowsBannerAndSwitchesWithFixedBars() throws Exception {
        // offlineTag skips the network entirely, with zero requests recorded, shows the offline
        // banner and uses the fixed home and mine views instead of the recycler bar, starting on
        // MyFragment.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("offlineTag", true)).setup();
        MainActivity main = controller.get();
        waitFor(() -> shown(main) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.offline_ll).getVisibility());
        assertTrue(shown(main) instanceof MyFragment);
        assertTrue(main.findViewById(R.id.main_mybar_tv).isSelected());
        main.findViewById(R.id.main_homebar_ll).performClick();
        waitFor(() -> shown(main) instanceof HomeFragment);
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.main_homebar_ll).isSelected());
        assertFalse(main.findViewById(R.id.main_mybar_ll).isSelected());
        main.findViewById(R.id.main_mybar_ll).performClick();
        waitFor(() -> shown(main) instanceof MyFragment);
        assertTrue(main.findViewById(R.id.main_mybar_iv).isSelected());
        assertEquals(0, server.requests.size());
    }

    @Test
    public void tappingBarsShowsTheirFragments() throws Exception {
        // isClass given at launch is forwarded into ClassFragment's arguments; the third entry is
        // tab type 4, which App.currentTab then records.
        MainActivity main = start("isClass", 1);
        bar(main, 1).performClick();
        waitFor(() -> shown(main) instanceof ClassFragment);
        assertEquals(1, shown(main).getArguments().getInt("isClass"));
        assertTrue(bar(main, 1).isSelected());
        bar(main, 2).performClick();
        waitFor(() -> shown(main) instanceof FeaturedCourseFragment);
        assertEquals("精选", shown(main).getArguments().getString("title"));
        assertEquals(4, App.currentTab);
    }

    @Test
    public void tappingTheSelectedBarScrollsToTop() throws Exception {
        MainActivity main = start(null, null);
        Fragment home = shown(main);
        MyScrollView scrollView = home.requireView().findViewById(R.id.home_scrollview);
        scrollView.scrollTo(0, 400);
        // Tapping the entry already selected does not swap fragments; the same HomeFragment
        // scrolls its MyScrollView from 400 back to 0.
        bar(main, 0).performClick();
        waitFor(() -> scrollView.getScrollY() == 0);
        assertEquals(0, scrollView.getScrollY());
        assertSame(home, shown(main));
    }

    @Test
    public void everyTabTypeShowsItsFragmentForEachTemplate() throws Exception {
        MainActivity main = start(null, null);
        // Rows are tab type, template id and expected fragment; the same tab type maps to
        // different fragments per template, so type 6 gives MyFragment for template 0 but
        // MTowMineFragment for template 3.
        Object[][] table = {
                {1, 0, HomeFragment.class}, {1, 1, ModuleHomeFragment1.class}, {1, 3, FindFragment.class}, {1, 4, HomeFragmentTwo.class},
                {2, 0, ClassFragment.class}, {4, 0, FeaturedCourseFragment.class}, {4, 1, FeaturedCourseOneFragment.class},
                {4, 3, FeaturedCourseTowFragment.class}, {5, 0, MyClassFragment.class}, {6, 0, MyFragment.class}, {6, 1, MineFragment.class},
                {6, 3, MTowMineFragment.class}, {6, 4, MyBKTKFragment.class}, {7, 0, LiveFragmentNew.class}, {8, 0, MyQuestionsFragment.class},
                {9, 0, PublicClassFragment.class}, {10, 0, FeaturedCourseFragment.class}, {10, 1, FeaturedCourseOneFragment.class},
                {10, 3, FeaturedCourseTowFragment.class}, {11, 0, HomeVideoModuleFragment.class}, {12, 0, QuestionBankCourseFragment.class},
                {13, 0, HomeLiveModuleFragment.class}, {14, 0, HomeMicroClassFragment.class}, {15, 0, StudyFragment.class},
                {16, 0, DiscoverFragment.class}, {19, 0, QuestionBankFragment.class}, {20, 0, AttendClassFragment.class}};
        for (Object[] row : table) {
            MainActivity.homeSelectCourse.setTemplateId((Integer) row[1]);
            // Set again before every row because showing tab 10 consumes it, as the check after
            // the loop proves.
            App.jumpCourseId = 55;
            main.showFragment((Integer) row[0]);
            waitFor(() -> row[2].equals(shown(main).getClass()));
            assertEquals(row[0] + "/" + row[1], row[2], shown(main).getClass());
            assertEquals(row[0], App.currentTab);
        }
        MainActivity.homeSelectCourse.setTemplateId(0);
        App.jumpCourseId = 55;
        main.showFragment(10);
        // Tab 10 passes the pending course id 55 as courseId and then sets App.jumpCourseId back
        // to -1.
        waitFor(() -> shown(main) instanceof FeaturedCourseFragment && shown(main).getArguments().getInt("courseId") == 55);
        assertEquals("精选", shown(main).getArguments().getString("title"));
        assertEquals(-1, App.jumpCourseId);
        main.showFragment(12);
        waitFor(() -> shown(main) instanceof QuestionBankCourseFragment);
        // With jumpCourseId already -1, tab 12 gets courseId -1 and the current category id as a
        // string.
        assertEquals("8", shown(main).getArguments().getString("categoryId"));
        assertEquals(-1, shown(main).getArguments().getInt("courseId"));
        main.showFragment(8);
        waitFor(() -> shown(main) instanceof MyQuestionsFragment);
        assertFalse(shown(main).getArguments().getBoolean("flag", true));
        // Under template 0, tab type 3 starts FreeCollarActivity with the category id instead of
        // replacing the fragment.
        main.showFragment(3);
        Intent free = nextStarted();
        assertEquals(FreeCollarActivity.class.getName(), free.getComponent().getClassName());
        assertEquals(8, free.getIntExtra("categoryId", 0));
    }

    @Test
    public void newIntentReloadsAndShowsItsTag() throws Exception {
        start(null, null);
        // A new intent reloads and honours its showtag, but a pending App.jumpTab takes
        // precedence: 9528 wins over tag 6 and is then reset to -1.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("showtag", 6));
        waitFor(() -> shown(controller.get()) instanceof MyFragment);
        assertTrue(shown(controller.get()) instanceof MyFragment);
        App.jumpTab = 9528;
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("showtag", 6));
        waitFor(() -> shown(controller.get()) instanceof MyClassFragment);
        assertTrue(shown(controller.get()) instanceof MyClassFragment);
        assertEquals(-1, App.jumpTab);
    }

    @Test
    public void resumeShowsThePendingJumpTab() throws Exception {
        MainActivity main = start(null, null);
        // resume consumes a pending jump tab: 7 shows LiveFragmentNew and jumpTab goes back to -1.
        App.jumpTab = 7;
        controller.pause().resume();
        waitFor(() -> shown(main) instanceof LiveFragmentNew);
        assertTrue(shown(main) instanceof LiveFragmentNew);
        assertEquals(-1, App.jumpTab);
    }

    @Test
    public void classJumpOpensSubjectsWhenTheCategoryHasClasses() throws Exception {
        MainActivity main = start(null, null);
        HomeSelectCourse.CourseListBean course = new Gson().fromJson("{\"id\":\"101\",\"categoryId\":\"8\"}", HomeSelectCourse.CourseListBean.class);
        // jumpTab 9527 together with jumpClass asks for a class jump; course 101 in category 8 has
        // classes, so the subject picker opens with the course list as JSON and App.classCourse is
        // cleared.
        App.jumpClass = App.classCourse = course;
        App.jumpTab = 9527;
        controller.pause().resume();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent subject = nextStarted();
        assertEquals(SelectSubjectActivity.class.getName(), subject.getComponent().getClassName());
        assertTrue(subject.getStringExtra("courseList").contains("101"));
        assertNull(App.classCourse);
    }

    @Test
    public void classJumpWithoutClassesOffersCustomerService() throws Exception {
        login("u1001");
        MainActivity main = start(null, null);
        // Category 9 has no classes, so a CommonDialog offers customer service instead and jumpTab
        // is still reset.
        App.jumpClass = new Gson().fromJson("{\"id\":\"201\",\"categoryId\":\"9\"}", HomeSelectCourse.CourseListBean.class);
        App.jumpTab = 9527;
        controller.pause().resume();
        waitFor(() -> shownDialog(CommonDialog.class) != null);
        CommonDialog dialog = shownDialog(CommonDialog.class);
        assertEquals("暂无班级学习功能模块，如有疑问请联系客服", ((TextView) dialog.findViewById(R.id.common_dialog_message)).getText().toString());
        assertEquals(-1, App.jumpTab);
        dialog.findViewById(R.id.common_dialog_left).performClick();
        assertFalse(dialog.isShowing());
        // The left button opens customer service, whose SDK logs the signed-in uid followed by the
        // user's name and phone in either order.
        assertTrue(ShadowLog.getLogsForTag("UdeskSDKManager").get(0).msg.matches(".*u1001.*(小王|13800000000).*(小王|13800000000).*"));

        App.jumpTab = 9527;
        // With no active network the left button only toasts network_error, and the
        // customer-service log still holds a single entry.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.pause().resume();
        waitFor(() -> shownDialog(CommonDialog.class) != null);
        shownDialog(CommonDialog.class).findViewById(R.id.common_dialog_left).performClick();
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowLog.getLogsForTag("UdeskSDKManager").size());

        App.jumpTab = 9527;
        controller.pause().resume();
        waitFor(() -> shownDialog(CommonDialog.class) != null);
        CommonDialog third = shownDialog(CommonDialog.class);
        // The right button only dismisses.
        third.findViewById(R.id.common_dialog_right).performClick();
        assertFalse(third.isShowing());
    }

    @Test
    public void redDotFollowsTheServerForThisUser() throws Exception {
        login("u1001");
        MainActivity main = start(null, null);
        // The dot is fetched for the signed-in user from /exam/findClassTabbar and appears only on
        // the second entry.
        waitFor(() -> bar(main, 1).findViewById(R.id.main_bar_dot).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bar(main, 1).findViewById(R.id.main_bar_dot).getVisibility());
        assertEquals(View.GONE, bar(main, 0).findViewById(R.id.main_bar_dot).getVisibility());
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/exam/findClassTabbar ") && r.contains("uid=u1001")));
        controller.pause().stop().destroy();
        login("u2002");
        MainActivity other = start(null, null);
        waitFor(() -> server.count("/exam/findClassTabbar") == 2);
        // settle lets the second reply be applied before checking that u2002 gets no dot.
        settle();
        assertEquals(View.GONE, bar(other, 1).findViewById(R.id.main_bar_dot).getVisibility());
    }

    @Test
    public void pendingJumpRunsOnceForSignedInMembers() throws Exception {
        // A stored pending jump to page 4 is held back while App.isVisitor is true and consumed on
        // the next start as a member.
        new AppPreferences(app, null, Context.MODE_PRIVATE).edit().putString("pending_jump_param", "{\"pageId\":\"4\"}").apply();
        AppStateManager.getInstance().setPendingJump(app, true);
        App.isVisitor = true;
        login("u1001");
        start(null, null);
        assertTrue(AppStateManager.getInstance().hasPendingJump(app));
        controller.pause().stop().destroy();
        App.isVisitor = false;
        MainActivity main = start(null, null);
        assertFalse(AppStateManager.getInstance().hasPendingJump(app));
        // The jump goes through started intents; each one is fed back to the live activity as a
        // new intent until none remain, ending on the 精选 tab.
        for (Intent started; (started = nextStarted()) != null; ) {
            controller.newIntent(started);
        }
        waitFor(() -> shown(main) instanceof FeaturedCourseFragment);
        assertTrue(shown(main) instanceof FeaturedCourseFragment);
        assertEquals(List.of("首页", "班级", "精选*", "我的"), barTitles(main));
    }

    @Test
    public void pageAdsShowOncePerPageUntilReset() throws Exception {
        MainActivity main = start(null, null);
        // The first request for page 1 shows the ad dialog; closing it marks page 1 as done.
        MainActivity.requestAdList("2", "8", "101", "1.0", "1", main);
        waitFor(() -> shownDialog(AdDialog.class) != null);
        AdDialog dialog = shownDialog(AdDialog.class);
        dialog.findViewById(R.id.ad_dialog_close).performClick();
        assertFalse(dialog.isShowing());
        // Neither a repeat for page 1 nor page 99 reaches the server, as the total of three
        // requests shows; with adChanged set, the first page-10 request carries isChange=1 and the
        // next isChange=0.
        MainActivity.requestAdList("2", "8", "101", "1.0", "1", main);
        MainActivity.requestAdList("2", "8", "101", "1.0", "99", main);
        App.adChanged = true;
        MainActivity.requestAdList("2", "8", "101", "1.0", "10", main);
        MainActivity.requestAdList("2", "8", "101", "1.0", "10", main);
        waitFor(() -> server.count("/userInfo/getAdList") == 3);
        settle();
        List<String> asked = new ArrayList<>();
        server.requests.stream().filter(r -> r.startsWith("/userInfo/getAdList")).forEach(asked::add);
        assertEquals(3, asked.size());
        assertTrue(asked.get(1).contains("isChange=1") && asked.get(1).contains("pageType=10"));
        assertTrue(asked.get(2).contains("isChange=0") && asked.get(2).contains("pageType=10"));
        // onExit resets the per-page state, so page 1 is requested again as the fourth request.
        AppStateManager.getInstance().onExit(main);
        MainActivity.requestAdList("2", "8", "101", "1.0", "1", main);
        waitFor(() -> server.count("/userInfo/getAdList") == 4);
        assertEquals(4, server.count("/userInfo/getAdList"));
    }

    @Test
    public void tappingAPageAdRecordsItAndJumps() throws Exception {
        login("u1001");
        MainActivity main = start(null, null);
        MainActivity.requestAdList("2", "8", "101", "1.0", "1", main);
        waitFor(() -> shownDialog(AdDialog.class) != null);
        AdDialog dialog = shownDialog(AdDialog.class);
        // A tap on the pager records event 2 for ad p1, closes the dialog and switches inside the
        // activity to PublicClassFragment rather than starting another activity.
        tap(dialog.findViewById(R.id.ad_dialog_pager));
        assertFalse(dialog.isShowing());
        waitFor(() -> shown(main) instanceof PublicClassFragment);
        assertTrue(shown(main) instanceof PublicClassFragment);
        assertNull(nextStarted());
        waitFor(() -> !server.adRecords.isEmpty());
        assertEquals("p1", server.adRecords.get(0).get("id"));
        assertEquals("2", server.adRecords.get(0).get("event"));
    }

    @Test
    public void adRecordsAreKeptAndUnknownAdsRefused() throws Exception {
        login("u1001");
        MainActivity main = start(null, null);
        // Both records are sent, but the server keeps only the known ad a1, stored with the uid
        // and page type; the refused one leaves the activity running.
        MainActivity.recordAdEvent("zz", "1", "1", main, "t");
        MainActivity.recordAdEvent("a1", "3", "1", main, "t");
        waitFor(() -> server.count("/userInfo/addAdRecord") == 2 && !server.adRecords.isEmpty());
        settle();
        assertEquals(1, server.adRecords.size());
        assertEquals("a1", server.adRecords.get(0).get("id"));
        assertEquals("u1001", server.adRecords.get(0).get("uid"));
        assertEquals("1", server.adRecords.get(0).get("pageType"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity main = start(null, null);
        SelectExaminActivity other = Robolectric.buildActivity(SelectExaminActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Waiting past two seconds lets the first press expire, so the next press only toasts
        // again; the third, within two seconds, finishes MainActivity and the other open activity
        // and sets App.resetAdStates.
        Thread.sleep(2100);
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
        assertTrue(App.resetAdStates);
    }

    @Test
    public void noticeDialogSyncsAuthorityAndOpensSettings() throws Exception {
        MainActivity main = start(null, null);
        AppPreferences preferences = new AppPreferences(app, null, Context.MODE_PRIVATE);
        // The stored authority flag is rewritten from the actual notification permission, enabled
        // by default under Robolectric, so 0 becomes 1; closing the dialog stores a close time.
        preferences.edit().putString("isOpenNoticeAuthority", "0").apply();
        main.showNoticeDialog();
        assertEquals("1", preferences.getString("isOpenNoticeAuthority", ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close_iv).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(preferences.getString("notice_closed_time", "").isEmpty());

        // With notifications disabled the flag becomes 0, and the go button opens the app's
        // notification settings for this package.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        main.showNoticeDialog();
        assertEquals("0", preferences.getString("isOpenNoticeAuthority", ""));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_go).performClick();
        Intent settings = nextStarted();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals("com.tfking_futures", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void gioMessageReachesTheServer() throws Exception {
        login("u1001");
        start(null, null);
        // The analytics message is sent by the start itself, with no call from the test, and
        // carries the signed-in user and this device's uuid.
        waitFor(() -> !server.gioMessages.isEmpty());
        assertEquals("u1001", server.gioMessages.get(0).get("userid"));
        assertEquals(App.getPhoneUuid(app), server.gioMessages.get(0).get("phone_uuid"));
        assertEquals("com.tfking_futures", server.gioMessages.get(0).get("package_name"));
        assertEquals("0", server.gioMessages.get(0).get("is_visitor"));
        assertEquals("2", server.gioMessages.get(0).get("platform"));
        assertEquals("official", server.gioMessages.get(0).get("market"));
    }

    @Test
    public void failuresShowTheirErrors() throws Exception {
        App.baseUrl = "http://127.0.0.1:1";
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // With the server unreachable the start fails two requests, each toasting network_error.
        waitFor(() -> app.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());

        App.baseUrl = server.url();
        List<Message> messages = new ArrayList<>();
        // An unknown category id 77 posts message 1824 with a null obj and toasts the server's
        // message.
        SelectSubjectActivity.loadCategory(app, new Handler(Looper.getMainLooper(), m -> messages.add(Message.obtain(m))), "77");
        waitFor(() -> !messages.isEmpty());
        assertEquals(1824, messages.get(0).what);
        assertNull(messages.get(0).obj);
        assertEquals("考试分类不存在", ShadowToast.getTextOfLatestToast());

        // An empty tab list in the cached category gives unknown_error; a null list does too, with
        // exactly one toast after the reset.
        cacheCategory(String.format(CATEGORY_8, 0, "[]"));
        ShadowToast.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(app.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());

        cacheCategory(String.format(CATEGORY_8, 0, "null"));
        ShadowToast.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(app.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void staticRules() {
        // isTabEnabled answers true the first time for a known title and false afterwards; setting
        // App.resetAdStates lets the same title answer true once more, and an unknown title gives
        // false.
        assertTrue(MainActivity.isTabEnabled("首页"));
        assertFalse(MainActivity.isTabEnabled("首页"));
        assertTrue(MainActivity.isTabEnabled("我的"));
        assertFalse(MainActivity.isTabEnabled("不存在"));
        App.resetAdStates = true;
        assertTrue(MainActivity.isTabEnabled("首页"));
        assertFalse(MainActivity.isTabEnabled("首页"));
        assertEquals(0, MainActivity.getTemplateId());
        assertTrue(MainActivity.isPackageGroupThree());
        assertTrue(MainActivity.shouldShowSingleBootAd());
        assertFalse(MainActivity.isPackageGroupOne() || MainActivity.isPackageGroupTwo() || MainActivity.isBkClassroom() || MainActivity.isPackageBlocked());
    }
}
