/*
 * Exercises LivePlayerLauncher from a SelectExaminActivity opened for a signed-in user, against
 * the stub server inherited from AppTestBase. A launch by live id sends its request from the
 * constructor and reports success through a boolean callback. A launch by channel sends nothing
 * until requestPlayUrl names a definition. Either way a loading dialog shows first and is
 * dismissed before the launcher starts a room activity or shows a toast, so the helpers wait on
 * the dialog and then read the next started intent. The static position and evaluation requests
 * answer through Messages posted to a handler.
 */
package com.prisavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prisavan.activities.AppointmentLiveActivity;
import com.prisavan.activities.SelectExaminActivity;
import com.prisavan.baijiayun.activity.BJYLiveChatRoomActivity;
import com.prisavan.baijiayun.activity.BJYReplayChatRoomActivity;
import com.prisavan.baijiayun.activity.BJYReplayChatRoomOtherActivity;
import com.prisavan.utils.LivePlayerLauncher;
import com.prisavan.zhanshi.activity.LiveChatRoomSecondActivity;
import com.tfking_futures.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LivePlayerLauncherTest extends AppTestBase {
    private SelectExaminActivity activity;
    /**
     * Collects each callback result in call order, so a test can compare the whole sequence of
     * successes and failures at the end.
     */
    private final List<Boolean> results = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    /**
     * Copies each Message with Message.obtain because the looper recycles the original after
     * dispatch, which would clear what, arg1, arg2 and obj before the test reads them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), m -> messages.add(Message.obtain(m)));

    @Before
    public void openScreen() {
        // Signs in before the activity is built so the launcher's requests carry this user's uid
        // and session, which the live-id test checks on the first recorded request.
        login("u1001");
        activity = Robolectric.buildActivity(SelectExaminActivity.class).setup().get();
    }

    /**
     * Returns null when the launcher ended with a toast instead of opening a room;
     * getNextStartedActivity removes the intent it returns, so consecutive calls each see only the
     * launch just made.
     */
    private Intent room() throws InterruptedException {
        // The answer is handled in one go: the loading view goes first, then the room or the message
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse("loading still shown", ShadowDialog.getLatestDialog().isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The constructor itself sends the request, so the loading dialog must already be up when it
     * returns; the callback feeds results.
     */
    private Intent byLiveId(String liveId) throws InterruptedException {
        new LivePlayerLauncher(activity, liveId, null, "a", results::add);
        assertTrue("loading shown", ShadowDialog.getLatestDialog().isShowing());
        return room();
    }

    /**
     * Construction sends nothing here; the request starts at requestPlayUrl, and the definition
     * given reappears in the room parameters, so "ld" becomes videocode rtmp-ld.
     */
    private Intent byChannel(String channel, String module) throws InterruptedException {
        new LivePlayerLauncher(activity, channel, module, "101", "期货基础知识").requestPlayUrl("ld");
        return room();
    }

    @Test
    public void liveIdOpensTheRoomOfItsStateAndSource() throws Exception {
        // Each row is live id, expected room class and expected isLive: L1 and L2 land in
        // replay-type rooms with isLive false, L3 and L4 in live rooms with isLive true.
        Object[][] rooms = {{"L1", BJYReplayChatRoomOtherActivity.class, false}, {"L2", LiveChatRoomSecondActivity.class, false},
                {"L3", AppointmentLiveActivity.class, true}, {"L4", LiveChatRoomSecondActivity.class, true}};
        for (Object[] row : rooms) {
            Intent room = byLiveId((String) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), room.getComponent().getClassName());
            // The default passed is the negation of the expected value, so a missing extra fails:
            // for L3 the expected true is compared against a default of false.
            assertEquals(row[2], room.getBooleanExtra("isLive", !(Boolean) row[2]));
            assertEquals(row[0], room.getStringExtra("liveId"));
        }
        assertEquals(List.of(true, true, true, true), results);
        Intent replay = byLiveId("L1");
        assertEquals("r1", replay.getStringExtra("bjyroomid"));
        assertEquals("k1", replay.getStringExtra("bjytoken"));
        assertEquals("101", replay.getStringExtra("courseId"));
        assertEquals("rn2", byLiveId("L2").getStringExtra("replayNumber"));
        // Index 0 is the L1 lookup, the first request of this test, and it must carry the
        // signed-in user's uid, session id, avatar and name.
        String request = server.requests.get(0);
        assertTrue(request, request.contains("uid=u1001") && request.contains("sessionid=s-u1001") && request.contains("avatar=i.png") && request.contains("name=小王"));
        // The three-argument constructor takes no callback yet still opens the room, so results is
        // unchanged by this launch.
        new LivePlayerLauncher(activity, "L3", "a");
        assertEquals(AppointmentLiveActivity.class.getName(), room().getComponent().getClassName());
    }

    @Test
    public void liveIdErrorsAndReplaysGiveFalse() throws Exception {
        // A missing live id shows the server's own message, while L5 falls back to the generic
        // unknown_error string.
        assertNull(byLiveId("L404"));
        assertEquals("直播不存在", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(byLiveId("L5"));
        assertEquals(app.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());
        // Passing the replay label as the third argument is refused locally: only two requests
        // reach the server across this test, so this launch sends none and reports false at once.
        new LivePlayerLauncher(activity, "L1", "看回放", "a", results::add);
        assertEquals("暂不支持回放功能。", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(false, false, false), results);
        assertEquals(2, server.requests.size());
    }

    @Test
    public void channelOpensTheRoomOfItsSource() throws Exception {
        // A null module falls back to "live" for this room type; C2 instead passes its channel,
        // course id, course name and module through as extras.
        Intent zhanshi = byChannel("C1", null);
        assertEquals(com.prisavan.zhanshi.activity.LiveChatRoomActivity.class.getName(), zhanshi.getComponent().getClassName());
        assertEquals("live", zhanshi.getStringExtra("module"));
        Intent classRoom = byChannel("C2", "m");
        assertEquals(com.prisavan.activities.LiveChatRoomActivity.class.getName(), classRoom.getComponent().getClassName());
        assertEquals("C2", classRoom.getStringExtra("channelnumber"));
        assertEquals("101", classRoom.getStringExtra("courseId"));
        assertEquals("期货基础知识", classRoom.getStringExtra("courseName"));
        assertEquals("m", classRoom.getStringExtra("module"));
        assertFalse(classRoom.getBooleanExtra("isLivePreview", true));
        assertTrue(classRoom.getStringExtra("liveParameters").contains("\"videocode\":\"rtmp-ld\""));
        // C4 and C5 choose between replay and live rooms; C3, C6 and C9 each end in a distinct
        // toast and no started intent.
        assertEquals(BJYReplayChatRoomActivity.class.getName(), byChannel("C4", null).getComponent().getClassName());
        assertEquals(BJYLiveChatRoomActivity.class.getName(), byChannel("C5", null).getComponent().getClassName());
        assertNull(byChannel("C3", null));
        assertEquals("直播播放地址错误，请联系客服处理！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(byChannel("C6", null));
        assertEquals("直播正在完善中，请耐心等待！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(byChannel("C9", null));
        assertEquals("频道不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshRepeatsTheLastDefinition() throws Exception {
        // The boolean constructor marks the launch as a preview, which surfaces as isLivePreview
        // true in the room intent.
        LivePlayerLauncher launcher = new LivePlayerLauncher(activity, "C2", true);
        launcher.requestPlayUrl("hd");
        assertTrue(room().getBooleanExtra("isLivePreview", false));
        // refresh repeats the last request with the remembered definition, so the second request,
        // index 1, again says definition=hd without the caller passing it.
        launcher.refresh();
        assertTrue(room().getStringExtra("liveParameters").contains("rtmp-hd"));
        assertTrue(server.requests.get(1).contains("definition=hd"));
    }

    @Test
    public void lastPlayPositionIsPostedToTheHandler() throws Exception {
        // Two lookups whose replies may arrive in either order; one of them has no viewing record.
        LivePlayerLauncher.requestLastPlayPosition(activity, handler, "101", "1", "L1");
        LivePlayerLauncher.requestLastPlayPosition(activity, handler, "101", "1", "L2");
        waitFor(() -> messages.size() == 2);
        assertEquals(4882, messages.get(0).what);
        // Order-free check: a sum of 120 with a product of 0 means one reply carries arg1 120 and
        // the other 0, the no-record case; the two arg2 values must add up to 7.
        assertEquals(120, messages.get(0).arg1 + messages.get(1).arg1);
        assertEquals(7, messages.get(0).arg2 + messages.get(1).arg2);
        assertEquals(0, messages.get(0).arg1 * messages.get(1).arg1);
        // The no-record reply is also written as an error line to the day's file under ytklog,
        // tagged with the activity's class name.
        File dir = new File(app.getExternalFilesDir(""), "ytklog");
        String log = new String(Files.readAllBytes(dir.listFiles()[0].toPath()), "UTF-8");
        assertTrue(log, log.contains("error的日志 SelectExaminActivity -----getLastPlayPosition 错误信息：没有观看记录-------"));
    }

    @Test
    public void evaluationStatusIsPostedToTheHandler() throws Exception {
        // Waiting for the first message before sending the second fixes their order, so v1 must
        // answer false and v2 true.
        LivePlayerLauncher.requestEvaluationStatus(activity, handler, "1", "101", "live", "v1");
        waitFor(() -> messages.size() == 1);
        LivePlayerLauncher.requestEvaluationStatus(activity, handler, "1", "101", "live", "v2");
        waitFor(() -> messages.size() == 2);
        assertEquals(4886, messages.get(1).what);
        assertEquals(false, messages.get(0).obj);
        assertEquals(true, messages.get(1).obj);
    }

    @Test
    public void aSilentServerGivesTheNetworkError() throws Exception {
        // Port 1 on loopback refuses connections, so every request fails at the transport and each
        // path shows network_error.
        App.baseUrl = "http://127.0.0.1:1";
        assertNull(byLiveId("L1"));
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertNull(byChannel("C1", null));
        // Only the live-id launch had a callback, so the failures report a single false.
        assertEquals(List.of(false), results);
        ShadowToast.reset();
        LivePlayerLauncher.requestLastPlayPosition(activity, handler, "101", "1", "L1");
        LivePlayerLauncher.requestEvaluationStatus(activity, handler, "1", "101", "live", "v1");
        // The static requests toast once each on failure and post nothing to the handler.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertTrue(messages.isEmpty());
    }
}
