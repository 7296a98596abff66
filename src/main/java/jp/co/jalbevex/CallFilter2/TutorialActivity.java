/*
 * Tutorial screen that swaps its whole content between page layouts. onStart shows the layout from
 * getLayoutId, and showLayout hooks the back and next buttons of whichever page is now displayed.
 * Subclasses override both methods to supply their own set of pages.
 */
package jp.co.jalbevex.CallFilter2;

import android.os.Bundle;
import android.widget.Button;

import jp.co.jalbevex.actionbarcompatlib.ActionBarActivity;

public class TutorialActivity extends ActionBarActivity {

	protected final static String tag = TutorialActivity.class.getSimpleName();

	protected int currentLayout;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		final int layoutId = getLayoutId();
		showLayout(layoutId);
		// Runs on every onStart, so returning to the activity shows the first page again.
		super.onStart();
	}

	protected int getLayoutId() {
		return R.layout.tutorial1;
	}

	protected void showLayout(int layoutId) {
		// Each listed layout must contain buttons with ids back and next, since they are used
		// without null checks; a layout not listed in the switch is shown with no buttons hooked.
		currentLayout = layoutId;
		setContentView(layoutId);
	    switch (layoutId){
		case R.layout.tutorial1:
			// ターゲットレイアウトでボタンをフック 
			((Button) this.findViewById(R.id.back))
					.setOnClickListener(new TutorialCloseListener(this));
			((Button) this.findViewById(R.id.next))
					.setOnClickListener(new TutorialNextPageListener(this));
			break;
	    case R.layout.tutorial2:
			// ターゲットレイアウトでボタンをフック 2
			((Button) this.findViewById(R.id.back))
					.setOnClickListener(new TutorialFirstPageListener(this));
			((Button) this.findViewById(R.id.next))
					.setOnClickListener(new TutorialFaqListener(this));
			break; 
		case R.layout.tutorial_faq:
			// ターゲットレイアウトでボタンをフック 3
			((Button) this.findViewById(R.id.back))
					.setOnClickListener(new TutorialPage2ShowListener(this));
			((Button) this.findViewById(R.id.next))
					.setOnClickListener(new TutorialFinishListener(this));
			break;
		}
	}
}
