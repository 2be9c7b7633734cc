/*
 * A React view that hosts a Unity Ads banner. It rebuilds the banner when it is attached to a
 * window or when its placement id or size prop changes. load goes ahead only once the view has a
 * parent, both props are set and an activity is available; otherwise no banner is left in place.
 * Banner callbacks reach JavaScript as one onNativeEvent, whose type field names the callback.
 */
package app.web2mobile.modules.ad.unity;

import android.app.Activity;
import android.content.Context;

import app.web2mobile.modules.ad.StringUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.view.ReactViewGroup;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class UnityBannerView extends ReactViewGroup implements BannerView.IListener {

    private static final String LOG_TAG = UnityBannerView.class.getName();

    /**
     * The banner currently added as a child; each load replaces it.
     */
    private BannerView bannerView;

    private String placementId;
    private String size;

    public UnityBannerView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        load();
    }

    /**
     * Lays the banner out by hand at its current position, using the size the SDK reports for it.
     * The width and height are then sent to JavaScript so the container can be sized to match.
     */
    @Override
    public void onBannerLoaded(BannerView bannerAdView) {
        UnityBannerSize size = bannerAdView.getSize();
        int top = bannerAdView.getTop();
        int left = bannerAdView.getLeft();
        int width = size.getWidth();
        int height = size.getHeight();
        bannerAdView.measure(width, height);
        bannerAdView.layout(left, top, left + width, top + height);

        // 这里需要存给UI广告的大小的尺寸
        WritableMap payload = Arguments.createMap();
        payload.putInt("width", width);
        payload.putInt("height", height);
        sendEvent("onBannerLoaded", payload);
    }

    @Override
    public void onBannerClick(BannerView bannerAdView) {
        sendEvent("onBannerClick", Arguments.createMap());
    }

    @Override
    public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
        sendEvent("onBannerFailedToLoad", Arguments.createMap());
    }

    @Override
    public void onBannerLeftApplication(BannerView bannerAdView) {
        sendEvent("onBannerLeftApplication", Arguments.createMap());
    }


    /**
     * Unchanged values, including null followed by null, are ignored so that a re-render does not
     * reload the ad.
     */
    public void setPlacementId(String placementId) {
        if (StringUtils.isEqual(this.placementId, placementId)) {
            return;
        }
        this.placementId = placementId;
        load();
    }

    public void setSize(String size) {
        if (StringUtils.isEqual(this.size, size)) {
            return;
        }
        this.size = size;
        load();
    }

    /**
     * The old banner is removed before the props are checked, so setting a prop to null also
     * removes the visible ad. A size of "banner" requests a fixed 320x50 banner; any other value
     * asks the SDK for a size that fits the context. Exceptions are logged as warnings and do not
     * reach React.
     */
    private void load() {
        // 此时还没加到父视图上面
        if (getParent() == null) {
            return;
        }
        if (bannerView != null) {
            removeView(bannerView);
            bannerView = null;
        }
        if (placementId == null || size == null) {
            return;
        }
        try {
            ThemedReactContext context = (ThemedReactContext) getContext();
            Activity activity = context.getCurrentActivity();
            if (activity == null) {
                return;
            }
            UnityBannerSize unitySize = "banner".equals(size)
                    ? new UnityBannerSize(320, 50)
                    : UnityBannerSize.getDynamicSize(context);
            bannerView = new BannerView(activity, placementId, unitySize);
            addView(bannerView);
            bannerView.setListener(this);
            bannerView.load();
        } catch (Exception e) {
            FLog.w(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Merges data into the payload beside type, e.g. {type: "onBannerLoaded", width: 320, height:
     * 50}, and delivers it to this view's React tag.
     */
    private void sendEvent(String event, WritableMap data) {
        WritableMap payload = Arguments.createMap();
        payload.putString("type", event);
        if (data != null) {
            payload.merge(data);
        }
        ReactContext context = (ReactContext) getContext();
        context.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "onNativeEvent", payload);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
