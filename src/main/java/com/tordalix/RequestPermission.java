/*
 * Checks one Android runtime permission for Unity code and reports the result to the Unity object
 * GameSystem through its CallbackPermit method. If the permission is already held, OK is sent at
 * once. Otherwise the system dialog opens with request code 0, and the answer comes back later
 * through the activity's permission-result callback.
 */
package com.tordalix;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

/**
 * アンドロイドのパーミッション系を画面内で処理するためのクラス
 */

public class RequestPermission {

	/**
	 * 権限リクエストを出し画面基底に結果が戻ってくるのでユニティにゲームシステムに言う
	 */
	static public void requestPermission( String permissionStr ){

		if(!hasPermission( permissionStr )){
			UnityPlayer.currentActivity.requestPermissions(
					new String[]{ permissionStr }
					, 0 );
		}

		// 対象の権限取得済みです [OK]
		else{

			UnityPlayer.UnitySendMessage(
					"GameSystem"
					, "CallbackPermit"
					, "OK" );
		}
	}

    /**
     * 対象のパーミッションに実行権限があるかどうかを確認する
     */
    static public boolean hasPermission( String permissionStr ){

		// Starts true, so below API 23 every permission counts as granted.
		boolean r = true;

        // 必要な権限リクエストの処理があるのは Marshmallow(API:23) 以降になります
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Context context = UnityPlayer.currentActivity.getApplicationContext();

            int permissionCheck = context.checkCallingOrSelfPermission(permissionStr);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                r = false;
            }
        }

        return r;
    }


};
