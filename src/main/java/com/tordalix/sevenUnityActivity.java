/*
 * Receives the result of the permission dialog opened with request code 0 and forwards OK or NG to
 * GameSystem's CallbackPermit, the same target used when a permission is already held.
 */
package com.tordalix;

import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class sevenUnityActivity extends UnityPlayerActivity {

    /**
     * リクエストパーミッションリザルト
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults ) {

        // ※今回はリクエスト一つしか無いので requestCodeのレンジはどうでもいいです
        switch(requestCode){
            case 0:
                // リザルト結果コードは一応保険に入れる
                String r_code = "NG";
                // Only the first result is checked. An empty result array, as when the request is
                // interrupted, stays NG.
                if( grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED ){

                    r_code = "OK";
                }

                // ユニティにリザルトコード伝えておきましょう
                UnityPlayer.UnitySendMessage(
                        "GameSystem"
                        , "CallbackPermit"
                        , r_code );
                break;
        }
    }


}
