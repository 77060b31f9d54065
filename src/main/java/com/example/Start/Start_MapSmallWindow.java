/*
 * Runs the pop-up layer over the start screen: a help panel with a cancel button, and a daily gift
 * panel with a claim button and a close button. The static State_SmallViewWindow chooses which
 * panel, if any, is drawn and which buttons get touches; zero means closed. Each frame, paint
 * draws the open panel. Touch events feed the buttons before the click checks read them, so a
 * button's hit area is wherever it was last painted. Claiming starts a payment through X_Pay, and
 * hasBuyProp grants props and closes the panel.
 */
package com.example.Start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.example.ChouMaJiHua.MainActivity;
import com.example.need.CButton;
import com.example.need.CTools;
import com.example.need.X_Pay;

public class Start_MapSmallWindow {

	//按钮
	private CButton cancelBtn;										//取消按钮
	private CButton[] arrayEveryGiftBtn;							//每日签到按钮
	
	
	private Bitmap mengban;										//弹出来的背景
	private Bitmap helpText;										//帮助文本
	private Bitmap[] arrayEveryGiftImg;							//每日奖励，礼物图片
	
	/**
	 * Static, so View_Start reads and sets it through the class; 0 means no window, and states 1
	 * and 3 have no drawing branch here.
	 */
	public static byte State_SmallViewWindow;						//小窗口视图的状态
	public final byte State_Set = 1;								//小窗口视图的状态：设置
	public final byte State_Help = 2;								//小窗口视图的状态：帮助
	public final byte State_About = 3;								//小窗口视图的状态：关于
	public final byte State_EveryGift = 4;							//小窗口视图的状态：每日签到	
	private boolean IsPermitClick;								//关闭---是否允许执行点击
	
	public Start_MapSmallWindow()
	{
		init();
	}
	
	public void paint(Canvas canvas)
	{
		drawSetSmallWindow(canvas);
	}
	
	public void touchMonitoring(MotionEvent event)
	{
		// Only the buttons of the open panel get the event; with the window closed this does
		// nothing.
		if( State_SmallViewWindow == State_EveryGift )
		{
			for( CButton temp : arrayEveryGiftBtn )
			{
				temp.touchMonitoring(event);
			}
			setEveryGiftViewClick();
		}
		else if( State_SmallViewWindow != 0 )
		{
			cancelBtn.touchMonitoring(event);
			setViewClick();
		}
	}
	
	private void setViewClick()
	{	
		if( State_SmallViewWindow == 0 && !IsPermitClick )
		{
			return ;
		}
		if( cancelBtn.isTouchDownUpOnce() )
		{
			if( MainActivity.isMediaPlayer )
			{
				CTools.soundPoolPlay(CTools.soundPoolID[0], 0, 1.5f);
			}
			State_SmallViewWindow = 0;
		}
	}
	
	private void setEveryGiftViewClick()
	{
		for( byte i = 0;i < arrayEveryGiftBtn.length; i++ )
		{
			if( arrayEveryGiftBtn[i].isTouchDownUpOnce() )
			{
				if( State_SmallViewWindow == State_EveryGift )
				{
					// Clearing the move point stops the button being drawn pressed (enlarged)
					// after the tap.
					arrayEveryGiftBtn[i].touchMoveX = -1;
					arrayEveryGiftBtn[i].touchMoveY = -1;
					if( MainActivity.isMediaPlayer )
					{
						CTools.soundPoolPlay(CTools.soundPoolID[0], 0, 1.5f);
					}
					
					switch( i )
					{
						// Index 0 is the claim button and index 1 the close button, as loaded in
						// Load_EveryGiftImg.
						case 0:
							System.out.println("领取");
							X_Pay.setPay("001");
							break;
						case 1:
							System.out.println("关闭");
							State_SmallViewWindow = 0;
							break;
					}
				}
			}
		}
	}
	
	//购买道具后
	public void hasBuyProp(){

		// Sets four prop counts to 3, records that the gift was received, then closes the window.
		CTools.setSave(CTools.PROP_UPDATE, (byte)3);
		CTools.setSave(CTools.PROP_CHANGE, (byte)3);			
		CTools.setSave(CTools.PROP_DELETE, (byte)3);			
		CTools.setSave(CTools.PROP_GOLAST, (byte)3);			
		CTools.setSave(CTools.HASRECEIVEGIFT, true);
		State_SmallViewWindow = 0;
	}
	
	private void drawSetSmallWindow(Canvas canvas)
	{
		if( State_SmallViewWindow != 0 )
		{
			switch( State_SmallViewWindow )
			{		
				case State_Help:		//在主页面帮助
				{
					drawHelpView(canvas);
				}
				break;
				case State_EveryGift:		//每日签到界面
				{
					drawEveryGift(canvas);
				}
				break;
			}
		}
	}
	
	private void drawHelpView(Canvas canvas)
	{
		// The shared matrix scales the dim background by 48 by 80; cancelBtn.paint then overwrites
		// the same matrix, so the background must be drawn first.
		MainActivity.matrix.setScale(48, 80);
		canvas.drawBitmap(mengban, MainActivity.matrix, null);
		canvas.drawBitmap(helpText,(MainActivity.screenW-helpText.getWidth())/2,(MainActivity.screenH-helpText.getHeight())/2,null);
		
		cancelBtn.paint(canvas, MainActivity.matrix ,400,20);
	}
	
	
	private void drawEveryGift(Canvas canvas)
	{
		// Index 0 is the panel back, scaled 2x and centred at y 150; 1 and 3 are centred texts; 2
		// is skipped here and drawn under each prop instead. Indices 4 to 7 are props at x =
		// (i-5)*70+175, so 105, 175, 245 and 315 at y 200, each with the count text 20 px to its
		// right at y 270.
		for( byte i = 0; i < arrayEveryGiftImg.length; i++ )
		{
			switch(i)
			{
				case 0:
					MainActivity.matrix.setScale(2f, 2f);
					MainActivity.matrix.postTranslate((MainActivity.screenW-arrayEveryGiftImg[i].getWidth()*2)/2,150);
					canvas.drawBitmap(arrayEveryGiftImg[i], MainActivity.matrix, null);
					break;
				case 1:
					canvas.drawBitmap(arrayEveryGiftImg[i], (MainActivity.screenW-arrayEveryGiftImg[i].getWidth())/2,160,null);
					break;
				case 2:
					break;
				case 3: 
					canvas.drawBitmap(arrayEveryGiftImg[i], (MainActivity.screenW-arrayEveryGiftImg[i].getWidth())/2,300,null);
					break;
				default:
					canvas.drawBitmap(arrayEveryGiftImg[i], (i-5)*70+175,200, null);
					canvas.drawBitmap(arrayEveryGiftImg[2], (i-5)*70+195,270, null);
					break;
			}
		}
		
		// Painting also stores each button's position, which its hit test uses on the next touch.
		arrayEveryGiftBtn[0].paint(canvas,MainActivity.matrix,(MainActivity.screenW-arrayEveryGiftBtn[0].getW())/2,320);
		arrayEveryGiftBtn[1].paint(canvas,MainActivity.matrix,400,20);
		
	}
	
	
	
	
	private void init()
	{	
		// restart runs first so the window starts closed before any bitmaps load.
		restart();
		Load_Img();
		Load_EveryGiftImg();
	}

	
	private void Load_Img()
	{
		mengban = CTools.initBitmap("BackBlack.png");
		helpText = CTools.initBitmap("Start/Img_Set/img_help.png");
		cancelBtn = new CButton(CTools.initBitmap("button_cancel.png"));
	}
	
	private void Load_EveryGiftImg()
	{
		arrayEveryGiftBtn = new CButton[2];
		arrayEveryGiftBtn[0] = new CButton(CTools.initBitmap("Start/Img_EverydayGift/button_getGift.png"));
		arrayEveryGiftBtn[1] = new CButton(CTools.initBitmap("button_cancel.png"));
		
		arrayEveryGiftImg = new Bitmap[8];
		for( byte i = 0;i < arrayEveryGiftImg.length; i++ )
		{
			if( i == 0 )
			{
				arrayEveryGiftImg[i] = CTools.initBitmap("Start/Img_EverydayGift/img_giftBack.png");
				continue;
			}
			if( i == 1 )
			{
				arrayEveryGiftImg[i] = CTools.initBitmap("Start/Img_EverydayGift/img_giftTxt.png");
				continue;
			}
			if( i == 2 )
			{
				arrayEveryGiftImg[i] = CTools.initBitmap("Start/Img_EverydayGift/img_countTxt.png");
				continue;
			}
			if( i == 3 )
			{
				arrayEveryGiftImg[i] = CTools.initBitmap("Start/Img_EverydayGift/img_moneyTxt.png");
				continue;
			}
			// Indices 4 to 7 load Prop/img_PropImg_1.png to Prop/img_PropImg_4.png.
			arrayEveryGiftImg[i] = CTools.initBitmap("Prop/img_PropImg_"+(i-3)+".png");
		}
	}
	

	
	
	
	public void restart()
	{
		State_SmallViewWindow = 0;
		IsPermitClick = false;
	}
}
