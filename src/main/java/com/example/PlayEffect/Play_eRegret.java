/*
 * Plays a full-screen dial animation and then undoes a move in the current game. Each paint runs
 * logic, which turns two hands and a ring and rebuilds their matrices. It then draws a dimming
 * layer, two fixed rings, the turning ring, the hands, a center dot and a light on top. After two
 * full turns of the long hand, the effect clears the game's playEffect flag and effect type. It
 * then calls goBack with the selected prop and clears that prop.
 */
package com.example.PlayEffect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.example.ChouMaJiHua.MainActivity;
import com.example.Play.Play_Effect;
import com.example.Play.Play_Map;
import com.example.Play.View_Play;
import com.example.need.CTools;

public class Play_eRegret {
	private Bitmap[] back;
	private Bitmap mengban, point, guideShort, guideLong, light;
	private PointF centerPos;
	private Matrix rotateMatrixL, rotateMatrixS, rotateMatrixB;
	private int angleL, angleS, angleB;

	public Play_eRegret() {
		init();
	}

	private void logic() {
		// The long hand gains 50 degrees per call, so it reaches 750 on the fifteenth call and the
		// sixteenth call resets. The sound plays only on the first frame.
		if (angleL / 360 == 2) {
			reset();
		} else {
			if (angleL == 0) {
				CTools.soundPoolPlay(CTools.soundPoolID[1], 0, 1);
			}
			angleL += 50;
			angleS += 30;
			angleB -= 50;
		}

		setMatrix(angleL, guideLong, rotateMatrixL, (byte) 0);
        setMatrix(angleS, guideShort, rotateMatrixS, (byte) 1);
		setMatrix(angleB, back[2], rotateMatrixB, (byte) 2);
	}

	public void paint(Canvas canvas) {
		logic();

		drawMengBan(canvas);

		drawClickBack(canvas);

		drawGuide(canvas);

		drawCenterPoint(canvas);

		drawLight(canvas);
	}

	private void drawMengBan(Canvas canvas) {
		MainActivity.matrix.setScale(48, 80);
		canvas.drawBitmap(mengban, MainActivity.matrix, null);
	}

	private void drawClickBack(Canvas canvas) {
		for (byte i = 0; i < back.length - 1; i++) {
			// The loop stops before back[2], which turns and has its own matrix. Scaling by two
			// and then shifting by the bitmap's own size centers the doubled image on centerPos.
			MainActivity.matrix.setScale(2, 2);
			MainActivity.matrix.postTranslate(centerPos.x - back[i].getWidth(),
					centerPos.y - back[i].getHeight());
			canvas.drawBitmap(back[i], MainActivity.matrix, null);
		}
		canvas.drawBitmap(back[2], rotateMatrixB, null);
	}

	private void drawCenterPoint(Canvas canvas) {
		canvas.drawBitmap(point,
				centerPos.x - point.getWidth() / 2,
				centerPos.y - point.getHeight() / 2, null);
	}

	private void drawGuide(Canvas canvas) {
		canvas.drawBitmap(guideLong, rotateMatrixL, null);
		canvas.drawBitmap(guideShort, rotateMatrixS, null);
	}

	private void drawLight(Canvas canvas) {
		// The light shares the long hand's matrix, so it turns with that hand.
		canvas.drawBitmap(light, rotateMatrixL, null);
	}

	public void putEffect() {
		View_Play.play_map.play_Game.playEffect = true;
	}

	private void init() {
		loadImg();
		centerPos = new PointF(240, 400);

		rotateMatrixL = new Matrix();
		rotateMatrixS = new Matrix();
		rotateMatrixB = new Matrix();
	}

	private void loadImg() {
		mengban = CTools.initBitmap("BackBlack.png");
		back = new Bitmap[3];
		for (byte i = 0; i < back.length; i++) {
			back[i] = CTools.initBitmap("Play/Img_Effect/effect_regret/back" + (i + 1) + ".png");
		}
		point = CTools.initBitmap("Play/Img_Effect/effect_regret/centerPoint.png");
		guideShort = CTools.initBitmap("Play/Img_Effect/effect_regret/short.png");
		guideLong = CTools.initBitmap("Play/Img_Effect/effect_regret/long.png");
		light = CTools.initBitmap("Play/Img_Effect/effect_regret/light.png");
	}

	private void setMatrix(int angle, Bitmap bmp, Matrix matrix, byte type) {
		matrix.reset();

		switch (type) {
		case 0:
		case 1:
			// Rotating about the bitmap's center and then moving that center onto centerPos spins
			// the image in place.
			matrix.setRotate(angle, bmp.getWidth() / 2, bmp.getHeight() / 2);
			matrix.postTranslate(centerPos.x - bmp.getWidth() / 2,
					centerPos.y - bmp.getHeight() / 2);
			break;

		case 2:
			matrix.setRotate(angle, bmp.getWidth() / 2, bmp.getHeight() / 2);
			// The scale is applied after the rotation and doubles the size. The shift therefore
			// subtracts the full width and height to keep the center on centerPos.
			matrix.postScale(2, 2);
			matrix.postTranslate(centerPos.x - bmp.getWidth(),
					centerPos.y - bmp.getHeight());
			break;
		}
	}

	private void reset() {
		View_Play.play_map.play_Game.playEffect = false;
		resetEffect();
		goBack();
	}

	private void resetEffect() {
		angleL = 0;
		angleS = 0;
		angleB = 0;
		Play_Effect.EFFECT_TYPE = -1;
	}

	private void goBack() {
		View_Play.play_map.play_Game.goBack(Play_Map.selectProp);
		Play_Map.selectProp = 0;
	}
}
