/*
 * Shows settings: the current version name, the size of the image cache, and rows that clear that
 * cache, check for updates and open the store listing. Cache work runs off the main thread in
 * CleanCacheTask. onCreate starts it with false to only measure, and the clear row starts it with
 * true to wipe the image loader's disc cache first. Both paths end in onCleanPost, which formats
 * the byte count through formatFileSize.
 */
package com.brirovia.tshirt.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.brirovia.tshirt.R;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class SettingsActivity extends BaseActivity implements View.OnClickListener
{
	private View vClearCache;
	private View vCheckUpdate;
	private TextView tvCacheSize;
	private View vEvaluate;
	private TextView tvCurrentVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		vCheckUpdate = findViewById(R.id.ll_check_update);
		vClearCache = findViewById(R.id.ll_clear_cache);
		vEvaluate = findViewById(R.id.ll_evaluate);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		vCheckUpdate.setOnClickListener(this);
		vClearCache.setOnClickListener(this);
		vEvaluate.setOnClickListener(this);
		
		tvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
		tvCurrentVersion = (TextView) findViewById(R.id.tv_current_version);
		tvCurrentVersion.setText("当前版本："+getVersionName());
		new CleanCacheTask(SettingsActivity.this).execute(false);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 递归获取文件夹大小
	 */
	public static long dirSize(File dir)
	{
		// A missing directory counts as 0 bytes; subdirectories are summed recursively and plain
		// files by their length in bytes.
		if (dir.exists())
		{
			long result = 0;
			File[] fileList = dir.listFiles();
			for (int i = 0; i < fileList.length; i++)
			{
				// Recursive call if it's a directory
				if (fileList[i].isDirectory())
				{
					result += dirSize(fileList[i]);
				} else
				{
					// Sum the file size in bytes
					result += fileList[i].length();
				}
			}
			return result; // return the file size
		}
		return 0;
	}

	public static String formatFileSize(long fileSize)
	{// 转换文件大小
		// Always prints two decimals, so 500 bytes gives 500.00B.
		DecimalFormat df = new DecimalFormat("#0.00");
		String fileSizeString = "";
		// The thresholds are powers of 1024: 1536 bytes falls in the second branch and prints
		// 1.50KB, while 3145728 prints 3.00MB.
		if (fileSize < 1024)
		{
			fileSizeString = df.format(fileSize) + "B";
		} else if (fileSize < 1048576)
		{
			fileSizeString = df.format((double) fileSize / 1024) + "KB";
		} else if (fileSize < 1073741824)
		{
			fileSizeString = df.format((double) fileSize / 1048576) + "MB";
		} else
		{
			fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
		}
		return fileSizeString;
	}
	/**
	 * The argument true clears the disc cache before measuring and false only measures. The
	 * activity is held weakly so a running task does not keep a finished activity alive. If the
	 * activity is gone, the size stays 0 and no view is updated.
	 */
	static class CleanCacheTask extends AsyncTask<Boolean, Void, Long>
	{
		WeakReference<SettingsActivity> mRef;
		public CleanCacheTask(SettingsActivity activity)
		{
			mRef = new WeakReference<SettingsActivity>(activity);
		}
		@Override
		protected Long doInBackground(Boolean... params)
		{
			if (params[0])
			{
				ImageLoader.getInstance().clearDiscCache();
			}
			long size = 0;
			if (mRef.get() != null)
			{
				// Measures the named subdirectory that StorageUtils resolves for this app; the
				// result is the number shown in the cache row.
				size = dirSize(StorageUtils.getOwnCacheDirectory(mRef.get().getApplicationContext(), "pptshirt/cache"));
			}
			return size;
		}

		@Override
		protected void onPostExecute(Long result)
		{
			super.onPostExecute(result);
			// Checked again on the main thread because the reference may have been cleared after
			// the background step ran.
			if (mRef.get() != null)
			{
				mRef.get().onCleanPost(result);
			}
		}
		

	}
	private String getVersionName() {   
		  
	      // 获取packagemanager的实例   
	      PackageManager packageManager = getPackageManager();   
	      
	      PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(),0);
			return packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
	      // Fallback when the package manager cannot find this package.
	      return "ver 1.0.0";   
	  } 
	

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.ll_clear_cache:
			Toast.makeText(SettingsActivity.this, "正在清理…", Toast.LENGTH_SHORT).show();
			new CleanCacheTask(SettingsActivity.this).execute(true);
			break;
		case R.id.ll_check_update:
			UmengUpdateAgent.update(this);
			// The toast only signals that the check has started; any result comes from the update
			// agent.
			Toast.makeText(SettingsActivity.this, "正在检查…", Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_evaluate:
			// Starting the store intent throws when no app can handle it; the exception is logged
			// and the tap has no other effect.
			try
			{
				Intent itn = new Intent();
				itn.setAction(Intent.ACTION_VIEW);
				itn.setData(Uri.parse("market://details?id=" + getPackageName()));
				itn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(itn);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	public void onCleanPost(Long result)
	{
		tvCacheSize.setText("缓存文件："+SettingsActivity.formatFileSize(result.longValue()));
	}
	
	public void onColorClicked(View v)
	{
	    // The view's tag must hold a color string that Color.parseColor accepts, such as
	    // "#RRGGBB"; a missing tag or a malformed string throws.
	    int color = Color.parseColor(v.getTag().toString());
	    changeColor(color);
	}
}
