/*
 * Base for a SurfaceView that redraws itself on a background thread. The holder callback starts a
 * new thread when the surface is created, and that thread keeps locking the canvas, calling the
 * subclass's paint and posting the result, aiming for one frame every 60 ms. When the surface is
 * destroyed, the callback clears the shared volatile running flag and joins the thread, so the
 * loop has exited once surfaceDestroyed returns. Subclasses supply paint for drawing and free for
 * releasing their own resources.
 */
package com.example.need;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 让SurfaceView继承此类来创建
 *
 */
public abstract class CSurfaceViewBase extends SurfaceView {

	
	private SurfaceHolder surfaceHolder;
	private Canvas canvas;
	/**
	 * Volatile so the drawing thread sees the flag that the callback clears on another thread, and
	 * leaves its loop.
	 */
	private volatile boolean isRunning;
	private Thread thread;
	/**
	 * Target frame period in milliseconds. The loop sleeps only for the remainder, so a 20 ms
	 * frame is followed by a 40 ms sleep, and a frame of 60 ms or more gets no sleep.
	 */
	private final long sleepTime = 60;
	

    public CSurfaceViewBase(Context context) {
        super(context);
        // Every constructor only registers the callback; no thread exists until surfaceCreated
        // runs.
        surfaceHolder = this.getHolder();
        canvas = null;
        isRunning = true;
        surfaceHolder.addCallback(callback);
    }
    
    public CSurfaceViewBase(Context context, AttributeSet attr) {
    	super(context, attr);
    	surfaceHolder = this.getHolder();
    	canvas = null;
    	isRunning = true;
    	surfaceHolder.addCallback(callback);
    }
    
    public CSurfaceViewBase(Context context, AttributeSet attr, int defStyle) {
    	super(context, attr, defStyle);
    	surfaceHolder = this.getHolder();
    	canvas = null;
    	isRunning = true;
    	surfaceHolder.addCallback(callback);
    }
    
    
    
    public SurfaceHolder.Callback callback = new SurfaceHolder.Callback(){
    	@Override
    	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    		
    	}
    	@Override
    	public void surfaceDestroyed(SurfaceHolder holder) {
    		isRunning = false;
    		// Waits for the frame being drawn, so a surface created again at once gets the only
    		// drawing thread.
    		try {
    			thread.join();
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
    	}
    	@Override
    	public void surfaceCreated(SurfaceHolder holder) {
    		isRunning = true;
    		
    		// Each surface creation starts a new drawing thread, which exits once surfaceDestroyed
    		// clears isRunning.
    		thread = new Thread(runnable);
    		thread.start();
    	}
    };
    
    
    //重绘线程
    private Runnable runnable = new Runnable(){
    	@Override
       	public void run() {
       		while(isRunning){
       			long startTime = System.currentTimeMillis();
       			// Synchronizing on the holder keeps any other code that locks the same holder from
       			// running in the middle of a frame. lockCanvas gives null when no surface is
       			// available; that frame is skipped but the pacing below still applies.
       			synchronized (surfaceHolder) {
       				canvas = surfaceHolder.lockCanvas();
       				if(canvas!=null){
       					paint(canvas);
       					surfaceHolder.unlockCanvasAndPost(canvas);//提交更新
       				}
       			}
       			long selfTime = System.currentTimeMillis() - startTime;
    			if (selfTime < sleepTime) {
    				try {
    					Thread.sleep(sleepTime - selfTime);
    				} catch (InterruptedException e) {
    					e.printStackTrace();
    				}
    			}
       		}
       	}//run() end
    };
    
    
    /**
     * 重绘函数
     * @param canvas
     */
    protected abstract void paint(Canvas canvas);
    
    /**
     * 回收函数
     */
    public abstract void free();
   
   	
   	
    

}
