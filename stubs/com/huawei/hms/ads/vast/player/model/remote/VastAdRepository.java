// Stand-in for the VAST library's VastAdRepository: loads creative bitmaps, and fetches ads from
// the in-memory AdServer stand-in.
package com.huawei.hms.ads.vast.player.model.remote;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.hms.ads.vast.adapter.requestinfo.AdPodsRequestInfo;
import com.huawei.hms.ads.vast.adapter.requestinfo.LinearRequestInfo;
import com.huawei.hms.ads.vast.adapter.requestinfo.NonLinearRequestInfo;
import com.huawei.hms.ads.vast.application.Job;
import com.huawei.hms.ads.vast.player.ThreadPools;
import com.huawei.hms.ads.vast.player.model.local.BitmapLruCache;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.BitmapRequestCallback;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.CreativeRequestParam;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.function.BooleanSupplier;

public class VastAdRepository {
    private static final VastAdRepository INSTANCE = new VastAdRepository();

    public static VastAdRepository getInstance() {
        return INSTANCE;
    }

    public void loadBitmapFromServerSync(CreativeRequestParam param, BitmapRequestCallback callback) {
        loadBitmapFromServerSync(param, callback, () -> false);
    }

    /**
     * Reads and decodes the bitmap at the param's URL (http(s) or file) on the calling thread,
     * or takes it from BitmapLruCache. A URL that is not found fails with 4001, anything else with
     * 4002. Once isCancelled says true, nothing is reported.
     */
    public void loadBitmapFromServerSync(CreativeRequestParam param, BitmapRequestCallback callback,
            BooleanSupplier isCancelled) {
        Bitmap bitmap = param.url == null ? null : BitmapLruCache.getInstance().get(param.url);
        int errorCode = 4002;
        if (bitmap == null) {
            try {
                URLConnection connection = new URL(param.url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                if (bitmap != null) {
                    BitmapLruCache.getInstance().put(param.url, bitmap);
                }
            } catch (FileNotFoundException e) {
                errorCode = 4001;
            } catch (Exception e) {
                errorCode = 4002;
            }
        }
        if (isCancelled.getAsBoolean()) {
            return;
        }
        if (bitmap != null) {
            callback.onBitmapLoaded(bitmap);
        } else {
            callback.onLoadFailed(errorCode);
        }
    }

    /**
     * The same load on a worker thread; the callback runs on the main thread.
     */
    public void loadBitmapFromServerAsync(CreativeRequestParam param, BitmapRequestCallback callback) {
        ThreadPools.worker.execute(() -> loadBitmapFromServerSync(param, new BitmapRequestCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                ThreadPools.mainThread.post(() -> callback.onBitmapLoaded(bitmap));
            }

            @Override
            public void onLoadFailed(int errorCode) {
                ThreadPools.mainThread.post(() -> callback.onLoadFailed(errorCode));
            }
        }));
    }

    // The fetches ask the in-memory AdServer stand-in; each answers later on the main thread.
    public Job fetchLinearAd(LinearRequestInfo requestInfo, RequestCallback callback) {
        return AdServer.fetch(requestInfo.getSlotId(), callback);
    }

    public Job fetchAdPods(AdPodsRequestInfo requestInfo, RequestCallback callback) {
        return AdServer.fetch(requestInfo.getSlotId(), callback);
    }

    public Job fetchNonlinearAd(NonLinearRequestInfo requestInfo, RequestCallback callback) {
        return AdServer.fetch(requestInfo.getSlotId(), callback);
    }
}
