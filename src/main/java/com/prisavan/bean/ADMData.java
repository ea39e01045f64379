/*
 * Gson model of an ad list. list starts out empty, so getList returns null only if the JSON sets
 * it to null. Each ListBean holds one ad, and BannerPagerAdapter loads its image.
 */
package com.prisavan.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告列表
 */
public class ADMData {
    private List<ListBean> list = new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String image;
        private String pageId;
        private String link;
        private String courseId;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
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
}
