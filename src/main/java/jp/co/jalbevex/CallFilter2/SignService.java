/*
 * Sticky background service that draws a small colored square over the screen as an indicator
 * while the secret-call feature is active. Each start re-checks the disable flag and the purchase
 * or trial state, and stops the service when either rules it out. Otherwise it adds, or updates, a
 * single overlay window whose size, position and color come from Settings. Rotation removes the
 * window and schedules a rebuild two seconds later through the handler; onDestroy cancels any
 * pending rebuild and removes the window.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

public class SignService extends Service {
    static final String TAG = SignService.class.getSimpleName();
	
	private TextView overlayView = null;
	private WindowManager.LayoutParams layoutParams;
    /**
     * Created in the constructor on the constructing thread's looper; it carries the delayed
     * rebuild posted after rotation.
     */
    private Handler handler;

    public SignService(){
        handler = new Handler();
    }
	
	@Override
	public void onStart(Intent intent, int startId) {
		// The older onStart callback and onStartCommand both re-evaluate the overlay.
		refreshOverlay();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		refreshOverlay();
	    // START_STICKY asks the system to recreate the service after it is killed, which runs
	    // refreshOverlay again.
	    return START_STICKY;
	}

	private void refreshOverlay(){
		//無効フラグが有効ならサービスを終了させる。
		if(Settings.isDisableSecretCall(getApplicationContext())){
			stopSelf();
		}
		else if(!SecretCallTrial.isPurchased(getApplicationContext()) && !SecretCallTrial.isInTrialPeriod(getApplicationContext())){
			//未購入かつトライアル期間外
			stopSelf();
		}
		else{
			showOverlay();
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// A rebuild still pending from a rotation must not add a window after the service is gone.
		handler.removeCallbacksAndMessages(null);
		WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
		if(overlayView != null){
			// layoutParams is dropped together with the view, so the next showOverlay builds fresh
			// parameters.
			wm.removeView(overlayView);
			overlayView = null;
			layoutParams = null;
		}
		super.onDestroy();
	}

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
    	//画面回転時はUIを削除する。
    	if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			//回転が完了するまで待つため2秒後にUIを作り直す
			//削除時の例外は無視する。
    		if(overlayView != null){
    			try{
    				WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
					wm.removeView(overlayView);
    			} 
    			catch(Exception ig){    				
    			}
				overlayView = null;
				layoutParams = null;
    		}
			// Each rotation posts another runnable; earlier ones are not cancelled here, only in
			// onDestroy.
			handler.postDelayed(new SignServiceRunnable(this), 2000);
    	}
        super.onConfigurationChanged(newConfig);
    }
	
	/**
	 * 表示／非表示
	 */
	final synchronized void showOverlay(){
		// synchronized on the service, so two calls cannot interleave their add or update of
		// overlayView.
		if(Settings.isIndicatorEnabled(getApplicationContext())){
			WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
			layoutParams = new WindowManager.LayoutParams();
			// NOT_FOCUSABLE and NOT_TOUCHABLE keep the overlay from taking focus or touches.
			layoutParams.flags = WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES | WindowManager.LayoutParams.FLAG_SCALED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			// These flags are distinct single bits, so adding them gives the same value as OR-ing
			// them.
			layoutParams.flags |= (WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH+WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS+WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN+WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE+WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			// TYPE_SYSTEM_OVERLAY draws above other apps and needs the system alert window
			// permission.
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
			layoutParams.format = PixelFormat.RGB_565;
			layoutParams.token=null;
	
			layoutParams.x = 0;
			layoutParams.y = 0;
			// The size is used as both width and height in pixels, so the default 5 gives a 5x5
			// square.
			final int indicatorSize = Settings.getIndicatorSize(getApplicationContext());
			//位置の設定
			if("topleft".equals(Settings.getIndicatorPosition(getApplicationContext()))){
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			}
			else if("topright".equals(Settings.getIndicatorPosition(getApplicationContext()))){
				layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
			}
			else if("bottomleft".equals(Settings.getIndicatorPosition(getApplicationContext()))){
				layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
			}
			else { //それ以外は右下
				layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			}
			layoutParams.height = indicatorSize;
			layoutParams.width = indicatorSize;
	
			final int color;
			//シークレットコール拒否中は色を変える
			if(Settings.isBlocking(getApplicationContext())){
				color = Settings.getIndicatorColor2(getApplicationContext());
			}
			else{
				color = Settings.getIndicatorColor(getApplicationContext());
			}
			
			int transparent = Settings.getIndicatorTransparency(getApplicationContext());
			//透明度
			layoutParams.alpha = ((float)transparent)/100.0f;
	
			//Viewの背景色でインジゲータを表示する。
			try{
				// The first call adds the view; later calls only recolor and relayout it, so
				// repeated starts never add a second window. The view is kept only once it is added.
				if(overlayView == null){
					TextView view = new TextView(getApplicationContext());
					view.setBackgroundColor(color);
					wm.addView(view, layoutParams);
					overlayView = view;
				}
				else{
					overlayView.setBackgroundColor(color);
					wm.updateViewLayout(overlayView, layoutParams);
				}
			}
			catch(Exception e){
				//例外は無視する。
			}
		}
		else{
			//インジゲータ無効で表示中ならサービスを終了させる。
			if(overlayView != null){
				stopSelf();
			}
		}
	}
	
}
