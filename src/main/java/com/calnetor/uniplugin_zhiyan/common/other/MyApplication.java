package com.calnetor.uniplugin_zhiyan.common.other;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {

	Context mApplicationContext;
	private boolean creat=false;
	private boolean isInit = false;

	static MyApplication mMyApplication;


	public static boolean mVideoRecordInitFlag = false;

	public static String TAG = "MyApplication";
	@Override
	public Context getApplicationContext(){
		return mApplicationContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mApplicationContext = super.getApplicationContext();
		mMyApplication = this;
	}


	

	private Thread thread;
	/**
	 * Unlike getInstance, this never creates an instance, so it returns null until one has been
	 * stored.
	 */
	public static MyApplication getMyApplication(){
		return mMyApplication;
	}

	/**
	 * Hands back the running application once it has been created. Before that, it creates an
	 * instance with no base context on the first call and hands back the same one afterwards.
	 */
	public static MyApplication getInstance(){
		if (mMyApplication == null) {
			mMyApplication = new MyApplication();
		}

		return mMyApplication;
	}
}
