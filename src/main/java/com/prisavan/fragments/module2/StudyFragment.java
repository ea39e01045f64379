/*
 * Fragment whose constructor passes the shared fragment_tab layout to Fragment.
 */
package com.prisavan.fragments.module2;

import androidx.fragment.app.Fragment;

import com.tfking_futures.R;

public class StudyFragment extends Fragment {

    public StudyFragment() {
        super(R.layout.fragment_tab);
    }
}
