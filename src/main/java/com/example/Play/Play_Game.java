/*
 * Runs the board of a hexagon-shaped merge game on an Android canvas: a 3-4-5-4-3 grid of byte
 * cells (arrayMapInfo), each holding a figure value, -1 for empty or -2 for the centre cell (2,2).
 * A move enters through setMovePos, which slides cells, merges equal neighbours, slides again and
 * then works out each cell's goal position and speed. logic then steps the static STATE_COIN
 * machine once per frame: it animates through updatePos, spawns two figures, tests for a full
 * board and rebuilds the Play_Figure list. Undo snapshots, prop actions and score bookkeeping
 * share the same board arrays and the statics of Play_Map and Play_Window.
 */
package com.example.Play;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.example.ChouMaJiHua.MainActivity;
import com.example.need.CData;
import com.example.need.CTools;

import java.util.ArrayList;

public class Play_Game {

	/**
	 * Per-cell work arrays shaped like the board; tempCurrentPos and tempGoalPos record the moves
	 * made by merging and by the second slide after it, and speed holds the per-frame step that
	 * setFinalGoalPosAndSpeed derives.
	 */
	private PointF[][] speed, tempCurrentPos, tempGoalPos;

	/**
	 * Per-cell start and goal screen positions of the current move; a goal of (0,0) marks a cell
	 * with nothing to animate.
	 */
	public  PointF[][] currentPos, goalPos;// moveCoin
	
	/**
	 * Two (row, column, value) records of the figures spawned after the last move, filled with -1
	 * before each spawn; updateFigureIns flags the figures at these cells as new.
	 */
	private  byte[][] addIndex={{0,0,0},{0,0,0}};

	/**
	 * Board state, indexed [row][column]: 0..10 select a figure bitmap, -1 is empty and -2 is the
	 * centre cell, which every slide and merge skips.
	 */
	public byte[][] arrayMapInfo;// mapFigureInfo
	
	/**
	 * Top-left screen position of each cell's background, fixed once by setArrayMapPos.
	 */
	private PointF[][] arrayMapPos ;// mapPos

	/**
	 * Row lengths used to size the position arrays; they must match arrayMapInfoLength so both
	 * grids share indices.
	 */
	private final byte[] BGlength = { 3, 4, 5, 4, 3 };
	
	/**
	 * combineCount counts merges in one move; needMoveCount counts cells with a goal and is what
	 * updatePos compares arrivals against; lastSelectCoinIndex remembers the figure picked by prop
	 * 2.
	 */
	private byte combineCount, needMoveCount=0,lastSelectCoinIndex;
	
	/**
	 * Incremented on each spawn, so its parity alternates the value of the first spawned figure.
	 */
	private byte setMoveAddCoinCount=0;// setMoveAddCoin random

	private Bitmap[] figureBitmap;// coinImg

	private Bitmap[] figureBitmapBack;// coinBack

	public ArrayList<Play_Figure> arrayIns_Playfigure;

	/**
	 * Undo stack of board snapshots; setArrayMapInfo pushes and pops it, and goBack needs more
	 * than one entry.
	 */
	private ArrayList<byte[][]> arrayListMapInfoLast;

	/**
	 * Phases of one move: CoinMove animates, CoinMoveEnd spawns and checks, CoinAdd lasts a single
	 * frame, CoinPause waits for input.
	 */
	public static final byte State_CoinMove= 1,State_CoinMoveEnd= 2,State_CoinAdd= 3,State_CoinPause= 4;

	/**
	 * Static, so it is shared by every instance and read directly by other classes.
	 */
	public static byte STATE_COIN = 0;

	private final byte FIGURESPACE_W = 15;

	public Bitmap[] arrayImg_Score;

	private final byte FIGURESPACE_H = 2;

	public PointF StartPos;

	private int figureRegionW, figureRegionH;

	/**
	 * Set once the board has first become full while no prop was selected; after that a full board
	 * only ends play when no merge is left.
	 */
	public boolean firstFilled;
	
	private final byte[] arrayMapInfoLength = { 3, 4, 5, 4, 3 };

	public byte clickCount = 0;
	
	/**
	 * isAdd is true only inside setCombine, where it stops setAction from snapshotting or
	 * resetting needMoveCount and makes setGoalPos chain merge targets.
	 */
	private boolean firstExceedScore, isAdd = false;

	private int bestScore, currentScore, addScore, lastScore;

	/**
	 * Working copy of the last board snapshot; setCurrentScoreAndMapInfo pushes this same array
	 * object as the bottom entry of the undo stack.
	 */
	private byte[][] arrayMapInfoLast;// play_figure backUp
	
	public boolean playEffect=false;

	public Play_Effect play_effect;

	/**
	 * Direction of the last move (0..5), which updatePos uses to tell when a cell has reached its
	 * goal; -1 until the first move.
	 */
	private  byte directionIndex=-1;
	
	public Play_Game() {
		// init leaves every cell at the Java default 0; restart must run to lay out the real
		// board.
		init();
	}

	/**
	 * Order sets the layering: cell backgrounds, then figures, then scores, then effects on top.
	 */
	public void paint(Canvas canvas) {
		draw_MapBack(canvas);// backImg

		draw_arrayMapInfo(canvas);// updateImg

		draw_scoreText(canvas);// moveScore

		draw_effects(canvas);
	}

	/**
	 * One frame of the move state machine; input calls setMovePos to enter CoinMove, and after
	 * CoinMoveEnd and one CoinAdd frame the machine idles in CoinPause.
	 */
	public void logic(){
		switch(Play_Game.STATE_COIN){
			case State_CoinAdd:
				Play_Game.STATE_COIN=State_CoinPause;
			break;
			case State_CoinMove:
				updatePos();
			break;
			case State_CoinMoveEnd:
				// The spawn must come before the full-board check so the new figures count, and
				// resetCoin rebuilds the figures from the updated board.
				setMoveAddTwoCoin(directionIndex);
				checkIsGameOver();
				resetCoin();
				STATE_COIN=State_CoinAdd;
			break;
		}
		
	}
	
	// ---------------------draw--------------------
	// Score
	private void draw_scoreBack(Canvas canvas) {
		// Draws two score panels at x 126 and 300, each with its caption image centred
		// horizontally under the panel.
		canvas.drawBitmap(arrayImg_Score[3], 126, 20, null);
		canvas.drawBitmap(arrayImg_Score[4], 126 + arrayImg_Score[3].getWidth()
				/ 2 - arrayImg_Score[4].getWidth() / 2, 85, null);
		canvas.drawBitmap(arrayImg_Score[3], 300, 20, null);
		canvas.drawBitmap(arrayImg_Score[5], 300 + arrayImg_Score[3].getWidth()
				/ 2 - arrayImg_Score[5].getWidth() / 2, 85, null);
	}

	private void draw_scoreText(Canvas canvas) {
		draw_scoreBack(canvas);// Scoreback

		// The number shifts 10 px left for each digit after the first, e.g. "1234" starts at 190 -
		// 3*10 = 160.
		String tempCurrent = "" + currentScore;
		byte tempwC = (byte) tempCurrent.length();

		// On the frame the score changes it is drawn at y 27 instead of 45, giving a one-frame
		// jump; lastScore then catches up.
		if (lastScore != currentScore) {
			CTools.drawNum(arrayImg_Score[0], tempCurrent,
					190 - (tempwC - 1) * 10,
					27, canvas);// central
			lastScore = currentScore;
		} else {
			CTools.drawNum(arrayImg_Score[0], tempCurrent,
					190 - (tempwC - 1) * 10,
					45, canvas);
		}

		// Best score follows the current score live once it is exceeded.
		if (isOverLastScore())
			bestScore = currentScore;

		String tempBest = "" + bestScore;
		byte tempwB = (byte) tempBest.length();
		CTools.drawNum(arrayImg_Score[1], tempBest,
				370 - (tempwB - 1) * 10, 45,
				canvas);

	}

	// BestScore--currentScore
	private boolean isOverLastScore() {
		// True while currentScore is above bestScore; the sound plays only the first time per run,
		// and never when no best score was stored, because firstExceedScore starts as bestScore ==
		// 0.
		boolean result=true;
		if (currentScore > bestScore) {
			if (!firstExceedScore) {
				firstExceedScore = !firstExceedScore;
				CTools.soundPoolPlay(CTools.soundPoolID[10], 0, 1.5f);
			}
		} else
			result=false;
		return result;
	}
	
	private void draw_MapBack(Canvas canvas) {
		for (byte i = 0; i < arrayMapInfo.length; i++) {
			for (byte j = 0; j < arrayMapInfo[i].length; j++) {
				// The centre cell (2,2) gets the second background image.
				canvas.drawBitmap(i==2&&j==2 ? figureBitmapBack[1] : figureBitmapBack[0],
						arrayMapPos[i][j].x, arrayMapPos[i][j].y, null);
			}
		}
	}

	/**
	 * The four listed cases cover every state the machine uses, so figures are drawn in each of
	 * them.
	 */
	public void draw_arrayMapInfo(Canvas canvas) {
		switch (Play_Game.STATE_COIN) {
		 case State_CoinMove:
		 case State_CoinMoveEnd:
		 case State_CoinAdd:
		 case State_CoinPause:
			if (arrayIns_Playfigure != null) {
				for (Play_Figure tempA : arrayIns_Playfigure) {
					tempA.paint(canvas);
				}
			}
		}

		// Restores the canvas and reapplies the screen ratio scale before the scores and effects
		// are drawn.
		canvas.restore();
		canvas.scale(MainActivity.screenW_ratio, MainActivity.screenH_ratio);
	}

	private void draw_effects(Canvas canvas) {
		if (playEffect) {// GetGoalEffect
			play_effect.paint(canvas);
		}
	}

	/**
	 * Consumes one unit of the selected prop: lowers its count, stores -1 through CTools.setSave
	 * under that prop's key, clears the selection and click count, then rebuilds the figures.
	 */
	public void usedPropReset() {
		if (Play_Map.selectProp != 0) {
			Play_Map.propCount[Play_Map.selectProp - 1]--;
			CTools.setSave(Play_Map.setPropCountSave(Play_Map.selectProp),
					(byte) -1);// SaveUsed
			Play_Map.selectProp = 0;// MapProp
			clickCount = 0;// CoinCount

			resetCoin();// reset
		}
	}

	/**
	 * Places up to two figures after a move, each in a different random row: the first goes in the
	 * leftmost empty cell of its row, the second in the rightmost empty cell down to column 1. If
	 * a row has no empty cell, the first empty cell in row-major order is used instead. Each
	 * placement is written to arrayMapInfo and recorded in addIndex.
	 */
	private void setMoveAddTwoCoin(byte index) {
		for(byte i=0;i<addIndex.length;i++){
			for(byte j=0;j<addIndex[i].length;j++){
				addIndex[i][j]=-1;
			}
		}
		byte count=0;
		byte[] tempArrayIndex=new byte[2];
		// Value 1 on even counts and 0 on odd ones; tempArrayIndex[1] is never assigned, so the
		// second figure always has value 0.
		tempArrayIndex[0]=setMoveAddCoinCount++%2==0?(byte)1:(byte)0;// RandomCoin
		byte[] indexX = new byte[2];// mapX
		indexX[0] = (byte) CTools.random(0, arrayMapInfo.length);
		// The three-argument CTools.random is given the first row index as its extra argument.
		indexX[1] = CTools.random(0, arrayMapInfo.length, indexX[0]);// firstNot
		for (byte a = 0; a < 2; a++) {
			if (a == 0) {
				for (byte y = 0; y < arrayMapInfo[indexX[a]].length; y++) {// mapY
					if (arrayMapInfo[indexX[a]][y] == -1) {// tempIndex==-1
						addIndex[count][0]=indexX[a];
						addIndex[count][1]=y;
						addIndex[count][2]=count==0?tempArrayIndex[0]:tempArrayIndex[1];
						arrayMapInfo[addIndex[count][0]][addIndex[count][1]] = addIndex[count][2];
						count++;
						break;
					}
				}
			}else{
				// The loop stops at column 1, so column 0 is never chosen by this scan.
				for (byte y = (byte) (arrayMapInfo[indexX[a]].length - 1); y > 0; y--) {// mapY
					if (arrayMapInfo[indexX[a]][y] == -1) {// tempIndex==-1
						addIndex[count][0]=indexX[a];
						addIndex[count][1]=y;
						addIndex[count][2]=count==0?tempArrayIndex[0]:tempArrayIndex[1];
						arrayMapInfo[addIndex[count][0]][addIndex[count][1]] = addIndex[count][2];
						count++;
						break;
					}
				}
			}
			
			// Reached when this step placed nothing (count did not become a + 1), e.g. a = 0 with
			// count still 0.
			if(a!=count-1){
				byte countlast=count;
				for (byte i = 0; i < arrayMapInfo.length; i++) {
					for (byte j = 0; j < arrayMapInfo[i].length; j++) {
						if (arrayMapInfo[i][j] == -1) {
							addIndex[count][0]=i;
							addIndex[count][1]=j;
							addIndex[count][2]=count==0?tempArrayIndex[0]:tempArrayIndex[1];
							arrayMapInfo[addIndex[count][0]][addIndex[count][1]] = addIndex[count][2];
							count++;
							break;
						}
					}
					if(count!=countlast)
						break;
				}
			}
		}
	}

	/**
	 * Discards the current Play_Figure objects and creates one per cell holding a value, with its
	 * bitmap chosen by the cell value and its current and goal PointF taken from the same-index
	 * position arrays.
	 */
	public void updateFigureIns() {
		freeFigure();
		boolean tempB=false;
			for (byte i = 0; i < arrayMapInfo.length; i++) {
				for (byte j = 0; j < arrayMapInfo[i].length; j++) {
					// Both -1 and -2 are skipped, so only values 0..10 get figures.
					if (arrayMapInfo[i][j] != -2 && arrayMapInfo[i][j] != -1) {
						tempB=false;
						for(byte a=0;a<addIndex.length;a++){
							if(i==addIndex[a][0]&&j==addIndex[a][1]){
								tempB=true;
								break;
							}
						}
						Play_Figure tempA = new Play_Figure(figureBitmap[arrayMapInfo[i][j]],tempB);
						tempA.setCurrentPos(currentPos[i][j]);
						tempA.setGoalPos(goalPos[i][j]);
						tempA.setMapIndex(new PointF(i,j));
						arrayIns_Playfigure.add(tempA);
					}
				}
			}
	}
	
	// --------------------MovePos---------------------

	private void updatePos() {
		// Advances every cell with a goal by one speed step and finishes the move once
		// needMoveCount cells are found at their goals in the same frame.
		byte getGoalCount=0;
		for (byte x = 0; x < goalPos.length; x++) {
			for (byte y = 0; y < goalPos[x].length; y++) {
				// A zero goal means the cell takes no part in this move.
				if(goalPos[x][y].x!=0&&goalPos[x][y].y!=0){
					boolean tempIsTarget=false;
					// Arrival is a one-sided test per direction, e.g. direction 0 counts x at or
					// past the goal; 1 and 2 share the y test, and so do 4 and 5.
					switch(directionIndex){
					case 0:
						if(currentPos[x][y].x>=goalPos[x][y].x) tempIsTarget=true;
						else tempIsTarget=false;
						break;
					case 1:
					case 2:
						if(currentPos[x][y].y<=goalPos[x][y].y) tempIsTarget=true;
						else tempIsTarget=false;
						break;
					case 3:
						if(currentPos[x][y].x<=goalPos[x][y].x) tempIsTarget=true;
						else tempIsTarget=false;
						break;
					case 4:
					case 5:
						if(currentPos[x][y].y>=goalPos[x][y].y) tempIsTarget=true;
						else tempIsTarget=false;
						break;
					}
					if(tempIsTarget){
						getGoalCount++;
						// Returns at once, so cells later in the scan are not stepped on this
						// frame.
						if(getGoalCount==needMoveCount){
							STATE_COIN=State_CoinMoveEnd;
							return;
						}
							
					}else{
						currentPos[x][y].x+=speed[x][y].x;
						currentPos[x][y].y+=speed[x][y].y;
						// Snaps to the goal once closer than one step on either axis, so the next
						// frame's test counts the cell as arrived.
						if(Math.abs(currentPos[x][y].x-goalPos[x][y].x)<Math.abs(speed[x][y].x)
								||Math.abs(currentPos[x][y].y-goalPos[x][y].y)<Math.abs(speed[x][y].y)){
							currentPos[x][y].x=goalPos[x][y].x;
							currentPos[x][y].y=goalPos[x][y].y;
						}
					}
				}
			}
		}
	}

	/**
	 * The three steps must run in this order: the first slide writes currentPos and goalPos,
	 * setCombine merges and records the chained moves in the temp arrays, and the final step folds
	 * those into goalPos and sets speeds.
	 */
	public void setMovePos(byte State_DIR,PointF[][] currentFPos,PointF[][] goalFPos) {// ---------------Act----------------
		setAction(State_DIR,currentFPos,goalFPos);
		setCombine(State_DIR);
		setFinalGoalPosAndSpeed();
	}

	/**
	 * For each cell with a goal, if that goal equals a position the merge pass moved from (a
	 * tempCurrentPos), the goal becomes that move's end, so a figure that slid and then merged
	 * animates straight to its final cell. The speed is one third of the distance, e.g. a 300 px
	 * gap moves 100 px per frame and arrives in three frames.
	 */
	private void setFinalGoalPosAndSpeed() {
		for(byte i=0;i<goalPos.length;i++){
			for(byte j=0;j<goalPos[i].length;j++){
				if(goalPos[i][j].x!=0){
					boolean IsEqual=false;
					for(byte a=0;a<tempCurrentPos.length;a++){
						for(byte b=0;b<tempCurrentPos[a].length;b++){
							// Only the first match is used; both loops break on it.
							if(goalPos[i][j].x==tempCurrentPos[a][b].x
									&&goalPos[i][j].y==tempCurrentPos[a][b].y){
								goalPos[i][j].x=tempGoalPos[a][b].x;
								goalPos[i][j].y=tempGoalPos[a][b].y;
								IsEqual=true;
								break;
							}
						}
						if(IsEqual)
							break;
					}
					needMoveCount++;
					// Every cell with a goal adds to needMoveCount, including cells whose goal
					// equals their own position.
					speed[i][j].set((goalPos[i][j].x-currentPos[i][j].x)/3.0f,
							(goalPos[i][j].y-currentPos[i][j].y)/3.0f);
				}
			}
		}
	}

	/**
	 * Slides every figure as far as it can toward State_DIR, swapping cell values and writing
	 * start and goal positions into the given arrays.
	 */
	private void setAction(byte State_DIR,PointF[][] currentFPos,PointF[][] goalFPos) {
		// Only a new move from the idle state resets the counter and takes an undo snapshot; the
		// second slide inside setCombine keeps both.
		if(STATE_COIN==State_CoinPause&&!isAdd)
			needMoveCount=0;
		setArrayMapInfo();
		switch (State_DIR) {
		case 0:
			setMoveRightArray(currentFPos,goalFPos);
			break;
		case 1:
			setMoveRightTopArray(currentFPos,goalFPos);
			break;
		case 2:
			setMoveLeftTopArray(currentFPos,goalFPos);
			break;
		case 3:
			setMoveLeftArray(currentFPos,goalFPos);
			break;
		case 4:
			setMoveLeftDownArray(currentFPos,goalFPos);
			break;
		case 5:
			setMoveRightDownArray(currentFPos,goalFPos);
			break;
		}
		
		directionIndex=State_DIR;
	}

	// gameOver
	private void checkIsGameOver() {
		// Play continues while any cell is empty.
		for (byte i = 0; i < arrayMapInfo.length; i++) {
			for (byte j = 0; j < arrayMapInfo[i].length; j++) {
				if (arrayMapInfo[i][j] == -1)// still an empty cell
					return;
			} 
		}

		// The first time the board fills with no prop active, the window switches to
		// State_CoinDelete; later, that happens only when no direction has an equal neighbour pair
		// left.
		if (!firstFilled) {
			if (Play_Window.State == 0 && Play_Map.selectProp == 0) {
				Play_Window.State = Play_Window.State_CoinDelete;
				firstFilled = true;
			}
		} else {
			// Each setXxxAdd(true) only tests for a mergeable pair and changes nothing.
			if (setRightAdd(true) || setRightTopAdd(true)
					|| setRightDownAdd(true) || setLeftAdd(true)
					|| setLeftTopAdd(true) || setLeftDownAdd(true)) {
			}
			else
				Play_Window.State = Play_Window.State_CoinDelete;
		}
	}

	/**
	 * Keeps the undo stack; it acts only from the idle state outside a merge. With prop 1 selected
	 * it pops the newest snapshot back into arrayMapInfo; otherwise it pushes a fresh copy of the
	 * board.
	 */
	public void setArrayMapInfo() { 
		if(STATE_COIN==State_CoinPause&&!isAdd){
			// The copy is written cell by cell into arrayMapInfoLast and into a new array, so the
			// stack entry does not share storage with the board.
			if (Play_Map.selectProp != 1 ) { 
				byte[][] tempArrayLast = new byte[arrayMapInfo.length][];
				byte x;
				for (x = 0; x < arrayMapInfo.length; x++) {
					tempArrayLast[x] = new byte[arrayMapInfo[x].length];
				}
				for (x = 0; x < arrayMapInfo.length; x++) {// X
					for (byte y = 0; y < arrayMapInfo[x].length; y++) {// Y
						arrayMapInfoLast[x][y] = arrayMapInfo[x][y];
						tempArrayLast[x][y] = arrayMapInfoLast[x][y];
					}
				}
				arrayListMapInfoLast.add(tempArrayLast);
			} else {// Backup
				// An empty stack leaves the board unchanged.
				if (arrayListMapInfoLast.size() > 0) {
					
					byte[][] tempArray = arrayListMapInfoLast.get(arrayListMapInfoLast
							.size() - 1);
					for (byte x = 0; x < tempArray.length; x++) {
						for (byte y = 0; y < tempArray[x].length; y++) {
							arrayMapInfo[x][y] = tempArray[x][y];
						}
					}
					arrayListMapInfoLast
							.remove(arrayListMapInfoLast.size() - 1);
				}
			}
		}
	}

	/**
	 * Slides each row toward its last column; count is the 1-based slot from the right that the
	 * next figure takes.
	 */
	private void setMoveRightArray(PointF[][] currentFPos,PointF[][] goalFPos) {
		byte count;
		for (byte x = 0; x < arrayMapInfo.length; x++) {
			count = 0;
			for (byte y = (byte) (arrayMapInfo[x].length - 1); y >= 0; y--) {
				if (arrayMapInfo[x][y] != -1 && arrayMapInfo[x][y] != -2) {
					count++;
					// In the middle row, figures left of the centre cell are sent to slot 4, i.e.
					// column 5 - 4 = 1: with figures at columns 4 and 0, the first goes to column
					// 4 and the other to column 1, next to the centre cell.
					if (count < 4 && x == 2 && y < 2)
						count = 4;

					byte templasty = (byte) (arrayMapInfo[x].length - count);
					// The position is recorded before the swap, using the figure's pre-move cell.
					setGoalPos(x, y, x, templasty,currentFPos,goalFPos);
					byte tempIndex = arrayMapInfo[x][templasty];
					arrayMapInfo[x][templasty] = arrayMapInfo[x][y];
					arrayMapInfo[x][y] = tempIndex;
				}
			}
		}
	}

	/**
	 * Walks each of the five diagonal lines as the value 1 line of setMove; x is the row index,
	 * and the column index drops by one for each row past the middle row because of how the rows
	 * are indented. count is the next free slot along the line.
	 */
	private void setMoveRightTopArray(PointF[][] currentFPos,PointF[][] goalFPos) {
		// Y,X--CurrentX temp--Y
		byte count, tempx = 0;
		for (byte y = 0; y < arrayMapInfo.length; y++) {
			if (y > 2)
				tempx += 1;
			byte tempy = y;// currentY
			byte temptargety = y;// TargetY
			count = 0;// tx--targetX
			for (byte x = tempx; x < arrayMapInfo[y].length + tempx; x++) {
				if (x > 2)
					tempy--;
				// Reaching row 3 with fewer than three figures placed makes the next target skip
				// past the centre cell.
				if (x == 3 && tempy == 1 && count < 3)
					count = 3;
				byte temptargetx = (byte) (tempx + count);
				if (arrayMapInfo[x][tempy] != -1
						&& arrayMapInfo[x][tempy] != -2) {
					if (temptargetx > 2)
						temptargety -= 1;// --targetY
					else
						temptargety = y;// YNormal
					count = setMove((byte) 1,count, temptargetx, temptargety, x, tempy,currentFPos,goalFPos);
				}
			}
		}
	}

	/**
	 * Same pattern as direction 1, but each line starts at the row index given by tempx (1, 0, 0,
	 * 0, 0) and the column index climbs while the row index is below 2.
	 */
	private void setMoveLeftTopArray(PointF[][] currentFPos,PointF[][] goalFPos) {
		byte count, tempx = 3;
		for (byte y = 0; y < arrayMapInfo.length; y++) {
			if (y < 3)
				tempx--;
			byte tempy;
			if (y == 1)
				tempy = (byte) (y - 2);
			else
				tempy = (byte) (y - 3);
			byte temptargety = tempy;// targetY
			count = tempx;// cx--targetX
			for (byte x = tempx; x < arrayMapInfo[y].length + tempx; x++) {
				if (x < 2)
					tempy++;
				else
					tempy = y;
				// Jumps count to 3 so a figure past the centre cell is not placed on it.
				if (count < 3 && x == 3 && tempy == 2)
					count = 3;
				byte temptargetx = count;
				if (arrayMapInfo[x][tempy] != -1
						&& arrayMapInfo[x][tempy] != -2) {
					if (temptargetx < 2)
						temptargety++;
					else
						temptargety = y;
					count = setMove((byte) 2,count, temptargetx, temptargety, x, tempy,currentFPos,goalFPos);
				}
			}
		}
	}

	/**
	 * Slides each row toward column 0; count is the next free column.
	 */
	private void setMoveLeftArray(PointF[][] currentFPos,PointF[][] goalFPos) {
		byte count, templasty;
		int tempiddX = 0;// diff
		for (byte x = 0; x < arrayMapInfo.length; x++) {// X
			count = 0;
			// The indent value it returns is stored but not read in this method.
			tempiddX = setFirstPos((byte) arrayMapInfo[x].length, tempiddX);
			for (byte y = 0; y < arrayMapInfo[x].length; y++) {// Y
				if (arrayMapInfo[x][y] != -1 && arrayMapInfo[x][y] != -2) {
					// In the middle row, figures right of the centre cell start at column 3.
					if (count < 3 && x == 2 && y > 2)
						count = 3;
					templasty = count;
					setGoalPos(x, y, x, templasty,currentFPos,goalFPos);
					byte tempIndex = arrayMapInfo[x][templasty];
					arrayMapInfo[x][templasty] = arrayMapInfo[x][y];
					arrayMapInfo[x][y] = tempIndex;
					count++;
				}
			}
		}
	}

	/**
	 * Walks each line from a high row index down (tempx goes 2, 3, 4, then stays at 4), and the
	 * lower bound tempxLength rises for the last two lines so every line keeps its length.
	 */
	private void setMoveLeftDownArray(PointF[][] currentFPos,PointF[][] goalFPos) {
		byte count, tempx = 1, tempxLength = 0;
		for (byte y = 0; y < arrayMapInfo.length; y++) {
			if (y < 3)
				tempx++;
			byte tempy;// currentY
			if (y == 1 && y > 0)
				tempy = (byte) (y - 2);
			else
				tempy = (byte) (y - 3);
			byte temptargety = tempy;// targetY
			count = 0;// cx--targetX
			if (y > 2)
				tempxLength++;
			for (byte x = tempx; x >= tempxLength; x--) {
				if (x > 2)
					tempy++;
				else
					tempy = y;
				if (count < 3 && x == 1 && tempy == 2)
					count = 3;
				// Targets are counted back from the line's start row.
				byte temptargetx = (byte) (tempx - count);
				if (arrayMapInfo[x][tempy] != -1
						&& arrayMapInfo[x][tempy] != -2) {
					if (temptargetx > 2)
						temptargety++;
					else
						temptargety = y;
					count = setMove((byte) 4,count, temptargetx, temptargety, x, tempy,currentFPos,goalFPos);
				}
			}
		}
	}

	/**
	 * Walks each line from row 4 down to lower row indices (tempx stays 4, then drops to 3 and 2),
	 * and the column index falls by one for each row below 2.
	 */
	private void setMoveRightDownArray(PointF[][] currentFPos,PointF[][] goalFPos) {
		byte count, tempx = 4;
		for (byte y = 0; y < arrayMapInfo.length; y++) {
			if (y > 2)
				tempx--;
			byte tempy = y;// currentY
			byte temptargety = tempy;// targetY
			count = 0;// cx--targetX
			for (byte x = tempx; x > tempx - arrayMapInfo[y].length; x--) {
				if (x < 2)
					tempy--;
				if (count < 3 && x == 1 && tempy == 1)
					count = 3;
				byte temptargetx = (byte) (tempx - count);
				if (arrayMapInfo[x][tempy] != -1
						&& arrayMapInfo[x][tempy] != -2) {
					if (temptargetx < 2)
						temptargety--;
					else
						temptargety = y;
					count = setMove((byte) 5,count, temptargetx, temptargety, x, tempy,currentFPos,goalFPos);
				}
			}
		}
	}

	/**
	 * Shared move step for the four diagonal directions: records the figure's start and goal,
	 * swaps the two cells and returns count + 1. index is not read here.
	 */
	private byte setMove(byte index,byte count, byte temptargetx,
			byte temptargety, byte tempcurrentx, byte tempcurrenty,PointF[][] currentFPos,PointF[][] goalFPos) {
		setGoalPos(tempcurrentx, tempcurrenty, temptargetx, temptargety,currentFPos,goalFPos);
		byte tempIndex = arrayMapInfo[temptargetx][temptargety];
		arrayMapInfo[temptargetx][temptargety] = arrayMapInfo[tempcurrentx][tempcurrenty];
		arrayMapInfo[tempcurrentx][tempcurrenty] = tempIndex;
		return (byte)(count+1);
	}

	// --------------------Add--Sum-----------------------

	private void setCombine(byte State_DIR) {
		
		// setCombine always starts with isAdd false, so this sets it true for the merge pass and
		// the second setAction that follows it; that second slide fills the gaps the merges left,
		// writing into tempCurrentPos and tempGoalPos.
		isAdd = !isAdd;
		combineCount = 0;
		if (isAdd) {// IsAction
			switch (State_DIR) {
			case 0:
				setRightAdd(false);
			break;
			case 1:
				setRightTopAdd(false);
			break;
			case 2:
				setLeftTopAdd(false);
			break;
			case 3:
				setLeftAdd(false);
			break;
			case 4:
				setLeftDownAdd(false);
			break;
			case 5:
				setRightDownAdd(false);
			break;		
			}

		}	setAction(State_DIR, tempCurrentPos, tempGoalPos);
		// A move with at least one merge shows the effects; a move with none plays a sound
		// instead. Both end with the machine in CoinMove.
		if (combineCount != 0)// soundVoice
			playEffect = true;
		else
			CTools.soundPoolPlay(CTools.soundPoolID[8], 0, 1.5f);
		isAdd = false;
		STATE_COIN = State_CoinMove;
	}

	// right
	private boolean setRightAdd(boolean check) {
		// Scans each row from the right end, comparing each cell with its left neighbour. With
		// check true it returns on the first equal pair; otherwise it merges the pair into the
		// right cell.
		for (byte x = 0; x < arrayMapInfo.length; x++) {// X
			for (byte y = (byte) (arrayMapInfo[x].length - 1); y > 0; y--) {// Y
				byte tempNexty = (byte) (y - 1);
				byte tempLasty = y;
				
				// In the middle row, comparing column 3 jumps straight to columns 1 and 0, so no
				// pair that includes the centre cell is tested.
				if( tempLasty==3&&x == 2 ){
					tempLasty-=2;
					tempNexty-=2;
					y-=2;
				}
 					
				if (arrayMapInfo[x][tempLasty] != -1
						&& arrayMapInfo[x][tempLasty] != -2) {// if have
					if (arrayMapInfo[x][tempLasty] == arrayMapInfo[x][tempNexty]){
						if (check)
							return true;
						else {
							setGoalPos(x, tempNexty, x, tempLasty,tempCurrentPos,tempGoalPos);
							play_effect.setEffect(arrayMapInfo[x][tempLasty],
									arrayMapPos[x][tempLasty],Play_Effect.AddCoin);
							setCurrentScore(arrayMapInfo[x][tempLasty]);// plus
							// The kept cell rises one value and its neighbour empties; e.g. two 4s
							// become one 5, while a pair of 10s clears the cell to -1. The score
							// uses the value from before the rise.
							arrayMapInfo[x][tempLasty] = arrayMapInfo[x][tempLasty] + 1 > 10 ? -1: (byte)(arrayMapInfo[x][tempLasty] + 1);
							arrayMapInfo[x][tempNexty] = -1;// last_Nexty
							// Skips the neighbour just consumed, so three equal figures in a row
							// merge only one pair.
							y--;
							combineCount++;
						}
					}
				}
			}
		}
		return false;
	}

	// rightTop
	private boolean setRightTopAdd(boolean check) {
		// Checks or merges neighbours along each direction 1 line, using the same row and column
		// stepping as setMoveRightTopArray.
		byte tempnexty/* next_Y */, tempx = 0, tempnextx, tempArray[];
		for (byte y = 0; y < arrayMapInfo.length; y++) {
			if (y > 2)
				tempx++;// x+1
			byte templasty/* last_Y */= y;// currentY
			for (byte x = tempx; x < arrayMapInfo[y].length + tempx - 1; x++) {
				// Skips past the centre cell when the walk reaches it.
				if (templasty == 2 && x == 1 )
					x+=2;
				
				byte templastx = x;// currentX
				tempnextx = (byte) (x + 1);// NextX
				if (templastx > 2)
					templasty -= 1;// Y--
				if (tempnextx > 2)
					tempnexty = (byte) (templasty - 1);// --YNext
				else
					tempnexty = templasty;
				// setAdd returns the loop index to continue from (moved on after a merge) and 1
				// when check found a pair.
				tempArray = setAdd((byte) 1,templastx, templasty, tempnextx, tempnexty, check);
				x = tempArray[0];
				if (tempArray[1] > 0 && check)
					return true;
			}
		}
		return false;
	}

	// leftTop
	private boolean setLeftTopAdd(boolean check) {
		// Checks or merges along direction 2 lines, stepping as in setMoveLeftTopArray.
		byte templasty/* last_Y */, tempx = 3, tempnextx, tempnexty/* next_Y */, temptargety, tempArray[];
		for (byte y = 0; y < arrayMapInfo.length; y++) {
			if (y < 3)
				tempx--;
			if (y == 1)
				temptargety = (byte) (y - 2);
			else
				temptargety = (byte) (y - 3);
			templasty = temptargety;
			for (byte x = tempx; x < arrayMapInfo[y].length + tempx - 1; x++) {
				if (templasty == 0 && x == 1)
					x+=2;
				byte templastx = x;
				tempnextx = (byte) (x + 1);
				if (templastx < 2)
					templasty++;
				else
					templasty = y;
				if (tempnextx < 2)
					tempnexty = (byte) (templasty + 1);
				else
					tempnexty = y;
				tempArray = setAdd((byte) 2,templastx, templasty, tempnextx, tempnexty, check);
				x = tempArray[0];
				if (tempArray[1] > 0 && check)
					return true;
			}
		}
		return false;
	}

	// left
	private boolean setLeftAdd(boolean check) {

		// Mirror of setRightAdd: scans each row from column 0, merging into the left cell of each
		// equal pair.
		for (byte x = 0; x < arrayMapInfo.length; x++) {
			for (byte y = 0; y < arrayMapInfo[x].length - 1; y++) {
				byte tempNexty = (byte) (y + 1);
				byte tempLasty = y;

				// In the middle row, comparing column 1 jumps to columns 3 and 4, so no pair that
				// includes the centre cell is tested.
				if( tempLasty==1&&x == 2 ){
					tempNexty+=2;
					tempLasty+=2;
					y+=1;
				}
				
				if (arrayMapInfo[x][tempLasty] != -1
						&& arrayMapInfo[x][tempLasty] != -2) {// have
					
					if (arrayMapInfo[x][tempLasty] == arrayMapInfo[x][tempNexty]) {
						if (check)
							return true;
						else {
							setGoalPos(x, tempNexty, x, tempLasty,tempCurrentPos,tempGoalPos);
							play_effect.setEffect(arrayMapInfo[x][tempLasty],
									arrayMapPos[x][tempLasty],Play_Effect.AddCoin);
							setCurrentScore(arrayMapInfo[x][tempLasty]);
							arrayMapInfo[x][tempLasty] = arrayMapInfo[x][tempLasty] + 1 > 10 ? -1
									: (byte) (arrayMapInfo[x][tempLasty] + 1);// lastPlus
							arrayMapInfo[x][tempNexty] = -1;// Nextempty
							y++;
							combineCount++;
						}

					}
				}
			}
		}
		return false;
	}

	// leftDown
	private boolean setLeftDownAdd(boolean check) {
		// Checks or merges along direction 4 lines, walking from high row indices down as
		// setMoveLeftDownArray does.
		byte templasty/* last_Y */, tempx = 1, tempnextx, tempnexty/* next_Y */, tempxLength = 0, tempy, tempArray[];
		for (byte y = 0; y < arrayMapInfo.length; y++) {
			if (y < 3)
				tempx++;
			if (y > 2)
				tempxLength++;
			if (y == 1 && y > 0)
				tempy = (byte) (y - 2);
			else
				tempy = (byte) (y - 3);
			templasty = tempy;// YBack

			for (byte x = tempx; x >= tempxLength + 1; x--) {
				if (templasty == 0 && x == 3)
					x-=2;
				byte templastx = x;// lastX
				tempnextx = (byte) (x - 1);// Next
				if (templastx > 2)
					templasty++;
				else
					templasty = y;
				if (tempnextx > 2)
					tempnexty = (byte) (templasty + 1);
				else
					tempnexty = y;
				tempArray = setAdd((byte) 4,templastx, templasty, tempnextx, tempnexty, check);
				x = tempArray[0];
				if (tempArray[1] > 0 && check)
					return true;
			}
		}
		return false;
	}

	// rightDown
	private boolean setRightDownAdd(boolean check) {
		// Checks or merges along direction 5 lines, walking as setMoveRightDownArray does.
		byte tempx = 4, tempnextx, tempnexty, templasty, tempy, tempArray[];

		for (byte y = 0; y < arrayMapInfo.length; y++) {
			if (y > 2)
				tempx--;
			tempy = y;
			templasty = tempy;// YBack
			for (byte x = tempx; x > tempx - arrayMapInfo[y].length + 1; x--) {
				if (templasty == 2 && x == 3)
					x-=2;
				byte templastx = x;
				tempnextx = (byte) (x - 1);
				if (templastx < 2)// x<2
					templasty--;
				else
					templasty = y;
				if (tempnextx < 2)
					tempnexty = (byte) (templasty - 1);
				else
					tempnexty = y;
				tempArray = setAdd((byte) 5,templastx, templasty, tempnextx, tempnexty, check);
				x = tempArray[0];
				if (tempArray[1] > 0 && check)
					return true;
			}
		}
		return false;
	}

	/**
	 * Compares one cell with its next neighbour along the line. In check mode it only reports a
	 * match in slot 1; otherwise it merges into the first cell and moves the index past the
	 * consumed neighbour. Slot 0 holds the loop index to resume from.
	 */
	private byte[] setAdd(byte index,byte templastx, byte templasty, byte tempnextx, byte tempnexty,
			boolean check) {
		byte tempCheckCount=0;
		byte[] tempArray=new byte[2];
		if (arrayMapInfo[templastx][templasty] != -1
				&& arrayMapInfo[templastx][templasty] != -2) {// if have
			if (arrayMapInfo[templastx][templasty] == arrayMapInfo[tempnextx][tempnexty]) {
				if (check)
					tempCheckCount = 1;
				else {
					setGoalPos(tempnextx, tempnexty, templastx, templasty,tempCurrentPos,tempGoalPos);// XYTarget
					play_effect.setEffect(arrayMapInfo[templastx][templasty],
							arrayMapPos[templastx][templasty],Play_Effect.AddCoin);
					setCurrentScore(arrayMapInfo[templastx][templasty]);
					arrayMapInfo[templastx][templasty] = arrayMapInfo[templastx][templasty] + 1 > 10 ? -1
							: (byte) (arrayMapInfo[templastx][templasty] + 1);// last_plus
					arrayMapInfo[tempnextx][tempnexty] = -1;// nextNull
					// Directions 4 and 5 walk downward and 1 and 2 walk upward, so the index moves
					// one step further in the walk's own direction.
					if(index>3)
						templastx--;
					else if(index>0&&index<3)
						templastx++;
					
					combineCount++;
				}

			}
		}
		tempArray[0]=templastx;
		tempArray[1]=tempCheckCount;
		return tempArray;
	}

	/**
	 * Order matters: loadImg must run before loadMoveNeedPos, because cell layout needs the figure
	 * bitmap size.
	 */
	private void init() {
		STATE_COIN = State_CoinPause;

		arrayMapInfo = new byte[5][];
		arrayMapInfoLast = new byte[5][];
		for (byte i = 0; i < arrayMapInfo.length; i++) {
			arrayMapInfo[i] = new byte[arrayMapInfoLength[i]];
			arrayMapInfoLast[i] = new byte[arrayMapInfoLength[i]];
		}
		arrayListMapInfoLast = new ArrayList<byte[][]>();// newMapArray
		arrayIns_Playfigure = new ArrayList<Play_Figure>();
		loadImg();
		loadMoveNeedPos();
		play_effect = new Play_Effect();

	}

	/**
	 * Reads the saved score. A zero score starts a fresh board with the opening window; otherwise
	 * the saved map is loaded, the saved scores are set to 0 and the map is copied into
	 * arrayMapInfoLast. Either way arrayMapInfoLast ends up as the bottom undo entry.
	 */
	private void setCurrentScoreAndMapInfo() {
		currentScore = CTools.readSave(CTools.PLAY_SCORE);
		bestScore = CTools.readSave(CTools.PLAY_BESTSCORE);// backdata
		// No stored best score counts as already exceeded, so the record sound stays silent.
		firstExceedScore = bestScore == 0;
		if (currentScore == 0) {
			Play_Window.State = Play_Window.State_Opening;// Play_Instrust
			setRandomArrayMapInfo();
		} else {
			Play_Window.State = 0;// mapretry
			// Replaces the board array object with the loaded one.
			arrayMapInfo = CTools.getMapArray((byte) 5);
			CTools.setSave(CTools.PLAY_SCORE, 0);
			CTools.setSave(CTools.PLAY_BESTSCORE, 0);
			CTools.saveMapArray(arrayMapInfoLast);
			for (byte i = 0; i < arrayMapInfo.length; i++)
				for (byte j = 0; j < arrayMapInfo[i].length; j++)
					arrayMapInfoLast[i][j] = arrayMapInfo[i][j];

		}
		arrayListMapInfoLast.add(arrayMapInfoLast);
	}

	// Random
	private void setRandomArrayMapInfo() {
		byte indexY;
		// Puts a value 0 figure in a random column of rows 0 to 3, four figures in all; row 4
		// starts empty, and the centre column is re-drawn when picked.
		for (byte x = 0; x < arrayMapInfo.length - 1; x++) {
			indexY = (byte) (CTools.random(0, arrayMapInfo[x].length));
			if (x == 2 && indexY == 2)
				indexY = CTools.random(0, arrayMapInfo[x].length, indexY);
			arrayMapInfo[x][indexY] = 0;
			arrayMapInfoLast[x][indexY] = 0;

		}
	}

	/**
	 * Allocates one zeroed PointF per cell in each work array, then computes the layout;
	 * setStartPos must come before setArrayMapPos, which reads StartPos.
	 */
	private void loadMoveNeedPos() {
		currentPos = new PointF[BGlength.length][];
		goalPos = new PointF[BGlength.length][];
		tempCurrentPos = new PointF[BGlength.length][];
		tempGoalPos = new PointF[BGlength.length][];
		speed = new PointF[BGlength.length][];
		for (byte i = 0; i < currentPos.length; i++) {
			currentPos[i] = new PointF[BGlength[i]];
			goalPos[i] = new PointF[BGlength[i]];
			tempCurrentPos[i] = new PointF[BGlength[i]];
			tempGoalPos[i] = new PointF[BGlength[i]];
			speed[i] = new PointF[BGlength[i]];
			for (byte j = 0; j < currentPos[i].length; j++) {
				currentPos[i][j] = new PointF(0,0);
				goalPos[i][j] = new PointF(0,0);
				tempCurrentPos[i][j] = new PointF(0,0);
				tempGoalPos[i][j] = new PointF(0,0);
				speed[i][j] = new PointF(0,0);
			}
		}
		setStartPos();// posX,Y
		setArrayMapPos();// MoveX,Y
		setCurrentPos();
	}
    //coinPosTwoDemension
	private void setArrayMapPos() {
		// Each row is indented by setFirstPos so the 3-, 4- and 5-cell rows line up in a hexagon.
		arrayMapPos = new PointF[BGlength.length][];
		for (byte i = 0; i < arrayMapPos.length; i++) {
			int tempiddX = 0;// diff
			tempiddX = setFirstPos((byte) arrayMapInfo[i].length, tempiddX);// row indent by row length
			arrayMapPos[i] = new PointF[BGlength[i]];
			
			for (byte j = 0; j < arrayMapPos[i].length; j++) {
				// e.g. row 0 (3 cells) column 1 is at StartPos.x + (figure width + 15) + 90 and
				// StartPos.y.
				arrayMapPos[i][j] = new PointF(StartPos.x+ (getFigureW() + FIGURESPACE_W)* j + tempiddX, StartPos.y + (getFigureH() + FIGURESPACE_H) * i);
				
			}
		}
	}

	// coinPosStart
	private void setStartPos() {
		// Width comes from the 5-cell middle row and height from the five rows; e.g. with 80×80
		// figures that is 5*80 + 4*15 = 460 wide, centred and shifted 20 px down.
		figureRegionW = getFigureW() * arrayMapInfo[2].length
				+ (arrayMapInfo[2].length - 1) * FIGURESPACE_W;
		figureRegionH = getFigureH() * arrayMapInfo.length
				+ (arrayMapInfo.length - 1) * FIGURESPACE_H;
		StartPos = new PointF((MainActivity.screenW - figureRegionW) / 2,(MainActivity.screenH - figureRegionH) / 2 + 20);
	}

	/**
	 * Sets the start position only for occupied cells; others keep whatever they held, which after
	 * freeMoveAllPos is (0,0).
	 */
	public void setCurrentPos() {
		
		for(byte i=0;i<arrayMapInfo.length;i++){
			for(byte j=0;j<arrayMapInfo[i].length;j++){
				if(arrayMapInfo[i][j] != -1&& arrayMapInfo[i][j] != -2)
					currentPos[i][j].set(arrayMapPos[i][j].x, arrayMapPos[i][j].y);
			}
		}
		
	}

	// X1,Y1
	private void setGoalPos(byte x, byte y, byte goalx, byte goaly,PointF[][] currentFPos,PointF[][] goalFPos) {
		// Sets the start to the source cell and the goal to the target cell in the given arrays.
		// During the second slide (isAdd), a merge whose end equals this figure's start is
		// redirected to the new target, so the merged figure follows the one it joined.
		PointF tempCurrent=currentFPos[x][y];
		tempCurrent.set(arrayMapPos[x][y].x, arrayMapPos[x][y].y);
		PointF tempGoal=goalFPos[x][y];
		tempGoal.set(arrayMapPos[goalx][goaly].x, arrayMapPos[goalx][goaly].y);
		if(isAdd){
			for(byte i=0;i<tempGoalPos.length;i++){
				for(byte j=0;j<tempGoalPos[i].length;j++){
					if(tempCurrent.x==tempGoalPos[i][j].x&&tempCurrent.y==tempGoalPos[i][j].y){
						tempGoalPos[i][j].x=tempGoal.x;
						tempGoalPos[i][j].y=tempGoal.y;
						return;
					}
				}
			}
		}
	}

	/**
	 * Calls free on every figure before clearing the list.
	 */
	private void freeFigure() {
		if (arrayIns_Playfigure != null) {
			for (Play_Figure tempA : arrayIns_Playfigure) {
				tempA.free();
			}
            arrayIns_Playfigure.clear();
		}
		
	}

	/**
	 * Zeroes every position and speed, which marks every cell as not moving.
	 */
	private void freeMoveAllPos() {
		for (byte x = 0; x < arrayMapInfo.length; x++) {
			for (byte y = 0; y < arrayMapInfo[x].length; y++) {
				goalPos[x][y].set(0,0);
				currentPos[x][y].set(0,0);
				
				tempCurrentPos[x][y].set(0,0);
				tempGoalPos[x][y].set(0,0);
				speed[x][y].set(0,0);
			}
		}
	}

	/**
	 * Only addScore grows here; currentScore changes through setCurScore.
	 */
	private void setAddScore(int add) {
		addScore += add;
	}

	public void setCurScore(int add) {
		currentScore += add;
	}

	public int getCurScore() {
		return currentScore;
	}

	public int getBestScore() {
		return bestScore;
	}

	/**
	 * Resets addScore to 0.
	 */
	public void setAddScore() {
		this.addScore = 0;
	}

	public int getAddScore() {
		return addScore;
	}

	/**
	 * Loads the score fonts and panels, the two cell backgrounds and eleven figure images indexed
	 * by cell value 0..10.
	 */
	private void loadImg() {
		arrayImg_Score = new Bitmap[6];
		arrayImg_Score[0] = CTools.initBitmap("Play/Img_Font/font_1.png");
		arrayImg_Score[1] = CTools.initBitmap("Play/Img_Font/font_2.png");
		arrayImg_Score[2] = CTools.initBitmap("Play/Img_Font/font_3.png");
		arrayImg_Score[3] = CTools.initBitmap("Play/Img_Number/scoreBack.png");
		arrayImg_Score[4] = CTools.initBitmap("Play/Img_Number/curText.png");
		arrayImg_Score[5] = CTools.initBitmap("Play/Img_Number/bestText.png");
		figureBitmapBack = new Bitmap[2];
		figureBitmapBack[0] = CTools.initBitmap("Play/Img_Number/figureBack.png");
		figureBitmapBack[1] = CTools.initBitmap("Play/Img_Number/figureBacklock.png");
		figureBitmap = new Bitmap[11];
		for (byte i = 0; i < figureBitmap.length; i++) {
			figureBitmap[i] = CTools.initBitmap("Play/Img_Number/figure_" + i+ ".png");
		}

	}

	/**
	 * Restart order: zero the motion arrays, reset the board, load the saved or random start
	 * board, then place and rebuild the figures. Prop counts are reloaded from shared preferences.
	 */
	public void restart() {
		STATE_COIN = State_CoinPause;
		// The undo stack is cleared when the figure list exists.
		if (arrayIns_Playfigure != null)
			arrayListMapInfoLast.clear();
		Play_Map.propCount[0] = (byte) MainActivity.sp.getInt(
				CTools.PROP_GOLAST, 0);
		Play_Map.propCount[1] = (byte) MainActivity.sp.getInt(
				CTools.PROP_CHANGE, 0);
		Play_Map.propCount[2] = (byte) MainActivity.sp.getInt(
				CTools.PROP_DELETE, 0);
		Play_Map.propCount[3] = (byte) MainActivity.sp.getInt(
				CTools.PROP_UPDATE, 0);
		freeMoveAllPos();
		resetMapArray();
		setCurrentScoreAndMapInfo();
		setCurrentPos();// Pos
		updateFigureIns();
		isAdd = false;
		playEffect = false; 
		play_effect = new Play_Effect();
		clickCount = 0;
		Play_Map.selectProp = 0;
		firstFilled = false;
		directionIndex=-1;
		Play_Map.window.restart();
	}

	/**
	 * Every cell becomes -1 except the centre, which becomes -2; arrayMapInfoLast gets the same
	 * contents.
	 */
	private void resetMapArray() {
		for (byte i = 0; i < arrayMapInfo.length; i++) {
			for (byte j = 0; j < arrayMapInfo[i].length; j++) {
				arrayMapInfo[i][j] = (byte) (i == 2 && j == 2 ? -2 : -1);
				arrayMapInfoLast[i][j] = arrayMapInfo[i][j];
			}
		}
	}

	/**
	 * Rebuilds the figures from arrayMapInfo after a move, an undo or a prop.
	 */
	public void resetCoin() {
		freeMoveAllPos();
		setCurrentPos();
		updateFigureIns();
	}

	// gameOverCheck
	public boolean isVacant() {
		// True when no direction has an equal neighbour pair.
		if (!setRightAdd(true) && !setRightTopAdd(true)
				&& !setRightDownAdd(true) && !setLeftAdd(true)
				&& !setLeftTopAdd(true) && !setLeftDownAdd(true)) {
			return true;
		} else
			return false;
	}

	// true when exactly one figure is left on the map
	private boolean IsTheLastFigure() {
		// Counts cells holding a value (> -1) and stops once more than one is found.
		byte tempHasFigureCount = 0;
		for (byte a = 0; a < arrayMapInfo.length; a++) {
			for (byte b = 0; b < arrayMapInfo[a].length; b++) {
				if (arrayMapInfo[a][b] > -1)
					tempHasFigureCount++;
				if (tempHasFigureCount > 1)
					break;
			}
			if (tempHasFigureCount > 1)
				break;
		}
		if (tempHasFigureCount == 1)
			return true;
		return false;
	}

	// Props
	public void goBack(byte selectProp) {
		// Needs more than the bottom stack entry; setArrayMapInfo pops the newest snapshot only
		// while prop 1 is the selected prop, then one prop use is stored as consumed.
		if (arrayListMapInfoLast.size() > 1) {
			setArrayMapInfo();
			resetCoin();
			Play_Map.propCount[selectProp - 1]--;
			CTools.setSave(Play_Map.setPropCountSave(selectProp), (byte) -1);
		}
	}

	/**
	 * Removes every figure of value 0 or 1 from both the board and the snapshot, with a delete
	 * effect on each one. The list is walked backward so removing by index does not skip entries,
	 * and every figure is dropped and then rebuilt from the board.
	 */
	public void deleteFiveTen() {
		play_effect.freeEffectCombine();// FreeTips
		byte i;
		for (i = (byte) (arrayIns_Playfigure.size() - 1); i > -1; i--) {
			byte indexX=(byte)arrayIns_Playfigure.get(i).getMapIndex().x;
			byte indexY=(byte)arrayIns_Playfigure.get(i).getMapIndex().y;
			if (arrayMapInfo[indexX][indexY]==0||arrayMapInfo[indexX][indexY]==1){
				play_effect.setEffect(arrayIns_Playfigure.get(i), Play_Effect.DeleteFiveTen);// setLastEffect  
			}
			arrayIns_Playfigure.remove(i);
		} 
		for (i = 0; i < arrayMapInfo.length; i++) {
			for (byte j = 0; j < arrayMapInfo[i].length; j++) {
				if (arrayMapInfo[i][j] == 0 || arrayMapInfo[i][j] == 1) {
					arrayMapInfo[i][j] = -1;
				}
				if (arrayMapInfoLast[i][j] == 0 || arrayMapInfoLast[i][j] == 1) {
					arrayMapInfoLast[i][j] = -1;
				}
			}
		}
		playEffect = true;
		updateFigureIns();
		CTools.soundPoolPlay(CTools.soundPoolID[9], 0, 1.5f);
	}

	/**
	 * Handles a tap while a prop is selected. Prop 2 allows two taps and props 3 and 4 allow one;
	 * past that limit, or when the same figure is tapped again, it returns true. Otherwise the
	 * tapped figure gets that prop's effect and, for 3 and 4, leaves the list.
	 */
	public boolean isWrongFigure() {
		if ((Play_Map.selectProp == 2 && clickCount > 1)
				|| (Play_Map.selectProp > 2 && clickCount > 0)) {
			return true;
		} else {
			for (byte i = 0; i < arrayIns_Playfigure.size(); i++) {
				if (arrayIns_Playfigure.get(i).isTouchDownUpOnce()) {
					CTools.soundPoolPlay(CTools.soundPoolID[0], 0, 1.5f);
					// clickCount >= 1 with the index matching the figure chosen before counts as a
					// repeat tap.
					if (clickCount - 1 >= 0 && i == lastSelectCoinIndex) {
						return true;
					} else if (!IsTheLastFigure()) {
						clickCount++;
						// Other prop values match no case, so the loop goes on to the next figure.
						switch (Play_Map.selectProp) {
						case 2:
							// TipsEffect
							lastSelectCoinIndex = i;// FigureIndex
							play_effect.setEffect(arrayIns_Playfigure.get(i),Play_Effect.ChangeCoin);
							playEffect = true;

							return true;
						case 3:
							play_effect.setEffect(arrayIns_Playfigure.get(i),Play_Effect.DeleteCoin);// play
							arrayIns_Playfigure.remove(i);// Remove

							playEffect = true;
							return true;
						case 4:

							play_effect.setEffect(arrayIns_Playfigure.get(i),Play_Effect.UpdateCoin);// play
							arrayIns_Playfigure.remove(i);// Remove

							playEffect = true;
							return true;

						}
					} else {
						// When only one figure is left the prop is cancelled instead of used.
						Play_Map.selectProp = 0;
						System.out.println("最后一个筹码");
					}
				}

			}
			return false;
		}
	}

	/**
	 * Adds the score for a merged value from CData.ScoreFigure. Merging value 9 with no prop
	 * active sets the success window once, guarded by the success object's state.
	 */
	public void setCurrentScore(byte index) {
		setAddScore(CData.ScoreFigure[index]);// PlusScore
		System.out.println(addScore + "加的分数");
		if (index == 9 && Play_Map.selectProp == 0) {
			if (!Play_Map.window.success.getState()) {
				Play_Map.window.success.setState(true);
				Play_Window.State = Play_Window.State_Success;
				CTools.soundPoolPlay(CTools.soundPoolID[11], 0, 1.5f);
				System.out.println("成功");
			}

		}
	}

	/**
	 * Returns the left indent for a row of the given length: 90 for 3, 45 for 4, 0 for 5, and the
	 * passed value for any other length.
	 */
	private int setFirstPos(byte length, int tempiddX) {

		switch (length) {
		case 3:
			tempiddX = 90;
			break;
		case 4:
			tempiddX = 45;
			break;
		case 5:
			tempiddX = 0;
			break;
		}
		return tempiddX;
	}

	/**
	 * Every figure is sized by the value 0 bitmap; layout assumes all figure images match it.
	 */
	public int getFigureW() {
		return figureBitmap[0].getWidth();
	}

	public int getFigureH() {
		return figureBitmap[0].getHeight();
	}

	public Bitmap getFigureBitmap(byte index) {
		return figureBitmap[index];
	}

}
