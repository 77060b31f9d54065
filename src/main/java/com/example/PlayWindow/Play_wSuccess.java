/*
 * Shows the level-complete screen: a Play_eSuccess effect, then a background, a centred title and
 * two stacked buttons. Input is split in two steps. touchMonitoring only passes events to the
 * buttons, and click must be called afterwards to act on a finished press, which it does only
 * while Play_Window.State equals State_Success. The FirstCombineBest flag is read and written by
 * other code through getState and setState and cleared by restart.
 */
package com.example.PlayWindow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.example.ChouMaJiHua.MainActivity;
import com.example.Play.Play_Window;
import com.example.Play.View_Play;
import com.example.PlayEffect.Play_eSuccess;
import com.example.need.CButton;
import com.example.need.CTools;

public class Play_wSuccess {

	///////////////成功图片数组
	private Bitmap[] arrImg_Success;
	///////////////成功按钮数组
	private CButton[] arrBtn_Success;
	///////////////成功特效
	private Play_eSuccess effect;
	///////////////首次通过关卡，最好成绩
	private boolean FirstCombineBest;
	
	public Play_wSuccess(){
		init();
	}
	
	public void restart(){
		FirstCombineBest = false;
	}
	
	public boolean getState(){
		return FirstCombineBest;
	}
	
	public void setState(boolean firstCombineBest){
		FirstCombineBest = firstCombineBest;
	}
	
	////////////触屏监测
	public void touchMonitoring(MotionEvent event){
		for (CButton item : arrBtn_Success)item.touchMonitoring(event);
	}
	
	public void click(){
		for (byte i = 0; i < arrBtn_Success.length; i++) {
			// Button 0 only closes the window. Button 1 also hands the game's best score to
			// CTools.setSave, restarts the game and rewinds the success effect.
			if(arrBtn_Success[i].isTouchDownUpOnce()){
				if(Play_Window.State == Play_Window.State_Success){
					CTools.soundPoolPlay(CTools.soundPoolID[0], 0, 1.5f);
					switch (i) {
					case 0:
						System.out.println("继续");
						
						Play_Window.State = 0;
						break;
					case 1:
						System.out.println("重来");
						Play_Window.State = 0;
						CTools.setSave(CTools.PLAY_BESTSCORE, View_Play.play_map.play_Game.getBestScore());
						View_Play.play_map.play_Game.restart();
						effect.restart();
						break;
					}
				}
			}
		}
	}
	
	////////////////画
	public void paint(Canvas canvas){
		drawEffect(canvas);
		drawSuccess(canvas);
	}
	
	private void drawEffect(Canvas canvas){
		effect.paint(canvas);
	}
	
	private void drawSuccess(Canvas canvas){
		canvas.drawBitmap(arrImg_Success[0], 0, 100, null);
		canvas.drawBitmap(arrImg_Success[1], (MainActivity.screenW-arrImg_Success[1].getWidth())/2, 150, null);
		for (byte i = 0; i < arrBtn_Success.length; i++) {
			// Buttons are centred by their own widths at y 400 and 500.
			arrBtn_Success[i].paint(canvas, MainActivity.matrix, (MainActivity.screenW-arrBtn_Success[i].getW())/2, 400+i*100);
		}
	}
	
	////////////////初始化
	private void init(){
		loadSuccess();
		effect = new Play_eSuccess();
	}
	
	//////////////////////载入图片资源
	private void loadSuccess(){
		arrImg_Success = new Bitmap[3];
		arrImg_Success[0] = CTools.initBitmap("Play/Img_Success/back.png");
		arrImg_Success[1] = CTools.initBitmap("Play/Img_Success/title.png");
		arrBtn_Success = new CButton[2];
		arrBtn_Success[0] = new CButton(CTools.initBitmap("Play/Img_Success/btn_successCon.png"));
		arrBtn_Success[1] = new CButton(CTools.initBitmap("Play/Img_Success/btn_successRes.png"));
	}
	
	///////////////////////释放图片资源
	public void free(){
		// Bitmaps and buttons are only dereferenced here; unlike in Play_wProp, CButton.free is
		// not called.
		if(arrImg_Success != null){
			for (byte i = 0; i < arrImg_Success.length; i++) {
				arrImg_Success[i] = null;
			}
			arrImg_Success = null;
		}
		if(arrBtn_Success != null){
			for (byte i = 0; i < arrBtn_Success.length; i++) {
				arrBtn_Success[i] = null;
			}
			arrBtn_Success = null;
		}
	}
}
