package cn.zallafen.gov.putuonews.activity.main.adapter;

import android.support.v4.app.FragmentManager;
import android.widget.RadioGroup;

import cn.zallafen.gov.putuonews.base.BaseFragment;

import com.wangjie.androidbucket.adapter.FragmentTabAdapter;

import java.util.List;

/**
 * The main screen's tabs: AndroidBucket's FragmentTabAdapter, which adds the first fragment at
 * once and shows the fragment at the checked child's index of the radio group. Its
 * OnRgsExtraCheckedChangedListener is inherited.
 */
public class MainTabAdapter extends FragmentTabAdapter<BaseFragment> {

    public MainTabAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments, int fragmentContentId, RadioGroup rgs) {
        super(fragmentManager, fragments, fragmentContentId, rgs, null);
    }
}
