/*
 * Drives CreativeMediaPlayer through preload, image rendering, timed ticks, pause, resume and stop
 * under Robolectric, and records each listener callback as a short token in one shared list. Loads
 * finish on worker threads and their results reach the main looper. So tests sleep and idle the
 * shadowed main looper, and use idleFor to move its clock for ticks and timeouts. A local
 * HttpServer serves the image over HTTP, and a bound socket that never answers keeps a load
 * hanging.
 */
package com.huawei.hms.ads.vast.player;

import static java.util.Arrays.asList;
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
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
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

    /**
     * This is a CopyOnWriteArrayList because callbacks may add from worker threads while the test
     * thread reads.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final PlaybackListener<CreativeResource> listener = new PlaybackListener<CreativeResource>() {
        @Override public void onImageReady(Bitmap bitmap) { events.add("image"); }
        @Override public void onPrepared(PlaybackController p) {
            events.add("prepared" + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : ""));
        }
        @Override public void onStateChanged(PlaybackController p, PlaybackController.PlayerState last,
                PlaybackController.PlayerState current) { events.add(current.name()); }
        @Override public void onCompleted(PlaybackController p, CreativeResource r) { events.add("completed"); }
        @Override public void onTick(PlaybackController p, TickType type, long duration) {
            events.add(type == TickType.NORMAL_PLAYBACK_TICK ? "tick" + duration : type.name());
        }
        @Override public void onMediaReady(CreativeResource creative) { events.add("ready"); }
        @Override public boolean onError(PlaybackController p, VastErrorType type, int what, int extra) {
            return events.add(type.name());
        }
        @Override public void onBufferStart(PlaybackController p, CreativeResource r) { events.add("bufferStart"); }
        @Override public void onBufferEnd() { events.add("bufferEnd"); }
    };

    /** A real PNG file, as a file URL. */
    static String image(TemporaryFolder tmp) throws Exception {
        // The PNG is encoded from a 4x4 ARGB bitmap at quality 100 into a new temp file. The
        // method is static so CompanionStrategyTest can reuse it.
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.toURI().toString();
    }

    static String missing(TemporaryFolder tmp) {
        // The file is never created, so the URL fails to load. Repeated calls give the same URL.
        return new File(tmp.getRoot(), "missing.png").toURI().toString();
    }

    private CreativeMediaPlayer player(String url) {
        CreativeResource resource = new CreativeResource();
        resource.setUrl(url);
        resource.setDuration(500);
        // The listener field is set directly, and the events list is cleared so each new player
        // starts from an empty record.
        CreativeMediaPlayer player = new CreativeMediaPlayer(resource, new CacheManager());
        player.listener = listener;
        events.clear();
        return player;
    }

    /**
     * In renderImageFailuresFollowTheMediaSurface, a null surface leads to NONLINEAR errors and a
     * real surface to linear ones.
     */
    private static AdViewProvider provider(Surface mediaSurface) {
        ImageView imageView = new ImageView(RuntimeEnvironment.getApplication());
        return new AdViewProvider() {
            @Override public ImageView provideImgSurface() { return imageView; }
            @Override public Surface provideMediaSurface() { return mediaSurface; }
        };
    }

    /** Lets worker threads finish and runs what they posted to the main thread. */
    private void await(int count) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds, and idles the main looper each round
        // so posted callbacks run. On timeout it returns quietly and leaves the next assertion to
        // fail.
        for (int i = 0; i < 250 && events.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void advance(long ms) {
        // Moves the main looper's clock forward by ms and runs everything due by then, with no
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void preloadEndsPreparedOrInError() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get(new URI(image(tmp))));
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/a.png");
            // Only /a.png is found. Other paths get a 404, and length -1 means no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            exchange.getResponseBody().write(found ? png : new byte[0]);
            exchange.close();
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        try {
            player(base + "/a.png").preload(5000);
            await(2);
            // A successful preload reports the PREPARED state first, then onPrepared on the main
            // thread.
            assertEquals(asList("PREPARED", "prepared@main"), events);

            player(base + "/missing.png").preload(5000);
            await(3);
            // A 404 gives the ERROR state, an error tick, then onError with LINEAR_NOT_FOUND.
            assertEquals(asList("ERROR", "PLAY_BACK_ERROR_TICK", "LINEAR_NOT_FOUND"), events);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void preloadThatDoesNotEndInTimeReportsTimeoutUnlessReleased() throws Exception {
        // The socket listens but nothing ever answers the request, so a preload against it cannot
        // finish.
        try (ServerSocket stalled = new ServerSocket(0)) {
            String url = "http://localhost:" + stalled.getLocalPort() + "/a.png";
            CreativeMediaPlayer released = player(url);
            released.preload(100);
            // This player is released at once, so its 100 ms timeout must not report anything.
            released.release();
            player(url).preload(100);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // Real time has passed but the looper clock has not, so no timeout has fired yet.
            assertTrue(events.isEmpty());
            advance(100);
            // Advancing the clock by the 100 ms timeout fires only the unreleased player's
            // timeout. It reports the same sequence as a 404.
            assertEquals(asList("ERROR", "PLAY_BACK_ERROR_TICK", "LINEAR_NOT_FOUND"), events);
        }
    }

    @Test
    public void renderImageStartsTicksAndCompletes() throws Exception {
        player(image(tmp)).renderImage(provider(null));
        await(5);
        // Rendering reports the image, buffering around it, the STARTED state, then media ready.
        assertEquals(asList("image", "bufferStart", "bufferEnd", "STARTED", "ready"), events);
        events.clear();
        advance(1000);
        // Over 1000 ms of looper time, three ticks with duration 200 arrive before COMPLETED, a
        // USER_SKIP_TICK and onCompleted.
        assertEquals(asList("tick200", "tick200", "tick200", "COMPLETED", "USER_SKIP_TICK", "completed"), events);
    }

    @Test
    public void renderImageFailuresFollowTheMediaSurface() throws Exception {
        Surface surface = new Surface(new SurfaceTexture(0));
        // Each case gives a URL, a surface marker (null for no surface, empty for the real one)
        // and the expected error. An absent file gives a fetch or not-found error, while an
        // unknown scheme gives a general or display error.
        String[][] cases = {
                {missing(tmp), null, "NONLINEAR_FETCH_ERROR"}, {"nope://bad", null, "NONLINEAR_ERROR"},
                {missing(tmp), "", "LINEAR_NOT_FOUND"}, {"nope://bad", "", "DISPLAY_LINEAR_ERROR"}};
        for (String[] c : cases) {
            player(c[0]).renderImage(provider(c[1] == null ? null : surface));
            await(3);
            assertEquals(asList("ERROR", "PLAY_BACK_ERROR_TICK", c[2]), events);
        }
    }

    @Test
    public void pauseResumeAndStopDoAsTheirCommentsSay() throws Exception {
        CreativeMediaPlayer player = player(image(tmp));
        player.renderImage(provider(null));
        await(5);
        events.clear();
        player.pause();
        // pause reports PAUSED, and no ticks arrive during 600 ms of looper time while paused.
        advance(600);
        // A second pause adds no event.
        player.pause();
        player.resume();
        advance(200);
        // After resume reports STARTED and 200 ms brings one tick, stop reports STOPPED and then
        // the completion sequence.
        player.stop();
        assertEquals(asList("PAUSED", "STARTED", "tick200", "STOPPED", "COMPLETED", "USER_SKIP_TICK", "completed"),
                events);
        // Stopping resets position to zero.
        assertEquals(0, player.position);
    }
}
