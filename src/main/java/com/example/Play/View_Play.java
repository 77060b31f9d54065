/*
 * Android surface view for the play screen, which holds the one static Play_Map. Each paint starts
 * or stops the background music as MainActivity.musicState asks, scales the canvas, draws the
 * background and hands off to play_map. Touches record the press point. On release, a drag that is
 * long enough and allowed is turned into one of six direction codes and passed to
 * play_Game.setMovePos. Every event is also forwarded to play_map.touchMonitoring.
 */
package com.example.Play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.example.ChouMaJiHua.MainActivity;
import com.example.ChouMaJiHua.R;
import com.example.PlayWindow.Play_wPause;
import com.example.need.CSurfaceViewBase;
import com.example.need.CTools;

/**
 * 游戏界面
 */
public class View_Play extends CSurfaceViewBase{
	/**
	 * Static so that Play_Map.paint can reach the current map as View_Play.play_map. It is
	 * replaced in init.
	 */
	public static Play_Map play_map;

	private Bitmap imgBack;
	private float vector_X,vector_Y;//按下时的X,Y坐标
	
	public View_Play(Context context) {
		super(context);
		init();
		setEnabled(true);
		setFocusable(true);
	}
	
	@Override
	protected void paint(Canvas canvas) {
		// Nothing is drawn while MainActivity.IsChangeView is set.
		if(!MainActivity.IsChangeView){
			setMusic();
			setCanvas(canvas);
			draw_BackGround(canvas,0,0);
			//画地图
			play_map.paint(canvas);
			}
	}
	private void draw_BackGround(Canvas canvas,int x, int y) {
		canvas.drawBitmap(imgBack, x,y, null);
	}
	/**设置音乐*/
	private void setMusic(){
		// Each branch sets musicContinue afterwards, so the switch acts only once per state
		// change. musicStart restarts the looping background track at volume 0.15.
		switch (MainActivity.musicState) {
		case MainActivity.musicStart:
			CTools.mediaPlayerClose();
			CTools.mediaPlayerPlay(R.raw.gameback,true,0.15f);
			MainActivity.musicState = MainActivity.musicContinue;
			break;
		case MainActivity.musicPause:
			CTools.mediaPlayerClose();
			MainActivity.musicState = MainActivity.musicContinue;
			break;
		}
	}
	
	/**监听移动事件*/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The press point is kept so that the release can be measured against it.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
				vector_X = event.getX();
				vector_Y = event.getY();
			break;
		case MotionEvent.ACTION_UP:
				setMoveState(event.getX(),event.getY(),vector_X,vector_Y);
			break;
		}
		play_map.touchMonitoring(event);
		return true;
	}
	/**判断是否是有效移动*/
	private void setMoveState(float currentX,float currentY,float lastpressX,float lastpressY){
		// A release within 10 px of the press on both axes counts as a tap, and isMove returning
		// true blocks any move. Either case only prints debug output.
		if((currentX-lastpressX>-10 && currentX-lastpressX<10) && (currentY-lastpressY>-10 && currentY-lastpressY<10) ||
				isMove()){
			System.out.println("Play_Map.STATE_COIN==="+Play_Game.STATE_COIN);
			System.out.println(currentX-lastpressX+"currentX - lastX");
			System.out.println(currentY-lastpressY+"currentY - lastY ");
		}else{
			byte direct;
			double tempAngle = CTools.getAngle(currentX,lastpressX, currentY,lastpressY);
			// An angle of exactly 0 picks right or left from the sign of the x change.
			if(tempAngle==0){
				if(currentX-lastpressX>0){
					direct = 0;
					System.out.println("向右");
				}else{
					direct = 3;
					System.out.println("向左");
				}
				play_map.play_Game.setMovePos(direct,play_map.play_Game.currentPos,play_map.play_Game.goalPos);
			}else{
			// Codes are 0 right, 1 up-right, 2 up-left, 3 left, 4 down-left and 5 down-right. The
			// bands leave 10-degree gaps, so an angle such as 30 or -90 returns without any move.
			if(tempAngle<=25 && tempAngle>=-25){
				direct = 0;
				System.out.println("向右");
			}else if(tempAngle<=-35 && tempAngle>=-85){
				direct = 1;
				System.out.println("右上");
			}else if(tempAngle<=-95 && tempAngle>=-145){
				direct = 2;
				System.out.println("左上");
			}else if(tempAngle<=-155 || tempAngle>=155){
				direct = 3;
				System.out.println("向左");
			}else if(tempAngle>=95 && tempAngle<=145){
				direct = 4;
				System.out.println("左下");
			}else if(tempAngle>=35 && tempAngle<=85){
				direct = 5;
				System.out.println("右下");
			}else{
				return;
			}
			System.out.println(tempAngle+"===tempAngle");
			play_map.play_Game.setMovePos(direct,play_map.play_Game.currentPos,play_map.play_Game.goalPos);
			}
		}
	}
	/**判断是否满足滑动状态
	 * true为不可以滑动，false为可以滑动
	 */
	private boolean isMove(){
		// Returns false, allowing a swipe, only when the coin state is paused, no prop is
		// selected, no window or pause is open and the DeleteFiveTen effect is not running.
		if(Play_Game.STATE_COIN==Play_Game.State_CoinPause && Play_Map.selectProp==0 
				&& Play_Window.State==0
				&& !Play_wPause.getState() && Play_Effect.EFFECT_TYPE!=Play_Effect.DeleteFiveTen){
			return false;
		}
		System.out.println("滑动");
		return true;	
	}
	
	public void restart() {
		play_map.play_Game.restart();
	}
	private void init() {
		initBackImg();
		play_map = new Play_Map();
	}
	private void initBackImg(){
		imgBack = CTools.initBitmap("Play/Img_Number/background_0.jpg");
	}
	@Override
	public void free() {
		
	}
	private void setCanvas(Canvas canvas) {
		// The canvas is scaled by the screen ratios, so later drawing coordinates are multiplied
		// by those ratios.
		canvas.save();
		canvas.scale(MainActivity.screenW_ratio, MainActivity.screenH_ratio);
	}
}
