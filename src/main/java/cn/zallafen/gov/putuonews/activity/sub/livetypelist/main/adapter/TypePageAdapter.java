package cn.zallafen.gov.putuonews.activity.sub.livetypelist.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.zallafen.gov.putuonews.base.BaseFragment;
import cn.zallafen.gov.putuonews.provider.model.entity.PutuoGuideType;

import java.util.List;

/**
 * One page per fragment (one for the merged list), titled by the guide type at the same index.
 */
public class TypePageAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private List<PutuoGuideType> types;

    public TypePageAdapter(FragmentManager fm, List<BaseFragment> fragments, List<PutuoGuideType> types) {
        super(fm);
        this.fragments = fragments;
        this.types = types;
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
        return types.get(position).getTypeNameOrigin();
    }
}
