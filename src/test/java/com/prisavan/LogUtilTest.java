/*
 * Checks LogUtil's two outputs: verbose, debug and info go only to logcat and only while the
 * static enabled flag is set, while warn and error also append a timestamped line to a file named
 * after today's date in the ytklog folder of the external files directory, whether or not logging
 * is enabled. An empty or null message reaches logcat as "msg is null". Writing a file also trims
 * the folder to the newest fifteen dated files.
 */
package com.prisavan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.prisavan.utils.LogUtil;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LogUtilTest extends AppTestBase {

    private File dir() {
        return new File(app.getExternalFilesDir(""), "ytklog");
    }

    /**
     * Today's file is named in yyyyMMdd form with a .txt suffix, the name LogUtil must write to.
     */
    private List<String> fileLines() throws Exception {
        return Files.readAllLines(new File(dir(), new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt").toPath());
    }

    private static List<String> logcat(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.type + " " + l.msg).collect(Collectors.toList());
    }

    /**
     * enabled is static, so it is switched off after each test to keep one test from affecting the
     * next.
     */
    @After
    public void loggingOff() {
        LogUtil.enabled = false;
    }

    @Test
    public void lowLevelsGoToLogcatOnlyWhileEnabled() {
        LogUtil.verbose("t", "v");
        LogUtil.debug("t", "d");
        LogUtil.info("t", "i");
        assertEquals(List.of(), logcat("t"));
        LogUtil.enabled = true;
        LogUtil.verbose("t", "v");
        LogUtil.debug("t", null);
        LogUtil.info("t", "");
        assertEquals(List.of(Log.VERBOSE + " v", Log.DEBUG + " msg is null", Log.INFO + " msg is null"), logcat("t"));
        // The low levels never create the log folder, even while enabled.
        assertTrue(!dir().exists());
    }

    @Test
    public void warnAndErrorAlsoAppendToTheDaysFile() throws Exception {
        LogUtil.warn("t", "raw");
        // While disabled nothing reaches logcat, yet both lines are still written to the file with
        // the raw text, a null becoming the word null; once enabled, the empty message is written
        // as msg is null.
        LogUtil.error("t", null);
        assertEquals(List.of(), logcat("t"));
        LogUtil.enabled = true;
        LogUtil.warn("t", "w");
        LogUtil.error("t", "");
        assertEquals(List.of(Log.WARN + " w", Log.ERROR + " msg is null"), logcat("t"));
        List<String> lines = fileLines();
        assertEquals(4, lines.size());
        String time = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2} ";
        assertTrue(lines.get(0), lines.get(0).matches(time + "warn的日志 t raw"));
        assertTrue(lines.get(1), lines.get(1).matches(time + "error的日志 t null"));
        assertTrue(lines.get(2), lines.get(2).matches(time + "warn的日志 t w"));
        assertTrue(lines.get(3), lines.get(3).matches(time + "error的日志 t msg is null"));
    }

    @Test
    public void onlyTheFifteenNewestFilesStay() throws Exception {
        assertTrue(dir().mkdirs());
        // Twenty dated files plus today's make 21; keeping fifteen removes the six oldest, so the
        // sorted list starts at 20200107 and ends with today's file, followed by notes.log, which
        // is left alone and sorts last because letters sort after digits.
        for (int day = 1; day <= 20; day++) {
            assertTrue(new File(dir(), String.format("202001%02d.txt", day)).createNewFile());
        }
        assertTrue(new File(dir(), "notes.log").createNewFile());
        LogUtil.warn("t", "w");
        String[] names = dir().list();
        Arrays.sort(names);
        assertEquals(16, names.length);
        assertEquals("20200107.txt", names[0]);
        assertEquals("notes.log", names[15]);
        assertEquals(1, fileLines().size());
    }
}
