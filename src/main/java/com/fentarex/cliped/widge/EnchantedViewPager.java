/*
 * Shows ViewPager pages with padding on both sides so that the neighbouring pages peek in, and
 * scales pages during a swipe so the settled page is full size and its neighbours are smaller.
 * Both constructors run setupPageListener. It first applies the padding and turns scaling on
 * through setupLayout, then registers a scroll listener. The listener finds pages by view tag, so
 * each page view must carry POSITION_TAG_PREFIX followed by its position; pages without that tag
 * are never scaled.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.fentarex.cliped.R;

public class EnchantedViewPager extends ViewPager {

    //position tags for view pager children
    public static final String POSITION_TAG_PREFIX = "ENCHANTED_VIEWPAGER_POSITION";
    private boolean scalingEnabled;

    //settings for view pager
    public static final float MIN_SCALE = 0.85f;
    public static final float MAX_SCALE = 1f;

    /**
     * This is 0.15, the amount a page grows or shrinks across one full swipe.
     */
    public static final float SCALE_RANGE = MAX_SCALE - MIN_SCALE;

    public EnchantedViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setupPageListener();
    }

    public EnchantedViewPager(final Context context) {
        super(context);
        setupPageListener();
    }

    private void setupPageListener() {
        setupLayout();
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {

            }

            @Override
            public void onPageScrolled(final int thisPage, final float positionOffset,
                                       final int positionOffsetPixels) {

                // Offset 0 means page thisPage is settled, and as it rises toward 1 the page to
                // its right slides in. Tags are built by string concatenation, so page 3 is found
                // by the tag "ENCHANTED_VIEWPAGER_POSITION3".
                if (positionOffset >= 0f && positionOffset <= 1f) {
                    final View currentView = findViewWithTag(POSITION_TAG_PREFIX + thisPage);
                    if (currentView != null) {
                        if (scalingEnabled) {
                            // Shrinks the current page from 1 to 0.85 as the offset rises; at
                            // offset 0.4 the scale is 1 - 0.4 * 0.15 = 0.94.
                            float scale = MAX_SCALE - positionOffset * SCALE_RANGE;
                            currentView.setScaleY(scale);
                            currentView.setScaleX(scale);
                        }
                    }

                    final View rightView = findViewWithTag(POSITION_TAG_PREFIX + (thisPage + 1));
                    if (rightView != null) {
                        if (scalingEnabled) {
                            // Grows the incoming page from 0.85 to 1; at offset 0.4 it is 0.85 +
                            // 0.06 = 0.91, and at offset 0.5 both pages meet at 0.925.
                            float scale = MIN_SCALE + positionOffset * SCALE_RANGE;
                            rightView.setScaleY(scale);
                            rightView.setScaleX(scale);
                        }
                    }

                    final View leftView = findViewWithTag(POSITION_TAG_PREFIX + (thisPage - 1));
                    if (leftView != null) {
                        if (scalingEnabled) {
                            // The left page uses the same rising formula as the right page.
                            float scale = MIN_SCALE + positionOffset * SCALE_RANGE;
                            leftView.setScaleY(scale);
                            leftView.setScaleX(scale);
                        }
                    }

                    final View nextRightView =
                            findViewWithTag(POSITION_TAG_PREFIX + (thisPage + 2));
                    if (nextRightView != null) {
                        if (scalingEnabled) {
                            // The page two to the right is held at the minimum, so it is already
                            // shrunk when it becomes the incoming page.
                            nextRightView.setScaleX(MIN_SCALE);
                            nextRightView.setScaleY(MIN_SCALE);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });
    }

    public void setupLayout() {

        // The same pixel margin pads both sides and sets how much of each neighbour shows.
        int margin = getResources().getDimensionPixelSize(R.dimen.enchanted_view_pager_margin);
        setPadding(margin, 0, margin, 0);
        // With clipping off, neighbours drawn inside the side padding stay visible instead of
        // being cut at the padding edge.
        setClipToPadding(false);

        // Every scaling branch in the listener checks this flag, and nothing here clears it.
        scalingEnabled = true;
    }
}
