/*
 * Shows four intro pages in a ViewPager with four TextView indicators, and selects the indicator
 * that matches the page being scrolled. onCreate binds the views with ButterKnife, builds the
 * fragment list, and then attaches the adapter and the page listener. Leaving through the back
 * button or getStarted sets RESULT_OK before finishing, so the caller sees the same result either
 * way.
 */
package com.quasatra.seven;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasatra.seven.adapters.AdapterIntroScreen;
import com.quasatra.seven.fragments.FragmentIntroScreenFirst;
import com.quasatra.seven.fragments.FragmentIntroScreenFourth;
import com.quasatra.seven.fragments.FragmentIntroScreenSecond;
import com.quasatra.seven.fragments.FragmentIntroScreenThird;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.ParentActivity;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends ParentActivity implements ViewPager.OnPageChangeListener {

    private AdapterIntroScreen mPagerAdapter;

    private List<Fragment> mFragmentList;

    @BindView(R.id.intro_screen_viewpager)
    ViewPager mViewPager;

    @BindView(R.id.image_zero_slider)
    TextView mImageSliderZero;
    @BindView(R.id.image_one_slider)
    TextView mImageSliderOne;
    @BindView(R.id.image_two_slider)
    TextView mImageSliderTwo;
    @BindView(R.id.image_three_slider)
    TextView mImageSliderThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // Must run after setContentView, because the bound fields are looked up in that layout.
        ButterKnife.bind(this);
        dialogHeadsUp();

        initializeFragmentList();
        if(mFragmentList != null && !mFragmentList.isEmpty()){

            mPagerAdapter = new AdapterIntroScreen(getSupportFragmentManager(),mFragmentList);
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.addOnPageChangeListener(this);

        }

    }
    private void dialogHeadsUp() {
    }

    /**
     * The order here is the page order: index 0 is the first screen and matches indicator zero in
     * onPageScrolled.
     */
    public void initializeFragmentList() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new FragmentIntroScreenFirst());
        mFragmentList.add(new FragmentIntroScreenSecond());
        mFragmentList.add(new FragmentIntroScreenThird());
        mFragmentList.add(new FragmentIntroScreenFourth());
    }
    @Override
    public void onBackPressed() {
        // Back counts as finishing the tutorial and returns RESULT_OK, just like getStarted.
        setResult(RESULT_OK,new Intent());
        finish();
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // highlight the indicator of the current page
        mImageSliderZero.setSelected(false);
        mImageSliderOne.setSelected(false);
        mImageSliderTwo.setSelected(false);
        mImageSliderThree.setSelected(false);
        // position is the leftmost page shown, so while dragging from page 1 to page 2, indicator
        // one stays selected until page 2 settles. A position above 3 leaves all four indicators
        // cleared.
        switch (position) {
            case 0:
                mImageSliderZero.setSelected(true);
                break;
            case 1:
                mImageSliderOne.setSelected(true);
                break;
            case 2:
                mImageSliderTwo.setSelected(true);
                break;
            case 3:
                mImageSliderThree.setSelected(true);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
    }
    @Override
    public void onPageScrollStateChanged(int state) {}

    public void getStarted(View view) {
        // Gives the same result and finish as onBackPressed.
        setResult(RESULT_OK,new Intent());
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen records it again.
        App.get().trackScreenName("Tutorial");
    }
}
