// Stand-in for QMUI 1.x widget.QMUITabSegment (2.0.1 replaced it with another API): a row of text tabs
// bound to a ViewPager, with an optional indicator under the selected tab.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class QMUITabSegment extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final LinearLayout tabContainer;
    private final Paint indicatorPaint = new Paint();
    private boolean hasIndicator = true;
    private boolean indicatorWidthAdjustContent = true;
    private Drawable indicatorDrawable;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private int itemSpaceInScrollMode;
    private int tabTextSize;
    private int mode = MODE_FIXED;
    private int selectedIndex = -1;
    private ViewPager viewPager;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUITabSegment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        invalidate();
    }

    public void setIndicatorWidthAdjustContent(boolean adjust) {
        this.indicatorWidthAdjustContent = adjust;
        invalidate();
    }

    public void setIndicatorDrawable(Drawable drawable) {
        this.indicatorDrawable = drawable;
        invalidate();
    }

    public void setDefaultNormalColor(int color) {
        this.normalColor = color;
        updateTabs();
    }

    public void setDefaultSelectedColor(int color) {
        this.selectedColor = color;
        updateTabs();
    }

    public void setItemSpaceInScrollMode(int space) {
        this.itemSpaceInScrollMode = space;
        layoutTabs();
    }

    public void setTabTextSize(int px) {
        this.tabTextSize = px;
        updateTabs();
    }

    public void setMode(int mode) {
        this.mode = mode;
        layoutTabs();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setupWithViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        populateTabs();
    }

    /** As setupWithViewPager(pager); the tabs (the adapter's titles) follow later changes of the adapter's pages. */
    public void setupWithViewPager(ViewPager pager, boolean useAdapterTitle) {
        // useAdapterTitle is ignored in this stub, so the tabs always take the adapter's page
        // titles, unlike QMUI, which builds tabs from the adapter's titles only when
        // useAdapterTitle is true.
        setupWithViewPager(pager);
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    populateTabs();
                }
            });
        }
    }

    private void populateTabs() {
        tabContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            final int index = i;
            tab.setOnClickListener(v -> {
                if (viewPager != null) viewPager.setCurrentItem(index);
                else selectTab(index);
            });
            tabContainer.addView(tab);
        }
        layoutTabs();
        selectedIndex = -1;
        selectTab(count > 0 ? viewPager.getCurrentItem() : -1);
    }

    private void selectTab(int index) {
        selectedIndex = index;
        updateTabs();
        if (index >= 0 && index < tabContainer.getChildCount()) {
            View tab = tabContainer.getChildAt(index);
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private void layoutTabs() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            LinearLayout.LayoutParams lp = mode == MODE_FIXED
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (mode != MODE_FIXED && i > 0) lp.leftMargin = itemSpaceInScrollMode;
            tabContainer.getChildAt(i).setLayoutParams(lp);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            styleTab((TextView) tabContainer.getChildAt(i), i == selectedIndex);
        }
        invalidate();
    }

    /** Text size and colour of one tab; a subclass may restyle the selected one. */
    protected void styleTab(TextView tab, boolean selected) {
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        tab.setTextColor(selected ? selectedColor : normalColor);
    }

    /** Width of the indicator under a tab whose content is this wide; a subclass may fix it. */
    protected int indicatorWidth(int contentWidth) {
        return contentWidth;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!hasIndicator || selectedIndex < 0 || selectedIndex >= tabContainer.getChildCount()) return;
        TextView tab = (TextView) tabContainer.getChildAt(selectedIndex);
        int left = tab.getLeft();
        int right = tab.getRight();
        int width = indicatorWidth(indicatorWidthAdjustContent
                ? (int) tab.getPaint().measureText(String.valueOf(tab.getText())) : tab.getWidth());
        left += (tab.getWidth() - width) / 2;
        right = left + width;
        int height = indicatorDrawable != null && indicatorDrawable.getIntrinsicHeight() > 0
                ? indicatorDrawable.getIntrinsicHeight()
                : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        int bottom = getHeight();
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds(left, bottom - height, right, bottom);
            indicatorDrawable.draw(canvas);
        } else {
            indicatorPaint.setColor(selectedColor);
            canvas.drawRect(left, bottom - height, right, bottom, indicatorPaint);
        }
    }
}
