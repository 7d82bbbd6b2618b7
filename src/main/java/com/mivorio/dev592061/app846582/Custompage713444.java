/*
 * Hosts one WebView page in an activity, loading either a default URL from resources or a bundled
 * asset page named by an intent extra. A nested WebViewClient decides for each navigation whether
 * the WebView loads it or another app gets it, such as the dialer, mail, maps or the store. A
 * nested WebChromeClient answers geolocation prompts through the runtime permission flow, which
 * ends in onRequestPermissionsResult. The two clients and the activity share a few fields: lastUrl
 * feeds the error dialog's Retry and the refresh item, and loading and refreshItem drive the
 * refresh item's spinner. The resumed flag gates the error dialog, and a destroyed renderer leaves
 * webView null for every later method.
 */
package com.mivorio.dev592061.app846582;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Custompage713444 extends MivorioActivity {
    /**
     * Set in onCreate and reset to null by onRenderProcessGone, so every later user checks it for
     * null first.
     */
    WebView webView;
    /**
     * Stays null until onCreateOptionsMenu runs, which may be after the first page has started
     * loading.
     */
    MenuItem refreshItem;
    /**
     * -1 marks the color as not yet resolved, so onCreate asks ThemeResolver only once.
     */
    int windowColor = -1;
    /**
     * Holds the URL from the latest onPageStarted other than about:blank. Error matching, Retry
     * and the refresh item all read it.
     */
    private String lastUrl;
    /**
     * True between onResume and onPause. The connection error dialog is only built while it holds.
     */
    private boolean resumed;
    private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();
    /**
     * When true, the sms/smsto branch in handleUrl is skipped and every URI not matched earlier
     * goes through the conversion block. The asset check, the about:blank replay and the plain
     * fall-through run only when it is false.
     */
    private boolean interceptUnknownSchemes = true;
    /**
     * Set by onPageStarted and cleared by onPageFinished. It lets onCreateOptionsMenu show a load
     * already under way.
     */
    private boolean loading = false;
    /**
     * While false, onCreate leaves WebView geolocation off and the chrome client denies every
     * prompt at once.
     */
    private boolean geolocationEnabled = false;
    /**
     * One switch for built-in zoom, zoom support, overview mode and wide viewport in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * The request code that onRequestPermissionsResult matches, so it can tell this request from
     * others.
     */
    private static final int REQUEST_GEOLOCATION_PERMISSION = 1;
    /**
     * Both permissions are requested together, and the result counts as granted only when every
     * returned entry is granted.
     */
    private static String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Holds the WebView's geolocation callback and origin from the moment a permission request
     * starts until its answer arrives.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    // Calls a WebView lifecycle method by reflection, ignoring any failure.
    private void invokeWebViewMethod(String methodName) {
        // The check covers the time after onRenderProcessGone has destroyed the view.
        if (this.webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(this.webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Handles the database quota and geolocation prompts for the page.
     */
    final class ChromeClient extends WebChromeClient {
        private ChromeClient() {
        }

        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size and ignores the current quota. For example, an
            // estimate of 5 MB gives a quota of 10 MB.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        /**
         * Denies at once when the feature is off and allows at once when both location permissions
         * are held. Otherwise it stores the callback and asks the user, first with a rationale
         * dialog if the system wants one. The last invoke argument is false, so the WebView does
         * not remember the answer and prompts again next time.
         */
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (Custompage713444.this.geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Custompage713444.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(Custompage713444.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    // Stored before any request so the later permission result can answer the same
                    // origin.
                    Custompage713444.this.pendingGeoCallback = callback;
                    Custompage713444.this.pendingGeoOrigin = origin;
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage713444.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Custompage713444.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = Custompage713444.this.getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                switch (which) {
                                    // Both buttons share this listener.
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Cancel denies right away. OK only starts the system
                                        // request, whose answer comes back through
                                        // onRequestPermissionsResult.
                                        Custompage713444.this.pendingGeoCallback.invoke(Custompage713444.this.pendingGeoOrigin, false, false);
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage713444.this, Custompage713444.locationPermissions, REQUEST_GEOLOCATION_PERMISSION);
                                        break;
                                }
                            }
                        };
                        // Dismissing the dialog with Back or an outside tap also denies, so the
                        // page gets an answer.
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            public final void onCancel(DialogInterface dialogInterface) {
                                Custompage713444.this.pendingGeoCallback.invoke(Custompage713444.this.pendingGeoOrigin, false, false);
                            }
                        };
                        new AlertDialog.Builder(Custompage713444.this)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, buttonListener)
                            .setNegativeButton(android.R.string.cancel, buttonListener)
                            .setOnCancelListener(cancelListener)
                            .create()
                            .show();
                    } else {
                        // No rationale is needed, so the system request starts directly.
                        ActivityCompat.requestPermissions(Custompage713444.this, Custompage713444.locationPermissions, REQUEST_GEOLOCATION_PERMISSION);
                    }
                }
            } else {
                // Geolocation is switched off for this page.
                callback.invoke(origin, false, false);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only its own request code with a stored callback is handled here; everything else goes
        // to the superclass.
        if (requestCode == REQUEST_GEOLOCATION_PERMISSION && this.pendingGeoCallback != null && this.pendingGeoOrigin != null) {
            boolean granted = false;
            // An empty result array, such as from an interrupted request, leaves granted false.
            // For example, [GRANTED, DENIED] also gives false because one entry failed.
            if (grantResults.length > 0) {
                granted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }
            this.pendingGeoCallback.invoke(this.pendingGeoOrigin, granted, false);
            // Cleared so that a later result with the same code cannot answer a prompt twice.
            this.pendingGeoCallback = null;
            this.pendingGeoOrigin = null;
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Routes navigations and reports the page lifecycle to the activity. currentUrl records the
     * last URI routed by handleUrl, including ones sent to other apps, so an about:blank load can
     * replay it.
     */
    final class PageWebViewClient extends WebViewClient {
        String currentUrl = "";

        PageWebViewClient() {
        }

        private void showConnectionError(final WebView webView, String failingUrl) {
            // Acts only when the failing URL equals lastUrl, the page whose start was last seen.
            // Errors for any other URL are ignored.
            if (Custompage713444.this.lastUrl != null && Custompage713444.this.lastUrl.equals(failingUrl)) {
                // The blank page replaces the error page. Since onPageStarted skips about:blank,
                // lastUrl keeps the failing URL for Retry.
                webView.loadUrl("about:blank");
                // The dialog is skipped while the activity is paused or finishing.
                if (Custompage713444.this.resumed && !Custompage713444.this.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage713444.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            if (Custompage713444.this.lastUrl != null) {
                                // Reads lastUrl when the button is clicked, not when the dialog
                                // was built.
                                webView.loadUrl(Custompage713444.this.lastUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        /**
         * Returns true when the URI is consumed and the WebView must not load it, false to let the
         * WebView load it. The checks run in a fixed order: special URIs, tel, sms (only when not
         * intercepting), mailto, geo, market, vnd.youtube, the intercept block, the asset root,
         * the about:blank replay, then plain loading.
         */
        private boolean handleUrl(WebView webView, Uri uri) {
            String scheme = uri.getScheme();
            String uriString = uri.toString();

            // Special URIs go to another app, with a toast if none opens them. They count as
            // consumed either way.
            if (UrlUtils.isSpecialUri(uri)) {
                if (!IntentUtils.tryOpenUri(Custompage713444.this, uri)) {
                    Toast.makeText(Custompage713444.this.getApplicationContext(),
                            Custompage713444.this.getString(R.string.failed_to_open_url, UrlUtils.getDisplayUri(uri)), Toast.LENGTH_SHORT).show();
                }
                this.currentUrl = uri.toString();
                return true;
            }
            if ("tel".equals(scheme)) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                launchIntent(Intent.ACTION_DIAL, UriConverter.convert(UrlUtils.getTelUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            if (!Custompage713444.this.interceptUnknownSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                openExternalUri(UriConverter.convert(uri, 5432), scheme);
                return true;
            }
            if ("mailto".equals(scheme)) {
                // This and the next branches hand launchIntent their own toast message for when no
                // app can take the intent.
                launchIntent(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            if ("geo".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            if ("market".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, UriConverter.convert(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            if ("vnd.youtube".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, UriConverter.convert(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            // Internal URLs load in the WebView. Any other URI is converted and passed to
            // IntentUtils.openUrl, and an exception anywhere in the block falls through to the
            // toast choice below.
            if (Custompage713444.this.interceptUnknownSchemes) {
                Uri convertedUri = null;
                String convertedString = null;
                try {
                    // Returning false lets the WebView load the page, and currentUrl follows it.
                    if (UrlUtils.isInternalUrl(uri)) {
                        this.currentUrl = uriString;
                        return false;
                    }
                    convertedUri = UriConverter.convert(uri);
                    convertedString = convertedUri.toString();
                    try {
                        // A missing handler only shows a toast, and the URI still counts as
                        // consumed.
                        IntentUtils.openUrl(webView.getContext(), convertedString);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Custompage713444.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    this.currentUrl = convertedString;
                    return true;
                } catch (Exception e) {
                    // Falls through to the failure message below.
                }
                // Picks the text for the failure toast: the formatted original for internal URLs,
                // the converted URI if conversion succeeded, the original otherwise. Only the
                // converted case records convertedString as currentUrl.
                if (UrlUtils.isInternalUrl(uri)) {
                    Toast.makeText(Custompage713444.this.getApplicationContext(),
                            Custompage713444.this.getString(R.string.failed_to_open_url, UrlUtils.formatForDisplay(UrlUtils.getDisplayUri(uri))), Toast.LENGTH_SHORT).show();
                } else if (convertedUri != null) {
                    Toast.makeText(Custompage713444.this.getApplicationContext(),
                            Custompage713444.this.getString(R.string.failed_to_open_url, UrlUtils.getDisplayUri(convertedUri)), Toast.LENGTH_SHORT).show();
                    this.currentUrl = convertedString;
                    return true;
                } else {
                    Toast.makeText(Custompage713444.this.getApplicationContext(),
                            Custompage713444.this.getString(R.string.failed_to_open_url, UrlUtils.getDisplayUri(uri)), Toast.LENGTH_SHORT).show();
                }
                this.currentUrl = uriString;
                return true;
            }
            // The asset root loads in the WebView without updating currentUrl.
            if ("file:///android_asset/webkit/".equals(uriString)) {
                return false;
            }
            if ("about:blank".equalsIgnoreCase(uriString)) {
                // Replays the previous URL, routing it again if it was handled by an external app.
                Uri previousUri = Uri.parse(this.currentUrl);
                // A previous URI with one of these schemes went to another app, so it is routed
                // through handleUrl again instead of loaded. Any other URI is loaded again in the
                // WebView.
                boolean externalScheme = false;
                if (previousUri != null) {
                    String previousScheme = previousUri.getScheme();
                    if ("mivorio".equals(previousScheme) || "tel".equals(previousScheme) || "mailto".equals(previousScheme) || "geo".equals(previousScheme) || "market".equals(previousScheme) || "vnd.youtube".equals(previousScheme) || "sms".equals(previousScheme) || "smsto".equals(previousScheme)) {
                        externalScheme = true;
                    }
                }
                if (externalScheme) {
                    handleUrl(webView, previousUri);
                } else {
                    webView.loadUrl(this.currentUrl);
                }
                return true;
            }
            // An ordinary URL is recorded, and the WebView loads it.
            this.currentUrl = uriString;
            return false;
        }

        /**
         * Records the URI before starting the activity so an about:blank replay can route it
         * again. On failure it shows the toast (none when messageResId is 0) and returns false.
         * handleUrl ignores the result and reports the URI as consumed either way.
         */
        private boolean launchIntent(String action, Uri uri, int messageResId) {
            this.currentUrl = uri.toString();
            try {
                Custompage713444.this.startActivity(new Intent(action, uri));
                return true;
            } catch (Exception e) {
                if (messageResId != 0) {
                    Toast.makeText(Custompage713444.this.getApplicationContext(), messageResId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Works like launchIntent, but IntentUtils builds the intent from the URI and scheme, and
         * a failure always shows the generic toast.
         */
        private boolean openExternalUri(Uri uri, String scheme) {
            this.currentUrl = uri.toString();
            try {
                Custompage713444.this.startActivity(IntentUtils.createIntent(uri, scheme));
                return true;
            } catch (Exception e) {
                Toast.makeText(Custompage713444.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        @Override
        public final void onLoadResource(WebView webView, String url) {
        }

        /**
         * Ends the loading state and flushes cookies to storage. After about:blank the back list
         * is cleared, so nothing sits behind the blank page and Back in onKeyDown falls through to
         * the activity.
         */
        public final void onPageFinished(WebView webView, String url) {
            Custompage713444.this.loading = false;
            if (Custompage713444.this.refreshItem != null) {
                Custompage713444.this.refreshItem.collapseActionView();
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                webView.clearHistory();
            }
        }

        public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            // The blank page from showConnectionError must not overwrite the URL that Retry and
            // refresh use.
            if (!url.equals("about:blank")) {
                Custompage713444.this.lastUrl = url;
            }
            Custompage713444.this.loading = true;
            Custompage713444.this.showLoadingState();
        }

        /**
         * Both error callbacks, the older one and the request-based one, end in
         * showConnectionError with the failing URL.
         */
        public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            showConnectionError(webView, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            showConnectionError(webView, webResourceRequest.getUrl().toString());
        }

        /**
         * Returning true keeps the app process alive. The WebView is destroyed and nulled, so
         * Back, refresh, pause and save then skip it.
         */
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (Custompage713444.this.webView != null) {
                Custompage713444.this.webView.destroy();
                Custompage713444.this.webView = null;
            }
            return true;
        }

        public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }

        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A null or empty URL is consumed without loading, and currentUrl takes that value,
            // null included.
            if (url == null || url.equals("")) {
                this.currentUrl = url;
                return true;
            }
            return handleUrl(webView, Uri.parse(url));
        }

        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // This request-based overload goes straight to handleUrl without the empty-URL check.
            return handleUrl(webView, webResourceRequest.getUrl());
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back walks the WebView history first and leaves the activity only when
        // there is none, or the WebView is gone with its renderer.
        if (keyCode != KeyEvent.KEYCODE_BACK || this.webView == null || !this.webView.canGoBack()) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        this.webView.goBack();
        return true;
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage713444_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        // Parent navigation is offered only when the shared checker finds the "material" theme.
        return themeChecker.isThemeAvailable(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        // The WebView is fully set up, with both clients attached, before any load, so the first
        // navigation already passes through them.
        super.onCreate(savedInstanceState);
        if (this.windowColor == -1) {
            this.windowColor = ThemeResolver.resolve(this);
        }
        setToolbarTitle(R.string.Custompage713444_activity_title);
        // Creates the cookie sync singleton that onPause, onResume and onPageFinished fetch with
        // getInstance.
        CookieSyncManager.createInstance(this);
        this.webView = (WebView) findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new ChromeClient());
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient(new PageWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // The database path is built from this app's package name under its data directory.
        this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Third-party cookies and the mixed content mode are only set on Lollipop and later, which
        // is where these calls exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http content.
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // Zoom controls stay hidden on screen, so zooming is by pinch only.
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // Offers the download to any app that views this URL and MIME type, and falls back to
        // IntentUtils.openUrl when none exists.
        this.webView.setDownloadListener(new DownloadListener() {
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimeType);
                try {
                    Custompage713444.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    IntentUtils.openUrl(Custompage713444.this.webView.getContext(), url);
                }
            }
        });
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.mivorio.dev592061.app846582.NAVIGATION_PAGE");
        }
        if (navigationPage == null || navigationPage.equals("")) {
            if (savedInstanceState != null) {
                this.webView.restoreState(savedInstanceState);
            } else {
                this.webView.loadUrl(getResources().getString(R.string.Custompage713444_webview_content));
            }
        } else {
            this.webView.loadUrl("file:///android_asset/Custompage713444" + navigationPage);
        }
        // The same ad steps run again in onDelayedAdLoad.
        findViewById(R.id.contentAdLayout);
        int adValue = AdConfig.AdConfigValues.value;
        AdLoader.load();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // If a page started loading before the menu existed, the spinner is shown now.
        this.refreshItem = menu.findItem(R.id.refresh);
        if (this.loading) {
            showLoadingState();
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adValue = AdConfig.AdConfigValues.value;
        AdLoader.load();
    }

    public void onDestroy() {
        super.onDestroy();
        // Skipped when a dead renderer has already been destroyed.
        if (this.webView != null) {
            this.webView.destroy();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Loads lastUrl rather than reloading, so after an error, when the view shows about:blank,
        // refresh returns to the failed page. reload is used only when no page has started yet.
        if (this.webView != null) {
            if (this.lastUrl != null) {
                this.webView.loadUrl(this.lastUrl);
            } else {
                this.webView.reload();
            }
        }
        return true;
    }

    public void onPause() {
        super.onPause();
        // Pauses the WebView and cookie syncing, and clears resumed so no error dialog appears
        // while the activity is in the background.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    public void onResume() {
        super.onResume();
        // Mirrors onPause and allows error dialogs again.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    /**
     * The WebView state is saved into the bundle along with the activity's own.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate restores this state only when no navigation page extra is given.
        if (this.webView != null) {
            this.webView.saveState(outState);
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    protected void setContentView() {
        // Supplies the layout holding R.id.webView1 and R.id.contentAdLayout, which onCreate looks
        // up.
        setContentView(R.layout.webview_main);
    }

    protected final void showLoadingState() {
        // The expanded action view marks loading, and onPageFinished collapses it again.
        if (this.refreshItem != null) {
            this.refreshItem.expandActionView();
        }
    }
}
