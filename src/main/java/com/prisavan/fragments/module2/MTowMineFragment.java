/*
 * Fragment whose constructor passes the shared fragment_tab layout to Fragment.
 */
package com.prisavan.fragments.module2;

import androidx.fragment.app.Fragment;

import com.tfking_futures.R;

public class MTowMineFragment extends Fragment {

    public MTowMineFragment() {
        super(R.layout.fragment_tab);
    }
}
