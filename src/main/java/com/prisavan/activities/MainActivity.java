/*
 * Runs the app's main tabbed screen: it works out which exam category and course are selected,
 * builds the bottom tab bar from that selection and swaps the content fragment for each tab type.
 * In the online path, onCreate either uses course data passed in the intent or calls
 * requestHomeCourse, which reads a cached category or asks the server. Both lead to
 * setupCourseSelection, which fixes the tab list and current course, builds the bar through
 * setupMainBar and shows a fragment through showFragment. The global App.jumpTab can override any
 * requested tab and is cleared once it has been applied. Public static fields carry the selection,
 * screen metrics and ad gating state beyond this instance. Static helpers request ads and record
 * ad events, and they check which group of build variants this package belongs to.
 */
package com.prisavan.activities;

import adapter.MainBarAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.MainBarList;
import com.prisavan.fragments.BkktMyFragment;
import com.prisavan.fragments.ClassFragment;
import com.prisavan.fragments.FeaturedCourseFragment;
import com.prisavan.fragments.HomeFragment;
import com.prisavan.fragments.HomeLiveModuleFragment;
import com.prisavan.fragments.HomeMicroClassFragment;
import com.prisavan.fragments.HomeVideoModuleFragment;
import com.prisavan.fragments.LiveFragmentNew;
import com.prisavan.fragments.MyClassFragment;
import com.prisavan.fragments.MyFragment;
import com.prisavan.fragments.MyQuestionsFragment;
import com.prisavan.fragments.PublicClassFragment;
import com.prisavan.fragments.QuestionBankCourseFragment;
import com.prisavan.fragments.bktk_module.AttendClassFragment;
import com.prisavan.fragments.bktk_module.DiscoverFragment;
import com.prisavan.fragments.bktk_module.HomeFragmentTwo;
import com.prisavan.fragments.bktk_module.MyBKTKFragment;
import com.prisavan.fragments.bktk_module.QuestionBankFragment;
import com.prisavan.fragments.module.FeaturedCourseOneFragment;
import com.prisavan.fragments.module.MineFragment;
import com.prisavan.fragments.module.ModuleHomeFragment1;
import com.prisavan.fragments.module2.FeaturedCourseTowFragment;
import com.prisavan.fragments.module2.FindFragment;
import com.prisavan.fragments.module2.MTowMineFragment;
import com.prisavan.fragments.module2.StudyFragment;
import com.prisavan.utils.AppPreferences;
import com.prisavan.utils.CollectionUtil;
import com.prisavan.utils.HttpUtil;
import com.prisavan.utils.LogUtil;
import com.prisavan.utils.NetworkUtil;
import com.prisavan.utils.PageJumper;
import com.prisavan.utils.PageTypeUtil;
import com.prisavan.view.CommonDialog;
import com.prisavan.view.CustomToast;
import com.prisavan.view.MyScrollView;
import com.gensee.vod.VodSite;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.bugly.beta.Beta;
import com.tfking_futures.BuildConfig;
import com.tfking_futures.R;

import dialog.AdDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import manager.AppStateManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, but only for the two fixed bar layouts used in offline
 * mode; tab clicks in the recycler bar go through the adapter listener instead. Much of its state
 * is public static, so it outlives any single instance and is seen by every reader in the process.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts as the saved default course from the per-user preferences, and setupCourseSelection
     * replaces it together with App.getInstance().currentCourse.
     */
    public static HomeSelectCourse.CourseListBean currentCourse;
    public static int currentPosition;
    /**
     * Null until setupMainBar first runs; every rebuild of the bar replaces it with a new adapter.
     */
    public static MainBarAdapter mainBarAdapter;
    /**
     * Bound in initViews; it is only made visible in offline mode.
     */
    public static LinearLayout offlineLayout;
    /**
     * Bound in initViews and made visible again whenever a new intent arrives.
     */
    public static LinearLayout mainMenu;

    /**
     * The pixel fields below come from the default display in onCreate, and each dp size is the
     * pixel size divided by density, cut to an int; for example, 1080 px at density 3.0 gives 360
     * dp.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int screenWidthDp;
    public static int screenHeightDp;
    public static int densityDpi;
    public static float density;

    /**
     * Assigned only when showFragment builds tab 1 with a template other than 1, 3 or 4;
     * showNoticeDialog calls into it.
     */
    public static HomeFragment homeFragment;
    /**
     * Assigned each time showFragment builds tab 2.
     */
    public static ClassFragment classFragment;
    /**
     * Assigned each time showFragment builds tab 5, which is also what the jump value 9528 maps
     * to.
     */
    public static MyClassFragment myClassFragment;
    /**
     * Shared selection: exam category id, course list, template id and tab bar list. It comes from
     * the intent, from the cached category JSON or from the server, and getTemplateId creates an
     * empty one with template 0 when it is null.
     */
    public static HomeSelectCourse homeSelectCourse;

    // Per page title: whether its ads may still be shown once
    public static Map<String, Boolean> tabStates = new HashMap<String, Boolean>() {
        {
            // Every title starts enabled; isTabEnabled switches a title to false the first time it
            // is asked about, and App.resetAdStates switches them all back.
            put("首页", true);
            put("考点练习", true);
            put("历年真题", true);
            put("模拟测试", true);
            put("每日一练", true);
            put("考前押题", true);
            put("高频题库", true);
            put("章节课", true);
            put("精选", true);
            put("我的", true);
            put("推广中心", true);
            put("题库", true);
            put("热卖", true);
            put("学习", true);
            put("发现", true);
            put("0元课", true);
            put("干货", true);
            put("上课", true);
            put("练习", true);
        }
    };
    public static boolean firstLoad = true;
    public static boolean firstShow = true;
    /**
     * True from onResume until onDestroy; onPause leaves it set.
     */
    public static boolean isActive = false;
    /**
     * Set in onCreate and never cleared in this class.
     */
    public static boolean isCreated = false;
    /**
     * Global preferences file (no per-user name), assigned only on the online path of onCreate.
     */
    public AppPreferences preferences;
    /**
     * Taken from the intent extra "tag", default 2.
     */
    public int initialTag;
    private FeaturedCourseFragment featuredCourseFragment;
    private FeaturedCourseOneFragment featuredCourseOneFragment;
    private MyFragment myFragment;
    private BkktMyFragment bkktMyFragment;
    private MineFragment mineFragment;
    private FrameLayout contentLayout;
    private TextView selectedTitle;
    private LinearLayout selectedBar;
    private ImageView selectedIcon;
    private LinearLayout homeBarLayout;
    private LinearLayout myBarLayout;
    private List<HomeSelectCourse.CourseListBean> courseList;
    /**
     * Per-user preferences file named "user_" plus the uid; it holds the saved default course
     * JSON.
     */
    private AppPreferences userPreferences;
    private RecyclerView mainBarRecyclerView;
    /**
     * Category and course ids come from the launching or the newest intent; handleMessage passes
     * courseId on to setupCourseSelection.
     */
    private String categoryId;
    private String courseId;
    public ModuleHomeFragment1 moduleHomeFragment;
    public LiveFragmentNew liveFragment;
    private int lastPosition = Integer.MIN_VALUE;
    /**
     * Time of the last back press that only showed the exit hint; compared with the 2000 ms window
     * in onBackPressed.
     */
    private long lastBackPressTime = 0;
    /**
     * Tabs currently shown. They are filled from the server's tab bar list, from a fixed list for
     * templates 1, 3 and 4, or taken from homeSelectCourse for other templates.
     */
    public List<MainBarList> mainBarList = new ArrayList<>();
    private boolean hasRedDot = false;
    /**
     * Counts home-course retries caused by a null tab list; setupCourseSelection caps it at 2.
     */
    private int retryCount = 0;
    /**
     * Tab to show once a category load finishes; -1 means none is waiting.
     */
    private int pendingShowTag = -1;

    /**
     * Order matters here: the screen metrics and the current course are read first, then the views
     * are bound, and only after that does the selection load, because the setup steps write into
     * the bar and content views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The analytics user id is set to the logged-in uid before any view or request, so later
        // events are tied to this user.
        GrowingIO.getInstance().setUserId(App.getUser(this.context).getUid());
        setContentView(R.layout.com_main_layout);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        densityDpi = dm.densityDpi;
        density = dm.density;
        screenWidthDp = (int) (screenWidth / density);
        screenHeightDp = (int) (screenHeight / density);
        this.userPreferences = new AppPreferences(this.context, "user_" + App.getUser(this.context).getUid(), Context.MODE_PRIVATE);
        // Nothing may be stored yet, in which case the current course can stay null; the intent
        // check at the end of this method treats a null current course as "no course yet".
        currentCourse = new Gson().fromJson(this.userPreferences.getString("default_course", ""), HomeSelectCourse.CourseListBean.class);
        Intent intent = getIntent();
        this.initialTag = intent.getIntExtra("tag", 2);
        isCreated = true;
        // Offline mode is stored globally on App, so other code sees the flag this intent set.
        App.offlineMode = intent.getBooleanExtra("offlineTag", false);
        // A showtag of 1 asks setupCourseSelection for whatever the first tab is.
        int showTag = intent.getIntExtra("showtag", 1);
        // Offline mode makes no request: it shows the offline banner, reuses the selection already
        // held by App and opens tab 6 directly.
        if (App.offlineMode) {
            initViews();
            offlineLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(offlineLayout, View.VISIBLE);
            homeSelectCourse = App.getInstance().homeSelectCourse;
            showFragment(6);
        } else {
            this.preferences = new AppPreferences(this.context, null, Context.MODE_PRIVATE);
            // A missing or invalid extra leaves homeSelectCourse null, which sends the check below
            // to the network or cache path.
            homeSelectCourse = new Gson().fromJson(intent.getStringExtra("homeSelectCourse"), HomeSelectCourse.class);
            initViews();
            // Both services started here are stopped again in onDestroy.
            App.getInstance().startMainServices();
            if (App.serviceEnabled) {
                App.getInstance().startExtraService();
            }
            App.getInstance().setMainActivity(this);
            // Any one of three gaps (no selection, no courses, an empty tab list) is enough to
            // reload the selection instead of using the intent data.
            if (homeSelectCourse == null || CollectionUtil.isEmpty(homeSelectCourse.getCourseList()) || homeSelectCourse.isEmptyBarList()) {
                requestHomeCourse(showTag);
            } else {
                setupDefaultCourseSelection(showTag);
            }
            // Binding data for the analytics SDK is sent only when App enables it.
            if (App.getInstance().gioEnabled) {
                addGioMessage();
            }
        }
        this.categoryId = intent.getStringExtra("categoryId");
        this.courseId = intent.getStringExtra("courseId");
        // When the intent names a category and a course other than the current one (or there is
        // none yet), the course with that id becomes current. If several match, the last one wins.
        // Course data still loading is left to handleMessage, which hands courseId to the setup.
        if (!TextUtils.isEmpty(this.categoryId) && homeSelectCourse != null && homeSelectCourse.getCourseList() != null && (currentCourse == null || !currentCourse.getId().equals(this.courseId))) {
            for (HomeSelectCourse.CourseListBean course : homeSelectCourse.getCourseList()) {
                if (TextUtils.equals(this.courseId, course.getId())) {
                    currentCourse = course;
                }
            }
        }
    }

    /**
     * A new intent brings the bar back and replaces the selection with the intent's JSON. It
     * always reloads the home course, so the intent's tab choice goes through the same setup as a
     * cold start.
     */
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        int showTag = intent.getIntExtra("showtag", 1);
        mainMenu.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mainMenu, View.VISIBLE);
        homeSelectCourse = new Gson().fromJson(intent.getStringExtra("homeSelectCourse"), HomeSelectCourse.class);
        this.categoryId = intent.getStringExtra("categoryId");
        this.courseId = intent.getStringExtra("courseId");
        // When App.jumpTab is 9528, that value is used as the show tag; setupCourseSelection and
        // showFragment both map it to tab 5.
        if (App.jumpTab == 9528) {
            showTag = 9528;
        }
        requestHomeCourse(showTag);
    }

    /**
     * Undoes onCreate's service starts and drops the app-update download listener, so no callbacks
     * reach this destroyed instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        App.getInstance().stopMainServices();
        App.getInstance().stopExtraService();
        Beta.unregisterDownloadListener();
    }

    /**
     * Loads the exam selection and then shows the tab given by tag. A single category (no comma in
     * the list) is served from the cached category JSON, or loaded through SelectSubjectActivity
     * when no cache exists. A comma-separated list asks the server for the user's interest
     * courses.
     */
    public void requestHomeCourse(final int tag) {
        if (!"8".contains(",")) {
            String cachedCategory = new AppPreferences(this.context, null, Context.MODE_PRIVATE).getString("App_category", null);
            if (TextUtils.isEmpty(cachedCategory)) {
                // Remembered so handleMessage can show the requested tab once the category load
                // message arrives.
                this.pendingShowTag = tag;
                SelectSubjectActivity.loadCategory(this.context, this.handler, "8");
            } else {
                homeSelectCourse = new Gson().fromJson(cachedCategory, HomeSelectCourse.class);
                setupDefaultCourseSelection(tag);
            }
            return;
        }
        // Session id, uid and market identify the user to the server.
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getUser(this.context).getSessionid());
        params.put("uid", App.getUser(this.context).getUid());
        params.put("market", App.market);
        // Both the success and the error callbacks dismiss this loading view before doing anything
        // else.
        showLoading(false);
        HttpUtil.request(this.context, this.requestTag, App.baseUrl + "/exam/findUserInterestCourse",
                "【首页】第四步_获取首页顶部选择的考试及科目", params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int errcode = jsonObject.optInt("errcode");
                            // A non-zero errcode ends the callback with only the loading view
                            // dismissed; the selection is left as it was.
                            if (errcode == 0) {
                                JSONArray courseList = jsonObject.optJSONArray("courseList");
                                // Updates the global membership flags from the entry whose id
                                // matches App's current course. Example: with current course id
                                // "12", an entry {"id":"12","isMember":"1"} gives isMember true
                                // and memberCourseId "12", and "0" gives false and an empty id.
                                // Entries with another id or without isMember change nothing.
                                if (courseList.length() > 0) {
                                    for (int i = 0; i < courseList.length(); i++) {
                                        JSONObject courseJson = courseList.getJSONObject(i);
                                        String id = courseJson.optString("id");
                                        // Read with the negation, the body runs only when App has
                                        // a current course with a non-empty id that equals this
                                        // entry's id and the entry carries isMember.
                                        if (!(App.getInstance().currentCourse == null || TextUtils.isEmpty(App.getInstance().currentCourse.getId()) || !id.equals(App.getInstance().currentCourse.getId()) || !courseJson.has("isMember"))) {
                                            if (courseJson.optString("isMember").equals("1")) {
                                                App.isMember = true;
                                                App.memberCourseId = id;
                                            } else {
                                                App.isMember = false;
                                                App.memberCourseId = "";
                                            }
                                        }
                                    }
                                }
                                // The new selection comes from interestExam, and the top-level
                                // isShowUnit value is copied onto it.
                                MainActivity.homeSelectCourse = new Gson().fromJson(jsonObject.optJSONObject("interestExam").toString(), HomeSelectCourse.class);
                                MainActivity.homeSelectCourse.setIsShowUnit(jsonObject.optInt("isShowUnit"));
                                JSONArray appTabbarList = jsonObject.optJSONArray("appTabbarList");
                                // The server's tab list replaces mainBarList only when it is
                                // present and non-empty; otherwise the selection keeps whatever
                                // tab list interestExam carried.
                                if (appTabbarList != null && appTabbarList.length() > 0) {
                                    MainActivity.this.mainBarList.clear();
                                    for (int i = 0; i < appTabbarList.length(); i++) {
                                        MainBarList mainBar = new Gson().fromJson(appTabbarList.opt(i).toString(), MainBarList.class);
                                        MainActivity.this.mainBarList.add(mainBar);
                                    }
                                    MainActivity.homeSelectCourse.setAppTabbarList(MainActivity.this.mainBarList);
                                }
                                // Whether the exam category is one of this build's category ids
                                boolean inCategoryIds = true;
                                if ("8".contains(",")) {
                                    String examCategoryId = String.valueOf(MainActivity.homeSelectCourse.getCategoryId());
                                    String[] categoryIds = "8".split(",");
                                    // Example: with a list of "8,12" and exam category 12 the flag
                                    // ends true; with category 5 it ends false and the user is
                                    // sent to pick an exam.
                                    inCategoryIds = categoryIds.length == 0;
                                    for (int i = 0; i < categoryIds.length; i++) {
                                        if (categoryIds[i].equals(examCategoryId)) {
                                            inCategoryIds = true;
                                            break;
                                        }
                                    }
                                }
                                // An exam outside this build's categories leads to the exam
                                // selection screen, which has its own variant for one application
                                // id; the current selection is not set up.
                                if (!inCategoryIds && "8".contains(",")) {
                                    Intent intent = new Intent(MainActivity.this.context, SelectExaminActivity.class);
                                    MainActivity.this.startActivity(BuildConfig.APPLICATION_ID.equals("com.bkquestionbank") ? new Intent(MainActivity.this.context, SelectExaminTwoActivity.class) : intent);
                                    return;
                                }
                                // Posting runs the setup on a later turn of the handler's message
                                // loop, after this network callback has returned.
                                MainActivity.this.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        MainActivity.this.setupDefaultCourseSelection(tag);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dismissLoading();
                        showToast(R.string.network_error);
                    }
                });
    }

    /**
     * Asks the server whether the category has a class module. If it does and App.classCourse is
     * set, that single course opens in SelectSubjectActivity and is cleared. If not, a dialog
     * offers customer-service chat. Both answers reset App.jumpTab to -1. A response without
     * isShow returns early and leaves App.jumpTab unchanged, so onResume asks again on the next
     * resume.
     */
    public void requestClassTabbar(final String categoryId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("market", App.market);
        params.put("categoryId", categoryId);
        showLoading(false);
        HttpUtil.request(this.context, this.requestTag, App.baseUrl + "/exam/findClassTabbar",
                "【首页】获取该考试是否有班级", params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int errcode = jsonObject.optInt("errcode");
                            if (errcode == 0) {
                                if (!jsonObject.has("isShow")) {
                                    return;
                                }
                                if (jsonObject.optString("isShow").equals("1")) {
                                    List<HomeSelectCourse.CourseListBean> courseList = new ArrayList<>();
                                    // Without a class course to open, the jump is simply dropped
                                    // by resetting App.jumpTab.
                                    if (App.classCourse != null) {
                                        courseList.add(App.classCourse);
                                        SelectSubjectActivity.start(MainActivity.this.context, courseList, categoryId, 0, -2);
                                        App.classCourse = null;
                                    } else {
                                        App.jumpTab = -1;
                                    }
                                } else {
                                    // The first button opens the chat when the network is up; the
                                    // second only dismisses the loading view.
                                    showMessageDialog(null, "暂无班级学习功能模块，如有疑问请联系客服", "联系客服", new CommonDialog.OnButtonClickListener() {
                                        @Override
                                        public void onButtonClick(int state, View view) {
                                            if (NetworkUtil.isNetworkAvailable(MainActivity.this)) {
                                                String uid = App.getUser(MainActivity.this.context).getUid();
                                                Map<String, String> map = new HashMap<>();
                                                // The uid serves both as the chat SDK token and as
                                                // the customer id passed to entryChat, so one user
                                                // keeps one chat identity.
                                                map.put("sdk_token", uid);
                                                map.put("nick_name", App.getUser(MainActivity.this.context).getNickname());
                                                map.put("cellphone", App.getUser(MainActivity.this.context).getUsername());
                                                map.put("description", "用户");
                                                UdeskConfig.Builder config = new UdeskConfig.Builder();
                                                config.setdefaultUserInfo(map);
                                                UdeskSDKManager.getInstance().entryChat(MainActivity.this.context, config.build(), uid);
                                                return;
                                            }
                                            // Without a network the chat is not opened and the
                                            // user sees the network error toast.
                                            MainActivity.this.dismissLoading();
                                            MainActivity.this.showToast(R.string.network_error);
                                        }
                                    }, "我知道了", new CommonDialog.OnButtonClickListener() {
                                        @Override
                                        public void onButtonClick(int state, View view) {
                                            MainActivity.this.dismissLoading();
                                        }
                                    });
                                    // The jump is cleared as soon as the dialog is shown,
                                    // whichever button is pressed later.
                                    App.jumpTab = -1;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        MainActivity.this.dismissLoading();
                        MainActivity.this.showToast(R.string.network_error);
                    }
                });
    }

    /**
     * Asks the same endpoint as requestClassTabbar, with a type and the user's session, whether
     * the bar should show a red dot. Only a redDot value of "1" turns it on; a missing or any
     * other value turns it off.
     */
    public void requestRedDot(final String categoryId, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("market", App.market);
        params.put("categoryId", categoryId);
        params.put("type", type);
        params.put("uid", App.getUser(this.context).getUid());
        params.put("sessionid", App.getUser(this.context).getSessionid());
        showLoading(false);
        HttpUtil.request(this.context, this.requestTag, App.baseUrl + "/exam/findClassTabbar",
                "【首页】获取该考试是否有班级", params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int errcode = jsonObject.optInt("errcode");
                            if (errcode == 0) {
                                if (jsonObject.has("redDot") && "1".equals(jsonObject.optString("redDot"))) {
                                    MainActivity.this.hasRedDot = true;
                                } else {
                                    MainActivity.this.hasRedDot = false;
                                }
                                // The adapter can be null when no bar has been built yet; the flag
                                // is still stored in hasRedDot.
                                if (MainActivity.mainBarAdapter != null) {
                                    MainActivity.mainBarAdapter.setRedDot(MainActivity.this.hasRedDot);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        MainActivity.this.dismissLoading();
                        MainActivity.this.showToast(R.string.network_error);
                    }
                });
    }

    /**
     * Builds the bottom bar from mainBarList and returns early with a toast when the list is null
     * or empty. The span count equals the number of tabs, so every tab sits in one row; for
     * example, 4 tabs give 4 columns.
     */
    public void setupMainBar(int showTag, boolean firstFlag, boolean secondFlag) {
        if (this.mainBarList == null || this.mainBarList.size() <= 0) {
            showToast(R.string.unknown_error);
            return;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, this.mainBarList.size());
        this.mainBarRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = this.mainBarRecyclerView.getRecycledViewPool();
        // Up to 10 views of view type 0 are kept for reuse when the bar is rebuilt.
        viewPool.setMaxRecycledViews(0, 10);
        this.mainBarRecyclerView.setRecycledViewPool(viewPool);
        // A new adapter replaces the static one on each call; showTag is the tab type to mark as
        // selected.
        mainBarAdapter = new MainBarAdapter(showTag, this.context, this.mainBarList, getTemplateId(), firstFlag, secondFlag);
        this.mainBarRecyclerView.setAdapter(mainBarAdapter);
        // Every bar rebuild also refreshes the red dot for the current category, which shows the
        // loading view again.
        requestRedDot(String.valueOf(homeSelectCourse.getCategoryId()), "8");
        mainBarAdapter.setOnItemClickListener(new MainBarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the tab that is already current does nothing here; otherwise both the
                // bar selection and the content switch to the tapped tab's type.
                if (App.currentTab != Integer.parseInt(MainActivity.this.mainBarList.get(position).getType())) {
                    MainActivity.mainBarAdapter.setSelectedType(Integer.parseInt(MainActivity.this.mainBarList.get(position).getType()));
                    MainActivity.this.showFragment(Integer.parseInt(MainActivity.this.mainBarList.get(position).getType()));
                }
            }

            @Override
            public void onScrollToTop(View view) {
                // Finds home_scrollview inside the current content fragment's view; when that
                // fragment has no such view, nothing scrolls.
                MyScrollView scrollView = MainActivity.this.getSupportFragmentManager().findFragmentById(R.id.main_content_fl).getView().findViewById(R.id.home_scrollview);
                if (scrollView != null) {
                    scrollView.fullScroll(View.FOCUS_UP);
                }
            }
        });
    }

    /**
     * Both adapter flags are false on this path.
     */
    public void initMainBar(int showTag) {
        setupMainBar(showTag, false, false);
    }

    public MainBarAdapter getMainBarAdapter() {
        return mainBarAdapter;
    }

    /**
     * Turns the loaded selection into a visible screen: it picks the tab list for the template,
     * resolves showTag to a tab that exists, builds the bar, chooses the current course and shows
     * the fragment. It ends with any pending deep jump. With no courses it opens exam selection
     * and stops.
     */
    private void setupCourseSelection(int showTag, String courseId) {
        if (homeSelectCourse == null || CollectionUtil.isEmpty(homeSelectCourse.getCourseList())) {
            LogUtil.error("VolleyHttpUtil", "-----------homeSelectCourse is null or homeSelectCourse.getCourseList() is null");
            startActivity(new Intent(this.context, SelectExaminActivity.class));
            return;
        }
        // Templates 1, 3 and 4 use fixed tab lists of title and type; for example, template 1
        // gives types 1, 14 and 6. Any other template uses the server's tab list, which can be
        // null.
        switch (getTemplateId()) {
            case 1:
                this.mainBarList.clear();
                this.mainBarList.add(new MainBarList(R.drawable.main_homebar_selector1, "练习", 1));
                this.mainBarList.add(new MainBarList(R.drawable.main_icon_micro_class_selector, "0元课", 14));
                this.mainBarList.add(new MainBarList(R.drawable.main_mybar_selector1, "我的", 6));
                break;
            case 3:
                this.mainBarList.clear();
                this.mainBarList.add(new MainBarList(R.drawable.main_icon_find_selector, "首页", 1));
                this.mainBarList.add(new MainBarList(R.drawable.main_icon_study_selector, "学习", 15));
                this.mainBarList.add(new MainBarList(R.drawable.main_icon_hot_sale_selector, "热卖", 4));
                this.mainBarList.add(new MainBarList(R.drawable.main_icon_my_selector, "我的", 6));
                break;
            case 4:
                this.mainBarList.clear();
                this.mainBarList.add(new MainBarList(R.drawable.main_homebar_selector3, "首页", 1));
                this.mainBarList.add(new MainBarList(R.drawable.main_icon_attend_class_selector, "上课", 20));
                this.mainBarList.add(new MainBarList(R.drawable.main_icon_tiku_selector, "题库", 19));
                this.mainBarList.add(new MainBarList(R.drawable.main_icon_gan_huo_selector, "发现", 16));
                this.mainBarList.add(new MainBarList(R.drawable.main_mybar_selector3, "我的", 6));
                break;
            default:
                this.mainBarList = homeSelectCourse.getAppTabbarList();
                break;
        }
        // A null tab bar list from the server triggers a new home-course request. After 2 retries
        // it stops with an error toast. retryCount is never reset here, so the limit covers the
        // whole life of this activity. It is counted before the request, which may answer at once
        // from the cached category.
        if (this.mainBarList == null) {
            if (this.retryCount >= 2) {
                showToast(R.string.unknown_error);
                return;
            }
            this.retryCount++;
            requestHomeCourse(1);
            return;
        }
        // This picks the tab to show. A showTag of 1 means "whatever the first bar is". 9528 stays
        // for tab 5. Any other tag must match the type of some bar, or it falls back to the first
        // bar. Example: bars with types 1, 14 and 6 and a showTag of 7 give 1, while a showTag of
        // 14 stays 14.
        if (this.mainBarList.size() > 0) {
            if (showTag == 1) {
                showTag = Integer.parseInt(this.mainBarList.get(0).getType());
            } else if (showTag != 9528) {
                boolean noMatch = false;
                // noMatch is only set when the last index is reached without a match. A match
                // breaks out first, so a matching last bar never sets it. With a single bar that
                // doesn't match, index 0 is also the last index, so it falls back.
                int i = 0;
                while (true) {
                    if (i >= this.mainBarList.size()) {
                        break;
                    } else if (showTag == Integer.parseInt(this.mainBarList.get(i).getType())) {
                        break;
                    } else if (i == this.mainBarList.size() - 1) {
                        noMatch = true;
                    }
                    i++;
                }
                if (noMatch) {
                    showTag = Integer.parseInt(this.mainBarList.get(0).getType());
                }
            }
            initMainBar(showTag);
        } else {
            showToast(R.string.unknown_error);
        }
        // The resolved selection is also published to App, where tabs 11 to 14 read the category
        // id.
        App.getInstance().homeSelectCourse = homeSelectCourse;
        this.courseList = homeSelectCourse.getCourseList();
        // Index 0 unless courseId names a course in the list. Example: with ids "a", "b" and "c",
        // a courseId of "b" gives index 1, while "x", "0" or an empty id gives 0. The list is
        // non-empty, as checked at the start.
        int courseIndex = 0;
        if (!"0".equals(courseId) && !TextUtils.isEmpty(courseId)) {
            for (int i = 0; i < this.courseList.size(); i++) {
                if (courseId.equals(this.courseList.get(i).getId())) {
                    courseIndex = i;
                    break;
                }
            }
        }
        // One chained assignment sets the static field and App's copy to the same course.
        currentCourse = App.getInstance().currentCourse = this.courseList.get(courseIndex);
        // A saved default course overrides the choice when its id is still in the course list; the
        // stored bean itself becomes current, not the list entry. With show tag 9528 the course
        // chosen from courseId is kept.
        String defaultCourse = new AppPreferences(this.context, "user_" + App.getUser(this.context).getUid(), Context.MODE_PRIVATE).getString("default_course", null);
        if (!TextUtils.isEmpty(defaultCourse) && showTag != 9528) {
            HomeSelectCourse.CourseListBean defaultBean = new Gson().fromJson(defaultCourse, HomeSelectCourse.CourseListBean.class);
            Iterator<HomeSelectCourse.CourseListBean> it = homeSelectCourse.getCourseList().iterator();
            while (it.hasNext()) {
                if (it.next().getId().equals(defaultBean.getId())) {
                    App.getInstance().currentCourse = defaultBean;
                    currentCourse = defaultBean;
                    break;
                }
            }
        }
        // Tags 2, 4 to 16, 19 and 20 are shown as they are; 9528 shows tab 5, and any other value,
        // 3 included, shows tab 1. showFragment may still replace the choice with App.jumpTab.
        switch (showTag) {
            case 2:
                showFragment(2);
                break;
            case 4:
                showFragment(4);
                break;
            case 5:
                showFragment(5);
                break;
            case 6:
                showFragment(6);
                break;
            case 7:
                showFragment(7);
                break;
            case 8:
                showFragment(8);
                break;
            case 9:
                showFragment(9);
                break;
            case 10:
                showFragment(10);
                break;
            case 11:
                showFragment(11);
                break;
            case 12:
                showFragment(12);
                break;
            case 13:
                showFragment(13);
                break;
            case 14:
                showFragment(14);
                break;
            case 15:
                showFragment(15);
                break;
            case 16:
                showFragment(16);
                break;
            case 19:
                showFragment(19);
                break;
            case 20:
                showFragment(20);
                break;
            default:
                if (showTag == 9528) {
                    showFragment(5);
                    break;
                }
                showFragment(1);
                break;
        }
        // A pending deep jump runs only after the main fragment has been put in place.
        checkPendingJump();
    }

    /**
     * Runs a stored deep jump once, and only for a logged-in user who is not a visitor. The
     * pending flag is cleared before jumping, so a jump that reopens this screen does not repeat
     * it. A null jump parameter leaves the flag set.
     */
    private void checkPendingJump() {
        if (AppStateManager.getInstance().hasPendingJump(this) && new AppPreferences(this.context, null, Context.MODE_PRIVATE).getBoolean("login_state", false) && !App.isVisitor) {
            JumpParam jp = AppStateManager.getInstance().getPendingJumpParam(this.context);
            if (jp != null) {
                AppStateManager.getInstance().setPendingJump(this.context, false);
                PageJumper.getInstance().jump(this.context, jp);
            }
        }
    }

    /**
     * A course id of "0" makes setupCourseSelection start from the first course.
     */
    private void setupDefaultCourseSelection(int showTag) {
        setupCourseSelection(showTag, "0");
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 1824:
                // A message without a payload is ignored. A payload is cached as JSON in the
                // global preferences, where requestHomeCourse reads it, before course setup runs.
                if (msg.obj != null) {
                    homeSelectCourse = (HomeSelectCourse) msg.obj;
                    AppPreferences.Editor editor = new AppPreferences(this.context, null, Context.MODE_PRIVATE).edit();
                    editor.putString("App_category", new Gson().toJson(homeSelectCourse));
                    editor.apply();
                    // Uses the tab that requestHomeCourse remembered and the intent's courseId,
                    // then clears the remembered tab so later category messages fall back to tab
                    // 1.
                    if (this.pendingShowTag != -1) {
                        setupCourseSelection(this.pendingShowTag, this.courseId);
                        this.pendingShowTag = -1;
                        return;
                    }
                    setupDefaultCourseSelection(1);
                    return;
                }
                return;
            // Every other message goes to BaseActivity.
            default:
                super.handleMessage(msg);
                return;
        }
    }

    /**
     * One-shot gate for ads per page title. Unknown titles get false. A known title returns its
     * stored flag and is switched to false, so the first request for a title passes and the next
     * ones are blocked until App.resetAdStates re-enables every title.
     */
    public static boolean isTabEnabled(String adTitle) {
        if (!tabStates.containsKey(adTitle)) {
            return false;
        }
        if (App.resetAdStates) {
            // put on an existing key only replaces its value, so it does not change the map's
            // structure and iterating keySet here does not throw ConcurrentModificationException.
            for (String title : tabStates.keySet()) {
                tabStates.put(title, true);
            }
            App.resetAdStates = false;
        }
        for (String title : tabStates.keySet()) {
            if (title.equals(adTitle)) {
                boolean enable = tabStates.get(title);
                tabStates.put(title, false);
                return enable;
            }
        }
        return false;
    }

    /**
     * Fetches ads for a page and shows them in an AdDialog on the given context; being static, it
     * needs no instance of this activity. The page title works both as the gate key and as the
     * request tag. When App.adChanged is set, the request goes out with isChange "1", clears that
     * flag and skips the gate, so that title's one-shot flag is not used up.
     */
    public static void requestAdList(String type, String categoryId, String courseId, String version, String pageType, final Context context) {
        final String adTitle = PageTypeUtil.getPageTitle(pageType);
        HashMap<String, String> paramsMap = new HashMap<>(16);
        paramsMap.put("type", type);
        paramsMap.put("market", App.market);
        paramsMap.put("categoryid", categoryId);
        paramsMap.put("courseid", courseId);
        paramsMap.put("uid", App.getUser(context).getUid());
        paramsMap.put("version", version);
        paramsMap.put("pageType", pageType);
        if (App.adChanged) {
            paramsMap.put("isChange", "1");
            App.adChanged = false;
        } else if (!isTabEnabled(adTitle)) {
            return;
        } else {
            paramsMap.put("isChange", "0");
        }
        HttpUtil.request(context, adTitle, App.baseUrl + "/userInfo/getAdList",
                "【首页】获取广告列表", paramsMap,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("errcode") == 0) {
                                ADMData admData = new Gson().fromJson(response, ADMData.class);
                                // An empty ad list shows nothing.
                                if (admData != null && admData.getList().size() > 0) {
                                    MainActivity.showAdDialog(admData.getList(), context);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Failures only show a toast through the passed context; nothing is
                        // retried.
                        Toast toast = CustomToast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                });
    }

    /**
     * Reports one ad event with the ad id, event name and page type, using adTitle as the request
     * tag. The errcode is read but not acted on; failures only show a toast.
     */
    public static void recordAdEvent(String id, String event, String pageType, final Context context, String adTitle) {
        HashMap<String, String> paramsMap = new HashMap<>(16);
        paramsMap.put("market", App.market);
        paramsMap.put("uid", App.getUser(context).getUid());
        paramsMap.put("id", id);
        paramsMap.put("event", event);
        paramsMap.put("pageType", pageType);
        HttpUtil.request(context, adTitle, App.baseUrl + "/userInfo/addAdRecord",
                "添加广告记录", paramsMap,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            new JSONObject(response).optInt("errcode");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast toast = CustomToast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                });
    }

    /**
     * Marks the screen active and applies a tab jump stored on App while this screen was away. The
     * value 9527 sends the jump through requestClassTabbar when a class category is present, and
     * that callback clears it. 9528 is left for onNewIntent and showFragment. Any other value
     * opens that tab, and the jump is cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        if (App.jumpTab != -1) {
            if (App.jumpTab == 9527) {
                if (App.jumpClass != null && App.jumpClass.getCategoryId() != null) {
                    requestClassTabbar(App.jumpClass.getCategoryId());
                }
            } else if (App.jumpTab != 9528) {
                // showFragment itself rebuilds the bar with this tab selected and clears
                // App.jumpTab, so the reset after it only repeats that.
                showFragment(App.jumpTab);
                App.jumpTab = -1;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Must run before anything touches the bar, the content area or the static menu and offline
     * views; onCreate calls it on both paths first. Only the two fixed bar layouts get this
     * activity as click listener.
     */
    private void initViews() {
        mainMenu = findViewById(R.id.main_menu);
        this.mainBarRecyclerView = findViewById(R.id.mainbar_rv);
        this.contentLayout = findViewById(R.id.main_content_fl);
        offlineLayout = findViewById(R.id.offline_ll);
        this.homeBarLayout = findViewById(R.id.main_homebar_ll);
        this.myBarLayout = findViewById(R.id.main_mybar_ll);
        this.homeBarLayout.setOnClickListener(this);
        this.myBarLayout.setOnClickListener(this);
    }

    /**
     * Replaces the content area with a new fragment for the tab type menu and records it in
     * App.currentTab. A set App.jumpTab overrides menu, and 9528 maps to tab 5. Type 3 opens
     * FreeCollarActivity instead and leaves currentTab unchanged; an unknown type changes nothing
     * but still commits an empty transaction.
     */
    public void showFragment(int menu) {
        if (App.jumpTab != -1) {
            menu = App.jumpTab;
        }
        if (App.jumpTab == 9528) {
            menu = 5;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Shared by the title searches for tabs 4 and 10.
        int index = 0;
        switch (menu) {
            case 1:
                App.currentTab = 1;
                Bundle homeBundle = new Bundle();
                // The home fragments receive the current course as JSON; with no current course
                // this is JSON null.
                homeBundle.putString("courseListBean", new Gson().toJson(currentCourse));
                // The home fragment depends on the template: 1, 3, 4, and a default for all
                // others.
                if (getTemplateId() == 1) {
                    this.moduleHomeFragment = new ModuleHomeFragment1();
                    this.moduleHomeFragment.setArguments(homeBundle);
                    // transaction.replace runs first because it is an argument, so the replacement
                    // happens whether or not the analytics call records it; the same holds for
                    // every case below.
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, this.moduleHomeFragment, transaction.replace(R.id.main_content_fl, this.moduleHomeFragment));
                } else if (getTemplateId() == 3) {
                    FindFragment findFragment = new FindFragment();
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, findFragment, transaction.replace(R.id.main_content_fl, findFragment));
                } else if (getTemplateId() == 4) {
                    HomeFragmentTwo homeFragmentTwo = new HomeFragmentTwo();
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, homeFragmentTwo, transaction.replace(R.id.main_content_fl, homeFragmentTwo));
                } else {
                    homeFragment = new HomeFragment();
                    homeFragment.setArguments(homeBundle);
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, homeFragment, transaction.replace(R.id.main_content_fl, homeFragment));
                }
                // In offline mode the fixed bar views are highlighted here, because no recycler
                // bar adapter exists.
                if (App.offlineMode) {
                    setSelectedTab(R.id.main_homebar_ll, R.id.main_homebar_iv, R.id.main_homebar_tv);
                }
                break;
            case 2:
                App.currentTab = 2;
                classFragment = new ClassFragment();
                Bundle classBundle = new Bundle();
                // The isClass flag comes from the intent that started this activity, default 0.
                classBundle.putInt("isClass", getIntent().getIntExtra("isClass", 0));
                classFragment.setArguments(classBundle);
                VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, classFragment, transaction.replace(R.id.main_content_fl, classFragment));
                break;
            case 3:
                startActivity(new Intent(this, FreeCollarActivity.class).putExtra("categoryId", homeSelectCourse.getCategoryId()));
                break;
            case 4:
                App.currentTab = 4;
                Bundle buyBundle = new Bundle();
                // A jump course id is used once: it goes into the arguments and is reset to -1.
                if (App.jumpCourseId != -1) {
                    buyBundle.putInt("courseId", App.jumpCourseId);
                    App.jumpCourseId = -1;
                }
                // The title defaults to "购买" unless a tab of type 4 exists, whose title then wins;
                // for example, tabs of types 1, 4 and 6 give the title of the type-4 tab.
                String buyTitle = "购买";
                if (this.mainBarList != null && this.mainBarList.size() > 0) {
                    while (true) {
                        if (index >= this.mainBarList.size()) {
                            break;
                        } else if (String.valueOf(4).equals(this.mainBarList.get(index).getType())) {
                            buyTitle = this.mainBarList.get(index).getTitle();
                            break;
                        } else {
                            index++;
                        }
                    }
                }
                buyBundle.putString("title", buyTitle);
                if (getTemplateId() == 1) {
                    this.featuredCourseOneFragment = new FeaturedCourseOneFragment();
                    this.featuredCourseOneFragment.setArguments(buyBundle);
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, this.featuredCourseOneFragment, transaction.replace(R.id.main_content_fl, this.featuredCourseOneFragment));
                    break;
                } else if (getTemplateId() == 3) {
                    FeaturedCourseTowFragment buyTowFragment = new FeaturedCourseTowFragment();
                    buyTowFragment.setArguments(buyBundle);
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, buyTowFragment, transaction.replace(R.id.main_content_fl, buyTowFragment));
                    break;
                } else {
                    this.featuredCourseFragment = new FeaturedCourseFragment();
                    this.featuredCourseFragment.setArguments(buyBundle);
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, this.featuredCourseFragment, transaction.replace(R.id.main_content_fl, this.featuredCourseFragment));
                    break;
                }
            // Every branch of tab 4 ends in break, so control never falls through into this case.
            case 5:
                App.currentTab = 5;
                myClassFragment = new MyClassFragment();
                VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, myClassFragment, transaction.replace(R.id.main_content_fl, myClassFragment));
                break;
            case 6:
                App.currentTab = 6;
                if (getTemplateId() == 1) {
                    this.mineFragment = new MineFragment();
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, this.mineFragment, transaction.replace(R.id.main_content_fl, this.mineFragment));
                } else if (getTemplateId() == 3) {
                    MTowMineFragment mTowMineFragment = new MTowMineFragment();
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, mTowMineFragment, transaction.replace(R.id.main_content_fl, mTowMineFragment));
                } else if (getTemplateId() == 4) {
                    MyBKTKFragment myBKTKFragment = new MyBKTKFragment();
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, myBKTKFragment, transaction.replace(R.id.main_content_fl, myBKTKFragment));
                } else if (isBkClassroom()) {
                    this.bkktMyFragment = new BkktMyFragment();
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, this.bkktMyFragment, transaction.replace(R.id.main_content_fl, this.bkktMyFragment));
                } else {
                    this.myFragment = new MyFragment();
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, this.myFragment, transaction.replace(R.id.main_content_fl, this.myFragment));
                }
                if (App.offlineMode) {
                    setSelectedTab(R.id.main_mybar_ll, R.id.main_mybar_iv, R.id.main_mybar_tv);
                }
                break;
            case 7:
                App.currentTab = 7;
                LiveFragmentNew liveFragmentNew = new LiveFragmentNew();
                VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, liveFragmentNew, transaction.replace(R.id.main_content_fl, liveFragmentNew));
                break;
            case 8:
                App.currentTab = 8;
                MyQuestionsFragment questionsFragment = MyQuestionsFragment.newInstance(false);
                VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, questionsFragment, transaction.replace(R.id.main_content_fl, questionsFragment));
                break;
            case 9:
                App.currentTab = 9;
                PublicClassFragment fragment = new PublicClassFragment();
                VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, fragment, transaction.replace(R.id.main_content_fl, fragment));
                break;
            case 10:
                App.currentTab = 10;
                Bundle saleBundle = new Bundle();
                if (App.jumpCourseId != -1) {
                    saleBundle.putInt("courseId", App.jumpCourseId);
                    App.jumpCourseId = -1;
                }
                // Like tab 4, the title is taken from the tab of type 4.
                String tabbarTitle = "购买";
                if (this.mainBarList != null && this.mainBarList.size() > 0) {
                    while (true) {
                        if (index >= this.mainBarList.size()) {
                            break;
                        } else if (String.valueOf(4).equals(this.mainBarList.get(index).getType())) {
                            tabbarTitle = this.mainBarList.get(index).getTitle();
                            break;
                        } else {
                            index++;
                        }
                    }
                }
                saleBundle.putString("title", tabbarTitle);
                if (getTemplateId() == 1) {
                    this.featuredCourseOneFragment = new FeaturedCourseOneFragment();
                    this.featuredCourseOneFragment.setArguments(saleBundle);
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, this.featuredCourseOneFragment, transaction.replace(R.id.main_content_fl, this.featuredCourseOneFragment));
                    break;
                } else if (getTemplateId() == 3) {
                    FeaturedCourseTowFragment featuredCourseTowFragment = new FeaturedCourseTowFragment();
                    featuredCourseTowFragment.setArguments(saleBundle);
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, featuredCourseTowFragment, transaction.replace(R.id.main_content_fl, featuredCourseTowFragment));
                    break;
                } else {
                    this.featuredCourseFragment = new FeaturedCourseFragment();
                    this.featuredCourseFragment.setArguments(saleBundle);
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, this.featuredCourseFragment, transaction.replace(R.id.main_content_fl, this.featuredCourseFragment));
                    break;
                }
            case 11:
                App.currentTab = 11;
                Bundle videoBundle = new Bundle();
                // Unlike tabs 4 and 10, the jump course id is passed as it is, -1 included, and is
                // not reset.
                videoBundle.putInt("courseId", App.jumpCourseId);
                // The category comes from App's copy of the selection, which setupCourseSelection
                // keeps equal to the static one.
                videoBundle.putString("categoryId", String.valueOf(App.getInstance().homeSelectCourse.getCategoryId()));
                HomeVideoModuleFragment videoModuleFragment = new HomeVideoModuleFragment();
                videoModuleFragment.setArguments(videoBundle);
                VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, videoModuleFragment, transaction.replace(R.id.main_content_fl, videoModuleFragment));
                break;
            case 12:
                App.currentTab = 12;
                Bundle questionBankBundle = new Bundle();
                questionBankBundle.putInt("courseId", App.jumpCourseId);
                questionBankBundle.putString("categoryId", String.valueOf(App.getInstance().homeSelectCourse.getCategoryId()));
                QuestionBankCourseFragment questionBankCourseFragment = new QuestionBankCourseFragment();
                questionBankCourseFragment.setArguments(questionBankBundle);
                VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, questionBankCourseFragment, transaction.replace(R.id.main_content_fl, questionBankCourseFragment));
                break;
            case 13:
                App.currentTab = 13;
                Bundle liveBundle = new Bundle();
                liveBundle.putString("categoryId", String.valueOf(App.getInstance().homeSelectCourse.getCategoryId()));
                HomeLiveModuleFragment liveModuleFragment = new HomeLiveModuleFragment();
                liveModuleFragment.setArguments(liveBundle);
                VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, liveModuleFragment, transaction.replace(R.id.main_content_fl, liveModuleFragment));
                break;
            case 14:
                App.currentTab = 14;
                Bundle microClassBundle = new Bundle();
                microClassBundle.putString("categoryId", String.valueOf(App.getInstance().homeSelectCourse.getCategoryId()));
                HomeMicroClassFragment microClassFragment = new HomeMicroClassFragment();
                microClassFragment.setArguments(microClassBundle);
                VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, microClassFragment, transaction.replace(R.id.main_content_fl, microClassFragment));
                break;
            case 15:
                App.currentTab = 15;
                StudyFragment studyFragment = new StudyFragment();
                VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, studyFragment, transaction.replace(R.id.main_content_fl, studyFragment));
                break;
            case 16:
                App.currentTab = 16;
                DiscoverFragment discoverFragment = new DiscoverFragment();
                VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, discoverFragment, transaction.replace(R.id.main_content_fl, discoverFragment));
                break;
            case 19:
                App.currentTab = 19;
                QuestionBankFragment questionBankFragment = new QuestionBankFragment();
                VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, questionBankFragment, transaction.replace(R.id.main_content_fl, questionBankFragment));
                break;
            case 20:
                App.currentTab = 20;
                AttendClassFragment attendClassFragment = new AttendClassFragment();
                VdsAgent.onFragmentTransactionReplace(transaction, R.id.main_content_fl, attendClassFragment, transaction.replace(R.id.main_content_fl, attendClassFragment));
                break;
            default:
                break;
        }
        // The commit is carried out later by the fragment manager, so the new fragment is not
        // attached yet when this method returns.
        transaction.commit();
        // After a jump, the bar is rebuilt with the jump value as selected type and the jump is
        // cleared so it applies once. Example: jumpTab 9528 shows tab 5 and hands 9528 to the
        // adapter.
        if (App.jumpTab != -1) {
            initMainBar(App.jumpTab);
            App.jumpTab = -1;
        }
    }

    /**
     * Moves the selected state from the previously highlighted bar, icon and title to the views
     * with the given ids; all three ids must exist in the layout, or the select calls fail on
     * null.
     */
    public void setSelectedTab(int barId, int iconId, int titleId) {
        if (this.selectedBar != null) {
            this.selectedBar.setSelected(false);
        }
        if (this.selectedIcon != null) {
            this.selectedIcon.setSelected(false);
        }
        if (this.selectedTitle != null) {
            this.selectedTitle.setSelected(false);
        }
        this.selectedBar = findViewById(barId);
        this.selectedIcon = findViewById(iconId);
        this.selectedTitle = findViewById(titleId);
        this.selectedBar.setSelected(true);
        this.selectedIcon.setSelected(true);
        this.selectedTitle.setSelected(true);
    }

    /**
     * Only the fixed offline bar layouts are wired to this: home opens tab 1, mine opens tab 6.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.main_homebar_ll:
                showFragment(1);
                return;
            case R.id.main_mybar_ll:
                showFragment(6);
                return;
            default:
                return;
        }
    }

    /**
     * Exit needs two presses within 2000 ms. Example: a press at 0 ms shows the hint and records
     * the time, a press at 1500 ms exits, and a press at 2500 ms shows the hint again. On exit,
     * app state is saved through AppStateManager before the video SDK is released and the app
     * exits.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
            CustomToast toast = CustomToast.create(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            this.lastBackPressTime = System.currentTimeMillis();
            return;
        }
        AppStateManager.getInstance().onExit(this.context);
        super.onBackPressed();
        VodSite.release();
        App.exit();
        finish();
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    /**
     * A null or empty list or a null context shows nothing.
     */
    public static void showAdDialog(List<ADMData.ListBean> list, Context context) {
        if (list != null && list.size() > 0 && context != null) {
            AdDialog adDialog = new AdDialog(context, list);
            adDialog.show();
            VdsAgent.showDialog(adDialog);
        }
    }

    /**
     * Shows a full-width, centered prompt that the user cannot cancel by back or outside touch.
     * Before showing, it brings homeFragment in line with the real notification permission.
     * Example: permission off and stored "1" reports "0"; permission on and stored "0" reports
     * "1"; an empty stored value with permission on reports nothing. homeFragment must exist
     * whenever one of these reports is made.
     */
    public void showNoticeDialog() {
        final Dialog dialog = new Dialog(this.context, R.style.dialog_style);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            // Android requires requestWindowFeature before any content is set, which here happens
            // only at setContentView below.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.layout_notification_msg, null);
        dialogView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button only dismisses the prompt and tells AppStateManager it was
                // closed.
                onNoticeCloseClick(dialog, view);
            }
        });
        View btnGo = dialogView.findViewById(R.id.btn_go);
        btnGo.setSelected(true);
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The go button dismisses the prompt and opens the system notification settings.
                onNoticeGoClick(dialog, view);
            }
        });
        AppPreferences preferences = new AppPreferences(this.context, null, Context.MODE_PRIVATE);
        String isOpenNoticeAuthority = preferences.getString("isOpenNoticeAuthority", "");
        if (!isNotificationEnabled(this) || TextUtils.isEmpty(isOpenNoticeAuthority)) {
            if ("1".equals(isOpenNoticeAuthority)) {
                homeFragment.setNoticeAuthority("0");
            }
        } else if ("0".equals(isOpenNoticeAuthority)) {
            homeFragment.setNoticeAuthority("1");
        }
        dialog.setContentView(dialogView);
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    private void onNoticeCloseClick(Dialog dialog, View view) {
        VdsAgent.lambdaOnClick(view);
        dialog.dismiss();
        AppStateManager.getInstance().onNoticeClosed(this.context);
    }

    /**
     * The settings intent depends on the Android version: Android 8 and above get the app package
     * as the documented extra; Android 5 to 7 get the "app_package" and "app_uid" extras; older
     * versions open the app details page by package URI. FLAG_ACTIVITY_NEW_TASK is set on every
     * path.
     */
    private void onNoticeGoClick(Dialog dialog, View view) {
        VdsAgent.lambdaOnClick(view);
        dialog.dismiss();
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Any exception from the compat check counts as notifications disabled.
     */
    public boolean isNotificationEnabled(Context context) {
        boolean flag = false;
        try {
            flag = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * When no selection exists, this creates an empty one with template 0 and keeps it. From then
     * on homeSelectCourse is not null, so a later null check cannot tell that data is missing.
     */
    public static int getTemplateId() {
        if (homeSelectCourse == null) {
            homeSelectCourse = new HomeSelectCourse();
            homeSelectCourse.setTemplateId(0);
        }
        return homeSelectCourse.getTemplateId();
    }

    /**
     * showFragment uses this to choose BkktMyFragment for tab 6 when the template is not 1, 3 or
     * 4.
     */
    public static boolean isBkClassroom() {
        // The application id is fixed per build, so for this build the result is always false.
        return BuildConfig.APPLICATION_ID.equals("com.bkclassroom");
    }

    // Whether this build's package is one of the first group of app variants
    public static boolean isPackageGroupOne() {
        // The hash code only narrows the application id to one candidate; equals confirms it,
        // because different strings can share a hash. A match gives an index from 0 to 16, and
        // anything else gives -1.
        int hashCode = BuildConfig.APPLICATION_ID.hashCode();
        boolean result = true;
        int index;
        switch (hashCode) {
            case -2045794162:
                if (BuildConfig.APPLICATION_ID.equals("com.bkquestionbank_institute")) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case -1698152859:
                if (BuildConfig.APPLICATION_ID.equals("com.prisavan_health")) {
                    index = 15;
                    break;
                }
                index = -1;
                break;
            case -1648764078:
                if (BuildConfig.APPLICATION_ID.equals("cn.bkw_securities")) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            case -1416127460:
                if (BuildConfig.APPLICATION_ID.equals("cn.bkw_futures")) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case -709404512:
                if (BuildConfig.APPLICATION_ID.equals("cn.bkw_cpa")) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case -516747088:
                if (BuildConfig.APPLICATION_ID.equals("cn.bkw_bank")) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case -516608711:
                if (BuildConfig.APPLICATION_ID.equals("cn.bkw_fund")) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case -247549860:
                if (BuildConfig.APPLICATION_ID.equals("cn.bkw_middle_accounts")) {
                    index = 10;
                    break;
                }
                index = -1;
                break;
            case -66291269:
                if (BuildConfig.APPLICATION_ID.equals("com.bkquestionbank_bankrecruit")) {
                    index = 8;
                    break;
                }
                index = -1;
                break;
            case 215060538:
                if (BuildConfig.APPLICATION_ID.equals("cn.bkw_middle_economists")) {
                    index = 11;
                    break;
                }
                index = -1;
                break;
            case 292143441:
                if (BuildConfig.APPLICATION_ID.equals("com.bkquestionbank_secondfire")) {
                    index = 16;
                    break;
                }
                index = -1;
                break;
            case 384680648:
                if (BuildConfig.APPLICATION_ID.equals("cn.bkw_fire_control")) {
                    index = 13;
                    break;
                }
                index = -1;
                break;
            case 580204689:
                if (BuildConfig.APPLICATION_ID.equals("cn.manufacturing_cost")) {
                    index = 14;
                    break;
                }
                index = -1;
                break;
            case 607275055:
                if (BuildConfig.APPLICATION_ID.equals("cn.bkw_builderstw")) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 1130786780:
                if (BuildConfig.APPLICATION_ID.equals("cn.bkw_Junior_accountant")) {
                    index = 12;
                    break;
                }
                index = -1;
                break;
            case 1552421006:
                if (BuildConfig.APPLICATION_ID.equals("com.bkquestionbank_abuilding")) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case 1945961627:
                if (BuildConfig.APPLICATION_ID.equals("com.bkquestionbank_teacher")) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // Indexes 0 to 16 keep the result true, so the method is true exactly for the 17
        // application ids listed above, and -1 makes it false.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    // Whether this build's package is one of the second group of app variants
    public static boolean isPackageGroupTwo() {
        // Same lookup as the first group: hash first, then equals, giving an index from 0 to 14 or
        // -1.
        int hashCode = BuildConfig.APPLICATION_ID.hashCode();
        boolean result = true;
        int index;
        switch (hashCode) {
            case -1890140424:
                if (BuildConfig.APPLICATION_ID.equals("com.cloudquestionbank_junioraccountant")) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case -1449644179:
                if (BuildConfig.APPLICATION_ID.equals("com.cloudquestionbank_bankrecruit")) {
                    index = 10;
                    break;
                }
                index = -1;
                break;
            case -1333979145:
                if (BuildConfig.APPLICATION_ID.equals("com.cloudquestionbank_meconomist")) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case -1243886283:
                if (BuildConfig.APPLICATION_ID.equals("com.cloudquestionbank_security")) {
                    index = 11;
                    break;
                }
                index = -1;
                break;
            case -1225653490:
                if (BuildConfig.APPLICATION_ID.equals("com.cloudquestionbank_erjian")) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case -1152036463:
                if (BuildConfig.APPLICATION_ID.equals("com.cloudquestionbank_health")) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case -290961235:
                if (BuildConfig.APPLICATION_ID.equals("com.cloudquestionbank_maccounting")) {
                    index = 12;
                    break;
                }
                index = -1;
                break;
            case 76122816:
                if (BuildConfig.APPLICATION_ID.equals("com.cloudquestionbank_abuilding")) {
                    index = 8;
                    break;
                }
                index = -1;
                break;
            case 430866821:
                if (BuildConfig.APPLICATION_ID.equals("com.cloudquestionbank_registaccountant")) {
                    index = 13;
                    break;
                }
                index = -1;
                break;
            case 465576607:
                if (BuildConfig.APPLICATION_ID.equals("cn.yutk_fire")) {
                    index = 14;
                    break;
                }
                index = -1;
                break;
            case 706437965:
                if (BuildConfig.APPLICATION_ID.equals("com.cloudquestionbank_teacher")) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case 722640561:
                if (BuildConfig.APPLICATION_ID.equals("com.cloudquestionbank_bank")) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            case 722778938:
                if (BuildConfig.APPLICATION_ID.equals("com.cloudquestionbank_fund")) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 772874944:
                if (BuildConfig.APPLICATION_ID.equals("com.cloudquestionbank_institute")) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case 1642447483:
                if (BuildConfig.APPLICATION_ID.equals("com.cloudquestionbank_futures")) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // True exactly for the 15 application ids listed above.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    // Whether this build's package is one of the third group of app variants
    public static boolean isPackageGroupThree() {
        // Same lookup again for the third group: an index from 0 to 14 on a confirmed match, -1
        // otherwise.
        int hashCode = BuildConfig.APPLICATION_ID.hashCode();
        boolean result = true;
        int index;
        switch (hashCode) {
            case -1372299591:
                if (BuildConfig.APPLICATION_ID.equals("com.tfking_teacher")) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case -436290073:
                if (BuildConfig.APPLICATION_ID.equals("com.tfking_futures")) {
                    index = 13;
                    break;
                }
                index = -1;
                break;
            case 89088423:
                if (BuildConfig.APPLICATION_ID.equals("com.tfking_securities")) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case 128931083:
                if (BuildConfig.APPLICATION_ID.equals("com.tfking_meconomist")) {
                    index = 8;
                    break;
                }
                index = -1;
                break;
            case 265876268:
                if (BuildConfig.APPLICATION_ID.equals("com.tfking_institute")) {
                    index = 12;
                    break;
                }
                index = -1;
                break;
            case 287718233:
                if (BuildConfig.APPLICATION_ID.equals("com.prisavan_abuildingtfw")) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 925097228:
                if (BuildConfig.APPLICATION_ID.equals("com.tfking_junioraccountant")) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 950899929:
                if (BuildConfig.APPLICATION_ID.equals("com.tfking_bankrecruit")) {
                    index = 14;
                    break;
                }
                index = -1;
                break;
            case 1062595106:
                if (BuildConfig.APPLICATION_ID.equals("com.tfking_erjian")) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case 1136212133:
                if (BuildConfig.APPLICATION_ID.equals("com.tfking_health")) {
                    index = 10;
                    break;
                }
                index = -1;
                break;
            case 1707843660:
                if (BuildConfig.APPLICATION_ID.equals("com.prisavan_registaccountanttfw")) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 1873623749:
                if (BuildConfig.APPLICATION_ID.equals("com.tfking_bank")) {
                    index = 11;
                    break;
                }
                index = -1;
                break;
            case 1873762126:
                if (BuildConfig.APPLICATION_ID.equals("com.tfking_fund")) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case 2109582873:
                if (BuildConfig.APPLICATION_ID.equals("com.tfking_maccounting")) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            case 2111807165:
                if (BuildConfig.APPLICATION_ID.equals("com.cqwgquestionbank_firetfw")) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // True exactly for the 15 application ids listed above.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    // Builds that show one boot ad per launch: the same set that the ad screen's custom text lists
    public static boolean shouldShowSingleBootAd() {
        return isPackageGroupOne() || isPackageGroupTwo() || isPackageGroupThree();
    }

    /**
     * Returns false on every call; no build is treated as blocked.
     */
    public static boolean isPackageBlocked() {
        return false;
    }

    /**
     * Sends the analytics binding data: device uuid, uid, package, market, a visitor flag of "1"
     * or "0" and the fixed platform "2". The success body is ignored, and failures go to
     * BaseActivity's onRequestError.
     */
    private void addGioMessage() {
        HashMap<String, String> map = new HashMap<>(8);
        map.put("phone_uuid", App.getPhoneUuid(this.context));
        map.put("userid", App.getUser(this.context).getUid());
        map.put("package_name", BuildConfig.APPLICATION_ID);
        map.put("market", App.market);
        map.put("is_visitor", App.isVisitor ? "1" : "0");
        map.put("platform", "2");
        HttpUtil.request(this.context, this.requestTag, App.baseUrl + "/index/addGIOMsg", "添加gio绑定信息", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response is not used
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onRequestError();
            }
        });
    }
}
