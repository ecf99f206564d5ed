package anywheresoftware.giuseppe.salvi.toast.textview.typeface;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;

import anywheresoftware.b4a.BA;
import anywheresoftware.giuseppe.salvi.toast.ToastMessageShowWrapper;

import java.io.File;
import java.util.HashMap;

public final class ToastTypefaceWrapper {
	/**
	 * One cache serves both loaders, keyed only by the name passed in. A name first loaded from
	 * assets is returned as-is by LoadFontFromFile, and the reverse.
	 */
	private static final HashMap<String, Typeface> sCachedFonts = new HashMap<String, Typeface>();
	/**
	 * Runs once at class load, so BA.applicationContext must already be set when this class is
	 * first used.
	 */
	private static AssetManager assetManager = BA.applicationContext.getAssets();

	public static final int Style_Normal = Typeface.NORMAL;
	public static final int Style_Bold = Typeface.BOLD;
	public static final int Style_Italic = Typeface.ITALIC;
	public static final int Style_Bold_Italic = Typeface.BOLD_ITALIC;

	public static final Typeface Default = Typeface.DEFAULT;
	public static final Typeface Default_Bold = Typeface.DEFAULT_BOLD;
	public static final Typeface Monospace = Typeface.MONOSPACE;
	public static final Typeface Sans_Serif = Typeface.SANS_SERIF;
	public static final Typeface Serif = Typeface.SERIF;

	/**
	 * Will warn on error and return null. Results, including failures,
	 * are cached per file name.
	 * 
	 * @param file
	 *            A String from which a Typeface should be loaded. It should
	 *            reside in your device's Assets path for this to work.
	 * 
	 * @return A Typeface instance if successful.
	 * 
	 * @see Typeface.createFromAsset
	 */
	public static Typeface LoadFontFromAssets(String file) {
		synchronized (sCachedFonts) {
			try {
				// A failed name is stored as null, so containsKey stays true and later calls
				// return null without trying again.
				if (!sCachedFonts.containsKey(file)) {
					final Typeface typeface = Typeface.createFromAsset(
							assetManager, file);
					sCachedFonts.put(file, typeface);
					ToastMessageShowWrapper._Load_TypeFace = typeface;
					return typeface;
				}
			} catch (Exception e) {
				Log.w("B4AGridView", "Can't create asset from " + file+ ". Make sure you have passed in the correct path and file name.", e);
				sCachedFonts.put(file, null);
				return null;
			}
			return applyCachedFont(file);
		}
	}

	/**
	 * Will warn on error and return null. Results, including failures,
	 * are cached per file name.
	 * 
	 * @param file
	 *            A String from which a Typeface should be loaded. It should
	 *            reside in your device's external storage path for this to work.
	 * 
	 * @return A Typeface instance if successful.
	 * 
	 * @see Typeface.createFromFile
	 */
	public static Typeface LoadFontFromFile(String file) {
		synchronized (sCachedFonts) {
			try {
				if (!sCachedFonts.containsKey(file)) {
					// The name is resolved relative to external storage, so "fonts/a.ttf" becomes
					// <external>/fonts/a.ttf.
					final Typeface typeface = Typeface.createFromFile(new File(
							Environment.getExternalStorageDirectory(),
							file));
					sCachedFonts.put(file, typeface);
					ToastMessageShowWrapper._Load_TypeFace = typeface;
					return typeface;
				}
			} catch (Exception e) {
				Log.w("B4AGridView","Can't create asset from " + file					+ ". Make sure you have passed in the correct path and file name.", e);
				sCachedFonts.put(file, null);
				return null;
			}
			return applyCachedFont(file);
		}
	}

	/**
	 * A cache hit applies the cached font too; a cached failure leaves the font as it is. Called
	 * with sCachedFonts locked.
	 */
	private static Typeface applyCachedFont(String file) {
		final Typeface cached = sCachedFonts.get(file);
		if (cached != null) {
			ToastMessageShowWrapper._Load_TypeFace = cached;
		}
		return cached;
	}
}
