/*
 * Builds the named activity by reflection and walks its visible view tree, printing every
 * non-empty text. It then renders the window's decor view into a fixed 480×800 PNG. If the
 * activity left a dialog showing, that dialog gets its own printout and second image. For the
 * default screen, the collected views are also counted to check the check boxes and plain buttons.
 */
package jp.co.jalbevex.CallFilter2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The start command: launches the activity named by -Dscreen (CallFilter by default) under
 * Robolectric, prints the texts its screen shows and writes target/screen-NAME.png.
 * The platform's own TabHost draws the history screens' tab row, which Robolectric's shadows leave out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {StartScreenTest.PlatformTabHost.class, StartScreenTest.PlatformTabSpec.class})
public class StartScreenTest {

	@Implements(TabHost.class)
	public static class PlatformTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class PlatformTabSpec {
	}

	@Test
	public void showsScreen() throws Exception {
		String name = System.getProperty("screen", "CallFilter");
		// Throws if the name is not a class in this package or is not an Activity, which ends the
		// run.
		Class<? extends Activity> type = Class.forName(CallFilter.class.getPackage().getName() + "." + name)
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type).setup().get();
		View root = activity.getWindow().getDecorView();
		List<View> views = new ArrayList<>();
		// print fills views; the same list is reused for the counts below.
		print(name, root, views);
		shoot(root, new File("target/screen-" + name + ".png"));
		// The latest dialog may be null or already dismissed, so both are checked before
		// rendering.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			print("dialog", dialog.getWindow().getDecorView(), new ArrayList<>());
			shoot(dialog.getWindow().getDecorView(), new File("target/screen-" + name + "-dialog.png"));
		}
		if (name.equals("CallFilter")) {
			assertEquals(2, views.stream().filter(v -> v instanceof CheckBox).count());
			// CheckBox is itself a Button subclass, so it is excluded to count plain buttons only.
			assertEquals(3, views.stream().filter(v -> v instanceof Button && !(v instanceof CheckBox)).count());
		}
	}

	private static void print(String title, View root, List<View> views) {
		System.out.println("== " + title);
		collect(root, views);
		for (View v : views) {
			if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
				System.out.println(v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
			}
		}
	}

	private static void collect(View view, List<View> out) {
		// A view that is not VISIBLE is skipped along with all its children, including INVISIBLE
		// ones, which would still take up space.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		out.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private static void shoot(View root, File file) throws Exception {
		// Measure with EXACTLY and then layout must both come before draw. Without them the views
		// may have no size and the bitmap stays blank.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Creates the missing parent directory, "target", relative to the working directory.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}
}
