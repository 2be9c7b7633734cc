/*
 * Native module that adds nothing to BaseNativeModule beyond passing the React context to it.
 */
package app.web2mobile.modules.main;

import app.web2mobile.modules.base.BaseNativeModule;

import com.facebook.react.bridge.ReactApplicationContext;

public class MainNativeModule extends BaseNativeModule {

	public MainNativeModule(ReactApplicationContext context) {
		super(context);
	}
}
