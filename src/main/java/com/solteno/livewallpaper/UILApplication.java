package com.solteno.livewallpaper;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.a.a.a.b.a.a;
import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;

public class UILApplication extends Application{

	 @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	 @Override 
	 public void onCreate() { 
		 super.onCreate();
		 Context appContext = getApplicationContext();
		 // Image loader configuration, filled in field by field
		 e_2.a builder = new e_2.a(appContext);
		 if (builder.c != null || builder.d != null) {
			 com.a.a.c.d.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
		 }
		 // Three threads per pool; the same value sizes both task executors created below.
		 builder.h = 3;
		 builder.i = true;
		 com.a.a.a.a.b.c fileNameGenerator = new com.a.a.a.a.b.c();
		 if (builder.o != null) {
			 com.a.a.c.d.c("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
		 }
		 builder.p = fileNameGenerator;
		 if (builder.o != null) {
			 com.a.a.c.d.c("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
		 }
		 // Disk cache limit: 50 * 1024 * 1024 = 52,428,800 bytes.
		 builder.l = 50L * 1024 * 1024;
		 // Each warning must run before its field is set, because it checks whether a conflicting
		 // executor or disk cache was already supplied.
		 int processingType = com.a.a.b.a.g.b;
		 if (builder.c != null || builder.d != null) {
			 com.a.a.c.d.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
		 }
		 builder.j = processingType;
		 builder.t = true;
		 d_2 imageLoader = d_2.a();
		 // Fill the fields that were not configured with defaults
		 if (builder.c == null) {
			 // Executors are built only here, after size, priority and order are set, so these
			 // settings take effect only when no executor was supplied.
			 builder.c = com.a.a.b.a_2.a(builder.g_3, builder.h, builder.j);
		 } else {
			 builder.e = true;
		 }
		 if (builder.d == null) {
			 builder.d = com.a.a.b.a_2.a(builder.g_3, builder.h, builder.j);
		 } else {
			 builder.f = true;
		 }
		 if (builder.o == null) {
			 if (builder.p == null) {
				 builder.p = new com.a.a.a.a.b.b();
			 }
			 // The disk cache is created from the name generator and size limits set above;
			 // setting those fields after this point has no effect.
			 builder.o = com.a.a.b.a_2.a(builder.b, builder.p, builder.l, builder.m);
		 }
		 if (builder.n == null) {
			 Context context = builder.b;
			 int memoryCacheSize = builder.k;
			 if (memoryCacheSize == 0) {
				 // One eighth of the available memory class, in bytes
				 ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
				 int memoryClass = activityManager.getMemoryClass();
				 // Flag 0x100000 is the large-heap bit; on API 11+ it selects the large memory
				 // class. Example: a 64 MB class gives 64 * 1048576 / 8 = 8,388,608 bytes.
				 memoryCacheSize = (Build.VERSION.SDK_INT >= 11
						 && (context.getApplicationInfo().flags & 0x100000) != 0
						 ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
			 }
			 builder.n = new com.a.a.a.b.a.b(memoryCacheSize);
		 }
		 if (builder.i) {
			 // This wrap runs after the memory cache is chosen, so it applies to both a supplied
			 // cache and the default one.
			 builder.n = new a(builder.n, new com.a.a.c.f());
		 }
		 if (builder.q == null) {
			 Context context = builder.b;
			 builder.q = new com.a.a.b.d.a(context);
		 }
		 if (builder.r == null) {
			 boolean writeLogs = builder.t;
			 builder.r = new com.a.a.b.b.a(writeLogs);
		 }
		 if (builder.s == null) {
			 builder.s = new c_2.a().a();
		 }
		 // Initialize the image loader with the configuration
		 imageLoader.a(new e_2(builder, (byte) 0));
		// This must run after the loader setup and inside onCreate so the static screen size is
		// filled before other components read it.
		new ScreenSize(appContext);		
	 }
}
