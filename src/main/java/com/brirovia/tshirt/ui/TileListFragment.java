/*
 * Shows one tab's products as a pull-to-refresh list of full-width tiles, loaded page by page.
 * MainActivity passes the tab in the arguments, and reload sends tab id, page index and page size
 * to a TileLoader. onPostLoad replaces the rows for page 0, appends them for any other page, and
 * stores the page index the response reports. Tapping a tile adds a web-view fragment for the
 * product's click URL. A long press shortens that URL through ShortUrlLoader and, via
 * shortCallback, opens a share intent, while page loads and tile taps are sent to analytics.
 */
package com.brirovia.tshirt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirovia.tshirt.R;
import com.brirovia.tshirt.entity.ApiData;
import com.brirovia.tshirt.entity.PagableData;
import com.brirovia.tshirt.entity.Product;
import com.brirovia.tshirt.entity.Tab;
import com.brirovia.tshirt.entity.Tile;
import com.brirovia.tshirt.task.LoaderCallback;
import com.brirovia.tshirt.task.ShortUrlLoader;
import com.brirovia.tshirt.task.TileLoader;
import com.brirovia.tshirt.util.UMengUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

public class TileListFragment extends BaseTileListFragment implements View.OnClickListener,LoaderCallback<ApiData<PagableData<Tile>>>
{
	private static final String TAG = TileListFragment.class.getSimpleName();
	private TileAdapter mAdapter;
	private int mScreenWidth;
	private Tab mTab;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The adapter must exist before reload, because onPostLoad writes the loaded rows straight
		// into its data list.
		mAdapter = new TileAdapter(getActivity());
		mPtrLv.getRefreshableView().setAdapter(mAdapter);
		reload(mPageIndex);
		// Row heights read mScreenWidth when rows are bound, which happens only after a load has
		// returned, so setting it after the load starts is early enough.
		mScreenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
	}
	@Override
	protected void reload(int page)
	{
		// Read on every reload, so mTab is already set when a tile tap reads its id and title.
		mTab = (Tab) getArguments().getSerializable("tab");
		String tabId =mTab.getId();
		String pageSize = String.valueOf(mPageSize);
		String pageIndex = String.valueOf(page);
		// All three values go to the loader as strings, in the order tab id, page index, page
		// size.
		new TileLoader(this).execute(tabId, pageIndex, pageSize);
		UMengUtil.create(getActivity(), "瓷砖列表").put("加载页面", page + "").send();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
	}
	@Override
	public Context getContext()
	{
		// Null when the fragment is not attached to an activity.
		return getActivity()!=null?getActivity().getApplicationContext():null;
	}

	@Override
	public void onPreLoad()
	{
		mPtrLv.setRefreshing(); 
	}
	@Override
	public void onPostLoad(ApiData<PagableData<Tile>> t)
	{
		mPtrLv.onRefreshComplete();
		if (t!=null && !t.hasE())
		{
			// A response for page 0 replaces the existing rows; any other page appends, so page 2
			// after page 1 extends the list.
			if (t.getData().getPageIndex()==0) {
				mAdapter.data.clear();
			}
			mAdapter.data.addAll(t.getData().getData());
			mAdapter.notifyDataSetChanged();
			// The stored page index follows the response, not the page that was requested.
			mPageIndex = t.getData().getPageIndex();
			// An empty page still counts as loaded; only the toast tells the user that the list
			// has ended.
			if (t.getData().getData().size()==0) {
				toastShort("下面木有了~");
			}
		}else
		{
			toastShort("加载失败哟~是不是网断了捏~");
		}
	}

	class TileAdapter extends BaseAdapter implements View.OnClickListener,View.OnLongClickListener
	{
		 /**
		  * onPostLoad edits this list directly as well as through the helpers below, and
		  * notifyDataSetChanged must follow every such change.
		  */
		 final ArrayList<Tile> data = new ArrayList<Tile>();
		private ImageLoader mImageLoader = ImageLoader.getInstance();
		/**
		 * Held weakly so the adapter does not keep the activity alive on its own.
		 */
		private WeakReference<Activity> aReference;
		
		final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		public TileAdapter(Activity activity)
		{
			aReference = new WeakReference<Activity>(activity);
			params1.width = mScreenWidth;
			params1.height = mScreenWidth * 640 / 640;
		}

		public void clearData()
		{
			data.clear();
			notifyDataSetChanged();
		}

		public void appendData(ArrayList<Tile> data)
		{
			this.data.addAll(data);
			notifyDataSetChanged();
		}
		public void setData(ArrayList<Tile> data)
		{
			this.data.clear();
			this.data.addAll(data);
			notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			return data.size();
		}

		@Override
		public Object getItem(int index)
		{
			return data.get(index);
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View cv, ViewGroup parent)
		{
			// Only new rows are inflated and get click listeners; recycled rows reuse the holder
			// stored in their tag.
			if (cv == null)
			{
				cv = aReference.get().getLayoutInflater().inflate(R.layout.tile_item_1_col, null);
				ViewHolder holder = new ViewHolder();
				holder.vgTile = (ViewGroup) cv.findViewById(R.id.fl_tile_1);
				holder.tvTilePrice = (TextView) cv.findViewById(R.id.tv_tile_price);
				holder.tvTileSold = (TextView) cv.findViewById(R.id.tv_tile_sold);
				holder.tvTileDesc = (TextView) cv.findViewById(R.id.tv_tile_desc);
				holder.tvTileRemainTime = (TextView) cv.findViewById(R.id.tv_tile_remain_time);
				holder.ivTilePic = (ImageView) cv.findViewById(R.id.iv_tile_1);
				holder.ivTileFlag = (ImageView) cv.findViewById(R.id.iv_tile_flag);
				holder.vgTile.setOnClickListener(this);
				holder.vgTile.setOnLongClickListener(this);
				cv.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) cv.getTag();
			Tile t = (Tile) getItem(position);
			makeRowOfProduct(position, holder, t);
			
			return cv;
		}

		private void makeRowOfProduct(int position, ViewHolder holder, Tile t)
		{
			Product p = (Product) t.getExObject();
			// The product is stored on the tile view so onClick and onLongClick can read it; a
			// null tag makes both ignore the tap.
			holder.vgTile.setTag(p);
			if (p != null)
			{
				// Requests the 640x640 picture variant by appending a suffix to the picture URL.
				mImageLoader.displayImage( p.getPicUrl() + "_640x640.jpg", holder.ivTilePic, null, null);
				ViewGroup.LayoutParams lp = holder.ivTilePic.getLayoutParams();
				// Picture height is 95% of the screen width; a 1080 px wide screen gives 1026 px.
				lp.height = mScreenWidth * 95 / 100;
				holder.ivTilePic.setLayoutParams(lp);
				holder.tvTileDesc.setText(p.getTitle());
				holder.tvTilePrice.setText("￥" + p.getPrice());
				holder.tvTileRemainTime.setVisibility(View.GONE);
				holder.tvTileSold.setVisibility(View.GONE);
			}
			else
			{
				// Clears the image and text so a recycled row does not keep showing the previous
				// product.
				mImageLoader.displayImage(null, holder.ivTilePic);
				holder.tvTileDesc.setText(null);
				holder.tvTilePrice.setText(null);
			}
			// Shows the new flag for tiles created less than one day (86,400,000 ms) ago; both
			// branches set its visibility, so recycled rows are reset.
			if (new Date().getTime()-t.getCreateAt().getTime()< DateUtils.DAY_IN_MILLIS)
			{// 新上架标签
				holder.ivTileFlag.setImageResource(R.drawable.ic_flag_new);
				holder.ivTileFlag.setVisibility(View.VISIBLE);
			}else
			{
				holder.ivTileFlag.setVisibility(View.GONE);
			}
		}

		@Override
		public void onClick(View v)
		{
			Product p = (Product) v.getTag();
			if (p != null)
			{
				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				TaobaoWebviewFragment f = new TaobaoWebviewFragment();
				Bundle b = new Bundle();
				b.putString("url", p.getClickUrl());
				b.putSerializable("product", p);
				f.setArguments(b);
				ft.add(R.id.container, f, "webview").addToBackStack("webview")
						.setBreadCrumbShortTitle("back").commit();
				// The tabs_to_track config value is matched by substring, so a tab whose title
				// appears anywhere in it gets a per-product event; the click-distribution event
				// below is sent for every product tap.
				String tabsToTrack = MobclickAgent.getConfigParams(getActivity(), "tabs_to_track");
				if (!TextUtils.isEmpty(tabsToTrack) && tabsToTrack.contains(mTab.getTitle())) {
					UMengUtil.create(getActivity(), "瓷砖点击v2").put(mTab.getTitle(), "["+p.getId()+"] " + p.getTitle()).send();
				}
				UMengUtil.create(getActivity(), "瓷砖列表").put("点击分布", "["+mTab.getId()+"] "+ mTab.getTitle()).send();
			}
		}
		
		@Override
		public boolean onLongClick(View v)
		{
			// Returning true consumes the long press so no click also fires; an empty tile returns
			// false and leaves the event to normal handling.
			boolean result = false;
			Product p = (Product) v.getTag();
			if (p != null)
			{
				result = true;
				// Passes the product's click URL and a token from remote config; the short URL
				// comes back in shortCallback.
				new ShortUrlLoader(shortCallback).execute(p.getClickUrl(), MobclickAgent.getConfigParams(getActivity(), "weibo_access_token"));
			}
			return result;
		}
	}
	
	private LoaderCallback<ApiData<String>> shortCallback=new LoaderCallback<ApiData<String>>()
	{
		
		@Override
		public void onPreLoad()
		{
			// Dialog id 11 pairs this call with cancelProgressDialog(11) in onPostLoad.
			showProgressDialog(11,"正在准备分享…");
		}
		
		@Override
		public void onPostLoad(ApiData<String> t)
		{
			cancelProgressDialog(11);
			if (t!=null &&!t.hasE()) {
				// A non-empty remote template is used as a format string with the short URL as its
				// only argument; otherwise a built-in message wraps the URL.
				String template = MobclickAgent.getConfigParams(getActivity(), "product_share_template");
				Intent sendIntent = new Intent();  
			    sendIntent.setAction(Intent.ACTION_SEND);  
			    if (TextUtils.isEmpty(template)) {
				    sendIntent.putExtra(Intent.EXTRA_TEXT, "快来看看这件T恤怎么样, 宝贝链接 "+t.getData()+" 来自T恤馆儿 http://dwz.cn/8mqYE");  
				}
			    else
			    {
			    	sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(template,t.getData()));
			    }
			    sendIntent.setType("text/plain");  
			    startActivity(sendIntent);
			}
		}
		
		@Override
		public Context getContext()
		{
			return TileListFragment.this.getContext();
		}
	};
	/**
	 * Holds the view lookups of one row so getView does not search the layout again when a row is
	 * recycled.
	 */
	static class ViewHolder
	{
		ViewGroup vgTile;

		TextView tvTilePrice;

		TextView tvTileSold;

		TextView tvTileDesc;

		TextView tvTileRemainTime;

		ImageView ivTilePic, ivTileFlag;
	}
}
