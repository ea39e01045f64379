/*
 * Copies pageId, link and courseId from a ViewPagerBanner when it is built. Later reads return
 * those copies, and a null banner throws in the constructor.
 */
package com.prisavan.bean;

/**
 * 页面跳转参数
 */
public class JumpParam {
    private String pageId;
    private String link;
    private String courseId;

    public JumpParam(ViewPagerBanner banner) {
        this.pageId = banner.getPageId();
        this.link = banner.getLink();
        this.courseId = banner.getCourseId();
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
