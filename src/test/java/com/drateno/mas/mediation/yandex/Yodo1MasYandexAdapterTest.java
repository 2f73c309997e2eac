/*
 * Tests the Yandex adapter under Robolectric. init() gives every format the same two ids and
 * records each init code; init completes only when the main looper runs, and then each format
 * loads. Events records one callback's codes and errors as strings, so tests can check that each
 * callback gets only its own format's codes. Failed loads are counted from the adapter's log tag,
 * not from a callback.
 */
package com.drateno.mas.mediation.yandex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.app.Activity;

import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase.AdId;
import com.yandex.mobile.ads.common.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Yodo1MasYandexAdapterTest {
    private Activity activity;
    /**
     * JUnit builds a new instance per test, so the adapter and the init list start fresh each
     * time.
     */
    private final Yodo1MasYandexAdapter adapter = new Yodo1MasYandexAdapter();
    private final List<String> inits = new ArrayList<>();

    /** Records each code, and each error as "error <code>". */
    static class Events extends ArrayList<String> implements Yodo1MasAdapterBase.AdvertCallback {
        @Override
        public void onAdvertEvent(int code, String message) {
            add(String.valueOf(code));
        }

        @Override
        public void onAdvertError(Yodo1MasError error) {
            add("error " + error.getCode());
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void init(String first, String second) {
        Yodo1MasAdapterBase.Config config = new Yodo1MasAdapterBase.Config();
        // Both ids go into all three formats in the same order.
        for (List<AdId> ids : List.of(config.rewardAdIds, config.interstitialAdIds, config.bannerAdIds)) {
            ids.add(new AdId(first));
            ids.add(new AdId(second));
        }
        adapter.initSDK(activity, config, inits::add);
    }

    @Test
    public void initCompletesLaterWithConsentAndLoadsEveryFormat() {
        // The SDK starts without consent and the helper holds consent, so the later true shows the
        // adapter copied the helper's choice into MobileAds during init.
        MobileAds.setUserConsent(false);
        Yodo1MasHelper.getInstance().setGDPRUserConsent(true);
        init("R-1", "R-2");
        // Before the looper runs, init has neither completed nor set consent.
        assertTrue(inits.isEmpty());
        assertFalse(MobileAds.isUserConsent());

        ShadowLooper.idleMainLooper();
        assertEquals(List.of("yandex"), inits);
        assertTrue(MobileAds.isUserConsent());
        assertTrue(adapter.isRewardAdvertLoaded());
        assertTrue(adapter.isInterstitialAdvertLoaded());
        assertTrue(adapter.isBannerAdvertLoaded());
    }

    @Test
    public void showGivesEachCallbackOnlyItsFormatsCodesAndLoadsAgain() {
        Events notLoaded = new Events();
        // Before init, a show fails at once with -600101 on the given callback.
        adapter.showRewardAdvert(activity, null, notLoaded);
        assertEquals(List.of("error -600101"), notLoaded);

        init("R-1", "R-2");
        ShadowLooper.idleMainLooper();
        Events reward = new Events();
        adapter.showRewardAdvert(activity, null, reward);
        assertFalse(adapter.isRewardAdvertLoaded());
        // Runs the reward show to its end and lets the new load finish before the interstitial is
        // shown.
        ShadowLooper.idleMainLooper();
        Events interstitial = new Events();
        adapter.showInterstitialAdvert(activity, null, interstitial);
        ShadowLooper.idleMainLooper();

        // The reward callback gets 1001, 2001 and 1002; the interstitial's gets no 2001, and
        // neither sees the other's codes.
        assertEquals(List.of("1001", "2001", "1002"), reward);
        assertEquals(List.of("1001", "1002"), interstitial);
        assertTrue(adapter.isRewardAdvertLoaded());
        assertTrue(adapter.isInterstitialAdvertLoaded());
    }

    @Test
    public void failedLoadMovesToTheNextIdAndRetriesAfterTheDelay() {
        ShadowLog.clear();
        init("", "I-2");
        ShadowLooper.idleMainLooper();
        assertFalse(adapter.isRewardAdvertLoaded());
        assertFalse(adapter.isInterstitialAdvertLoaded());
        assertFalse(adapter.isBannerAdvertLoaded());
        // One logged -600202 failure per format, three in all.
        long failures = ShadowLog.getLogsForTag("[Yodo1MasYandexAdapter]").stream()
                .filter(log -> log.msg.contains("code=-600202")).count();
        assertEquals(3, failures);

        // One millisecond short of the delay nothing has reloaded; the last millisecond brings all
        // three formats back, so the retry runs exactly at RELOAD_DELAY_MS.
        ShadowLooper.idleMainLooper(Yodo1MasAdapterBase.RELOAD_DELAY_MS - 1, MILLISECONDS);
        assertFalse(adapter.isInterstitialAdvertLoaded());
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertTrue(adapter.isRewardAdvertLoaded());
        assertTrue(adapter.isInterstitialAdvertLoaded());
        assertTrue(adapter.isBannerAdvertLoaded());
    }

    @Test
    public void bannerIsNotRequestedTwiceWhileLoadingAndADestroyLoadsANewOne() {
        init("B-1", "B-2");
        ShadowLooper.idleMainLooper();
        Events banner = new Events();
        adapter.showBannerAdvert(activity, null, banner);
        // After dismiss(false) and two load calls, the banner callback gets a single 1003.
        adapter.dismissBannerAdvert(false);
        adapter.loadBannerAdvert();
        adapter.loadBannerAdvert();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("1003"), banner);

        // dismiss(true) marks the banner not loaded at once; running the looper brings a second
        // 1003 to the same callback and a newly loaded banner.
        adapter.dismissBannerAdvert(true);
        assertFalse(adapter.isBannerAdvertLoaded());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("1003", "1003"), banner);
        assertTrue(adapter.isBannerAdvertLoaded());
    }
}
