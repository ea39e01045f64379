/*
 * Builds a styled dialog from a title, a message and two buttons. A click first dismisses the
 * dialog, then calls that button's listener with 0 for the left button or 1 for the right, so one
 * listener can serve both buttons.
 */
package com.prisavan.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tfking_futures.R;

/**
 * 通用提示框：标题、内容和左右两个按钮，点按钮先关闭再回调
 */
public class CommonDialog extends Dialog {

    public interface OnButtonClickListener {
        void onButtonClick(int state, View view);
    }

    public CommonDialog(Context context, String title, String message, String leftText, OnButtonClickListener leftListener,
                        String rightText, OnButtonClickListener rightListener) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_common);
        TextView titleView = findViewById(R.id.common_dialog_title);
        titleView.setText(title);
        // A null or empty title hides the title view entirely.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.common_dialog_message)).setText(message);
        setButton(R.id.common_dialog_left, 0, leftText, leftListener);
        setButton(R.id.common_dialog_right, 1, rightText, rightListener);
    }

    /**
     * With a null listener the button only closes the dialog.
     */
    private void setButton(int id, final int state, String text, final OnButtonClickListener listener) {
        TextView button = findViewById(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal runs before the callback, so the dialog is already closing when the
                // listener acts.
                dismiss();
                if (listener != null) {
                    listener.onButtonClick(state, view);
                }
            }
        });
    }
}
