/*
 * Runs one frame of the play screen and routes touches to its parts. paint calls the game logic,
 * draws the four prop buttons, the pause button and the roulette, acts on the current prop
 * selection and roulette click, and then draws the overlay window last so it sits on top.
 * touchMonitoring feeds each event to the buttons, the figures and the roulette only while no
 * window is open, and always to the window. The buttons and propClick share the static selectProp,
 * and they share Play_Window.State with the window classes. propCount is read from the saved
 * preferences at construction and is written back only when the game ends through
 * cancelCoinDeleteProp.
 */
package com.example.Play;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.example.ChouMaJiHua.MainActivity;
import com.example.PlayWindow.Play_wCoinDelete;
import com.example.PlayWindow.Play_wGameOver;
import com.example.PlayWindow.Play_wPause;
import com.example.need.CAnimation;
import com.example.need.CButton;
import com.example.need.CTools;

/**
 * 地图
 *
 */
public class Play_Map {
	
	/**
	 * Created anew in init, so each Play_Map construction replaces the overlay manager reached
	 * through this static field.
	 */
	public static Play_Window window;
	public Play_Game play_Game;
	
	/**
	 * 0 means no prop is selected; values 1 to 4 index propCount and the prop buttons as
	 * selectProp-1.
	 */
	public static byte selectProp;//选择道具   
	/**
	 * Holds one count for each of the four props, in the same order as the keys returned by
	 * setPropCountSave.
	 */
	public static byte[] propCount;  //道具数量
	public CButton[] arrayBtn_Dir;  //按钮
	private CAnimation handImg,animation1,animation2; //动画
	private Bitmap img_promptText[];
	private CButton rouletteBtn;
	private Bitmap imgPropCount,
	dianwo;
	/**
	 * Frame counter that paces the blinking hint image in drawDianText.
	 */
	private int count;
	
	public Play_Map() {
		init();
	}
	
	/**
	 * Game logic runs before drawing, and the click checks run after drawMain so they see the
	 * button state gathered from touches. The window is drawn last so it covers the board.
	 */
	public void paint(Canvas canvas) {
		play_Game.logic();
		drawMain(canvas);
		propClick();
		rouletteBtnClick();
		drawWindow(canvas);

		// The coin-delete flag is read again after hasbuyCoinDeleteProp and only then cleared.
		if(Play_wCoinDelete.getState()){
			View_Play.play_map.hasbuyCoinDeleteProp();
			if(Play_wCoinDelete.getState()){
				Play_wCoinDelete.setState(false);
			}
		}
	}
	/**画图*/
	private void drawMain(Canvas canvas) {
		canvas.setDrawFilter(MainActivity.pfdf);//抗锯齿
		// The same value is passed as the start x and as the gap, so four buttons and five equal
		// gaps fill the screen width. For example, screenW 480 and button width 90 give a gap of
		// (480-360)/5 = 24, which puts the buttons at x 24, 138, 252 and 366.
		draw_Button(canvas,(MainActivity.screenW-arrayBtn_Dir[0].getW()*4)/5,630,(MainActivity.screenW-arrayBtn_Dir[0].getW()*4)/5);
		drawRoulette(canvas);
		play_Game.paint(canvas);
	}
	private void draw_Button(Canvas canvas, int x, int y, int w) {
		int spacing = w+arrayBtn_Dir[0].getW();
		for (byte index = 0; index < arrayBtn_Dir.length; index++) {
			// Index 4 is the pause button, drawn near the top-left at half the gap and y 30
			// instead of in the bottom row.
			int tempX = index==4? x/2:x+index*spacing;
			int tempY = index==4?30:y;
			arrayBtn_Dir[index].paint(canvas, MainActivity.matrix, tempX, tempY);
		}
		//选择
		if(selectProp>0){
			if(propCount[selectProp-1]>0){
			animation1.paint(canvas,x+(selectProp-1)*spacing, y);
			animation1.refresher_play();
				if(animation1.getFrame()>2 && animation1.getFrame()<7){
					animation2.paint(canvas,x+(selectProp-1)*spacing, y);
					animation2.refresher_play();
				}
			}
			// Only props 2 to 4 have prompt text, so img_promptText holds three images indexed by
			// selectProp-2.
			if(selectProp>1 && propCount[selectProp-1]!=0){
				canvas.drawBitmap(img_promptText[selectProp-2],170,160, null);
			}
			
		}
		//游戏结束时不显示道具数量
		if(Play_Window.State!=Play_Window.State_GameOver){
			/**道具数量*/
			for (byte index = 0; index < arrayBtn_Dir.length-1; index++) {
				int tempX  = x+index*spacing+70;
				int tempY = y;
				if(index<arrayBtn_Dir.length-1 && propCount[index]>0){
					canvas.drawBitmap(imgPropCount, tempX, tempY-10, null);
					String propCountStr = propCount[index]+"";//道具个数
					byte tempwC = (byte)propCountStr.length();
					CTools.drawNum(play_Game.arrayImg_Score[2], propCountStr,tempX+10-(tempwC-1)*5,tempY, canvas);
				}
			}
		}
	}
	/**大转盘*/
	private void drawRoulette(Canvas canvas){
		rouletteBtn.paint(canvas, 25, 150);
		drawHand(canvas);
		drawDianText(canvas);
	}
	private void drawHand(Canvas canvas){
		handImg.paint(canvas, 90, 180);
		handImg.refresher_play((byte)5);
	}
	private void drawDianText(Canvas canvas){
		// The test uses count before the increment, while the modulo uses the value after it. Old
		// values 0 to 119 draw nothing, old values 120 to 133 draw the hint (14 frames), and at
		// old value 134 the counter is reset. The cycle therefore repeats every 135 frames.
		if(count++/120==1){
			if(count%120<15){
				canvas.drawBitmap(dianwo, 40,110, null);
			}else if(count%120==15){
				count = 0;
			}
		}
	}
	/**画小窗口*/
	private void drawWindow(Canvas canvas) {
		window.paint(canvas);
	}
	/**按钮侦听*/
	private void buttonListen() {
		/**无窗口弹出且未暂停时才响应按钮*/
		if(Play_Window.State==0 && Play_Game.STATE_COIN==Play_Game.State_CoinPause && !Play_wPause.getState()){
			for (byte i = 0; i < arrayBtn_Dir.length; i++) {
				switch (i) {
				case 0:
					if (arrayBtn_Dir[i].isTouchDownAll()
							|| arrayBtn_Dir[i].isTouchDownUpOnce()) {
						// Prop 1 is selected only when clickCount is 0.
						if(play_Game.clickCount==0)selectProp = (byte) (i+1);
					}
					break;
				case 1:
				case 2:
				case 3:
					if (arrayBtn_Dir[i].isTouchDownAll()
							|| arrayBtn_Dir[i].isTouchDownUpOnce()) {
						// Props 2 to 4 reset the touch-move coordinates, play a click sound and
						// never replace a selection of prop 1.
						arrayBtn_Dir[i].touchMoveX = -1;
						arrayBtn_Dir[i].touchMoveY = -1;
						CTools.soundPoolPlay(CTools.soundPoolID[0], 0, 1.5f);
						if(play_Game.clickCount==0 && selectProp!=1)selectProp = (byte) (i+1);
					}
					break;
				case 4:
					if (arrayBtn_Dir[i].isTouchDownUpOnce()) {
						CTools.soundPoolPlay(CTools.soundPoolID[0], 0, 1.5f);
						Play_Window.State = Play_Window.State_Pause;
					}
					break;
				}
			}
		}
	}
	/**道具点击*/
	private void propClick() {
		// This runs every frame while a prop is selected. An empty count opens the prop window,
		// and prop 1 with stock sets the RegretCoin effect whenever that window is not open.
		if(selectProp>0){
			if(propCount[selectProp-1]==0 && Play_Window.State!=Play_Window.State_Prop){
				Play_Window.State = Play_Window.State_Prop;
			}else if(selectProp==1){
				if (Play_Window.State != Play_Window.State_Prop) {
					play_Game.play_effect.setEffect(null,Play_Effect.RegretCoin);
				}
            }else{
            	if(play_Game.isWrongFigure()){
            	}
            }
		}
	}
	/**购买删除类型道具*/
	public void hasbuyCoinDeleteProp(){
		play_Game.deleteFiveTen();
	}
	/**回退购买*/
	public void cancelCoinDeleteProp(){
		// If isVacant is true, all four counts and the best score are saved, the game-over window
		// opens with the current score, the game-over sound plays and the music closes. Otherwise
		// the window is simply closed.
		if(play_Game.isVacant()){
			System.out.println("你失败了");
			CTools.setSave(CTools.PROP_GOLAST,(int)propCount[0]);
			CTools.setSave(CTools.PROP_CHANGE,(int)propCount[1]);
			CTools.setSave(CTools.PROP_DELETE,(int)propCount[2]);
			CTools.setSave(CTools.PROP_UPDATE,(int)propCount[3]);
			Play_Window.State = Play_Window.State_GameOver;
			Play_wGameOver.setScore(play_Game.getCurScore());
			CTools.setSave(CTools.PLAY_BESTSCORE, play_Game.getBestScore());
			CTools.soundPoolPlay(CTools.soundPoolID[12], 0, 1.5f);
			CTools.mediaPlayerClose();
		}else{
			Play_Window.State = 0;
		}
	}
	/**
	 * Figures receive touches only while a prop is selected. The window gets every event whatever
	 * the state.
	 */
	public void touchMonitoring(MotionEvent event) {
		if(Play_Window.State==0 && Play_Game.STATE_COIN==Play_Game.State_CoinPause && !Play_wPause.getState()){
			Btn_DirTouch(event);
			//选中道具时才响应图形触摸
			if(selectProp!=0)
			for (Play_Figure tempA : play_Game.arrayIns_Playfigure) {
				tempA.touchMonitoring(event);
			}
			rouletteBtnTouch(event);
		}
		window.touchMonitoring(event);
	}
	private void Btn_DirTouch(MotionEvent event) {
		for (CButton btn : arrayBtn_Dir) {
			btn.touchMonitoring(event);
		}
		// buttonListen runs after every button has processed the event, so it sees this event's
		// press state.
		buttonListen();
	}
	private void rouletteBtnTouch(MotionEvent event){
		rouletteBtn.touchMonitoring(event);
	}
	private void rouletteBtnClick(){
		if(Play_Window.State==0 && Play_Game.STATE_COIN==Play_Game.State_CoinPause && !Play_wPause.getState()){
		if(rouletteBtn.isTouchDownUpOnce()){
			Play_Window.State = Play_Window.State_Roulette;
			System.out.println("大转盘");
		} 
		}
	}

	/**
	 * Missing preference keys default to 0, and each count is cast to byte when loaded.
	 */
	private void init() {
		play_Game = new Play_Game();
		
		propCount = new byte[]{(byte)MainActivity.sp.getInt(CTools.PROP_GOLAST, 0),
				  (byte)MainActivity.sp.getInt(CTools.PROP_CHANGE, 0),
				  (byte)MainActivity.sp.getInt(CTools.PROP_DELETE, 0),
				  (byte)MainActivity.sp.getInt(CTools.PROP_UPDATE, 0)};
		window = new Play_Window();
		loadAllImg();
	}

	private void loadAllImg() {
		initPropBtn();
		initRouletteBtn();
		initPropEffect();
	}

	/** 初始化控制按钮 */
	private void initPropBtn() {
		// Buttons 0 to 3 load button_prop0 to button_prop3, and button 4 loads the pause image.
		arrayBtn_Dir = new CButton[5];
		for (byte index = 0; index < arrayBtn_Dir.length; index++) {
			String url = "";
			if (index == 4)
				url = "Play/Img_Button/button_pause.png";
			else
				url = "Play/Img_Button/button_prop"+index+".png";
			arrayBtn_Dir[index] = new CButton(CTools.initBitmap(url));
		}
	}
	/** 初始化道具动画 */
	private void initPropEffect(){
		imgPropCount = CTools.initBitmap("Play/Img_Button/img_propCount.png");
		animation1 = new CAnimation(CTools.initBitmap("Play/Img_Prop/Light_select1.png"),(byte)8,(byte)1);
		animation2 = new CAnimation(CTools.initBitmap("Play/Img_Prop/Light_select2.png"),(byte)4,(byte)1);
		// Each construction clears any previous prop selection.
		selectProp = 0;
		
		img_promptText = new Bitmap[3];
		for (byte i = 0; i < img_promptText.length; i++) {
			img_promptText[i]  = CTools.initBitmap("Play/Img_Prop/img_proptext"+(i+1)+".png");
		}
		
	}	
	/** 初始化大转盘按钮及提示 */
	private void initRouletteBtn(){
		rouletteBtn = new CButton(CTools.initBitmap("Play/Img_Button/button_Roulette.png"));
		handImg = new CAnimation(CTools.initBitmap("Play/Img_Roulette/hand.png"),(byte)2,(byte)1); 
		dianwo = CTools.initBitmap("Play/Img_Roulette/dianwo.png");
		count = 0;
	}
	/**道具类型*/
	public static String setPropCountSave(byte index){
		String tempStr = "";
		switch (index) {
		case 1:tempStr = CTools.PROP_GOLAST;break;
		case 2:tempStr = CTools.PROP_CHANGE;break; //变换一块
		case 3:tempStr = CTools.PROP_DELETE;break; //删除
		case 4:tempStr = CTools.PROP_UPDATE;break;
		}
		return tempStr;
	}

}
