/*
 * Animates the removal of one coin at a fixed center point (240, 400). putEffect aims the chosen
 * coin so its center lands there. Each paint draws the current step and then advances a static
 * four-step state: grow and move the coin, play the first animation, fade in brokenImg, and play
 * the second animation. After the second animation's last frame, reset passes the coin's map value
 * to setCurrentScore, sets its cell to -1 and restores all state.
 */
package com.example.PlayEffect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.example.Play.Effect;
import com.example.Play.Play_Effect;
import com.example.Play.Play_Figure;
import com.example.Play.View_Play;
import com.example.need.CAnimation;
import com.example.need.CTools;

/**
 * 疯狂消除道具——菜刀特效. <br>
 *
 */
public class Play_eDelete {
	private static final byte STEP_1 = 1;
	private static final byte STEP_2 = 2;
	private static final byte STEP_3 = 3;
	private static final byte STEP_4 = 4;
	
	/**
	 * Static, so every instance shares one step.
	 */
	private static byte state;
	private Play_Figure figure;
	private PointF speed,centerPos;
	private float scale;
	private int alpha;
	
	private Effect[] effect;
	private CAnimation[] effectImg;
	
	private Paint paint;
	private Bitmap brokenImg;
	
	public Play_eDelete(){
		this.init();
	}
	
	public void paint(Canvas canvas){
		this.drawFigure(canvas);
		switch(state){
		case STEP_2:
			effect[0].paint(canvas);
			break;
		case STEP_3:
			canvas.drawBitmap(brokenImg, (int)centerPos.x - brokenImg.getWidth() / 2, (int)centerPos.y - brokenImg.getHeight() / 2, paint);
			break;
		case STEP_4:
			effect[1].paint(canvas);
			break;
		}
		this.logic();
	}
	
	private void drawFigure(Canvas canvas){
		// The coin is hidden once the last step starts.
		if(figure != null && state != STEP_4){
			this.figure.paint(canvas, this.scale, this.scale, 0);
		}
	}
	
	private void logic(){
		switch(state){
		case STEP_1:
			// Scale grows by 0.2 per frame toward 1.8 while the coin moves a quarter of its
			// distance, so movement and growth end after about four frames.
			if(scale < 1.8f){
				this.scale += 0.2f;
				this.updatePos(figure);
			}else{
				state = STEP_2;
				
				CTools.soundPoolPlay(CTools.soundPoolID[6], 0, 1f);
			}
			break;
		case STEP_2:
			if(!isLastFrame(effectImg[0])){
				this.effectImg[0].refresher_play((byte) 4);
			}else{
				state = STEP_3;
			}
			break;
		case STEP_3:
			// Alpha takes 0, 60, 120, 180 and 240 on five frames, and at 300 the next frame enters
			// STEP_4.
			if(alpha < 256){
				paint.setAlpha(alpha);
				alpha += 60;
			}else{
				state = STEP_4;
			}
			break;
		case STEP_4:
			if(!isLastFrame(effectImg[1])){
				effectImg[1].refresher_play((byte) 4);
			}else{
				reset();
			}
			break;
		}
	}
	
	private void updatePos(final Play_Figure f){
		f.setCurrentPos(new PointF(f.getCurrentPos().x + speed.x,f.getCurrentPos().y + speed.y));
	}
	
	/**
	 * 添加疯狂消除道具——菜刀特效. <br>
	 *
	 * @param f 被菜刀命中的coin
	 */
	public void putEffect(final Play_Figure f){
		this.figure = f;
		// The goal is the top-left corner that centers the figure on centerPos.
		figure.setGoalPos(new PointF((int)centerPos.x - View_Play.play_map.play_Game.getFigureW() / 2, (int)centerPos.y - View_Play.play_map.play_Game.getFigureH() / 2));
		this.speed = new PointF((figure.getGoalPos().x - figure.getCurrentPos().x) / 4,
				(figure.getGoalPos().y - figure.getCurrentPos().y) / 4);
	}
	
	private void init(){
		this.centerPos = new PointF(240,400);
		this.loadImg();
		paint = new Paint();
		this.resetVariable();
	}
	
	private void loadImg(){
		brokenImg = CTools.initBitmap("Play/Img_Effect/effect_delete/broken.png");
		effectImg = new CAnimation[2];
		effectImg[0] = new CAnimation(CTools.initBitmap("Play/Img_Effect/effect_delete/knife.png"), (byte)7, (byte)1);
		effectImg[1] = new CAnimation(CTools.initBitmap("Play/Img_Effect/effect_delete/boom.png"), (byte)6, (byte)1);
		effect = new Effect[2];
		effect[0] = new Effect(effectImg[0], (int)centerPos.x, (int)centerPos.y, (byte)0);
		// The second animation sits 20 pixels above the center.
		effect[1] = new Effect(effectImg[1], (int)centerPos.x, (int)centerPos.y - 20, (byte)0);
	}
	
	private boolean isLastFrame(CAnimation ani){
		return ani.getFrame() == ani.getFrameLength() - 1;
	}
	
	private void reset(){
		View_Play.play_map.play_Game.playEffect = false;
		Play_Effect.EFFECT_TYPE = -1;
		delete();
		resetVariable();
		View_Play.play_map.play_Game.usedPropReset();
	}
	
	private void resetVariable(){
		state = STEP_1;
		scale = 1f;
		alpha = 0;
		// Resetting paint also drops any earlier alpha, and setting alpha to 0 keeps brokenImg
		// invisible until STEP_3 raises it.
		paint.reset();
		paint.setAlpha(0);
		for(final CAnimation e:effectImg){
			e.setFrame(0);
		}
	}
	
	private void delete(){
		byte indexX = (byte)figure.getMapIndex().x,
				indexY = (byte)figure.getMapIndex().y;
		//添加消除后的总分数
		View_Play.play_map.play_Game.setCurrentScore(View_Play.play_map.play_Game.arrayMapInfo[indexX][indexY]);
		// The cell is set to -1 after its value is scored.
		View_Play.play_map.play_Game.arrayMapInfo[indexX][indexY] = -1;
		
	}
}
