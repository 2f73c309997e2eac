/*
 * Runs both mediation adapters through init, load, show and close of every format under
 * Robolectric, then drives EventReporter against a local listener and prints each callback and
 * recorded event. run starts MediaServer and points Yodo1Media.PROPERTY at it before any adapter
 * loads. It also registers media info for the video URL so the shadow player can play it.
 * runAdapter waits between steps with waitFor, which runs the main looper until the adapter
 * reports loaded. The media server is stopped before runReporter, which needs only its own
 * listener.
 */
package com.drateno;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.model.AdMeta;
import com.bytedance.sdk.openadsdk.core.model.ClickInfo;
import com.bytedance.sdk.openadsdk.events.EventReporter;
import com.bytedance.sdk.openadsdk.events.ReportEvent;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.drateno.Yodo1MasYodo1Adapter;
import com.drateno.mas.mediation.drateno.kit.Yodo1Media;
import com.drateno.mas.mediation.drateno.kit.Yodo1VideoAds;
import com.drateno.mas.mediation.yandex.Yodo1MasYandexAdapter;
import com.drateno.media.MediaServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The example: does the mediation core's part for both adapters and the SDK's part for the
 * reporter, and prints what comes back. Run it with the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * The activity is taken through its full lifecycle once and shared by both adapters.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void run() throws Exception {
        MediaServer media = MediaServer.start();
        System.setProperty(Yodo1Media.PROPERTY, media.url);
        // ShadowMediaPlayer plays only sources it has info for; this gives the video URL a 1000 ms
        // duration and a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Yodo1Media.mediaUrl(Yodo1VideoAds.VIDEO_FILE)),
                new ShadowMediaPlayer.MediaInfo(1000, 100));
        // The house adapter shows its full-screen ads in a dialog, so closing means clicking that
        // dialog's close button. The Yandex test sees close codes after only running the looper,
        // so its close step does nothing.
        runAdapter(new Yodo1MasYodo1Adapter(), () -> ShadowDialog.getLatestDialog().findViewById(android.R.id.closeButton).performClick());
        runAdapter(new Yodo1MasYandexAdapter(), () -> { });
        media.stop();
        runReporter();
    }

    private void runAdapter(Yodo1MasAdapterBase adapter, Runnable closeFullScreen) throws Exception {
        String name = adapter.getAdvertCode();
        Yodo1MasAdapterBase.Config config = new Yodo1MasAdapterBase.Config();
        config.rewardAdIds.add(new Yodo1MasAdapterBase.AdId("reward-1"));
        config.interstitialAdIds.add(new Yodo1MasAdapterBase.AdId("interstitial-1"));
        config.bannerAdIds.add(new Yodo1MasAdapterBase.AdId("banner-1"));
        // The init callback prints the adapter's code once init completes.
        adapter.initSDK(activity, config, code -> System.out.println(name + " init: " + code));
        // Shows are only made after all three formats report loaded; otherwise a show would find
        // nothing to play.
        waitFor(() -> adapter.isRewardAdvertLoaded() && adapter.isInterstitialAdvertLoaded() && adapter.isBannerAdvertLoaded());

        adapter.showRewardAdvert(activity, null, printer(name + " reward"));
        // Runs 2 s of the looper's clock so the 1000 ms video plays through before the close
        // click.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        closeFullScreen.run();
        // Each close starts a new load, so the next show waits for it.
        waitFor(adapter::isRewardAdvertLoaded);
        adapter.showInterstitialAdvert(activity, null, printer(name + " interstitial"));
        ShadowLooper.idleMainLooper();
        closeFullScreen.run();
        waitFor(adapter::isInterstitialAdvertLoaded);
        adapter.showBannerAdvert(activity, null, printer(name + " banner"));
        // Passing true to dismissBannerAdvert drops the banner and loads a new one, as the Yandex
        // test shows, so the following wait ends once that load finishes.
        adapter.dismissBannerAdvert(true);
        waitFor(adapter::isBannerAdvertLoaded);
    }

    private static Yodo1MasAdapterBase.AdvertCallback printer(String format) {
        return new Yodo1MasAdapterBase.AdvertCallback() {
            @Override
            public void onAdvertEvent(int code, String message) {
                System.out.println(format + ": " + code + " " + message);
            }

            @Override
            public void onAdvertError(Yodo1MasError error) {
                System.out.println(format + ": " + error);
            }
        };
    }

    private void runReporter() throws Exception {
        // Two requests are expected: the show URL and the click URL. If the wait times out after
        // 10 s, the result is ignored and the run goes on.
        CountDownLatch tracked = new CountDownLatch(2);
        HttpServer listener = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        listener.createContext("/", exchange -> {
            System.out.println("listener received: " + exchange.getRequestURI());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            tracked.countDown();
        });
        listener.start();
        String base = "http://127.0.0.1:" + listener.getAddress().getPort();
        Context context = RuntimeEnvironment.getApplication();
        SdkContext.init(context, "example-app");
        // send_time is 5 s back, so the click's elapsed time comes out near 5 s; the show list
        // holds "/show" and the click list "/click".
        AdMeta ad = new AdMeta("ad-1", "feed", "{\"send_time\":" + (System.currentTimeMillis() / 1000 - 5) + "}",
                null, "1.25", false, List.of(base + "/show"), List.of(base + "/click"));
        EventReporter.reportDynamicInfo(context, ad, "show", null);
        // The click's label is hidden behind decode(""); as written, the empty label fires the click URLs.
        EventReporter.reportWithDetail(context, "", ad, new ClickInfo(10, 20, 11, 21, 1000, 1080), "click", true, null);
        // The close event carries no URL, so it is only recorded and never reaches the listener.
        EventReporter.reportEvent(context, ad, "close", "feed");
        tracked.await(10, TimeUnit.SECONDS);
        listener.stop(0);
        // Prints every event the manager holds after the three reports.
        for (ReportEvent event : SdkContext.getEventManager().getEvents()) {
            System.out.println("event: tag=" + event.tag + " label=" + event.label + " adId=" + event.adId + " extra=" + event.extra);
        }
    }

    /** Runs the main looper until the condition holds, 10 s at most. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Unlike the adapter test's waitFor, this one gives up silently after 10 s instead of
        // failing.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
