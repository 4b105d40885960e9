/*
 * Binds five views of a TutorialActivity layout to the activity's fields and later clears them
 * again. The one-argument constructor looks the views up from the window's decor view and passes
 * it to the two-argument constructor, where each lookup goes through Utils.findRequiredViewAsType
 * with a field description for error messages. unbind clears this object's reference before
 * nulling the fields, so a second call throws.
 */
package com.quasatra.seven;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  @UiThread
  public TutorialActivity_ViewBinding(TutorialActivity target) {
    // Searching the decor view only finds the views if the activity's content view is already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialActivity_ViewBinding(TutorialActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.intro_screen_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mImageSliderZero = Utils.findRequiredViewAsType(source, R.id.image_zero_slider, "field 'mImageSliderZero'", TextView.class);
    target.mImageSliderOne = Utils.findRequiredViewAsType(source, R.id.image_one_slider, "field 'mImageSliderOne'", TextView.class);
    target.mImageSliderTwo = Utils.findRequiredViewAsType(source, R.id.image_two_slider, "field 'mImageSliderTwo'", TextView.class);
    target.mImageSliderThree = Utils.findRequiredViewAsType(source, R.id.image_three_slider, "field 'mImageSliderThree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialActivity target = this.target;
    // Clearing target first turns a repeated unbind into an IllegalStateException instead of
    // silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mImageSliderZero = null;
    target.mImageSliderOne = null;
    target.mImageSliderTwo = null;
    target.mImageSliderThree = null;
  }
}
