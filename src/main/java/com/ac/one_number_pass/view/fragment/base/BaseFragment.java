/*
 * Base fragment that stores the host activity in mActivity during onCreate for subclasses to use;
 * rootView is left null here.
 */
package com.ac.one_number_pass.view.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected View rootView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }


}
