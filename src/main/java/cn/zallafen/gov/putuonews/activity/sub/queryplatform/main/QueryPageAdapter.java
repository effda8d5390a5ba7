package cn.zallafen.gov.putuonews.activity.sub.queryplatform.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.zallafen.gov.putuonews.activity.sub.queryplatform.entity.QueryHead;
import cn.zallafen.gov.putuonews.base.BaseFragment;

import java.util.List;

/**
 * One page per query fragment; page i is titled with query head i.
 */
public class QueryPageAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private List<QueryHead> heads;

    public QueryPageAdapter(FragmentManager fm, List<BaseFragment> fragments, List<QueryHead> heads) {
        super(fm);
        this.fragments = fragments;
        this.heads = heads;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return heads.get(position).getTitle();
    }
}
