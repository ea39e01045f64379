/*
 * Keeps app-wide state in the package-named preferences file: a pending-jump flag, a pending
 * JumpParam stored as JSON, and the time the notice was last closed. onExit only sets a static
 * flag on App. Each call opens the file anew, so the shared instance holds nothing.
 */
package manager;

import android.content.Context;
import android.text.TextUtils;

import com.prisavan.App;
import com.prisavan.bean.JumpParam;
import com.prisavan.utils.AppPreferences;
import com.google.gson.Gson;

/**
 * 应用状态：待执行的跳转、退出、通知弹窗关闭时间
 */
public class AppStateManager {
    private static final AppStateManager instance = new AppStateManager();

    public static AppStateManager getInstance() {
        return instance;
    }

    public boolean hasPendingJump(Context context) {
        return new AppPreferences(context, null, Context.MODE_PRIVATE).getBoolean("pending_jump", false);
    }

    /**
     * 以 JSON 保存在全局配置中的跳转参数，没有时为 null
     */
    public JumpParam getPendingJumpParam(Context context) {
        String json = new AppPreferences(context, null, Context.MODE_PRIVATE).getString("pending_jump_param", "");
        // Missing or empty JSON gives null rather than an empty JumpParam.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, JumpParam.class);
    }

    public void setPendingJump(Context context, boolean pending) {
        new AppPreferences(context, null, Context.MODE_PRIVATE).edit().putBoolean("pending_jump", pending).apply();
    }

    /**
     * 退出后再次打开，各页面的广告可重新显示一次
     */
    public void onExit(Context context) {
        App.resetAdStates = true;
    }

    public void onNoticeClosed(Context context) {
        // The millisecond clock is stored as decimal text, not as a long.
        new AppPreferences(context, null, Context.MODE_PRIVATE).edit().putString("notice_closed_time", String.valueOf(System.currentTimeMillis())).apply();
    }
}
