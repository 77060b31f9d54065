/*
 * Animates two selected coins trading places, then swaps their values in play_Game.arrayMapInfo.
 * The first putEffect call aims its coin at a left slot and shows a select light. The second aims
 * the other coin at a right slot, which lets drawChange and logic run, since both need exactly two
 * coins. logic walks the static state through growing the coins while they reach their slots
 * (STEP_1), crossing them to each other's slot (STEP_2), shrinking them onto each other's start
 * position (STEP_3) and playing the change animation (STEP_4). reset waits for that animation's
 * last frame, swaps the map values, then clears the lists and flags.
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

import java.util.ArrayList;

public class Play_eChange {
	private static final byte STEP_1 = 2;
	private static final byte STEP_2 = 4;
	private static final byte STEP_3 = 6;
	private static final byte STEP_4 = 8;
	/**
	 * Static, so every instance shares one step.
	 */
	private static byte state;
	private ArrayList<Effect> arrayEffect;
	private ArrayList<Play_Figure> coin;
	private CAnimation effect,selectLightImg;
	private Effect selectLight;
	private PointF firstStartPos,secondStartPos;
	private PointF speedFirst,speedSecond;
	private float scale;
	private Bitmap mengban;
	/**
	 * speed is the number of moves per leg, since each move adds distance / speed, and count times
	 * the pauses.
	 */
	private byte count,speed;
	
	public Play_eChange(){
		this.init();
	}
	
	public void paint(Canvas canvas){
		this.drawSelectLight(canvas);
		this.drawChange(canvas);
		this.logic();
	}
	
	private void drawSelectLight(Canvas canvas){
		if(coin.size() == 1){
			this.selectLight.paint(canvas);
			this.selectLightImg.refresher_play((byte) 4);
		}
	}
	
	private void drawChange(Canvas canvas){
		if(coin.size() == 2){
			switch(state){
			// STEP_1 and STEP_2 fall through so the mengban bitmap is drawn beneath the coins,
			// while STEP_3 draws the coins without it.
			case STEP_1:
			case STEP_2:
				drawMengBan(canvas);
			case STEP_3:
				if(coin.size() != 0)
					for(byte i = 0;i<coin.size();i++){
						coin.get(i).paint(canvas, this.scale, this.scale, 0);
					}
				break;
			case STEP_4:
				if(arrayEffect.size() != 0)drawAddEffect(canvas);
				break;
			}
		}
	}
	
	private void drawAddEffect(Canvas canvas){
		for(byte i = 0;arrayEffect.size() != 0 && i < arrayEffect.size();){
			if(i < arrayEffect.size()){
				this.arrayEffect.get(i).paint(canvas);
				i++;
			}else{
				return;
			}
		}
	}
	
	private void drawMengBan(Canvas canvas){
		MainActivity.matrix.setScale(MainActivity.screenW / 10, MainActivity.screenH / 10);
		canvas.drawBitmap(mengban, MainActivity.matrix, null);
	}
	
	/**
	 * 添加交换特效. <br>
	 *
	 * @param figure 被选中交换的coin
	 */
	public void putEffect(final Play_Figure figure){
		float X = figure.getCurrentPos().x + View_Play.play_map.play_Game.getFigureW() / 2;
		float Y = figure.getCurrentPos().y + View_Play.play_map.play_Game.getFigureH() / 2;
		
		effect.setFrame(0);
		arrayEffect.add(new Effect(effect,(int)X - 10,(int)Y,(byte) -1));
		coin.add(figure);
		
		switch(coin.size()){
		case 1:
			// Left slot: x is 70, and y centers a figure scaled by 1.6. For example, screenH 800
			// and figure width 50 give (800 - 80) / 2 = 360.
			coin.get(0).setGoalPos(new PointF(60 + 10,(MainActivity.screenH - View_Play.play_map.play_Game.getFigureW() * 1.6f) / 2));
			speedFirst = new PointF((coin.get(0).getGoalPos().x - coin.get(0).getCurrentPos().x) / speed,
						(coin.get(0).getGoalPos().y - coin.get(0).getCurrentPos().y) / speed);
			firstStartPos = coin.get(0).getCurrentPos();
			selectLight = new Effect(selectLightImg,(int)X,(int)Y,(byte)0);
			CTools.soundPoolPlay(CTools.soundPoolID[2], 0, 1.5f);
			break;
		case 2:
			coin.get(1).setGoalPos(new PointF(410 - View_Play.play_map.play_Game.getFigureW(),(MainActivity.screenH - View_Play.play_map.play_Game.getFigureW() * 1.6f) / 2));
			speedSecond = new PointF((coin.get(1).getGoalPos().x - coin.get(1).getCurrentPos().x) / speed,
					(coin.get(1).getGoalPos().y - coin.get(1).getCurrentPos().y) / speed);
			secondStartPos = coin.get(1).getCurrentPos();
		}
	}
	
	/**
	 * 逻辑处理. <br>
	 *
	 */
	private void logic(){
		if(coin.size() == 2){
			switch(state){
			case STEP_1:
				if(scale <= 1.6f){
					scale += 0.2f;
					updatePos();
				}else if(count++ > 6){
					state = STEP_2;
					changePos();
					CTools.soundPoolPlay(CTools.soundPoolID[4], 0, 1.5f);
				}
				break;
			case STEP_2:
				// Only coin 0's x is tested, and STEP_2 ends once that coin has moved right to or
				// past its goal.
				if(coin.get(0).getCurrentPos().x < coin.get(0).getGoalPos().x){
					updatePos();
				}else if(count++ > 12){
					state = STEP_3;
					changePos();
				}
				break;
			case STEP_3:
				// Shrinks by 0.2 per frame while moving, and STEP_4 starts once scale is 1.05 or
				// below.
				if(scale > 1.05f){
					scale -= 0.2f;
					updatePos();
				}else{
					state = STEP_4;
					CTools.soundPoolPlay(CTools.soundPoolID[5], 0, 1.5f);
				}
				break;
			case STEP_4:
				updateFrame();
				// STEP_4 advances the change animation each frame, and reset only acts once that
				// animation reaches its last frame.
				reset();
				break;
			}
		}
	}
	
	private void updatePos(){
		PointF tempP = null;
		for(byte i = 0;i< coin.size();i++){
			tempP = i == 0 ? speedFirst : speedSecond;
			coin.get(i).setCurrentPos(new PointF(coin.get(i).getCurrentPos().x + tempP.x,coin.get(i).getCurrentPos().y + tempP.y));
		}
	}
	
	private void changePos(){
		// Coin 0's goal is read before either goal changes, so STEP_2 gives each coin the other's
		// slot.
		PointF tempP = coin.get(0).getGoalPos();
		switch(state){
		case STEP_2:
			resetGoalPos(coin.get(1).getGoalPos(),tempP);
			break;
		case STEP_3:
			// STEP_3 sends each coin to the start position recorded for the other coin.
			resetGoalPos(secondStartPos,firstStartPos);
			break;
		}
		// Speeds come from the current positions, so each new leg again takes speed moves.
		resetSpeed();
	}
	
	private void resetGoalPos(PointF first,PointF second){
		coin.get(0).setGoalPos(first);
		coin.get(1).setGoalPos(second);
	}
	
	private void resetSpeed(){
		speedFirst = new PointF((coin.get(0).getGoalPos().x - coin.get(0).getCurrentPos().x) / speed,
				(coin.get(0).getGoalPos().y - coin.get(0).getCurrentPos().y) / speed);
		speedSecond = new PointF((coin.get(1).getGoalPos().x - coin.get(1).getCurrentPos().x) / speed,
				(coin.get(1).getGoalPos().y - coin.get(1).getCurrentPos().y) / speed);
	}
	
	private void updateFrame(){
		this.effect.refresher();
	}
	
	private boolean isLastFrame(){
		return this.effect.getFrame() == this.effect.getFrameLength() - 1;
	}
	
	private void init(){
		this.arrayEffect = new ArrayList<Effect>();
		this.coin = new ArrayList<Play_Figure>();
		this.loadImg();
		this.resetEffect();
	}
	
	private void loadImg(){
		selectLightImg = new CAnimation(CTools.initBitmap("Play/Img_Effect/effect_change/effect_select.png"),(byte)8,(byte)1);
		this.effect = new CAnimation(CTools.initBitmap("Play/Img_Effect/effect_change/effect_change.png"),(byte)8,(byte)1);
		this.mengban = CTools.initBitmap("BackBlack.png");
	}
	
	private void resetEffect(){
		state = STEP_1;
		speed = 3;
		count = 0;
		scale = 1f;
		Play_Effect.EFFECT_TYPE = -1;
		effect.setFrame(0);
		
		free();
	}
	
	private void free(){
		this.arrayEffect.clear();
		this.coin.clear();
	}
	
	private void reset(){
		if(arrayEffect.size() != 0){
			if(isLastFrame()){
				View_Play.play_map.play_Game.playEffect = false;
				// change must run before resetEffect, which empties coin.
				this.change();
				this.resetEffect();
				View_Play.play_map.play_Game.usedPropReset();
			}
		}
	}
	
	/**
	 * 最终的数据交换. <br>
	 * 交换两个coin在arrayMapInfo里的值
	 */
	private void change(){
		PointF firstIndex = coin.get(0).getMapIndex();
		PointF secondIndex = coin.get(1).getMapIndex();
		// Map indices are stored as floats and cast to byte to index arrayMapInfo.
		byte tempA = View_Play.play_map.play_Game.arrayMapInfo[(byte)secondIndex.x][(byte)secondIndex.y];
		View_Play.play_map.play_Game.arrayMapInfo[(byte)secondIndex.x][(byte)secondIndex.y] = View_Play.play_map.play_Game.arrayMapInfo[(byte)firstIndex.x][(byte)firstIndex.y];
		View_Play.play_map.play_Game.arrayMapInfo[(byte)firstIndex.x][(byte)firstIndex.y] = tempA;
	}
}
