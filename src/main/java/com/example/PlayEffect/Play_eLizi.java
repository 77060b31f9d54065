/*
 * Animates seven particle sprites that ride along with a point moving toward a goal while they
 * collapse onto that point. Each paint first advances the motion and then draws. Motion stops once
 * the point reaches the goal's height. After free, nothing is drawn.
 */
package com.example.PlayEffect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.example.need.CTools;

public class Play_eLizi {
	private PointF curPos, goalPos, speed;
	private PointF[] speedLizi, curLizi;
	private Bitmap[] lizi;
	private byte count;

	public Play_eLizi(PointF cur, PointF goal) {
		init(cur, goal);
	}

	public void paint(Canvas canvas) {
		logic();

		drawLizi(canvas);
	}

	private void drawLizi(Canvas canvas) {
		// Even-numbered particles use the first bitmap and odd-numbered ones the second. Each
		// offset is added to the shared moving point.
		if (lizi != null) {
			canvas.drawBitmap(lizi[0], curPos.x + curLizi[0].x, curPos.y
					+ curLizi[0].y, null);
			canvas.drawBitmap(lizi[1], curPos.x + curLizi[1].x, curPos.y
					+ curLizi[1].y, null);
			canvas.drawBitmap(lizi[0], curPos.x + curLizi[2].x, curPos.y
					+ curLizi[2].y, null);
			canvas.drawBitmap(lizi[1], curPos.x + curLizi[3].x, curPos.y
					+ curLizi[3].y, null);
			canvas.drawBitmap(lizi[0], curPos.x + curLizi[4].x, curPos.y
					+ curLizi[4].y, null);
			canvas.drawBitmap(lizi[1], curPos.x + curLizi[5].x, curPos.y
					+ curLizi[5].y, null);
			canvas.drawBitmap(lizi[0], curPos.x + curLizi[6].x, curPos.y
					+ curLizi[6].y, null);
		}
	}

	private void logic() {
		if (!isGetGoalPlace()) {
			updatePos();
			updateLiziPos();
		}
	}

	private void init(PointF cur, PointF goal) {
		speed = new PointF(0, 0);
		setliziPos();
		setPos(cur, goal);
		loadLiziImg();
	}

	private void loadLiziImg() {
		lizi = new Bitmap[2];
		lizi[0] = CTools.initBitmap("Play/Img_Effect/effect_add/lightPoint.png");
		lizi[1] = CTools.initBitmap("Play/Img_Effect/effect_add/starPoint.png");
	}

	public void free() {
		if (lizi != null) {
			if (!lizi[0].isRecycled()) {
				lizi[0].recycle();
			}
			if (!lizi[1].isRecycled()) {
				lizi[1].recycle();
			}
			lizi = null;
		}
	}

	/**
	 * Ten equal steps cover the distance. For example, from y 500 to a goal at y 300 the step is
	 * -20. curPos keeps the caller's object, so updatePos moves that same PointF.
	 */
	private void setPos(PointF cur, PointF goal) {
		speed.set((goal.x - cur.x) / 10, (goal.y - cur.y) / 10);
		curPos = cur;
		goalPos = goal;
	}

	private void updatePos() {
		curPos.set(curPos.x + speed.x, curPos.y + speed.y);
	}

	private void updateLiziPos() {
		// Runs only on the first ten updates. Each step is a tenth of the starting offset, so
		// every particle ends on the point: (-70,-30) shrinks by (-7,-3) per step to (0,0).
		if (count++ < 10) {
			for (byte i = 0; i < curLizi.length; i++) {
				curLizi[i].set(curLizi[i].x - speedLizi[i].x, curLizi[i].y
						- speedLizi[i].y);
			}
		}
	}

	private void setliziPos() {
		curLizi = new PointF[7];
		curLizi[0] = new PointF(-70, -30);
		curLizi[1] = new PointF(-35, -70);
		curLizi[2] = new PointF(15, -55);
		curLizi[3] = new PointF(35, -40);
		curLizi[4] = new PointF(20, -10);
		curLizi[5] = new PointF(10, 20);
		curLizi[6] = new PointF(-35, 25);
		speedLizi = new PointF[7];
		for (byte i = 0; i < speedLizi.length; i++) {
			speedLizi[i] = new PointF(0, 0);
			speedLizi[i].set(curLizi[i].x / 10, curLizi[i].y / 10);
		}
	}

	/**
	 * Only y is tested, so the point counts as arrived once it is level with or above the goal.
	 */
	public boolean isGetGoalPlace() {
		if (curPos.y > goalPos.y) {
			return false;
		}
		return true;
	}
}
