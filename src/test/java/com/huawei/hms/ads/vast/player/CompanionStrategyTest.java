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

    private CompanionCreative creative(boolean exists) throws Exception {
        CompanionCreative creative = new CompanionCreative();
        creative.setUrl(exists ? CreativeMediaPlayerTest.image(tmp) : CreativeMediaPlayerTest.missing(tmp));
        return creative;
    }

    private static List<Object> run(CompanionStrategy strategy, List<CompanionCreative> list, int i,
            List<CompanionCreative> list2) {
        List<Object> got = new ArrayList<>();
        strategy.createTask(list, i, list2).subscribe(got::add,
                th -> got.add(((CompanionStrategyCheckException) th).errorCode));
        return got;
    }

    @Test
    public void directEmitsList2AsIs() throws Exception {
        List<CompanionCreative> list2 = Arrays.asList(creative(false));
        List<Object> got = run(new DirectCompanionStrategy(), Collections.emptyList(), 0, list2);
        assertSame(list2, got.get(0));
        assertNull(list2.get(0).getBitmapPreloadResult());
    }

    @Test
    public void firstSuccessEmitsOnceOneOfFirstILoads() throws Exception {
        FirstSuccessCompanionStrategy strategy = new FirstSuccessCompanionStrategy();
        List<CompanionCreative> list2 = Arrays.asList(creative(false), creative(true));
        assertEquals(Arrays.asList(list2), run(strategy, null, 2, list2));
        assertEquals(CompanionCreative.BitmapPreloadResult.FAILED, list2.get(0).getBitmapPreloadResult());
        // None of the first i loads, also with i above the size of list2; bad i; empty list2.
        assertEquals(Arrays.asList(1002), run(strategy, null, 1, list2));
        assertEquals(Arrays.asList(1002), run(strategy, null, 3, list2.subList(0, 1)));
        assertEquals(Arrays.asList(1002), run(strategy, null, 0, list2));
        assertEquals(Arrays.asList(1002), run(strategy, null, 1, Collections.emptyList()));
    }

    @Test
    public void strictEmitsOnlyWhenCountsAgreeAndAllLoad() throws Exception {
        StrictCompanionStrategy strategy = new StrictCompanionStrategy();
        List<CompanionCreative> list = Arrays.asList(creative(true), creative(true));
        assertEquals(Arrays.asList(list), run(strategy, list, 2, list));
        // i below the size of list2; lists of other sizes; a bitmap that does not load.
        assertEquals(Arrays.asList(1002), run(strategy, list, 1, list));
        assertEquals(Arrays.asList(1002), run(strategy, list, 2, list.subList(0, 1)));
        List<CompanionCreative> oneMissing = Arrays.asList(list.get(0), creative(false));
        assertEquals(Arrays.asList(1002), run(strategy, oneMissing, 2, oneMissing));
    }
}
