/*
 * Vertical layout that inflates a pager above a radio group of dot indicators and installs a
 * NewsReportPagerAdapter as the pager's content. A caller passes four news lists through
 * setPageData. The view forwards them to the adapter, refreshes it, rebuilds four dots and selects
 * page 0. Each page change checks the dot at the same index, and the radio group keeps only one
 * dot checked. Grid item clicks go from the adapter through this view to the
 * OnNewsReportPagerListener the caller set. resetViewPager sizes the pager from the first page's
 * content, so pages must already be laid out.
 */
package cn.zallafen.gov.putuonews.view.newsreportpagerview;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.tab.government.view.SimpleTextGridView;
import cn.zallafen.gov.putuonews.provider.model.entity.LatestNews;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import java.util.List;

public class NewsReportPagerView extends LinearLayout implements ViewPager.OnPageChangeListener, NewsReportPagerAdapter.OnNewsReportPagerAdapterListener {

    private NewsReportPagerAdapter adapter;
    /**
     * Public, and also returned by getViewPager.
     */
    public ViewPager viewPager;
    private RadioGroup circleIndicatorRg;
    /**
     * Dot diameter in pixels, converted from 7dp in init; it stays 0 if the conversion throws.
     */
    private int circleIndicatorSize;
    private OnNewsReportPagerListener onNewsReportPagerListener;
    /**
     * The same list references are handed to the adapter in setPageData.
     */
    public List<LatestNews> data_page1;
    public List<LatestNews> data_page2;
    public List<LatestNews> data_page3;
    public List<LatestNews> data_page4;


    public void setOnNewsReportPagerListener(OnNewsReportPagerListener onNewsReportPagerListener) {
        this.onNewsReportPagerListener = onNewsReportPagerListener;
    }

    public void setPageData(List<LatestNews> data_page1, List<LatestNews> data_page2, List<LatestNews> data_page3, List<LatestNews> data_page4) {
        this.data_page1 = data_page1;
        this.data_page2 = data_page2;
        this.data_page3 = data_page3;
        this.data_page4 = data_page4;
        // The adapter gets its data and is notified before resetDisplay, because getCount stays 0
        // until data_page1 is set and the pager must know the new count before resetDisplay selects
        // page 0 on a pager already laid out. The dots must exist before that selection.
        adapter.setPageData(this.data_page1, this.data_page2, this.data_page3, this.data_page4);
        adapter.notifyDataSetChanged();
        resetDisplay();
    }

    public NewsReportPagerView(Context context) {
        super(context);
        init();
    }

    public NewsReportPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(11)
    public NewsReportPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public NewsReportPagerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void resetViewPager() {
        // The pager's first child is cast to SimpleTextGridView, because the adapter only creates
        // that type.
        SimpleTextGridView view = ((SimpleTextGridView) viewPager.getChildAt(0));
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // The pager height becomes twice the height of the grid's first child; for example, a 60px
        // child gives 120px. Before layout, getHeight returns 0.
        params.height = view.getChildAt(0).getHeight() * 2;
        viewPager.setLayoutParams(params);
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        if (data_page1 != null)
            System.out.print("datapage1:" + data_page1.size());
        // The layout is inflated without a parent and then added as this view's only child.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.news_report_pager_view, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.news_report_line_pager_view_pv);
        circleIndicatorRg = (RadioGroup) rootView.findViewById(R.id.news_report_pager_view_circle_indicator_rg);
        addView(rootView);
        adapter = new NewsReportPagerAdapter(getContext());
        adapter.setOnNewsReportPagerAdapterListener(this);
        // The adapter has no data yet, so the pager shows no pages until setPageData runs.
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        try {
            circleIndicatorSize = ResourceUtil.dip2px(7);
        } catch (Exception e) {
        }
    }

    private void resetDisplay() {
        // Old dots are removed first so that repeated setPageData calls do not pile up dots.
        // Exactly four are added, matching the adapter's count.
        circleIndicatorRg.removeAllViews();
        for (int i = 0; i < 4; i++) {
            circleIndicatorRg.addView(generateCircleIndicator());
        }
        viewPager.setCurrentItem(0);
        // ViewPager does not report a selection when it is already on page 0, so the first dot is
        // checked directly.
        onPageSelected(0);
    }

    /**
     * Builds one dot: a square radio button of circleIndicatorSize with its button image hidden
     * and 5dp horizontal and 7dp vertical margins. The background selector draws the dot for both
     * its checked and unchecked state.
     */
    private RadioButton generateCircleIndicator() {
        RadioButton circleIndicatorRb = new RadioButton(getContext());
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(circleIndicatorSize, circleIndicatorSize);
        int vMargin = ResourceUtil.dip2px(7);
        int hMargin = ResourceUtil.dip2px(5);
        lp.setMargins(hMargin, vMargin, hMargin, vMargin);
        circleIndicatorRb.setLayoutParams(lp);
        circleIndicatorRb.setButtonDrawable(android.R.color.transparent);
        circleIndicatorRb.setBackgroundResource(R.drawable.selector_circle_indicator);
        return circleIndicatorRb;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) circleIndicatorRg.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onNewsReportGridViewItemClick(SimpleTextGridView view, int position) {
        // Forwards the adapter's click, with the grid and item index, to the caller's listener.
        onNewsReportPagerListener.onNewsReportGridViewItemClick(view, position);
    }

    public interface OnNewsReportPagerListener {
        public void onNewsReportGridViewItemClick(SimpleTextGridView view, int position);
    }
}
