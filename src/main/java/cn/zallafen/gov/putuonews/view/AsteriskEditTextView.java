/*
 * Builds a horizontal input row from an EditText and, when enabled, a small red asterisk
 * overlapping the box's right end. The attribute constructors fill the hint, asterisk flag and
 * input type first, because init builds the children from those fields. Focus changes on the inner
 * EditText reach an optional OnEditFocusListener, with this wrapper passed as the view.
 */
package cn.zallafen.gov.putuonews.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build.VERSION_CODES;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

/**
 * 输入框右上角显示红色*号
 */
public class AsteriskEditTextView extends LinearLayout {

	private EditText editText;
	private boolean asterisk;
	private String hintStr;
	private int inputType;// 输入类型
	private OnEditFocusListener onEditFocusListener;
	/**
	 * Lets the anonymous focus listener pass the wrapper rather than the inner EditText; it is
	 * assigned at the end of init, after the children are built.
	 */
	private AsteriskEditTextView instance;

	/**
	 * No attributes are read, so there is no hint, no asterisk (the field's default false, not the
	 * XML default true) and input type 0.
	 */
	public AsteriskEditTextView(Context context) {
		super(context);
		init();
	}

	public AsteriskEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		parserAttrs(context, attrs, 0, 0);
		init();
	}

	@TargetApi(VERSION_CODES.HONEYCOMB)
	public AsteriskEditTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		parserAttrs(context, attrs, defStyle, 0);
		init();
	}

	@TargetApi(VERSION_CODES.LOLLIPOP)
	public AsteriskEditTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		parserAttrs(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	/**
	 * Reads values by position in the AsteriskEditTextView styleable array: 0 is the hint, 1 the
	 * asterisk flag defaulting to true, and 2 the input type defaulting to TYPE_CLASS_TEXT. A
	 * failed read is only logged, and finally still recycles the TypedArray.
	 */
	private void parserAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AsteriskEditTextView, defStyleAttr, defStyleRes);
		try {
			// 提示文字
			this.hintStr = typedArray.getString(0);
			this.asterisk = typedArray.getBoolean(1, true);
			this.inputType = typedArray.getInt(2, InputType.TYPE_CLASS_TEXT);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			typedArray.recycle();
		}
	}

	private void init() {
		this.setOrientation(LinearLayout.HORIZONTAL);

		editText = new EditText(getContext());
		editText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 100));
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (onEditFocusListener != null)
					onEditFocusListener.onFocusChange(instance, hasFocus);
			}
		});
		editText.setHint(hintStr);
		editText.setInputType(inputType);

		addView(editText);

		if (asterisk) {
			TextView asteriskPointTv = new TextView(getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// A -12dp left margin, converted to pixels, pulls the asterisk back over the box's
			// right end instead of placing it after the box.
			layoutParams.setMargins(ResourceUtil.dip2px(-12), 0, 0, 0);
			asteriskPointTv.setLayoutParams(layoutParams);
			asteriskPointTv.setText("*");
			asteriskPointTv.setTextSize(11);
			asteriskPointTv.setTextColor(Color.RED);
			addView(asteriskPointTv);
		}

		instance = this;
	}

	public EditText getEditText() {
		return editText;
	}

	/**
	 * Only swaps the reference getEditText returns; the child already in the layout and its focus
	 * forwarding stay unchanged.
	 */
	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	public OnEditFocusListener getOnEditFocusListener() {
		return onEditFocusListener;
	}

	public void setOnEditFocusListener(OnEditFocusListener onEditFocusListener) {
		this.onEditFocusListener = onEditFocusListener;
	}

	public interface OnEditFocusListener {
		/**
		 * v is the AsteriskEditTextView itself, not the inner EditText.
		 */
		void onFocusChange(View v, boolean hasFocus);
	}

}
