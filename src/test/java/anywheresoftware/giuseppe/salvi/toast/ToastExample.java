/*
 * Shows one long-delay toast with the info icon and Ok and Cancel buttons inside a Robolectric
 * activity, prints what the toast's view holds, then clicks the toast and its Ok button. This
 * class is the BA's event target, and BA finds toast_click and toast_buttonclick here by
 * lowercased name, so each event prints a line; nothing is asserted, and the printed output is the
 * result.
 */
package anywheresoftware.giuseppe.salvi.toast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The example: does the host's part and no more, with itself as the event target. Run it with
 * mvn test -Dtest=ToastExample
 */
@RunWith(RobolectricTestRunner.class)
public class ToastExample {

	/**
	 * Reached because its lowercased name matches the "Toast" prefix given to Initialize plus the
	 * click event.
	 */
	public void toast_click() {
		System.out.println("event: toast_click");
	}

	/**
	 * BA invokes this reflectively, so the parameters are Object and take whatever code and type
	 * the library passes.
	 */
	public void toast_buttonclick(Object code, Object type) {
		System.out.println("event: toast_buttonclick " + code + " " + type);
	}

	@Test
	public void example() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BA ba = new BA(activity, this);
		ToastMessageShowWrapper toast = new ToastMessageShowWrapper();
		toast.Initialize(ba, "Toast");
		toast.setDuration(ToastMessageShowWrapper.LONG_DELAY);
		toast.setShowDialogButton(true);
		toast.setShowOkButton(true);
		toast.setShowCancelButton(true);
		toast.Show4("Hello", "This is a toast message", ToastMessageShowWrapper.INFO_ICON);
		// Runs the posted show and its repeats over four seconds of looper time; without it
		// getLatestToast would have no toast to return.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

		View view = ShadowToast.getLatestToast().getView();
		System.out.println("the toast holds:");
		print(view, "  ");
		System.out.println("shown " + ShadowToast.shownToastCount() + " times");
		// Clicking the root view prints toast_click; the Ok button is then found by its text, and
		// ok.get(0) throws if no view carries it.
		view.performClick();
		ArrayList<View> ok = new ArrayList<>();
		view.findViewsWithText(ok, "Ok", View.FIND_VIEWS_WITH_TEXT);
		ok.get(0).performClick();
	}

	/**
	 * Walks the tree depth first: text views print their class and text, image views their layout
	 * width and height, and other leaf views print nothing.
	 */
	private static void print(View view, String indent) {
		if (view instanceof TextView) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ImageView) {
			System.out.println(indent + "icon " + view.getLayoutParams().width + "x" + view.getLayoutParams().height);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
