/*
 * Drives the Principal activity under Robolectric through its WebView and the WebViewClient it
 * installs, both fetched fresh before each test. Tests call the client's callbacks directly, in
 * the order the web engine would. They read the results from Robolectric shadows: the WebView's
 * loads, reloads and back steps, the latest dialog and toast, started intents, and the JSON that
 * OneSignal.sendTags writes to the log.
 */
package br.com.zaltarex.oshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {
    /**
     * Reassigned by start() before every test, so no test sees a view or client from another.
     */
    private Principal activity;
    private WebView browser;
    private WebViewClient client;

    @Before
    public void start() {
        // setup() runs create, start, resume and visible, so onCreate has already loaded the page
        // and installed the client.
        activity = Robolectric.buildActivity(Principal.class).setup().get();
        browser = activity.findViewById(R.id.browser);
        // The shadow keeps whatever client Principal passed to setWebViewClient, which lets tests
        // call its callbacks directly.
        client = shadowOf(browser).getWebViewClient();
    }

    // The engine's request for a URL; the client reads only getUrl().
    private static WebResourceRequest request(String url) {
        // Every method of the proxy returns the parsed Uri, so only getUrl() is usable; a client
        // that read isForMainFrame or getMethod would get a ClassCastException.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    public void opensStorePage() {
        // getLastLoadedUrl is the last URL passed to loadUrl, here the one loaded during onCreate.
        assertEquals("https://app.lojaonline.example/loja", shadowOf(browser).getLastLoadedUrl());
        assertTrue(browser.getSettings().getJavaScriptEnabled());
        assertTrue(browser.getSettings().getDomStorageEnabled());
        assertFalse(browser.getSettings().getAllowFileAccess());
        assertEquals(activity.getColor(R.color.background), activity.getWindow().getStatusBarColor());
        assertTrue(activity.findViewById(R.id.swipeContainer) instanceof SwipeRefreshLayout);
    }

    @Test
    public void loadingDialogShowsUntilPageFinishes() {
        String url = "https://app.lojaonline.example/loja";
        // getLatestDialog returns the most recently shown dialog, so this picks up the one
        // onPageStarted is expected to open.
        client.onPageStarted(browser, url, null);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Aguarde...", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        client.onPageFinished(browser, url);
        assertFalse(dialog.isShowing());

        // During a pull-to-refresh the spinner alone shows, until the page finishes.
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer);
        swipe.setRefreshing(true);
        client.onPageStarted(browser, url, null);
        // Same instance means no new dialog was shown while refreshing; this one was already
        // dismissed above.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        client.onPageFinished(browser, url);
        assertFalse(swipe.isRefreshing());

        // A redirect starts a second page before the first finishes; no dialog is left behind.
        client.onPageStarted(browser, url, null);
        // Holding the first dialog lets the test check that the second onPageStarted does not
        // leave it showing once the page finishes.
        ProgressDialog first = (ProgressDialog) ShadowDialog.getLatestDialog();
        client.onPageStarted(browser, url, null);
        client.onPageFinished(browser, url);
        assertFalse(first.isShowing());
    }

    @Test
    public void pullDownReloads() throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer);
        // All events share one timestamp; the pointer goes from y=10 down to y=600 in 50-pixel
        // steps, a 590-pixel pull, well past the default trigger distance, so the release starts a
        // refresh.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 600; y += 50) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        // Runs the work the gesture queued on the main looper before the animation is ended by
        // hand.
        ShadowLooper.idleMainLooper();
        // Android's draw pass ends the spinner's animation (the child after the WebView).
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        // onAnimationEnd is protected on View, hence the reflection; ending the circle's animation
        // runs the layout's listener, which calls the refresh listener that reloads exactly once.
        end.setAccessible(true);
        end.invoke(swipe.getChildAt(1));
        assertTrue(swipe.isRefreshing());
        assertEquals(1, shadowOf(browser).getReloadInvocations());
    }

    @Test
    public void backWalksHistoryThenLeaves() {
        // The engine's history: the store page, then one page opened from it.
        shadowOf(browser).pushEntryToHistory("https://app.lojaonline.example/loja");
        // Two entries make canGoBack true, so the first press should call goBack; the shadow then
        // steps back one entry, leaving no history, so the second press finishes the activity.
        shadowOf(browser).pushEntryToHistory("https://app.lojaonline.example/produto");
        activity.onBackPressed();
        assertEquals(1, shadowOf(browser).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void facebookOpensOutside() {
        String url = "https://www.facebook.com/loja";
        // true means the WebView does not load the link; the activity is expected to start an
        // ACTION_VIEW intent carrying the same URL.
        assertTrue(client.shouldOverrideUrlLoading(browser, request(url)));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }

    @Test
    public void completedOrderSendsTags() {
        String url = "https://app.lojaonline.example/pedido-concluido/123/";
        // false lets the WebView load the page; the tags are sent as a side effect, with the order
        // number taken from the path, here 123.
        assertFalse(client.shouldOverrideUrlLoading(browser, request(url)));
        String sent = ShadowLog.getLogsForTag("OneSignal").get(0).msg;
        // Passing sent as the message makes a failure print the whole logged JSON.
        assertTrue(sent, sent.contains("\"cliente\":\"lojademo\"") && sent.contains("\"pedido\":\"123\""));
    }

    @Test
    public void connectionErrorShowsToast() {
        // This is the four-argument overload; the test expects a connection failure reported
        // through it to show the toast.
        client.onReceivedError(browser, WebViewClient.ERROR_HOST_LOOKUP, "host", "https://app.lojaonline.example/loja");
        assertEquals("ERRO NA CONEXÃO", ShadowToast.getTextOfLatestToast());
    }
}
