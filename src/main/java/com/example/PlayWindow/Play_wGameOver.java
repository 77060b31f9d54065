/*
 * Draws the game-over screen (background, best-score label, a tilted title and the score digits)
 * and handles its replay and cancel buttons. touchMonitoring gives each touch to both buttons. It
 * acts on cancel only when no view change is pending, the pause exit flag is off and State is
 * State_GameOver: it then restarts play_Game and switches to the start view. click handles replay.
 * The static scoreText is shared: setScore fills it and restart sets it to 0.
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

public class Play_wGameOver {

	private Bitmap[] arrImg_GameOver;
	private CButton[] arrBtn_GameOver;

	/**
	 * Static, so the shown score is whatever setScore last stored, whichever instance draws it.
	 */
	private static int scoreText;

	public Play_wGameOver() {

		init();
	}

	public void touchMonitoring(MotionEvent e) {
		if (MainActivity.IsChangeView == false) {
			for (CButton btn : arrBtn_GameOver) {
				btn.touchMonitoring(e);
			}

			// Cancel is ignored while Play_wPause reports its exit flag as set.
			if (!Play_wPause.getState()) {
				if (Play_Window.State == Play_Window.State_GameOver) {
					if (arrBtn_GameOver[1].isTouchDownUpOnce()) {
						System.out.println("取消");
						View_Play.play_map.play_Game.restart();
						MainActivity.changeStartView();
					}
				}
			}
		}
	}

	public void click() {

		for (byte i = 0; i < arrBtn_GameOver.length; i++) {

			if (arrBtn_GameOver[i].isTouchDownUpOnce()) {

				if (Play_Window.State == Play_Window.State_GameOver) {
					// The sound plays for any tapped button in the game-over state, before the
					// switch; only index 0 (replay) does more.
					CTools.soundPoolPlay(CTools.soundPoolID[0], 0, 1.5f);
					switch (i) {
					case 0:
						System.out.println("重玩");
						Play_Window.State = 0;
						// The best score is written to storage before play_Game is restarted.
						CTools.setSave(CTools.PLAY_BESTSCORE,
								View_Play.play_map.play_Game.getBestScore());
						View_Play.play_map.play_Game.restart();
						// With music on, the player is closed and musicState is set to musicStart.
						if (MainActivity.isMediaPlayer) {
							CTools.mediaPlayerClose();
							MainActivity.musicState = MainActivity.musicStart;
						}
						break;

					default:
						break;
					}

				}

			}

		}

	}

	public void paint(Canvas canvas) {

		drawGameOver(canvas);
	}

	private void drawGameOver(Canvas canvas) {

		canvas.drawBitmap(arrImg_GameOver[0], 0, 0, null);
		canvas.drawBitmap(arrImg_GameOver[1], 30, 500, null);
		// Rotates the title -35 degrees about its top-left corner, then moves it to (35,95).
		MainActivity.matrix.setRotate(-35, 0, 0);
		MainActivity.matrix.postTranslate(35, 95);
		canvas.drawBitmap(arrImg_GameOver[2], MainActivity.matrix, null);

		String tempCurrent = scoreText + "";
		// The digits shift 10 pixels left for each extra digit: "7" starts at x 220, and "1234"
		// starts at 190.
		byte tempwC = (byte) tempCurrent.length();
		CTools.drawNum(arrImg_GameOver[3], tempCurrent, 220 - (tempwC - 1) * 10,
				580, canvas);
		arrBtn_GameOver[0].paint(canvas, MainActivity.matrix,
				(MainActivity.screenW - arrBtn_GameOver[0].getW()) / 2, 700);
		arrBtn_GameOver[1].paint(canvas, MainActivity.matrix, 400, 40);
	}

	private void init() {

		loadGameOverImg();
	}

	private void loadGameOverImg() {

		arrImg_GameOver = new Bitmap[6];

		arrImg_GameOver[0] = CTools
				.initBitmap("Play/Img_GameOver/img_gameOverback.png");
		arrImg_GameOver[1] = CTools
				.initBitmap("Play/Img_GameOver/img_gameOverBest.png");
		arrImg_GameOver[2] = CTools
				.initBitmap("Play/Img_GameOver/img_gameOverText1.png");
		arrImg_GameOver[3] = CTools
				.initBitmap("Play/Img_GameOver/img_gameOverText4.png");

		arrBtn_GameOver = new CButton[2];
		arrBtn_GameOver[0] = new CButton(
				CTools.initBitmap("Play/Img_GameOver/btn_gameOverPlay.png"));
		arrBtn_GameOver[1] = new CButton(
				CTools.initBitmap("button_cancel.png"));

	}

	public void free() {

		if (arrImg_GameOver != null) {
			for (byte i = 0; i < arrImg_GameOver.length; i++) {
				arrImg_GameOver[i] = null;
			}
			arrImg_GameOver = null;
		}

		if (arrBtn_GameOver != null) {
			for (byte i = 0; i < arrBtn_GameOver.length; i++) {
				arrBtn_GameOver[i].free();
				arrBtn_GameOver[i] = null;
			}
			arrBtn_GameOver = null;
		}
	}

	public void restart() {
		setScore(0);
	}

	public static int getScore() {

		return scoreText;
	}

	public static void setScore(int score) {

		Play_wGameOver.scoreText = score;
	}
}
