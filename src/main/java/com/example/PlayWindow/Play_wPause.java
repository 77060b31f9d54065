/*
 * Draws the pause overlay and an exit confirmation, and routes touches between them with the
 * static IsExit flag. While IsExit is false, touches go to the four pause buttons. pauseClick acts
 * on the first tapped one: resume, restart (after saving the best score), open the exit
 * confirmation, or toggle music. While IsExit is true, touches go to the two exit buttons, and
 * setExit either saves and switches to the start view or clears IsExit. paint draws only the pause
 * view; drawExit is called separately.
 */
package com.example.PlayWindow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.example.ChouMaJiHua.MainActivity;
import com.example.ChouMaJiHua.R;
import com.example.Play.Play_Window;
import com.example.Play.View_Play;
import com.example.need.CButton;
import com.example.need.CTools;

public class Play_wPause {

	private Bitmap bitmap_mengban;

	private CButton[] arrayBtn_Pause;
	private Bitmap[] arrayBitmap_Pause;

	private CButton[] arrayBtn_Exit;

	/**
	 * Public and static, so every instance and other classes share it; Play_wGameOver reads it
	 * through getState, and restart clears it.
	 */
	public static boolean IsExit;

	public Play_wPause() {
		init();
	}

	public void touchMonitoring(MotionEvent e) {

		if (!IsExit) {
			for (byte i = 0; i < arrayBtn_Pause.length; i++) {
				arrayBtn_Pause[i].touchMonitoring(e);
			}
		} else {
			for (byte i = 0; i < arrayBtn_Exit.length; i++) {
				arrayBtn_Exit[i].touchMonitoring(e);
			}
			// setExit runs straight after the exit buttons see the event, so a completed tap acts
			// within the same touch.
			setExit();
		}
	}

	private void setExit() {

		// No break follows a handled button, so the loop goes on to test the rest.
		for (byte i = 0; i < arrayBtn_Exit.length; i++) {
			if (arrayBtn_Exit[i].isTouchDownUpOnce()) {
				CTools.soundPoolPlay(CTools.soundPoolID[0], 0, 1.5f);
				switch (i) {
				case 0:
					// Yes saves the board array, the current score and the best score before the
					// view change.
					CTools.saveMapArray(View_Play.play_map.play_Game.arrayMapInfo);
					CTools.setSave(CTools.PLAY_SCORE,
							View_Play.play_map.play_Game.getCurScore());
					CTools.setSave(CTools.PLAY_BESTSCORE,
							View_Play.play_map.play_Game.getBestScore());
					MainActivity.changeStartView();
					System.out.println("ExitYes");
					break;
				case 1:
					System.out.println("ExitNo");
					IsExit = false;
					break;

				default:
					break;
				}
			}
		}
	}

	public void paint(Canvas canvas) {
		drawPauseView(canvas);
	}

	private void drawPauseView(Canvas canvas) {
		// The dim layer is stretched by 48 across and 80 down before the panel is centred on the
		// screen.
		MainActivity.matrix.setScale(48f, 80f);
		canvas.drawBitmap(bitmap_mengban, MainActivity.matrix, null);

		canvas.drawBitmap(arrayBitmap_Pause[0],
				(MainActivity.screenW - arrayBitmap_Pause[0].getWidth()) / 2,
				(MainActivity.screenH - arrayBitmap_Pause[0].getHeight()) / 2, null);

		for (byte i = 0; i < arrayBtn_Pause.length; i++) {
			int x, y;
			// Buttons 0 and 1 are centred at y 220 and 340. Button 2 has its right edge at x 230
			// and button 3 starts at x 250, so both share row y 460.
			if (i == 2) {
				x = 240 - arrayBtn_Pause[i].getW() - 10;
				y = 220 + i * 120;
			} else if (i == 3) {
				x = 250;
				y = 220 + (i - 1) * 120;
			} else {
				x = (MainActivity.screenW - arrayBtn_Pause[i].getW()) / 2;
				y = 220 + i * 120;
			}
			arrayBtn_Pause[i].paint(canvas, MainActivity.matrix, x, y);
		}

		// The music-off marker is drawn over the music button only while isMediaPlayer is false.
		if (!MainActivity.isMediaPlayer) {
			canvas.drawBitmap(arrayBitmap_Pause[1], 330f, 515f, null);
		}

	}

	public void drawExit(Canvas canvas) {
		MainActivity.matrix.setScale(2,2);
		// The exit backdrop uses the same double-size centring as the coin-delete dialog, with its
		// centre at (240,320).
		MainActivity.matrix.postTranslate(240 - arrayBitmap_Pause[2].getWidth(),
				400 - arrayBitmap_Pause[2].getHeight() - 80);
		canvas.drawBitmap(arrayBitmap_Pause[2], MainActivity.matrix, null);
		canvas.drawBitmap(arrayBitmap_Pause[3], 76, 280, null);
		arrayBtn_Exit[0].paint(canvas, MainActivity.matrix, 65, 350);
		arrayBtn_Exit[1].paint(canvas, MainActivity.matrix, 259, 350);
	}

	public void pauseClick() {
		for (byte i = 0; i < arrayBtn_Pause.length; i++) {
			if (arrayBtn_Pause[i].isTouchDownUpOnce()) {
				CTools.soundPoolPlay(CTools.soundPoolID[0], 0, 1.5f);
				switch (i) {
				case 0:
					System.out.println("继续游戏");
					Play_Window.State = 0;
					break;
				case 1:
					System.out.println("重新开始");
					Play_Window.State = 0;
					CTools.setSave(CTools.PLAY_BESTSCORE,
							View_Play.play_map.play_Game.getBestScore());
					View_Play.play_map.play_Game.restart();
					break;
				case 2:
					IsExit = true;
					break;
				case 3:
					System.out.println("music");
					// The flag is flipped first, then the player is closed or restarted with
					// gameback looping at volume 0.1.
					MainActivity.isMediaPlayer = !MainActivity.isMediaPlayer;
					if (!MainActivity.isMediaPlayer) {
						CTools.mediaPlayerClose();
					} else {
						CTools.mediaPlayerPlay(R.raw.gameback, true, 0.1f);
					}
					break;
				default:
					break;
				}
				// Only the first tapped button is handled per call.
				break;
			}
		}
	}

	private void init() {
		// 游戏暂停时的绘画界面
		bitmap_mengban = CTools.initBitmap("BackBlack.png");
		// 暂停时的按钮
		loadPauseBtn();
	}

	private void loadPauseBtn() {
		arrayBtn_Pause = new CButton[4];
		// Pause buttons load button_pause1 to 4, and the exit buttons below load button_pause5 and
		// 6.
		for (byte j = 0; j < arrayBtn_Pause.length; j++) {
			arrayBtn_Pause[j] = new CButton(CTools
					.initBitmap("Play/Img_Pause/button_pause" + (j + 1)
							+ ".png"));
		}

		arrayBitmap_Pause = new Bitmap[4];
		arrayBitmap_Pause[0] = CTools.initBitmap("img_back.png");
		arrayBitmap_Pause[1] = CTools
				.initBitmap("Play/Img_Pause/img_musicPause.png");
		arrayBitmap_Pause[2] = CTools
				.initBitmap("Play/Img_Pause/img_exitBack.png");
		arrayBitmap_Pause[3] = CTools
				.initBitmap("Play/Img_Pause/img_exitText.png");

		arrayBtn_Exit = new CButton[2];
		for (byte j = 0; j < arrayBtn_Exit.length; j++) {
			arrayBtn_Exit[j] = new CButton(CTools
					.initBitmap("Play/Img_Pause/button_pause" + (j + 5)
							+ ".png"));
		}
	}

	public void free() {

		bitmap_mengban = null;

		if (arrayBtn_Pause != null) {
			for (byte i = 0; i < arrayBtn_Pause.length; i++) {
				arrayBtn_Pause[i].free();
				arrayBtn_Pause[i] = null;
			}
			arrayBtn_Pause = null;
		}

		if (arrayBtn_Exit != null) {
			for (byte i = 0; i < arrayBtn_Exit.length; i++) {
				arrayBtn_Exit[i].free();
				arrayBtn_Exit[i] = null;
			}
			arrayBtn_Exit = null;
		}

		if (arrayBitmap_Pause != null) {
			for (byte i = 0; i < arrayBitmap_Pause.length; i++) {
				arrayBitmap_Pause[i] = null;
			}
			arrayBitmap_Pause = null;
		}

	}

	public void restart() {

		IsExit = false;
	}

	public static boolean getState() {

		return IsExit;
	}

}
