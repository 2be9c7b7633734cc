package app.web2mobile.modules.game;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

import java.util.Map;

public class HitViewManager extends ViewGroupManager<HitView> {

	/**
	 * This is the component name JavaScript uses, and the tests look for "HitView" among the
	 * registered managers.
	 */
	public static final String NAME = "HitView";

	@Override
	protected HitView createViewInstance(ThemedReactContext reactContext) {
		// A new HitView is made for each instance JavaScript mounts.
		return new HitView(reactContext);
	}

	@Override
	public Map getExportedCustomBubblingEventTypeConstants() {
		// Registers onTouch as a bubbling event, so the onTouch prop in JS receives HitView's events.
		return MapBuilder.builder()
				.put("onTouch", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onTouch")))
				.build();
	}

	@Override
	public String getName() {
		return NAME;
	}
}
