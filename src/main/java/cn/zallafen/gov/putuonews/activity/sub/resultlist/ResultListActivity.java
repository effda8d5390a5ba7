/*
 * Shows a paged list of feedback results. On creation it sets the title, attaches a hidden loading
 * footer and a CommonListAdapter, and requests the first page from the injected
 * CommonListPresenter. Scrolling to the bottom while idle requests the next page. The presenter
 * answers through onLoadItems or onLoadItemsFailed. Both hide the footer, and onLoadItems also
 * appends the new rows and advances the page counter.
 */
package cn.zallafen.gov.putuonews.activity.sub.resultlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.common.list.CommonListPresenter;
import cn.zallafen.gov.putuonews.activity.common.list.CommonListViewer;
import cn.zallafen.gov.putuonews.activity.common.list.adapter.CommonListAdapter;
import cn.zallafen.gov.putuonews.activity.common.list.entity.ResultItem;
import cn.zallafen.gov.putuonews.base.BaseActivity;

import com.wangjie.androidbucket.adapter.listener.OnAdapterScrollSampleListener;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.List;

/**
 * 反馈结果列表
 */

@AILayout(R.layout.type_list)
public class ResultListActivity extends BaseActivity implements CommonListViewer {

	@AIView(R.id.actionbar_common_left_ibtn)
	private ImageButton leftIbtn;
	@AIView(R.id.type_list_lv)
	private ListView listView;
	@AIView(R.id.actionbar_common_title_tv)
	private TextView titleTv;

	@AIPresenter
	// 通过MVP注解动态加载Presenter对象
	private CommonListPresenter presenter;

	private CommonListAdapter adapter;
	private View loadingFooterView;

	/**
	 * Number of load responses received so far. It starts at 0, and the next request asks for page
	 * index + 1.
	 */
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initActionBar();
		initAdapter();
	}

	/**
	 * 初始化工具栏
	 */
	private void initActionBar() {
		leftIbtn.setVisibility(View.VISIBLE);
		titleTv.setText(getString(R.string.text_result_of_feedback));
	}

	/**
	 * 初始化内容列表适配器
	 */
	private void initAdapter() {
		loadingFooterView = LayoutInflater.from(context).inflate(
				R.layout.loading_footer, null);
		// The footer is added before setAdapter, which older ListView versions require. It starts
		// hidden and is shown only while a request is pending.
		listView.addFooterView(loadingFooterView);
		loadingFooterView.setVisibility(View.GONE);

		adapter = new CommonListAdapter(listView, context);
		adapter.setOnAdapterScrollListener(new OnAdapterScrollSampleListener() {
			@Override
			public void onBottomWhenScrollIdle(AbsListView view) {
				// Passes the current counter, so the next page is requested after every answered
				// load.
				loadItems(index);
			}
		});
		listView.setAdapter(adapter);

		this.loadItems(index);
	}

	/**
	 * 加载更多项目
	 *@param index 加载项目的下标
	 */
	@Override
	public void loadItems(int index) {

		// Requests page index + 1, so the first call asks for page 1 and, after two answered
		// loads, the next asks for page 3. The arguments "7" and "1" are fixed for this screen.
		presenter.loadItems(index + 1, "7", "1");
		loadingFooterView.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载更多项目回调
	 *@param items 加载完成的项目列表
	 */
	@Override
	public void onLoadItems(List<ResultItem> items) {
		loadingFooterView.setVisibility(View.GONE);
		// Incremented even when the page comes back empty, so a later scroll asks for the
		// following page rather than repeating this one.
		index++;
		if (!ABTextUtil.isEmpty(items)) {
			adapter.getList().addAll(items);
			adapter.notifyDataSetChanged();
		}else {
			showToastMessage("暂无数据");
		}
	}

	/**
	 * 加载更多项目出错回调
	 *@param errorMessage 错误信息
	 */
	@Override
	public void onLoadItemsFailed(String errorMessage) {
		loadingFooterView.setVisibility(View.GONE);
		// A null message only hides the footer, with no toast.
		if (errorMessage != null)
			showToastMessage(errorMessage);
	}

	/**
	 * 工具栏按钮点击事件 
	 *@param view 被点击的控件
	 */
	@Override
	@AIClick({ R.id.actionbar_common_left_ibtn })
	public void onClickCallbackSample(View view) {
		switch (view.getId()) {
		case R.id.actionbar_common_left_ibtn:
			finish();
			break;
		}
	}
}
