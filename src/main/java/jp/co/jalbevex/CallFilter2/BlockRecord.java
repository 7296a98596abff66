/*
 * Plain holder for one row of the block or secret list; the block list's adapter serves these as
 * items, and every field stays writable after construction.
 */
package jp.co.jalbevex.CallFilter2;

/**
 * ブロックリスト・シークレットリストの一行に対応する内部クラス
 */
final class BlockRecord
{
	// レコードID
	int id;

	// 名前（person_name）
	String name;

	// 電話番号（phone_number）
	String number;

	// 検索種別（searchtype）
	int searchType;

	// 動作種別（action_type）
	int actionType;

	// ブロック対象のビット（block_call）
	int blockType;

	/**
	 * コンストラクタ
	 */
	BlockRecord
	(
		int id,
		String name,
		String number,
		int searchType,
		int actionType,
		int blockType
	)
	{
		this.id = id;
		this.name = name;
		this.number = number;
		this.searchType = searchType;
		this.actionType = actionType;
		this.blockType = blockType;
	}
}
