/*
 * Target of one banner page. The three final fields are set once, and JumpParam copies them.
 */
package com.prisavan.bean;

/**
 * 轮播图一页的跳转目标
 */
public class ViewPagerBanner {
    private final String pageId;
    private final String link;
    private final String courseId;

    public ViewPagerBanner(String pageId, String link, String courseId) {
        this.pageId = pageId;
        this.link = link;
        this.courseId = courseId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getLink() {
        return link;
    }

    public String getCourseId() {
        return courseId;
    }
}
