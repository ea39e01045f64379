/*
 * Sends form POST requests through one lazily built Volley queue shared by the whole process,
 * decodes every answer as UTF-8 text, and cancels requests in groups by tag. The tag passed to
 * request() serves as both the log tag and the cancel key.
 */
package com.prisavan.utils;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 网络请求：所有请求共用一个 RequestQueue，按 tag 取消
 */
public class HttpUtil {
    private static RequestQueue requestQueue;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // The queue is built from the application context so it does not hold the calling
            // activity, and the method is synchronized so two first calls cannot build two queues.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * 以表单参数 POST，返回内容按 UTF-8 读取
     */
    public static void request(Context context, String tag, String url, String desc, final Map<String, String> params,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        LogUtil.info(tag, desc + " " + url + " " + params);
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the request body.
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Any charset in the response headers is ignored, but the cache headers are still
                // parsed from the response.
                return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        request.setTag(tag);
        getRequestQueue(context).add(request);
    }

    public static void cancelAll(Context context, String tag) {
        getRequestQueue(context).cancelAll(tag);
    }
}
