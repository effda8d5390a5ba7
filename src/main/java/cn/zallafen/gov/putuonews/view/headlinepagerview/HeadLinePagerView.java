/*
 * Shows a swipeable headline strip made of a ViewPager backed by HeadLinePagerAdapter, a title
 * line and a row of dot indicators, all from one inflated layout. setData copies items into the
 * adapter's own list, builds one dot per item and selects page 0. From then on, each page
 * selection updates the title and checks the matching dot. A tap reported by the adapter goes to
 * the optional OnHeadLinePagerViewListener, together with the current page's item and index.
 */
package cn.zallafen.gov.putuonews.view.headlinepagerview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.wangjie.androidbucket.utils.ABTextUtil;

import java.util.List;

public class HeadLinePagerView extends LinearLayout implements ViewPager.OnPageChangeListener, HeadLinePagerAdapter.OnHeadLinePagerAdapterListener {
	private HeadLinePagerAdapter adapter;// 适配器
	private ViewPager viewPager;
	private TextView titleTv;
	private RadioGroup circleIndicatorRg;
	private int circleIndicatorSize;// 选中状态指示器的大小
	private HeadLinePagerView.OnHeadLinePagerViewListener onHeadLinePagerViewListener;

	public void setOnHeadLinePagerViewListener(HeadLinePagerView.OnHeadLinePagerViewListener onHeadLinePagerViewListener) {
		this.onHeadLinePagerViewListener = onHeadLinePagerViewListener;
	}

	public HeadLinePagerView(Context context) {
		super(context);
		init();
	}

	public HeadLinePagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@TargetApi(VERSION_CODES.HONEYCOMB)
	public HeadLinePagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@TargetApi(VERSION_CODES.LOLLIPOP)
	public HeadLinePagerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);

		// ViewPager
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.head_line_pager_view, null);
		viewPager = (ViewPager) rootView.findViewById(R.id.head_line_pager_view_pv);
		titleTv = (TextView) rootView.findViewById(R.id.head_line_pager_view_title_tv);
		circleIndicatorRg = (RadioGroup) rootView.findViewById(R.id.head_line_pager_view_circle_indicator_rg);
		addView(rootView);

		adapter = new HeadLinePagerAdapter(getContext());
		adapter.setOnHeadLinePagerAdapterListener(this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);

		try {
			// Width and height of each dot; stays 0 if the dp conversion throws.
			circleIndicatorSize = ResourceUtil.dip2px(7);
		} catch (Exception e) {
			// do nothing
		}

	}

	public void setData(List<? extends IHeadLinePager> list) {
		// An empty list is ignored, leaving the current pages and dots as they were.
		if (!ABTextUtil.isEmpty(list)) {
			List<IHeadLinePager> dataSource = adapter.getList();
			dataSource.clear();
			dataSource.addAll(list);
			adapter.notifyDataSetChanged();

			// Old dots are removed before resetDisplay adds one per item, so dot and page counts
			// stay equal; onPageSelected relies on that to find a dot for every position.
			circleIndicatorRg.removeAllViews();

			resetDisplay();
		}
	}

	private void resetDisplay() {
		int len = adapter.getList().size();
		for (int i = 0; i < len; i++) {
			circleIndicatorRg.addView(generateCircleIndicator());
		}
		// setCurrentItem(0) does not report a selection when the pager is already on page 0, so
		// the title and dot are set by calling onPageSelected directly.
		viewPager.setCurrentItem(0);
		onPageSelected(0);
	}

	private RadioButton generateCircleIndicator() {
		RadioButton circleIndicatorRb = new RadioButton(getContext());

		RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(circleIndicatorSize, circleIndicatorSize);
		int vMargin = ResourceUtil.dip2px(7);
		int hMargin = ResourceUtil.dip2px(5);
		lp.setMargins(hMargin, vMargin, hMargin, vMargin);
		circleIndicatorRb.setLayoutParams(lp);
		// The transparent button drawable hides the standard radio circle, leaving the background
		// selector to draw the dot.
		circleIndicatorRb.setButtonDrawable(android.R.color.transparent);
		circleIndicatorRb.setBackgroundResource(R.drawable.selector_circle_indicator);

		return circleIndicatorRb;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		IHeadLinePager item = adapter.getList().get(position);
		titleTv.setText(item.getTitle());

		RadioButton circleIndicatorRb = (RadioButton) circleIndicatorRg.getChildAt(position);
		// Inside a RadioGroup, checking this button unchecks the previously checked one, so only
		// one dot stays highlighted.
		circleIndicatorRb.setChecked(true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onHeadLinePagerItemClick() {
		if (onHeadLinePagerViewListener != null) {
			// The adapter's callback carries no position, so the pager's current page is taken as
			// the tapped one.
			int currentItem = viewPager.getCurrentItem();
			onHeadLinePagerViewListener.onHeadLinePagerClick(this, adapter.getList().get(currentItem), currentItem);
		}
	}

	public interface OnHeadLinePagerViewListener {
		void onHeadLinePagerClick(HeadLinePagerView headLinePagerView, IHeadLinePager headLinePager, int position);
	}

}
