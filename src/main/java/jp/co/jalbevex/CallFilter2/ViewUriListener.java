/*
 * Opens the stored URI with ACTION_VIEW when a dialog button is pressed, whichever button it is.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * リンク先を開くボタン押下のためのリスナ
 *
 */
final class ViewUriListener implements DialogInterface.OnClickListener
{
    // 親オブジェクト
    final SecretActivity activity;
    
    // URI
    private final Uri uri;
    
    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     * @param aUri 開くURI
     */
    ViewUriListener
    (
        SecretActivity aParent,
        Uri aUri
    )
    {
        activity = aParent;
        uri = aUri;
    }

    /**
     * ボタンが押された時
     */
    public final void onClick
    (
        DialogInterface dialog,
        int which
    )
    {
        // インテントを作成する
        Intent intent = new Intent
        (
            Intent.ACTION_VIEW,
            uri
        );
        
        // インテントを実行する
        activity.startActivity( intent );
    }
}
