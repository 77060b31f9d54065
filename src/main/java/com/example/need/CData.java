/*
 * Holds fixed game constants: map state codes, the score sequence doubling from 2 to 2048, and a
 * table of prop hit effects as number pairs.
 */
package com.example.need;

//数据类，用于存放静态数据（禁止改动）
public class CData {

    //地图状态
    public final static byte STATE_PAUSE = 2; 				
    public final static byte STATE_PROP = 6; 				
    public final static byte STATE_ROULETTE = 4;	
    
    //分数进度表（从2开始，至2048结束）
   	public static short[] ScoreFigure = new short[]{	
   	    2, 4, 8, 16, 32, 64, 128 , 256, 512, 1024, 2048
   	};	
   	
   	
   	// 道具撞击效果
   	public final static byte[][] effect = {
   		{5 , 1},
   		{6 , 1},
   		{5, 1},
   		{9, 1},
   	};

}
