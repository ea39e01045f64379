/*
 * Opens the right live or replay room screen for a course, picking the screen from what the server
 * returns. There are two separate flows. Constructors taking liveId and attr fetch course details
 * at once, and handleLiveDetailResponse routes the result by stateNum and livesource. Constructors
 * taking a channel number only store fields and wait for requestPlayUrl or refresh, whose response
 * openLiveRoom routes. Both flows show a loading view and share one error listener, but only the
 * detail flow reports to the optional ResultCallback. Static helpers separately fetch the last
 * play position and the evaluation status and post results to a caller's Handler.
 */
package com.prisavan.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.activities.AppointmentLiveActivity;
import com.prisavan.activities.BaseActivity;
import com.prisavan.baijiayun.activity.BJYLiveChatRoomActivity;
import com.prisavan.baijiayun.activity.BJYReplayChatRoomActivity;
import com.prisavan.baijiayun.activity.BJYReplayChatRoomOtherActivity;
import com.prisavan.bean.LiveDetailsBean;
import com.prisavan.bean.LiveParametersV2;
import com.prisavan.view.CustomToast;
import com.prisavan.zhanshi.activity.LiveChatRoomActivity;
import com.prisavan.zhanshi.activity.LiveChatRoomSecondActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tfking_futures.R;

import java.util.HashMap;

import org.json.JSONObject;

public class LivePlayerLauncher {

    /**
     * Receives true once a room activity has been started from the detail flow, and false on an
     * error code, a parse failure, a network error or the replay type the constructor rejects; it
     * is not called when livesource matches neither branch.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    private BaseActivity activity;
    private ResultCallback callback;
    private LiveErrorListener errorListener;
    /**
     * definition starts as "ld" so that refresh before any requestPlayUrl still sends a value;
     * each requestPlayUrl call overwrites it, and refresh repeats the last one.
     */
    private String liveId, attr, channelNumber, module, courseId, courseName, definition = "ld";
    /**
     * Stays false unless the preview constructor sets it; openLiveRoom passes it as an extra to
     * every room it opens.
     */
    private boolean isLivePreview = false;
    /**
     * Left at 0 unless the requestCode constructor sets it; every startActivityForResult in this
     * class uses it.
     */
    private int requestCode;
    /**
     * Simple class name, used as the Volley request tag and as the log tag.
     */
    private String tag = getClass().getSimpleName();

    /**
     * Construction alone starts the detail request and the navigation that follows; no callback is
     * set, so the outcome shows only as the opened screen or a message.
     */
    public LivePlayerLauncher(BaseActivity activity, String liveId, String attr) {
        this.activity = activity;
        this.liveId = liveId;
        this.attr = attr;
        requestLiveDetail();
    }

    /**
     * code is stored as liveId. A null type, or any type other than the replay label, requests
     * details; the replay label instead reports false and shows a long toast without any network
     * request.
     */
    public LivePlayerLauncher(BaseActivity activity, String code, String type, String attr, ResultCallback callback) {
        this.activity = activity;
        this.liveId = code;
        this.callback = callback;
        this.attr = attr;
        if (type == null) {
            requestLiveDetail();
        } else {
            if (type.equals("看回放")) {
                if (this.callback != null) {
                    this.callback.onResult(false);
                }
                CustomToast.create(activity, "暂不支持回放功能。", Toast.LENGTH_LONG).show();
            } else {
                requestLiveDetail();
            }
        }
    }

    /**
     * The channel-based constructors start no request themselves; the caller must then call
     * requestPlayUrl with a definition, or refresh to use "ld".
     */
    public LivePlayerLauncher(BaseActivity activity, String channelNumber, String module, String courseId, int requestCode) {
        this.activity = activity;
        this.channelNumber = channelNumber;
        this.module = module;
        this.courseId = courseId;
        this.requestCode = requestCode;
    }

    /**
     * Like the requestCode form but stores courseName for the room extras, while requestCode stays
     * 0.
     */
    public LivePlayerLauncher(BaseActivity activity, String channelNumber, String module, String courseId, String courseName) {
        this.activity = activity;
        this.channelNumber = channelNumber;
        this.module = module;
        this.courseId = courseId;
        this.courseName = courseName;
    }

    /**
     * courseName stays null and requestCode stays 0, so the room receives a null courseName extra.
     */
    public LivePlayerLauncher(BaseActivity activity, String channelNumber, String module, String courseId) {
        this.activity = activity;
        this.channelNumber = channelNumber;
        this.module = module;
        this.courseId = courseId;
    }

    /**
     * module, courseId and courseName stay null, so openLiveRoom falls back to the server livetype
     * for the module extra.
     */
    public LivePlayerLauncher(BaseActivity activity, String channelNumber, boolean isLivePreview) {
        this.activity = activity;
        this.channelNumber = channelNumber;
        this.isLivePreview = isLivePreview;
    }

    /**
     * Re-requests play parameters with the last definition. channelNumber is set only by the
     * channel-based constructors and is null for the liveId forms.
     */
    public void refresh() {
        requestPlayUrl(definition);
    }

    /**
     * Created once and shared by both requests, so every Volley failure hides the loading view,
     * shows network_error and reports false to the callback, if there is one.
     */
    public LiveErrorListener getErrorListener() {
        // Lazy creation keeps one listener per launcher, so repeated requests from refresh reuse
        // it.
        if (errorListener == null) {
            errorListener = new LiveErrorListener();
        }
        return errorListener;
    }

    private void requestLiveDetail() {
        // The loading view shown here is dismissed by handleLiveDetailResponse on a response, or
        // by LiveErrorListener on a network failure.
        activity.showLoading(true);
        HashMap<String, String> params = new HashMap<>(6);
        params.put("uid", App.getUser(activity).getUid());
        params.put("sessionid", App.getUser(activity).getSessionid());
        params.put("avatar", App.getUser(activity).getIcon());
        params.put("name", App.getUser(activity).getNickname());
        params.put("liveId", liveId);
        params.put("attr", attr);
        // The success lambda passes the raw body to handleLiveDetailResponse; failures go to the
        // shared error listener.
        HttpUtil.request(activity, tag, App.baseUrl + "/zypublicclass/getlivedetail",
                "【公开课】获取直播课程详情", params, response -> handleLiveDetailResponse(response), getErrorListener());
    }

    /**
     * dismissLoading runs first so the spinner from requestLiveDetail is cleared on every path,
     * including the catch. Only livesource "3" and "2" open a room. stateNum 1 selects the replay
     * screens and any other stateNum selects the live screens.
     */
    private void handleLiveDetailResponse(String response) {
        activity.dismissLoading();
        try {
            JSONObject json = new JSONObject(response);
            // optInt returns 0 when errcode is missing, so a body without errcode is treated as
            // success and reaches the Gson parse.
            int errCode = json.optInt("errcode");
            String errMsg = json.optString("errmsg");
            if (errCode == 0) {
                // Gson parses the same body a second time into the bean. If data is absent,
                // getParameters throws a NullPointerException, which the catch below turns into
                // false plus the unknown_error toast.
                LiveDetailsBean.LiveDetails details = new com.google.gson.Gson().fromJson(response, LiveDetailsBean.class).getData();
                LiveDetailsBean.LiveDetails.Parameters parameters = details.getParameters();
                if (details.getStateNum() == 1) {
                    // 回放状态
                    if (details.getLivesource().equals("3")) {
                        // Besides roomid and token, this replay screen also gets the room id again
                        // as bjyroomid and the token as bjytoken, extras the live screens below do
                        // not receive.
                        activity.startActivityForResult(new Intent(activity, BJYReplayChatRoomOtherActivity.class)
                                .putExtra("mainArea", details.getMainArea())
                                .putExtra("courseId", details.getYtkCourseid())
                                .putExtra("roomid", parameters.getRoomid())
                                .putExtra("sign", parameters.getSign())
                                .putExtra("bjy_uid", parameters.getBjy_uid())
                                .putExtra("bjyroomid", parameters.getRoomid())
                                .putExtra("bjytoken", parameters.getToken())
                                .putExtra("cover", details.getCover())
                                .putExtra("username", parameters.getUsername())
                                .putExtra("avatar", parameters.getAvatar())
                                .putExtra("liveId", liveId)
                                .putExtra("share_thum_img_mini", details.getCover())
                                .putExtra("channelnumber", details.getChannelnumber())
                                .putExtra("title", details.getTitle())
                                .putExtra("starttime", details.getStarttime())
                                .putExtra("talkroomid", details.getTalkroomid())
                                .putExtra("isLive", false), requestCode);
                        // Success is reported only after startActivityForResult returns, so an
                        // exception while building the intent reports false through the catch
                        // instead.
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    } else if (details.getLivesource().equals("2")) {
                        // Livesource "2" opens the same activity for replay and for live; only the
                        // isLive extra differs, and replayNumber is sent alongside number.
                        activity.startActivityForResult(new Intent(activity, LiveChatRoomSecondActivity.class)
                                .putExtra("mainArea", details.getMainArea())
                                .putExtra("courseId", details.getYtkCourseid())
                                .putExtra("serviceType", parameters.getServiceType())
                                .putExtra("studentClientToken", parameters.getStudentClientToken())
                                .putExtra("number", parameters.getNumber())
                                .putExtra("cover", details.getCover())
                                .putExtra("uid", parameters.getUid())
                                .putExtra("sdkid", parameters.getSdkid())
                                .putExtra("domain", parameters.getDomain())
                                .putExtra("liveId", liveId)
                                .putExtra("share_thum_img_mini", details.getCover())
                                .putExtra("channelnumber", details.getChannelnumber())
                                .putExtra("title", details.getTitle())
                                .putExtra("starttime", details.getStarttime())
                                .putExtra("talkroomid", details.getTalkroomid())
                                .putExtra("studentToken", parameters.getStudentToken())
                                .putExtra("replayNumber", parameters.getReplaynumber())
                                .putExtra("isLive", false), requestCode); //是否直播-true为直播，false为回放
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }
                } else {
                    // Any stateNum other than 1 takes this branch. Here livesource "3" opens
                    // AppointmentLiveActivity rather than a BJY room, and a null livesource throws
                    // and ends in the catch.
                    if (details.getLivesource().equals("3")) {
                        // 直播状态
                        activity.startActivityForResult(new Intent(activity, AppointmentLiveActivity.class)
                                .putExtra("mainArea", details.getMainArea())
                                .putExtra("courseId", details.getYtkCourseid())
                                .putExtra("roomid", parameters.getRoomid())
                                .putExtra("sign", parameters.getSign())
                                .putExtra("bjy_uid", parameters.getBjy_uid())
                                .putExtra("cover", details.getCover())
                                .putExtra("username", parameters.getUsername())
                                .putExtra("avatar", parameters.getAvatar())
                                .putExtra("liveId", liveId)
                                .putExtra("share_thum_img_mini", details.getCover())
                                .putExtra("channelnumber", details.getChannelnumber())
                                .putExtra("title", details.getTitle())
                                .putExtra("starttime", details.getStarttime())
                                .putExtra("talkroomid", details.getTalkroomid())
                                .putExtra("isLive", true), requestCode);
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    } else if (details.getLivesource().equals("2")) {
                        activity.startActivityForResult(new Intent(activity, LiveChatRoomSecondActivity.class)
                                .putExtra("mainArea", details.getMainArea())
                                .putExtra("courseId", details.getYtkCourseid())
                                .putExtra("serviceType", parameters.getServiceType())
                                .putExtra("studentClientToken", parameters.getStudentClientToken())
                                .putExtra("number", parameters.getNumber())
                                .putExtra("cover", details.getCover())
                                .putExtra("uid", parameters.getUid())
                                .putExtra("sdkid", parameters.getSdkid())
                                .putExtra("domain", parameters.getDomain())
                                .putExtra("liveId", liveId)
                                .putExtra("share_thum_img_mini", details.getCover())
                                .putExtra("channelnumber", details.getChannelnumber())
                                .putExtra("title", details.getTitle())
                                .putExtra("starttime", details.getStarttime())
                                .putExtra("talkroomid", details.getTalkroomid())
                                .putExtra("studentToken", parameters.getStudentToken())
                                .putExtra("replayNumber", parameters.getReplaynumber())
                                .putExtra("isLive", true), requestCode); //是否直播-true为直播，false为回放
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }
                }
            } else {
                // A nonzero errcode shows the server message and reports false; no screen is
                // opened.
                activity.showMessage(errMsg);
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        } catch (Exception e) {
            // JSON or Gson parse errors and null fields end here; the loading view was already
            // dismissed above.
            if (callback != null) {
                callback.onResult(false);
            }
            e.printStackTrace();
            activity.showToast(R.string.unknown_error);
        }
    }

    /**
     * 请求直播的地址
     */
    public void requestPlayUrl(String definition) {
        // Stored before the request so that refresh can repeat this definition.
        this.definition = definition;
        activity.showLoading(true);
        HashMap<String, String> params = new HashMap<>(6);
        params.put("uid", App.getUser(activity).getUid());
        params.put("sessionid", App.getUser(activity).getSessionid());
        params.put("channelnumber", channelNumber);
        params.put("definition", definition);
        // Failures go to the shared listener, which calls the callback only if one was set; the
        // channel-based constructors never set one.
        HttpUtil.request(activity, tag, App.baseUrl + "/live/getvideocodebychannelnumber_v2",
                "【班级】读取直播节点相关参数_v2", params, response -> handlePlayUrlResponse(response), getErrorListener());
    }

    /**
     * Unlike the detail flow, this path never calls the callback: success opens a room, an error
     * code shows errmsg, and a parse failure shows unknown_error.
     */
    private void handlePlayUrlResponse(String response) {
        activity.dismissLoading();
        try {
            JSONObject json = new JSONObject(response);
            // A missing errcode reads as 0, so the body is passed on to openLiveRoom.
            int errCode = json.optInt("errcode");
            String errMsg = json.optString("errmsg");
            if (errCode == 0) {
                openLiveRoom(response);
            } else {
                activity.showMessage(errMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast(R.string.unknown_error);
        }
    }

    /**
     * Public, so a caller holding a response body can open the room directly; it uses the
     * channelNumber, courseId, courseName, module, isLivePreview and requestCode already stored on
     * this launcher.
     */
    public void openLiveRoom(String response) {
        // Gson returns null for an empty body, which takes the final else. livesource is compared
        // as "2".equals(...), so a null value falls through to the unsupported-source toast.
        LiveParametersV2 liveParametersV2 = new com.google.gson.Gson().fromJson(response, LiveParametersV2.class);
        if (liveParametersV2 != null) {
            if ("2".equals(liveParametersV2.getLivesource())) {
                // Every room gets the whole parameter object serialized back to JSON under
                // liveParameters. An empty or null module is replaced by the server livetype, so a
                // null module with livetype "x" sends "x".
                Intent intent = new Intent(activity, com.prisavan.zhanshi.activity.LiveChatRoomActivity.class)
                        .putExtra("channelnumber", channelNumber)
                        .putExtra("courseId", courseId)
                        .putExtra("courseName", courseName)
                        .putExtra("isLivePreview", isLivePreview)
                        .putExtra("module", TextUtils.isEmpty(module) ? liveParametersV2.getLivetype() : module)
                        .putExtra("liveParameters", new com.google.gson.Gson().toJson(liveParametersV2));
                activity.startActivityForResult(intent, requestCode);
            } else if ("1".equals(liveParametersV2.getLivesource())) {
                // Source "1" also needs a non-empty videocode; without one no screen opens and a
                // short error toast is shown.
                String playUrl = liveParametersV2.getVideocode();
                if (!TextUtils.isEmpty(playUrl)) {
                    activity.startActivityForResult(new Intent(activity, com.prisavan.activities.LiveChatRoomActivity.class)
                            .putExtra("channelnumber", channelNumber)
                            .putExtra("courseId", courseId)
                            .putExtra("courseName", courseName)
                            .putExtra("isLivePreview", isLivePreview)
                            .putExtra("module", TextUtils.isEmpty(module) ? liveParametersV2.getLivetype() : module)
                            .putExtra("liveParameters", new com.google.gson.Gson().toJson(liveParametersV2)), requestCode);
                } else {
                    CustomToast toast = CustomToast.create(activity, "直播播放地址错误，请联系客服处理！", Toast.LENGTH_SHORT);
                    toast.show();
                    // After being shown, the toast is also handed to the GrowingIO VdsAgent, as
                    // every toast in this file is.
                    VdsAgent.showToast(toast);
                }
            } else if ("3".equals(liveParametersV2.getLivesource())) {
                // For source "3", state "vod" picks the BJY replay room, and any other state,
                // including null, picks the BJY live room.
                Class<?> roomClass = TextUtils.equals(liveParametersV2.getState(), "vod") ? BJYReplayChatRoomActivity.class : BJYLiveChatRoomActivity.class;
                activity.startActivityForResult(new Intent(activity, roomClass)
                        .putExtra("channelnumber", channelNumber)
                        .putExtra("courseId", courseId)
                        .putExtra("courseName", courseName)
                        .putExtra("isLivePreview", isLivePreview)
                        .putExtra("module", TextUtils.isEmpty(module) ? liveParametersV2.getLivetype() : module)
                        .putExtra("liveParameters", new com.google.gson.Gson().toJson(liveParametersV2)), requestCode);
            } else {
                // Any other livesource, or none, opens nothing and shows a short toast.
                CustomToast toast = CustomToast.create(activity, "直播正在完善中，请耐心等待！", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        } else {
            // LogUtil.error also appends this line to the daily log file.
            LogUtil.error(tag, "\n ------liveParametersV2 is null---\n");
            activity.showToast(R.string.unknown_error);
        }
    }

    /**
     * A non-static inner class, so it can reach the launcher's activity and callback.
     */
    class LiveErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            activity.dismissLoading();
            activity.showToast(R.string.network_error);
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    /**
     * 直播--获取用户观看的最后位置
     */
    public static void requestLastPlayPosition(Context context, Handler handler, String courseId, String moduleValue, String typeId) {
        // Static, so no launcher is needed; the context supplies the user, the request tag and the
        // toasts.
        HashMap<String, String> params = new HashMap<>(6);
        params.put("uid", App.getUser(context).getUid());
        params.put("type", moduleValue);
        params.put("courseid", courseId);
        params.put("code", typeId);

        // The request is tagged with the calling context's simple class name rather than this
        // class's tag.
        HttpUtil.request(context, context.getClass().getSimpleName(), App.baseUrl + "/live/getlastplayposition",
                "【直播】获取用户观看最后的位置", params, response -> parseLastPlayPosition(context, handler, response), error -> notifyLastPositionNetworkError(context, error));
    }

    /**
     * 解析用户观看直播的位置
     */
    private static void parseLastPlayPosition(Context context, Handler handler, String response) {
        try {
            JSONObject json = new JSONObject(response);
            int errCode = json.optInt("errcode");
            String errMsg = json.optString("errmsg");
            // Both values stay 0 when errcode is nonzero, so the handler still gets a message:
            // errcode 1 posts arg1 0 and arg2 0.
            int lastPlayPosition = 0, unitId = 0;
            if (errCode == 0) { // 成功
                lastPlayPosition = json.optInt("lastposition");
                unitId = json.optInt("unitid");
            } else {
                LogUtil.error(context.getClass().getSimpleName(), "-----getLastPlayPosition 错误信息：" + errMsg + "-------");
            }
            // Posts what code 4882 with arg1 as lastposition and arg2 as unitid; a parse failure
            // posts nothing and only shows a toast.
            handler.obtainMessage(4882, lastPlayPosition, unitId).sendToTarget();
        } catch (Exception e) {
            Toast toast = CustomToast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            e.printStackTrace();
        }
    }

    /**
     * 网络请求错误，显示对应提示信息
     */
    private static void notifyLastPositionNetworkError(Context context, VolleyError error) {
        // Only a toast is shown; the handler receives no message for a network failure.
        Toast toast = CustomToast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    /**
     * 判断是否弹出视频评价框
     *
     * @param courseId   课程id
     * @param moduleType 视频id  直播id
     */
    public static void requestEvaluationStatus(Context context, Handler handler, String type, String courseId, String module, String moduleType) {
        HashMap<String, String> params = new HashMap<>(6);
        params.put("uid", App.getUser(context).getUid());
        params.put("sessionid", App.getUser(context).getSessionid());
        params.put("Type", type);
        params.put("CourseId", courseId);
        params.put("module", module);
        // moduleType is sent under the key vid, and the type and course id use capitalized keys
        // unlike the other requests.
        params.put("vid", moduleType);

        HttpUtil.request(context, context.getClass().getSimpleName(), App.baseUrl + "/video/isEvaluateAuditionClass",
                "【直播】新示例官网判断该视频、直播是否评价", params, response -> parseEvaluationStatus(context, handler, response), error -> notifyEvaluationNetworkError(context, error));
    }

    /**
     * 解析判断是否弹出视频评价框
     */
    private static void parseEvaluationStatus(Context context, Handler handler, String response) {
        try {
            JSONObject json = new JSONObject(response);
            int errCode = json.optInt("errcode");
            String errMsg = json.optString("errmsg");
            boolean isShowEval = false;
            // errcode 0 leaves isShowEval false; any other code sets it to true and logs errmsg.
            if (errCode == 0) { // 成功
            } else {
                isShowEval = true;
                LogUtil.error(context.getClass().getSimpleName(), "-----getEvaluation 错误信息：" + errMsg + "-------");
            }
            // The boolean is boxed into the message's obj under what code 4886; a parse failure
            // posts nothing.
            handler.obtainMessage(4886, isShowEval).sendToTarget();
        } catch (Exception e) {
            Toast toast = CustomToast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            e.printStackTrace();
        }
    }

    /**
     * 网络请求错误，显示对应提示信息
     */
    private static void notifyEvaluationNetworkError(Context context, VolleyError error) {
        // Network failures show a toast only; no 4886 message is posted.
        Toast toast = CustomToast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }


}
