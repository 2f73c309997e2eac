/*
 * Tests the house-ads adapter against a local MediaServer. setUp points Yodo1Media.PROPERTY at the
 * server, registers the video's media info, inits the adapter with one id per format and waits
 * until all three are loaded. tearDown stops the server, clears the property and resets the
 * helper's build config, which the adaptive-banner test changes globally. Every callback code, and
 * every error's code, lands in events in arrival order, so tests can assert exact sequences. Tests
 * drive show, icon click, close and the following reload.
 */
package com.drateno.mas.mediation.drateno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.drateno.media.MediaServer;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.helper.model.Yodo1MasAdBuildConfig;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.drateno.kit.Yodo1Media;
import com.drateno.mas.mediation.drateno.kit.Yodo1VideoAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Yodo1MasYodo1AdapterTest {
    /**
     * Tests append to this list from callbacks that run on the test thread while the looper is
     * idled, so a plain list is used.
     */
    private final List<Integer> events = new ArrayList<>();
    private final Yodo1MasAdapterBase.AdvertCallback callback = new Yodo1MasAdapterBase.AdvertCallback() {
        @Override
        public void onAdvertEvent(int code, String message) {
            events.add(code);
        }

        @Override
        public void onAdvertError(Yodo1MasError error) {
            events.add(error.getCode());
        }
    };
    private MediaServer server;
    private Activity activity;
    private Yodo1MasYodo1Adapter adapter;
    private String advertCode;

    @Before
    public void setUp() throws Exception {
        server = MediaServer.start();
        System.setProperty(Yodo1Media.PROPERTY, server.url);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Yodo1Media.mediaUrl(Yodo1VideoAds.VIDEO_FILE)),
                new ShadowMediaPlayer.MediaInfo(1000, 100));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new Yodo1MasYodo1Adapter();
        Yodo1MasAdapterBase.Config config = new Yodo1MasAdapterBase.Config();
        config.rewardAdIds.add(new Yodo1MasAdapterBase.AdId("reward"));
        config.interstitialAdIds.add(new Yodo1MasAdapterBase.AdId("interstitial"));
        config.bannerAdIds.add(new Yodo1MasAdapterBase.AdId("banner"));
        // advertCode records the code passed to the init callback; initLoadsAllFormats expects
        // "drateno".
        adapter.initSDK(activity, config, code -> advertCode = code);
        waitFor(() -> adapter.isRewardAdvertLoaded() && adapter.isInterstitialAdvertLoaded() && adapter.isBannerAdvertLoaded());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(Yodo1Media.PROPERTY);
        Yodo1MasHelper.getInstance().setAdBuildConfig(null);
    }

    /** Runs the main looper (200 ms of its clock a round) until the condition holds; 5 s at most. */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            // Fails the test on timeout, where the Example's waitFor returns silently.
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private void assertPortalOpened() {
        // Clicking the ad icon starts an activity whose data is the portal URL;
        // getNextStartedActivity also removes it from the queue.
        assertEquals(Yodo1MasYodo1Adapter.Drateno_WEB_URL, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void initLoadsAllFormats() {
        assertEquals("drateno", advertCode);
    }

    @Test
    public void videoShowsRewardsClosesAndLoadsAgain() throws Exception {
        adapter.showRewardAdvert(activity, null, callback);
        // A show uses up the loaded ad at once, before the dialog closes.
        assertFalse(adapter.isRewardAdvertLoaded());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(android.R.id.icon).performClick();
        assertPortalOpened();
        // The reward code must arrive while the video plays; closing earlier would leave 2001 out
        // of the exact order checked below.
        waitFor(() -> events.contains(2001));
        dialog.findViewById(android.R.id.closeButton).performClick();
        waitFor(() -> events.contains(1002) && adapter.isRewardAdvertLoaded());
        // Show, reward, close: the icon click adds no code.
        assertEquals(Arrays.asList(1001, 2001, 1002), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void interstitialShowsClosesAndLoadsAgain() throws Exception {
        adapter.showInterstitialAdvert(activity, null, callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(android.R.id.icon).performClick();
        assertPortalOpened();
        dialog.findViewById(android.R.id.closeButton).performClick();
        waitFor(() -> events.contains(1002) && adapter.isInterstitialAdvertLoaded());
        // The interstitial gets no reward code, only 1001 and 1002.
        assertEquals(Arrays.asList(1001, 1002), events);
    }

    @Test
    public void bannerShowsClosesAndLoadsAgain() throws Exception {
        adapter.showBannerAdvert(activity, null, callback);
        // The banner's views go into the activity's own view tree, not a dialog, so they are
        // looked up on the activity.
        activity.findViewById(android.R.id.icon).performClick();
        assertPortalOpened();
        activity.findViewById(android.R.id.closeButton).performClick();
        // Closing removes the banner view from the activity.
        assertNull(activity.findViewById(android.R.id.icon));
        waitFor(() -> events.contains(1002) && adapter.isBannerAdvertLoaded());
        // 1001 comes twice: once from the adapter's show, once from the view attached to the window.
        assertEquals(Arrays.asList(1001, 1001, 1002, 1003), events);
    }

    @Test
    public void failedLoadsReportAndRetryAfterTheDelay() throws Exception {
        // All three formats are shown first so that each close can start a load against the
        // missing path.
        adapter.showRewardAdvert(activity, null, callback);
        Dialog video = ShadowDialog.getLatestDialog();
        adapter.showInterstitialAdvert(activity, null, callback);
        adapter.showBannerAdvert(activity, null, callback);
        // Each close loads again, now from a path with no files (the video's URL there has no media info).
        System.setProperty(Yodo1Media.PROPERTY, server.url + "missing/");
        video.findViewById(android.R.id.closeButton).performClick();
        // The interstitial was shown after the video, so the latest dialog is now its dialog.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.closeButton).performClick();
        activity.findViewById(android.R.id.closeButton).performClick();
        // Each of the three failed loads reports -600202 to the callback.
        waitFor(() -> events.stream().filter(code -> code == -600202).count() == 3);
        assertFalse(adapter.isRewardAdvertLoaded() || adapter.isInterstitialAdvertLoaded() || adapter.isBannerAdvertLoaded());
        // The interstitial and the banner try again after the delay; the video is not retried.
        System.setProperty(Yodo1Media.PROPERTY, server.url);
        // Advances the looper's clock by exactly the reload delay so the scheduled retries run.
        ShadowLooper.idleMainLooper(Yodo1MasAdapterBase.RELOAD_DELAY_MS, TimeUnit.MILLISECONDS);
        // The reward format is not checked here, since the video is not retried.
        waitFor(() -> adapter.isInterstitialAdvertLoaded() && adapter.isBannerAdvertLoaded());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void loadBannerAdsScalesOnlyWhenAdaptive() throws Exception {
        // At the default density 1 dp is 1 px, so the fixed banner is 320×50 = 16000. Adaptive
        // gives 360×56 = 20160, matching the 360 dp screen width with a height of 360·50/320 =
        // 56.25, fraction dropped.
        assertEquals(320 * 50, loadBannerAds());
        Yodo1MasAdBuildConfig buildConfig = new Yodo1MasAdBuildConfig();
        buildConfig.setEnableAdaptiveBanner(true);
        // The build config is held by the helper singleton, which is why tearDown resets it to
        // null.
        Yodo1MasHelper.getInstance().setAdBuildConfig(buildConfig);
        assertEquals(360 * 56, loadBannerAds());
    }

    /** The loaded image's width * height. */
    private int loadBannerAds() throws InterruptedException {
        ImageView imageView = new ImageView(activity);
        adapter.loadBannerAds(imageView);
        // The image arrives after a background download, so the looper is run until the drawable
        // is set.
        waitFor(() -> imageView.getDrawable() != null);
        // The cast assumes the adapter sets a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        return bitmap.getWidth() * bitmap.getHeight();
    }
}
