/*
 * Shows a first-run guide and then hands over to sign-in. onCreate turns each drawable in
 * guidePages into a full-size ImageView and gives the pager an adapter and a page-change listener,
 * both built with this activity. The start button stores a flag saying the guide was shown, then
 * passes control to LoginHelper.
 */
package com.meltavio.redscarf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.meltavio.redscarf.util.LoginHelper;
import com.velvovik.library.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * First-run guide: pages to swipe through, then the start button goes on to sign-in.
 */
public class AppGuideActivity extends Activity implements View.OnClickListener {

    /**
     * The order here is the swipe order, and pages is sized from this array, so each drawable
     * added here adds one page.
     */
    final int[] guidePages = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    ImageView[] pages;

    List<View> pageViews;

    int currentPosition;

    int previousPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_layout);
        pages = new ImageView[guidePages.length];
        for (int i = 0; i < guidePages.length; i++) {
            pages[i] = new ImageView(this);
            pages[i].setScaleType(ImageView.ScaleType.FIT_XY);
            pages[i].setImageResource(guidePages[i]);
        }
        // Holds the same ImageViews as pages, in the same order, as a List.
        pageViews = new ArrayList<View>(Arrays.asList(pages));
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        pager.setAdapter(new AppGuidePagerAdapter(this));
        pager.setOnPageChangeListener(new AppGuidePageListener(this));
        findViewById(R.id.guide_start_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The flag is stored before sign-in starts, and this activity does not finish itself here.
        AppConfig.saveConfirmFlag(this, "is_guide_shown", true);
        LoginHelper.checkStorageAndLogin(this);
    }
}
