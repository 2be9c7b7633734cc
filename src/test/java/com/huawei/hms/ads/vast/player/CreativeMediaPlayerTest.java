package com.huawei.hms.ads.vast.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.widget.ImageView;

import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.player.base.AdViewProvider;
import com.huawei.hms.ads.vast.player.model.CreativeResource;
import com.huawei.hms.ads.vast.player.model.TickType;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreativeMediaPlayerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<String> events = new CopyOnWriteArrayList<>();

    private final PlaybackListener<CreativeResource> listener = new PlaybackListener<CreativeResource>() {
        @Override
        public void onImageReady(Bitmap bitmap) {
            events.add("image");
        }

        @Override
        public void onPrepared(PlaybackController player) {
            events.add("prepared" + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : ""));
        }

        @Override
        public void onStateChanged(PlaybackController player, PlaybackController.PlayerState lastState,
                PlaybackController.PlayerState currentState) {
            events.add(currentState.name());
        }

        @Override
        public void onCompleted(PlaybackController player, CreativeResource resource) {
            events.add("completed");
        }

        @Override
        public void onTick(PlaybackController player, TickType tickType, long duration) {
            events.add(tickType == TickType.NORMAL_PLAYBACK_TICK ? "tick" + duration : tickType.name());
        }

        @Override
        public void onMediaReady(CreativeResource creative) {
            events.add("ready");
        }

        @Override
        public boolean onError(PlaybackController player, VastErrorType errorType, int what, int extra) {
            events.add(errorType.name());
            return true;
        }

        @Override
        public void onBufferStart(PlaybackController player, CreativeResource resource) {
            events.add("bufferStart");
        }

        @Override
        public void onBufferEnd() {
            events.add("bufferEnd");
        }
    };

    private String image() throws Exception {
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.toURI().toString();
    }

    private String missing() {
        return new File(tmp.getRoot(), "missing.png").toURI().toString();
    }

    private CreativeMediaPlayer player(String url) {
        CreativeResource resource = new CreativeResource();
        resource.setUrl(url);
        resource.setDuration(500);
        CreativeMediaPlayer player = new CreativeMediaPlayer(resource, new CacheManager());
        player.listener = listener;
        events.clear();
        return player;
    }

    private static AdViewProvider provider(Surface mediaSurface) {
        ImageView imageView = new ImageView(RuntimeEnvironment.getApplication());
        return new AdViewProvider() {
            @Override
            public ImageView provideImgSurface() {
                return imageView;
            }

            @Override
            public Surface provideMediaSurface() {
                return mediaSurface;
            }
        };
    }

    /** Lets worker threads finish and runs what they posted to the main thread. */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 250 && events.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private List<String> expect(String... more) {
        return Arrays.asList(more);
    }

    @Test
    public void preloadEndsPreparedOrInError() throws Exception {
        player(image()).preload(5000);
        await(2);
        assertEquals(expect("PREPARED", "prepared@main"), events);

        player(missing()).preload(5000);
        await(3);
        assertEquals(expect("ERROR", "PLAY_BACK_ERROR_TICK", "LINEAR_NOT_FOUND"), events);
    }

    @Test
    public void preloadThatDoesNotEndInTimeReportsTimeout() throws Exception {
        try (ServerSocket stalled = new ServerSocket(0)) {
            player("http://localhost:" + stalled.getLocalPort() + "/a.png").preload(100);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(events.isEmpty());
            advance(100);
            assertEquals(expect("ERROR", "PLAY_BACK_ERROR_TICK", "LINEAR_NOT_FOUND"), events);
        }
    }

    @Test
    public void renderImageStartsTicksAndCompletes() throws Exception {
        player(image()).renderImage(provider(null));
        await(5);
        assertEquals(expect("image", "bufferStart", "bufferEnd", "STARTED", "ready"), events);
        events.clear();
        advance(1000);
        assertEquals(expect("tick200", "tick200", "tick200", "COMPLETED", "USER_SKIP_TICK", "completed"), events);
    }

    @Test
    public void renderImageFailuresFollowTheMediaSurface() throws Exception {
        Surface surface = new Surface(new SurfaceTexture(0));
        String[][] cases = {
                {missing(), null, "NONLINEAR_FETCH_ERROR"}, {"nope://bad", null, "NONLINEAR_ERROR"},
                {missing(), "", "LINEAR_NOT_FOUND"}, {"nope://bad", "", "DISPLAY_LINEAR_ERROR"}};
        for (String[] c : cases) {
            player(c[0]).renderImage(provider(c[1] == null ? null : surface));
            await(3);
            assertEquals(expect("ERROR", "PLAY_BACK_ERROR_TICK", c[2]), events);
        }
    }

    @Test
    public void pauseResumeStopAndReleaseDoAsTheirCommentsSay() throws Exception {
        CreativeMediaPlayer player = player(image());
        player.renderImage(provider(null));
        await(5);
        events.clear();
        player.pause();
        advance(600);
        player.pause();
        player.resume();
        advance(200);
        player.stop();
        assertEquals(expect("PAUSED", "STARTED", "tick200", "STOPPED", "COMPLETED", "USER_SKIP_TICK", "completed"),
                events);
        assertEquals(0, player.position);

        try (ServerSocket stalled = new ServerSocket(0)) {
            player = player("http://localhost:" + stalled.getLocalPort() + "/a.png");
            player.preload(100);
            player.release();
        }
        Thread.sleep(100);
        advance(200);
        assertTrue(events.isEmpty());
    }
}
