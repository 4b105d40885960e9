/*
 * Shows a layout that holds a BadgeView and passes it the strings "year" and "16" through
 * setValues.
 */
package com.quasatra.seven;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quasatra.seven.views.BadgeView;

public class PlayGround extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout._activity_play_ground);

        BadgeView badgeView = (BadgeView) findViewById(R.id.badge);
        badgeView.setValues("year", "16");


    }
}
