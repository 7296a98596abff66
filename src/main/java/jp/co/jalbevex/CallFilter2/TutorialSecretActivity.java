/*
 * Variant of the tutorial with four pages of its own. It starts on tutorials1, and its showLayout
 * hooks the back and next buttons of tutorials1, tutorials2, tutorials3 and tutorials_faq, reusing
 * the parent's onStart and currentLayout.
 */
package jp.co.jalbevex.CallFilter2;

import android.widget.Button;

//着信拒否チュートリアルを基本とし、シークレットモードのチュートリアルも表示する。
public class TutorialSecretActivity extends TutorialActivity {
	
	protected final static String secretTag = TutorialSecretActivity.class.getSimpleName();

	@Override
	protected final int getLayoutId(){
		return R.layout.tutorials1;
	}
	
  @Override
  protected final void showLayout(int layoutId) {
    // Replaces the parent's page handling entirely, so the parent's layouts get no button hooks if
    // this activity shows them.
    currentLayout = layoutId;
	setContentView(layoutId);
    switch (layoutId){
	case R.layout.tutorials1:
		// ターゲットレイアウトでボタンをフック 
		((Button) this.findViewById(R.id.back))
				.setOnClickListener(new SecretTutorialCloseListener(this));
		((Button) this.findViewById(R.id.next))
				.setOnClickListener(new SecretTutorialPage2Listener(this));
		break;
    case R.layout.tutorials2:
		// ターゲットレイアウトでボタンをフック 2
		((Button) this.findViewById(R.id.back))
				.setOnClickListener(new SecretTutorialPage1Listener(this));
		((Button) this.findViewById(R.id.next))
				.setOnClickListener(new SecretTutorialPage3Listener(this));
		break;
    case R.layout.tutorials3:
		// ターゲットレイアウトでボタンをフック 3
		((Button) this.findViewById(R.id.back))
				.setOnClickListener(new SecretTutorialPage2ClickListener(this));
		((Button) this.findViewById(R.id.next))
				.setOnClickListener(new TutorialFaqListener2(this));
		break; 
	case R.layout.tutorials_faq:
		// ターゲットレイアウトでボタンをフック 4
		((Button) this.findViewById(R.id.back))
				.setOnClickListener(new Tutorials3Listener(this));
		((Button) this.findViewById(R.id.next))
				.setOnClickListener(new TutorialFinishListener2(this));
		break; 
	}
  }
}
