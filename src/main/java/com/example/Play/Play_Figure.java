/*
 * One board piece drawn from a bitmap through a CButton. Three PointF references hold the grid
 * cell (mapIndex), the drawn screen position (currentPos) and a target position (goalPos). The
 * setters store the passed object itself, so later changes to that object move the piece. A newly
 * added piece is drawn through a matrix that grows around its centre from 0.6 until it reaches 1.1
 * or more; after that it is drawn as a normal button.
 */
package com.example.Play;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.example.need.CButton;

public class Play_Figure
{
	 private CButton btn;
	 
	 private Bitmap bmp;
	 private float scale; //记录增大的过程
	 
	 private Matrix matrix;
	 
	 private PointF mapIndex;  // 格子位置
	 
	 private PointF currentPos;  // 当前图片位置坐标，真正决定显示位置的值
	 private PointF goalPos;    // 目的位置坐标

	 
	 private boolean isNewAdd;  // 该棋子是否新增，新增时paint()中按放大动画绘制
	
	 public void paint(Canvas canvas)
	 {		 
		 if( isNewAdd ==false )
		 {				
			 // An x of 0 means not yet placed, so a piece exactly at x = 0 is never drawn.
			 if( currentPos.x!=0 )
			 		btn .paint(canvas,(int)currentPos.x,(int)currentPos.y);
		 } 
		 	
		 else
		 {    
			 setMatrix();
			 canvas.drawBitmap(bmp,matrix,null);
		 }
	 }
	 /**
	  * Draws at a given scale and rotates around (240,400), the centre of the 480x800 design
	  * screen; rotation applies only when r is above 0.
	  */
	 public void paint(Canvas canvas, float xS, float yS, float r) {
		setMatrix(xS, yS, true, r);
		canvas.drawBitmap(bmp, matrix, null);
	 }
	 private void setMatrix()
	 {
		 if(isNewAdd)
		 {
			 if(scale<1.1f)
			 {
				 // The scale grows by 0.2 each frame, or by 0.1 when it is exactly 1; the first
				 // frame at or above 1.1 ends the animation.
				 scale+=scale==1?0.1f:0.2f;
				setMatrix(scale, scale,false,0);
			 }
			 else 
			  isNewAdd=false;
		 }
		  	
	 }
	 /**
	  * The offset keeps the scaled image centred on the button. For example, with x = 100, a
	  * button 80 wide and a scale of 0.5, the image is drawn at 100 + 0.25 * 80 = 120.
	  */
	 private void setMatrix(float xS,float yS,boolean flag,float r) {
		matrix.reset();
		matrix.setScale(xS, yS);
		PointF tempPos = new PointF(0, 0);
		// 以按钮中心为基准缩放
		tempPos.set(currentPos.x + (1 - xS) / 2 * btn.getW(), currentPos.y
				+ (1 - yS) / 2 * btn.getH());
		matrix.postTranslate(tempPos.x, tempPos.y);
		// 绕屏幕中心旋转
		if (r > 0)
			matrix.postRotate(r, 240, 400);
	}

	 public void touchMonitoring(MotionEvent event)
	 {
		 btn.touchMonitoring(event);
	 }
	 
	 public boolean isTouchDownUpOnce()
	 {
		 return btn.isTouchDownUpOnce();
	 }
	 
	 // ---------------- setCurrentPos() --------------------
	 public void setCurrentPos(PointF point)
	 {
		  // Compares references and keeps the caller's object rather than copying its coordinates.
		  if( currentPos !=point)
		  	  currentPos=point;
	 }
	 
	 public PointF getCurrentPos()
	 {
		 return currentPos;
	 }
	 
	 // ---------------- setGoalPos()  --------------------
	 public void setGoalPos(PointF point) 
	 {
		  if( goalPos !=point)
		         goalPos = point;
	 }
	 
	 public PointF getGoalPos()
	 {
		 return goalPos;
	 }
	 
	 // ---------------- setMapIndex() --------------------
	 public void setMapIndex(PointF point)
	 {
		 if(mapIndex!= point)
			 mapIndex= point;
	 }

	 public PointF getMapIndex()
	 {
		 return mapIndex;
	 }
	 
	 // --------------------------------------------------

	
	 public Play_Figure(Bitmap bmp,  boolean isNewAdd )
	 {
		 init(bmp, isNewAdd);
	 }

	private void init(Bitmap bmp, boolean isNewAdd)
	{
		this.bmp = bmp;
		btn=new CButton(bmp);
		
		currentPos = new PointF(0,0);
 	    goalPos = new PointF(0,0);
		mapIndex= new PointF(0,0);
			
		matrix=new Matrix();
		
		this.isNewAdd = isNewAdd;		
		// The grow animation starts at 60% size.
		this.scale =0.6f;
	}
	 
	 public void free()
	 {
		 // Clears the button and positions, so paint must not be called after free.
		 btn=null;
		 currentPos=null;
		 goalPos=null;
		 mapIndex=null;
	 }
}
