/*
 * Fragment whose constructor passes the shared fragment_tab layout to Fragment.
 */
package com.prisavan.fragments.bktk_module;

import androidx.fragment.app.Fragment;

import com.tfking_futures.R;

public class MyBKTKFragment extends Fragment {

    public MyBKTKFragment() {
        super(R.layout.fragment_tab);
    }
}
