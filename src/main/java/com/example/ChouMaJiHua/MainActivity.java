/*
 * Runs the game as one fullscreen portrait activity that swaps its content between a start view
 * and a play view. onCreate initializes the billing interface and reads whether music is enabled.
 * It then runs init, which fills the public statics: the activity reference, scale ratios against
 * a 480x800 design screen, a matrix, the preferences, a draw filter and the sound pool. Only after
 * that does it build both views and show the start view. Music is driven by writing request codes
 * into musicState from lifecycle callbacks and view changes, and the back key is routed by the
 * current scene number.
 */
package com.example.ChouMaJiHua;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import com.example.Play.Play_Window;
import com.example.Play.View_Play;
import com.example.PlayWindow.Play_wPause;
import com.example.Start.View_Start;
import com.example.need.CSurfaceViewBase;
import com.example.need.CTools;
import com.example.need.X_Pay;

public class MainActivity extends Activity
{

	// ----------------------------------------------------------
	// 是否测试,
	public static boolean isTest = false;      // 正式
	// ----------------------------------------------------------
	
	
	
	public static Activity activity;//整个应用的引用
	/**
	 * Design resolution; every drawing size is laid out for 480x800 and scaled by the ratios
	 * below.
	 */
	public static final int screenW=480,screenH=800;//游戏屏幕尺寸(其它比例的手机也根据这个尺寸适配)
	/**
	 * Short screen side divided by 480 and long side divided by 800, so the two can differ and
	 * aspect is not kept.
	 */
	public static float screenW_ratio,screenH_ratio;
	
	public static 	AlertDialog.Builder builder ; // 退出用的builder
	
	public static Matrix matrix;//图片变换用的矩阵
	public static SharedPreferences sp;//用于保存数据
	public static PaintFlagsDrawFilter pfdf;// 平滑图片过滤器

	public static final byte musicStart=2;//音乐开始
	public static final byte musicPause=4;//音乐暂停
	public static final byte musicContinue=6;//音乐继续
	/**
	 * Zero means no request; 2, 4 and 6 request start, pause and continue of the music.
	 */
	public static byte musicState=0;//音乐什么也不干
	
	/**
	 * Set only once, in onCreate, from GameInterface.isMusicEnabled.
	 */
	public static boolean isMediaPlayer;//判断音乐是否开启,不能用于实时监测音乐开启关闭
	public static boolean isPause;//界面是否处于暂停状态
	
	
	/**
	 * 1 while the start view is shown and 2 while the play view is shown; onKeyDown switches on
	 * it.
	 */
	private static byte sceneIndex;//游戏当前场景号
	/**
	 * True only while changeView is swapping the content view.
	 */
	public static boolean IsChangeView;
	public static View_Start view_start;//开始从界面
	public static View_Play view_play;//游戏主界面
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The billing interface is initialized before its music setting is queried on the next
		// line.
		GameInterface.initializeApp(this);
		
		isMediaPlayer = GameInterface.isMusicEnabled();
		
		// init must run before the views are created and before changeStartView calls
		// setContentView, because requestWindowFeature is only accepted before content is set.
		init();		
	
		
		view_start=new View_Start(this);		
		view_play=new View_Play(this);			
		changeStartView();//进入开始界面
	}
	
	private void init()
	{
		// MainActivity
		activity=this;	
		builder = new AlertDialog.Builder(activity);
		
		//在setContentView之前调用，否则申请不到。
		//去除顶部程序名称不分
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//隐藏状态栏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//设置竖屏显示
  		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  		
  		//获取当前屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics(); 
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float tempW = dm.widthPixels;
		float tempH= dm.heightPixels ;
		System.out.println("屏幕分辨率："+tempW+"*"+tempH);
		// Swapping makes tempW the short side whatever orientation the display reports, so
		// 1920x1080 is treated as 1080x1920.
		if(tempH<tempW)//让tempW为短边
		{
			float temp=tempW;
			tempW=tempH;
			tempH=temp;
		}	
		//设置屏幕分辨率
		screenW_ratio=tempW/screenW;
		// For example, 1080x1920 gives ratios 1080/480 = 2.25 and 1920/800 = 2.4.
		screenH_ratio=tempH/screenH;		
		
		matrix = new Matrix();
		sp=getSharedPreferences("SP", MODE_PRIVATE);
		//设置图片平滑器
		pfdf=new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG);
		initSound();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Stays true for the back key, so the event counts as handled and the system never
		// finishes the activity here.
		boolean flag = true;
		
		if(keyCode == KeyEvent.KEYCODE_BACK)//捕获按键
		{
			switch (sceneIndex)
			{		
			case 1://开始界面
				  X_Pay.setExit();//弹出退出框			
				
				break;

			case 2://游戏界面
					// Back only requests the exit dialog when the game state is 0 or paused; in
					// any other state it is swallowed and does nothing.
					if(	Play_Window.State==0
						||Play_Window.State==Play_Window.State_Pause)
					Play_wPause.IsExit=true;
				break;
			}
		}
		else
		{
			// Every key except back falls through to the default handling.
			flag = super.onKeyDown(keyCode, event);
		}
		
		return flag;
	}
	
	 @Override
	 protected void onPause()
	 {
		super.onPause();
		isPause = true;
		// A pause request is written only when music was enabled at startup.
		if(isMediaPlayer)
			musicState=musicPause;
	 }
	
	 @Override
	 protected void onResume()
	 {
		super.onResume();
		isPause=false;
		// Resume requests a fresh start (2) rather than continue (6).
		if(isMediaPlayer)
			musicState=musicStart;
	 }
	 
	 @Override
	 protected void onDestroy()
	 {
		super.onDestroy();
		free();
	 }
	 
	 /**
	  * Sets the scene number first so the back key routes correctly, then resets the view before
	  * showing it.
	  */
	 public static void changeStartView()
	 {	 
		    sceneIndex=1;
			view_start.restart();
			changeView(view_start);	
	 }
	 
	 public static void changePlayView()
	 {
		    sceneIndex=2;
			view_play.restart();
			changeView(view_play);
	 }
	 
	 /**
	  * Closes the current player before the new view is shown and, when music is enabled, requests
	  * a start for the new view's music.
	  */
	 private static void changeView(CSurfaceViewBase current)
	 {
		 	IsChangeView = true;
		 
			activity.setContentView(current);
			if(isMediaPlayer)
			{
				CTools.mediaPlayerClose();
				musicState=MainActivity.musicStart;
			}
			
			
			IsChangeView = false;
	 }
	 
	 private void initSound()
		{
		    // The array is passed to CTools.initSoundPool unchanged, and s_btnpush appears at both
		    // index 0 and index 3.
		    int[] list = new int[]{
		    		 R.raw.s_btnpush		 ,
		
		    		 R.raw.s_prop0			 ,
		    		 R.raw.s_prop1			 ,
		    		 
		    		 R.raw.s_btnpush         ,
		    		 R.raw.s_prop1_2         ,
		    		 R.raw.s_prop1_3         ,
		    		 R.raw.s_prop2           ,
		    		 R.raw.s_prop3           ,
		    		 R.raw.s_move0           ,
		    		 R.raw.s_heidong	     ,
		
		    		 R.raw.s_exceedscore     ,
		            
		    		 R.raw.s_firstcbigfigure ,
		    		 
		    		 R.raw.s_gameover		 ,
		    		 
		    		 R.raw.s_roulette        ,
		    		 R.raw.s_roulette_1      ,
		    		 R.raw.s_move1           ,
		    		 R.raw.s_move2           ,
		    		 R.raw.s_move3           ,
		    		 R.raw.s_move4           
		    	};	
		    // The resource IDs are handed over in this exact order.
		    CTools.initSoundPool(list);
		}

	 private void free()
	 {
		 // Only the shared matrix is released; the views and other statics remain set.
		 matrix=null;		
	 }

}
