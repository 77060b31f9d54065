/*
 * Implements an image button that tracks its own touch points. touchMonitoring records down, move
 * and up positions from each event in logical coordinates, and the isTouch checks compare them
 * with a hit rectangle padded by collideOffset on every side. paint both draws the button and
 * stores the position it is drawn at, so the hit rectangle follows the last paint. A pressed
 * button is drawn enlarged through a matrix, or shifted down for a single image drawn without one.
 */
package com.example.need;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.example.ChouMaJiHua.MainActivity;

//按钮类
public class CButton {
	
	//按钮x,y
	private int x,y;
	
	//按下缩放
	private boolean isDown;
	//屏幕比例
	private float scaleX,scaleY;
	
	//按钮图片
	private Bitmap bmpButton_up,bmpButton_down,bmpButton_cache;	
	//按钮是否两张按钮图片
	private boolean isTwoButton;	
	
	//触笔按下x,y
	public float touchDownX,touchDownY;		
	//触笔松开x,y 	
	public float touchUpX,touchUpY;
	//触笔移动x,y 
	public float touchMoveX,touchMoveY;
	//偏移量（用于明精确碰撞）
	public byte collideOffset = 10;
	
	////////////////////////////构造函数////////////////////////////
	public CButton( Bitmap bmpButton_up ,Bitmap bmpButton_down,int x,int y )
	{
		init(bmpButton_up, bmpButton_down, x, y );
	}
	
	public CButton( Bitmap bmpButton_up , Bitmap bmpButton_down )
	{
		this(bmpButton_up, bmpButton_down, 0, 0 );
	}
	
	public CButton( Bitmap bmpButton , int x ,int y )
	{
		init(bmpButton, x, y);
	}
	
	public CButton( Bitmap bmpButton )
	{
		this(bmpButton, 0, 0);
	}
	
	////////////////////////////绘图////////////////////////////
	public void paint( Canvas canvas ,Paint paint )
	{
		paint(canvas, getX(), getY() , paint );
	}
	
	
	public void paint( Canvas canvas ,int x ,int y )
	{
		paint(canvas, null, x, y, null);
	}
	
	public void paint( Canvas canvas ,int x ,int y ,Paint paint )
	{
		paint(canvas, null, x, y, paint);
	}
	
	public void paint( Canvas canvas,Matrix matrix  )
	{
		paint(canvas, matrix, this.x, this.y);
	}
	
	public void paint( Canvas canvas,Matrix matrix ,int x,int y  )
	{
		paint(canvas, matrix, x, y, null);
	}
	
	public void paint( Canvas canvas,Matrix matrix ,int x,int y ,Paint paint  )
	{
		// The position used by the hit test is set here each frame, so a button that is never
		// painted keeps its constructor position.
		setX(x);
		setY(y);
		float tempX = x,tempY = y;
		boolean tempIsMatrix = matrix != null ;
		boolean tempIsTouch = isTouchDownAll();
		boolean tempIsEffect = bmpButton_down == null;
		if( tempIsTouch )
		{
			if( tempIsMatrix )
			{
				// Scales by 1.1 about the button's centre; postTranslate below keeps that scale,
				// while setTranslate in the untouched case resets the matrix.
				matrix.setScale(1.1f, 1.1f, this.getW()>>1,this.getH()>>1);
			}
			else if( tempIsEffect )
			{
				// Without a matrix, a single-image button drops by a tenth of its height while
				// held: 8 px for an 80 px image.
				tempY += this.getH()/10;
			}
		}
		
		if( tempIsMatrix )
		{
			if( tempIsTouch )
			{
				matrix.postTranslate(tempX, tempY);
			}
			else
			{
				matrix.setTranslate(tempX, tempY);
			}
			
			canvas.drawBitmap( ( !isTwoButton ? ( bmpButton_up ) : ( isDown ? bmpButton_down : bmpButton_up ) ) , matrix,paint);
		}
		else
		{
			canvas.drawBitmap( ( !isTwoButton ? ( bmpButton_up ) : ( isDown ? bmpButton_down : bmpButton_up ) ) , tempX, tempY, paint);
		}
	}

	
	////////////////////////////坐标监测////////////////////////////
	//点过
	public boolean isTouchDownOnce(){
		if( isCollidePointInRect(touchDownX, touchDownY, getCollideX(), getCollideY(), getCollideW(), getCollideH()) ){
			// Clearing the point makes the same press report true only once.
			touchDownX = -1;
			touchDownY = -1;
			return true;
		}
		return false;
	}
	
	//点起
	public boolean isTouchUPOnce(){
		if( isCollidePointInRect(touchUpX, touchUpY, getCollideX(), getCollideY(), getCollideW(), getCollideH()) )
		{
			touchUpX = -1;
			touchUpY = -1;
			return true;
		}
		return false;
	}
	
	public boolean isTouchDownAll(){
		
		// A down x of exactly 0 counts as no press; the field is 0 until the first touch.
		if( touchDownX == 0 )
		{
			return false;
		}
		return isCollidePointInRect(touchMoveX, touchMoveY, getCollideX(), getCollideY(), getCollideW(), getCollideH());
	}
	
	public boolean isTouchDownUpOnce(){
		if( touchDownX == 0 )
		{
			return false;
		}
		// A tap needs both the down point and the up point inside the padded rectangle;
		// isTouchUPOnce clears the up point and the down point is cleared below, so one tap
		// reports true once.
		if( isCollidePointInRect(touchDownX, touchDownY, getCollideX(), getCollideY(), getCollideW(), getCollideH()) && isTouchUPOnce() )
		{
			touchDownX = -1;
			touchDownY = -1;
			return true;
		}
		return false;
	}
	
	public void touchMonitoring( MotionEvent e )
	{
		//				获取触笔x，y
				float tempX = e.getX()/scaleX;
				float tempY = e.getY()/scaleY;
				
				
		switch(e.getAction()){
						//获取触笔经过x，y
					case MotionEvent.ACTION_DOWN:
						this.touchDownX=tempX;
						this.touchDownY=tempY;
						// A release left from a press that began elsewhere is no tap.
						this.touchUpX=-1;
						this.touchUpY=-1;
						isDown = isCollidePointInRect(tempX, tempY, getCollideX(), getCollideY(), getCollideW(), getCollideH());
						break;
					case MotionEvent.ACTION_UP:
						this.touchUpX=tempX;
						this.touchUpY=tempY;
						// Clearing the move point ends the pressed drawing in paint.
						this.touchMoveX=-1;
						this.touchMoveY=-1;
						isDown = false;
						break;
					case MotionEvent.ACTION_MOVE:	
						this.touchMoveX=tempX;
						this.touchMoveY=tempY;
						break;
				}
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//设置屏幕比例
	public void setScale( float scaleX , float scaleY ){
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	//点是否在矩形内
	public static boolean isCollidePointInRect( float pointX , float pointY , int x , int y , int w , int h )
	{
		// The point is truncated to int and tested as a zero-size rectangle, so all four edges are
		// excluded: for x 40 and width 120, x 40 misses, 41 and 159 hit, and 160 misses.
		return isCollideTwoRect((int)pointX, (int)pointY, 0, 0, x, y, w, h);
	}
	
	//两矩形是否相交
	public static boolean isCollideTwoRect( int x1 , int y1 , int w1 , int h1 , int x2 , int y2 , int w2 , int h2 )
	{
		return x1+w1 > x2 && y1+h1 > y2 && x1 < x2+w2 && y1 < y2+h2;
	}
	
	////////////////////////////设置／获取坐标和获取图片宽高////////////////////////////
	
	public void setX(float x) {
		if( x != getX() )
		{
			this.x = (int)(x);
		}
	}

	public void setY(float y) {
		if( y != getY() )
		{
			this.y = (int)(y);
		}
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getCacheW() {
		return bmpButton_cache.getWidth();
	}

	public int getCacheH() {
		return bmpButton_cache.getHeight();
	}
	
	public int getW() {
		return bmpButton_up.getWidth();
	}

	public int getH() {
		return bmpButton_up.getHeight();
	}

	public int getCollideX() {
		// The padding grows the hit area by collideOffset on each side: a 100x40 button at (50,
		// 300) with offset 10 covers x 40 to 160 and y 290 to 350.
		return getX()-collideOffset;
	}

	public int getCollideY() {
		return getY()-collideOffset;
	}

	public int getCollideW() {
		return getW()+collideOffset*2;
	}

	public int getCollideH() {
		return getH()+collideOffset*2;
	}

	////////////////////////////初始化(函数重载)////////////////////////////
	private void init(Bitmap bmpButton,int x,int y) {
		this.bmpButton_up=bmpButton;
		isTwoButton=false;
		setX(x);
		setY(y);
		// The ratios are copied here once, so later changes to MainActivity's ratios do not reach
		// an existing button.
		setScale(MainActivity.screenW_ratio, MainActivity.screenH_ratio);
	}
	
	private void init(Bitmap bmpButton_up,Bitmap bmpButton_down,int x,int y) {
		this.bmpButton_up=bmpButton_up;
		this.bmpButton_down=bmpButton_down;
		isTwoButton=true;
		setX(x);
		setY(y);
		setScale(MainActivity.screenW_ratio, MainActivity.screenH_ratio);
	}
	
	//释放
	public void free(){
		// After free the button must not be painted or hit-tested, as getW and getH read
		// bmpButton_up.
		if(bmpButton_up!=null){
			if(!bmpButton_up.isRecycled()){
				bmpButton_up.recycle();
			}
			bmpButton_up=null;
		}
		if(bmpButton_down!=null){
			if(!bmpButton_down.isRecycled()){
				bmpButton_down.recycle();
			}
			bmpButton_down=null;
		}
		if( bmpButton_cache != null )
		{
			if( !bmpButton_cache.isRecycled() )
				bmpButton_cache.recycle();
			bmpButton_cache = null;
		}
	}

	
}
