/*
 * Runs one board effect at a time. setEffect stores the effect code in the static EFFECT_TYPE and
 * passes the coin index, position or figure to the matching effect object. paint then draws only
 * that object each frame. A code of -1 means no effect, and while it holds, paint clears the
 * game's playEffect flag. Because EFFECT_TYPE is static, every instance shares the current effect.
 */
package com.example.Play;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.example.PlayEffect.Play_eAdd;
import com.example.PlayEffect.Play_eChange;
import com.example.PlayEffect.Play_eDelete;
import com.example.PlayEffect.Play_eDeleteFiveTen;
import com.example.PlayEffect.Play_eRegret;
import com.example.PlayEffect.Play_eUpdate;

public class Play_Effect
{
	 
	public static final byte AddCoin=2;
	// ----------------    增 ----------------------------------
	
	public Play_eAdd addEffect;
	
	public static final byte ChangeCoin=4;
	// ----------------    换 ----------------------------------
	
	private Play_eChange changeEffect;
	
	public static final byte DeleteCoin=6;
	// ----------------    删 ----------------------------------
	
	private Play_eDelete deleteEffect;
	
	
	public static final byte RegretCoin=8;
	// ----------------    悔 ----------------------------------
	
	private Play_eRegret regretEffect;
	
	public static final byte UpdateCoin=10;
	// ----------------    升级 ----------------------------------
	
	private Play_eUpdate updateEffect;
	

	public static final byte DeleteFiveTen = 12;
	// ----------------    删除5和10 ----------------------------------
	
	private Play_eDeleteFiveTen deleteFiveTenEffect;
	
	/**
	 * -1 means no effect; the codes 2 to 12 above pick which effect object paint draws.
	 */
	public static byte EFFECT_TYPE;

	public Play_Effect()
	{
    
		init();
	}



	public void paint(Canvas canvas)
	{ 
		  // paint never sets EFFECT_TYPE back to -1 itself; it only reacts once that value is
		  // present.
		  if(EFFECT_TYPE==-1)//效果结束						
			  View_Play.play_map.play_Game.playEffect=false;	
		  
		  else//效果进行
		  {
			  switch(EFFECT_TYPE)
			  {
			  case AddCoin:
				  System.out.println("特效");
				  addEffect.paint(canvas);
				break;
			  case ChangeCoin: 
				  changeEffect.paint(canvas);
				break;
				
			  case DeleteCoin: 
				  deleteEffect.paint(canvas);
				break;
				
			  case RegretCoin: 
				  regretEffect.paint(canvas);
				break;
				
			  case UpdateCoin: 
				  updateEffect.paint(canvas);
				break;
			case DeleteFiveTen: {
				deleteFiveTenEffect.paint(canvas);
			}break;
			  }
		  }
	}

	// coinIndex:在数组中的位置
	public void setEffect(byte coinIndex,PointF tempPos,byte EffectIndex)
	{
      // This overload passes data only for AddCoin. Any other code is still stored, but no effect
      // object receives input here.
      EFFECT_TYPE=EffectIndex;
      
      switch(EFFECT_TYPE)
      {
      case AddCoin:
    	   addEffect.putEffect(coinIndex,tempPos);
    	break;
      }
	}
	
	// 外部调用,控制变化
	public void setEffect( Play_Figure figure , byte EffectIndex)
	{
       // This overload handles change, delete, regret, upgrade and delete-5-and-10. AddCoin is
       // stored but not passed on, and regret ignores the figure.
       EFFECT_TYPE=EffectIndex;
		 
       switch(EFFECT_TYPE)
       {
       case ChangeCoin:
     	    changeEffect.putEffect(figure);
     	 break;
       case DeleteCoin:
      	    deleteEffect.putEffect(figure);
      	 break;
       case RegretCoin:
     	    regretEffect.putEffect();
     	 break;
       case UpdateCoin:
     	    updateEffect.putEffect(figure);
     	 break;
		case DeleteFiveTen:
				 deleteFiveTenEffect.putEffect(figure);
		 break;
       }
		  
 	}

	
	private void init()
	{
		// Starts with no effect, so the first paint only clears the game's effect flag.
		EFFECT_TYPE=-1;
		
		addEffect      = new Play_eAdd();
		changeEffect   = new Play_eChange();
		updateEffect   = new Play_eUpdate();
		regretEffect   = new Play_eRegret();
		deleteEffect   = new Play_eDelete();
		deleteFiveTenEffect =new Play_eDeleteFiveTen();
	}

	public void freeEffectCombine()
	{
   		// Only the add effect is freed; the other five effect objects are kept.
   		addEffect     .free();
	}

	
}
