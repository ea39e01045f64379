/*
 * Base activity for the pages. Requests are tagged with the subclass name and cancelled on
 * destroy, and messages posted to the main-thread handler are passed to the overridable
 * handleMessage. It also owns a lazily built loading dialog, toasts, a two-button dialog and
 * default hooks for request errors and refresh.
 */
package com.prisavan.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.prisavan.utils.HttpUtil;
import com.prisavan.view.CommonDialog;
import com.prisavan.view.CustomToast;
import com.tfking_futures.R;

/**
 * 页面基类：请求 tag、主线程 Handler、加载框和提示
 */
public class BaseActivity extends FragmentActivity {
    protected Context context;
    /**
     * This is the runtime subclass name, for example "SplashActivity", so each page cancels only
     * the requests tagged with its own name.
     */
    protected String requestTag = getClass().getSimpleName();
    /**
     * Bound to the main looper, so messages sent from network callbacks are handled on the UI
     * thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseActivity.this.handleMessage(msg);
        }
    };
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null until onCreate runs, so subclasses may use it only from onCreate onward.
        this.context = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending tagged requests are cancelled and the dialog is closed so that nothing touches
        // the page's windows after it is gone.
        HttpUtil.cancelAll(this, this.requestTag);
        dismissLoading();
    }

    protected void handleMessage(Message msg) {
    }

    public void showLoading(boolean cancelable) {
        // The dialog is built once and reused. cancelable is applied again on every show, so each
        // caller chooses it.
        if (this.loadingDialog == null) {
            this.loadingDialog = new Dialog(this, R.style.dialog_style);
            this.loadingDialog.setContentView(new ProgressBar(this));
        }
        this.loadingDialog.setCancelable(cancelable);
        this.loadingDialog.show();
    }

    public void dismissLoading() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    public void showToast(int resId) {
        CustomToast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        CustomToast.create(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessageDialog(String title, String message, String leftText, CommonDialog.OnButtonClickListener leftListener,
                                  String rightText, CommonDialog.OnButtonClickListener rightListener) {
        new CommonDialog(this, title, message, leftText, leftListener, rightText, rightListener).show();
    }

    public void onRequestError() {
        showToast(R.string.network_error);
    }

    public void refresh() {
    }
}
