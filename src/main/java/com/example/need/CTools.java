/*
 * Static helpers for the game. They persist data through MainActivity.sp, storing scalars as ints
 * or booleans and arrays as JSON strings that are read back into preset shapes. They play music
 * through one MediaPlayer and effects through one SoundPool. They draw text that wraps, scrolls or
 * types out over repeated frame calls, render digits from a strip bitmap, load and trim bitmaps,
 * run a black fade, and flip or rotate 2D byte arrays in place. The frame-driven drawing helpers
 * keep their progress in static fields, and MainActivity.sp and MainActivity.activity must be set
 * before the save and media methods run.
 */
package com.example.need;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.example.ChouMaJiHua.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

public class CTools {
	
	/**
	 * 保存字符串
	 */
	public static String PROP_CHANGE    = "PROP_CHANGE";
	public static String PROP_DELETE    = "PROP_DELETE";
	public static String PROP_UPDATE    = "PROP_UPDATE";
	public static String PROP_GOLAST    = "PROP_GOLAST";
	public static String PLAY_BESTSCORE = "PLAY_BESTSCORE";
	public static String PLAY_SCORE     = "PLAY_SCORE";
	public static String PLAY_ARRMAPINFO     = "PLAY_ARRMAPINFO";
	
	/**
	 * Key used only through saveLastDate and getLastDate.
	 */
	private static String  LAST_DATE  = "LAST_DATE";
	public static String HASRECEIVEGIFT  = "HASRECEIVEGIFT";
	
	
	//二维数组每行的长度
	private static byte[] arraylength = { 3, 4, 5, 4, 3};
	
	/**
	 * Adds value to the stored int, which is 0 when absent, so passing (byte)1 increments and a
	 * negative byte decrements. commit writes synchronously before returning.
	 */
	public static void setSave(String str, byte value)
	{
		int oldNum = MainActivity.sp.getInt(str, 0);
		SharedPreferences.Editor editor = MainActivity.sp.edit();
		editor.putInt(str, oldNum+value);
		editor.commit();
	}
	
	public static void setSave(String str, boolean value)
	{
		SharedPreferences.Editor editor = MainActivity.sp.edit();
		editor.putBoolean(str, value);
		editor.commit();
	}
	
	public static void setSave(String str, int value)
	{
		SharedPreferences.Editor editor = MainActivity.sp.edit();
		editor.putInt(str, value);
		editor.commit();
	}
	
	
	/**
	   * 保存二维数组到SharedPreferences
	   * 不管是几维数组最后都是通过一维数组形式存
	   * 取得时候通过 行列信息和计数信息就能将二维数组重新读取
	   */
		
		public static void saveMapArray(byte[][] newArray){
			
			
			// Flattens in row-major order without row lengths, so getMapArray must rebuild the
			// shape from arraylength. A 3,4,5,4,3 map becomes one 17-element JSON array.
			JSONArray jsonArray = new JSONArray();
			for(byte i=0; i<newArray.length; i++){
			    for(byte j=0; j<newArray[i].length; j++){
			    	 jsonArray.put(newArray[i][j]);
			    } 
			}
			
			SharedPreferences.Editor editor = MainActivity.sp.edit();
			editor.putString(PLAY_ARRMAPINFO, jsonArray.toString());
			editor.commit();
			
		}
		/**
		   * 取得二维数组
		   * 每行长度由arraylength决定
		   */
		
		public static byte[][] getMapArray(byte length)
		{
			// length must be at most arraylength.length (5), or this throws outside the try. The
			// rows hold 3+4+5+4+3 = 17 cells.
			byte[][] enableArray = new byte[length][];
			byte i,j;
			//初始化零时二维数组
			for(i=0; i<length; i++){
				
				enableArray[i] = new byte[arraylength[i]];
				
				for( j=0; j<enableArray[i].length; j++){
					enableArray[i][j] = 0;
				}
			}          
			      
			// With the "[]" default or a stored array that is too short, getInt throws at the
			// first missing index. Cells filled before that keep their values, and the rest stay
			// 0.
			try
			{	
				//该JSONArray 存储着二维数组的数据
	            JSONArray jsonArray = new JSONArray(MainActivity.sp.getString(PLAY_ARRMAPINFO, "[]")); 
	            byte SaveCount = 0;
	            
	            for(i=0; i<length; i++){
					for(j=0; j<arraylength[i]; j++){
						enableArray[i][j] = (byte)jsonArray.getInt(SaveCount);
						System.out.println("" + enableArray[i][j] + "resArray[i][j] " + i +"====i///" + j + "====j");
						SaveCount++;
					} 
				}          
			
			}
		
			catch(Exception e)
			{
				 e.printStackTrace();
			}
			
			return enableArray;
		}
		
		/**
		 * 存储最后通关时间
		 * @param enableArray
		 */
		public static void saveLastDate(int[] enableArray)
		{		
			JSONArray jsonArray = new JSONArray();
			for(byte i=0; i<enableArray.length; i++){
			  
			    	 jsonArray.put(enableArray[i]);
			    }
			
			
			SharedPreferences.Editor editor = MainActivity.sp.edit();
			editor.putString(LAST_DATE, jsonArray.toString());
			editor.commit();
		
			
		}
		/**
		 * 取出最后通关时间
		 * @param lengthTemp
		 */
		public static int[] getLastDate(byte lengthTemp)
		{
			int[] enableArray = new int[lengthTemp];
			
			for(byte i=0; i<lengthTemp; i++){
				 enableArray[i] = 0;
		    }          
			
			// Same fallback as getMapArray: lengthTemp 3 with a stored [5,7] returns {5,7,0}, and
			// with nothing stored it returns all zeros.
			try
			{
		          JSONArray jsonArray = new JSONArray(MainActivity.sp.getString(LAST_DATE, "[]")); 
		          for(byte i=0; i<lengthTemp; i++){
		        	    enableArray[i] = jsonArray.getInt(i);
		        	    System.out.println(""+enableArray[i]+"resArray[i] " + i+"====i///");
				  } 
		          
			}
			catch(Exception e)
			{
				 e.printStackTrace();
			}
			
			return enableArray;
		}
	   
	/**
	 *读取
	 * @param str
	 * @return
	 */
	public static int readSave(String str)
	{
		return MainActivity.sp.getInt(str, 0);
	}
	/**
	 * 清空数据
	 */
	public static void clearSave()
	{
		// Removes every key in this preferences file, including the map and last-date arrays.
		SharedPreferences.Editor editor = MainActivity.sp.edit();
		editor.clear();
		editor.commit();
	}
		
	private static MediaPlayer mediaPlayer;
	private static void initMediaPlayer(int temp)
	{
		mediaPlayer = MediaPlayer.create(MainActivity.activity, temp);
	}
	/***********************************************************************
	 * 函数名：    	  mediaPlayerClose
	 * 功能描述：      关闭mediaplayer        
	 ***********************************************************************/
	public static void mediaPlayerClose()
	{
		if(mediaPlayer != null)
		{
			 mediaPlayer.stop(); 											// 停止音乐
			 mediaPlayer.release();  										// 销毁
			 mediaPlayer = null;
		}
	}
	/**
	 * A resource id of 0 means no music. Otherwise the previous player is stopped and released
	 * before the new one is created, so at most one track plays. enablecount chooses looping, and
	 * temp is the volume for both channels.
	 */
	public static void mediaPlayerPlay(int mSounds, boolean enablecount, float temp)
	{
		if(mSounds != 0)
		{
			mediaPlayerClose();
			initMediaPlayer(mSounds);
			mediaPlayer.setLooping(enablecount);
			mediaPlayer.setVolume(temp, temp);
			mediaPlayer.start();
		}
	}
	
	
	private static SoundPool soundPool;
	public static int[] soundPoolID = new int[20];
	public static void initSoundPool(int[] temp)
	{
		if(temp != null)
		{
			// The stream limit equals the clip count, and soundPoolID[i] holds the ID for temp[i].
			// SoundPool.load is asynchronous, so a sound played right after this may not be ready
			// yet.
			soundPool = new SoundPool(temp.length, AudioManager.STREAM_MUSIC, 0);
			soundPoolID = new int[temp.length];
			for(byte i=0; i<temp.length; i++)
			{
				soundPoolID[i] = soundPool.load(MainActivity.activity, temp[i], 1);
			}
		}
	}
	/***********************************************************************
	 * 函数名：    	  soundPoolClose
	 * 功能描述：      关闭soundPool        
	 ***********************************************************************/
	public static void soundPoolClose()
	{
		if(soundPool != null)
		{
			soundPool.release();  											// 销毁
			soundPool = null;
		}
	}
	public static void soundPoolStop(int soundID){
		if(soundPool != null)
		{
			soundPool.stop(soundID); 										// 停止音乐
		}
	}
	public static void soundPoolPlay(int mSounds, int enablecount, float temp)
	{
		// Effects play only while MainActivity.isMediaPlayer is set. enablecount is passed as the
		// loop count (0 plays once, -1 loops forever) and temp as the playback rate.
		if(soundPool != null && MainActivity.isMediaPlayer)
		{
			soundPool.play(mSounds, 2, 1, 0, enablecount, temp);  			//play the ringtone
		}
	}
	
	
	/**
	 * 最小值到最大值
	 * @param minValue					随机数开始
	 * @param maxValue					随机数结束
	 * @return 							随机数
	 */
	public static int random(int minValue, int maxValue)
	{
		// Result lies in [minValue, maxValue), so random(1, 4) gives 1, 2 or 3.
		return (int)(Math.random()*(maxValue - minValue)+minValue);
	}
	//　随机数，最多尝试4次取得与Index不同的值
	public static byte random(int minValue, int maxValue, byte Index){
		// Draws until the value differs from Index, at most 4 draws; if all four equal Index,
		// Index comes back unchanged. The cast truncates, so random(0, 3, (byte)1) normally yields
		// 0 or 2.
		byte countTemp =0;
		byte tempA = Index;
		while (countTemp<4) {
			if (Index == tempA) {
				Index = (byte) (Math.random()*(maxValue - minValue)+minValue);
				if (Index!=tempA) break;
			}
			countTemp++;
		}
		return Index;	
	}
	
	/**
	 * 概率
	 * @param value  几率
	 */
	public static boolean random(int value)
	{
		// Percent chance: random(30) is true about 30% of the time, 0 is never true, and 100 or
		// more is always true.
		return Math.random()*100 < value;
	}
	
	/**
	 * Shuffles in place, going through a boxed list because Collections.shuffle works only on
	 * lists.
	 */
	public static void shuffle(int[] nums) {
	        ArrayList<Integer> list = new ArrayList<Integer>();
	        for (int i = 0; i < nums.length; i++) {
	            list.add(nums[i]);
	        } // for循环结束
	        Collections.shuffle(list);
	        for (int i = 0; i < nums.length; i++) {
	            nums[i] = list.get(i);
	        }
	 }
	
	/**
	 * 获取从按下点到抬起点的向量角度
	 * @param vector_UpX
	 * @param vector_DownX
	 * @param vector_UpY
	 * @param vector_DownY
	 * @return
	 */
	public static double getAngle(float vector_UpX, float vector_DownX, float vector_UpY, float vector_DownY)
	{   
		
		// Returns 0 when either axis moved less than 7 px, so near-horizontal and near-vertical
		// swipes both give 0, the same as an exact rightward angle.
		if((vector_UpX - vector_DownX)>-7 && (vector_UpX - vector_DownX)<7
			|| (vector_UpY - vector_DownY)>-7 && (vector_UpY - vector_DownY)<7)
		{
			return 0.0; 
		}
		//向量 分解
		float AX = vector_UpX - vector_DownX;				
		float AY = vector_UpY - vector_DownY;
		
		// atan2 converted to degrees in (-180, 180]. Screen y grows downward, so 20 right and 20
		// down gives 45, and 20 right and 20 up gives -45.
		double angle = Math.atan2(AY, AX);
		
		return angle*180/Math.PI;
	}
	/**
	 *字符串输出。
	 *所有字串^符号表示换行。
	 * @param x 					字体起点X坐标
	 * @param y 					字体起点Y坐标
	 * @param w 					显示区域宽度
	 * @param h 					显示区域高度
	 * @param str 					要输出的字符串
	 * @param canvas 				画布
	 * @param paint 				画笔
	 * @param oneRepeat 			 是否强制滚动显示
	 * @return 						达到高度为真，否则继续显示字符
	 */
	
	private static short strY                   = 0;
	/**
	 * strY and strTemp are shared by the scrolling and typing drawStr overloads. A new string is
	 * detected only by a change of its first character, so a different string with the same first
	 * character keeps the old progress.
	 */
	private static String strTemp               = "";   //保存的是第一个字符
	
	public static boolean drawStr(int x, int y, int w, int h, String str, Canvas canvas, Paint paint, boolean oneRepeat)
	{
		canvas.save();
		canvas.clipRect(x, y, x+w+1, y+h+1);																// 裁剪绘制区域
		
		char[] c    = str.toCharArray();
	    short fontW       = (short)paint.getTextSize();
	    short fontH       = (short)(fontW+2);
	    short numW        =(short) (w / fontW);
	    short numH        =(short) (h / fontH);
	    short rowNumW     = 0;   //列     
	    short rowNumH     = 0;   //行
	    // tempH is 0 when scrolling isn't forced and the text fits (length/numW <= numH);
	    // otherwise it is h, shifting the text one box height down so it scrolls in from below.
	    // Example: text size 20, w 100, h 88 gives fontW 20, fontH 22, numW 5 and numH 4; a
	    // 30-character string has 30/5 = 6 > 4, so tempH = 88.
	    short tempH =(short) (!oneRepeat && str.length()/numW <= numH ? 0 : h);
	    
	    if(!strTemp.equals(str.substring(0, 1)))
		{
		    strTemp = str.substring(0, 1);
		    strY = (short)(oneRepeat?0:tempH);
	     }
	    
	    short temp =0;
	    // temp counts characters in the current row. '^' starts a new row and resets it; otherwise
	    // a row breaks after numW characters.
	    for(short i=0; i<str.length(); i++, temp++)
		{
			if(c[i] == '^')
			{
				rowNumH++; rowNumW = 0; 
				temp =0;
				continue;
			}
			//换行.......................................
			if(temp%numW==0 && temp>0){   //每行满numW个字符换行
				rowNumH ++; rowNumW = 0;
			}
			
			String tempStr    = String.valueOf(c[i]);
			// The baseline is y - fontH + strY + row*fontH + tempH, clipped to the box. strY drops
			// by 2 on each scrolling call, so the text rises 2 px per frame.
			canvas.drawText(tempStr, x+fontW*(rowNumW++), y-fontH+strY+(rowNumH)*fontH+(tempH), paint);
		 }
		canvas.restore();												 									
		
		// Scrolls only when forced or when the rows exceed numH. Once strY reaches -(rows*fontH +
		// fontH + tempH), strY is reset so the next call starts over, and true is returned for
		// that pass.
		if(oneRepeat || rowNumH>numH)
		{
			if(strY<=-(rowNumH*fontH+fontH+(tempH)))
			{
				strY =(short) (!oneRepeat?tempH:0);
				return true;
			}
			strY-=2;
		}
		return false;
	}
	
	
	/**
	 * Keeps no state and draws without clipping. Both '^' and '/' break lines, each glyph cell is
	 * a square of the text size, and the first baseline sits at y.
	 */
	public static void drawStr(int x, int y, int w, String str, Canvas canvas, Paint paint)
	{
		char[] c    	= str.toCharArray();
        short fontH = (short)paint.getTextSize();
        short fontW = fontH;
        short numW =(short) (w/fontW);

        short rowNumW = 0;
        short rowNumH = 0;
        
        short temp =0;  // 换行就重新计算。
        for(short i=0; i<str.length(); i++, temp++)
        {
		   if(c[i] == '^'||c[i] == '/'){rowNumH++; rowNumW = 0; temp=0;continue;}
		   if(temp%numW==0 && temp>0){   //每行满numW个字符换行
			  rowNumH ++; rowNumW = 0; 
		   }
		   
		   String tempStr    = String.valueOf(c[i]);
		   canvas.drawText(tempStr, x+fontW*(rowNumW++), y+fontH*(rowNumH), paint);

        }
    }
	private static byte count                   = 0;
	private static int lengthStrpaint           = 0;
	/**
	 * Reveals one more character every repeat calls, using the shared count that cycles 0..101; a
	 * repeat of 0 is treated as 1. isbreake shows the whole string at once. Returns true once
	 * every character is shown; for example, with repeat 3 the length grows on calls where count
	 * is 0, 3, 6 and so on.
	 */
	public static boolean drawStr(int x, int y, int w, String str,  Canvas canvas, Paint paint, byte repeat, boolean isbreake)
	{
		
	    if(!strTemp.equals(str.substring(0, 1)))
		{
			lengthStrpaint = 0;
		    strTemp = str.substring(0, 1);
		}
	
		// Only the first lengthStrpaint characters are drawn. Wrapping counts columns in rowNumW,
		// which '^' or '/' also reset.
		String paintStr = str.substring(0, Math.min(lengthStrpaint, str.length()));
		
		char[] c       	= paintStr.toCharArray();
        short fontH = (short)(paint.getTextSize()+2);
        short fontW  = (short)paint.getTextSize();
        short numW =(short) (w/fontW);

        short rowNumW = 0;
        short rowNumH = 0;
       
        for(short i=0; i<paintStr.length(); i++)
        {
		 if(c[i] == '^'||c[i] == '/'){
			 rowNumH++; rowNumW = 0; continue;
		 }else{
			    //换行.......................................
			    if(rowNumW%numW==0 && rowNumW>0){   //每行满numW个字符换行
				   rowNumH ++; rowNumW = 0; 
			    }
			   String tempStr = String.valueOf(c[i]);
			   canvas.drawText(tempStr, x+fontW*(rowNumW++), y+fontH*(rowNumH), paint);
		 }
        }
        
        repeat = repeat==0? 1:repeat;
        if(count%repeat==0){
        	lengthStrpaint  = Math.min(++lengthStrpaint, str.length());
        }
        if(isbreake){
        	lengthStrpaint = str.length();
        }

		count = (byte)(count > 100?0:(count+1));
        return lengthStrpaint == str.length();
    }
	
	
	
	
	/**
	 * Reads from the assets folder by path and returns null when the asset can't be opened,
	 * logging under an empty tag.
	 */
	public static Bitmap initBitmap(String fileName) {
		Bitmap img = null;
		try {
			InputStream is = MainActivity.activity.getAssets().open(fileName);
			img = BitmapFactory.decodeStream(is);
			is.close();

		} catch (IOException e) {
			Log.e("", "找不到"+fileName);
			e.printStackTrace();
		}
		return img;
	}
	
	
	  public static Bitmap readBitMap(Context context, int resId){
	      BitmapFactory.Options opt = new BitmapFactory.Options();
	      // RGB_565 keeps no alpha and uses two bytes per pixel.
	      opt.inPreferredConfig = Bitmap.Config.RGB_565; 
	      opt.inPurgeable = true;
	      opt.inInputShareable = true;
	      //获取图片资源     
	      InputStream is = context.getResources().openRawResource(resId);
	      Bitmap img = BitmapFactory.decodeStream(is, null, opt);
	      try {
	    	  is.close();
	      } catch (IOException e) {
	    	  e.printStackTrace();
	      }
	      return img;
	  }
	  
	  public static void drawNum(Canvas canvas, float x, float y, String strNum, Bitmap img, int imgW, int imgH)
	  {
		  
		  // img is a horizontal strip of glyphs, each imgW wide, with digit d at offset d*imgW.
		  // Each slot is clipped and the strip is shifted so glyph d lands in slot i. For "42" at
		  // x 100 with imgW 10: left is 90, and for '4' the strip is drawn at 90 + (0-4)*10 = 50,
		  // putting glyph 4 at 90. A non-digit character throws NumberFormatException.
		  float left = x-((strNum.length()*imgW)>>1);
		  for(byte i=0; i<strNum.length(); i++)
		  {
			  int numTemp = Integer.parseInt(String.valueOf(strNum.charAt(i)));
			  canvas.save();
			  canvas.clipRect( left+imgW*i, y, left+imgW*i+imgW, y+imgH);
			  canvas.drawBitmap(img, left+(i-numTemp)*imgW, y, null);
			  canvas.restore();
		  }
	  }
	  
	  public static void drawNum(Canvas canvas, float x, float y, String strNum1, String strNum2, Bitmap img, int imgW, int imgH)
	  {
		   
		  // Draws the glyph at index 10, the cell after 9, centered on x as a separator. strNum1
		  // then ends at the separator's left edge and strNum2 starts at its right edge. Example:
		  // imgW 10, x 100, a two-digit strNum1: left is 95, and strNum1 is centered at 85,
		  // spanning 75 to 95.
		  float left = x-(imgW>>1);
		  
		  canvas.save();
		  canvas.clipRect(left, y, left+imgW, y+imgH);
		  canvas.drawBitmap(img, left-(imgW*10), y, null);
		  canvas.restore();

		  
		  drawNum(canvas, left-((strNum1.length()*imgW)>>1), y, strNum1, img, imgW, imgH);
		  drawNum(canvas, left+(((strNum2.length()+2)*imgW)>>1), y, strNum2, img, imgW, imgH);
		  
	  }
	  
	  public static void drawNum(Bitmap bmp, String num, int x, int y,Canvas canvas){
		  // The digit width is a tenth of the bitmap width, so the strip holds exactly the glyphs
		  // 0 to 9. Digits are left-aligned at x, not centered.
		  int tempW = bmp.getWidth()/10;
		  int tempH = bmp.getHeight();
			  
			  for(byte i=0;i<num.length();i++){
				  int tempX = x+i*tempW;
				  int value = Integer.parseInt(""+num.charAt(i));
				  
				  canvas.save();
				  canvas.clipRect(tempX, y, tempX+tempW, y+tempH);
				  canvas.drawBitmap(bmp, tempX-value*tempW, y, null);
				  canvas.restore();
				  
			  }
	  }
	  
	  
	  public static void clipSector(Canvas canvas, int x, int y, int radius, float fromDegree, float toDegree)
	  {
		  
		  Path tempPath = new Path();
		  // addArc's third argument is a sweep, so toDegree is the arc's extent measured from
		  // fromDegree, not an end angle. The line to the center closes the wedge. clipPath
		  // intersects the current clip, so only the caller's save and restore undo it.
		  tempPath.addArc(new RectF(x-radius, y-radius, x+radius, y+radius), fromDegree, toDegree);
		  
		  tempPath.lineTo(x, y);
		  canvas.clipPath(tempPath);
	  }
	 /**
	  * 裁掉图片四周的透明区域
	  * @param img
	  * @return
	  */
	 public static Bitmap imgCut(Bitmap img) {
		 int imgW = img.getWidth();
		 int imgH = img.getHeight();

		int[] tempArray = new int[imgW * imgH];
		int smallnumX = imgW;
		int smallnumY = imgH;
		int maxnumX = 0;
		int maxnumY = 0;
		int length;
		img.getPixels(tempArray, 0, imgW, 0, 0, imgW, imgH);

		for (int i = 0; i < imgH; i++) {
			for (int j = 0; j < imgW; j++)

			{
				length = j + (i * imgW);
				// Any nonzero pixel counts, including one with zero alpha but nonzero color bits.
				// If every pixel is 0, the width becomes 1 - imgW, which is 0 or less, and
				// createBitmap rejects it with IllegalArgumentException.
				if (tempArray[length] != 0) {
					smallnumX = Math.min(smallnumX, j);
					smallnumY = Math.min(smallnumY, i);

					maxnumX = Math.max(maxnumX, j);
					maxnumY = Math.max(maxnumY, i);
				}
			}
		}

		return Bitmap.createBitmap(img, smallnumX, smallnumY, maxnumX
				- smallnumX + 1, maxnumY - smallnumY + 1);

	}
	 
	 public static void imgRelativeOrigin( Bitmap img, short[] coordinates){
		    int imgW = img.getWidth();
		    int imgH = img.getHeight();
		    
		    int []tempArray = new int[imgW*imgH];
		   
		    int itmp = 0;
		    img.getPixels( tempArray, 0, imgW, 0, 0, imgW, imgH);
		      
		    for(short i=0;i<imgH;i++){
		      for(short j=0;j<imgW;j++) {
		         itmp = j + (i * imgW);
		         // The mask makes the comparison unsigned, so pixels whose alpha sets the sign bit
		         // compare as large. The first match in the row-major scan is written as x, y.
		         // With no match, coordinates is left untouched and a message is printed.
		         if((tempArray[itmp] & 0xFFFFFFFFL) > 570425344) {
		        	    coordinates[0] =(short)(itmp % imgW);
		        	    coordinates[1] =(short)(itmp / imgW);
			          return;                                          // 找到首个符合条件的像素即返回
		         }
		      }
		    }
		    
		    System.out.println("参数图片为"+imgW+"*"+imgH+"透明图");
		  }
	  
	private static int alpha              = 0;
	private static boolean isChangeState  = false;
	private static byte alphaType         = 0;
	
	public static void setChangeState(){
		// Restarts the fade-in phase but leaves alpha where it is.
		alphaType     = 0;
		isChangeState = true;
	}
	
	public static void drawBlack(Canvas canvas) {
		if (isChangeState) {

			switch (alphaType) {
			case 0:
				// Trace: alpha goes 40, 80, ..., 240, then 280 clamps to 255 and fading out
				// begins. It then goes 215, ..., 15, and -25 clamps to 0, which ends the
				// transition: seven calls each way.
				alpha += 40;
				if (alpha > 0xff) {
					alpha = 0xff;
					alphaType = 1;

				}
				break;
			case 1:
				alpha -= 40;
				if (alpha < 0x00) {
					alpha         = 0x00;
					alphaType     = 0;
					isChangeState = false;
				}
				break;
			}
			// Shifting alpha into the top byte with zero RGB gives black at that opacity over the
			// whole frame.
			canvas.drawColor(alpha << 24);
		}

	}

	public static boolean isChangeState(){
		// True only while alpha is 255, which lasts from the call that finishes the fade-in until
		// the next drawBlack call.
		return  isChangeState && alpha == 0xff;
	}
	
	
	/*********************************************
	* 数组按90度的倍数旋转
	* 传入的是数组、数组的旋转度数
	 *********************************************/
	public static byte[][] ArrayRotation(byte[][] array, int degree){
		// 90 gives 1 step, 270 gives 3, 450 gives 1, and negative degrees give 0 or less, meaning
		// no rotation. Each step mirrors on the anti-diagonal and then flips the rows, turning a
		// square array 90 degrees clockwise in place.
		int countRotation = degree/90%4;
		while(countRotation>0)
		{
			array = Mirroring_TB(Mirroring_TR_BL(array));	
			countRotation--;
		}
		return array;
	}

	

	/*********************************************
	* 数组上下颠倒   Mirroring_TB
	* 数组左右颠倒   Mirroring_LR
	* 对角线镜像   Mirroring_TL_BR
	* 数组反对角线镜像   Mirroring_TR_BL
	* 颠倒
	 *********************************************/
	public static byte[][] Mirroring_TB(byte [][]array){
		
		 // Swaps row i with row n-1-i in place, using the first row's length for every row. For an
		 // odd row count, the middle row stays put.
		 int length_0 = array.length ;             	
		 int length_1 = array[0].length;          	

		 for(byte i=0;i<length_0/2;i++)
		 {
		 	for(byte j=0;j<length_1;j++)
		 	{
		 		byte temp = array[i][j];
		 		array[i][j] = array[length_0-1-i][j];
		 		array[length_0-1-i][j] = temp;
		 	}
		 }
		return array;
	}
	
	/*
	* 交换数值
	 */
	public static byte[][] Mirroring_LR(byte [][]array){
		// Swaps column j with column n-1-j in each row, using the first row's length.
		int length_0 = array.length ;             	
		int length_1 = array[0].length;
		for(byte i=0;i<length_0;i++)
		{	
		     for(byte j=0;j<length_1/2;j++)
		     {
		    	 byte temp = array[i][j];
		          array[i][j] = array[i][length_1-1-j];
		          array[i][length_1-1-j] = temp;
		     }    
		}
		return array;
		
	}
	/*
	* 交换数值
	 */
	public static byte[][] Mirroring_TL_BR(byte [][]array){
		int length_0 = array.length ;             	
		int length_1 = array[0].length;
		
		// Non-square input only prints a message; the swaps still run. Starting j at i swaps each
		// (i,j) and (j,i) pair once, and each diagonal cell swaps with itself.
		if(length_0 != length_1)
		{
			System.out.println("array非对称数组，无法对角线镜像");
		}
		for(byte i=0;i<length_0;i++)
		{	
		     for(byte j=i;j<length_1;j++)
		     {
		    	 byte temp = array[i][j];
		          array[i][j] = array[j][i];
		          array[j][i] = temp;
		     }    
		}
		return array;
		
	}
	/*
	* 反对角线镜像
	 */
	public static byte[][] Mirroring_TR_BL(byte [][]array)
	{
		int length_0 = array.length ;             	
		int length_1 = array[0].length;
		
		if(length_0 != length_1)
		{
			System.out.println("array非对称数组，无法对角线镜像");
		}
		// Swaps (i,j) with (n-1-j, n-1-i) for j < n-i, so each pair on one side of the
		// anti-diagonal is swapped once. In a 3x3 array, (0,0) swaps with (2,2) and (0,1) with
		// (1,2).
		for(byte i=0;i<length_0;i++)
		{	
		     for(byte j=0;j<length_1-i;j++)
		     {
		    	 byte temp = array[i][j];
		          array[i][j] = array[length_1-1-j][length_0-1-i];
		          array[length_1-1-j][length_0-1-i] = temp;
		     }    
		}
		return array;
	}
	
	/**
	 * Prints one line per row, with values in braces separated by commas.
	 */
	public static void PrintArray(byte[][] array)
	{
		for(byte i=0; i<array.length; i++)
		{
			String str = "{";
			for(byte j=0; j<array[i].length; j++)
			{
				str += array[i][j] + ", ";
			}
			str += "},\n"; 
			System.out.println(str);
		}
	}
	

}
