/*
 * Draws the start screen with three stacked buttons and forwards touches either to those buttons
 * or, when a pop-up is open, to the shared Start_MapSmallWindow. The first press of the first
 * button opens the daily gift panel, and later presses switch to the play view. The second button
 * opens help and the third calls X_Pay.setExit. Painting is skipped while
 * MainActivity.IsChangeView is set.
 */
package com.example.Start;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.example.ChouMaJiHua.MainActivity;
import com.example.ChouMaJiHua.R;
import com.example.need.CButton;
import com.example.need.CSurfaceViewBase;
import com.example.need.CTools;
import com.example.need.X_Pay;

public class View_Start extends CSurfaceViewBase{
	
	private Bitmap[] arrayImg_backGround;						//背景图片数组
	public CButton[] arrayBtn_Start; 							//按钮数组
	public static Start_MapSmallWindow start_MapSmallWindow ;			//小窗口
	private boolean loginGift;							//是否签到
	
	public View_Start(Context context)
	{
		super(context);
		init();
		setEnabled(true); 
		setFocusable(true); 
	}

	@Override
	protected void paint(Canvas canvas) {
		if( !MainActivity.IsChangeView )
		{	
			setMusic();
			setCanvas(canvas);
			drawStartView(canvas);
			start_MapSmallWindow.paint(canvas);
		}
	}
	
	private void setMusic(){
		// Each case moves the state to musicContinue, so the music is restarted or closed once per
		// change, not every frame.
		switch (MainActivity.musicState) {
		case MainActivity.musicStart:
			CTools.mediaPlayerClose();
			CTools.mediaPlayerPlay(R.raw.firstback, true, 2.0f);
			MainActivity.musicState=MainActivity.musicContinue;
			break;
		case MainActivity.musicPause:
			CTools.mediaPlayerClose();
			MainActivity.musicState=MainActivity.musicContinue;
			break;
		}
			
	}
	
	private void drawStartView(Canvas canvas)
	{
		canvas.drawBitmap(arrayImg_backGround[0], 0, 0, null);
		for( byte i = 0;i < arrayBtn_Start.length;i++ )
		{
			// Buttons are centred horizontally and placed 120 apart, at y 300, 420 and 540.
			arrayBtn_Start[i].paint(canvas,MainActivity.matrix,(MainActivity.screenW-arrayBtn_Start[i].getW())/2,i*120+300);
		}
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// While the pop-up is open it alone gets the touches, so the start buttons cannot fire
		// beneath it.
		if( Start_MapSmallWindow.State_SmallViewWindow == 0 )
		{
			for( CButton temp : arrayBtn_Start )
			{
				temp.touchMonitoring(event);
			}
		}
		else
		{
			start_MapSmallWindow.touchMonitoring(event);
		}
		btn_click();
		return true;
	}
	
	
	
	private void btn_click(){
		if( Start_MapSmallWindow.State_SmallViewWindow == 0 )
		{
			for( byte i = 0; i < arrayBtn_Start.length;i++ )
			{
				if( arrayBtn_Start[i].isTouchDownUpOnce() )
				{
					if( MainActivity.isMediaPlayer )
					{
						CTools.soundPoolPlay(CTools.soundPoolID[0], 0, 1.5f);
					}
					
					switch(i)
					{
						case 0:				//进入游戏界面
							
							System.out.println("开始游戏");
							
							// loginGift lives on this view and is reset only in init, not in
							// restart, so the gift panel shows once per View_Start.
							if(!loginGift){
								start_MapSmallWindow.State_SmallViewWindow=start_MapSmallWindow.State_EveryGift;
								loginGift=true;
							}else{
								MainActivity.changePlayView();
							}
							// Returning after one handled button keeps a single touch from
							// triggering more than one action.
							return;
						case 1:				//游戏帮助
							System.out.println("游戏帮助");
							start_MapSmallWindow.State_SmallViewWindow=start_MapSmallWindow.State_Help;
							return;
						case 2:				//退出游戏
							X_Pay.setExit();
							return;																					
					}
				}
			}
		}
	}

	@Override
	public void free() {
		
	}

	private void init() {
		Load_BackGround();
		Load_Button();
		// Replaces the static window, so every View_Start shares the newest one.
		start_MapSmallWindow = new Start_MapSmallWindow();
		loginGift=false;
	}

	private void Load_BackGround() {
		arrayImg_backGround = new Bitmap[1];
		for( byte i = 0; i < arrayImg_backGround.length;i++ )
		{
			arrayImg_backGround[i] = CTools.initBitmap("Start/background_"+i+".jpg");
		}
	}

	private void Load_Button() {
		arrayBtn_Start = new CButton[3];
		for( byte i = 0;i < arrayBtn_Start.length;i++ )
		{
			System.out.println("startbutton"+i);
			arrayBtn_Start[i] = new CButton(CTools.initBitmap("Start/Img_Button/button_"+(i+1)+".png"));
		}
	}

	public void restart() {
		start_MapSmallWindow.restart();
	}

	private void setCanvas(Canvas canvas)
	{
		canvas.save();
		// Drawing then uses logical coordinates; CButton divides touch points by the same ratios
		// so they match.
		canvas.scale(MainActivity.screenW_ratio, MainActivity.screenH_ratio);
	}
}
