/*
 * Registers the Unity banner as a native React component. It creates one view per component
 * instance and passes the placementId and size props straight to that view. It also declares
 * onNativeEvent as a bubbling event, which is the only event the banner view sends.
 */
package app.web2mobile.modules.ad.unity;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class UnityBannerViewManager extends ViewGroupManager<UnityBannerView> {

    public static final String NAME = "UnityBannerView";

    @Override
    protected UnityBannerView createViewInstance(ThemedReactContext reactContext) {
        return new UnityBannerView(reactContext);
    }

    /**
     * Maps the native event name to the onNativeEvent prop, so JavaScript handlers receive the
     * banner's payloads.
     */
    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        return MapBuilder.builder()
                .put("onNativeEvent",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onNativeEvent")))
                .build();
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactProp(name = "placementId")
    public void setPlacementId(UnityBannerView view, String placementId) {
        view.setPlacementId(placementId);
    }

    @ReactProp(name = "size")
    public void setSize(UnityBannerView view, String size) {
        view.setSize(size);
    }

}
