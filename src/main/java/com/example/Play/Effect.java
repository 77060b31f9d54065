/*
 * Places a CAnimation on screen at a fixed spot. The constructor picks a scale from the type code
 * and builds one matrix that scales by it and centres the scaled image on the given point. paint
 * draws the animation through that matrix. The matrix is built only once, so the effect never
 * moves or rescales afterwards.
 */
package com.example.Play;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.example.need.CAnimation;

//effect的实除也是对动画的封装，所以对动画的优化也就适用于effect
public class Effect
{
	private CAnimation animation;
	private PointF curPos;
	private byte type;
	private Matrix matrix;
	private float scale;
	
	public Effect(CAnimation ani, int x, int y, byte type)
	{
		init(ani,x,y,type);
	}
	
	public void paint(Canvas canvas)
	{
		animation.paint(canvas, matrix,null);
	}
	
	private void init(CAnimation ani, int x, int y, byte type)
	{
		animation = ani;
		this.type = type;
		//调整位置
		curPos = new PointF(x, y);
		initScale();
		setMatrix();
	}
	
	private void setCurPos()
	{
	     // Centres the scaled image on the point. For example, an image of 40x30 at scale 2 on
	     // (100,200) starts at (60,170); type 3 then shifts it by a further 15 left and 80 up.
	     curPos.set(curPos.x - animation.getImgW()*getScale()/2,
		 		    curPos.y - animation.getImgH()*getScale()/2);
	     switch(type)
	     {
		 case  3:
		       curPos.set(curPos.x - 15 ,
					      curPos.y - 80);
			break;
	     default:break;
	     }
	}
	
	private void setMatrix()
	{
		matrix = new Matrix();
		matrix.setScale(getScale(), getScale());
		setCurPos();
		matrix.postTranslate(curPos.x,curPos.y);
	}
	
	public void free()
	{
		animation.free();
	}
	
	private float getScale()
	{
		return scale;
	}

	private void initScale()
	{
		// Any type other than -1 to 5 leaves scale at 0, so nothing is drawn at a visible size.
		switch(type)
	    {
	    case -1:
	    	scale = 1;
	    	break;
	    case 0:
	    case 1:
	    case 2:
	    	scale = 2;
	    	break;
	    case 3:
	    	scale = 3;
	    	break;
	    case 4:
	    	scale = 6;
	    	break;
	    case 5:
	    	scale = 1;
	    	break;
	    }
	}

	public CAnimation getAni()
	{
		return animation;
	}
	
	public byte getType()
	{
		return type;
	}
	
}
