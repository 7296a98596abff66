/*
 * Gives a drawable for a resource, scaling a held bitmap to the screen density when one is
 * present.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * 密度に応じて拡大縮小するドローアブル
 *
 */
final class DensityDrawable
{
    // 親オブジェクト
    final SecretLaunchActivity activity;
    
    // ＩＤ
    int resId;
    
    // キーＩＤ
    int keyId;
    
    // ビットマップ
    private BitmapDrawable bitmap;
    
    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     * @param aKeyId キーＩＤ
     * @param aId リソースＩＤ
     */
    public DensityDrawable
    (
        SecretLaunchActivity aParent,
        int aKeyId,
        int aId
    )
    {
        activity = aParent;
        keyId = aKeyId;
        resId = aId;
    }
    
    /**
     * スケールされたドローアブルを返す
     * @param context Context
     * @return スケールされたドローアブル
     */
    public final Drawable getScaledDrawable
    (
        Context context
    )
    {
        Drawable drawable = null;
        
        Resources resources = context.getResources();
        
        // With no bitmap held, the drawable for resId is loaded from the resources unscaled.
        if ( bitmap != null )
        {
            // 画像サイズを画面密度に応じて拡大する
            DisplayMetrics dm = resources.getDisplayMetrics();
            int density = dm.densityDpi;
            // The target density is the screen density squared over DENSITY_HIGH (240); for a 320
            // dpi screen, 320 × 320 / 240 = 426 after integer division.
            int targetDensity =
                ( dm.densityDpi * density )/ DisplayMetrics.DENSITY_HIGH; 
            bitmap.setTargetDensity( targetDensity );
            drawable = bitmap;
        } else
        {
            drawable = resources.getDrawable( resId );
        }
        
        return drawable;
    }
    
}
