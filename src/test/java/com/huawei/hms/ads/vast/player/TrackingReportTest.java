/*
 * Checks that the ad event listeners send each VAST tracking URL to a local HttpServer. It also
 * checks that the EventDao records for those requests are removed once sent, or kept with a repeat
 * count and reason when sending fails. Each test builds a creative whose tracking, impression,
 * click and error URLs all point at the server, then calls listener methods. It then polls until
 * the expected paths are logged and no record for this server remains. The server answers 500 for
 * paths starting with /fail and 200 for the rest.
 */
package com.huawei.hms.ads.vast.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.ads.vast.EventDao;
import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.advertisement.Icon;
import com.huawei.hms.ads.vast.domain.advertisement.ImpressionUrl;
import com.huawei.hms.ads.vast.domain.advertisement.Tracking;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.AnalysisEventRecord;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.EventRecord;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.VastEventRecord;
import com.huawei.hms.ads.vast.player.model.CompanionCreative;
import com.huawei.hms.ads.vast.player.model.CreativeResource;
import com.huawei.hms.ads.vast.player.model.LinearCreative;
import com.huawei.hms.ads.vast.player.model.NonLinearCreative;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TrackingReportTest {
    /**
     * The server thread adds while the test thread reads, hence the synchronized list.
     */
    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());

    private HttpServer server;

    private String base;

    private EventDao dao;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().toString());
            // Length -1 sends no body, so a status code is the only reply.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/fail") ? 500 : 200, -1);
            exchange.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort() + "/";
        VastApplication.init(RuntimeEnvironment.getApplication());
        // The static instance is reset before getInstance, and the store is emptied, so records
        // from earlier runs cannot count.
        EventDao.instance = null;
        dao = EventDao.getInstance(VastApplication.getContext());
        dao.clearAll();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Each event name gets one tracking URL at offset 3000, under base plus prefix, along with one
     * impression, one click and one error URL. The error URL carries an [ERRORCODE] macro, which
     * the expected requests show filled with a number.
     */
    private <T extends CreativeResource> T resource(T res, String prefix, String... events) {
        Map<String, List<Tracking>> trackings = new HashMap<>();
        for (String event : events) {
            trackings.put(event, Arrays.asList(new Tracking(base + prefix + event, 3000)));
        }
        res.setTrackingEvents(trackings);
        res.setDuration(20000);
        res.setImpressionUrlList(Arrays.asList(new ImpressionUrl(base + prefix + "impression")));
        res.setClickTrackingList(Arrays.asList(new ClickTracking(base + prefix + "click")));
        res.setErrorUrlList(Arrays.asList(base + prefix + "error?code=[ERRORCODE]"));
        return res;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 50 ms for up to 200 rounds, about ten seconds, and returns quietly if the
        // condition never holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    private void assertAllSent(String... paths) throws InterruptedException {
        await(() -> hits.size() >= paths.length && noneStored());
        // The set comparison checks which paths arrived. The size check below then rules out a
        // path being sent twice.
        assertEquals(new HashSet<>(Arrays.asList(paths)), new HashSet<>(hits));
        assertEquals(paths.length, hits.size());
        assertTrue(noneStored());
    }

    /** Reports of other test classes may still be on their way; only this server's count. */
    private boolean noneStored() {
        // Reads up to 50 stored records and ignores those whose URL belongs to another server.
        for (EventRecord record : dao.queryRecords(VastEventRecord.class, 50).values()) {
            if (record.getUrl().startsWith(base)) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void linearListenerReportsEveryEvent() throws Exception {
        LinearCreative res = resource(new LinearCreative(), "", "creativeView", "start", "progress", "firstQuartile",
            "midpoint", "thirdQuartile", "complete", "pause", "resume", "skip", "fullscreen", "expand",
            "exitFullscreen", "collapse", "closeLinear");
        res.setVastIcon(new Icon(Arrays.asList(new ClickTracking(base + "iconClick")), Arrays.asList(base + "iconView")));
        LinearAdListener listener = new LinearAdListener();
        listener.onPlayStateChanged(2009, res);
        listener.onPlayStateChanged(2010, res);
        // Against the 20000 ms duration, 3000 matches the progress offset and 5000, 10000 and
        // 15000 are the quarter, half and three-quarter points. 19900 is just short of the end,
        // which the expected paths show counts as complete.
        for (long position : new long[] {3000, 5000, 10000, 15000, 19900}) {
            listener.onPlayProgress(position, 20000, 0, res);
        }
        listener.clickPlayState(2002, res);
        listener.clickPlayState(2001, res);
        listener.clickPlayState(20050, res);
        listener.onScreenViewChanged(1002, res);
        listener.onScreenViewChanged(1001, res);
        listener.clickDetail(res);
        listener.onCreativeEvent(res, 0);
        listener.onCreativeEvent(res, 1);
        listener.onBackPressBtn(2008, res);
        listener.playAdError(VastErrorType.LINEAR_NOT_FOUND, res);
        // In the expected request, LINEAR_NOT_FOUND fills the error macro with 401.
        listener.onTimeUpdate(300, 20000, res);
        assertAllSent("/impression", "/creativeView", "/start", "/progress", "/firstQuartile", "/midpoint",
            "/thirdQuartile", "/complete", "/pause", "/resume", "/skip", "/fullscreen", "/expand", "/exitFullscreen",
            "/collapse", "/click", "/iconClick", "/iconView", "/closeLinear", "/error?code=401");
        // After all these calls, two analysis records are expected in the store.
        assertEquals(2, dao.queryRecords(AnalysisEventRecord.class, 10).size());
    }

    @Test
    public void nonLinearAndCompanionListenersReportTheirEvents() throws Exception {
        // The prefixes n/ and c/ keep the two creatives' requests apart in one server log.
        NonLinearCreative nonLinear = resource(new NonLinearCreative(), "n/", "creativeView", "start");
        NonLinearAdListener nonLinearListener = new NonLinearAdListener();
        nonLinearListener.onPlayStateChanged(2009, nonLinear);
        nonLinearListener.onPlayStateChanged(2010, nonLinear);
        nonLinearListener.clickDetail(nonLinear);
        nonLinearListener.playAdError(VastErrorType.NONLINEAR_ERROR, nonLinear);
        CompanionCreative companion = resource(new CompanionCreative(), "c/", "creativeView");
        VastEventListener companionListener = new VastEventListener();
        companionListener.onPlayStateChanged(2009, companion);
        companionListener.onPlayStateChanged(2010, companion);
        companionListener.clickDetail(companion);
        companionListener.playAdError(VastErrorType.NONLINEAR_FETCH_ERROR, companion);
        // The nonlinear start URL and the companion impression are set up but not expected.
        // NONLINEAR_ERROR and NONLINEAR_FETCH_ERROR appear as codes 500 and 502.
        assertAllSent("/n/impression", "/n/creativeView", "/n/click", "/n/error?code=500", "/c/creativeView",
            "/c/click", "/c/error?code=502");
    }

    @Test
    public void failedReportsStayStoredAndMarkedFailed() throws Exception {
        int closedPort;
        // Binds and closes a loopback socket to get a port with nothing listening, so a connection
        // to it is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        CreativeResource res = resource(new LinearCreative(), "");
        // Only two impressions are set: one to the refused port and one to a path the server
        // answers with 500.
        res.setImpressionUrlList(Arrays.asList(new ImpressionUrl("http://localhost:" + closedPort + "/imp"),
            new ImpressionUrl(base + "fail")));
        new LinearAdListener().onPlayStateChanged(2009, res);
        // Waits until both stored records show one repeat.
        await(() -> dao.queryRecords(VastEventRecord.class, 10).values().stream()
            .filter(r -> r.getRepeatedCount() == 1).count() == 2);
        HashSet<String> reasons = new HashSet<>();
        for (EventRecord record : dao.queryRecords(VastEventRecord.class, 10).values()) {
            assertEquals(1, record.getRepeatedCount());
            reasons.add(record.getLastFailReason());
        }
        // A refused connection is stored under the exception's simple class name, and a bad
        // response under its status.
        assertEquals(new HashSet<>(Arrays.asList("ConnectException", "http 500")), reasons);
    }
}
