/*
 * Shows a pre-game screen that offers three priced high-score starts and a start button, and
 * places a high-value tile on the board once a purchase completes. Of seven buttons, indices 0–2
 * are level buttons, 3 is start, and 4–6 are backgrounds behind the level buttons. click tests
 * only indices 3–6. A background tap picks level 1–3; start either begins a plain game or sends
 * the pay code for the level. hasBuyHighScoreCPlay then writes the tile into arrayMapInfo. restart
 * preselects level 3 with its mark shown.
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

public class Play_wOpening {

	private Bitmap[] arrayImg_HighScorePlay;
	private CButton[] arrBtn_HighScorePlay;

	/**
	 * 0 means no level; 1–3 is the chosen level, set to i-3 from background button index 4–6.
	 */
	private byte selectHighScore;

	/**
	 * Whether the selection mark is shown. Start uses it to choose between a plain start and a pay
	 * request.
	 */
	private boolean IsDrawRight;

	/**
	 * Entries 0–2 place images 0–2, and entries 3–6 place buttons 0–3. Background buttons 4–6
	 * reuse entries 3–5 offset by (-25,-22), and entry selectHighScore+2 anchors the mark.
	 */
	private int[][] array_HighScorePos = { { 83, 196 }, { 20, 180 },
			{ 160, 200 }, { 131, 410 }, { 297, 410 }, { 211, 300 },
			{ 141, 490 } };

	public Play_wOpening() {

		init();
	}

	public void touchMonitoring(MotionEvent e) {

		for (CButton btn : arrBtn_HighScorePlay) {
			btn.touchMonitoring(e);
		}

		click();
	}

	public void click() {

		// Begins at 3, so only start and the three background buttons react to taps.
		for (byte i = 3; i < arrBtn_HighScorePlay.length; i++) {

			if (arrBtn_HighScorePlay[i].isTouchDownUpOnce()) {

				if (Play_Window.State == Play_Window.State_Opening) {
					CTools.soundPoolPlay(CTools.soundPoolID[0], 0, 1.5f);
					byte lastSelectHighScore = selectHighScore;
					if (i == 3) {
						// With no mark shown, start begins a plain game and clears the selection
						// to 0 without sending a pay code.
						if (!IsDrawRight) {
							Play_Window.State = 0;
							selectHighScore = 0;
							break;
						}
						// Level 1 sends "004", 2 sends "003" and 3 sends "002". State is not
						// changed here.
						switch (selectHighScore) {
						case 1:
							X_Pay.setPay("004");
							break;
						case 2:
							X_Pay.setPay("003");
							break;
						case 3:
							X_Pay.setPay("002");
							break;

						default:
							break;
						}

					} else {
						selectHighScore = (byte) (i - 3);
						// Example: level 2 is shown and button 5 is tapped again, so the level
						// stays 2 and the mark is hidden. A tap on button 6 then selects level 3
						// with the mark shown.
						IsDrawRight = (lastSelectHighScore == selectHighScore ? !IsDrawRight
								: true);
					}
				}
			}
		}
	}

	public void paint(Canvas canvas) {

		drawHighScorePlay(canvas);
	}

	private void drawHighScorePlay(Canvas canvas) {

		for (byte i = 0; i < 3; i++) {
			canvas.drawBitmap(arrayImg_HighScorePlay[i],
					array_HighScorePos[i][0], array_HighScorePos[i][1], null);
		}

		// For i 0–2, this draws the background button, the price image 60 pixels below it, and the
		// level button on top; i 3 draws start at (141,490).
		for (byte i = 0; i < 4; i++) {
			if (i < 3) {
				arrBtn_HighScorePlay[i + 4].paint(canvas, MainActivity.matrix,
						array_HighScorePos[i + 3][0] - 25,
						array_HighScorePos[i + 3][1] - 22);
				canvas.drawBitmap(arrayImg_HighScorePlay[i + 4],
						array_HighScorePos[i + 3][0],
						array_HighScorePos[i + 3][1] + 60, null);
				arrBtn_HighScorePlay[i].paint(canvas, MainActivity.matrix,
						array_HighScorePos[i + 3][0],
						array_HighScorePos[i + 3][1]);
				if (selectHighScore != 0 && IsDrawRight) {
					// Example: level 2 uses entry 4 (297,410), so the mark is drawn at (344,425).
					canvas.drawBitmap(arrayImg_HighScorePlay[3],
							array_HighScorePos[selectHighScore + 2][0] + 47,
							array_HighScorePos[selectHighScore + 2][1] + 15,
							null);
				}
			}
			else {
				arrBtn_HighScorePlay[i].paint(canvas, MainActivity.matrix,
						array_HighScorePos[i + 3][0],
						array_HighScorePos[i + 3][1]);
			}
		}
	}

	public void hasBuyHighScoreCPlay() {
		System.out.println(selectHighScore);
		// The row is picked through CTools.random. Only the first -1 cell in that row is filled; a
		// row with no -1 cell gets no tile.
		byte tempi = (byte) CTools.random(0,
				View_Play.play_map.play_Game.arrayMapInfo.length);
		for (byte j = 0; j < View_Play.play_map.play_Game.arrayMapInfo[tempi].length; j++) {
			if (View_Play.play_map.play_Game.arrayMapInfo[tempi][j] == -1) {
				// The tile value is the level plus 7 and the score passed is the level plus 6. For
				// level 3, tile 10 is placed with score 9.
				View_Play.play_map.play_Game.arrayMapInfo[tempi][j] = (byte) (selectHighScore + 7);
				View_Play.play_map.play_Game.setCurrentScore((byte) (selectHighScore + 6));
				View_Play.play_map.play_Game.setCurrentPos();
				View_Play.play_map.play_Game.updateFigureIns();
				break;
			}
		}
		// For level 3, State is left unchanged here.
		if (selectHighScore != 3) {
			Play_Window.State = 0;
		}
	}

	private void init() {

		loadHighScorePlayImg();
	}

	private void loadHighScorePlayImg() {

		arrBtn_HighScorePlay = new CButton[7];

		for (byte i = 0; i < arrBtn_HighScorePlay.length; i++) {
			// Index 3 is start, 4–6 share one background image, and 0–2 load btn_highscore1 to 3.
			if (i > 3) {
				arrBtn_HighScorePlay[i] = new CButton(
						CTools.initBitmap("Play/Img_HighScorePlay/img_highscoreBtnBack.png"));
			} else if (i == 3) {
				arrBtn_HighScorePlay[i] = new CButton(
						CTools.initBitmap("Play/Img_HighScorePlay/btn_startgame.png"));
			} else
				arrBtn_HighScorePlay[i] = new CButton(
						CTools.initBitmap("Play/Img_HighScorePlay/btn_highscore"
								+ (i + 1) + ".png"));
		}

		arrayImg_HighScorePlay = new Bitmap[7];

		arrayImg_HighScorePlay[0] = CTools
				.initBitmap("Play/Img_HighScorePlay/img_highscoreback.png");
		arrayImg_HighScorePlay[1] = CTools.initBitmap("Play/img_titleBack.png");
		arrayImg_HighScorePlay[2] = CTools
				.initBitmap("Play/Img_HighScorePlay/img_highscoreText.png");
		arrayImg_HighScorePlay[3] = CTools
				.initBitmap("Play/Img_HighScorePlay/img_highscoreSelect.png");
		arrayImg_HighScorePlay[4] = CTools
				.initBitmap("Play/Img_HighScorePlay/img_highscoreMoney1.png");
		arrayImg_HighScorePlay[5] = CTools
				.initBitmap("Play/Img_HighScorePlay/img_highscoreMoney2.png");
		arrayImg_HighScorePlay[6] = CTools
				.initBitmap("Play/Img_HighScorePlay/img_highscoreMoney3.png");
	}

	public void free() {

		if (arrBtn_HighScorePlay != null) {
			for (byte i = 0; i < arrBtn_HighScorePlay.length; i++) {
				arrBtn_HighScorePlay[i].free();
				arrBtn_HighScorePlay[i] = null;
			}
			arrBtn_HighScorePlay = null;
		}

		if (arrayImg_HighScorePlay != null) {
			for (byte i = 0; i < arrayImg_HighScorePlay.length; i++) {
				arrayImg_HighScorePlay[i] = null;
			}
			arrayImg_HighScorePlay = null;
		}
	}

	public void restart() {
		selectHighScore = 3;
		IsDrawRight = true;
	}

}
