package jp.gartazo.suiroplugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Locale;

public class SuiroPlugin {

	Context context = null;

	volatile String	advertisingIdInfo = "";			// IDFAです
	volatile String	limitAdTrackingEnabled = "";	// [true:広告IDの利用が制限されている, false:広告IDの利用が制限されていない]

	volatile boolean awakeFinish = false;
	Thread awakeThread = null;	// the latest Awake's lookup, guarded by this

	// プラグイン初期化、広告IDを別スレッドで取得します
	synchronized void Awake( Context _context )
    {
		// Reset so that a repeated Awake reads as unfinished until its own lookup ends.
		awakeFinish = false;
	   context = _context;

	    // getAdvertisingIdInfo must not run on the main thread. Callers poll isAwakeFinish before
	    // reading getIDFA or getLimitTrackingStatus.
	    Thread adIdThread = new Thread(new Runnable() {
		    @Override
		    public void run() {
		        try {
		            AdvertisingIdClient.Info adInfo = null;
		            // The listed exceptions only print, and the fields keep their earlier values
		            // ("" on the first run). Any other exception reaches the outer catch, which
		            // empties both fields. The latest Awake sets awakeFinish either way.
		            try {
		                adInfo = AdvertisingIdClient.getAdvertisingIdInfo( context );
		                advertisingIdInfo = adInfo.getId();
		                // Holds "true" or "false" as text. "" means the lookup did not succeed.
		                limitAdTrackingEnabled = String.valueOf(adInfo.isLimitAdTrackingEnabled());
		            } catch (IllegalStateException e) {
		                e.printStackTrace();
		            } catch (GooglePlayServicesRepairableException e) {
		                // GooglePlay 対応できてない端末だとここに来ます
		                e.printStackTrace();
		            } catch (IOException e) {
		                e.printStackTrace();
		            } catch (GooglePlayServicesNotAvailableException e) {
		                e.printStackTrace();
		            }
		        } catch( Exception e ){

		            // 取得に失敗したら空にしておきます
		            advertisingIdInfo = "";
		            limitAdTrackingEnabled = "";
		        }

		        // 反映されました
		        synchronized( SuiroPlugin.this ){ if( awakeThread == Thread.currentThread() ) awakeFinish = true; }
		    }
		});
		awakeThread = adIdThread;
		adIdThread.start();
	}

	// 反映された！
	boolean isAwakeFinish(){
		return awakeFinish;
	}

	// id！
	String getIDFA(){
		return advertisingIdInfo;
	}

	// 広告IDの利用制限状態
	String getLimitTrackingStatus(){
		return limitAdTrackingEnabled;
	}

	// [android] 端末のモデル名
	String getDeviceName(){
		return Build.MODEL;
	}

	// [android] OSのバージョン
	String getOSVersion(){
		return Build.VERSION.RELEASE;
	}

	// アプリのバージョン名
	String getAppVersion(){

		String r = null;

		// Before Awake there is no context, so the version is "".
		if( context == null ){

			r = "";
			return r;
		}

        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
        	// 自分のパッケージ情報を取得します
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);

            // ここに答えがあります
            r = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            r = "";
        }

        return r;
	}

	// [android] 言語コード
	String getLanguage(){

        return Locale.getDefault().getLanguage();
	}

	// [android] 国コード
	String getCountry(){
        return Locale.getDefault().getCountry();
	}

	// [android] キャリアの代わりに端末のブランド名を返します
	String getCarrier(){
        // This is the device brand, not a carrier name. No telephony lookup is made.
        return Build.BRAND;
	}

	// [android] OS名
	String getOSName(){
		// Always the lowercase constant, on every device.
		return "android";
	}
}
