/*
 * Fragment that shows only the shared fragment_tab layout.
 */
package com.prisavan.fragments.module;

import androidx.fragment.app.Fragment;

import com.tfking_futures.R;

public class MineFragment extends Fragment {

    public MineFragment() {
        super(R.layout.fragment_tab);
    }
}
