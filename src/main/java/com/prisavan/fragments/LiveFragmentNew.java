/*
 * Fragment that shows only the shared fragment_tab layout.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.tfking_futures.R;

public class LiveFragmentNew extends Fragment {

    public LiveFragmentNew() {
        super(R.layout.fragment_tab);
    }
}
