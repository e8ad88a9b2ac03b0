/*
 * Robolectric tests that launch MainActivity and check its splash overlay, its WebView settings,
 * when the splash hides, which links leave the WebView as ACTION_VIEW intents and what happens
 * when one cannot be opened, and how back navigation behaves. Every test starts from a freshly
 * set-up activity and drives the WebViewClient the activity installed by calling it directly,
 * without loading real pages. Started intents are read back from the activity's shadow in the
 * order they were launched.
 */
package com.example.newgadgetnets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String STORE = "https://storefront-app.example";
    /**
     * The exact URI the activity must open when a chat link has no handler; it is compared with
     * Uri equality, so its encoding must match character for character.
     */
    private static final String FALLBACK =
            "https://api.whatsapp.com/send?phone=10000000000&text=Hello%20Sample%20Store%2C%20I%20need%20help";

    private MainActivity activity;
    private WebView webView;
    private ViewGroup splash;
    private WebViewClient client;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Views are found by position: the content root's first child holds the WebView at index 0
        // and the splash at index 1, so reordering the layout breaks every test.
        ViewGroup main = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        webView = (WebView) main.getChildAt(0);
        splash = (ViewGroup) main.getChildAt(1);
        // The shadow hands back the client set on the WebView, letting tests call its callbacks
        // directly.
        client = shadowOf(webView).getWebViewClient();
    }

    @Test
    public void launchShowsSplashOverTheStore() {
        TextView logo = (TextView) splash.getChildAt(0);
        assertEquals("Sample Store", logo.getText().toString());
        assertEquals(Color.parseColor("#FF5722"), logo.getCurrentTextColor());
        assertTrue(splash.getChildAt(1) instanceof ProgressBar);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(STORE, shadowOf(webView).getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getUseWideViewPort());
        assertTrue(settings.getDatabaseEnabled());
        assertTrue(settings.getAllowFileAccess());
        assertTrue(settings.getAllowContentAccess());
        assertFalse(settings.getMediaPlaybackRequiresUserGesture());
    }

    @Test
    public void splashHides300msAfterPageFinished() {
        client.onPageFinished(webView, STORE);
        // Idling 299 ms and then 1 more pins the hide delay to exactly 300 ms: it must not fire
        // early but must fire at the boundary.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertEquals(View.VISIBLE, splash.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void externalLinksOpenInOtherApps() {
        String[] links = {"https://api.whatsapp.com/send?phone=1", "https://wa.me/1",
                "whatsapp://send?phone=1", "tel:+10000000000", "mailto:help@storefront-app.example"};
        for (String link : links) {
            assertTrue(link, client.shouldOverrideUrlLoading(webView, link));
            assertViewStarted(link);
        }
        // Every proxy method returns the same Uri, so only getUrl is usable; if the client called
        // a method with another return type, a ClassCastException would be thrown.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse("tel:123"));
        assertTrue(client.shouldOverrideUrlLoading(webView, request));
        assertViewStarted("tel:123");
    }

    @Test
    public void unhandledLinkFallsBackToChatLink() {
        // With activity checking on, startActivity throws when nothing resolves the intent, so the
        // first attempt records no started activity even though the link is still reported as
        // handled.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "whatsapp://send?phone=1"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the fallback URI gets a resolver, so the second attempt can succeed only by
        // switching to FALLBACK.
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(FALLBACK)), browser);

        assertTrue(client.shouldOverrideUrlLoading(webView, "whatsapp://send?phone=1"));
        assertViewStarted(FALLBACK);
    }

    @Test
    public void otherLinksLoadInTheWebView() {
        assertFalse(client.shouldOverrideUrlLoading(webView, STORE + "/cart"));
        // Uppercase "TEL:" stays in the WebView, which shows the scheme match is case-sensitive.
        assertFalse(client.shouldOverrideUrlLoading(webView, "TEL:123"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backStepsThroughHistoryThenFinishes() {
        // Two history entries let the first back press step back once; the second press finishes
        // the activity without another goBack.
        shadowOf(webView).pushEntryToHistory(STORE);
        shadowOf(webView).pushEntryToHistory(STORE + "/cart");
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    private void assertViewStarted(String link) {
        // Each call removes one intent from the queue, so checks must follow launch order; a
        // missing launch gives null and fails with a NullPointerException.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(link), started.getData());
    }
}
