/*
 * Lays out items as a grid of TableRows. setList copies the given items, then refreshDisplay
 * rebuilds every row, asking the subclass's getItemView for each cell and giving each cell equal
 * weight. A new column count takes effect only at the next setList.
 */
package cn.zallafen.gov.putuonews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import cn.zallafen.gov.putuonews.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的GridView
 *          使用TableLayout和TableRow实现
 */
public abstract class SimpleGridView extends TableLayout {

	private static final int COLUMN_NUMBER_DEFAULT = 3;// 默认列数
	protected List list = new ArrayList();
	private int columnNumber = COLUMN_NUMBER_DEFAULT;// 列数
	private int itemPadding;// item四边的边距

	public SimpleGridView(Context context) {
		super(context);
		init();
	}

	public SimpleGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public void setColumnNumber(int columnNumber) {
		this.columnNumber = columnNumber;
	}
	
	private void init() {
		try {
			// Stays 0 if the dp conversion throws.
			itemPadding = ResourceUtil.dip2px(8);
		} catch (Exception e) {
		}
	}

	/**
	 * A null list just clears the grid; the items are copied into this grid's own list, so later
	 * changes to the caller's list show only after another setList.
	 */
	public void setList(List list) {
		this.list.clear();
		if(list != null)
		this.list.addAll(list);
		refreshDisplay();
	}

	public Object getItem(int position) {
		return position >= 0 && position < list.size() ? list.get(position) : null;
	}

	private void refreshDisplay() {
		removeAllViews();
		TableRow tableRow = null;
		int len = list.size();
		for (int i = 0; i < len; i++) {
			// 添加新TableRow
			if (tableRow == null) {
				tableRow = new TableRow(getContext());

				TableLayout.LayoutParams lp = (TableLayout.LayoutParams) tableRow.getLayoutParams();
				if (lp == null) {
					lp = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				} else {
					lp.width = LayoutParams.MATCH_PARENT;
					lp.height = LayoutParams.WRAP_CONTENT;
				}
				tableRow.setLayoutParams(lp);
			}

			// Any layout params on the returned view must be TableRow.LayoutParams, since they are
			// cast below; a view with none gets width 0, so weight 1 splits the row among its
			// cells.
			View view = getItemView(i);

			// 设置权重
			TableRow.LayoutParams lp = (TableRow.LayoutParams) view.getLayoutParams();
			if (lp == null) {
				lp = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT);
			}
			lp.weight = 1;
			view.setLayoutParams(lp);

			tableRow.addView(view);

			// Closes a row after every columnNumber cells or at the last item: 7 items with 3
			// columns give rows of 3, 3 and 1. columnNumber must be positive, since 0 makes the
			// modulo throw.
			if ((i + 1) % columnNumber == 0 || i == (len - 1)) {
				addView(tableRow);
				tableRow = null;
			}

		}
	}

	/**
	 * 获取item view, 由子类实现
	 */
	protected abstract View getItemView(int position);

}
