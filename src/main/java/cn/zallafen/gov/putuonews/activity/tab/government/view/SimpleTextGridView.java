/*
 * Lays out a list of items as a table of single-line, centred text cells, with columnNumber cells
 * in each row. setList copies the items and rebuilds every row at once. Cell titles come from the
 * listener at build time, and clicks report the cell's position back through the same listener.
 * Because of this, the listener and the column count should both be set before setList, since
 * neither setter rebuilds the rows already shown.
 */
package cn.zallafen.gov.putuonews.activity.tab.government.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SimpleTextGridView extends TableLayout implements View.OnClickListener {
    /**
     * Three cells per row unless setColumnNumber changes it.
     */
    private static final int COLUMN_NUMBER_DEFAULT = 3;

    private OnSimpleTextGridViewListener onSimpleTextGridViewListener;

    public void setOnSimpleTextGridViewListener(OnSimpleTextGridViewListener onSimpleTextGridViewListener) {
        this.onSimpleTextGridViewListener = onSimpleTextGridViewListener;
    }

    /**
     * Private copy of the items; cell positions and getItem both index into it.
     */
    private List list;

    private int columnNumber;
    private int itemPadding;

    public SimpleTextGridView(final Context context) {
        super(context);

        list = new ArrayList();
        columnNumber = COLUMN_NUMBER_DEFAULT;

        init();
    }

    public SimpleTextGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        list = new ArrayList();
        columnNumber = COLUMN_NUMBER_DEFAULT;

        init();
    }

    /**
     * The new value only takes effect at the next setList. It must be positive, because
     * refreshDisplay computes (i + 1) % columnNumber, and a zero value throws ArithmeticException
     * there.
     */
    public void setColumnNumber(int columnNumber) {
        this.columnNumber = columnNumber;
    }

    /**
     * Gives cells 8dp of vertical padding; if the conversion throws, itemPadding stays 0.
     */
    private void init() {
        try {
            itemPadding = ResourceUtil.dip2px(8);

        } catch (Exception e) {
        }
    }


    /**
     * Copies the contents rather than keeping the caller's list, and treats null as empty, which
     * yields a grid with no rows.
     */
    public void setList(List list) {
        this.list.clear();
        if (null != list) {
            this.list.addAll(list);
        }
        refreshDisplay();
    }

    /**
     * Returns null for any position outside the list instead of throwing.
     */
    public Object getItem(int position) {
        if (position >= 0 && position < list.size()) {
            return list.get(position);
        } else {
            return null;
        }
    }

    /**
     * Fills rows left to right and closes a row after every columnNumber cells or at the last
     * item. For example, 7 items in 3 columns gives rows holding 0–2, 3–5 and 6, where the short
     * last row is closed by i == len - 1.
     */
    private void refreshDisplay() {
        removeAllViews();
        TableRow tableRow = null;
        int len = list.size();
        for (int i = 0; i < len; i++) {
            if (null == tableRow) {
                tableRow = new TableRow(getContext());
                LayoutParams lp = (LayoutParams) tableRow.getLayoutParams();
                if (null == lp) {
                    lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                } else {
                    lp.width = LayoutParams.MATCH_PARENT;
                    lp.height = LayoutParams.WRAP_CONTENT;
                }
                tableRow.setLayoutParams(lp);
            }
            tableRow.addView(getItemView(i));
            // Without the len - 1 check, a last row that is not full would never be added.
            if ((i + 1) % columnNumber == 0 || i == len - 1) {
                addView(tableRow);
                tableRow = null;
            }
        }

    }

    /**
     * Wraps a centred TextView in a RelativeLayout cell. A weight of 1 splits the row width
     * equally among cells, and the half-dp right and bottom margins leave thin gaps between cells.
     */
    private View getItemView(int position) {
        TextView tv = new TextView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(lp);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setSingleLine(true);
        ABViewUtil.setBackgroundDrawable(tv,
                getResources().getDrawable(R.drawable.selector_bg_item_normal_white));
        // With no listener set, the cell shows empty text.
        tv.setText(null == onSimpleTextGridViewListener? "" : onSimpleTextGridViewListener.getSimpleTextItemDisplayTitle(this, position));

        RelativeLayout layout = new RelativeLayout(getContext());
        TableRow.LayoutParams cellParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        cellParams.weight = 1;
        cellParams.rightMargin = ResourceUtil.dip2px(0.5f);
        cellParams.bottomMargin = ResourceUtil.dip2px(0.5f);
        layout.setLayoutParams(cellParams);
        layout.setPadding(0, itemPadding, 0, itemPadding);
        // The boxed position stored here is what onClick reads back to identify the cell.
        layout.setTag(position);
        layout.setOnClickListener(this);
        layout.addView(tv);
        ABViewUtil.setBackgroundDrawable(layout,
                getResources().getDrawable(R.drawable.selector_bg_item_normal_white));
        return layout;
    }

    @Override
    public void onClick(View v) {
        Integer position = (Integer) v.getTag();
        // Clicks are ignored while no listener is set.
        if (null != onSimpleTextGridViewListener && null != position) {
            onSimpleTextGridViewListener.onSimpleTextGridViewItemClick(this, position);
        }
    }

    /**
     * Both methods receive the position in the copied list, which getItem can resolve to the item.
     */
    public interface OnSimpleTextGridViewListener {

        public void onSimpleTextGridViewItemClick(SimpleTextGridView simpleTextGridView, int position);

        public String getSimpleTextItemDisplayTitle(SimpleTextGridView simpleTextGridView, int position);
    }
}
