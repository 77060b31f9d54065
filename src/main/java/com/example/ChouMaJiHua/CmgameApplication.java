/*
 * Loads the native "megjb" library when the application process starts.
 */
package com.example.ChouMaJiHua;

import android.app.Application;

public class CmgameApplication extends Application {
	@Override
	public void onCreate() {
		// 加载sdk 
		System.loadLibrary("megjb");
	}
	
	
}
