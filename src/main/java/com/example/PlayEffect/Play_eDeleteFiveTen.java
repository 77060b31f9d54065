/*
 * Animates a group of coins being pulled into a fixed center point (240, 400) and then cleared.
 * Each putEffect adds a coin and its per-frame step, which is a tenth of its distance to the
 * center. Every paint draws the center animation and the coins. logic then shakes the coins for
 * ten frames (STEP_1), and afterwards shrinks and spins them toward the center, with cells matched
 * by isInside going first (STEP_2). Independently, updateFrame forces STEP_3 after 22 animation
 * updates, which frees the coins, clears the lists and calls play_Game.resetCoin.
 */
package com.example.PlayEffect;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.example.Play.Effect;
import com.example.Play.Play_Effect;
import com.example.Play.Play_Figure;
import com.example.Play.View_Play;
import com.example.need.CAnimation;
import com.example.need.CTools;

import java.util.ArrayList;

public class Play_eDeleteFiveTen {
	private static final byte STEP_1 = 1;
	private static final byte STEP_2 = 2;
	private static final byte STEP_3 = 3;
	
	private static byte state;
	private ArrayList<Play_Figure> figure;
	private ArrayList<PointF> speed;
	private PointF centerPos;
	/**
	 * scale1 sizes coins in isInside cells, and scale2 sizes all others.
	 */
	private float scale1,scale2;
	private float angle;
	
	private Effect effect;
	private CAnimation effectImg;
	
	private byte count, count1;
	
	public Play_eDeleteFiveTen(){
		this.init();
	}
	
	public void paint(Canvas canvas){
		this.drawEffect(canvas);
		this.drawCoin(canvas);
		this.logic();
	}
	
	private void drawCoin(Canvas canvas){
		if(figure.size() != 0){
			for(final Play_Figure f:figure){
				// A coin near the top is skipped this frame.
				if(f.getCurrentPos().y < 10){
					continue;
				}
				if(isInside((byte)f.getMapIndex().x, (byte)f.getMapIndex().y)){
					// updateAngle runs once per coin drawn, so with 5 coins the angle grows by 10
					// per frame and each coin gets a different angle.
					f.paint(canvas, this.scale1, this.scale1, this.updateAngle());
				}else{
					f.paint(canvas, this.scale2, this.scale2, this.updateAngle());
				}
			}
		}
	}
	
	/**
	 * 判断格子是否属于先缩小的一组
	 * 
	 * @param x 格子横坐标
	 * @param y 格子纵坐标
	 * @return 在->true;不在->false
	 */
	private boolean isInside(byte x,byte y){
		boolean tempb = false;
		// True only for cells (1,1), (1,2), (2,1), (2,3), (3,1) and (3,2).
		switch(x){
		case 1:
			if(y == 1 || y == 2)
				tempb = true;
			break;
		case 2:
			if(y == 1 || y == 3)
				tempb = true;
			break;
		case 3:
			if(y == 1 || y == 2)
				tempb = true;
			break;
		default:
			break;
		}
		return tempb;
	}
	
	private void drawEffect(Canvas canvas){
		effect.paint(canvas);
	}
	
	private void logic(){
		switch(state){
		case STEP_1:
			this.updateCurrentPos1();
			break;
		case STEP_2:
			if(scale2 > 0.1f){
				this.updateCurrentPos2();
				this.updateScale();
			}
			break;
		case STEP_3:
			reset();
			return;
		}
		this.updateFrame();
	}
	
	private void updateCurrentPos1(){
		if(count / 10 < 1){
			count ++;
			byte tempX = 0,tempY = 0;
			// Odd counts add nothing, and over counts 1 to 10 the offsets are +5, -5, +5, -5, +5
			// on both axes.
			switch(count % 4){
			case 0:
				tempX = -5;tempY = -5;
				break;
			case 2:
				tempX = 5;tempY = 5;
				break;
			}
			PointF tempP = null;
			for(byte i = 0;i < figure.size();i++){
				tempP = figure.get(i).getCurrentPos();
				tempP.set(tempP.x + tempX, tempP.y + tempY);
				figure.get(i).setCurrentPos(tempP);
			}
		}else{
			state = STEP_2;
		}
	}
	
	private void updateCurrentPos2(){
		for(byte i = 0 ;i < figure.size() ;i++){
			// Coins in isInside cells move while scale1 > 0, and the rest move only once scale1
			// reaches 0 or less.
			if((isInside((byte)figure.get(i).getMapIndex().x, (byte)figure.get(i).getMapIndex().y) && scale1 > 0) || 
				(!isInside((byte)figure.get(i).getMapIndex().x, (byte)figure.get(i).getMapIndex().y) && scale1 <= 0)){
				PointF tempP = figure.get(i).getCurrentPos();
				tempP.set(tempP.x + speed.get(i).x, tempP.y + speed.get(i).y);
				figure.get(i).setCurrentPos(tempP);
			}
			
		}
	}
	
	private void updateScale(){
		if(scale1 > 0){
			// scale1 drops first, taking about five frames to go from 1 to 0, and only then does
			// scale2 shrink.
			scale1 -= 0.2f;
		}else if(scale1 <= 0 && scale2 > 0){
			scale2 -= 0.2f;
		}
	}
	
	private void updateFrame(){
		// Values of count1 from 0 to 21 allow 22 updates, and the next call sets STEP_3 whatever
		// the coins are doing.
		if(count1 ++ < 22){
			effectImg.refresher_play((byte) 0);
		}else{
			state = STEP_3;
		}
	}
	
	private float updateAngle(){
		if(state == STEP_2 && (scale1 > 0 || scale2 > 0)){
			angle += 2f;
		}
		return angle;
	}
	
	/**
	 * 添加疯狂消除道具. <br>
	 *
	 * @param f 被命中的coin
	 */
	public void putEffect(final Play_Figure f){
		f.setGoalPos(new PointF(centerPos.x,centerPos.y));
		figure.add(f);
		speed.add(new PointF((this.centerPos.x - f.getCurrentPos().x) / 10,
				(this.centerPos.y - f.getCurrentPos().y) / 10));
	}
	
	private void init(){
		this.centerPos = new PointF(240,400);
		figure = new ArrayList<Play_Figure>();
		speed = new ArrayList<PointF>();
		
		loadImg();
		resetEffect();
	}
	
	private void loadImg(){
		effectImg = new CAnimation(CTools.initBitmap("Play/Img_Effect/effect_deleteFiveTen/effect_deleteFiveTen.png"),(byte)7,(byte)1);
		
		effect = new Effect(effectImg,(int)centerPos.x + 10,(int)centerPos.y + 10,(byte)0);
	}
	
	private void free(){
		if(figure != null){
			for(final Play_Figure f:figure){
				f.free();
			}
			figure.clear();
		}
		if(speed != null){
			speed.clear();
		}
	}
	private void reset(){
		View_Play.play_map.play_Game.playEffect = false;
		
		resetEffect();
		// free calls free on each coin and clears both lists before resetCoin is called.
		free();
		deleteFiveTen();
	}
	
	private void resetEffect(){
		scale1 = 1;scale2 = 1;
		state = STEP_1;
		count = 0;count1 = 0;
		angle = 0;
		Play_Effect.EFFECT_TYPE = -1;
		effectImg.setFrame(0);
	}
	
	private void deleteFiveTen(){
		View_Play.play_map.play_Game.resetCoin();
	}
}
