/*
 * Base for paged tile lists. It inflates a pull-to-refresh list with a retry button and turns pull
 * gestures and retry clicks into calls to the subclass's reload with a page index. Pulling down
 * resets to page 0 and stamps the last-updated label, pulling up asks for the next page, and retry
 * reloads the current page. mPageIndex is never advanced here.
 */
package com.brirovia.tshirt.ui;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirovia.tshirt.R;

public abstract class BaseTileListFragment 
	extends BaseFragment
	implements View.OnClickListener {
	
	protected PullToRefreshListView mPtrLv;
	protected ImageButton mIbLoadFailed;
	/**
	 * Page size for subclasses' loads; unused in this class.
	 */
	protected int mPageSize = 10;
	protected int mPageIndex=0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tile_list, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mPtrLv = (PullToRefreshListView) getView().findViewById(R.id.lv);
		mIbLoadFailed = (ImageButton) getView().findViewById(R.id.ib_load_failed);
		
		mIbLoadFailed.setOnClickListener(this);
		
		mPtrLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                mPtrLv.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                
                
                // Reset first so later pull-up and retry requests count from page 0.
                mPageIndex=0;
                reload(mPageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            	// mPageIndex stays unchanged here. At index 2 this asks for page 3, and repeated
            	// pulls keep asking for page 3 until the subclass updates the index.
            	reload(mPageIndex+1);
            }
        });
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_load_failed:
			reload(mPageIndex);
			break;
		}		
	}
	
	protected abstract void reload(int pageindex);

	
	
}
