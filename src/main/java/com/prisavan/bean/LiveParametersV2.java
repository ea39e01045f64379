/*
 * Gson model of four live parameters, all kept as strings. Any key missing from the reply leaves
 * its field null.
 */
package com.prisavan.bean;

/**
 * 按频道号读取的直播参数
 */
public class LiveParametersV2 {
    private String livesource;
    private String livetype;
    private String videocode;
    private String state;

    public String getLivesource() {
        return livesource;
    }

    public String getLivetype() {
        return livetype;
    }

    public String getVideocode() {
        return videocode;
    }

    public String getState() {
        return state;
    }
}
