/*
 * Shows the launch screen's boot advertisements in a swipeable banner pager with a five-second
 * "skip" countdown, then starts the screen named by the "act" intent extra and finishes itself.
 * initViews reads login state and the stored rotation index, parses the ad list from the "banner"
 * extra in readIntentExtras, and sets up the pager, its dots and the click, touch and page
 * listeners. Three timers share the main thread: countdownHandler ticks the skip label,
 * autoScrollTask advances the pager every two seconds, and touch events pause and restart it. The
 * skip button, an ad tap, the countdown's end, onResume and an empty ad list can each call
 * navigateToTarget, and hasJumped makes only the first call start an activity.
 */
package com.prisavan.loginandregister;

import adapter.BannerPagerAdapter;
import converter.BannerConverter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prisavan.App;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.SelectExaminActivity;
import com.prisavan.activities.SelectExaminTwoActivity;
import com.prisavan.activities.SelectSubjectActivity;
import com.prisavan.activities.BaseActivity;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.ViewPagerBanner;
import com.prisavan.utils.ViewClickListener;
import com.prisavan.utils.AppPreferences;
import com.prisavan.utils.PageJumper;
import com.prisavan.view.RootAdsViewPager;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tfking_futures.BuildConfig;
import com.tfking_futures.R;

import java.util.Calendar;

public class AdvertisementOneActivity extends BaseActivity {
    /**
     * 页面跳转
     */
    private Activity targetActivity;
    /**
     * Read from the "login_state" preference; when false, tapping an ad only moves on to the
     * target screen and opens nothing.
     */
    private boolean loggedIn;
    private HomeSelectCourse selectedCourse;
    /**
     * Filled at the end of readIntentExtras from the per-user "default_course" preference, or else
     * from the first course of the stored "App_category".
     */
    private String courseId = "";
    private AppPreferences prefs;
    private Context context;
    /**
     * 广告数据
     * 轮播图
     */
    private BannerPagerAdapter bannerAdapter;
    /**
     * Parsed from the "banner" extra; when a single boot ad is chosen, readIntentExtras cuts the
     * list down to one entry.
     */
    private ADMData adData = null;
    /**
     * 页数指示器
     */
    private LinearLayout pageIndicator;
    /**
     * 广告主页面
     */
    private RootAdsViewPager adsPager;
    /**
     * 倒计时
     */
    private int countdown = 5;
    /**
     * 倒计时结束后是否自动跳转
     */
    private boolean autoJumpEnabled = true;
    /**
     * Set just before startActivity so that later calls from the countdown, skip button, ad tap or
     * onResume return early.
     */
    private boolean hasJumped = false;
    private boolean isTouching = false;
    /**
     * 自动滚动页面
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 判断是1 2 3 哪个广告
     */
    private int bootAdPosition;
    /**
     * Created in initViews before readIntentExtras runs, because readIntentExtras writes the next
     * rotation index through it.
     */
    private AppPreferences.Editor prefsEditor;
    /**
     * 跳过button
     */
    private TextView jumpButton;
    /**
     * 默认广告与定制广告视图
     * 获取标题和内容
     */
    private View defaultAd;
    private View fireControlAd;
    private TextView titleView;
    private TextView contentView;
    /**
     * 点击事件
     */
    private ViewClickListener jumpClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.id_jump:
                    // Logs event code "3" against the first ad in the list, then clears
                    // autoJumpEnabled so that the countdown's last tick and onResume take the
                    // manual path.
                    MainActivity.recordAdEvent(adData.getList().get(0).getId(),"3","", context,getClass().getSimpleName());
                    autoJumpEnabled = false;
                    navigateToTarget();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        // context is the field inherited from BaseActivity; the preferences, the event logging and
        // the page jumps all use it.
        context = super.context;
        initViews();
    }

    /**
     * The order matters: the pager and indicator must be found and prefsEditor created before
     * readIntentExtras, which may hide the indicator, lock scrolling and save the rotation index.
     */
    private void initViews() {
        prefs = new AppPreferences(context, null, Context.MODE_PRIVATE);
        // 获取登录状态
        loggedIn = prefs.getBoolean("login_state", false);
        bootAdPosition = prefs.getInt("CurBootAdPosition", 0);
        prefsEditor = prefs.edit();
        /**
         * 轮播图
         */
        bannerAdapter = new BannerPagerAdapter();
        pageIndicator = findViewById(R.id.root_ad_pager_indicator);
        adsPager = findViewById(R.id.root_ad_pager);
        /**
         * 读取意图参数
         * 获取广告数据
         */
        readIntentExtras();

        /**
         * 显示广告轮播，无广告时直接跳转
         */
        if (App.bootAdEnabled) {
            // readIntentExtras has already called navigateToTarget for an empty list, so this
            // branch's call is a no-op because hasJumped is set.
            if (adData != null && adData.getList().size() > 0) {
                App.bootAdShowing = true;
                adsPager.setAdapter(bannerAdapter);
                bannerAdapter.setBanners(adData.getList());
                /**
                 * 页数指示器小圆点
                 */
                addIndicatorDots();
                /**
                 * 无限滚动
                 * 第一页
                 */
                if (adData != null && adData.getList().size() > 1) {
                    // The start page is the largest multiple of the list size at or below
                    // Integer.MAX_VALUE / 2, so position % size is 0 and the first ad shows with
                    // room to swipe both ways. For example, 4 ads: 1073741823 % 4 is 3, so the
                    // loop stops at 1073741820.
                    int size = Integer.MAX_VALUE / 2;
                    for (int i = size; i > adData.getList().size(); i--) {
                        if (i % adData.getList().size() == 0) {
                            adsPager.setCurrentItem(i);
                            break;
                        }
                    }
                } else {
                    adsPager.setCurrentItem(0);
                }
            } else {
                navigateToTarget();
            }
        } else {
            navigateToTarget();
        }
        /**
         * 设置条目点击监听事件
         */
        adsPager.setOnRootAdsPagerItemClickListener(new RootAdsViewPager.OnPagerItemClickListener() {
            /**
             * 点击事件
             * @param position
             */
            @Override
            public void onItemClick(int position) {
                // 获取正常的索引, 去除轮播图的位置
                int pos = position % adData.getList().size();
                autoJumpEnabled = false;
                if (!loggedIn) {
                    navigateToTarget();
                } else {
                    if (adData == null || adData.getList().size() <= 0) {
                        return;
                    }
                    ADMData.ListBean listBean = adData.getList().get(pos);
                    if (listBean != null) {
                        // Logs event code "2" for the tapped ad, then turns the item into a banner
                        // and a JumpParam for PageJumper.
                        MainActivity.recordAdEvent(listBean.getId(),"2","", context,getClass().getSimpleName());
                        ViewPagerBanner banner = BannerConverter.toBanner(listBean);
                        final JumpParam jumpParam = new JumpParam(banner);
                        // The jump runs on a new background thread, so this screen's own
                        // navigation below does not wait for it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                PageJumper.getInstance().jump(context, jumpParam);
                            }
                        }).start();

                        // Only when the jump's page id is "16" does this screen also leave at
                        // once; for other ids it stays until onResume or the countdown moves on.
                        if (TextUtils.equals(jumpParam.getPageId(), "16")) {
                            navigateToTarget();
                        }
                    }
                }
            }
        });

        adsPager.setOnRootAdsViewPagerTouchListener(new RootAdsViewPager.OnPagerTouchListener() {
            @Override
            public void onTouchChanged(boolean isTouching) {
                // While this is true, autoScrollTask returns without advancing or rescheduling, so
                // the end of the touch schedules it again.
                AdvertisementOneActivity.this.isTouching = isTouching;
                if (!isTouching) {
                    mainHandler.removeCallbacks(autoScrollTask);
                    mainHandler.postDelayed(autoScrollTask, 2000);
                }
            }
        });

        adsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 获取正常的索引, 去除轮播图的位置
                int pos = adData.getList().size() != 0 ? (position % adData.getList().size()) : 0;
                // 遍历indicator去设置点是否高亮
                updatePageIndicator(pos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        /**
         * 加载启动广告
         */
        defaultAd = findViewById(R.id.default_ad);
        fireControlAd = findViewById(R.id.bkw_firecontrol_ad);
        jumpButton = findViewById(R.id.id_jump);
        jumpButton.setOnClickListener(jumpClickListener);
        titleView = findViewById(R.id.id_tv_title);
        contentView = findViewById(R.id.id_tv_content);
        /**
         * 倒计时
         */
        updateCountdown();
        // showAppAdText also fills the title and content text, so it must run after titleView and
        // contentView are found.
        if (showAppAdText()) {
            defaultAd.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(defaultAd, View.GONE);
            fireControlAd.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(fireControlAd, View.VISIBLE);
        } else {
            fireControlAd.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(fireControlAd, View.GONE);
            defaultAd.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(defaultAd, View.VISIBLE);
        }
    }

    /**
     * APP定制个性化显示
     * @return 是否显示定制内容
     */
    private boolean showAppAdText() {
        // The custom text view is used only for the application IDs listed; any other build keeps
        // the default ad view.
        switch (BuildConfig.APPLICATION_ID) {
            case "cn.yutk_fire":
            case "com.cloudquestionbank_junioraccountant":
            case "com.cloudquestionbank_registaccountant":
            case "com.cloudquestionbank_teacher":
            case "com.cloudquestionbank_fund":
            case "com.cloudquestionbank_security":
            case "com.cloudquestionbank_abuilding":
            case "com.cloudquestionbank_erjian":
            case "com.cloudquestionbank_maccounting":
            case "com.cloudquestionbank_meconomist":
            case "com.cloudquestionbank_health":
            case "com.cloudquestionbank_bank":
            case "com.cloudquestionbank_bankrecruit":
            case "com.cloudquestionbank_institute":
            case "com.cloudquestionbank_futures":
            case "com.bkquestionbank_abuilding":
            case "cn.bkw_bank":
            case "com.bkquestionbank_bankrecruit":
            case "cn.bkw_builderstw":
            case "cn.bkw_fund":
            case "cn.bkw_futures":
            case "com.bkquestionbank_institute":
            case "cn.bkw_middle_accounts":
            case "cn.bkw_middle_economists":
            case "cn.bkw_cpa":
            case "cn.bkw_securities":
            case "com.bkquestionbank_teacher":
            case "cn.bkw_fire_control":
            case "cn.bkw_Junior_accountant":
            case "com.tfking_bank":
            case "com.tfking_bankrecruit":
            case "com.tfking_erjian":
            case "com.tfking_fund":
            case "com.tfking_futures":
            case "com.tfking_health":
            case "com.tfking_institute":
            case "com.tfking_junioraccountant":
            case "com.tfking_maccounting":
            case "com.tfking_meconomist":
            case "com.tfking_securities":
            case "com.tfking_teacher":
            case "com.prisavan_registaccountanttfw":
                // The content text starts with the current calendar year.
                String text=Calendar.getInstance().get(Calendar.YEAR)+getResources().getString(R.string.advertisement_content);
                titleView.setText(getResources().getString(R.string.advertisement_title));
                contentView.setText(text);
                return true;
            default:
                return false;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // autoJumpEnabled is false only after the skip button or an ad tap. Coming back to this
        // screen then moves on to the target at once. For example, after an ad opens another page
        // and the user presses back, the launch screen does not wait for the countdown again.
        if (!autoJumpEnabled) {
            navigateToTarget();
            return;
        }
    }

    /**
     * 添加意图
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // The "act" extra must be present, because a switch on a null String throws
            // NullPointerException.
            switch (intent.getStringExtra("act")) {
                case "main":
                    // The instance is created only so that navigateToTarget can read its class for
                    // the Intent.
                    targetActivity = new MainActivity();
                    // 获取选中的课程类别
                    if (intent.getStringExtra("homeSelectCourse") != null && !intent.getStringExtra("homeSelectCourse").isEmpty()) {
                        selectedCourse = new Gson().fromJson(intent.getStringExtra("homeSelectCourse"), HomeSelectCourse.class);
                    }
                    break;
                case "login":
                    targetActivity = new ChooseLoginModeActivity();
                    break;
                case "selectSubject":
                    targetActivity = new SelectSubjectActivity();
                    break;
                case "selectExamin":
                    targetActivity = new SelectExaminActivity();
                    // For one specific application ID, the exam selection goes to the alternate
                    // screen instead.
                    if (BuildConfig.APPLICATION_ID.equals("com.bkquestionbank")) {
                        targetActivity = new SelectExaminTwoActivity();
                    }
                    break;
            }
        }

        if (intent != null) {
            // Gson returns null for a null "banner" extra, which leads straight to the target
            // screen.
            adData = new Gson().fromJson(intent.getStringExtra("banner"), ADMData.class);
            if (adData == null || adData.getList().size() == 0) {
                navigateToTarget();
            } else {
                // Rotates one ad per launch. The stored index wraps to 0 past the end, that ad
                // replaces the list, and index+1 is saved. With 3 ads and a stored 3, ad 0 is
                // shown and 1 is saved, so the next launch shows ad 1.
                if (MainActivity.shouldShowSingleBootAd()) {
                    if (adData.getList() != null && adData.getList().size() > 0) {
                        if (bootAdPosition > (adData.getList().size() - 1)) {
                            bootAdPosition = 0;
                        }
                        ADMData.ListBean listBean = adData.getList().get(bootAdPosition);
                        adData.getList().clear();
                        adData.getList().add(listBean);
                        bootAdPosition++;
                        prefsEditor.putInt("CurBootAdPosition", bootAdPosition);
                        prefsEditor.apply();
                        pageIndicator.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(pageIndicator, View.GONE);
                        // After the replacement the list always holds one entry, so swiping is
                        // locked and the indicator stays hidden.
                        if (adData.getList().size() == 1) {
                            adsPager.setNoScroll(true);
                        }
                    }
                }
            }

        }
        /**
         *  判断默认课程
         */
        AppPreferences sp = new AppPreferences(context, "user_" + App.getUser(context).getUid(), Context.MODE_PRIVATE);
        String courseListBeanStr = sp.getString("default_course", "");
        String selectCourse = prefs.getString("App_category", null);
        HomeSelectCourse homeSelectCourse = null;

        if (!TextUtils.isEmpty(selectCourse)) {
            homeSelectCourse = new Gson().fromJson(selectCourse, HomeSelectCourse.class);
        }
        // A saved default course takes priority; otherwise the first course of the stored category
        // is used, and courseId stays "" if neither exists.
        if (!TextUtils.isEmpty(courseListBeanStr)) {
            HomeSelectCourse.CourseListBean courseListBean = new Gson().fromJson(courseListBeanStr, HomeSelectCourse.CourseListBean.class);
            courseId = courseListBean.getId();
        } else {
            if (homeSelectCourse != null) {
                if (homeSelectCourse.getCourseList() != null && homeSelectCourse.getCourseList().size() > 0) {
                    courseId = homeSelectCourse.getCourseList().get(0).getId();
                }
            }
        }
    }

    /**
     * 跳转到目标页面
     */
    private void navigateToTarget() {
        if (hasJumped) {
            return;
        }
        // Only the selected course is forwarded; the target screen is chosen by the class of
        // targetActivity.
        Intent intent = new Intent(this, targetActivity.getClass());
        if (selectedCourse != null) {
            intent.putExtra("homeSelectCourse", new Gson().toJson(selectedCourse));
        }
        hasJumped = true;
        startActivity(intent);
        // finish removes this screen from the back stack, so back from the target cannot return to
        // the ad.
        finish();
    }

    /**
     * 倒计时控制
     */
    private void updateCountdown() {
        String intervalTime = "跳过" + countdown + "s";
        jumpButton.setText(intervalTime);
        // onDestroy sets the handler to null, so updateCountdown posts no more ticks after the
        // activity is destroyed.
        if (countdownHandler != null) {
            countdownHandler.sendEmptyMessageDelayed(1001, 1000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps the user on this screen until skip, an ad tap or the
            // countdown moves on.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The handler is created during field initialisation, so it uses the main thread's looper.
     * Tick 1001 counts 5→4→3→2→1, one per second. The tick after the label shows 1 (about five
     * seconds in) moves on if autoJumpEnabled is still set; otherwise no further tick is posted
     * and the label stays at 1.
     */
    private Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                if (countdown == 1) {
                    if (autoJumpEnabled) {
                        navigateToTarget();
                    }
                } else {
                    countdown--;
                    updateCountdown();
                }
            }
            // Returning false lets the Handler's own handleMessage run as well after this
            // callback.
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownHandler != null) {
            // Pending ticks are removed before the field is cleared, so no tick can call
            // navigateToTarget on a destroyed activity.
            countdownHandler.removeMessages(1001);
            countdownHandler = null;
        }
    }

    /**
     * There are no dots when only one ad is shown, so this loop does nothing in that case.
     */
    private void updatePageIndicator(int position) {
        for (int i = 0; i < pageIndicator.getChildCount(); i++) {
            View view = pageIndicator.getChildAt(i);
            if (i == position) {
                view.setBackground(getResources().getDrawable(R.drawable.shape_rootads_point_selected));
            } else {
                view.setBackground(getResources().getDrawable(R.drawable.shape_rootads_point_normal));
            }
        }
    }

    private void addIndicatorDots() {
        // Dots are added only for two or more ads; a single ad shows no indicator.
        if (adData == null || adData.getList().size() <= 1) {
            return;
        }
        for (int i = 0; i < adData.getList().size(); i++) {
            View point = new View(this);
            point.setBackground(getResources().getDrawable(R.drawable.shape_rootads_point_normal));
            // The sizes are raw pixels: 20×20 dots with 10 px margins on the left and right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(10, 0, 10, 0);// 设置圆点之间的间距
            point.setLayoutParams(params);
            pageIndicator.addView(point);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto-scrolling starts once the window is attached and stops in onDetachedFromWindow, so
        // the runnable is not posted before the views are ready.
        if (autoScrollTask != null && mainHandler != null) {
            mainHandler.post(autoScrollTask);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoScrollTask != null && mainHandler != null) {
            mainHandler.removeCallbacks(autoScrollTask);
        }

    }

    /**
     * 自动滚动
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // A touch or a list of one ad ends the loop without reposting; the touch listener
            // restarts it when the finger lifts.
            if (isTouching || adData.getList().size() <= 1) {
                return;
            }
            int currentItem = adsPager.getCurrentItem();
            // Moves to the next page with animation; the large start position keeps the pager away
            // from its end.
            adsPager.setCurrentItem(currentItem + 1, true);
            mainHandler.postDelayed(this, 2000);
        }
    };
}
