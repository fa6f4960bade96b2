package com.solteno.livewallpaper;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class UILApplication extends Application{

	 @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	 @Override 
	 public void onCreate() { 
		 super.onCreate();
		 Context appContext = getApplicationContext();
		 // Image loader configuration; the fields not configured here get their defaults in build()
		 ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(appContext);
		 // Thread priority 3, two below normal, for both task executors.
		 builder.threadPriority(3);
		 builder.denyCacheImageMultipleSizesInMemory();
		 builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		 // Disk cache limit: 50 * 1024 * 1024 = 52,428,800 bytes.
		 builder.diskCacheSize(50 * 1024 * 1024);
		 builder.tasksProcessingOrder(QueueProcessingType.LIFO);
		 builder.writeDebugLogs();
		 ImageLoader imageLoader = ImageLoader.getInstance();
		 // Initialize the image loader with the configuration
		 imageLoader.init(builder.build());
		// This must run after the loader setup and inside onCreate so the static screen size is
		// filled before other components read it.
		new ScreenSize(appContext);		
	 }
}
