package anywheresoftware.giuseppe.salvi.toast.gravitywrapper;

import android.view.Gravity;

/**
 * Holds Android Gravity flags for placing a toast. Each two-axis constant ORs one vertical flag
 * with one horizontal flag, so they combine without overlap. CENTER and TCenter share one value,
 * so either can be passed. TLeft and TRight set only the horizontal axis and leave the vertical
 * placement unset.
 */
public class ToastGravityWrapper {
		/**
		 * Horizontal left gravity.
		 */
    public static final int TLeft        = Gravity.LEFT;
    //alias of TCenter
    public static final int CENTER = Gravity.CENTER;
    /**
		 * Horizontal center gravity.
		 */
    public static final int TCenter     = Gravity.CENTER;
    /**
		 * Horizontal right gravity.
		 */
    public static final int TRight       = Gravity.RIGHT;
    /**
		 * Vertical top, horizontal center gravity.
		 */
    public static final int CENTER_TOP = Gravity.TOP   | Gravity.CENTER_HORIZONTAL;
    /**
		 * Vertical top-left gravity.
		 */
    public static final int LEFT_TOP      = Gravity.TOP   | Gravity.LEFT;
    /**
		 * Vertical top-right gravity.
		 */
    public static final int RIGHT_TOP     = Gravity.TOP   | Gravity.RIGHT;
    /**
		 * Vertical center-left gravity.
		 */
    public static final int LEFT_CENTER = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    /**
		 * Vertical center-right gravity.
		 */
    public static final int RIGHT_CENTER = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
    /**
		 * Vertical bottom, horizontal center gravity.
		 */
    public static final int CENTER_BOTTOM  = Gravity.BOTTOM   | Gravity.CENTER_HORIZONTAL;
     /**
		 *  Vertical bottom-left gravity.
		 */
    public static final int LEFT_BOTTOM      = Gravity.BOTTOM   | Gravity.LEFT;
    /**
		 *  Vertical bottom-right gravity.
		 */
    public static final int RIGHT_BOTTOM     = Gravity.BOTTOM   | Gravity.RIGHT;
}
