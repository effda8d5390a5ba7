/*
 * Pages the given fragments through the parent TypePageAdapter and titles them from plain strings,
 * so titles needs one entry per fragment. The parent's heads are null and never read because
 * getPageTitle is overridden here.
 */
package cn.zallafen.gov.putuonews.activity.sub.videolist.main.adapter;

import android.support.v4.app.FragmentManager;

import cn.zallafen.gov.putuonews.activity.sub.statictypelist.main.TypePageAdapter;
import cn.zallafen.gov.putuonews.base.BaseFragment;

import java.util.List;

/**
 * The channel pager adapter with labels: page i is titled by label i.
 */
public class VideoPageAdapter extends TypePageAdapter {
    private List<String> titles;

    public VideoPageAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm, fragments, null);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
