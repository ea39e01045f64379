/*
 * Fragment whose constructor only passes the shared fragment_tab layout to Fragment.
 */
package com.prisavan.fragments.module2;

import androidx.fragment.app.Fragment;

import com.tfking_futures.R;

public class FeaturedCourseTowFragment extends Fragment {

    public FeaturedCourseTowFragment() {
        super(R.layout.fragment_tab);
    }
}
