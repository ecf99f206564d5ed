/*
 * Stand-in for anywheresoftware.b4a.BA, the host runtime's class, which the host supplies and no
 * registry serves. It holds only the members this library calls, so the library builds and runs
 * under Robolectric; it is left out of the packaged jar.
 */
package anywheresoftware.b4a;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class BA {

	public @interface Author { String value(); }
	public @interface Version { float value(); }
	public @interface ShortName { String value(); }
	public @interface Hide { }
	public @interface Pixel { }
	public @interface RaisesSynchronousEvents { }

	public static Locale cul = Locale.US;
	/** Set by the host before the library's classes load; here, from the context each BA is built with. */
	public static Context applicationContext;
	public Context context;
	private final Object eventTarget;

	/**
	 * @param eventTarget the app's subs are its public methods, matched by lowercased name.
	 */
	public BA(Context context, Object eventTarget) {
		this.context = context;
		this.eventTarget = eventTarget;
		applicationContext = context.getApplicationContext();
	}

	public boolean subExists(String sub) {
		return findSub(sub) != null;
	}

	public Object raiseEvent(Object sender, String event, Object[] params) {
		Method sub = findSub(event);
		if (sub == null) {
			return null;
		}
		try {
			return sub.invoke(eventTarget, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private Method findSub(String sub) {
		String name = sub.toLowerCase(cul);
		for (Method method : eventTarget.getClass().getMethods()) {
			if (method.getName().toLowerCase(cul).equals(name)) {
				return method;
			}
		}
		return null;
	}
}
