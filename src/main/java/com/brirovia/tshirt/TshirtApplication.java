/*
 * Sets up the process-wide image loader once, as the application is created and before any screen
 * can ask it for a picture. Every later display call inherits options that keep pictures both in
 * memory and on disc, in an unlimited cache under the pptshirt/cache folder resolved by
 * StorageUtils.
 */
package com.brirovia.tshirt;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * Initialises the image loader once; pictures are cached on disc in the folder Settings measures.
 */
public class TshirtApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		// The image loader is a singleton, so this init stands for the whole process until destroy
		// is called, as the tests do after each run.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(this, "pptshirt/cache")))
				.defaultDisplayImageOptions(options).build());
	}
}
