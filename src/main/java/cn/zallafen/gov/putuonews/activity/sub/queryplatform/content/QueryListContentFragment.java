/*
 * Fragment that shows one category of query results as a paged list and opens a tapped entry's
 * link in WebViewActivity. It acts as the viewer for QueryListContentPresenter: loadItems shows
 * the footer spinner and asks for the next page, and the presenter answers through onLoadItems or
 * onLoadItemsFailed, both of which hide the footer. Later pages load when the list comes to rest
 * at its bottom. setTypeId must be called before the view is first created, because the first load
 * starts there.
 */
package cn.zallafen.gov.putuonews.activity.sub.queryplatform.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.queryplatform.content.adapter.QueryListItemAdapter;
import cn.zallafen.gov.putuonews.activity.sub.queryplatform.entity.QueryItem;
import cn.zallafen.gov.putuonews.activity.sub.webview.WebViewActivity;
import cn.zallafen.gov.putuonews.base.BaseFragment;

import com.wangjie.androidbucket.adapter.listener.OnAdapterScrollSampleListener;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.util.List;

public class QueryListContentFragment extends BaseFragment implements AdapterView.OnItemClickListener, QueryListContentViewer {

	private View view;

	private Integer typeId;

	private ListView contentLv;
	private View loadingFooterView;

	private QueryListItemAdapter adapter;

	/**
	 * Counts the pages received so far, and each request asks for curPage + 1. It grows only in
	 * onLoadItems, so a failed page is requested again on the next scroll.
	 */
	private int curPage = 0;

	private QueryListContentPresenter presenter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built once and reused when the fragment's view is recreated. Removing it
		// from its old parent below lets it be returned again.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.live_type_list_content_fragment, null);
			contentLv = (ListView) view.findViewById(R.id.live_type_list_content_lv);
			contentLv.setOnItemClickListener(this);

			loadingFooterView = LayoutInflater.from(context).inflate(R.layout.loading_footer, null);
			// The footer is added before setAdapter, which older Android releases require for
			// ListView.
			contentLv.addFooterView(loadingFooterView);
			loadingFooterView.setVisibility(View.GONE);

			adapter = new QueryListItemAdapter(contentLv, context);
			adapter.setOnAdapterScrollListener(new OnAdapterScrollSampleListener() {
				@Override
				public void onBottomWhenScrollIdle(AbsListView view) {
					loadItems(typeId, curPage);
				}
			});
			contentLv.setAdapter(adapter);

			presenter = new QueryListContentPresenter();
			presenter.setViewer(this);
			loadItems(typeId, curPage);
		}

		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeView(view);
		}

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on the footer row gives a position past the end of the list, and the adapter
		// returns null for it.
		QueryItem item = (QueryItem) adapter.getItem(position);
		if (item == null) {
			return;
		}

		String path = item.getLinkOrigin();
		if(path != null){
			Intent i = new Intent(context, WebViewActivity.class);
			i.putExtra("WebView_title", item.getTitleOrigin());
			i.putExtra("WebView_url", path);
			startActivity(i);
		}
	}

	@Override
	public void loadItems(Integer typeId, int curPage) {
		loadingFooterView.setVisibility(View.VISIBLE);
		presenter.loadItem(typeId, curPage + 1);
	}

	@Override
	public void onLoadItems(List<QueryItem> list) {
		loadingFooterView.setVisibility(View.GONE);
		// The counter advances even when the page is empty, so after two loads curPage is 2 and
		// the next request asks for page 3.
		curPage++;
		if (!ABTextUtil.isEmpty(list)) {
			adapter.getList().addAll(list);
			adapter.notifyDataSetChanged();
		} else {
			showToastMessage("暂无数据");
		}
	}

	@Override
	public void onLoadItemsFailed(String errorMsg) {
		loadingFooterView.setVisibility(View.GONE);
		if (errorMsg != null) {
			showToastMessage(errorMsg);
		}
	}

	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}

}
