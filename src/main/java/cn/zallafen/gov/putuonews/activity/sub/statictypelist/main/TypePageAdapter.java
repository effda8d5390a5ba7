/*
 * Supplies one prebuilt fragment page per list entry and titles page i from heads.get(i), so heads
 * must be at least as long as fragments. Subclasses pass null heads and override getPageTitle.
 */
package cn.zallafen.gov.putuonews.activity.sub.statictypelist.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.zallafen.gov.putuonews.base.BaseFragment;
import cn.zallafen.gov.putuonews.provider.model.entity.staticparsed.StaticParsedHead;

import java.util.List;

/**
 * One page per fragment; page i is titled with head i.
 */
public class TypePageAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private List<StaticParsedHead> heads;

    public TypePageAdapter(FragmentManager fm, List<BaseFragment> fragments, List<StaticParsedHead> heads) {
        super(fm);
        this.fragments = fragments;
        this.heads = heads;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt fragment for that position; FragmentPagerAdapter calls this only
        // when no fragment for the position is already attached.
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
