/*
 * Fragment that shows the shared fragment_tab layout and saves the notification permission flag.
 */
package com.prisavan.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.prisavan.App;
import com.prisavan.utils.AppPreferences;
import com.tfking_futures.R;

public class HomeFragment extends Fragment {

    public HomeFragment() {
        super(R.layout.fragment_tab);
    }

    /**
     * 保存是否已开启通知权限（"1" 或 "0"）
     */
    public void setNoticeAuthority(String isOpen) {
        // Uses the application context, so it works while the fragment is detached. apply writes
        // in the background.
        new AppPreferences(App.getInstance(), null, Context.MODE_PRIVATE).edit().putString("isOpenNoticeAuthority", isOpen).apply();
    }
}
