package cn.zallafen.gov.putuonews.activity.sub.livetypelist.main.adapter;

import android.support.v4.app.FragmentManager;

import cn.zallafen.gov.putuonews.base.BaseFragment;
import cn.zallafen.gov.putuonews.provider.model.entity.PutuoGuideType;

import java.util.List;

/**
 * The channel pager adapter with guide types: page i (one for the merged list) is titled by guide
 * type i.
 */
public class TypePageAdapter extends cn.zallafen.gov.putuonews.activity.sub.statictypelist.main.TypePageAdapter {
    private List<PutuoGuideType> types;

    public TypePageAdapter(FragmentManager fm, List<BaseFragment> fragments, List<PutuoGuideType> types) {
        super(fm, fragments, null);
        this.types = types;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types.get(position).getTypeNameOrigin();
    }
}
