package jp.co.jalbevex.CallFilter2;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

/*
 * 連絡先アクセス用の抽象クラス
 */
public abstract class ContactProvider
{	
	/**
	 * このクラスのファクトリーメソッド
	 * @return このクラスのインスタンス
	 */
	public static ContactProvider getInstance()
	{
		// The instance is created lazily and reused for every later call; there is no
		// synchronization, so two threads racing here may each build one.
		if ( instance == null )
		{
			String className = null;
			
			// Android OS のバージョンコードを調べる
			int ver = Integer.parseInt( Build.VERSION.SDK );
			// Build.VERSION.SDK is the API level as a string; levels below 5 load the SDK3
			// implementation and all others load SDK5.
			if ( ver < Build.VERSION_CODES.ECLAIR )
			{
				className = "jp.co.jalbevex.CallFilter2.ContactSDK3";
			} else
			{
				className = "jp.co.jalbevex.CallFilter2.ContactSDK5";
			}
			
			// Loading by name keeps the unused implementation's class from being linked directly
			// on devices that lack its APIs.
			try
			{
				Class<? extends ContactProvider> clazz =
					Class.forName( className ).asSubclass( ContactProvider.class );
				instance = clazz.newInstance();
			} catch ( Exception e )
			{
				// Any failure, such as a missing class or no public no-argument constructor,
				// becomes an unchecked exception, so callers never receive null.
				throw new IllegalStateException( e );
			}
		}
		return instance;
	}
	
	// インスタンス      
	private static ContactProvider instance;
    
    /**
     * 連絡先一覧を取得する
     * @return 連絡先一覧
	 * @param context Context
     */
    public abstract ArrayList getContacts
    (
    	Context context
    );

    /**
     * 検索キーワードを含む連絡先を取得する
     * @return 対象となる連絡先一覧
	 * @param context Context
	 * @param keyword 検索キーワード
     */
    public abstract ArrayList searchContacts
    (
		Context context,
        CharSequence keyword
    );

    /**
     * 指定された番号が連絡先に含まれるか否かを判定する
     * @param context Context
     * @param number 電話番号
     * @param key 検索キー
     * @return true:含まれる false:含まれない
     */
    public abstract boolean isContact
    (
    	Context context,
        String number,
        String key
    );
    
    /**
     * 指定された番号の連絡先の登録名を取得する
     * @param context Context
     * @param number 電話番号
     * @param key 検索キー
     * @return 登録名
     */
    public abstract String getContactName
    (
    	Context context,
        String number,
        String key
    );
}
