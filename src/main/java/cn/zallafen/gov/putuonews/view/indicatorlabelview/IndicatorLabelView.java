/*
 * Shows a one-line label with an optional arrow on the right, taken from XML attributes, and makes
 * the whole frame clickable. The text and arrow visibility are applied once in init from fields
 * that parserAttrs filled beforehand. The inner views are not kept, so both stay fixed after
 * construction. Clicks anywhere on the view go to the optional OnIndicatorLabelViewListener, with
 * this view as the argument.
 */
package cn.zallafen.gov.putuonews.view.indicatorlabelview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build.VERSION_CODES;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;

/**
 * 带有指示的标签控件
 *          左边显示文字，右边显示一个>
 */
public class IndicatorLabelView extends FrameLayout implements View.OnClickListener {

	private String labelContent;// 内容
	private boolean isShowArrow;// 是否显示箭头

	private OnIndicatorLabelViewListener onIndicatorLabelViewListener;

	public void setOnIndicatorLabelViewListener(OnIndicatorLabelViewListener onIndicatorLabelViewListener) {
		this.onIndicatorLabelViewListener = onIndicatorLabelViewListener;
	}

	/**
	 * Without attributes the label text is null and the arrow is hidden, since the boolean field
	 * defaults to false while the XML default is true.
	 */
	public IndicatorLabelView(Context context) {
		super(context);
		init();
	}

	public IndicatorLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		parserAttrs(context, attrs, 0, 0);
		init();
	}

	public IndicatorLabelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		parserAttrs(context, attrs, defStyle, 0);
		init();
	}

	@TargetApi(VERSION_CODES.LOLLIPOP)
	public IndicatorLabelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		parserAttrs(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	/**
	 * Reads values by position in the IndicatorLabelView styleable array: 0 is the text and 1 the
	 * arrow flag. There is no catch, so a read failure propagates, but finally still recycles the
	 * TypedArray.
	 */
	private void parserAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorLabelView, defStyleAttr, defStyleRes);
		try {
			// 内容
			this.labelContent = typedArray.getString(0);
			// 是否显示箭头
			this.isShowArrow = typedArray.getBoolean(1, true);
		} finally {
			typedArray.recycle();
		}
	}

	private void init() {
		View rootView = View.inflate(getContext(), R.layout.indicator_label_view, null);
		TextView labelTv = (TextView) rootView.findViewById(R.id.indicator_label_view_tv);
		ImageView arrowIv = (ImageView) rootView.findViewById(R.id.indicator_label_view_arrow_iv);
		arrowIv.setVisibility(isShowArrow ? View.VISIBLE : View.GONE);
		labelTv.setText(labelContent);
		addView(rootView);

		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (onIndicatorLabelViewListener != null) {
			onIndicatorLabelViewListener.onIndicatorLabelViewClick(this);
		}
	}

	public interface OnIndicatorLabelViewListener {
		void onIndicatorLabelViewClick(IndicatorLabelView indicatorLabelView);
	}
}
