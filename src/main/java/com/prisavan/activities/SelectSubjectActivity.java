/*
 * Subject selection page. Its static loader posts the category id and market to the server, parses
 * the reply into HomeSelectCourse and always hands the outcome to the caller's Handler as message
 * 1824. start opens the page with the course list passed as a JSON string, together with the
 * category id, type and position.
 */
package com.prisavan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.utils.HttpUtil;
import com.prisavan.view.CustomToast;
import com.google.gson.Gson;
import com.tfking_futures.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择科目
 */
public class SelectSubjectActivity extends BaseActivity {

    /**
     * 读取考试分类，结果以消息 1824 交给 handler（失败时不带 obj）
     */
    public static void loadCategory(final Context context, final Handler handler, String categoryId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("categoryId", categoryId);
        params.put("market", App.market);
        // The tag is the literal class name, which equals this page's requestTag, so destroying
        // this page cancels the request.
        HttpUtil.request(context, "SelectSubjectActivity", App.baseUrl + "/exam/findCategoryCourse", "读取考试分类", params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        HomeSelectCourse homeSelectCourse = null;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt returns 0 when errcode is missing, so a reply without errcode
                            // is also parsed as success.
                            if (jsonObject.optInt("errcode") == 0) {
                                homeSelectCourse = new Gson().fromJson(response, HomeSelectCourse.class);
                            } else {
                                CustomToast.create(context, jsonObject.optString("errmsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomToast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT).show();
                        }
                        // The message is sent on every path. obj is null after any failure, so the
                        // receiver must check it.
                        handler.obtainMessage(1824, homeSelectCourse).sendToTarget();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        CustomToast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
                        // A network failure sends the same message with no obj, which the receiver
                        // handles like a parse failure.
                        handler.sendEmptyMessage(1824);
                    }
                });
    }

    public static void start(Context context, List<HomeSelectCourse.CourseListBean> courseList, String categoryId, int type, int position) {
        // The list goes into the intent as a JSON string, so the receiving page must parse it back
        // with Gson.
        context.startActivity(new Intent(context, SelectSubjectActivity.class)
                .putExtra("courseList", new Gson().toJson(courseList))
                .putExtra("categoryId", categoryId)
                .putExtra("type", type)
                .putExtra("position", position));
    }
}
