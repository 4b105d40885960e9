/*
 * Subclasses inherit attachBaseContext, which hands the superclass a Calligraphy-wrapped context,
 * so their inflated views get its font handling.
 */
package com.quasatra.seven.util;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base activity that wraps its context with Calligraphy.
 */
public abstract class ParentActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
