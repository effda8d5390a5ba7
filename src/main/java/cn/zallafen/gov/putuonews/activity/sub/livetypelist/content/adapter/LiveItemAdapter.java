/*
 * Reuses the flag-and-title row of FlagTitleListAdapter for LiveItem entries, supplying only the
 * title, which it takes from getTitleOrigin.
 */
package cn.zallafen.gov.putuonews.activity.sub.livetypelist.content.adapter;

import android.content.Context;
import android.widget.ListView;

import cn.zallafen.gov.putuonews.activity.sub.statictypelist.content.adapter.FlagTitleListAdapter;
import cn.zallafen.gov.putuonews.provider.model.entity.LiveItem;

/**
 * Row adapter for a guide type's items.
 */
public class LiveItemAdapter extends FlagTitleListAdapter<LiveItem> {

    public LiveItemAdapter(ListView listView, Context context) {
        super(listView, context);
    }

    /**
     * Called on every row bind; if getTitleOrigin returns null, TextView.setText shows an empty
     * row.
     */
    @Override
    protected String getTitle(LiveItem item) {
        return item.getTitleOrigin();
    }
}
