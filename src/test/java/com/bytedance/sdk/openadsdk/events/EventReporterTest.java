/*
 * Tests that EventReporter's static report methods turn ad metadata into ReportEvent entries in
 * SdkContext's event manager, hit an ad's URLs on a local HTTP server, and keep counters and cache
 * times in shared preferences. setUp runs before each test and inits SdkContext with the app id
 * "app". The show test switches to a null app id and back to check that URLs fire only with an id.
 * The helper values() checks an event's tag, label and ad id and hands back its payload values for
 * contains checks.
 */
package com.bytedance.sdk.openadsdk.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.model.AdMeta;
import com.bytedance.sdk.openadsdk.core.model.ClickInfo;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The keys are all "" here, so payloads are checked by value, never by key.
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        SdkContext.init(ctx, "app");
    }

    /**
     * Passes the same list for both of AdMeta's last two list arguments, which the Example fills
     * with show URLs and then click URLs, so a test's URLs are set whichever kind it reports.
     */
    private static AdMeta ad(String logExtra, JSONObject extra, String price, List<String> urls) {
        return new AdMeta("ad1", null, logExtra, extra, price, false, urls, urls);
    }

    private static List<ReportEvent> events() {
        return SdkContext.getEventManager().getEvents();
    }

    /**
     * The values come in the order keys() yields them, and callers only use contains or anyMatch,
     * so that order never matters.
     */
    private static List<Object> values(ReportEvent e, String tag, String label) {
        assertEquals(tag, e.tag);
        assertEquals(label, e.label);
        assertEquals("ad1", e.adId);
        List<Object> values = new ArrayList<>();
        for (Iterator<String> keys = e.extra.keys(); keys.hasNext(); ) {
            values.add(e.extra.opt(keys.next()));
        }
        return values;
    }

    @Test
    public void eventsOfEachKindAndDislikesReachTheEventManager() throws Exception {
        JSONObject extra = new JSONObject().put("k", "v");
        JSONObject json = new JSONObject().put("a", 1);
        EventReporter.reportEvent(ctx, ad(null, extra, null, null), "t1", "l1");
        EventReporter.reportJson(ctx, ad(null, null, null, null), "t2", "l2", json);
        EventReporter.reportMap(ctx, ad(null, null, null, null), "t3", "l3", Collections.singletonMap("m", 2));
        // With a null ad this call adds no event: five calls leave four events, and the fourth is
        // the dislike report.
        EventReporter.reportJsonInternal(ctx, null, "t4", "l4", json);
        EventReporter.reportFilterWords(ad(null, null, null, null), Collections.singletonList(new FilterWord("7", "boring")));
        List<ReportEvent> events = events();
        assertEquals(4, events.size());
        // reportEvent keeps the ad's extra object itself as a value, while reportJson and
        // reportMap store their payload as JSON text, so these three checks compare an object, a
        // string and a string.
        assertTrue(values(events.get(0), "t1", "l1").contains(extra));
        assertTrue(values(events.get(1), "t2", "l2").contains(json.toString()));
        assertTrue(values(events.get(2), "t3", "l3").contains("{\"m\":2}"));
        // The dislike event is checked only by its ad id and by its extra's text containing the
        // filter word's name.
        assertEquals("ad1", events.get(3).adId);
        assertTrue(events.get(3).extra.toString().contains("boring"));
    }

    @Test
    public void showFiresShowUrlsOnlyWithAnAppIdAndCountsShows() throws Exception {
        // Server threads add to this list while the test thread reads it, so it is synchronized.
        List<String> hits = Collections.synchronizedList(new ArrayList<>());
        // Three requests are expected, all from the second report; had the first report fired,
        // "/none" would appear in hits at the final check.
        CountDownLatch latch = new CountDownLatch(3);
        // Port 0 lets the system pick a free port; the real one is read back for the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            hits.add(x.getRequestURI().getPath());
            // "/fail" answers 500 and every other path 200; -1 means the response has no body.
            x.sendResponseHeaders(x.getRequestURI().getPath().equals("/fail") ? 500 : 200, -1);
            x.close();
            latch.countDown();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            SdkContext.init(ctx, null);
            EventReporter.reportDynamicInfo(ctx, ad(null, null, "1.5", List.of(base + "/none")), "show", null);
            // The price "1.5" is expected among the values as the long 150000, even though no app
            // id is set and no URL fires.
            assertTrue(values(events().get(0), "show", "").contains(150000L));
            SdkContext.init(ctx, "app");
            // An unparsable price still reports; a failed URL is tried once more.
            EventReporter.reportDynamicInfo(ctx, ad(null, null, "x", List.of(base + "/ok", base + "/fail")), "show", null);
            // contains(0) looks for an Integer 0, so an unparsable price must come out as an int
            // zero, not a long.
            assertTrue(values(events().get(0), "show", "").contains(0));
            assertTrue(latch.await(10, TimeUnit.SECONDS));
            assertEquals(List.of("/ok", "/fail", "/fail"), hits);
        } finally {
            server.stop(0);
        }
        // Both shows are counted, including the one made without an app id.
        assertEquals(2, ctx.getSharedPreferences("sdk_stats", 0).getInt("show_count", 0));
        // The cache time is stored under the ad id in the "sdk_cache" preferences.
        EventReporter.reportCacheTime(ctx, "ad1", 123L);
        assertEquals(123L, ctx.getSharedPreferences("sdk_cache", 0).getLong("ad1", 0));
    }

    @Test
    public void clickReportsTheSecondsSinceTheAdWasSent() throws Exception {
        // send_time is in seconds, 100 s before now, and is carried in the ad's log-extra JSON.
        long sent = System.currentTimeMillis() / 1000 - 100;
        ClickInfo click = new ClickInfo(1, 2, 3, 4, 5, 6);
        EventReporter.reportWithDetail(ctx, "l", ad("{\"send_time\":" + sent + "}", null, null, null), click, "t", true, null);
        // The elapsed time must be a Float from 100 to 101, which allows one second of drift
        // between building the ad and reporting the click.
        assertTrue(values(events().get(0), "t", "l").stream()
                .anyMatch(v -> v instanceof Float && (Float) v >= 100 && (Float) v <= 101));
    }

    @Test
    public void typedReportFollowsTheSettings() {
        // commit() writes synchronously, so the reporter sees the flag on the very next call.
        ctx.getSharedPreferences("sdk_settings", 0).edit().putBoolean("duration_report", false).commit();
        EventReporter.reportTyped(ctx, ad(null, null, null, null), "load", System.currentTimeMillis() - 50);
        assertEquals(0, events().size());
        ctx.getSharedPreferences("sdk_settings", 0).edit().putBoolean("duration_report", true).commit();
        EventReporter.reportTyped(ctx, ad(null, null, null, null), "load", System.currentTimeMillis() - 50);
        // The start time is 50 ms back, so the reported duration must be a Long of at least 50.
        assertTrue(values(events().get(0), "load", "").stream().anyMatch(v -> (Long) v >= 50));
    }
}
