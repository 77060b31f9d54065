/*
 * Shows a purchase dialog for a coin-delete item: a scaled backdrop, text and price images, and a
 * buy and a cancel button. touchMonitoring passes each touch to both buttons and then click acts
 * on the first one pressed. Buy sends a pay request through X_Pay; cancel hands control back to
 * play_map. The static IsCoinDeleteBuy records ownership for every instance, while isBuyProp
 * blocks repeat requests until hasBuyCoinDelete or restart clears it.
 */
package com.example.PlayWindow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.example.ChouMaJiHua.MainActivity;
import com.example.Play.Play_Window;
import com.example.Play.View_Play;
import com.example.need.CButton;
import com.example.need.CTools;
import com.example.need.X_Pay;

public class Play_wCoinDelete { 
	
	/**
	 * Static, so getState and setState read and write it without an instance; restart clears it
	 * through setState.
	 */
	private static boolean IsCoinDeleteBuy;

	private Bitmap[] arrImg_CoinDelete;
	private CButton[] arrBtn_CoinDelete;

	/**
	 * Set when a pay request is sent and cleared only by hasBuyCoinDelete or restart, so further
	 * taps on buy send nothing while it is true.
	 */
	private boolean isBuyProp;

	/**
	 * x,y pairs: entries 0 and 1 place images 1 and 2, and entries 2 and 3 place buttons 0 and 1.
	 */
	private int[][] array_CoinDeletePos = { { 69, 230 }, { 219, 330 },
			{ 162, 360 }, { 400, 20 } };

	public Play_wCoinDelete() {

		init();
	}

	public void touchMonitoring(MotionEvent e) {

		for (CButton btn : arrBtn_CoinDelete) {
			btn.touchMonitoring(e);
		}

		click();
	}

	public void click() {

		for (byte i = 0; i < arrBtn_CoinDelete.length; i++) {

			if (arrBtn_CoinDelete[i].isTouchDownAll()
					|| arrBtn_CoinDelete[i].isTouchDownUpOnce()) {

				arrBtn_CoinDelete[i].touchMoveX = -1;
				arrBtn_CoinDelete[i].touchMoveY = -1;
				CTools.soundPoolPlay(CTools.soundPoolID[0], 0, 1.5f);

				// Index 0 is buy and any other index is cancel; the break below lets only the
				// first pressed button act on a touch.
				if (i == 0) {
					if (IsCoinDeleteBuy == false && isBuyProp == false) {
						System.out.println("删除5和10");
						isBuyProp = true;
						X_Pay.setPay("007");
					}
				} else {
					System.out.println("取消");
					View_Play.play_map.cancelCoinDeleteProp();
				}
				break;
			}
		}
	}

	public void hasBuyCoinDelete() {
		// The guard means only the first call sets State to 0 and clears firstFilled; later calls
		// change nothing until setState(false).
		if (!IsCoinDeleteBuy) {
			Play_Window.State = 0;
			IsCoinDeleteBuy = true;
			isBuyProp = false;

			View_Play.play_map.play_Game.firstFilled = false;
		}
	}

	public void paint(Canvas canvas) {

		drawCoinDelete(canvas);
	}

	private void drawCoinDelete(Canvas canvas) {

		for (byte i = 0; i < arrImg_CoinDelete.length; i++) {
			if (i == 0) {
				// Drawn at double size and then shifted so its centre lands at (240, 320); for
				// example, a 200-pixel-wide image becomes 400 wide and spans x 40 to 440.
				MainActivity.matrix.setScale(2, 2);
				MainActivity.matrix.postTranslate(
						240 - arrImg_CoinDelete[i].getWidth(),
						400 - arrImg_CoinDelete[i].getHeight() - 80);
				canvas.drawBitmap(arrImg_CoinDelete[i], MainActivity.matrix,
						null);
			} else
				canvas.drawBitmap(arrImg_CoinDelete[i],
						array_CoinDeletePos[i - 1][0],
						array_CoinDeletePos[i - 1][1], null);
		}

		for (byte i = 0; i < arrBtn_CoinDelete.length; i++) {
			// Button i uses position entry i+2, so buy is drawn at (162,360) and cancel at
			// (400,20).
			arrBtn_CoinDelete[i].paint(canvas, MainActivity.matrix,
					array_CoinDeletePos[i + 2][0],
					array_CoinDeletePos[i + 2][1], null);
		}
	}

	private void init() {

		loadCoinDeleteImg();
	}

	private void loadCoinDeleteImg() {

		arrImg_CoinDelete = new Bitmap[3];
		arrImg_CoinDelete[0] = CTools
				.initBitmap("Play/Img_CoinDelete/img_coinDeleteback.png");
		arrImg_CoinDelete[1] = CTools
				.initBitmap("Play/Img_CoinDelete/img_coinDeleteText.png");
		arrImg_CoinDelete[2] = CTools
				.initBitmap("Play/Img_CoinDelete/img_coinDeleteMoney.png");
		arrBtn_CoinDelete = new CButton[2];
		arrBtn_CoinDelete[0] = new CButton(
				CTools.initBitmap("Play/Img_CoinDelete/btn_coinDeleteBuy.png"));
		arrBtn_CoinDelete[1] = new CButton(
				CTools.initBitmap("button_cancel.png"));
	}

	public void free() {

		if (arrImg_CoinDelete != null) {
			for (byte i = 0; i < arrImg_CoinDelete.length; i++) {
				arrImg_CoinDelete[i] = null;
			}
			arrImg_CoinDelete = null;
		}

		if (arrBtn_CoinDelete != null) {
			for (byte i = 0; i < arrBtn_CoinDelete.length; i++) {
				arrBtn_CoinDelete[i].free();
				arrBtn_CoinDelete[i] = null;
			}
			arrBtn_CoinDelete = null;
		}
	}

	public void restart() {

		setState(false);
		isBuyProp = false;
	}

	public static boolean getState() {

		return IsCoinDeleteBuy;
	}

	public static void setState(boolean IsCoinDeleteBuy) {

		Play_wCoinDelete.IsCoinDeleteBuy = IsCoinDeleteBuy;
	}
}
