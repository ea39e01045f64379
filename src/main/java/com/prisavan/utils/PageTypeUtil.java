/*
 * Maps a numeric page type string to its tab title by its position in a fixed array.
 */
package com.prisavan.utils;

/**
 * 页面类型编号与页面标题（MainActivity.tabStates 的键）的对应
 */
public class PageTypeUtil {
    private static final String[] TITLES = {"首页", "考点练习", "历年真题", "模拟测试", "每日一练", "考前押题", "高频题库",
            "章节课", "精选", "我的", "推广中心", "题库", "热卖", "学习", "发现", "0元课", "干货", "上课", "练习"};

    /**
     * pageType "1" 为首页，依次类推；未知编号返回空标题
     */
    public static String getPageTitle(String pageType) {
        try {
            // For example "10" reads TITLES[9]. Null or non-numeric input throws
            // NumberFormatException, and "0" or "20" and above run off the array; both are caught
            // below.
            return TITLES[Integer.parseInt(pageType) - 1];
        } catch (RuntimeException e) {
            return "";
        }
    }
}
