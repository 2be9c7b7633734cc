/*
 * Adds nothing to its base, so it registers as ScreenshotNativeModule with empty lifecycle hooks.
 */
package app.web2mobile.modules.main;

import app.web2mobile.modules.base.BaseNativeModule;

import com.facebook.react.bridge.ReactApplicationContext;

public class ScreenshotNativeModule extends BaseNativeModule {

	public ScreenshotNativeModule(ReactApplicationContext context) {
		super(context);
	}
}
