/*
 * Writes to Logcat when the enabled flag is set, and appends warn and error messages to a daily
 * text file under the app's external files directory whichever state the flag is in. Each file
 * write picks a subdirectory from the application id, appends one line to the file named after
 * today's date, then deletes the oldest files beyond fifteen. The date formats and the
 * subdirectory are static state shared by every call, and writeLogFile serializes their use.
 */
package com.prisavan.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.tfking_futures.BuildConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 日志工具
 */
public class LogUtil {

    /**
     * writeLogFile compares it against known application ids to choose the log subdirectory.
     */
    private static final String PACKAGE_NAME = BuildConfig.APPLICATION_ID;

    /**
     * 是否开启log
     */
    public static boolean enabled;
    private static int maxFiles = 5;
    //后缀名
    private static String fileExtension = ".txt";
    //子路径名称
    private static String logSubDir;

    /**
     * The second-precision timestamp that starts each line written to file.
     */
    @SuppressLint("SdCardPath")
    @SuppressWarnings("all")
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Names the daily file, so all lines from one calendar day share a file, and the names sort in
     * date order.
     */
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * verbose等级音log
     */
    public static void verbose(final String tag, final String msg) {
        // verbose, debug and info only reach Logcat and do nothing when enabled is false; an empty
        // or null message is logged as the text "msg is null".
        if (enabled) {
            Log.v(tag, TextUtils.isEmpty(msg) ? "msg is null" : msg);
        }
    }

    /**
     * debug等级音log
     */
    public static void debug(final String tag, final String msg) {
        if (enabled) {

            Log.d(tag, TextUtils.isEmpty(msg) ? "msg is null" : msg);
        }
    }

    /**
     * 用来显示程序运行的重要的、量化的信息，通常是程序息和一些状态（比如环境的初始化，新流程的开始）。使用中不能仅仅使用Log.i("Test", object.toString())。应该说明这个Object代表的意义，比如这样： Log.i("Test", "Login with: " + name + "/" + password);
     */
    public static void info(final String tag, final String msg) {
        if (enabled) {

            Log.i(tag, TextUtils.isEmpty(msg) ? "msg is null" : msg);
        }
    }

    /**
     * 有异常，但是可以接受的。通常，异常的发生是难以预见的，因此无法避免。在这种情况下，所能作的是在关键步骤记录log，防止忽略异常响应结果的处理。比如数据库无效、网络异常
     */
    public static void warn(final String tag, final String msg) {
        // With logging disabled, the raw msg, possibly null or empty, goes to the file; the
        // placeholder replaces it only when enabled is true.
        String log = msg;
        if (enabled) {
            log = TextUtils.isEmpty(msg) ? "msg is null" : msg;
            Log.w(tag, log);
        }
        //写入文件
        writeLogFile("warn的日志", tag, log);
    }

    /**
     * 不可接受的异常，在进行异常catch时，使用Log.w(TAG, e);记录，不要使用e.printStackTrace()
     */
    public static void error(final String tag, final String msg) {
        // Same as warn at error level. LivePlayerLauncher calls it when play parameters fail to
        // parse.
        String log = msg;
        if (enabled) {
            log = TextUtils.isEmpty(msg) ? "msg is null" : msg;
            Log.e(tag, log);
        }
        //写入文件
        writeLogFile("error的日志", tag, log);
    }

    /**
     * 将log写入到文件。
     * Synchronized, since the two shared date formats and logSubDir are not safe for several threads.
     *
     * @param level log等级
     * @param tag   标签
     * @param msg   log信息
     */
    private static synchronized void writeLogFile(String level, String tag, String msg) {
        // One Date drives both the file name and the line timestamp, so a line always lands in the
        // file for its own day.
        Date date = new Date();
        String filename = dayFormat.format(date);
        String log = timeFormat.format(date) + " " + level + " " + tag + " " + msg;
        // PACKAGE_NAME is this build's id, "com.tfking_futures", which matches no case, so the
        // default "/ytklog/" is always chosen.
        switch (PACKAGE_NAME) {
            case "com.prisavan_fire":
                logSubDir = "/firelog/";
                break;
            case "com.prisavan_junioraccountant":
                logSubDir = "/junioraccountantlog/";
                break;
            case "com.prisavan_security":
                logSubDir = "/securitylog/";
                break;
            case "com.prisavan_abuilding":
                logSubDir = "/abuildinglog/";
                break;
            case "com.prisavan_registaccountant":
                logSubDir = "/registaccountantlog/";
                break;
            case "com.prisavan_erjian":
                logSubDir = "/erjianlog/";
                break;
            case "com.prisavan_teacher":
                logSubDir = "/teacherlog/";
                break;
            case "com.prisavan_institute":
                logSubDir = "/institutelog/";
                break;
            case "com.prisavan_meconomist":
                logSubDir = "/meconomistlog/";
                break;
            case "com.prisavan_maccounting":
                logSubDir = "/maccountinglog/";
                break;
            case "com.prisavan_bank":
                logSubDir = "/banklog/";
                break;
            case "com.prisavan_futures":
                logSubDir = "/futureslog/";
                break;
            case "com.prisavan_bankrecruit":
                logSubDir = "/bankrecruitlog/";
                break;
            case "bcom.prisavan_health":
                logSubDir = "/healthlog/";
                break;
            case "cn.manufacturing_cost":
                logSubDir = "/costlog/";
                break;
            case "bkw_fire_control":
                logSubDir = "/controllog/";
                break;
            case "com.bkquestionbank_abuilding":
                logSubDir = "/bktkabuilding/";
                break;
            case "cn.bkw_cpa":
                logSubDir = "/bktkcpa/";
                break;
            case "cn.bkw_fire_control":
                logSubDir = "/bkcontrol/";
                break;
            case "com.cqwgquestionbank_firetfw":
                logSubDir = "/firetfw/";
                break;
            case "com.prisavan_abuildingtfw":
                logSubDir = "/abuildingtfw/";
                break;
            case "com.prisavan_registaccountanttfw":
                logSubDir = "/registaccountanttfw/";
                break;
            default:
                logSubDir = "/ytklog/";
                break;
        }
        // The app-specific external directory's path plus logSubDir, which begins and ends with a
        // slash, gives the log folder.
        String dir = org.xutils.x.app().getExternalFilesDir("") + logSubDir;
        File dirFile = new File(dir);
        // mkdirs also creates missing parents. Its result is not checked, so a failed create shows
        // up as an IOException on the write below, which is only printed.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dir, filename + fileExtension);
        // Opened in append mode, so each call adds one line to the current day's file. A line reads
        // time, level, tag, then message, separated by spaces. Both writers close even when the
        // write fails.
        try (FileWriter fw = new FileWriter(file, true); BufferedWriter bw = new BufferedWriter(fw)) {
            bw.write(log);
            bw.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //超出规定数量删除
        trimOldLogs();
    }

    /**
     * 修剪旧的日志，只保留最新的15个。
     */
    private static void trimOldLogs() {
        // Rebuilds the folder path from the logSubDir that writeLogFile just set, so it must run
        // only after that assignment.
        File dir = new File(org.xutils.x.app().getExternalFilesDir("") + logSubDir);
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            List<String> logList = new ArrayList<>();
            if (null != files && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    String tmp = files[i].getName();
                    // Only names ending in .txt are counted, so other files in the folder are
                    // never deleted.
                    if (null != tmp && tmp.length() > 0 && tmp.endsWith(fileExtension))
                        logList.add(tmp);
                }
            }
            if (logList.size() > 0) {
                // 开始清除旧的日志文件
                Collections.sort(logList);
                // With 17 log files, i runs over 0 and 1 and the two oldest are deleted; with 15
                // or fewer the loop does not run.
                for (int i = 0; i < logList.size() - 15; i++) {
                    String filename = logList.get(i);
                    File file = new File(dir, filename);
                    // The result of delete is ignored; a file that cannot be removed stays and is
                    // tried again on the next write.
                    file.delete();
                }
            }
        }
    }

}
