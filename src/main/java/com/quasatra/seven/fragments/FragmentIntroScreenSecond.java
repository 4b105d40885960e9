/*
 * Second onboarding page. It only inflates fragment_intro_2, with attachToRoot false because the
 * fragment manager adds the returned view to container.
 */
package com.quasatra.seven.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasatra.seven.R;

public class FragmentIntroScreenSecond extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_2, container, false);
    }

}
