/*
 * One tab bar item. type is stored as an int but read back as decimal text, for example 2 becomes
 * "2", which MainBarAdapter compares with the selected type. An icon of 0 means no icon.
 */
package com.prisavan.bean;

/**
 * 底部标签栏的一项；服务器下发的只有 title 和 type
 */
public class MainBarList {
    private int icon;
    private String title;
    private int type;

    public MainBarList(int icon, String title, int type) {
        this.icon = icon;
        this.title = title;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return String.valueOf(type);
    }
}
