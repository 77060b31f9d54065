/*
 * Runs a staged upgrade effect on one board figure. putEffect sets it up, and each paint draws the
 * current stage and then advances the stage machine. The figure grows while moving to the screen
 * center and shrinks under a dimming layer. It is then replaced by a figure with a newly rolled
 * value written into the game map, which grows, holds, and shrinks back to the start. The effect
 * ends once the overlay animation has reached its last frame.
 */
package com.example.PlayEffect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.example.ChouMaJiHua.MainActivity;
import com.example.Play.Effect;
import com.example.Play.Play_Effect;
import com.example.Play.Play_Figure;
import com.example.Play.View_Play;
import com.example.need.CAnimation;
import com.example.need.CTools;

public class Play_eUpdate {
	private CAnimation effectImg;
	private float scale;
	private byte count;
	private PointF startPos, speed;
	private Bitmap mengban;
	private Play_Figure figure, newFigure;
	private Effect effect;
	private static final byte STEP_1 = 1, STEP_2 = 2, STEP_3 = 3, STEP_4 = 4;
	/**
	 * Static, so all instances share one stage, and every constructor sets it back to STEP_1.
	 */
	private static byte state;

	public Play_eUpdate() {
		init();
	}

	public void paint(Canvas canvas) {
		switch (state) {
		case STEP_1:
			if (figure != null) {
				figure.paint(canvas, scale, scale, 0);
			}
			break;

		case STEP_2:
			drawMengBan(canvas);
			if (figure != null) {
				figure.paint(canvas, scale, 1.7f, 0);
			}
			break;

		case STEP_3:
			drawMengBan(canvas);
			if (newFigure != null) {
				newFigure.paint(canvas, scale, 1.7f, 0);
			}
			break;

		case STEP_4:
			if (newFigure != null) {
				newFigure.paint(canvas, scale, scale, 0);
			}
			break;
		}
		drawEffect(canvas);
		logic();
	}

	private void drawEffect(Canvas canvas) {
		// Draws while stage 2 has shrunk below 1 with an effect present, or during stage 3 until
		// the animation's last frame. updateFrame advances the animation in the same window.
		if (effect != null
				&& state == STEP_2 && scale < 1.0f || state == STEP_3
						&& !isLastFrame()) {
			effect.paint(canvas);
		}
	}

	private void drawMengBan(Canvas canvas) {
		MainActivity.matrix.setScale(48, 80);
		canvas.drawBitmap(mengban, MainActivity.matrix, null);
	}

	private void logic() {
		switch (state) {
		case STEP_1:
			if (scale < 1.6f) {
				scale += 0.2f;
				updatePos(figure);
			} else {
				state = STEP_2;
			}
			break;

		case STEP_2:
			if (scale > 0) {
				// Steps of 1.0 from about 1.6 give a negative scale after two frames, so the swap
				// happens on the third.
				scale -= 1.0f;
			} else {
				state = STEP_3;
				update();
				CTools.soundPoolPlay(CTools.soundPoolID[7], 0, 1.5f);
			}
			break;

		case STEP_3:
			if (scale < 1.6f) {
				scale += 1.0f;
			} else if (count++ > 2) {
				state = STEP_4;
				resetPos();
			}
			break;

		case STEP_4:
			if (scale > 1.1f) {
				scale -= 0.2f;
				updatePos(newFigure);
			} else {
				CTools.soundPoolPlay(CTools.soundPoolID[5], 0, 1.5f);
				reset();
			}
			break;
		}
		updateFrame();
	}

	private void resetPos() {
		newFigure.setGoalPos(startPos);
		// Moves a third of the distance per frame, matching the three 0.2 steps stage 4 takes from
		// 1.6 until the scale is no longer above 1.1.
		speed = new PointF((newFigure.getGoalPos().x - newFigure
				.getCurrentPos().x) / 3, (newFigure.getGoalPos().y - newFigure
				.getCurrentPos().y) / 3);
	}

	private void updatePos(Play_Figure f) {
		f.setCurrentPos(new PointF(f.getCurrentPos().x + speed.x, f
				.getCurrentPos().y + speed.y));
	}

	private void updateFrame() {
		if (!isLastFrame()) {
			if (state == STEP_2 && scale < 1.0f || state == STEP_3) {
				effectImg.refresher();
			}
		}
	}

	public void putEffect(Play_Figure f) {
		figure = f;
		// Puts the figure's center at (240, 400). Speed is a third of the distance, so the three
		// growth steps of stage 1 carry the figure there. This must be called before the first
		// paint, because logic uses figure and speed.
		figure.setGoalPos(new PointF(240 - View_Play.play_map.play_Game
				.getFigureW() / 2, 400 - View_Play.play_map.play_Game
				.getFigureH() / 2));
		speed = new PointF((figure.getGoalPos().x - figure.getCurrentPos().x) / 3,
				(figure.getGoalPos().y - figure.getCurrentPos().y) / 3);
		startPos = figure.getCurrentPos();
		effectImg.setFrame(0);
		effect = new Effect(effectImg,
				(int) figure.getGoalPos().x + View_Play.play_map.play_Game.getFigureW() / 2,
				(int) figure.getGoalPos().y + View_Play.play_map.play_Game.getFigureH() / 2,
				(byte) 0);
	}

	private void init() {
		loadImg();
		state = STEP_1;
		scale = 1.0f;
	}

	private void loadImg() {
		mengban = CTools.initBitmap("BackBlack.png");
		effectImg = new CAnimation(CTools.initBitmap("Play/Img_Effect/effect_update/effect_update.png"), (byte) 7, (byte)1);
	}

	private void free() {
	}

	private void reset() {
		// Until the last frame is reached, the effect stays in stage 4 and retries on the next
		// frame.
		if (isLastFrame()) {
			View_Play.play_map.play_Game.playEffect = false;
			resetEffect();
			View_Play.play_map.play_Game.usedPropReset();
		}
	}

	private void resetEffect() {
		state = STEP_1;
		count = 0;
		scale = 1.0f;
		Play_Effect.EFFECT_TYPE = -1;
		effectImg.setFrame(0);
		free();
	}

	private boolean isLastFrame() {
		return effectImg.getFrame() >= effectImg.getFrameLength() - 1;
	}

	private void update() {
		byte indexX = (byte) figure.getMapIndex().x, indexY = (byte) figure
				.getMapIndex().y;
		byte index = View_Play.play_map.play_Game.arrayMapInfo[indexX][indexY], tempSmallIndex, tempBigIndex;

		// Bounds the roll around the old value, with the upper bound capped at 9: 8 gives bounds 7
		// and 9, and 0 gives 1 and 2.
		tempSmallIndex = (byte) (index - 1);
		if (tempSmallIndex < 0) {
			tempSmallIndex = 1;
		}

		tempBigIndex = (byte) (index + 2);
		if (tempBigIndex > 9) {
			tempBigIndex = 9;
		}

		index = CTools.random(tempSmallIndex, tempBigIndex, index);

		View_Play.play_map.play_Game.arrayMapInfo[indexX][indexY] = index;
		newFigure = new Play_Figure(
				View_Play.play_map.play_Game.getFigureBitmap(index), false);
		newFigure.setCurrentPos(figure.getCurrentPos());
	}
}
