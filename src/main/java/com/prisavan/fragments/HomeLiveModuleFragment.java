/*
 * Fragment whose constructor passes the shared fragment_tab layout to Fragment.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.tfking_futures.R;

public class HomeLiveModuleFragment extends Fragment {

    public HomeLiveModuleFragment() {
        super(R.layout.fragment_tab);
    }
}
