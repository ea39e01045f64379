/*
 * Process-wide application object. On create it starts xUtils, reads the server base URL and
 * records every created activity until it is destroyed, so exit can finish them all. Static fields
 * carry app-wide flags and navigation targets between pages. getUser and getPhoneUuid read from
 * and write to AppPreferences.
 */
package com.prisavan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.prisavan.activities.MainActivity;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.User;
import com.prisavan.utils.AppPreferences;
import com.google.gson.Gson;
import com.tfking_futures.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xutils.x;

public class App extends Application {
    public static boolean offlineMode;
    public static boolean serviceEnabled;
    public static boolean isMember;
    public static String memberCourseId = "";
    public static boolean isVisitor;
    /**
     * 离开应用后再次打开时，各页面的广告可重新显示一次
     */
    public static boolean resetAdStates;
    public static boolean adChanged;
    public static boolean bootAdEnabled = true;
    public static boolean bootAdShowing;
    public static int currentTab;
    public static int jumpTab = -1;
    public static int jumpCourseId = -1;
    public static HomeSelectCourse.CourseListBean jumpClass;
    public static HomeSelectCourse.CourseListBean classCourse;
    /**
     * 渠道名，随请求发送
     */
    public static String market = "official";
    /**
     * 服务器地址，取自 R.string.base_url
     */
    public static String baseUrl;

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static App instance;

    public HomeSelectCourse homeSelectCourse;
    public HomeSelectCourse.CourseListBean currentCourse;
    public boolean gioEnabled = true;
    private MainActivity mainActivity;
    /**
     * Filled and emptied only by the lifecycle callbacks registered in onCreate.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that code run from here on can use getInstance.
        instance = this;
        x.Ext.init(this);
        // Request URLs are built as App.baseUrl + path, so any request made before this line would
        // begin with null.
        baseUrl = getString(R.string.base_url);
        // 记录打开着的页面，exit 时逐个关闭
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * 当前登录的用户，未登录时各字段为空字符串
     */
    public static User getUser(Context context) {
        String json = new AppPreferences(context, null, Context.MODE_PRIVATE).getString("user", "");
        // With nothing saved, the result is a User whose fields are all "". Gson runs User's
        // no-arg constructor, so keys missing from the saved JSON also stay "". Malformed JSON
        // makes Gson throw.
        return TextUtils.isEmpty(json) ? new User() : new Gson().fromJson(json, User.class);
    }

    /**
     * 每次安装生成一次的设备标识
     */
    public static String getPhoneUuid(Context context) {
        AppPreferences preferences = new AppPreferences(context, null, Context.MODE_PRIVATE);
        String uuid = preferences.getString("phone_uuid", "");
        // The first call creates a random UUID and saves it. Later calls return the same value
        // until the preferences are cleared.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("phone_uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * 关闭所有仍打开的页面
     */
    public static void exit() {
        // The loop runs over a copy, so removals made by onActivityDestroyed cannot disturb it.
        for (Activity activity : new ArrayList<>(instance.activities)) {
            activity.finish();
        }
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    // 本版本没有需要启动的后台服务
    public void startMainServices() {
    }

    public void startExtraService() {
    }

    public void stopMainServices() {
    }

    public void stopExtraService() {
    }
}
