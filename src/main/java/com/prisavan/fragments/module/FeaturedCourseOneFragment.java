/*
 * Fragment whose constructor only passes the shared fragment_tab layout to Fragment.
 */
package com.prisavan.fragments.module;

import androidx.fragment.app.Fragment;

import com.tfking_futures.R;

public class FeaturedCourseOneFragment extends Fragment {

    public FeaturedCourseOneFragment() {
        super(R.layout.fragment_tab);
    }
}
