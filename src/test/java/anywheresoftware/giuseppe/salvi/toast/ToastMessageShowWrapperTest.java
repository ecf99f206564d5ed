/*
 * Tests that run the toast library under Robolectric the way a host app does. Each test builds an
 * activity, wraps it in a BA whose event target is usually this class, and initializes a wrapper
 * with the "Toast" prefix and the long delay. A show reaches its toast only when the main looper
 * runs, so the helpers idle the looper before reading the latest toast's view. They then reach the
 * title, icon, message and button row by child position. Event subs append to a list so that
 * clicks can be checked in order, and the library's static countdown is stopped after each test.
 */
package anywheresoftware.giuseppe.salvi.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.giuseppe.salvi.toast.gravitywrapper.ToastGravityWrapper;
import anywheresoftware.giuseppe.salvi.toast.textview.typeface.ToastTypefaceWrapper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Drives the library as the host does: a BA on an activity, with this test as the event target. */
@RunWith(RobolectricTestRunner.class)
public class ToastMessageShowWrapperTest {

	/**
	 * Each raised event is recorded as text in the order it was raised; JUnit builds a new
	 * instance for each test, so the list starts empty.
	 */
	private final List<String> events = new ArrayList<>();
	/**
	 * Holds the last wrapper a test initialized so that stop() can end its countdown.
	 */
	private ToastMessageShowWrapper toast;

	public void toast_click() {
		events.add("click");
	}

	public void toast_longclick() {
		events.add("longclick");
	}

	/**
	 * The string form, for example "-2 NO_BUTTON", is what the assertions compare.
	 */
	public void toast_buttonclick(Object code, Object type) {
		events.add("buttonclick " + code + " " + type);
	}

	public void toast_buttonlongclick(Object code, Object type) {
		events.add("buttonlongclick " + code + " " + type);
	}

	/**
	 * Each call makes a fresh activity and BA, so a test can re-initialize with another target,
	 * such as a plain Object that has none of the subs.
	 */
	private ToastMessageShowWrapper initialize(Object eventTarget) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BA ba = new BA(activity, eventTarget);
		toast = new ToastMessageShowWrapper();
		toast.Initialize(ba, "Toast");
		toast.setDuration(ToastMessageShowWrapper.LONG_DELAY);
		return toast;
	}

	/** The library's statics outlive a test, the running countdown among them. */
	@After
	public void stop() {
		if (toast != null) {
			toast.Stop();
		}
	}

	/**
	 * Advances the main looper's clock by ms and runs every task due in that span, delayed repeats
	 * included.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The shown toast's view; a show reaches the toast on the looper's first tick. */
	private static ViewGroup shown() {
		// Idling zero ms runs the show that is already posted; without it getLatestToast could
		// return the previous toast or null.
		idle(0);
		return (ViewGroup) ShadowToast.getLatestToast().getView();
	}

	/** The texts of the toast's view, buttons included, in order. */
	private static List<String> texts() {
		List<String> texts = new ArrayList<>();
		collectTexts(shown(), texts);
		return texts;
	}

	/**
	 * Depth-first, so the order is title, message, then button labels; image views add nothing.
	 */
	private static void collectTexts(View view, List<String> texts) {
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The row of the icon and the message, after the title when there is one. */
	private static ViewGroup messageRow() {
		// With a title, child 0 is a TextView and the icon row is child 1; without one, the row
		// itself is child 0.
		return (ViewGroup) shown().getChildAt(shown().getChildAt(0) instanceof ViewGroup ? 0 : 1);
	}

	private static TextView message() {
		// The message is the row's last child, after the icon when there is one.
		return (TextView) messageRow().getChildAt(messageRow().getChildCount() - 1);
	}

	private static TextView title() {
		// Valid only when the toast was shown with a title.
		return (TextView) shown().getChildAt(0);
	}

	private static ViewGroup buttons() {
		return (ViewGroup) shown().getChildAt(shown().getChildCount() - 1);
	}

	private void showWithButtons() {
		toast.setShowDialogButton(true);
		toast.setShowOkButton(true);
		toast.setShowNoButton(true);
		toast.setShowCancelButton(true);
		toast.Show2("Title", "Message");
	}

	/** For the toast and each of its buttons: has it a click listener, is it long-clickable. */
	private static List<Boolean> listeners() {
		List<Boolean> attached = new ArrayList<>();
		// Reads three buttons, so it needs a show with Ok, No and Cancel, as showWithButtons
		// gives; the toast and the three buttons yield eight booleans.
		for (View view : new View[] {shown(), buttons().getChildAt(0), buttons().getChildAt(1), buttons().getChildAt(2)}) {
			attached.add(view.hasOnClickListeners());
			attached.add(view.isLongClickable());
		}
		return attached;
	}

	@Test
	public void initializeAttachesListenersOnlyForTheAppsSubs() {
		initialize(this);
		showWithButtons();
		assertFalse(listeners().contains(false));
		// A show that is still counting down drops new shows, so it is stopped before
		// re-initializing.
		toast.Stop();
		initialize(new Object());
		showWithButtons();
		// A plain Object has none of the toast subs, so nothing should be clickable or
		// long-clickable.
		assertFalse(listeners().contains(true));
	}

	@Test
	public void showHoldsTitleIconAndMessageAndRepeatsEachSecondForTheDuration() {
		initialize(this).Show4("Title", "Message", ToastMessageShowWrapper.INFO_ICON);
		// Two children: the title, then the icon and message row.
		assertEquals(2, shown().getChildCount());
		assertEquals("Title", title().getText().toString());
		assertNotNull(((ImageView) messageRow().getChildAt(0)).getDrawable());
		assertEquals("Message", message().getText().toString());
		// Shows repeat each second, at 0, 1, 2 and 3 seconds, so after 3.4 s four toasts have been
		// shown.
		idle(3400);
		assertEquals(4, ShadowToast.shownToastCount());
		// At 3.6 s the long delay has run out, so Show("next") is accepted and its view holds only
		// its own text.
		idle(200);
		toast.Show("next");
		assertEquals(Arrays.asList("next"), texts());
	}

	@Test
	public void showWhileOneRunsIsDroppedUntilStop() {
		// Stop with nothing running must still leave the wrapper able to show.
		initialize(this).Stop();
		toast.Show("first");
		// Dropped because "first" is still counting down.
		toast.Show("dropped");
		assertEquals(Arrays.asList("first"), texts());
		toast.Stop();
		toast.Show("second");
		assertEquals(Arrays.asList("second"), texts());
		// Two in total: the dropped show never reached a toast.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void showAfterAnEndedShowHoldsOnlyItsOwnRows() {
		initialize(this);
		showWithButtons();
		// Lets the first show, with its buttons, run out before the next Show.
		idle(4000);
		toast.setShowDialogButton(false);
		toast.Show("second");
		// One child: the earlier show's title and button rows are not carried into the new view.
		assertEquals(1, shown().getChildCount());
		toast.Stop();
		toast.Show2("T2", "third");
		assertEquals(2, shown().getChildCount());
		assertEquals(Arrays.asList("T2", "third"), texts());
	}

	@Test
	public void builtInIconsDecodeAndIconSizeAppliesOnTheNextShow() {
		Bitmap[] icons = {ToastMessageShowWrapper.ERROR_ICON, ToastMessageShowWrapper.INFO_ICON,
				ToastMessageShowWrapper.SUCCESS_ICON, ToastMessageShowWrapper.WARNING_ICON};
		initialize(this);
		for (Bitmap icon : icons) {
			assertNotNull(icon);
		}
		// The centre pixel at (24, 24) checks that the error and warning bitmaps decoded with
		// their own fill colours.
		assertEquals(Color.rgb(211, 47, 47), icons[0].getPixel(24, 24));
		assertEquals(Color.rgb(255, 179, 0), icons[3].getPixel(24, 24));
		toast.IconSize64x64();
		toast.Show3("Message", ToastMessageShowWrapper.WARNING_ICON);
		// The same view is read again after the next show, so the test expects the ImageView to be
		// reused with new layout params.
		View icon = messageRow().getChildAt(0);
		assertEquals(64, icon.getLayoutParams().width);
		assertEquals(64, icon.getLayoutParams().height);
		toast.Stop();
		toast.IconSize(20, 30);
		toast.Show5(ToastMessageShowWrapper.ERROR_ICON);
		assertEquals(20, icon.getLayoutParams().width);
		assertEquals(30, icon.getLayoutParams().height);
	}

	@Test
	public void dialogButtonsRaiseTheirEventsWithCodeTypeAndTag() {
		initialize(this);
		toast.setSetOkTextButton("Yes");
		toast.setSetNoTextButton("Nope");
		toast.setSetCancelTextButton("Abort");
		showWithButtons();
		assertEquals(Arrays.asList("Title", "Message", "Yes", "Nope", "Abort"), texts());
		// Clicking out of order shows that each button reports its own code and type; getTag holds
		// the type of the last button pressed.
		buttons().getChildAt(1).performClick();
		assertEquals("NO_BUTTON", toast.getTag().toString());
		buttons().getChildAt(0).performClick();
		// A long click raises the buttonlongclick sub and still updates the tag.
		buttons().getChildAt(2).performLongClick();
		assertEquals("CANCEL_BUTTON", toast.getTag().toString());
		assertEquals(Arrays.asList("buttonclick -2 NO_BUTTON", "buttonclick -1 OK_BUTTON",
				"buttonlongclick -3 CANCEL_BUTTON"), events);
	}

	@Test
	public void clickAndLongClickOnTheToastRaiseTheirEvents() {
		initialize(this).Show("Message");
		// The toast's root view carries both listeners.
		shown().performClick();
		shown().performLongClick();
		assertEquals(Arrays.asList("click", "longclick"), events);
	}

	@Test
	public void lookAppliesOnTheNextShow() {
		initialize(this);
		toast.setTextColor(Color.YELLOW);
		toast.setTitleColor(Color.RED);
		toast.setBackGroundColor(Color.BLUE);
		toast.setTextSize(20);
		toast.setTitleSize(24);
		toast.setRoundedRect(5);
		toast.setWidth(30);
		toast.setHeight(15);
		toast.setPaddingLeft(7);
		toast.Show2("Title", "Message");
		assertEquals(Color.YELLOW, message().getCurrentTextColor());
		assertEquals(Color.RED, title().getCurrentTextColor());
		assertEquals(20f, message().getTextSize(), 0.01f);
		assertEquals(24f, title().getTextSize(), 0.01f);
		assertEquals(Color.BLUE, ((ShapeDrawable) shown().getBackground()).getPaint().getColor());
		// Width sets the right padding, height sets both top and bottom, and left is set on its
		// own: 7, 15, 30, 15.
		assertEquals(Arrays.asList(7, 15, 30, 15), Arrays.asList(shown().getPaddingLeft(),
				shown().getPaddingTop(), shown().getPaddingRight(), shown().getPaddingBottom()));
	}

	/**
	 * Places a toast with AxisX 10 and AxisY 20 and shows it; gives the toast's gravity and offsets,
	 * then the horizontal gravity of its message and its title.
	 */
	private List<Integer> placed(int location, int textLocation, int titleLocation) {
		initialize(this);
		toast.setAxisX(10);
		toast.setAxisY(20);
		toast.setLocation(location);
		toast.setTextLocation(textLocation);
		toast.setTitleLocation(titleLocation);
		toast.Show2("Title", "Message");
		idle(0);
		Toast shownToast = ShadowToast.getLatestToast();
		// The mask drops vertical bits, leaving only LEFT, RIGHT or CENTER_HORIZONTAL to compare.
		return Arrays.asList(shownToast.getGravity(), shownToast.getXOffset(), shownToast.getYOffset(),
				message().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK,
				title().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
	}

	@Test
	public void locationKeepsOffsetsForTopAndBottomAnchors() {
		// A bottom anchor keeps the offsets 10 and 20, and CENTER for the title reads back as
		// CENTER_HORIZONTAL after the mask.
		assertEquals(Arrays.asList(ToastGravityWrapper.LEFT_BOTTOM, 10, 20, Gravity.RIGHT, Gravity.CENTER_HORIZONTAL),
				placed(ToastGravityWrapper.LEFT_BOTTOM, Gravity.RIGHT, Gravity.CENTER));
	}

	@Test
	public void centredLocationDropsOffsetsAndOtherTextLocationsFallBackToLeft() {
		// A centred anchor turns the offsets into 0 and 0; TOP and BOTTOM have no horizontal part,
		// so both texts fall back to LEFT.
		assertEquals(Arrays.asList(ToastGravityWrapper.RIGHT_CENTER, 0, 0, Gravity.LEFT, Gravity.LEFT),
				placed(ToastGravityWrapper.RIGHT_CENTER, Gravity.TOP, Gravity.BOTTOM));
	}

	/** Puts a real font under the given name in external storage, where LoadFontFromFile looks. */
	private static void copyFont(String name) throws Exception {
		// Robolectric gives external storage its own sandbox directory, which may not exist yet,
		// hence the mkdirs.
		File font = new File(Environment.getExternalStorageDirectory(), name);
		font.getParentFile().mkdirs();
		// Needs this TrueType font on the machine running the tests; Files.copy throws if the
		// target already exists, so each name is copied once per test.
		Files.copy(new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").toPath(), font.toPath());
	}

	@Test
	public void typefaceAndStyleApplyToTitleAndMessage() throws Exception {
		initialize(this);
		toast.setTextTypeFace(ToastTypefaceWrapper.Monospace);
		toast.setTextStyle(ToastTypefaceWrapper.Style_Bold);
		toast.Show2("Title", "Message");
		// Monospace in bold must equal what Typeface.create gives, not just share its style.
		assertEquals(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD), message().getTypeface());
		assertEquals(Typeface.BOLD, title().getTypeface().getStyle());
		toast.Stop();
		copyFont("chosen.ttf");
		toast.setTextStyle(ToastTypefaceWrapper.Style_Normal);
		toast.setLoadFontFromFile("chosen.ttf");
		// Loading a second font puts another entry in the cache before chosen.ttf is loaded again.
		copyFont("other.ttf");
		ToastTypefaceWrapper.LoadFontFromFile("other.ttf");
		// A font loaded again from the cache is applied again.
		ToastTypefaceWrapper.LoadFontFromFile("chosen.ttf");
		toast.Show2("Title", "Message");
		// Loading again returns the cached Typeface, which must be the one both texts now carry.
		Typeface loaded = ToastTypefaceWrapper.LoadFontFromFile("chosen.ttf");
		assertNotNull(loaded);
		assertEquals(loaded, message().getTypeface());
		assertEquals(loaded, title().getTypeface());
	}

	@Test
	public void fontThatCannotLoadGivesNullAndStaysCached() throws Exception {
		initialize(this);
		// No asset of that name exists, so the load gives null.
		assertNull(ToastTypefaceWrapper.LoadFontFromAssets("missing.ttf"));
		copyFont("missing.ttf");
		// Copying the file to external storage does not change the assets result, and the cached
		// null is expected even from LoadFontFromFile, whose file now exists.
		assertNull(ToastTypefaceWrapper.LoadFontFromAssets("missing.ttf"));
		assertNull(ToastTypefaceWrapper.LoadFontFromFile("missing.ttf"));
	}

	@Test
	public void versionNamesTheLibraryVersion() {
		// Compared exactly, including the leading and trailing spaces and the newline.
		assertEquals(" ToastMessageShow v1.70\n  By Marco Bianchi ", initialize(this).getVersion());
	}
}
