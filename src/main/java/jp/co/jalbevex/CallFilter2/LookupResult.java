package jp.co.jalbevex.CallFilter2;

/**
 * ルール検索結果を格納するためのクラス
 *
 */
public final class LookupResult
{
	// 番号分類
	int category = 0;
	
	// 合致形態
	int matchType = 0;
	
	// マッチの有無
	boolean matched = false;
	
	// ブロックルール
	BlockRule rule = null;

	/**
	 * コンストラクタ
	 */
	LookupResult()
	{
		// All fields already start at defaults: 0, false and null mean no match.
		matchType = 0;
	}
}
