/*
 * Shows the home screen: a tab strip over a ViewPager with one tile-list fragment per tab.
 * onCreate sets up the views and starts a TabLoader, which reports back through onPreLoad and
 * onPostLoad. The TabAdapter is built and bound to pager and strip only after a successful result,
 * so the pager stays empty until then. Menu items, and tile taps in the list fragments, add
 * web-view fragments onto the back stack in the container. The back key pops those before the
 * double-press exit logic applies, and tab switches and menu taps are sent to analytics.
 */
package com.brirovia.tshirt.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.astuetz.PagerSlidingTabStrip;
import com.brirovia.tshirt.R;
import com.brirovia.tshirt.entity.ApiData;
import com.brirovia.tshirt.entity.Tab;
import com.brirovia.tshirt.task.LoaderCallback;
import com.brirovia.tshirt.task.TabLoader;
import com.brirovia.tshirt.util.UMengUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements LoaderCallback<ApiData<ArrayList<Tab>>>,
ViewPager.OnPageChangeListener
{
	/**
	 * Null until the tab list loads successfully; onPageSelected checks this before reading
	 * titles.
	 */
	private TabAdapter adapter;
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private static final String WX_APP_ID = "your_wx_app_id";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView; it enables the indeterminate spinner toggled in
		// onPreLoad and onPostLoad.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_main);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabs.setUnderlineHeight(4);
		tabs.setIndicatorHeight(8);
		
		pager = (ViewPager) findViewById(R.id.pager);
		// Keeps up to three pages on each side of the current one attached instead of tearing down
		// their views.
		pager.setOffscreenPageLimit(3);
		// Converts 4 dp to pixels for the current screen density; at density 2.0 this gives an 8
		// px gap between pages.
		final int pageMargin = (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		// Runs asynchronously; the result arrives in onPostLoad, which is where the adapter gets
		// created.
		new TabLoader(this).execute();

		// config
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.onError(this);

		// update
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateAutoPopup(true);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	
	/**
	 * Builds a new fragment on each call and passes the tab through its arguments, where
	 * TileListFragment.reload reads it back under the key "tab"; arguments are kept when the
	 * system re-creates the fragment.
	 */
	public Fragment getFragmentByTab(Tab tab)
	{
        TileListFragment f=new TileListFragment();
        Bundle b=new Bundle();
        b.putSerializable("tab", tab);
        f.setArguments(b);
        return f;
	}
	
	/**
	 * pager的适配器
	 */
	public class TabAdapter extends FragmentPagerAdapter
	{

		 private final ArrayList<Tab> data = new ArrayList<Tab>();

		public TabAdapter(FragmentManager fm, ArrayList<Tab> data)
		{
			super(fm);
			// Copies the given list, so later changes to the caller's list do not alter the page
			// count the pager already saw.
			this.data.addAll(data);
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			return data.get(position).getTitle();
		}

		@Override
		public int getCount()
		{
			return data.size();
		}

		@Override
		public Fragment getItem(int position)
		{
			// FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
			// the position yet, so each tab normally gets one fragment.
			return getFragmentByTab(data.get(position));
		}
	}

	@Override
	public Context getContext()
	{
		// Supplies the application context that LoaderCallback asks for, rather than the activity
		// itself.
		return getApplicationContext();
	}

	@Override
	public void onPreLoad()
	{
		setSupportProgressBarIndeterminateVisibility(true);
	}

	@Override
	public void onPostLoad(ApiData<ArrayList<Tab>> t)
	{
		setSupportProgressBarIndeterminateVisibility(false);
		// On a null or failed result the spinner is hidden and the pager stays without an adapter;
		// nothing retries the load.
		if (t != null && !t.hasE())
		{
			adapter = new TabAdapter(getSupportFragmentManager(), t.getData());
			pager.setAdapter(adapter);
			tabs.setViewPager(pager);
			// The strip installs itself as the pager's listener in setViewPager, so page changes
			// reach onPageSelected through this forwarding call.
			tabs.setOnPageChangeListener(this);
			// ViewPager does not fire onPageSelected for the initial page, so the first tab's
			// title is logged here by hand.
			UMengUtil.create(this, "首页").put("切换tab", adapter.getPageTitle(0).toString()).send();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu)
	{
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			UMengUtil.create(this, "首页").put("点击菜单", item.getTitle().toString()).send();
			// Pops the top web-view fragment added by a menu item or tile tap; with an empty back
			// stack this does nothing.
			getSupportFragmentManager().popBackStack();
			// Falls through to the superclass call below, unlike settings and about, which return
			// true directly.
			break;
		case R.id.submenu_cart:
			UMengUtil.create(this, "首页").put("点击菜单", item.getTitle().toString()).send();
			FragmentTransaction ft = getSupportFragmentManager()
			.beginTransaction();
			TaobaoWebviewFragment f = new TaobaoWebviewFragment();
			Bundle b = new Bundle();
			b.putString("url", "http://d.m.taobao.com/my_bag.htm");
			f.setArguments(b);
			// Adds rather than replaces, so the pager stays underneath, and records the
			// transaction under "webview" so home or back pops it again.
			ft.add(R.id.container, f, "webview").addToBackStack("webview")
			.setBreadCrumbShortTitle("back").commit();

			break;
		case R.id.submenu_fav:
			UMengUtil.create(this, "首页").put("点击菜单", item.getTitle().toString()).send();
			FragmentTransaction ft2 = getSupportFragmentManager()
			.beginTransaction();
			TaobaoWebviewFragment f2 = new TaobaoWebviewFragment();
			Bundle b2 = new Bundle();
			b2.putString("url", "http://h5.m.taobao.com/fav/index.htm");
			f2.setArguments(b2);
			ft2.add(R.id.container, f2, "webview").addToBackStack("webview")
			.setBreadCrumbShortTitle("back").commit();
			break;
		
		case R.id.menu_settings:
			UMengUtil.create(this, "首页").put("点击菜单", item.getTitle().toString()).send();
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		case R.id.menu_about:
			UMengUtil.create(this, "首页").put("点击菜单", item.getTitle().toString()).send();
			startActivity(new Intent(this, AboutActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		 
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		
	}

	
	@Override
	public void onPageSelected(int position)
	{
		if (adapter != null && adapter.getCount() + 1 > position)
		{
			String title = adapter.getPageTitle(position).toString();
			UMengUtil.create(this, "首页").put("切换tab", title).send();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	private long mFirstPressQuitTime;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// While a web view is stacked, the key goes to the default handling, which pops the
		// fragment instead of counting toward exit.
		if (getSupportFragmentManager().getBackStackEntryCount()>0) {
			return super.onKeyDown(keyCode, event);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Exit needs two back presses within 2000 ms: the first shows a toast and records the
			// time, and a second press inside that window finishes. mFirstPressQuitTime starts at
			// 0, so the very first press always lands in the toast branch.
			if (System.currentTimeMillis()-mFirstPressQuitTime>2000) {
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				mFirstPressQuitTime = System.currentTimeMillis();
			}else {
				finish();
			}
			return true;
		}
		// With an empty back stack, keys other than back are reported as unhandled.
		return false;
	}

	
}
