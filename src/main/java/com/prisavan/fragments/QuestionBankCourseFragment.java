/*
 * Fragment whose constructor passes the shared fragment_tab layout to Fragment.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.tfking_futures.R;

public class QuestionBankCourseFragment extends Fragment {

    public QuestionBankCourseFragment() {
        super(R.layout.fragment_tab);
    }
}
