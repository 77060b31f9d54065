/*
 * Picks at most one overlay window through the static State, draws it and sends it touches; 0
 * means no window is open. For pause, game-over and success, paint also runs the window's click
 * handling, so input takes effect during drawing. The pause exit layer is handled apart from State
 * and is drawn and touched whenever Play_wPause reports its state set. The constructor builds
 * every window and then resets them through restart.
 */
package com.example.Play;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.example.PlayWindow.Play_wCoinDelete;
import com.example.PlayWindow.Play_wGameOver;
import com.example.PlayWindow.Play_wOpening;
import com.example.PlayWindow.Play_wPause;
import com.example.PlayWindow.Play_wProp;
import com.example.PlayWindow.Play_wRoulette;
import com.example.PlayWindow.Play_wSuccess;

/**
 * 窗口管理类：控制窗口在什么时候出现以及在什么时候消失
 *
 */
public class Play_Window {
	public static final byte State_Pause = 1; // 暂停界面
	public static final byte State_Prop = 2; // 道具界面
	public static final byte State_Opening = 3; // 新手提示
	public static final byte State_CoinDelete = 4; // 硬币删除
	public static final byte State_GameOver = 5; // 游戏结束
	public static final byte State_Success = 6;
	public static final byte State_Roulette = 7;// 大转盘
	/**
	 * Written by Play_Map and other classes to open or close a window. Only one overlay is active
	 * at a time.
	 */
	public static byte State = 0; // 0为窗口关闭状态

	public Play_wPause play_pause;
	public Play_wOpening opening;
	public Play_wProp wprop;
	public Play_wRoulette roulette;
	public Play_wSuccess success;
	public Play_wCoinDelete coinDelete;
	private Play_wGameOver gameOver;

	public Play_Window() {
		init();
	}

	public void paint(Canvas canvas) {
		draw_SmallViewWindow(canvas);
		// The exit layer is drawn after the State overlay, so it appears on top of it.
		if (Play_wPause.getState()) {
			play_pause.drawExit(canvas);
		}
	}

	public void touchMonitoring(MotionEvent event) {
		switch (State) {
		case State_Pause:
			play_pause.touchMonitoring(event);
			break;
		case State_Prop:
			wprop.touchMonitoring(event);
			break;
		case State_Opening:
			opening.touchMonitoring(event);
			break;
		case State_CoinDelete:
			coinDelete.touchMonitoring(event);
			break;
		case State_GameOver:
			gameOver.touchMonitoring(event);
			break;
		case State_Success:
			// Touches reach the success window only while its own state is set.
			if (success.getState()) {
				success.touchMonitoring(event);
			}
			break;
		case State_Roulette:
			roulette.touchMonitoring(event);
			break;
		}
		// This runs after the switch regardless of State, so the pause window also gets events
		// while another overlay is active.
		if (Play_wPause.getState()) {
			play_pause.touchMonitoring(event);
		}
	}

	private void draw_SmallViewWindow(Canvas canvas) {
		if (State != 0) {
			switch (State) {
			case State_Pause:// 暂停界面
				play_pause.paint(canvas);
				play_pause.pauseClick();
				break;
			case State_Opening:
				opening.paint(canvas);
				break;
			case State_Prop:
				wprop.paint(canvas);
				break;
			case State_Roulette:
				roulette.paint(canvas);
				break;
			case State_CoinDelete:// 硬币删除
				coinDelete.paint(canvas);
				break;

			case State_GameOver:
				gameOver.paint(canvas);
				gameOver.click();
				break;

			case State_Success:
				if (success.getState()) {
					success.paint(canvas);
					success.click();
				} else {
					// When the success window turns its state off, the overlay closes by resetting
					// State to 0.
					State = 0;
				}
				break;

			}
		}
	}

	private void init() {
		play_pause = new Play_wPause();
		opening = new Play_wOpening();
		wprop = new Play_wProp();
		roulette = new Play_wRoulette();

		success = new Play_wSuccess();
		coinDelete = new Play_wCoinDelete();
		gameOver = new Play_wGameOver();
		// Runs after all windows exist, because restart calls each of them.
		restart();
	}

	// 释放内存
	public void free() {
		if (play_pause != null)
			play_pause.free();
		if (wprop != null)
			wprop.free();
		if (opening != null)
			opening.free();
		if (coinDelete != null)
			coinDelete.free();
		if (gameOver != null)
			gameOver.free();
		if (success != null)
			success.free();
	}

	public void restart() {
		opening.restart();
		wprop.restart();
		play_pause.restart();
		success.restart();
		coinDelete.restart();
		gameOver.restart();
	}

}
