/*
 * Fragment that shows only the shared fragment_tab layout.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.tfking_futures.R;

public class MyClassFragment extends Fragment {

    public MyClassFragment() {
        super(R.layout.fragment_tab);
    }
}
