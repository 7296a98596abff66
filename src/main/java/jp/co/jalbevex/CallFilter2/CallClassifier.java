/*
 * Decides whether an incoming call matches a block rule, trying the checks in order and stopping
 * at the first hit. A number first gets a category: 1 for empty or withheld, 2 for one starting
 * with "+", 0 otherwise. After that come the withheld check, a rule looked up by a shortened key,
 * a rule found by suffix, and the special rule that blocks numbers not in the contacts. The result
 * carries the category, whether a rule matched, the kind of match (1 to 4) and the rule, if one
 * was found.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.Context;

/**
 * 着信の分類を行うクラス
 *
 */
public final class CallClassifier
{
	// 連絡先アクセス用のオブジェクト
    private final ContactProvider provider = ContactProvider.getInstance();

    /**
     * 着信に関連する情報からブロックルールを検索する
     * @param context Context
     * @param phonenumber 着信番号
     * @param showBlocked 非通知を表示
     * @param db データベースヘルパ
     * @param calltype 着信のタイプ
     * @return 検索結果
     */
    public final LookupResult classify
    (
    	Context context,
        String phonenumber,
        boolean showBlocked,
        CallFilterDatabase db,
        int calltype
    )
    {
    	LookupResult result = new LookupResult();
    	
        // 非通知の判定
    	int phoneType = 0;
        // replaceAll strips whatever this pattern matches; if more than three characters remain,
        // the number is treated as withheld (category 1).
        final String PRIVATE_NUMBER_PATTERN = "[^[a-zA-Z]]";
        // A null or empty number is category 1 without the pattern test.
        if ( phonenumber == null || phonenumber.equals( "" ) )
        	phoneType = 1;
        else
        {
            // 英字が４文字以上含まれていれば非通知とみなす
            if ( phonenumber.replaceAll( PRIVATE_NUMBER_PATTERN, "" ).length() > 3 )
            	phoneType = 1;
        }

        // ＋付きの番号か否か
        if ( phonenumber != null && phonenumber.startsWith( "+" ) )
        {
        	// The "+" check runs after the withheld test and overrides it, so a number starting
        	// with "+" is always category 2.
        	phoneType = 2;
        }
        
        // 非通知番号をブロックするか否か
        if ( showBlocked )
        {
        	// A withheld number with showBlocked set matches as type 1 with no rule, which skips
        	// all the database lookups below.
        	if ( phoneType == 1 )
        	{
        		result.matched = true;
        		result.matchType = 1;
        	}
        }

        // まだ合致していない場合
        if ( !result.matched )
        {
            // 着信番号からキーを生成する
            if ( phonenumber == null )
            	phonenumber = "";
            // A null number is turned into "" before this call, so the key lookups and the later
            // contacts check never see null.
            String key = CallFilterDatabase.makePhoneNumberKey( phonenumber );
            
            // キーの数字を調べる
            int len = key.length();
            
            // 完全一致ルールを調べる
            if ( !result.matched && len > 3 )
            {
            	// Keys of three characters or fewer skip this lookup. For a 10-character key, a
            	// "+" number is looked up by its first 7 characters and any other number by its
            	// first 9.
            	if ( phoneType == 2 )
            	{
            		// 末尾３桁を除いたルールの検索
            		result.rule = db.getBlockByKeyAndCallType
            		(
            			key.substring( 0, len - 3 ), calltype
            		);
                    if ( result.rule != null )
                    {
                        result.matched = true;
                        result.matchType = 2;
                    }
            	} else
            	{
            		// 末尾１桁を除いたルールの検索
                    result.rule = db.getBlockByKeyAndCallType
                    (
                        key.substring( 0, len - 1 ), calltype
                    );
                    if ( result.rule != null )
                    {
                        result.matched = true;
                        result.matchType = 2;
                    }
            	}
            }

            // 非通知対応
            if ( phoneType != 1 )
            {
                // 番号ルールを調べる
                if ( !result.matched )
                {
                    // Category 1 numbers never reach the suffix or special-rule checks, so they
                    // can match only a type 1 or type 2 rule.
                    result.rule = db.findBlockBySuffix( key, calltype );
                    if ( result.rule != null )
                    {
                        result.matched = true;
                        result.matchType = 3;
                    }
                }

                // 詳細設定を調べる
                if ( !result.matched )
                {
                    // The special rule blocks a caller only when the contacts provider does not
                    // know the number; a known contact leaves the result unmatched, with its rule
                    // cleared.
                    result.rule = db.getSpecialBlock();
                    
                    if ( result.rule != null )
                    {
                    	// 連絡先に含まれているか否か
                    	String keystr = key.substring( 0, len - 1 );
                        // The contacts lookup gets the raw number and the key minus its last
                        // character, the same shortening the non-"+" rule lookup uses.
                        if ( provider.isContact( context, phonenumber, keystr ) )
                        {
                            // 連絡先リストに着信番号が含まれている場合
                        	result.matched = false;
                        	result.rule = null;
                        } else
                        {
                            // ブロック対象
                            result.matched = true;
                            result.matchType = 4;
                        }
                    }
                }
            }
        }
        
        // The category is stored whether or not a rule matched, so a caller can tell the number
        // type even for calls that pass.
        result.category = phoneType;
        
        return result;
    }

}
