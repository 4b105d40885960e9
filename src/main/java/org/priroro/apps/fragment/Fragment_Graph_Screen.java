package org.priroro.apps.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.priroro.apps.NewMainActivity;
import org.priroro.apps.R;
import org.priroro.apps.model.Child;

/**
 * Chart screen that tiles a watermark behind the week graphs and places an icon for each child in
 * the container of the child's current week, offset by the day within that week.
 */
public class Fragment_Graph_Screen extends Fragment {

    private LinearLayout lnrChartsContainer;
    private int mw;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chart, container, false);


        // Retrieve Layout Chart Graphs Container from xml file and asign values to it
        lnrChartsContainer = (LinearLayout) v.findViewById(R.id.fragment_chart_graphs_container);
        RelativeLayout chartWatermarkHolder = (RelativeLayout) v.findViewById(R.id.chart_watermark_holder);
        // The bitmap is wrapped and set to repeat on both axes so the pattern tiles across the
        // holder instead of stretching.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.graph_bg);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bmp);
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        // Older SDKs only offer the deprecated setBackgroundDrawable()
        if (Build.VERSION.SDK_INT <= 16)
            chartWatermarkHolder.setBackgroundDrawable(bitmapDrawable);
        else
            chartWatermarkHolder.setBackground(bitmapDrawable);

        return v;
    }

    /**
     * This method is used to calculate on what position icon of the child has to be placed using margin parameters
     *
     * @param weekContainerWidth - width of the container inside which child's icon has to be placed
     * @param imgWidth           - width of the child's icon
     */
    private void place(int weekContainerWidth, int imgWidth) {

        // size of a child entities list
        int childrenSize = NewMainActivity.children.size();

        for (int i = 0; i < childrenSize; i++) {
            Child child = NewMainActivity.children.getChild(i);

            // getDaysOld() yields an int, so division by 7 already truncates. Only children aged 0
            // to 587 days (weeks 0 to 83) get an icon; all others are skipped.
            if (child.getDaysOld() >= 0 && Math.floor((child.getDaysOld() / 7)) <= 83) {
                // Also the tag of the week container looked up below, e.g. "12". The layout must
                // hold a container tagged for every week from 0 to 83, or that lookup returns null
                // and the line after it throws.
                final double weekPlacement = Math.floor((child.getDaysOld() / 7));    // current week of the child
                final double weekPlacement1 = (child.getDaysOld() / 7);

                Log.d("chartt", child.getName() + " " + (int) weekPlacement);
                Log.d("chartt", weekPlacement1 + "");

                // img - current child's icon that we place in the container at correct position
                RelativeLayout weekContainer = (RelativeLayout) lnrChartsContainer.findViewWithTag((int) weekPlacement + "");
                // Children in the same week share this one ImageView, so the last such child in
                // list order sets the icon, the click target and the margin.
                final ImageView img = (ImageView) weekContainer.findViewWithTag("img");
                img.setVisibility(View.VISIBLE);

                // define the position of the child in the list
                final int pos = i;
                // The listener captures pos, so a tap opens the child at this list index.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((NewMainActivity) getActivity()).openChildTodayScreenFragment(true, pos, null, null, 0);
                    }
                });

                // set correct drawable to imageview depending on gender of the child
                if (child.isGirl())
                    img.setImageResource(R.drawable.chart_icon_baby_girl);  // girl
                else
                    img.setImageResource(R.drawable.chart_icon_baby_boy);   // boy

                /*  Icon placement calculation process */
                int days = child.getDaysOld(); /* Fetch the days of birth given for this particular child */
                double weeks = Math.floor(child.getDaysOld() / 7); /* Number of full weeks since birth */
                // Always 0 to 6, e.g. 40 days gives 5 weeks and diw 5.
                int diw = days - ((int) weeks * 7);  // days in current week

                Log.d("chartt", "Child: " + child.getName());
                Log.d("chartt", "Days old: " + days);
                Log.d("chartt", "Weeks old: " + weeks);
                Log.d("chartt", "Days in week: " + diw);
                Log.d("chartt", "Img width" + imgWidth);

                // Example: weekContainerWidth 140 and imgWidth 28 give dayStep 16. diw 6 then
                // gives margin 96, so the icon ends at 124 and stays inside the container.
                // Subtracting the icon width first keeps the last day from overflowing the right
                // edge.
                int dayStep = Math.round((weekContainerWidth - imgWidth) / 7F);  //width per day with image width subtracted to correct positioning and rounded

                // margin that has to be added to the child icon to place it on a current day
                int margin = diw * dayStep;

                Log.d("chartt", "d: " + days);
                Log.d("chartt", "w: " + weeks);
                Log.d("chartt", "diw: " + diw);
                Log.d("chartt", "wd: " + weekContainerWidth);
                Log.d("chartt", "step: " + dayStep);
                Log.d("chartt", "mar: " + margin);

                // The existing params are copied to keep the icon's width and height.
                // RelativeLayout.LayoutParams built from them carry no layout rules, so vertical
                // centering has to be added again.
                ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(img.getLayoutParams());
                marginParams.setMargins(margin, 0, 0, 0);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                img.setLayoutParams(layoutParams);
                img.requestLayout();

                Log.d("chartt", "-----------------------------\n");
            }
        }
    }

    /**
     * Widths are zero until the first layout pass. Placement therefore waits for a global layout
     * callback, and the listener is removed after it so icons are placed once.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final View rootView = getView();
        final ViewTreeObserver vto = rootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d("chartt", "ROOTW: " + rootView.getWidth());

                View row = rootView.findViewById(R.id.fragment_chart_graphs_container);
                View imgPlc = row.findViewById(R.id.fc_placeholder);

                Log.d("chartt", "ROWW: " + row.getWidth());

                int weekContainerWidth = row.getWidth();
                Log.d("aaaa", "ROW: " + weekContainerWidth);
                Log.d("dimen", "img: " + imgPlc.getWidth());

                // The placeholder width is read above before it is hidden. After GONE it no longer
                // takes part in layout.
                imgPlc.setVisibility(View.GONE);
                // The row is taken to hold seven equal week containers, e.g. a 980 px row gives
                // 140 px per week.
                place(weekContainerWidth / 7, imgPlc.getWidth());

                // removeOnGlobalLayoutListener exists only from API 16; older versions need the
                // deprecated name. The view's current observer is used, since the one taken above
                // dies when it is merged on attach.
                if (Build.VERSION.SDK_INT < 16) {
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    private void setMeasuredWidth(int mw) {
        this.mw = mw;
    }
}
