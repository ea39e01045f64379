/*
 * Routes a JumpParam to one of two places: a MainActivity tab, recorded in App's static jump
 * fields, or an external link opened with ACTION_VIEW. It does nothing when neither applies. The
 * single shared instance holds no state of its own.
 */
package com.prisavan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.prisavan.App;
import com.prisavan.activities.MainActivity;
import com.prisavan.bean.JumpParam;

import java.util.Arrays;
import java.util.List;

/**
 * 按 JumpParam 跳转：首页标签页（MainActivity.showFragment 的类型）或外部链接
 */
public class PageJumper {
    /**
     * Page ids that name a tab. 17 and 18 are absent, so those ids, like a null id, take the link
     * branch.
     */
    private static final List<String> TAB_TYPES = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
            "11", "12", "13", "14", "15", "16", "19", "20");
    private static final PageJumper instance = new PageJumper();

    public static PageJumper getInstance() {
        return instance;
    }

    public void jump(Context context, JumpParam param) {
        Intent intent;
        if (TAB_TYPES.contains(param.getPageId())) {
            App.jumpTab = Integer.parseInt(param.getPageId());
            if (!TextUtils.isEmpty(param.getCourseId())) {
                App.jumpCourseId = Integer.parseInt(param.getCourseId());
            }
            // When already in MainActivity, the tab is switched in place and no activity is
            // started.
            if (context instanceof MainActivity) {
                ((MainActivity) context).showFragment(App.jumpTab);
                return;
            }
            intent = new Intent(context, MainActivity.class);
        } else if (!TextUtils.isEmpty(param.getLink())) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param.getLink()));
        } else {
            return;
        }
        // Starting an activity from a context that is not an activity needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
