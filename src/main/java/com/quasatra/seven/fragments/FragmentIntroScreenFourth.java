/*
 * Fourth onboarding page. It inflates fragment_intro_4 without attaching it to container, because
 * the fragment manager adds the returned view. The onViewCreated override only calls the base
 * class and adds no behavior.
 */
package com.quasatra.seven.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasatra.seven.R;

public class FragmentIntroScreenFourth extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_4, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
