/*
 * Fragment that shows the shared fragment_tab layout, with a factory that stores a boolean
 * argument.
 */
package com.prisavan.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tfking_futures.R;

public class MyQuestionsFragment extends Fragment {

    public MyQuestionsFragment() {
        super(R.layout.fragment_tab);
    }

    public static MyQuestionsFragment newInstance(boolean flag) {
        MyQuestionsFragment fragment = new MyQuestionsFragment();
        Bundle bundle = new Bundle();
        // The flag goes into the arguments bundle under "flag", which Android restores when it
        // recreates the fragment.
        bundle.putBoolean("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }
}
