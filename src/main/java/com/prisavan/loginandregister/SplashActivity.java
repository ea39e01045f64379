/*
 * Launch page. It requests the ad list once, then opens the ad page on success or failure and
 * closes itself, so the ad page always follows the launch page.
 */
package com.prisavan.loginandregister;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.activities.BaseActivity;
import com.prisavan.utils.HttpUtil;

import java.util.HashMap;

/**
 * 启动页：读取开屏广告后进入广告页（网络错误时不带广告）
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, String> paramsMap = new HashMap<>(16);
        // type 1 为开屏广告
        paramsMap.put("type", "1");
        paramsMap.put("market", App.market);
        paramsMap.put("categoryid", "8");
        paramsMap.put("courseid", "");
        // When nobody is logged in, getUser returns an empty User, so uid is sent as "".
        paramsMap.put("uid", App.getUser(this.context).getUid());
        paramsMap.put("version", "1.0");
        paramsMap.put("pageType", "0");
        paramsMap.put("isChange", "0");
        HttpUtil.request(this.context, this.requestTag, App.baseUrl + "/userInfo/getAdList", "【启动】获取开屏广告", paramsMap,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        openAdvertisement(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network failure still moves on, passing null so the ad page opens with
                        // no banner data.
                        openAdvertisement(null);
                    }
                });
    }

    private void openAdvertisement(String banner) {
        // The raw response text is passed as the "banner" extra for the ad page to parse. finish
        // keeps Back from returning to this page.
        startActivity(new Intent(this.context, AdvertisementOneActivity.class).putExtra("act", "main").putExtra("banner", banner));
        finish();
    }
}
