/*
 * Draws a victory effect: a doubled light centered at (240, 400) that turns 30 degrees every
 * second frame, stars that appear in pairs, and an animation drawn at double scale. Each paint
 * advances count and the rotation before it draws. restart rewinds both, so the stars build up
 * again.
 */
package com.example.PlayEffect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.example.ChouMaJiHua.MainActivity;
import com.example.need.CAnimation;
import com.example.need.CTools;

public class Play_eSuccess {
	private Bitmap rotateLight;
	private Bitmap[] star;
	private CAnimation animation;
	private Matrix matrix;
	private byte count;
	private int angle;

	private int[][] starPos = { { 30, 100 }, { 180, 60 }, { 350, 30 },
			{ 280, 80 }, { 50, 300 }, { 230, 330 } };

	public Play_eSuccess() {
		init();
	}

	public void paint(Canvas canvas) {
		logic();

		drawLight(canvas);

		drawStar(canvas);

		drawAnimation(canvas);
	}

	private void drawLight(Canvas canvas) {
		canvas.drawBitmap(rotateLight, matrix, null);
	}

	private void drawAnimation(Canvas canvas) {
		MainActivity.matrix.setScale(2, 2);
		animation.paint(canvas, MainActivity.matrix, null);
	}

	private void drawStar(Canvas canvas) {
		for (byte i = 0; i < star.length; i++) {
			// count has already been incremented here. Stars 0-1 therefore show from the first
			// frame, 0-3 once count passes 5, and all six once it passes 10.
			if (count > 0 && i < 2 || count > 5 && i < 4 || count > 10 && i < 6
					|| count > 15) {
				canvas.drawBitmap(star[i], starPos[i][0], starPos[i][1], null);
			}
		}
	}

	private void logic() {
		// Rotates only when count was even before the increment, which halves the turning speed.
		if (count++ % 2 == 0) {
			angle += 30;
			setMatrix();
		}
		updateFrame();
	}

	private void updateFrame() {
		animation.refresher_play((byte) 6);
	}

	private void init() {
		loadImg();
		matrix = new Matrix();
		count = 0;
	}

	private void loadImg() {
		star = new Bitmap[6];
		for (byte i = 0; i < star.length; i++) {
			star[i] = CTools.initBitmap("Play/Img_Effect/effect_success/star_"
					+ i + ".png");
		}
		animation = new CAnimation(CTools.initBitmap("Play/Img_Effect/effect_success/effect_down.png"), (byte) 3, (byte)1);
		rotateLight = CTools.initBitmap("Play/Img_Effect/effect_success/effect_light.png");
	}

	private void setMatrix() {
		this.matrix.reset();
		this.matrix.setRotate(this.angle, this.rotateLight.getWidth() / 2,
				this.rotateLight.getHeight() / 2);
		// Scaling after the rotation doubles the image, so subtracting its full width and height
		// centers it on (240, 400).
		this.matrix.postScale(2, 2);
		this.matrix
				.postTranslate(240 - this.rotateLight.getWidth(), 400
						- this.rotateLight.getHeight());
	}

	public void restart() {
		count = 0;
		angle = 0;
	}
}
