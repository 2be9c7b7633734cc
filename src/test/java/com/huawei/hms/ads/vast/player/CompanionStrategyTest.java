/*
 * Checks the three companion strategies by running each one's createTask and collecting what it
 * emits: a list on success, or the errorCode of a CompanionStrategyCheckException on failure.
 * Creatives point either at a real PNG written into the temporary folder or at a file that is
 * never created, through the helpers of CreativeMediaPlayerTest, so whether a bitmap loads depends
 * on the file alone.
 */
package com.huawei.hms.ads.vast.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.huawei.hms.ads.vast.player.exception.CompanionStrategyCheckException;
import com.huawei.hms.ads.vast.player.model.CompanionCreative;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompanionStrategyTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * With true, each call writes a new PNG and returns its URL. With false, every call gives the
     * same URL of a file that does not exist.
     */
    private CompanionCreative creative(boolean exists) throws Exception {
        CompanionCreative creative = new CompanionCreative();
        creative.setUrl(exists ? CreativeMediaPlayerTest.image(tmp) : CreativeMediaPlayerTest.missing(tmp));
        return creative;
    }

    /**
     * The result list is read as soon as subscribe returns, so these strategies must deliver
     * before that. The error callback casts, so only CompanionStrategyCheckException errors are
     * expected.
     */
    private static List<Object> run(CompanionStrategy strategy, List<CompanionCreative> companions,
            int count, List<CompanionCreative> candidates) {
        List<Object> got = new ArrayList<>();
        strategy.createTask(companions, count, candidates).subscribe(got::add,
                th -> got.add(((CompanionStrategyCheckException) th).errorCode));
        return got;
    }

    @Test
    public void directEmitsList2AsIs() throws Exception {
        List<CompanionCreative> candidates = Arrays.asList(creative(false));
        List<Object> got = run(new DirectCompanionStrategy(), Collections.emptyList(), 0, candidates);
        // The direct strategy hands back the very same list object.
        assertSame(candidates, got.get(0));
        // It never tries the bitmap, so the preload result stays null even though the file is
        // absent.
        assertNull(candidates.get(0).getBitmapPreloadResult());
    }

    @Test
    public void firstSuccessEmitsOnceOneOfFirstCountLoads() throws Exception {
        FirstSuccessCompanionStrategy strategy = new FirstSuccessCompanionStrategy();
        List<CompanionCreative> candidates = Arrays.asList(creative(false), creative(true));
        // With count 2 the second creative loads, so the strategy emits once. The item it emits is
        // the candidates list itself, wrapped here in the one-element list of what was received.
        assertEquals(Arrays.asList(candidates), run(strategy, null, 2, candidates));
        // The first creative is still tried and marked FAILED.
        assertEquals(CompanionCreative.BitmapPreloadResult.FAILED, candidates.get(0).getBitmapPreloadResult());
        // None of the first count loads, also with a count above the size of candidates; bad count;
        // empty candidates.
        assertEquals(Arrays.asList(1002), run(strategy, null, 1, candidates));
        // Count 3 over a one-item list holding only the absent file gives the same error code.
        assertEquals(Arrays.asList(1002), run(strategy, null, 3, candidates.subList(0, 1)));
        // Count 0 fails too, although the second candidate would load.
        assertEquals(Arrays.asList(1002), run(strategy, null, 0, candidates));
        assertEquals(Arrays.asList(1002), run(strategy, null, 1, Collections.emptyList()));
    }

    @Test
    public void strictEmitsOnlyWhenCountsAgreeAndAllLoad() throws Exception {
        StrictCompanionStrategy strategy = new StrictCompanionStrategy();
        List<CompanionCreative> companions = Arrays.asList(creative(true), creative(true));
        // Success emits the companions list once, when count equals both list sizes and each
        // bitmap loads.
        assertEquals(Arrays.asList(companions), run(strategy, companions, 2, companions));
        // count below the size of candidates; lists of other sizes; a bitmap that does not load.
        assertEquals(Arrays.asList(1002), run(strategy, companions, 1, companions));
        // A candidates list shorter than companions fails, although each bitmap in it loads.
        assertEquals(Arrays.asList(1002), run(strategy, companions, 2, companions.subList(0, 1)));
        List<CompanionCreative> oneMissing = Arrays.asList(companions.get(0), creative(false));
        // Sizes agree here, but one absent file is enough to fail.
        assertEquals(Arrays.asList(1002), run(strategy, oneMissing, 2, oneMissing));
    }
}
