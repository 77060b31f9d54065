/*
 * Runs the prop purchase window. The constructor loads two buttons and seventeen bitmaps, and
 * paint draws panels, the selected prop and the buttons. touchMonitoring passes each touch to the
 * buttons before click acts on them. Selection and stock live in the static fields
 * Play_Map.selectProp, which is 1-based with 0 meaning none, and Play_Map.propCount. The buy
 * button only hands a pay code to X_Pay; stock rises when hasBuyProp is called.
 */
package com.example.PlayWindow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.example.ChouMaJiHua.MainActivity;
import com.example.Play.Play_Map;
import com.example.Play.Play_Window;
import com.example.need.CButton;
import com.example.need.CTools;
import com.example.need.X_Pay;

public class Play_wProp {
	
	//////////////玩家道具按钮
	private CButton[] arrayBtn_Prop;
	//////////////背景道具图片
	private Bitmap[] arrayImg_Prop;
	//////////////玩家道具图片位置XY
	private int[][] array_PropPos = new int[][]{
			{83,220},{24,190},{230,450},{211,410},{240,360},{80,195},{180,215}
	};
	
	public Play_wProp(){
		init();
	}
	
	public void restart(){
		
	}
	
	///////////////触屏监测
	public void touchMonitoring(MotionEvent event){
		for (CButton item : arrayBtn_Prop) {item.touchMonitoring(event);}
		click();
	}
	
	private void click(){
		// Index 0 is buy and index 1 is close, matching the order in initBtn.
		for (byte i = 0; i < arrayBtn_Prop.length; i++) {
			if(arrayBtn_Prop[i].isTouchDownAll()||arrayBtn_Prop[i].isTouchDownUpOnce()){
				arrayBtn_Prop[i].touchMoveY = arrayBtn_Prop[i].touchMoveX = -1;
				CTools.soundPoolPlay(CTools.soundPoolID[0], 0, 1.5f);
				switch (i) {
				case 0:
					System.out.println("购买");
					X_Pay.setPay("006");
					break;
				case 1:
					System.out.println("关闭");
					Play_Window.State = 0;
					// Closing drops a selection whose stock is empty, e.g. selectProp 2 with
					// propCount[1] at 0 becomes 0.
					if(Play_Map.selectProp != 0){
						if(Play_Map.propCount[Play_Map.selectProp-1]==0)
							Play_Map.selectProp = 0;
					}
					break;
				default:break;
				}
			}
		}
	}
	
	/////////////购买发出效果
	public void hasBuyProp(){
		// Adds three to the selected prop and passes the same key and amount to CTools.setSave,
		// then clears the selection and closes the window; with no selection it does nothing.
		if(Play_Map.selectProp != 0){
			Play_Map.propCount[Play_Map.selectProp-1] += 3;
			CTools.setSave(Play_Map.setPropCountSave(Play_Map.selectProp), (byte)3);
			Play_Map.selectProp = 0;
			Play_Window.State = 0;
		}
	}
	
	public void paint(Canvas canvas){
		drawPropBuy(canvas);
		drawBtn(canvas);
	}
	
	////////////画道具信息
	private void drawPropBuy(Canvas canvas){
		for (byte i = 8; i < 13; i++) {
			if(i!=10){
				if(i%2 == 0) canvas.drawBitmap(arrayImg_Prop[i], array_PropPos[i-8][0],array_PropPos[i-8][1], null);
				else canvas.drawBitmap(arrayImg_Prop[i], array_PropPos[i-8][0],array_PropPos[i-8][1], null);
			}
		}
		// Bitmaps 13 to 16 are the icons for selectProp 1 to 4, so selectProp 2 draws bitmap 14 at
		// row 5 and again 100 left and 30 above row 4.
		for (byte i = 13; i < arrayImg_Prop.length; i++) {
			if(Play_Map.selectProp == i-12){
				canvas.drawBitmap(arrayImg_Prop[i], array_PropPos[5][0],array_PropPos[5][1], null);
				canvas.drawBitmap(arrayImg_Prop[i], array_PropPos[4][0]-100,array_PropPos[4][1]-30, null);
				break;
			}
		}
		// Prop k+1 owns bitmaps 2k and 2k+1: selectProp 1 draws bitmap 0 at row 6 and bitmap 1
		// centred at y 300, while selectProp 0 would need i/2 == -1, so nothing is drawn.
		for (byte i = 0; i < arrayImg_Prop.length; i++) {
			if(i/2 == Play_Map.selectProp-1){
				if(i%2 == 0)
					canvas.drawBitmap(arrayImg_Prop[i], array_PropPos[6][0],array_PropPos[6][1], null);
				else
					canvas.drawBitmap(arrayImg_Prop[i], (MainActivity.screenW-arrayImg_Prop[i].getWidth())/2,300, null);

			}
		}
	}
	
	/////////////画按钮
	private void drawBtn(Canvas canvas){
		arrayBtn_Prop[0].paint(canvas, MainActivity.matrix, 162, 440);
		arrayBtn_Prop[1].paint(canvas, MainActivity.matrix, 400, 20);
	}

	private void init(){
		initBtn();
		loadPropImg();
	}
	
	private void initBtn(){
		arrayBtn_Prop = new CButton[2];
		arrayBtn_Prop[0] = new CButton(CTools.initBitmap("Play/Img_Prop/button_propBuy.png"));
		arrayBtn_Prop[1] = new CButton(CTools.initBitmap("button_cancel.png"));
	}
	
	private void loadPropImg(){
		// Slots 0 to 7 are per-prop pairs, 8 to 12 are panels, and 13 to 16 load img_PropImg_1 to
		// _4 because the name uses i-12.
		arrayImg_Prop = new Bitmap[17];
		for (byte i = 0; i < arrayImg_Prop.length; i++) {
			if(i<8){
				arrayImg_Prop[i] = CTools.initBitmap("Play/Img_Prop/img_prop"+i+".png");
			}else
				if(i<13 && i>7){
					switch (i) {
					case 8:arrayImg_Prop[i] = CTools.initBitmap("Play/Img_Prop/img_propBack.png");break;
					case 9:arrayImg_Prop[i] = CTools.initBitmap("Play/img_titleBack.png");break;
					case 10:arrayImg_Prop[i] = CTools.initBitmap("Play/Img_Prop/img_propCountBack.png");break;
					case 11:arrayImg_Prop[i] = CTools.initBitmap("Play/Img_Prop/img_propMoney.png");break;
					case 12:arrayImg_Prop[i] = CTools.initBitmap("Play/Img_Prop/img_propCount.png");break;
					}
				}
				else
					arrayImg_Prop[i] = CTools.initBitmap("Prop/img_PropImg_"+(i-12)+".png");
		}
	}
	
	public void free(){
		if(arrayBtn_Prop != null){
			for (byte i = 0; i < arrayBtn_Prop.length; i++) {
				arrayBtn_Prop[i].free(); 
				arrayBtn_Prop[i] = null;
			}
			arrayBtn_Prop = null;
		}
		if(arrayImg_Prop != null){
			for (byte i = 0; i < arrayImg_Prop.length; i++) {
				arrayImg_Prop[i] = null;
			}
			arrayImg_Prop = null;
		}
	}

}
