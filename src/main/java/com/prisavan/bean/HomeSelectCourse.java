/*
 * Gson model of the category data read by SelectSubjectActivity.loadCategory: the course list,
 * template, unit flag and tab bar. The tab bar items feed MainBarAdapter.
 */
package com.prisavan.bean;

import java.util.List;

/**
 * 所选考试分类：课程列表、首页模板与底部标签栏
 */
public class HomeSelectCourse {
    private int categoryId;
    private int templateId;
    private int isShowUnit;
    /**
     * Null when the reply has no courseList key.
     */
    private List<CourseListBean> courseList;
    private List<MainBarList> appTabbarList;

    public int getCategoryId() {
        return categoryId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setIsShowUnit(int isShowUnit) {
        this.isShowUnit = isShowUnit;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public List<MainBarList> getAppTabbarList() {
        return appTabbarList;
    }

    public void setAppTabbarList(List<MainBarList> appTabbarList) {
        this.appTabbarList = appTabbarList;
    }

    /**
     * Treats a missing list and an empty list the same way.
     */
    public boolean isEmptyBarList() {
        return appTabbarList == null || appTabbarList.isEmpty();
    }

    /**
     * Ids are kept as strings, exactly as they appear in the reply.
     */
    public static class CourseListBean {
        private String id;
        private String name;
        private String categoryId;

        public String getId() {
            return id;
        }

        public String getCategoryId() {
            return categoryId;
        }
    }
}
