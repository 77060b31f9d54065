/*
 * Holds animation frames, cut from a sprite sheet or given as an array, plus a current frame index
 * that the refresher methods advance and wrap.
 */
package com.example.need;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

//动画类
public class CAnimation{
	
	public CAnimation()
	{}
	
	public CAnimation( Bitmap sourceImg,byte w_Length,byte h_Length )
	{
		init(sourceImg, w_Length, h_Length);
	}
	
	public CAnimation(Bitmap[] img,int w,int h )
	{
		init(img, w, h);
	}

	//绘图
	public void paint(Canvas canvas , float x , float y )
	{	
		if( img != null )
			canvas.drawBitmap(img[frame], x,y,null);
	}
	
	public void paint(Canvas canvas , Matrix matrix,Paint paint )
	{	
		canvas.drawBitmap(img[frame], matrix,paint);
	}
	
	//帧刷新
	public void refresher()
	{
		setFrame(getFrame()+1);
	}
	
	//帧刷新
	private byte count = 0;
	public void refresher_play()
	{
		// Advances one frame every third call.
		if( count++%3==0 )
			setFrame(getFrame()+1);
	}
	public void refresher_play(byte type)
	{
		byte num = 0;
		switch(type)
		{
			case 0: 
			case 1: 
			case 2: 
				num = 2;
				break;
			case 3: 
				num = 1;
				break;
			case 4: 
				num = 2;
				break;
			case 5: 
				num = 7;
				break;
			case 6:
				num = 3;
				break;
		}
		
		// num is the call interval for each type; type 5, for example, advances every seventh
		// call.
		if( count++%num==0 )
			setFrame(getFrame()+1);
	}
	
	//设置帧
	private byte frame = 0;
	public void setFrame( int frame )
	{
		// Wraps by the frame count: with 8 frames, setFrame(8) stores 0.
		if( this.frame != frame )
			this.frame = (byte) (frame%(frameLengthW*frameLengthH));
	}
	
	//获取帧
	public byte getFrame()
	{
		return frame;
	}
	
	//帧长度
	public byte getFrameLength()
	{
		return (byte) (frameLengthW*frameLengthH);
	}
	
	//获取灰常规图片宽高
	public int getImgW() {
		return imgW;
	}

	public int getImgH() {
		return imgH;
	}
	
	public Bitmap[] getImg(){
		return img;
	}

	private int imgW, imgH;
	
	//灰常规动画帧长度
	private int frameLengthW,frameLengthH;
	
	//灰常规动画图片
	private Bitmap[] img;
	
	//初始化
	public void init( Bitmap sourceImg , byte w_Length , byte h_Length   )
	{
		// With a zero length no frames are made, img stays null and paint(canvas, x, y) draws
		// nothing.
		if( w_Length == 0 || h_Length == 0 )
		{
			return;
		}
		frameLengthW = w_Length;
		frameLengthH = h_Length;
		
		imgW = sourceImg.getWidth() / frameLengthW;
		imgH = sourceImg.getHeight() / frameLengthH;
		
		img = new Bitmap[frameLengthW*frameLengthH];

		for(byte i =0;i<frameLengthW*frameLengthH;i++){	
			// Frames go row by row: for a 400x100 sheet cut 4 by 2, each frame is 100x50, and
			// frame 5 comes from x 100, y 50.
			int x=(i%frameLengthW)*imgW,
				y=(i/frameLengthW)*imgH,
				w=imgW,h=imgH;
			img[i] = Bitmap.createBitmap(sourceImg, x, y, w, h);		
		}
	}
	
	public void init( Bitmap[] img , int w , int h  )
	{
		this.img = img;
		imgW = w;
		imgH = h;
		// An array is treated as one row, so the frame count is its length.
		frameLengthW = (byte)this.img.length;
		frameLengthH = 1;
	}
	//释放

	public void free()
	{
		if( img != null )
		{
			for( byte i = 0;i < frameLengthW*frameLengthH;i++ )
			{
				img[i] = null;
			}
			img = null;
		}
	}

	
}
