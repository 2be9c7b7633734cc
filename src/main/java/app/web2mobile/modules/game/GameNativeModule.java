/*
 * Native module built on BaseNativeModule. Its activity-create, resume and
 * React-context-initialized overrides only forward to the base class. It also holds a private
 * helper that puts an activity's window into fullscreen by setting system UI visibility flags on
 * the decor view.
 */
package app.web2mobile.modules.game;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import app.web2mobile.modules.base.BaseNativeModule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

public class GameNativeModule extends BaseNativeModule {

	public GameNativeModule(ReactApplicationContext context) {
		super(context);
	}

	@Override
	public void onCreate(Activity mainActivity) {
		super.onCreate(mainActivity);
	}

	@Override
	public void onResume(Activity mainActivity) {
		super.onResume(mainActivity);
	}

	@Override
	public void onReactContextInitialized (ReactContext context) {
		super.onReactContextInitialized(context);
	}

	private void updateFullscreen(Activity activity) {
		// With no activity there is no window to change, so the helper returns.
		if(activity == null) return;
		// From KitKat on, the immersive flag is added so the bars stay hidden while the user
		// interacts. Older versions get the same layout and hide flags without it.
		int newUiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
						| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
						| View.SYSTEM_UI_FLAG_IMMERSIVE
				: View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
		activity.getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
	}
}
