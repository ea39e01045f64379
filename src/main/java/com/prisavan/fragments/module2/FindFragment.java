/*
 * Fragment that shows only the shared fragment_tab layout.
 */
package com.prisavan.fragments.module2;

import androidx.fragment.app.Fragment;

import com.tfking_futures.R;

public class FindFragment extends Fragment {

    public FindFragment() {
        super(R.layout.fragment_tab);
    }
}
