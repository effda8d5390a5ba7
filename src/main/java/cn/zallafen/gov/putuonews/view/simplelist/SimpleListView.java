/*
 * Vertical list that builds one row view for each element of a private copy of the list given to
 * setList, and rebuilds every row on each call. A row shows a small colored marker and a
 * single-line title supplied by the OnSimpleListViewListener. Each row stores its index as a tag,
 * so a click maps back to the matching element. Set the listener before calling setList, because
 * titles are read only while rows are built. Rows built without a listener show "NONE" and are not
 * rebuilt when a listener is set later.
 */
package cn.zallafen.gov.putuonews.view.simplelist;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.wangjie.androidbucket.utils.ABViewUtil;
import com.wangjie.androidbucket.utils.imageprocess.ABShape;

import java.util.ArrayList;
import java.util.List;

public class SimpleListView extends LinearLayout implements View.OnClickListener {

    private OnSimpleListViewListener onSimpleListViewListener;
    /**
     * The view's own copy: setList clears it and refills it, so later changes to the caller's list
     * do not reach the rows until the next setList.
     */
    private List list = new ArrayList();

    public void setOnSimpleListViewListener(OnSimpleListViewListener onSimpleListViewListener) {
        this.onSimpleListViewListener = onSimpleListViewListener;
    }

    public SimpleListView(Context context) {
        super(context);
        init();
    }

    public SimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(11)
    public SimpleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(21)
    public SimpleListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    public void setList(List list) {
        this.list.clear();
        // A null argument leaves the list empty, and the view then shows no rows.
        if (list != null)
            this.list.addAll(list);
        refreshDisplay();
    }

    private void refreshDisplay() {
        // All rows are removed and rebuilt, so each row's tag always matches its current index in
        // list.
        this.removeAllViews();
        for (int i = 0, len = list.size(); i < len; i++)
            addView(getItemView(i));
    }

    /**
     * Builds a new, unattached row for list element position each time it is called;
     * refreshDisplay adds it to the layout.
     */
    public View getItemView(int position) {
        LinearLayout view = new LinearLayout(getContext());
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        view.setOrientation(HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int vPadding = ResourceUtil.dip2px(8);
        int hPadding = ResourceUtil.dip2px(13);
        view.setPadding(hPadding, vPadding, hPadding, vPadding);
        // The selector background lets the row react visually when pressed.
        ABViewUtil.setBackgroundDrawable(view, getResources().getDrawable(R.drawable.selector_bg_item_normal_white));

        TextView flagTv = new TextView(getContext());
        int flagSize = ResourceUtil.dip2px(7);
        flagTv.setLayoutParams(new LayoutParams(flagSize, flagSize));
        // The marker is a 7dp square TextView with a shape drawable in the primary color from
        // ABShape as its background.
        ABViewUtil.setBackgroundDrawable(flagTv, ABShape.generateCornerShapeDrawable(getResources().getColor(R.color.color_primary), flagSize));
        view.addView(flagTv);

        TextView titleTv = new TextView(getContext());
        // Width 0 with weight 1 makes the title take the width left over after the marker and the
        // 13dp margins. Single-line mode with an END ellipsis cuts off long titles.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = lp.rightMargin = ResourceUtil.dip2px(13);
        titleTv.setLayoutParams(lp);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTv.setSingleLine(true);
        titleTv.setText(onSimpleListViewListener == null ? "NONE" : onSimpleListViewListener.getDisplayTitle(this, list.get(position), position));
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        view.addView(titleTv);

        // The row's index is stored as an Integer tag, and onClick reads it back to find the
        // element.
        view.setTag(position);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The tag is null for any view that getItemView did not build, and the click is then
        // ignored.
        Integer position = (Integer) v.getTag();
        if (onSimpleListViewListener != null && position != null)
            onSimpleListViewListener.onSimpleListViewItemClick(this, list.get(position), position);
    }

    /**
     * The caller supplies each row's title and receives clicks, with the element and its index.
     */
    public interface OnSimpleListViewListener {
        public String getDisplayTitle(SimpleListView view, Object bean, int position);

        public void onSimpleListViewItemClick(SimpleListView view, Object bean, int position);
    }
}
