/*
 * Starts SDK purchases and the exit prompt through GameInterface; purchase results return to one
 * shared callback, which toasts the outcome and, on success, grants the item chosen by the billing
 * index's third character.
 */
package com.example.need;

import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.example.ChouMaJiHua.MainActivity;
import com.example.Play.Play_Map;
import com.example.Start.View_Start;

//移动计费支付点
public class X_Pay {
	//计费回调
	static GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			String result = "";
			//计费点编号的第三位决定购买的道具
			byte tempIndex = (byte)(billingIndex.charAt(2) - '0');
			// Only code 1 is success and 2 failure; every other code is shown as cancelled.
			switch (resultCode) {
			case 1:
				result = "购买道具：[" + billingIndex + "] 成功！";
				switch (tempIndex) {
				case 1:
					View_Start.start_MapSmallWindow.hasBuyProp();
					break;
				case 2:
				case 3:
				case 4:
					Play_Map.window.opening.hasBuyHighScoreCPlay();
					break;
				case 5:
					Play_Map.window.roulette.hasBuyRoulette();
					break;
				case 6:
					Play_Map.window.wprop.hasBuyProp();
					break;
				case 7:
					Play_Map.window.coinDelete.hasBuyCoinDelete();
					break;
				}
				break;
			case 2:
				result = "购买道具：[" + billingIndex + "] 失败！";
				break;
			default:
				result = "购买道具：[" + billingIndex + "] 取消！";
				 break;
			}
			Toast.makeText(MainActivity.activity, result, Toast.LENGTH_SHORT).show();
		}
	};
	
	//退出回调
	static GameInterface.GameExitCallback exitCallback = new GameInterface.GameExitCallback() {
		@Override
		public void onConfirmExit() {
			MainActivity.activity.finish();
			// Runs after finish() so the whole process ends, not just the activity.
			System.exit(0);
		}

		@Override
		public void onCancelExit() {
			
		}
	};
	
	//发动计费
	public static void setPay(String billingIndex) {
		GameInterface.doBilling(MainActivity.activity, true, true, billingIndex, null, payCallback);
	}
	
	//退出游戏
	public static void setExit() {
		GameInterface.exit(MainActivity.activity, exitCallback);
	}
}
