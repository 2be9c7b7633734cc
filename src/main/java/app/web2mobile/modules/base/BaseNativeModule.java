package app.web2mobile.modules.base;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The base of the app's native modules. Each registers under its own class's simple name, and
 * MainActivity calls the three lifecycle hooks.
 */
public class BaseNativeModule extends ReactContextBaseJavaModule {

	public BaseNativeModule(ReactApplicationContext context) {
		super(context);
	}

	@Override
	public String getName() {
		// JavaScript sees each subclass under its class's simple name, so renaming a class renames
		// its module.
		return getClass().getSimpleName();
	}

	/**
	 * All three hooks are empty, so a subclass overrides only those it needs.
	 * onReactContextInitialized always runs before onCreate.
	 */
	public void onCreate(Activity mainActivity) {
	}

	public void onResume(Activity mainActivity) {
	}

	public void onReactContextInitialized(ReactContext context) {
	}
}
