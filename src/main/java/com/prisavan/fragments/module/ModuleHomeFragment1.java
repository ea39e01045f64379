/*
 * Fragment whose constructor passes the shared fragment_tab layout to Fragment.
 */
package com.prisavan.fragments.module;

import androidx.fragment.app.Fragment;

import com.tfking_futures.R;

public class ModuleHomeFragment1 extends Fragment {

    public ModuleHomeFragment1() {
        super(R.layout.fragment_tab);
    }
}
