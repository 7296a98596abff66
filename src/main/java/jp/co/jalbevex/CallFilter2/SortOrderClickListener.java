/*
 * Maps the chosen item of a sort dialog to an ORDER BY string and reruns the BlockList search with
 * it and a null first argument.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;

//選択されたリストのソートを行う
final class SortOrderClickListener implements android.content.DialogInterface.OnClickListener {
	final BlockList blockList;

	SortOrderClickListener(BlockList blockList) {
		this.blockList = blockList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String sortOrderStr= "_id";//ソートなし
		// Index 0, and any index other than 1 or 2, keeps the order by _id.
		if(which ==1 ){
			//昇順
			sortOrderStr = "person_name";
		}
		else if(which == 2){
			//降順
			sortOrderStr = "person_name DESC";
		}
		blockList.search(null,sortOrderStr);
	}
}
