/*
 * Pages the given fragments through the parent TypePageAdapter but titles them from a list of
 * QueryHead. It passes null as the parent's heads, which the parent never reads because
 * getPageTitle is overridden here.
 */
package cn.zallafen.gov.putuonews.activity.sub.queryplatform.main;

import android.support.v4.app.FragmentManager;

import cn.zallafen.gov.putuonews.activity.sub.queryplatform.entity.QueryHead;
import cn.zallafen.gov.putuonews.activity.sub.statictypelist.main.TypePageAdapter;
import cn.zallafen.gov.putuonews.base.BaseFragment;

import java.util.List;

/**
 * The channel pager adapter with query heads: page i is titled with query head i.
 */
public class QueryPageAdapter extends TypePageAdapter {
    private List<QueryHead> queryHeads;

    public QueryPageAdapter(FragmentManager fm, List<BaseFragment> fragments, List<QueryHead> queryHeads) {
        super(fm, fragments, null);
        this.queryHeads = queryHeads;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // queryHeads needs at least as many entries as there are fragments, otherwise a page past
        // its end throws IndexOutOfBoundsException.
        return queryHeads.get(position).getTitle();
    }
}
