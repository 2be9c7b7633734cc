// Stand-in for the VAST library's VastCompanionAdManager: checks the companion creatives with the
// slot's companion strategy and shows them in the registered companion views.
package com.huawei.hms.ads.vast.player;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.api.AdViewStrategy;
import com.huawei.hms.ads.vast.player.api.AdsRequestListener;
import com.huawei.hms.ads.vast.player.api.CompanionButtonStyle;
import com.huawei.hms.ads.vast.player.base.BaseListener;
import com.huawei.hms.ads.vast.player.model.CompanionCreative;
import com.huawei.hms.ads.vast.player.model.adslot.AdSlot;
import com.huawei.hms.ads.vast.player.model.remote.VastAdRepository;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.BitmapRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class VastCompanionAdManager {
    // The registered companion views (containers), in order
    public final List<ViewGroup> companionViews = new ArrayList<>();

    // Each container's companion view
    public final Map<ViewGroup, ViewGroup> companionViewMap = new HashMap<>();

    public final List<BaseListener> listeners = new CopyOnWriteArrayList<>();

    public AdsRequestListener companionAdCallback;

    public CompanionButtonStyle buttonStyle;

    // The containers the view strategy accepted at the last preload
    private List<ViewGroup> validViews = new ArrayList<>();

    public interface CompanionLoadCallback {
        void onReady(List<CompanionCreative> list);

        void onFailed();
    }

    /**
     * Runs the companion strategy the slot names on a worker thread and answers on the main
     * thread. A null view strategy accepts every view.
     */
    public void preloadCompanions(List<CompanionCreative> companions, AdViewStrategy viewStrategy,
            AdSlot slot, CompanionLoadCallback callback) {
        validViews = new ArrayList<>();
        for (ViewGroup view : companionViews) {
            if (viewStrategy == null
                    || viewStrategy.isValid(view, "COMPANION_AD_VIEW_TAG", companionAdCallback, slot)) {
                validViews.add(view);
            }
        }
        int count = Math.min(validViews.size(), companions.size());
        CompanionStrategy strategy = slot.getCreativeMatchStrategy() == AdSlot.MATCH_STRICT
                ? new StrictCompanionStrategy()
                : slot.getCreativeMatchStrategy() == AdSlot.MATCH_FIRST_SUCCESS
                        ? new FirstSuccessCompanionStrategy() : new DirectCompanionStrategy();
        strategy.createTask(companions, count, new ArrayList<>(companions.subList(0, count)))
                .subscribeOn(ThreadPools.workerScheduler)
                .observeOn(ThreadPools.mainScheduler)
                .subscribe(callback::onReady, throwable -> callback.onFailed());
    }

    /**
     * Puts each companion's image into the next accepted view; a click reports it and opens its
     * click-through.
     */
    public void showCompanions(List<CompanionCreative> companions) {
        for (int i = 0; i < companions.size() && i < validViews.size(); i++) {
            ViewGroup container = validViews.get(i);
            CompanionCreative companion = companions.get(i);
            ViewGroup old = companionViewMap.remove(container);
            if (old != null) {
                container.removeView(old);
            }
            FrameLayout companionView = new FrameLayout(container.getContext());
            ImageView imageView = new ImageView(container.getContext());
            companionView.addView(imageView);
            container.addView(companionView);
            companionViewMap.put(container, companionView);
            container.setOnClickListener(
                    view -> NonLinearClickListener.click(container.getContext(), listeners, companion));
            VastAdRepository.getInstance().loadBitmapFromServerAsync(companion.createCreativeRequestParam(),
                    new BitmapRequestCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            imageView.setImageBitmap(bitmap);
                            for (BaseListener listener : listeners) {
                                listener.onPlayStateChanged(2010, companion);
                            }
                        }

                        @Override
                        public void onLoadFailed(int errorCode) {
                            HiAdLog.w("VastCompanionAdManager", "companion image failed: %d", errorCode);
                        }
                    });
        }
    }

    /**
     * The companions give way while the linear ad is full screen.
     */
    public void updateScreenView(int screenState) {
        for (ViewGroup view : companionViews) {
            view.setVisibility(screenState == VastLinearAdManager.SCREEN_FULL ? View.GONE : View.VISIBLE);
        }
    }
}
