/*
 * Shows StaticParsedItem rows in the shared flag-and-title layout, taking each row's text from the
 * item's getTitle.
 */
package cn.zallafen.gov.putuonews.activity.sub.statictypelist.content.adapter;

import android.content.Context;
import android.widget.AbsListView;

import cn.zallafen.gov.putuonews.provider.model.entity.staticparsed.StaticParsedItem;

/**
 * Row adapter for channel list items.
 */
public class StaticParsedItemAdapter extends FlagTitleListAdapter<StaticParsedItem> {

    public StaticParsedItemAdapter(AbsListView listView, Context context) {
        super(listView, context);
    }

    /**
     * Returns the item's title unchanged; a null title gives an empty row.
     */
    @Override
    protected String getTitle(StaticParsedItem item) {
        return item.getTitle();
    }
}
