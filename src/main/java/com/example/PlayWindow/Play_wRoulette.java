/*
 * Runs a paid prize wheel. After hasBuyRoulette starts a spin, each paint call draws the wheel and
 * runs logic to advance the angle. The wheel turns at 50 degrees per frame up to a random limit,
 * then slows by 4 per frame until it stops. checkArea then turns the final angle into a sector
 * from 1 to 8, and setGift adds props to the shared Play_Map.propCount. A win animation plays for
 * every sector except 3 and 7.
 */
package com.example.PlayWindow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.example.ChouMaJiHua.MainActivity;
import com.example.Play.Play_Map;
import com.example.Play.Play_Window;
import com.example.need.CAnimation;
import com.example.need.CButton;
import com.example.need.CTools;
import com.example.need.X_Pay;

public class Play_wRoulette {
	
	/////////////轮盘
	private Bitmap back,backImg,pointerImg;
	/////////////购买按钮，取消按钮
	private CButton buyBtn,cancelBtn;
	/////////////轮盘座标
	private PointF point;
	/////////////RXY旋转角度
	private float angle;
	/////////////轮盘转动速度
	private byte angleAdd;
	/////////////旋转信息，特效控制开关
	private boolean isRotate,isEffect;
	/////////////轮盘旋转Matrix
	private Matrix rotateMatrix;
	/////////////特效
	private CAnimation effect;
	
	public Play_wRoulette(){
		init();
	}
		
	/**
	 * Buying is ignored while the wheel spins or the animation plays, but cancel works at any
	 * time. paint only draws and runs logic while Play_Window.State is nonzero, so closing
	 * mid-spin freezes the wheel where it is.
	 */
	public void touchMonitoring(MotionEvent event){
		buyBtn.touchMonitoring(event);
		if(!isRotate && !isEffect){
			if(buyBtn.isTouchDownUpOnce()){
				X_Pay.setPay("005");				
			}
		}
		cancelBtn.touchMonitoring(event);
		if(cancelBtn.isTouchDownUpOnce()){
			Play_Window.State = 0;
		}
	}
	
	public void paint(Canvas canvas){
		if(Play_Window.State!=0){
			drawBack(canvas);
			drawRBack(canvas);
			drawPointer(canvas);
			drawBuyBtn(canvas);
			drawCancelBtn(canvas);
			drawEffect(canvas);
			logic();
		}
	}
	
	private void drawBack(Canvas canvas){
		// setScale replaces the whole shared matrix, so values other drawers left in it do not
		// carry over.
		MainActivity.matrix.setScale(48, 80);
		canvas.drawBitmap(back,MainActivity.matrix,null);
	}
	
	private void drawRBack(Canvas canvas){
		canvas.drawBitmap(backImg,rotateMatrix, null);
	}
	
	private void drawPointer(Canvas canvas){
		canvas.drawBitmap(pointerImg, (MainActivity.screenW-pointerImg.getWidth())/2,(MainActivity.screenH-pointerImg.getHeight())/2-75, null);
	}
	
	private void drawBuyBtn(Canvas canvas){
		buyBtn.paint(canvas, (MainActivity.screenW-buyBtn.getW())/2, (MainActivity.screenH-buyBtn.getH())/2,null);
	}
	
	private void drawCancelBtn(Canvas canvas){
		cancelBtn.paint(canvas, 400,20, null);
	}
	
	private void drawEffect(Canvas canvas){
		if(isEffect){
			MainActivity.matrix.setScale(2.6f, 2.6f);
			MainActivity.matrix.postTranslate((MainActivity.screenW-effect.getImgW()*2.6f)/2-5,
					(MainActivity.screenH-effect.getImgH()*2.6f)/2-35);
			effect.paint(canvas, MainActivity.matrix,null);
			updateFrame();
		}
	}
	
	private void updateFrame(){
		// On the last frame the flag switches off instead of advancing, so the animation plays
		// once; hasBuyRoulette rewinds it to frame 0.
		if(effect.getFrame() == effect.getFrameLength() -1){
			isEffect = !isEffect;
		}else{
			effect.refresher();
		}
	}
	
	private void logic(){
		if(isRotate){
			// The limit is a multiple of 300 drawn again every frame, so the point where constant
			// speed ends differs between spins. Once the speed has fallen below 50 the wheel only
			// slows down.
			if(angleAdd==50 && angle<CTools.random(1, 5)*300){ ///////////匀速转动
				angle+=angleAdd;
				setMatrix();
			}else{
				// Speed goes 46, 42, ... 2 and then -2, so the slowdown adds 288 degrees and takes
				// 2 back, 286 in all. On the next frame the speed is not above zero, so the wheel
				// stops.
				if(angleAdd>0){ //////////////减速
					angleAdd-=4;
					angle += angleAdd;
					setMatrix();
				}else{ //////////////停止
					byte Index = checkArea(angle);
					setGift(Index);
					isRotate = !isRotate;
					// Sectors 3 and 7 award nothing in setGift, so they get neither the animation
					// nor its sound.
					isEffect = (Index==3||Index==7)?false:true;
					if(isEffect){
						CTools.soundPoolPlay(CTools.soundPoolID[14], 0, 1.5f);
					}
				}
			}
		}
	}
	
	////////////检查旋转角度位置
	private byte checkArea(float angle){
		byte Index;
		// Each 45-degree sector maps to one index, counting down as the angle grows; a final angle
		// of 1286 gives 206 and so sector 4.
		float tempAngle =  angle%360;
		if(tempAngle >= 0 && tempAngle < 45){//8
			Index = 8;
		}else if(tempAngle >=45 && tempAngle<90){//7
			Index = 7;
		}else if(tempAngle>=90 && tempAngle<135){//6
			Index = 6;
		}else if(tempAngle>=135 && tempAngle<180){//5
			Index = 5;
		}else if(tempAngle>=180 && tempAngle<225){//4
			Index = 4;
		}else if(tempAngle>=225 && tempAngle<270){//3
			Index = 3;
		}else if(tempAngle>=270 && tempAngle<315){//2
			Index = 2;
		}else{//1
			Index = 1;
		}
		System.out.println("区域"+Index);
		return Index;
	}
	
	////////////根据位置给道具
	private void setGift(byte Index){
		switch (Index) {
		case 1:
			// Sector 1 adds two to every prop and then falls through into sector 2, so the fourth
			// prop gains four in total.
			for (byte i = 0; i < Play_Map.propCount.length; i++) {
				Play_Map.propCount[i] += 2;
				CTools.setSave(Play_Map.setPropCountSave((byte)(i+1)), (byte)2);
			}
			//////////////继续执行 case 2
		case 2:
			Play_Map.propCount[3] += 2;
			CTools.setSave(Play_Map.setPropCountSave((byte)4), (byte)2);
			break;
		case 3: break;
		case 4:
			Play_Map.propCount[0] += 2;
			CTools.setSave(Play_Map.setPropCountSave((byte)1), (byte)2); 
			break;
		case 5:
			for (byte i = 0; i < Play_Map.propCount.length; i++) {
				Play_Map.propCount[i] += 5;
				CTools.setSave(Play_Map.setPropCountSave((byte)(i+1)), (byte)5);
			}
			break;
		case 6:
			Play_Map.propCount[1] += 2;
			CTools.setSave(Play_Map.setPropCountSave((byte)2), (byte)2);
			break;
		case 7: break;
		case 8:
			Play_Map.propCount[2] += 2;
			CTools.setSave(Play_Map.setPropCountSave((byte)3), (byte)2);
			break;
		}
	}
	
	private void init(){
		rotateMatrix = new Matrix();
		initImg();
		initEffect();
		initPos();
		resetMatrix();
	}
		
	private void initImg(){
		back = CTools.initBitmap("BackBlack.png");
		backImg = CTools.initBitmap("Play/Img_Roulette/back.png");
		pointerImg = CTools.initBitmap("Play/Img_Roulette/pointer.png");
		buyBtn = new CButton(CTools.initBitmap("Play/Img_Roulette/button_buyUp.png"),CTools.initBitmap("Play/Img_Roulette/button_buyDown.png"));
		cancelBtn = new CButton(CTools.initBitmap("button_cancel.png"));
	}
	
	private void initEffect(){
		effect = new CAnimation(CTools.initBitmap("Play/Img_Effect/effect_roulette/effect_roulette.png"), (byte)14, (byte)1);		
	}
	
	private void initPos(){
		point = new PointF((MainActivity.screenW-backImg.getWidth())/2, (MainActivity.screenH-backImg.getHeight())/2);
	}
	
	////////////归正角度
	private void resetMatrix(){
		angle = 0;
		angleAdd = 50;
		setMatrix();
	}
	
	private void setMatrix(){
		rotateMatrix.reset();
		// The rotation pivots on the bitmap's own centre and the translation comes after it, so
		// the wheel turns in place at the centred point rather than swinging around the screen
		// origin.
		rotateMatrix.setRotate(angle,backImg.getWidth()/2,backImg.getHeight()/2);
		rotateMatrix.postTranslate(point.x, point.y);
	}

	
	////////////////购买成功过后要进行的操作
	public void hasBuyRoulette(){
		// Resetting the angle to 0 and the speed to 50 before setting the spin flag makes every
		// spin start from the same orientation.
		resetMatrix();
		isRotate = true;
		effect.setFrame(0);
		CTools.soundPoolPlay(CTools.soundPoolID[13], 0, 1.5f);
	}
	
}
