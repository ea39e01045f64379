/*
 * Gson model of a live class reply: a data object holding LiveDetails, which nests Parameters.
 * Gson fills the private fields by matching JSON keys to field names. Only getters exist, so
 * callers read these objects but never change them.
 */
package com.prisavan.bean;

/**
 * 公开课直播详情
 */
public class LiveDetailsBean {
    /**
     * Null when the reply has no data key, so callers should check it before calling
     * getData().getX().
     */
    private LiveDetails data;

    public LiveDetails getData() {
        return data;
    }

    public static class LiveDetails {
        /**
         * The only numeric field. It reads 0 when absent, and a non-numeric JSON value makes Gson
         * throw.
         */
        private int stateNum;
        /**
         * For String fields, absent keys give null. Gson reads a JSON number into them as its
         * text.
         */
        private String livesource;
        private String mainArea;
        private String ytkCourseid;
        private String cover;
        private String channelnumber;
        private String title;
        private String starttime;
        private String talkroomid;
        /**
         * Null when the nested parameters object is missing.
         */
        private Parameters parameters;

        public int getStateNum() {
            return stateNum;
        }

        public String getLivesource() {
            return livesource;
        }

        public String getMainArea() {
            return mainArea;
        }

        public String getYtkCourseid() {
            return ytkCourseid;
        }

        public String getCover() {
            return cover;
        }

        public String getChannelnumber() {
            return channelnumber;
        }

        public String getTitle() {
            return title;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getTalkroomid() {
            return talkroomid;
        }

        public Parameters getParameters() {
            return parameters;
        }

        public static class Parameters {
            private String roomid;
            private String sign;
            private String bjy_uid;
            private String token;
            private String username;
            private String avatar;
            private String serviceType;
            private String studentClientToken;
            private String number;
            private String uid;
            private String sdkid;
            private String domain;
            private String studentToken;
            private String replaynumber;

            public String getRoomid() {
                return roomid;
            }

            public String getSign() {
                return sign;
            }

            public String getBjy_uid() {
                return bjy_uid;
            }

            public String getToken() {
                return token;
            }

            public String getUsername() {
                return username;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getServiceType() {
                return serviceType;
            }

            public String getStudentClientToken() {
                return studentClientToken;
            }

            public String getNumber() {
                return number;
            }

            public String getUid() {
                return uid;
            }

            public String getSdkid() {
                return sdkid;
            }

            public String getDomain() {
                return domain;
            }

            public String getStudentToken() {
                return studentToken;
            }

            public String getReplaynumber() {
                return replaynumber;
            }
        }
    }
}
