/*
 * Builds a custom toast with a rounded, colored background, an optional title, an optional icon,
 * the message and an optional row of up to three buttons. It keeps that toast visible for a chosen
 * time by showing the Toast again on each tick of a CountDownTimer. Initialize must be called
 * first: it creates the reused views and attaches click and long-click listeners only for the
 * event subs the host defines. Setters store styling in fields, many of them static and so shared
 * by every instance, and showView reads them each time it rebuilds the layout. The Toast, the
 * timer and the running flag are static, so a show made while one is running is ignored until Stop
 * or the timer's end.
 */
package anywheresoftware.giuseppe.salvi.toast;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BA.Hide;
import anywheresoftware.b4a.BA.Pixel;
import anywheresoftware.giuseppe.salvi.toast.gravitywrapper.ToastGravityWrapper;
import anywheresoftware.giuseppe.salvi.toast.textview.typeface.ToastTypefaceWrapper;

import java.io.IOException;
import java.io.InputStream;

/**
 * A library Toast Notification using a
 * CountDownTimer class and Toast object
 * with Dialog like design
 */
@BA.Author("Marco Bianchi")
@BA.Version(1.70f)
@BA.ShortName("ToastMessageShow")
public class ToastMessageShowWrapper {

	public static void LIBRARY_DOC(){

	}

	public String getVersion(){
		return " ToastMessageShow v1.70\n  By Marco Bianchi ";
	}

	/**
	 * Loaded once, when the class is first initialized, through getBitmapFromAsset, so
	 * BA.applicationContext must already be set by then.
	 */
	public static final Bitmap ERROR_ICON = getBitmapFromAsset("error.png");

	public static final Bitmap INFO_ICON = getBitmapFromAsset("info.png");

	public static final Bitmap SUCCESS_ICON = getBitmapFromAsset("success.png");

	public static final Bitmap WARNING_ICON = getBitmapFromAsset("warning.png");
	//--------------------------------- Start properties  ---------------------------//

	public static final long LONG_DELAY = 3500;
	public static final long SHORT_DELAY = 1750;

	/**
	 * Shared by every instance and created anew by TimeExpander.show on each display.
	 */
	private static CountDownTimer countDownTimer = null;
	private String _eventName;
	static int _messageColor = Color.WHITE;
	static int _titleColor = Color.WHITE;
	/**
	 * ARGB value: alpha 0x99 out of 0xFF gives a partly transparent grey behind the rounded shape.
	 */
	static int _mBackGroundColor = 0x99999999;
	/**
	 * Icon size in pixels, used as the ImageView's layout width and height in showView.
	 */
	@Pixel private static int _ICON_WIDTH = 48;
	@Pixel private static int _ICON_HEIGHT = 48;
	private LinearLayout _mainLayout;
	private LinearLayout _secondaryLayout;
	private MyDialog _thirdLayout;
	/**
	 * Static, so each Initialize replaces the one Toast that TimeExpander shows and cancels.
	 */
	private static Toast _showToast;
	private TextView _showText;
	private TextView _showTitle;
	private Context _mContext;
	private ImageView _imageToast;
	private ShapeDrawable _shapeDrawable;
	/**
	 * Stays 0 until setDuration is called, and is read only when showView builds the timer.
	 */
	private static long _mCountDown;
	/**
	 * Both are set to 14 in Initialize and passed to TextView.setTextSize, which takes scaled
	 * pixels.
	 */
	protected static int _titleSize;
	protected static int _messageSize;
	protected BA _BA_TOAST;	
	/**
	 * The same family and style are applied to both the title and the message.
	 */
	@Hide public static int _Style_TypeFace=Typeface.NORMAL;
	@Hide public static Typeface _Load_TypeFace=ToastTypefaceWrapper.Default;
	
	   /**
	    * Padding in pixels for the main layout; setWidth and setHeight overwrite these in pairs.
	    */
	   private int left = 20; 
	   private int top = 20; 
	   private int right = 20; 
	   private int bottom = 20; 
		
	   /**
	    * Offsets are read only when setLocation runs, so they must be set before calling it.
	    */
	   private int axisX =  0;
	   private int axisY =  0;
	   /**
	    * Buttons appear only when isShown is true and at least one of isOk, isNo and isCancel is
	    * true.
	    */
	   protected boolean isShown = false;
	   /**
	    * Holds the last button clicked or long-clicked, and getTag reads it.
	    */
	   private static Type type;
	   protected boolean isOk = false;
	   protected boolean isNo = false;
	   protected boolean isCancel = false;
	   /**
	    * Labels are static and read both when MyDialog is built and again in showView, so changes
	    * made after Initialize still show.
	    */
	   private static String okTextButton = "Ok";
	   private static String noTextButton = "No";
	   private static String cancelTextButton = "Cancel";
	   enum Type{OK_BUTTON,NO_BUTTON,CANCEL_BUTTON};

	//--------------------------------- End properties  ---------------------------//

	@SuppressWarnings("deprecation")
	@BA.RaisesSynchronousEvents
	public void Initialize(final BA ba, String EventName) {
		_mContext = ba.context.getApplicationContext();
		_mainLayout = new LinearLayout(_mContext);
		_thirdLayout = new MyDialog(_mContext);
		_showToast = new Toast(ba.context.getApplicationContext());
		_imageToast = new ImageView(_mContext);
		_showText = new TextView(_mContext); 
		_showText.setGravity(Gravity.CENTER);
		_showTitle = new TextView(_mContext); 
		_titleSize = 14;
		_messageSize = 14;
		RoundRectShape rect= new RoundRectShape(new float[]{30,30,30,30,30,30,30,30}, null, null);
		_shapeDrawable = new ShapeDrawable(rect);
		// Listeners are attached only after the views exist, because they refer to _mainLayout and
		// the dialog's buttons.
		innerInitialize(ba,EventName);

	}

	@Hide
	public void innerInitialize(final BA ba,String EventName) {

		// Subs are looked up as the lower-cased name plus a suffix; for example, "Toast1" leads to
		// a lookup of "toast1_click".
		this._eventName = EventName.toLowerCase(BA.cul);
		_BA_TOAST = ba;
		// When a sub does not exist, no listener is set and the view stays non-clickable for that
		// gesture.
		if (_BA_TOAST.subExists(_eventName + "_click")) {
			_mainLayout.setOnClickListener(OnLayoutClick);        	
		}
		if (_BA_TOAST.subExists(_eventName + "_longclick")) {
			_mainLayout.setOnLongClickListener(OnLayoutLongClick);      
		}
		if (_BA_TOAST.subExists(_eventName + "_buttonclick")) {
			_thirdLayout.OkButton.setOnClickListener(ButtonClicks);
			_thirdLayout.NoButton.setOnClickListener(ButtonClicks);
			_thirdLayout.CancelButton.setOnClickListener(ButtonClicks);
		}
		if (_BA_TOAST.subExists(_eventName + "_buttonlongclick")) {
			_thirdLayout.OkButton.setOnLongClickListener(ButtonLongClick);
			_thirdLayout.NoButton.setOnLongClickListener(ButtonLongClick);
			_thirdLayout.CancelButton.setOnLongClickListener(ButtonLongClick);
		}
	}

	private OnLongClickListener OnLayoutLongClick =
			new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			_BA_TOAST.raiseEvent(v, _eventName + "_longclick", new Object[] {});
			// Returning true consumes the long click, so Android does not also deliver a click for
			// the same press.
			return true;
		}
	};

	private OnClickListener OnLayoutClick =
			new OnClickListener() {
		@Override
		public void onClick(View v) {
			_BA_TOAST.raiseEvent(v, _eventName + "_click", new Object[] {});
		}
	};

	private OnLongClickListener ButtonLongClick =
			new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {

			// The tag is the Type that initDialog stored on each button, so the tag alone tells
			// the buttons apart.
			type = (Type) v.getTag();
			switch (type) {
			case OK_BUTTON:
				// The event gets the dialog button's code plus the Type: -1 for Ok, -2 for No, -3
				// for Cancel. The click handler uses the same codes.
				_BA_TOAST.raiseEvent(v, _eventName + "_buttonlongclick", new Object[] {DialogInterface.BUTTON_POSITIVE,Type.OK_BUTTON});
				return true;
			case NO_BUTTON:
				_BA_TOAST.raiseEvent(v, _eventName + "_buttonlongclick", new Object[] {DialogInterface.BUTTON_NEGATIVE,Type.NO_BUTTON});
				return true;
			case CANCEL_BUTTON:
				_BA_TOAST.raiseEvent(v, _eventName + "_buttonlongclick", new Object[] {DialogInterface.BUTTON_NEUTRAL,Type.CANCEL_BUTTON});
				return true;
			}
			return true;
		}
	};

	private OnClickListener ButtonClicks =
			new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Also stores the clicked button in the static type, so a later getTag reflects this
			// click.
			type = (Type) v.getTag();
			switch (type) {
			case OK_BUTTON:
				_BA_TOAST.raiseEvent(v, _eventName + "_buttonclick", new Object[] {DialogInterface.BUTTON_POSITIVE,Type.OK_BUTTON});
				break;
			case NO_BUTTON:
				_BA_TOAST.raiseEvent(v, _eventName + "_buttonclick", new Object[] {DialogInterface.BUTTON_NEGATIVE,Type.NO_BUTTON});
				break;
			case CANCEL_BUTTON:
				_BA_TOAST.raiseEvent(v, _eventName + "_buttonclick", new Object[] {DialogInterface.BUTTON_NEUTRAL,Type.CANCEL_BUTTON});
				break;
			}
		}
	};

	//--------------------------------- Start methods ---------------------------//

	public void setRoundedRect(float value){	   
		// The same radius is used for the x and y of all four corners; the new drawable is colored
		// and applied at the next show.
		RoundRectShape rect= new RoundRectShape(new float[]{value,value,value,value,value,value,value,value}, null, null);
		_shapeDrawable = new ShapeDrawable(rect);		
	}
	
	public void setSetOkTextButton(String ok){
		okTextButton = ok;
	}
	
	public void setSetNoTextButton(String no){
		noTextButton = no;
	}
	
	public void setSetCancelTextButton(String cancel){
		cancelTextButton = cancel;
	}

	/**
	 * The buttons are shown only if this flag is on and at least one setShowXButton flag is on.
	 */
	public void setShowDialogButton(boolean show){		
		isShown = show;
	}

	public boolean getShowDialogButton(){
		return isShown;
	}

	public void setShowOkButton(boolean showOk){
		isOk = showOk;
	}

	public void setShowNoButton(boolean showNo){
		isNo = showNo;
	}

	public void setShowCancelButton(boolean showCancel){
		isCancel = showCancel;
	}
	
	/**
	 * The button tags hold the Type values, so the result equals the last clicked button's Type.
	 */
	public Object getTag(){
		switch (type) {
		case OK_BUTTON:
			return _thirdLayout.OkButton.getTag();
		case NO_BUTTON:
			return _thirdLayout.NoButton.getTag();
		case CANCEL_BUTTON:
			return _thirdLayout.CancelButton.getTag();
		default:
			break;
		}
		return null;	
	}

	public void setTextStyle(int style){
		_Style_TypeFace = style;
	}

	public void setTextTypeFace(Typeface family) {
		_Load_TypeFace = family;
	}	

	/**
	 * Returns a new wrapper that exposes its members; it does not reflect the typeface currently
	 * set.
	 */
	public ToastTypefaceWrapper getTextTypeFace() {
		return new ToastTypefaceWrapper();
	}	

	public void setLoadFontFromAssets(String file){
		_Load_TypeFace = ToastTypefaceWrapper.LoadFontFromAssets(file);
	}

	public void setLoadFontFromFile(String file){	
		_Load_TypeFace = ToastTypefaceWrapper.LoadFontFromFile(file);
	}

	/**
	 * An empty title leaves out the title row, and a null icon leaves out the image.
	 */
	public void Show(CharSequence message){
		showView("", message, null);
	}

	public void Show2(CharSequence title,CharSequence message){
		showView(title, message, null);
	}

	public void Show3(CharSequence message, Bitmap icon){
		showView("", message, icon);
	}

	public void Show4(CharSequence title,CharSequence message, Bitmap icon){
		showView(title, message, icon);
	}	

	/**
	 * The message is empty, but its TextView is still added next to the icon.
	 */
	public void Show5(Bitmap icon){
		showView("", "", icon);
	}

	public ToastGravityWrapper getGravity(){
		return new ToastGravityWrapper();
	}

	public void setPaddingLeft(int left){
		this.left = left;
	}

	public void setPaddingTop(int top){
		this.top = top;
	}

	public void setPaddingRight(int right){
		this.right = right;
	}

	public void setPaddingBottom(int bottom){
		this.bottom  = bottom;
	}	

	/**
	 * Sets the left and right padding, not a view width; setHeight does the same for the top and
	 * bottom padding.
	 */
	public void setWidth(int width){
		this.left = width;
		this.right = width;		
	}

	public void setHeight(int height){
		this.top = height;
		this.bottom = height;		
	}	 

	public void setAxisX(int value){
		this.axisX = value;
	}
	public void setAxisY(int value){
		this.axisY = value;
	}

	/**
	 * The six top and bottom combinations use axisX and axisY as offsets, and the three vertically
	 * centered ones use zero offsets. Any other value leaves the previous gravity in place. The
	 * change goes straight to the static Toast, so Initialize must have run.
	 */
	public void setLocation(int position){
		if (position == (Gravity.TOP | Gravity.LEFT) || position == (Gravity.BOTTOM | Gravity.LEFT) || position == (Gravity.TOP | Gravity.CENTER_HORIZONTAL) || position == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL) || position == (Gravity.TOP | Gravity.RIGHT) || position == (Gravity.BOTTOM | Gravity.RIGHT)) {
			_showToast.setGravity(position, axisX, axisY);
		} else if (position == (Gravity.LEFT | Gravity.CENTER_VERTICAL) || position == Gravity.CENTER || position == (Gravity.RIGHT | Gravity.CENTER_VERTICAL)) {
			_showToast.setGravity(position, 0, 0);
		}
	}

	/**
	 * Any value other than LEFT, CENTER or RIGHT falls back to LEFT; for example, Gravity.TOP
	 * gives LEFT.
	 */
	public void setTextLocation(int position){
		if (position == Gravity.LEFT || position == Gravity.CENTER || position == Gravity.RIGHT) {
			_showText.setGravity(position); 
		} else {
			_showText.setGravity(Gravity.LEFT);
		}
	}

	public void setTitleLocation(int position){
		if (position == Gravity.LEFT || position == Gravity.CENTER || position == Gravity.RIGHT) {
			_showTitle.setGravity(position); 
		} else {
			_showTitle.setGravity(Gravity.LEFT);
		}
	}

	/**
	 * Milliseconds used for the timer of the next show; a show that is running keeps its own
	 * timer.
	 */
	public void setDuration(long duration){
		_mCountDown = duration;
	}

	/**
	 * Size in pixels; the new size takes effect when showView next sets the icon's layout params.
	 */
	public void IconSize32x32() {
		_ICON_WIDTH = 32;
		_ICON_HEIGHT = 32;
	}

	public void IconSize48x48() {
		_ICON_WIDTH = 48;
		_ICON_HEIGHT = 48;
	}

	public void IconSize64x64() {
		_ICON_WIDTH = 64;
		_ICON_HEIGHT = 64;
	}

	public void IconSize128x128() {
		_ICON_WIDTH = 128;
		_ICON_HEIGHT = 128;
	}	

	public void IconSize256x256() {
		_ICON_WIDTH = 256;
		_ICON_HEIGHT = 256;
	}
	public void IconSize(@Pixel int w,@Pixel int h) {
		_ICON_WIDTH = w;
		_ICON_HEIGHT = h;
	}

	public void setTextColor(int color) {
		_messageColor = color;
	}

	public void setTitleColor(int color) {
		_titleColor = color;
	}

	public void setBackGroundColor(int color) {
		_mBackGroundColor = color;
	}

	public void setTitleSize(int size) {
		_titleSize = size;
	}

	public void setTextSize(int size) {
		_messageSize = size;
	}

	/**
	 * Does nothing when no toast is running; otherwise it cancels the timer and hides the toast.
	 */
	public synchronized void Stop() {
		if (TimeExpander.isRunning()) {
			TimeExpander.stopRunning();
		}
	}
	//--------------------------------- End methods ---------------------------//
	@SuppressWarnings("deprecation")
	private void showView(CharSequence title, CharSequence message, Bitmap icon){  

		// While a toast is running, a new show is dropped rather than queued.
		if (TimeExpander.isRunning()) {
			return;
		}

		//---------------------- SETTINGS ------------------//
		/** Setting MainLayout */

		_mainLayout.setOrientation(LinearLayout.VERTICAL);
		_mainLayout.setPadding(left, top, right, bottom);
		_shapeDrawable.getPaint().setColor(_mBackGroundColor); 
		/** Set background */
		_mainLayout.setBackgroundDrawable(_shapeDrawable);

		/**  remove these views from their parents before adding them to this parent*/     
		if (_mainLayout.getChildAt(0) != null) {
			removeViews(); 
		} 
		/** Setting Secondary Layout*/
		_secondaryLayout = new LinearLayout(_mContext);
		_secondaryLayout.setOrientation(LinearLayout.HORIZONTAL);

		/**Setting Ico*/       
		_imageToast.setLayoutParams(new LinearLayout.LayoutParams(
				_ICON_WIDTH, 
				_ICON_HEIGHT 
				));

		_showText.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT 
				));

		/* Setting title*/
		_showTitle.setTextSize(_titleSize);
		_showTitle.setTextColor(_titleColor);	
		_showTitle.setTypeface(_Load_TypeFace, _Style_TypeFace);	
		/*Setting Text */
		_showText.setTextSize(_messageSize);
		_showText.setText(message);	
		_showText.setTextColor(_messageColor);			
		_showText.setTypeface(_Load_TypeFace, _Style_TypeFace);		

		/** I add the ico only if exists in our case. */ 
		if (icon != null) {
			// Leaves a 5 px gap between the icon and the message text.
			_showText.setPadding(5, 0, 0, 0);
			_imageToast.setImageBitmap(icon);
			_secondaryLayout.addView(_imageToast);
			_secondaryLayout.addView(_showText);
		} else {
			_secondaryLayout.addView(_showText);
		}
		/** I add the title only if exists in our case. */    
		if (title.length() > 0 ) {    
			_showTitle.setText(title);               
			_mainLayout.addView(_showTitle);
			_mainLayout.addView(_secondaryLayout);
		} else{
			_mainLayout.addView(_secondaryLayout);
		}
		/*I show the dialog only if the user likes */
		if (isShown) {	
			// The three 10 px spacers are stacked, with the middle one dark grey, to form a
			// separator band above the buttons.
			if(isOk || isNo || isCancel) {
				_thirdLayout._lineSpace.setLayoutParams(new LinearLayout.LayoutParams(        	    		  
						LinearLayout.LayoutParams.MATCH_PARENT,
						10,
						1.0f ));
				_thirdLayout._lineSpace1.setBackgroundColor(Color.DKGRAY);
				_thirdLayout._lineSpace1.setLayoutParams(new LinearLayout.LayoutParams(        	    		  
						LinearLayout.LayoutParams.MATCH_PARENT,
						10,
						1.0f ));

				_thirdLayout._lineSpace2.setLayoutParams(new LinearLayout.LayoutParams(        	    		  
						LinearLayout.LayoutParams.MATCH_PARENT,
						10,
						1.0f ));

				_mainLayout.addView(_thirdLayout._lineSpace);
				_mainLayout.addView(_thirdLayout._lineSpace1);
				_mainLayout.addView(_thirdLayout._lineSpace2);
			}

			// Buttons are added in the order Ok, No, Cancel, each with its current label.
			if (isOk) {
				_thirdLayout.OkButton.setText(okTextButton);
				_thirdLayout.addView(_thirdLayout.OkButton);		    				 
			} 
			if (isNo) {	
				_thirdLayout.NoButton.setText(noTextButton);
				_thirdLayout.addView(_thirdLayout.NoButton);
			}
			if(isCancel){
				_thirdLayout.CancelButton.setText(cancelTextButton);
				_thirdLayout.addView(_thirdLayout.CancelButton);	    				
			}
			_mainLayout.addView(_thirdLayout);
		}
		_showToast.setView(_mainLayout);
		// TimeExpander.show only builds the timer, and startCountDown must follow it; from then on
		// isRunning is true and later calls to showView return early.
		TimeExpander.show(_mCountDown);
		TimeExpander.startCountDown();
	}

	/**
	 * RemoveView skips any view whose parent is not a ViewGroup, so views that were never added
	 * cause no error here.
	 */
	private void removeViews(){
		RemoveView(_showText);
		RemoveView(_showTitle);
		RemoveView(_imageToast);
		RemoveView(this._mainLayout);
		RemoveView(this._secondaryLayout);
		RemoveView(this._thirdLayout);
		RemoveView(_thirdLayout._lineSpace);
		RemoveView(_thirdLayout._lineSpace1);
		RemoveView(_thirdLayout._lineSpace2);    		
		RemoveView(_thirdLayout.OkButton);
		RemoveView(_thirdLayout.NoButton);
		RemoveView(_thirdLayout.CancelButton);

	}

	/**
	 * Decodes a bitmap from the given asset file.
	 * @param strName
	 * @return
	 */
	private static Bitmap getBitmapFromAsset(String strName) {
		// If the asset can't be opened, the exception is only printed and istr stays null.
		InputStream istr = null;
		try {
			istr = BA.applicationContext.getAssets().open(strName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		if (istr != null) {
			try {
				istr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}	

	/**
	 * A horizontal, centered row that holds the buttons; it also owns the three spacer views,
	 * which showView adds to the main layout rather than to this row.
	 */
	private static class MyDialog extends LinearLayout {    	
		
		private Button OkButton;
		private Button NoButton;
		private Button CancelButton;
		private View _lineSpace;
		private View _lineSpace1;
		private View _lineSpace2;

		public MyDialog(Context context) {
			super(context);
			initDialog(context);
		}	

		public MyDialog(Context context, AttributeSet attrs) {
			super(context,attrs);
			initDialog(context);
		}	

		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public MyDialog(Context context,AttributeSet attrs,int defStyle) {
			super(context, attrs, defStyle);
			initDialog(context);
		}

		/**
		 * Each button gets its Type as its tag, which the button listeners and getTag depend on.
		 */
		public void initDialog(Context context) {
			setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
					));

			setOrientation(HORIZONTAL);
			setGravity(Gravity.CENTER);

			_lineSpace = new View(context);
			_lineSpace1 = new View(context);
			_lineSpace2 = new View(context);

			OkButton = new Button(context);   		
			OkButton.setText(okTextButton);
			OkButton.setEnabled(true);   	
			OkButton.setLayoutParams(new LinearLayout.LayoutParams(  	            
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT	     
					));
			
			OkButton.setTag(Type.OK_BUTTON);			

			NoButton = new Button(context);
			NoButton.setText(noTextButton);
			NoButton.setEnabled(true);
			NoButton.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT				
					));
			
			NoButton.setTag(Type.NO_BUTTON);

			CancelButton = new Button(context);
			CancelButton.setText(cancelTextButton);
			CancelButton.setEnabled(true);
			CancelButton.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT	
					));
			
			CancelButton.setTag(Type.CANCEL_BUTTON);			
		}
	}	

	/**
	 * Keeps the toast on screen by showing it again every second
	 * until the requested duration has elapsed.
	 */
	private static class TimeExpander{

		/**
		 * Static flag shared by all instances; showView and Stop read it through the synchronized
		 * isRunning.
		 */
		public static boolean isrunning = false;

		/**
		 * Builds the timer without starting it; onFinish clears the flag and cancels the toast
		 * through stopRunning.
		 */
		public static void show(long mMilliseconds) {
			countDownTimer = new CountDownTimer(mMilliseconds,1000) {
				public void onTick(long millisUntilFinished) {
					_showToast.show();
				}

				public void onFinish() {
					stopRunning();	
				}
			};			
		}	

		public static synchronized boolean isRunning() {
			return isrunning;
		}
		/**
		 * Cancels and drops the timer, hides the toast and clears the flag, so the next show can
		 * run.
		 */
		public static synchronized void stopRunning(){

			countDownTimer.cancel();	
			countDownTimer = null;
			_showToast.cancel();
			isrunning = false;
		}
		public static synchronized void startCountDown() {
			// The flag is set before the timer starts, so a show arriving during the first tick is
			// already blocked.
			isrunning = true;
			countDownTimer.start();
		}
	}

	/**
	 * Detaches the view from its parent ViewGroup, if it has one.
	 */
	private static void RemoveView(View v) {
		if (v.getParent() instanceof ViewGroup) 
		{
			ViewGroup vg = (ViewGroup) v.getParent();
			vg.removeView(v);
		}
	}
}
//--------------------------------- End Library ---------------------------//
