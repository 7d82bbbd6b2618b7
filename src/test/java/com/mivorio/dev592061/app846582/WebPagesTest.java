/*
 * Runs the same tests on every web page screen listed in screens, each paired with a flag that
 * picks which link routing is expected. setUp builds the screen, finds its WebView and the
 * WebViewClient the screen installed. The tests then call that client's callbacks directly instead
 * of loading real pages, and read the results from Robolectric shadows: the last loaded URL,
 * started intents, toasts and dialogs. string looks up a screen's own resources by the simple name
 * of its class.
 */
package com.mivorio.dev592061.app846582;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The seven web page screens share their path: content, link routing, Retry, Refresh, Back. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WebPagesTest
{
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens()
    {
        // The flag is true for the Custompage screens, whose links outside the app's assets all go
        // to other apps. Facebook67487 keeps https links in its WebView and sends smsto links with
        // ACTION_SENDTO.
        return Arrays.asList(new Object[][] {
            {Custompage713443.class, true}, {Custompage713444.class, true}, {Custompage713445.class, true},
            {Custompage713458.class, true}, {Custompage713468.class, true}, {Custompage720903.class, true},
            {Facebook67487.class, false}});
    }

    private final Class<? extends Activity> screen;
    private final boolean externalLinks;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<? extends Activity> controller;
    private Activity activity;
    private WebView webView;
    private WebViewClient client;

    public WebPagesTest(Class<? extends Activity> screen, boolean externalLinks)
    {
        this.screen = screen;
        this.externalLinks = externalLinks;
    }

    @Before
    public void setUp()
    {
        controller = Robolectric.buildActivity(screen).setup();
        activity = controller.get();
        webView = (WebView) activity.findViewById(R.id.webView1);
        client = shadowOf(webView).getWebViewClient();
    }

    private String string(String suffix)
    {
        // For example, Custompage713443 with "_activity_title" reads the string named
        // Custompage713443_activity_title. A missing name gives id 0, and getString then throws
        // Resources.NotFoundException.
        return app.getString(app.getResources().getIdentifier(screen.getSimpleName() + suffix, "string", app.getPackageName()));
    }

    /** Routes the link as the WebView would, and returns the intent it started, if any. */
    private Intent route(String url, boolean handled)
    {
        // The URL doubles as the assertion message. handled is the expected return value: true
        // when the screen took the link itself rather than leaving it to the WebView.
        assertEquals(url, handled, client.shouldOverrideUrlLoading(webView, url));
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // link started, or null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensOnItsContentOrTheNamedPage()
    {
        assertEquals(string("_activity_title"), activity.getTitle().toString());
        assertEquals(string("_webview_content"), shadowOf(webView).getLastLoadedUrl());

        final Intent intent = new Intent(app, screen).putExtra("com.mivorio.dev592061.app846582.NAVIGATION_PAGE", "/about.html");
        final Activity named = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals("file:///android_asset/" + screen.getSimpleName() + "/about.html",
            shadowOf((WebView) named.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void routesLinksToOtherAppsAndSections()
    {
        Intent intent = route("tel:5551234", true);
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:5551234", intent.getDataString());
        for (String url : new String[] {"mailto:info@example.com", "geo:47.6,-122.3", "market://details?id=org.example", "vnd.youtube:abc123"})
        {
            intent = route(url, true);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }
        // A mivorio: link is sent to the screen named by its host, with its path handed on in the
        // same NAVIGATION_PAGE extra that the first test passes in directly.
        intent = route("mivorio://Custompage713444/about.html", true);
        assertEquals(Custompage713444.class.getName(), intent.getComponent().getClassName());
        assertEquals("/about.html", intent.getStringExtra("com.mivorio.dev592061.app846582.NAVIGATION_PAGE"));

        // the app's own asset pages always stay in the WebView
        assertNull(route("file:///android_asset/" + screen.getSimpleName() + "/about.html", false));
        if (externalLinks)
        {
            // every other link, web links included, goes to another app
            intent = route("https://example.com/news", true);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://example.com/news", intent.getDataString());
            assertEquals("sms:5551234", route("sms:5551234", true).getDataString());
        }
        else
        {
            assertNull(route("https://example.com/news", false));
            intent = route("smsto:5551234", true);
            assertEquals(Intent.ACTION_SENDTO, intent.getAction());
            assertEquals("smsto:5551234", intent.getDataString());
        }
    }

    @Test
    public void showsALinksMessageWhenNoAppTakesIt()
    {
        // With activity checking on and no handler registered, every start below fails as it would
        // on a device, so each screen has to show its own toast.
        shadowOf(app).checkActivities(true);
        final String[][] cases = {
            {"tel:5551234", app.getString(R.string.dialer_not_available)},
            {"mailto:info@example.com", app.getString(R.string.no_email_clients_configured)},
            {"geo:47.6,-122.3", app.getString(R.string.no_app_found_to_open_map_location)},
            {"market://details?id=org.example", app.getString(R.string.no_app_found_to_open_market_link)},
            {"vnd.youtube:abc123", app.getString(R.string.no_app_found_to_open_url)},
            {"mivorio://Nowhere", app.getString(R.string.failed_to_open_url, "mivorio://Nowhere")}};
        for (String[] c : cases)
        {
            // Each link is still reported as handled, yet nothing is recorded as started.
            assertNull(route(c[0], true));
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // Only screens that send web links out try an app for https, so only they can show its
        // failure message.
        if (externalLinks)
        {
            assertNull(route("https://example.com/news", true));
            assertEquals(app.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aFailedPageIsBlankedAndRetryOrRefreshLoadsItAgain()
    {
        final String page = string("_webview_content");
        final MenuItem refresh = shadowOf(activity).getOptionsMenu().findItem(R.id.refresh);
        // A page start expands the Refresh item's action view; the finish of about:blank below
        // collapses it again.
        client.onPageStarted(webView, page, null);
        assertTrue(refresh.isActionViewExpanded());
        // An error replaces the failed page with about:blank, so the finish that follows belongs
        // to the blank page.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", page);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        client.onPageFinished(webView, "about:blank");
        assertFalse(refresh.isActionViewExpanded());

        // The error also opened this dialog. Its positive button loads the failed page again, and
        // the looper is idled first so that work posted by the click has run.
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet connection", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // Loading about:blank first means the next check can only pass if Refresh itself reloads
        // the screen's page.
        webView.loadUrl("about:blank");
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.refresh)));
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aFailureInTheBackgroundShowsNoDialog()
    {
        final String page = string("_webview_content");
        client.onPageStarted(webView, page, null);
        // Idling here lets anything posted by the page start run, so before holds the latest
        // dialog up to this point.
        shadowOf(Looper.getMainLooper()).idle();
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // paused: the page is blanked, no dialog is offered
        controller.pause();
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", page);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        // The latest dialog is unchanged, so the paused screen created none.
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void downloadsGoToAViewerAndBackWalksTheHistory()
    {
        // The DownloadListener is the one the screen set; an application/pdf download is handed on
        // as an ACTION_VIEW intent of that type.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.com/a.pdf", "agent", "", "application/pdf", 10);
        final Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("application/pdf", download.getType());

        final ShadowWebView history = shadowOf(webView);
        // Two entries let the WebView go back, so Back calls goBack once instead of leaving the
        // screen.
        history.pushEntryToHistory("file:///android_asset/a.html");
        history.pushEntryToHistory("file:///android_asset/b.html");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, history.getGoBackInvocations());

        // once the renderer is gone the WebView is dropped, and Back leaves the screen
        assertTrue(client.onRenderProcessGone(webView, null));
        // Both key events are sent because Activity acts on Back at key up, after the down event
        // started tracking it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
