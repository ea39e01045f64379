/*
 * Fragment whose constructor only inflates the shared fragment_tab layout.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.tfking_futures.R;

public class BkktMyFragment extends Fragment {

    public BkktMyFragment() {
        super(R.layout.fragment_tab);
    }
}
