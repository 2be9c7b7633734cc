/*
 * Coordinates VAST ad playback for one process-wide player. It ties together a linear manager, a
 * nonlinear manager and a companion manager, each fed with views that the host registers first. A
 * start call builds a request from the slot and the current sizes of the registered companion
 * views, fetches it through the repository, and records the returned Job in networkJobs so release
 * can cancel it. On success, the linear path preloads companions and then installs a per-request
 * listener and plays. Ad pods play their linear creatives first and then the response's nonlinear
 * creatives. The nonlinear path waits for the container to be laid out before requesting, then
 * plays with companions shown once the main creative is ready.
 */
package com.huawei.hms.ads.vast.player.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.vast.adapter.requestinfo.AdPodsRequestInfo;
import com.huawei.hms.ads.vast.adapter.requestinfo.LinearRequestInfo;
import com.huawei.hms.ads.vast.adapter.requestinfo.NonLinearRequestInfo;
import com.huawei.hms.ads.vast.application.Job;
import com.huawei.hms.ads.vast.application.requestinfo.CompanionAdInfo;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.VastApplication;
import com.huawei.hms.ads.vast.player.CacheManager;
import com.huawei.hms.ads.vast.player.base.BaseListener;
import com.huawei.hms.ads.vast.player.base.BaseVideoController;
import com.huawei.hms.ads.vast.player.VastCompanionAdManager;
import com.huawei.hms.ads.vast.player.AdUtils;
import com.huawei.hms.ads.vast.player.VastLinearAdManager;
import com.huawei.hms.ads.vast.player.NonLinearClickListener;
import com.huawei.hms.ads.vast.player.VastNonLinearAdManager;
import com.huawei.hms.ads.vast.player.CreativeStateListener;
import com.huawei.hms.ads.vast.player.AdReadyListener;
import com.huawei.hms.ads.vast.player.LinearView;
import com.huawei.hms.ads.vast.player.VastEventListener;
import com.huawei.hms.ads.vast.player.LinearAdListener;
import com.huawei.hms.ads.vast.player.NonLinearAdListener;
import com.huawei.hms.ads.vast.player.BaseMediaPlayer;
import com.huawei.hms.ads.vast.player.EmptyPlaybackState;
import com.huawei.hms.ads.vast.player.misc.utils.AudioUtil;
import com.huawei.hms.ads.vast.player.model.CompanionCreative;
import com.huawei.hms.ads.vast.player.model.CreativeResource;
import com.huawei.hms.ads.vast.player.model.LinearCreative;
import com.huawei.hms.ads.vast.player.model.NonLinearCreative;
import com.huawei.hms.ads.vast.player.model.adslot.AdsData;
import com.huawei.hms.ads.vast.player.model.adslot.LinearAdSlot;
import com.huawei.hms.ads.vast.player.model.adslot.NonLinearAdSlot;
import com.huawei.hms.ads.vast.player.model.local.BitmapLruCache;
import com.huawei.hms.ads.vast.player.model.remote.RequestCallback;
import com.huawei.hms.ads.vast.player.model.remote.VastAdRepository;
import com.huawei.hms.ads.vast.player.ui.view.linear.LinearViewImpl;
import com.huawei.hms.ads.vast.player.ui.view.nonlinear.NonLinearViewImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 多媒体管理者，负责广告创意的播放事件传递、监听播放事件，统一管理广告播放容器创意数据
 */
public class VastAdPlayer {
    public static final String TAG = "VastAdPlayer";

    /**
     * Holds the linear container, view, players, playback controller and listener list; the
     * registered BaseVideoController gets this same instance through setLinearAdManager.
     */
    public final VastLinearAdManager mVastLinearAdManager;

    public final VastCompanionAdManager mVastCompanionAdManager;

    /**
     * Its container, players, index, isPods flag and loadStatusListener are assigned directly from
     * this class rather than through setters.
     */
    public final VastNonLinearAdManager mVastNonLinearAdManger;
    /**
     * Report listeners are added to their manager when a view is registered and removed when it is
     * unregistered.
     */
    public final LinearAdListener mLinearAdEventReport;

    public final NonLinearAdListener mNonLinearAdEventReport;

    public final VastEventListener mCompanionAdEventReport;

    public final VastAdRepository mVastAdRepository;

    /**
     * Every fetch's Job is appended here; cancelNetWorkRequests cancels them and sets the list to
     * null, and addNetWorks creates a new list on the next request.
     */
    public ArrayList<Job> networkJobs;

    /**
     * Set by registerLinearAdView, possibly to null, and released and cleared by release.
     */
    public BaseVideoController mController;

    /**
     * Starts as a default-built config; setConfig replaces it only with a non-null value.
     */
    public PlayerConfig mPlayerConfig;

    // 视图有效性策略，默认视图均有效
    public AdViewStrategy mAdViewStrategy = (view, tag, callback, slot) -> true;

    // The latest linear and non-linear requests' listeners, and the one screen-change listener
    private CreativeStateListener mLinearRequestListener;

    /**
     * Kept so that the next nonlinear request's success can remove this forwarder before adding
     * its own.
     */
    private BaseListener mNonLinearRequestListener;

    /**
     * Created lazily and then reused, so each linear view registration passes the same instance to
     * the linear manager.
     */
    private CreativeStateListener mScreenChangedListener;

    /**
     * Only SingletonHolder calls this constructor. The linear and nonlinear managers share the one
     * CacheManager from VastApplication.
     */
    private VastAdPlayer() {
        CacheManager cacheManager = VastApplication.getCacheManager();
        this.mVastLinearAdManager = new VastLinearAdManager(cacheManager);
        this.mVastCompanionAdManager = new VastCompanionAdManager();
        this.mVastNonLinearAdManger = new VastNonLinearAdManager(cacheManager);
        this.mLinearAdEventReport = new LinearAdListener();
        this.mNonLinearAdEventReport = new NonLinearAdListener();
        this.mCompanionAdEventReport = new VastEventListener();
        this.mVastAdRepository = VastAdRepository.getInstance();
        // 执行建造者模式，创建PlayerConfig
        this.mPlayerConfig = PlayerConfig.newBuilder().build();

        networkJobs = new ArrayList<>();
    }

    /**
     * Runs at the end of every registerLinearAdView call, after the report listener has been
     * added.
     */
    private void addLinearViewScreenChangedListener() {
        // One screen-change listener, added once, keeps the companion view in step with the linear
        // view's screen state.
        if (mScreenChangedListener == null) {
            mScreenChangedListener = new CreativeStateListener() {
                @Override
                public void onScreenViewChanged(int state, CreativeResource adCreative) {
                    // 线性广告屏幕视图变化时，同步更新伴片广告
                    mVastCompanionAdManager.updateScreenView(state);
                }
            };
        }
        mVastLinearAdManager.addListener(mScreenChangedListener);
    }

    /**
     * A new linear request's listener takes the place of the previous request's.
     */
    private void replaceLinearRequestListener(CreativeStateListener listener) {
        // The old reference is removed before the field is overwritten; swapping the two steps
        // would lose the reference and leave the old listener attached.
        mVastLinearAdManager.listeners.remove(mLinearRequestListener);
        mLinearRequestListener = listener;
        mVastLinearAdManager.addListener(listener);
    }

    /**
     * The null check is needed because release leaves networkJobs null; requests made after
     * release are still tracked.
     */
    private void addNetWorks(Job job) {
        if (networkJobs == null) {
            networkJobs = new ArrayList<>();
        }
        networkJobs.add(job);
    }

    /**
     * Maps the manager's creative events onto one request's AdsRequestListener, and shows the
     * companions only when the first creative becomes ready.
     */
    private void addVastLinearAdListener(final LinearAdSlot linearAdSlot,
            final AdsData adsData, final AdsRequestListener adsRequestListener) {
        replaceLinearRequestListener(new CreativeStateListener() {
            // 此标志位防止playAdReady重复回调
            private boolean isPlayReady = false;

            @Override
            public void playAdReady() {
                // Each playLinearAds call replaces the previous request's listener. The flag
                // stops repeats within this one listener instance.
                if (!isPlayReady) {
                    // Order is request ready, then companions from adsData, then buffer start;
                    // adsData holds the preloaded companion list that checkPreloadCompanionStatus
                    // stored.
                    adsRequestListener.playAdReady();
                    mVastCompanionAdManager.showCompanions(adsData.getCompanionCreations());
                    adsRequestListener.onBufferStart();
                }
                isPlayReady = true;
            }

            @Override
            public void playAdFinish() {
                // If no creative ever became ready, for example because each one failed, the
                // request gets onFailed(container, 4003) and then playAdFinish; otherwise it gets
                // only playAdFinish.
                if (!isPlayReady) {
                    adsRequestListener.onFailed(linearAdSlot.getContainer(),
                            4003);
                }
                adsRequestListener.playAdFinish();
            }

            @Override
            public void onBufferEnd() {
                adsRequestListener.onBufferEnd();
            }
        });
    }

    /**
     * Calls cancel() on each job whose isNeedCancel() returns false, then empties the list and
     * drops it.
     */
    private void cancelNetWorkRequests() {
        if (networkJobs == null) {
            return;
        }
        HiAdLog.i(TAG, "cancelNetWorkRequests: job size:" + networkJobs.size());

        for (Job job : networkJobs) {
            if (!job.isNeedCancel()) {
                HiAdLog.i(TAG, "cancelNetWorkRequests: cancel!!!!");
                job.cancel();
            }
        }
        networkJobs.clear();
        networkJobs = null;
    }

    /**
     * Nonlinear counterpart of checkPreloadCompanionStatus: when the companions are ready,
     * playNonlinearAd starts the creatives; on failure the request gets code 4006 and each
     * nonlinear listener gets NONLINEAR_ERROR.
     */
    private void checkNonLinearPreloadCompanions(final AdsData adsData,
            final NonLinearAdSlot slot, final AdsRequestListener adsRequestListener) {
        mVastCompanionAdManager.preloadCompanions(
                adsData.getCompanionCreations(),
                mAdViewStrategy,
                slot,
                new VastCompanionAdManager.CompanionLoadCallback() {
                    @Override
                    public void onReady(List<CompanionCreative> list) {
                        playNonlinearAd(list, adsData, adsRequestListener);
                    }

                    @Override
                    public void onFailed() {
                        adsRequestListener.onFailed(mVastNonLinearAdManger.container,
                                4006);
                        HiAdLog.e(TAG, "nonLinearCheckPreload Companion required check onFailed");

                        // The error goes out once per creative per listener, so 2 creatives and 3
                        // listeners give 6 playAdError calls.
                        for (NonLinearCreative creative : adsData.getNonlinearCreations()) {
                            for (BaseListener listener : mVastNonLinearAdManger.listeners) {
                                if (AdUtils.isNotNull(listener)) {
                                    listener.playAdError(VastErrorType.NONLINEAR_ERROR, creative);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Throws NullPointerException at the first null argument, with the same message whichever
     * argument it was.
     */
    private void checkNotNull(Object... params) {
        for (Object param : params) {
            Objects.requireNonNull(param, "params must not be null");
        }
    }

    /**
     * Linear requests play only after the companion preload reports ready; a failed preload
     * reports code 4006 and plays nothing.
     */
    private void checkPreloadCompanionStatus(final LinearAdSlot linearAdSlot,
            final AdsData adsData, final AdsRequestListener adsRequestListener) {
        mVastCompanionAdManager.preloadCompanions(
                adsData.getCompanionCreations(),
                mAdViewStrategy,
                linearAdSlot,
                new VastCompanionAdManager.CompanionLoadCallback() {
                    @Override
                    public void onReady(List<CompanionCreative> list) {
                        // The returned list replaces the response's companions, so the ready
                        // handler in addVastLinearAdListener shows exactly the preloaded
                        // companions.
                        adsData.setCompanionCreations(list);
                        playLinearAds(linearAdSlot, adsData, adsRequestListener);
                    }

                    @Override
                    public void onFailed() {
                        HiAdLog.e(TAG, "checkPreloadCompanion Companion required check onFailed");
                        adsRequestListener.onFailed(linearAdSlot.getContainer(),
                                4006);

                        for (LinearCreative creative : adsData.getLinearCreations()) {
                            // playLinearAds has not run yet for this request, so the request
                            // listener in this list is still the one from any earlier linear
                            // request, next to the report and screen-change listeners.
                            for (CreativeStateListener listener : mVastLinearAdManager.listeners) {
                                if (AdUtils.isNotNull(listener)) {
                                    listener.playAdError(VastErrorType.DISPLAY_LINEAR_ERROR, creative);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * On success, code 2000 is reported before the companion preload starts; on a failed load,
     * code 4000 is reported and nothing plays.
     */
    private RequestCallback createLinearCreativeRequestCallback(final LinearAdSlot linearAdSlot,
            final AdsRequestListener adsRequestListener) {
        return new RequestCallback() {
            @Override
            public void onAdsLoadedSuccess(final AdsData adsData) {
                adsRequestListener.onSuccess(linearAdSlot.getContainer(),
                        2000);
                checkPreloadCompanionStatus(linearAdSlot, adsData, adsRequestListener);
            }

            @Override
            public void onAdsLoadFailed() {
                adsRequestListener.onFailed(linearAdSlot.getContainer(),
                        4000);
            }
        };
    }

    /**
     * For pods the flag stays true until any creative becomes ready, so ready and buffer start are
     * reported once for the whole pod.
     */
    private CreativeStateListener createVastAdPodsLinearAdListener(final AdsData adsData,
            final AdsRequestListener adsRequestListener,
            final LinearAdSlot linearAdSlot) {
        return new CreativeStateListener() {
            // 是否所有创意广告都未能就绪
            private boolean isAllAdLoadErrorFlag = true;

            @Override
            public void playAdReady() {
                if (isAllAdLoadErrorFlag) {
                    adsRequestListener.playAdReady();
                    adsRequestListener.onBufferStart();
                }
                isAllAdLoadErrorFlag = false;
            }

            @Override
            public void playAdFinish() {
                // The finish is reported first, with 4003 before it if nothing became ready; only
                // then does the response's nonlinear creatives' playback begin.
                notifyPlayFinish(adsRequestListener, linearAdSlot, isAllAdLoadErrorFlag);

                // 线性广告播放完成后，开始播放创意资源非线性广告
                playPodsNonlinearAd(adsData.getNonlinearCreations());
            }

            @Override
            public void onBufferEnd() {
                adsRequestListener.onBufferEnd();
            }
        };
    }

    /**
     * Unlike loadLinearAd, the request also carries the slot's maximum pod count; the
     * mobile-traffic flag is sent as 1 or 0.
     */
    private void fetchAdPods(final LinearAdSlot linearAdSlot, final RequestCallback requestCallback) {
        AdPodsRequestInfo adPodsRequestInfo = new AdPodsRequestInfo.Builder(
                linearAdSlot.getSlotId(), linearAdSlot.getWidth(),
                linearAdSlot.getHeight(), linearAdSlot.getMaxAdPods(),
                linearAdSlot.getTotalDuration(), linearAdSlot.getOrientation(),
                linearAdSlot.getRequestOptions()).setCompanionAds(getCompanionAdInfos())
                .setAllowMobileTraffic(
                        linearAdSlot.isAllowMobileTraffic() ? 1 : 0)
                .setCreativeMatchStrategy(linearAdSlot.getCreativeMatchStrategy()).build();

        addNetWorks(mVastAdRepository.fetchAdPods(adPodsRequestInfo, requestCallback));
    }

    /**
     * Sizes are read at call time; a companion view that has not been laid out yet reports 0 by 0,
     * and with no registered companion views the list is empty.
     */
    private List<CompanionAdInfo> getCompanionAdInfos() {
        List<CompanionAdInfo> result = new ArrayList<>();
        for (ViewGroup view : mVastCompanionAdManager.companionViews) {
            result.add(new CompanionAdInfo(view.getWidth(), view.getHeight()));
        }
        return result;
    }

    /**
     * 获取VastAdPlayer单例方法
     *
     * @return 返回VastAdPlayer对象
     */
    public static VastAdPlayer getInstance() {
        // The instance is created once, the first time SingletonHolder is used.
        return SingletonHolder.AD_REPOSITORY;
    }

    /**
     * With a null listener nothing is reported; 4003 is sent before playAdFinish only when no
     * creative became ready.
     */
    private void notifyPlayFinish(AdsRequestListener adsRequestListener,
            LinearAdSlot linearAdSlot, boolean isAllAdLoadErrorFlag) {
        if (AdUtils.isNotNull(adsRequestListener)) {
            if (isAllAdLoadErrorFlag) {
                adsRequestListener.onFailed(linearAdSlot.getContainer(),
                        4003);
            }
            adsRequestListener.playAdFinish();
        }
    }

    /**
     * An IllegalStateException from playAds is only logged; the request listener gets no failure
     * code from this path.
     */
    private void playLinearAd(AdsData adsData) {
        try {
            mVastLinearAdManager.playAds(adsData.getLinearCreations(),
                    adsData.getBackUpCreation(), mAdViewStrategy);
        } catch (IllegalStateException e) {
            HiAdLog.e(TAG, "playLinearAd: report LinearEvent Error");
        }
    }

    /**
     * 播放非线性广告
     *
     * @param companionCreatives 伴片资源
     * @param adsData 返回广告数据
     * @param adsRequestListener 请求监听
     */
    private void playNonlinearAd(final List<CompanionCreative> companionCreatives,
            final AdsData adsData, final AdsRequestListener adsRequestListener) {
        // The preloaded companions are stored, players are built from the nonlinear creatives with
        // the manager's cache, and the index is reset to 0, all before startPlay is called.
        adsData.setCompanionCreations(companionCreatives);
        List<NonLinearCreative> nonlinearCreations = adsData.getNonlinearCreations();
        mVastNonLinearAdManger.isPods = false;
        mVastNonLinearAdManger.players = AdUtils.createPlayers(nonlinearCreations,
                mVastNonLinearAdManger.cacheManager);
        mVastNonLinearAdManger.currentIndex = 0;
        mVastNonLinearAdManger.startPlay();
        // With an empty companion list no load-status listener is installed, so the manager keeps
        // whatever loadStatusListener it held before.
        if (!AdUtils.isEmpty(companionCreatives)) {
            setCompanionAdMainLoadStatusListener(companionCreatives, adsRequestListener);
        }
    }

    /**
     * An empty list leaves the nonlinear manager untouched; otherwise it plays in pod mode from
     * index 0.
     */
    private void playPodsNonlinearAd(List<NonLinearCreative> nonlinearCreations) {
        if (!nonlinearCreations.isEmpty()) {
            mVastNonLinearAdManger.isPods = true;
            mVastNonLinearAdManger.players = AdUtils.createPlayers(nonlinearCreations,
                    mVastNonLinearAdManger.cacheManager);
            mVastNonLinearAdManger.currentIndex = 0;
            mVastNonLinearAdManger.startPlay();
        }
    }

    /**
     * 基于Locale方式的Android动态国际化多语言解决方案
     *
     * @param context 上下文
     * @param locale  区域
     */
    public void changeLocalLanguage(Context context, Locale locale) {
        // Null arguments throw IllegalArgumentException before any configuration is touched.
        if (context == null || locale == null) {
            throw new IllegalArgumentException("context or locale cannot be empty");
        }

        // 更新Configuration中的Locale，并据此更新Resources
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();

        // On API 24 and up, the locale list becomes the process default and is set on the
        // configuration; the context returned by createConfigurationContext is not used, and the
        // change reaches the resources through updateConfiguration below.
        if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context.createConfigurationContext(configuration);
        } else if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            configuration.setLocale(locale);
        } else {
            // Below KitKat, the public locale field is assigned directly.
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * 获取当前Config
     *
     * @return 返回当前Config
     */
    public PlayerConfig getConfig() {
        return mPlayerConfig;
    }

    /**
     * 获取线性广告位当前创意
     *
     * @return CreativeResource
     */
    public CreativeResource getCurrentLinearCreative() {
        return mVastLinearAdManager.currentCreative();
    }

    /**
     * 拿当前非线性广告的创意，有几率拿不到
     *
     * @return 返回非线性广告的对象
     */
    public CreativeResource getCurrentNonLinearCreative() {
        return mVastNonLinearAdManger.getCurrentCreative();
    }

    /**
     * 返回当前线性广告是否已经显示
     *
     * @return 返回Bool类型，当前线性广告是否已经显示
     */
    public boolean isLinearAdShown() {
        // true 当前线性广告是否已经显示
        if (mVastLinearAdManager != null && mVastLinearAdManager.linearView != null
                && mVastLinearAdManager.linearView.getView() != null) {
            // View.isShown is true only when the view and all its ancestors are visible and the
            // view is attached to a window.
            return mVastLinearAdManager.linearView.getView().isShown();
        }
        return false;
    }

    /**
     * 返回线性播放状态，True为播放中
     *
     * @return 返回播放状态
     */
    public boolean isLinearPlaying() {

        return mVastLinearAdManager.isPlaying();
    }

    /**
     * 返回非线性广告是否处于播放状态
     *
     * @return 返回非线性广告播放状态
     */
    public boolean isNonlinearPlaying() {
        // Before any nonlinear playback there is no player, so the answer is false.
        if (mVastNonLinearAdManger.player != null) {
            return mVastNonLinearAdManger.player.isPlaying();
        }
        return false;
    }

    /**
     * 加载线性广告
     *
     * @param linearAdSlot    线性广告对象
     * @param requestCallback 请求状态
     */
    public void loadLinearAd(final LinearAdSlot linearAdSlot,
            final RequestCallback requestCallback) {
        // Only builds and sends the request and records the job; the given callback receives the
        // raw AdsData, and playback starts only if playLinearAds is then called, as
        // startLinearAd's callback does.
        LinearRequestInfo linearRequestInfo = new LinearRequestInfo.Builder(
                linearAdSlot.getSlotId(), linearAdSlot.getWidth(),
                linearAdSlot.getHeight(), linearAdSlot.getTotalDuration(),
                linearAdSlot.getOrientation(), linearAdSlot.getRequestOptions())
                .setCompanionAds(getCompanionAdInfos())
                .setAllowMobileTraffic(linearAdSlot.isAllowMobileTraffic() ? 1 : 0)
                .setCreativeMatchStrategy(linearAdSlot.getCreativeMatchStrategy()).build();
        addNetWorks(mVastAdRepository.fetchLinearAd(linearRequestInfo, requestCallback));
    }

    /**
     * 返回键触发，处理退出全屏、返回按钮事件通知
     *
     * @param activity activity
     * @return True表示返回键已被消费
     */
    public boolean onBackPressed(Activity activity) {
        // 如果进入全屏模式，则退出全屏模式
        if (mVastLinearAdManager.isFullScreen()) {
            // In full screen, the back press is consumed: the activity is forced to portrait and
            // full screen is exited.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVastLinearAdManager.exitFullScreen();
            return true;
        } else {
            // 如果当前播放暂停、播放中、加载，则通知监听返回按钮事件
            if (mVastLinearAdManager.playbackController.isPaused()
                    || mVastLinearAdManager.playbackController.isPlaying()
                    || mVastLinearAdManager.playbackController.isLoading()) {
                // Every linear listener gets code 2008 with the current creative; the method still
                // returns false, so the host handles the back press itself.
                for (CreativeStateListener listener : mVastLinearAdManager.listeners) {
                    if (AdUtils.isNotNull(listener)) {
                        listener.onBackPressBtn(2008, mVastLinearAdManager.currentCreative());
                    }
                }
            }
            HiAdLog.i("VastLinearAdManager", "VastLinearAdManager onBackPressedEvent!");
        }
        return false;
    }

    /**
     * 暂停线性、非线性创意
     */
    public void pause() {
        // Each manager is paused only if it is currently playing; the same checks in reverse guard
        // resume.
        if (mVastLinearAdManager != null && mVastLinearAdManager.isPlaying()
                && mVastLinearAdManager.playbackController != null) {
            mVastLinearAdManager.playbackController.pause();
        }
        if (mVastNonLinearAdManger != null && mVastNonLinearAdManger.player != null
                && mVastNonLinearAdManger.player.isPlaying()) {
            mVastNonLinearAdManger.player.pause();
        }
    }

    /**
     * 播放线性广告
     *
     * @param linearAdSlot       线性广告位
     * @param adsData            返回广告数据
     * @param adsRequestListener 请求监听
     */
    public void playLinearAds(LinearAdSlot linearAdSlot,
            AdsData adsData, AdsRequestListener adsRequestListener) {
        // 检查参数是否为空
        checkNotNull(linearAdSlot, adsData, adsRequestListener);

        // The request listener is installed before playback starts, so events raised from playAds
        // reach it.
        addVastLinearAdListener(linearAdSlot, adsData, adsRequestListener);
        playLinearAd(adsData);
    }

    /**
     * 注册竖屏伴片广告View
     *
     * @param viewGroup 广告View的容器
     * @param buttonStyle button样式
     */
    public void registerCompanionAdView(ViewGroup viewGroup, CompanionButtonStyle buttonStyle) {
        // The button style is set before the null check, so a call with a null view still replaces
        // the style before throwing.
        mVastCompanionAdManager.buttonStyle =
                buttonStyle == null ? new CompanionButtonStyle.Builder().build() : buttonStyle;
        if (viewGroup == null) {
            throw new IllegalArgumentException("view cannot be null");
        }
        // The tag marks a registered view; registering the same view again does not add it to
        // companionViews a second time.
        if (!"COMPANION_AD_VIEW_TAG".equals(viewGroup.getTag())) {
            viewGroup.setTag("COMPANION_AD_VIEW_TAG");
            mVastCompanionAdManager.companionViews.add(viewGroup);
        }
        // The contains check keeps the report listener from being added twice across several
        // companion views.
        if (mCompanionAdEventReport != null
                && !mVastCompanionAdManager.listeners.contains(mCompanionAdEventReport)) {
            mVastCompanionAdManager.listeners.add(mCompanionAdEventReport);
        }
    }

    /**
     * 注册线性广告View
     *
     * @param viewGroup 线性广告容器
     * @param callback  回调
     */
    public void registerLinearAdView(ViewGroup viewGroup, BaseVideoController callback) {
        Objects.requireNonNull(viewGroup, "view cannot be null");
        // Only an untagged container gets a new LinearViewImpl, added with the container's own
        // layout params, plus a volume value from AudioUtil for the container's context.
        if (!"screen_view".equals(viewGroup.getTag())) {
            viewGroup.setTag("screen_view");
            mVastLinearAdManager.container = viewGroup;
            mVastLinearAdManager.volume = AudioUtil.convertVolumeOfMusicToMediaPlayer(viewGroup.getContext());
            ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
            LinearViewImpl linearView = new LinearViewImpl(viewGroup.getContext());
            mVastLinearAdManager.linearView = linearView;
            viewGroup.addView(linearView.getView(), layoutParams);
        }
        // This listener, and the screen-change listener added below, are added once, even when
        // the view is registered again.
        mVastLinearAdManager.addListener(mLinearAdEventReport);

        // The controller is replaced even by null; only a non-null controller is given the linear
        // manager.
        mController = callback;
        if (mController != null) {
            mController.setLinearAdManager(mVastLinearAdManager);
        }
        addLinearViewScreenChangedListener();
    }

    /**
     * 注册非线性广告View
     *
     * @param view 非线性广告容器
     */
    public void registerNonLinearAdView(ViewGroup view) {
        // Only an untagged container is set up: a new FrameLayout is added to it, and the
        // nonlinear view goes inside that layout, centred, with a click listener bound to the
        // manager and the container.
        Objects.requireNonNull(view, "view cannot be null");
        if (!"nonlinearAdView".equals(view.getTag())) {
            mVastNonLinearAdManger.container = view;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            FrameLayout layout = new FrameLayout(view.getContext());
            view.addView(layout);
            // The new params copy the container's width and height, and CENTER gravity is applied
            // on top.
            mVastNonLinearAdManger.layoutParams = new FrameLayout.LayoutParams(layoutParams);
            mVastNonLinearAdManger.layoutParams.gravity = Gravity.CENTER;
            mVastNonLinearAdManger.nonLinearView = new NonLinearViewImpl(view.getContext());
            mVastNonLinearAdManger.nonLinearView.setLayoutParams(mVastNonLinearAdManger.layoutParams);
            mVastNonLinearAdManger.nonLinearView.setOnClickListener(
                    new NonLinearClickListener(mVastNonLinearAdManger, view));
            layout.addView(mVastNonLinearAdManger.nonLinearView);
            view.setTag("nonlinearAdView");
        }
        if (mNonLinearAdEventReport != null) {
            // The report listener is added on every call, including calls for a container that is
            // already tagged.
            mVastNonLinearAdManger.listeners.add(mNonLinearAdEventReport);
        }
    }

    /**
     * 释放资源：取消网络请求、释放线性广告资源与控制器，并清空图片缓存
     */
    public void release() {
        // Pending jobs are cancelled before the linear state is reset.
        cancelNetWorkRequests();
        if (mVastLinearAdManager != null) {
            HiAdLog.i("VastLinearAdManager", "VastLinearAdManager release start!");
            mVastLinearAdManager.currentIndex = 0;
            mVastLinearAdManager.selectedIndex = -1;
            List<BaseMediaPlayer<LinearCreative>> players = mVastLinearAdManager.players;
            if (players != null && !players.isEmpty()) {
                // The loop walks a copy of the list, so each player can leave the list as it is
                // released, however many players are held.
                for (BaseMediaPlayer<LinearCreative> player : new ArrayList<>(players)) {
                    mVastLinearAdManager.players.remove(player);
                    player.release();
                }
            }
            // This drops the report, screen-change and request listeners; the fields still hold
            // them, so the next registerLinearAdView adds the same report and screen-change
            // instances again.
            mVastLinearAdManager.listeners.clear();
            mVastLinearAdManager.trackedEvents.clear();
            mVastLinearAdManager.reportedEvents.clear();
            mVastLinearAdManager.players = null;
            // An empty playback state replaces the controller, so onBackPressed, which calls it
            // without a null check, still works after release.
            mVastLinearAdManager.playbackController = new EmptyPlaybackState(null);
            LinearView linearView = mVastLinearAdManager.linearView;
            if (linearView != null) {
                linearView.destroy();
                mVastLinearAdManager.linearView = null;
            }
            mVastLinearAdManager.progressEvents.clear();
            mVastLinearAdManager.progressReports.clear();
            HiAdLog.i("VastLinearAdManager", "VastLinearAdManager release end!");
        }
        if (mController != null) {
            mController.release();
            mController = null;
        }
        if (mVastCompanionAdManager != null) {
            // Only the companion callback is cleared; the companion views, the companion listeners
            // and the nonlinear manager stay registered.
            mVastCompanionAdManager.companionAdCallback = null;
        }

        // The strategy is null from here on, and later preload and play calls receive null until
        // setAdViewStrategy is called again.
        setAdViewStrategy(null);

        // 释放bitmapLruCache资源
        BitmapLruCache.getInstance().clear();
    }

    /**
     * 恢复暂停状态的创意
     */
    public void resume() {
        if (mVastLinearAdManager != null && mVastLinearAdManager.isPaused()
                && mVastLinearAdManager.playbackController != null) {
            mVastLinearAdManager.playbackController.resume();
        }
        if (mVastNonLinearAdManger != null && mVastNonLinearAdManger.player != null
                && mVastNonLinearAdManger.player.isPaused()) {
            mVastNonLinearAdManger.player.resume();
        }
    }

    /**
     * 设置视图有效性校验策略
     *
     * @param adViewStrategy adViewStrategy
     */
    public void setAdViewStrategy(AdViewStrategy adViewStrategy) {
        // Null is accepted and stored as given.
        mAdViewStrategy = adViewStrategy;
    }

    public void setCompanionAdCallback(AdsRequestListener adsRequestListener) {
        // Cleared again by release and when the last companion view is unregistered.
        mVastCompanionAdManager.companionAdCallback = adsRequestListener;
    }

    /**
     * 设置PlayerConfig
     *
     * @param config PlayerConfig
     */
    public void setConfig(PlayerConfig config) {
        if (config != null) {
            mPlayerConfig = config;
        }
    }

    /**
     * 开始播放多条视频广告
     *
     * @param linearAdSlot       线性广告位
     * @param adsRequestListener 请求数据监听
     */
    public void startAdPods(final LinearAdSlot linearAdSlot,
            final AdsRequestListener adsRequestListener) {
        // 检查参数是否为空
        checkNotNull(linearAdSlot, adsRequestListener);

        // Pods skip the companion preload that startLinearAd performs; on success the request
        // listener is replaced and the linear creatives play.
        fetchAdPods(linearAdSlot, new RequestCallback() {
            @Override
            public void onAdsLoadedSuccess(final AdsData adsData) {

                // 插播开始请求数据成功
                adsRequestListener.onSuccess(linearAdSlot.getContainer(),
                        2000);
                replaceLinearRequestListener(createVastAdPodsLinearAdListener(adsData,
                        adsRequestListener, linearAdSlot));
                // 先播放线性创意广告
                playLinearAd(adsData);
            }

            @Override
            public void onAdsLoadFailed() {
                if (AdUtils.isNotNull(adsRequestListener)) {
                    adsRequestListener.onFailed(linearAdSlot.getContainer(),
                            4000);
                }
            }
        });
    }

    /**
     * 创建线性广告位步骤
     *
     * @param linearAdSlot       linearAdSlot
     * @param adsRequestListener adsRequestListener
     */
    public void startLinearAd(final LinearAdSlot linearAdSlot, AdsRequestListener adsRequestListener) {
        // 检查参数是否为空
        checkNotNull(linearAdSlot, adsRequestListener);

        // The callback reports 2000 or 4000, then preloads companions and plays through
        // playLinearAds.
        loadLinearAd(linearAdSlot, createLinearCreativeRequestCallback(linearAdSlot,
                adsRequestListener));
    }

    /**
     * 非线性广告加载逻辑步骤
     *
     * @param nonlinearAdSlot    非线性广告位
     * @param adsRequestListener 请求状态
     */
    public void startNonlinearAd(final NonLinearAdSlot nonlinearAdSlot,
            final AdsRequestListener adsRequestListener) {
        // There is no null check on the arguments here. On success, the companion preload starts
        // before onSuccess is reported and before the forwarding listener is swapped in.
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onAdsLoadedSuccess(final AdsData data) {

                // 1.加载伴片资源
                // 主创意资源的回调请求数据状态
                checkNonLinearPreloadCompanions(data, nonlinearAdSlot, adsRequestListener);
                if (AdUtils.isNotNull(adsRequestListener)) {
                    adsRequestListener.onSuccess(mVastNonLinearAdManger.container,
                            2000);
                    // 将非线性广告播放事件转发给请求监听
                    BaseListener listener = new BaseListener() {
                        @Override
                        public void playAdReady() {
                            adsRequestListener.playAdReady();
                        }

                        @Override
                        public void playAdFinish() {
                            adsRequestListener.playAdFinish();
                        }

                        @Override
                        public void playAdError(VastErrorType errorType,
                                CreativeResource creative) {
                            // Every nonlinear error type reaches the request as the same code
                            // 4001.
                            adsRequestListener.onFailed(mVastNonLinearAdManger.container,
                                    4001);
                        }
                    };
                    // It takes the place of the previous request's listener.
                    mVastNonLinearAdManger.listeners.remove(mNonLinearRequestListener);
                    mNonLinearRequestListener = listener;
                    mVastNonLinearAdManger.listeners.add(listener);
                }
            }

            @Override
            public void onAdsLoadFailed() {
                if (AdUtils.isNotNull(adsRequestListener)) {
                    adsRequestListener.onFailed(mVastNonLinearAdManger.container,
                            4000);
                }
            }
        };
        // 通过post在View布局完成后再请求接口，以获取当前View的宽高
        // 非线性广告加载逻辑步骤
        View nonLinearContainer = mVastNonLinearAdManger.container;
        // With no registered nonlinear container, nothing is requested and the request listener is
        // never called.
        if (AdUtils.isNotNull(nonLinearContainer)) {
            nonLinearContainer.post(() -> {
                NonLinearRequestInfo requestInfo = new NonLinearRequestInfo.Builder(
                        nonlinearAdSlot.getSlotId(),
                        nonlinearAdSlot.getWidth(),
                        nonlinearAdSlot.getHeight(),
                        nonlinearAdSlot.getOrientation(),
                        nonlinearAdSlot.getRequestOptions())
                        .setCompanionAds(getCompanionAdInfos())
                        .setCreativeMatchStrategy(nonlinearAdSlot.getCreativeMatchStrategy())
                        .setAllowMobileTraffic(nonlinearAdSlot.isAllowMobileTraffic() ? 1 : 0).build();

                // The job is recorded when the posted task runs on the container's thread, not
                // when startNonlinearAd is called.
                addNetWorks(mVastAdRepository.fetchNonlinearAd(requestInfo, requestCallback));
            });
        }
    }

    /**
     * 解注册竖屏伴片广告View
     *
     * @param view 广告View的容器
     */
    public void unregisterCompanionAdView(ViewGroup view) {
        if (view == null) {
            throw new IllegalArgumentException("view cannot be null");
        }
        // Only a tagged view is unregistered: its inner companion view is removed from that view's
        // parent, and the tag and click listener are cleared.
        if ("COMPANION_AD_VIEW_TAG".equals(view.getTag())) {
            ViewGroup companionView = mVastCompanionAdManager.companionViewMap.get(view);
            if (AdUtils.isNotNull(companionView)) {
                ((ViewGroup) companionView.getParent()).removeView(companionView);
            }
            view.setTag(null);
            view.setOnClickListener(null);
            mVastCompanionAdManager.companionViews.remove(view);
            mVastCompanionAdManager.companionViewMap.remove(view);
            // The companion callback is dropped once no companion view is left.
            if (mVastCompanionAdManager.companionViews.isEmpty()
                    && mVastCompanionAdManager.companionViewMap.isEmpty()) {
                // Both the view list and the view map must be empty before the callback is
                // dropped.
                mVastCompanionAdManager.companionAdCallback = null;
            }
        }
        // Once no companion view is left, all companion listeners are cleared, not just the report
        // listener removed here.
        if (mVastCompanionAdManager.companionViews.isEmpty()) {
            if (mCompanionAdEventReport != null) {
                mVastCompanionAdManager.listeners.remove(mCompanionAdEventReport);
            }
            // This check runs even when the given view was not tagged, so any call made when no
            // companion views remain clears the listeners.
            mVastCompanionAdManager.listeners.clear();
        }
    }

    /**
     * 线性广告解注册View
     *
     * @param viewGroup 播放器容器
     */
    public void unregisterLinearAdView(ViewGroup viewGroup) {
        // The report listener is removed even if the view was never registered; the container is
        // cleared only when a linear view exists.
        Objects.requireNonNull(viewGroup, "view cannot be null");
        if ("screen_view".equals(viewGroup.getTag())) {
            viewGroup.setTag(null);
            LinearView linearView = mVastLinearAdManager.linearView;
            if (linearView != null) {
                viewGroup.removeView(linearView.getView());
                mVastLinearAdManager.container = null;
            }
        }
        if (mLinearAdEventReport != null) {
            mVastLinearAdManager.listeners.remove(mLinearAdEventReport);
        }
    }

    /**
     * 注销非线性广告视图
     *
     * @param container 非线性广告视图容器
     */
    public void unregisterNoLinearAdView(ViewGroup container) {
        // The manager undoes the view setup; only the report listener is removed here, and the
        // request forwarder stays attached.
        mVastNonLinearAdManger.unregisterView(container);
        if (mNonLinearAdEventReport != null) {
            mVastNonLinearAdManger.listeners.remove(mNonLinearAdEventReport);
        }
    }

    private void setCompanionAdMainLoadStatusListener(final List<CompanionCreative> companionCreations,
            final AdsRequestListener adsRequestListener) {
        // 主创意是否一直未就绪
        final boolean[] isAllAdLoadErrorFlag = {true};
        // The one-element array lets the anonymous listener change the flag, and each call
        // replaces the manager's previous load-status listener. Ready shows the companions; a
        // finish with the flag still true sends 4003, and playAdFinish reaches the request only
        // through the forwarder.
        mVastNonLinearAdManger.loadStatusListener = new AdReadyListener() {
            @Override
            public void playAdReady() {
                isAllAdLoadErrorFlag[0] = false;
                mVastCompanionAdManager.showCompanions(companionCreations);
            }

            @Override
            public void playAdFinish() {
                if (AdUtils.isNotNull(adsRequestListener) && isAllAdLoadErrorFlag[0]) {
                    adsRequestListener.onFailed(mVastNonLinearAdManger.container, 4003);
                }
            }
        };
    }

    public static class SingletonHolder {
        /**
         * A static final field of a nested class, so the player is built when the holder is first
         * initialised and shared by every getInstance caller.
         */
        public static final VastAdPlayer AD_REPOSITORY = new VastAdPlayer();
    }
}
