/*
 * Fragment that shows just the shared fragment_tab layout.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.tfking_futures.R;

public class ClassFragment extends Fragment {

    public ClassFragment() {
        super(R.layout.fragment_tab);
    }
}
