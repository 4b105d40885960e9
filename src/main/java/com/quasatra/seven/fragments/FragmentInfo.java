/*
 * Shows the About screen: a support text with the support email filled in, the app version line,
 * and a section shown only for Japan. The texts are set in onViewCreated, once the bound TextViews
 * exist. The flavor check then decides whether the Japanese block and its divider are visible.
 */
package com.quasatra.seven.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quasatra.seven.R;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.FlavorConfig;
import com.quasatra.seven.util.StringParser;

public class FragmentInfo extends ParentFragment{

    @BindView(R.id.qsd_text) TextView qsdText;
    @BindView(R.id.about_version_text) TextView aboutVersionText;

    public static FragmentInfo newInstance(){
        return new FragmentInfo();
    }

    @Override
    public void setScreenName() {
        screenName = "Info";
    }

    @Override
    public void setTitle() {
        title = findString(R.string.About);
    }

    @Override
    public void setupData(@Nullable Bundle savedInstanceState) {
        super.setupData(savedInstanceState);
    }

    @Override
    public void setViewBehaviour() {

    }

    @Override
    public int provideLayoutResourceId() {
        return R.layout.fragment_info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // parseEmailString merges the support address into the about_app_qsd text before it is
        // shown.
        qsdText.setText(StringParser.parseEmailString(getString(R.string.about_app_qsd), getString(R.string.support_email)));
        // app_version_info is a format pattern, and the current version name fills its
        // placeholder.
        aboutVersionText.setText(String.format(findString(R.string.app_version_info), App.get().getCurrentVersionName()));

        //Special Case for Japan
        if(FlavorConfig.isJapanese()){
            view.findViewById(R.id.about_jpn).setVisibility(View.VISIBLE);
            view.findViewById(R.id.divider_jpn).setVisibility(View.VISIBLE);
        }else{
            // Both branches set visibility explicitly, so the result does not depend on the
            // layout's default.
            view.findViewById(R.id.about_jpn).setVisibility(View.GONE);
            view.findViewById(R.id.divider_jpn).setVisibility(View.GONE);
        }
    }
}
