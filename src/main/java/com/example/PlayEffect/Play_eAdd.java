/*
 * Shows one of four animations at a coin's position, then moves Play_eLizi objects whose arrivals
 * update the score. putEffect picks a shared animation from the coin index, queues an Effect and a
 * Play_eLizi at the coin's center, and plays a sound. paint draws and advances the queued effects
 * and drops each one on its last frame. Once that queue is empty, isPlayEffect lets drawLizi draw
 * the Play_eLizi list, and when that list empties too, reset clears Play_Effect.EFFECT_TYPE and
 * play_Game.playEffect.
 */
package com.example.PlayEffect;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.example.Play.Effect;
import com.example.Play.Play_Effect;
import com.example.Play.View_Play;
import com.example.need.CAnimation;
import com.example.need.CData;
import com.example.need.CTools;

import java.util.ArrayList;

public class Play_eAdd {
	private ArrayList<Effect> arrayEffect;
	private CAnimation[] effectAni;
	public ArrayList<Play_eLizi> lizi;
	private boolean isPlayEffect;
	
	public Play_eAdd(){
		init();
	}
	
	public void paint(Canvas canvas){
		if(this.arrayEffect.size() != 0){
			drawAddEffect(canvas);
			logic();
		}
		drawLizi(canvas);
	}
	
	private void drawAddEffect(Canvas canvas){	
		for(byte i = 0;arrayEffect.size() != 0 && i < arrayEffect.size();){
			if(arrayEffect.size() == 0){
				return;
			}
			arrayEffect.get(i).paint(canvas);
			i++;
		}
	}
	
	private void drawLizi(Canvas canvas){
		if(isPlayEffect){
			// Walks backward so that removing index i leaves the items still to visit in place.
			for(byte i = (byte) (lizi.size() - 1);i > -1;i--){
				if(lizi.get(i).isGetGoalPlace()){
					lizi.get(i).free();
					lizi.remove(i);
					// Runs once per arrival: the pending add score is passed to setCurScore, then
					// setAddScore is called.
					updateScore();
				}else{
					lizi.get(i).paint(canvas);
				}
			}
			
			if(lizi.size() == 0){
				isPlayEffect = false;
				reset();
			}
		}
	}
	
	private void updateScore(){
		View_Play.play_map.play_Game.setCurScore(View_Play.play_map.play_Game.getAddScore());
		View_Play.play_map.play_Game.setAddScore();
	}
	
	private void logic(){
		updateFrame();
		isLastFrame();
	}
	
	/**
	 * 更新特效动画帧数. <br>
	 *
	 */
	private void updateFrame(){
		// Effects with the same index share one CAnimation, so all of them show the same frame.
		for(byte i = 0;i < this.effectAni.length;i++){
			this.effectAni[i].refresher_play(i);
		}
	}
	
	public void putEffect(final byte coinIndex,final PointF tempPos){
		//0,1:坐标
		int[] temp = new int[]{(int) tempPos.x + View_Play.play_map.play_Game.getFigureW() / 2,(int) tempPos.y + View_Play.play_map.play_Game.getFigureH() / 2};
		byte tempIndex = 0;
		
		// Example: coinIndex 4 shifts x left by 10 and uses animation 1, and 9 moves the point 5
		// right and 5 up with animation 3. Values outside 0 to 9 keep the center and animation 0.
		switch(coinIndex){
		case 0:
		case 1:
		case 2:
			temp[0] += 10;
			tempIndex = 0;
			break;
		case 3:
		case 4:
		case 5:
			temp[0] -= 10;
			tempIndex = 1;
			break;
		case 6:
		case 7:
		case 8:
			tempIndex = 2;
			break;
		case 9:
			temp[0] += 5;
			temp[1] -= 5;
			tempIndex = 3;
			break;
		}
		this.effectAni[tempIndex].setFrame(0);
		this.arrayEffect.add(new Effect(this.effectAni[tempIndex],temp[0],temp[1],tempIndex));
		lizi.add(new Play_eLizi(new PointF(temp[0],temp[1]),new PointF(200,100)));
		
		this.playSound(tempIndex);
	}
	
	private void playSound(final byte index){
		// The sound slot is index + 15, so animations 0 to 3 use slots 15 to 18.
		CTools.soundPoolPlay(CTools.soundPoolID[index + 15], 0, 1.5f);
	}
	
	private void isLastFrame(){
		for(byte i = (byte) (this.arrayEffect.size() - 1);i > -1;i--)
			if(this.arrayEffect.get(i).getAni().getFrame() == this.arrayEffect.get(i).getAni().getFrameLength() - 1){
				this.arrayEffect.remove(i);
			}
		if(this.arrayEffect.size() == 0){
			isPlayEffect = true;
		}
	}
	
	private void init(){
		
		this.arrayEffect = new ArrayList<Effect>();
		this.lizi = new ArrayList<Play_eLizi>();
		
		initCombineEffect();
	}
	
	private void initCombineEffect(){
		this.effectAni = new CAnimation[4];
		for(byte i = 0;i< this.effectAni.length;i++){
			this.effectAni[i] = new CAnimation(CTools.initBitmap("Play/Img_Effect/effect_add/Combine_e" + i +".png"), CData.effect[i][0], CData.effect[i][1]);
		}
	}
	
	public void free(){
		if(this.arrayEffect.size() != 0)
			this.arrayEffect.clear();
	}
	
	private void reset(){
		Play_Effect.EFFECT_TYPE = -1;
		View_Play.play_map.play_Game.playEffect = false;
	}
}
