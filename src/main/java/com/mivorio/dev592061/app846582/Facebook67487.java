/*
 * Shows web content in a WebView inside a toolbar activity, and hands links that the WebView
 * should not load itself to other apps through intents. On creation the view loads one of three
 * things: a bundled asset page named by an intent extra, a saved WebView state, or a URL from a
 * string resource. PageWebViewClient shares two values. lastUrl holds the page currently being
 * loaded and is used for error matching, retry and refresh. lastHandledUrl holds the last link the
 * client routed, and is replayed when about:blank is requested. On a load error of that page, the
 * view is swapped to about:blank and, while the activity is resumed, a retry dialog appears.
 * ChromeWebViewClient answers geolocation prompts at once, or parks the callback and origin until
 * onRequestPermissionsResult (request code 1) or its rationale dialog answers them.
 */
package com.mivorio.dev592061.app846582;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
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
import java.lang.reflect.Method;

public class Facebook67487 extends MivorioActivity {

    private int lastRequestId = -1;
    WebView webView;
    /**
     * The -1 default marks the colour as not yet resolved.
     */
    int windowColor = -1;
    /**
     * When true, handleUrl sends every URL that is not internal to an outside app, and sms/smsto
     * links take that path instead of openWithIntent.
     */
    private boolean openExternally = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so onCreateOptionsMenu can show the
     * refresh indicator if the menu is built mid-load.
     */
    private boolean loading = false;
    /**
     * Drives built-in zoom, zoom support, overview mode and wide viewport together in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * While false, geolocation is never switched on in the settings and every page prompt is
     * denied without asking the user.
     */
    private boolean geolocationEnabled = false;
    /**
     * Callback and origin are held from the moment the system permission request or rationale
     * dialog starts until an answer invokes the callback. Only onRequestPermissionsResult clears
     * them.
     */
    private GeolocationPermissions.Callback pendingLocationCallback = null;
    private String pendingLocationOrigin = null;

    MenuItem refreshItem;
    /**
     * Last URL other than about:blank whose load started. Error matching, Retry and the refresh
     * item use it.
     */
    private String lastUrl;

    /**
     * True only between onResume and onPause; the error dialog is shown only while it is set.
     */
    private boolean resumed;

    /**
     * Both permissions are always requested together under request code 1, which
     * onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private static ThemeChecker themeChecker = new ThemeChecker();

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Looks up a public no-argument WebView method by name through reflection and calls it. If the
     * method is absent or the call throws, nothing happens. It also does nothing once webView is
     * null, for example after the renderer has gone.
     */
    private void invokeWebViewMethod(String methodName){
        if(webView != null){
            Method m;
            try {
                m = WebView.class.getMethod(methodName);
                m.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    private final class ChromeWebViewClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                            long quota, long estimatedDatabaseSize,
                                            long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Each time a quota is exceeded the grant becomes double the estimate; an estimate of
            // 5 MB yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if(geolocationEnabled) {
                // The prompt is allowed at once (retain false) only when both fine and coarse
                // location are already granted.
                if (ContextCompat.checkSelfPermission(Facebook67487.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(Facebook67487.this,
                                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    // Stored before asking, because the answer arrives later in
                    // onRequestPermissionsResult or in the dialog listeners.
                    pendingLocationCallback = callback;
                    pendingLocationOrigin = origin;
                    // With no rationale needed for either permission, the system request goes out
                    // directly. Otherwise an explanatory dialog comes first, and its OK button
                    // sends the same request.
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(Facebook67487.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(Facebook67487.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        ActivityCompat.requestPermissions(
                                Facebook67487.this,
                                locationPermissions,
                                1);
                    } else {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(
                                                Facebook67487.this,
                                                locationPermissions,
                                                1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Cancel denies the page's request, so the WebView is not
                                        // left waiting.
                                        pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog by back or by an outside tap also denies.
                                pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                            }
                        };
                        new AlertDialog.Builder(Facebook67487.this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .setOnCancelListener(cancelListener)
                                .create().show();
                    }
                }
            } else {
                // Geolocation is off for this screen, so the page is refused without any prompt.
                callback.invoke(origin, false, false);
            }
        }
    }

    private final class PageWebViewClient extends WebViewClient {
        /**
         * Last URL this client routed. Starts empty and is updated by handleUrl and the intent
         * helpers, and replayed when about:blank is navigated to.
         */
        String lastHandledUrl = "";

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is the placeholder that showErrorDialog loads, so it is not recorded;
            // Retry and refresh keep pointing at the failed page.
            if(!url.equals("about:blank")) {
                lastUrl = url;
            }
            loading = true;
            startRefreshing();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            if(refreshItem != null) {
                // Collapsing the action view ends the refresh indicator that startRefreshing
                // expanded.
                refreshItem.collapseActionView();
            }
            // Cookies are flushed to storage after every finished page.
            CookieSyncManager.getInstance().sync();
            if(url.equals("about:blank")) {
                // Wiping history once the error placeholder has loaded leaves nothing to go back
                // to, so onKeyDown passes the back key to the activity instead of returning to a
                // blank page.
                view.clearHistory();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Both error callbacks funnel into showErrorDialog with the failing URL.
            showErrorDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showErrorDialog(view, request.getUrl().toString());
        }

        private void showErrorDialog(final WebView view, String errorUrl) {
            if(lastUrl != null && lastUrl.equals(errorUrl)) {
                // Hides the browser error page. The placeholder does not replace lastUrl, because
                // onPageStarted skips about:blank.
                view.loadUrl("about:blank");
                // When paused or finishing, only the placeholder is loaded and no dialog is shown.
                if(resumed && !Facebook67487.this.isFinishing()) {
                    final AlertDialog.Builder alert = new AlertDialog.Builder(Facebook67487.this);
                    alert.setTitle("No Internet connection");
                    alert.setMessage("Please check your connection and try again.");
                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (lastUrl != null) {
                                // Retry loads the failed page again, which starts a new load and
                                // may fail into this dialog again.
                                view.loadUrl(lastUrl);
                            }
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Canceled.
                            dialog.dismiss();
                        }
                    });
                    alert.create().show();
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            // A null or empty URL is consumed without loading anything and is stored as
            // lastHandledUrl.
            if (urlString != null && !urlString.equals("")) {
                Uri url = Uri.parse(urlString);
                return handleUrl(view, url);
            }
            lastHandledUrl = urlString;
            return true;
        }

        /**
         * Returns true when the app has dealt with the URL itself and false to let the WebView
         * load it. The checks run in a fixed order: special URIs, tel, sms/smsto (only when
         * openExternally is off), mailto, geo, market, vnd.youtube, the openExternally branch,
         * then in-view loading.
         */
        private boolean handleUrl(WebView view, Uri url) {
            String scheme = url.getScheme();
            String urlString = url.toString();

            if(UrlUtils.isSpecialUri(url)) {
                // If no app accepts the URI, a toast shows its display form; the URL still counts
                // as handled.
                if ( !IntentUtils.tryOpenUri(Facebook67487.this, url)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUri(url)), Toast.LENGTH_SHORT).show();
                }
                lastHandledUrl = url.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                Uri uri = UriConverter.convert(UrlUtils.getTelUri(url), 5432);
                // ACTION_DIAL opens the dialer with the number filled in, without placing the
                // call.
                startIntentActivity(Intent.ACTION_DIAL, uri, R.string.dialer_not_available);
                return true;
            } else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri uri = UriConverter.convert(url, 5432);
                openWithIntent(uri, scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                Uri uri = UriConverter.convert(url, 5418);
                startIntentActivity(Intent.ACTION_VIEW, uri, R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                Uri uri = UriConverter.convert(url, 5418);
                startIntentActivity(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                Uri uri = UriConverter.convert(url, 5432);
                startIntentActivity(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                Uri uri = UriConverter.convert(url, 5383);
                startIntentActivity(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_url);
                return true;
            } else if (openExternally) {
                Uri uri = null;
                String convertedUrl = null;
                try {
                    if (UrlUtils.isInternalUrl(url)) {
                        lastHandledUrl = urlString;
                        return false;
                    } else {
                        uri = UriConverter.convert(url);
                        convertedUrl = uri.toString();
                        try {
                            IntentUtils.openUrl(view.getContext(), convertedUrl);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        lastHandledUrl = convertedUrl;
                        return true;
                    }
                } catch (Exception e) {
                }

                // Reached only when conversion or opening threw. A non-null uri means conversion
                // succeeded, so the toast names the converted form and that form becomes
                // lastHandledUrl.
                if(UrlUtils.isInternalUrl(url)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.formatForDisplay(UrlUtils.getDisplayUri(url))), Toast.LENGTH_SHORT).show();
                } else if(uri != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUri(uri)), Toast.LENGTH_SHORT).show();
                    lastHandledUrl = convertedUrl;
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUri(url)), Toast.LENGTH_SHORT).show();
                }
                lastHandledUrl = urlString;
                return true;
            } else {
                // This asset URL loads in the view without touching lastHandledUrl.
                if ("file:///android_asset/webkit/".equals(urlString)) {
                    return false;
                } else if ("about:blank".equalsIgnoreCase(urlString)) {
                    Uri uri = Uri.parse(lastHandledUrl);
                    boolean restore = false;
                    if(uri != null) {
                        String uriScheme = uri.getScheme();
                        if ("mivorio".equals(uriScheme) ||
                                "tel".equals(uriScheme) ||
                                "mailto".equals(uriScheme) ||
                                "geo".equals(uriScheme) ||
                                "market".equals(uriScheme) ||
                                "vnd.youtube".equals(uriScheme) ||
                                "sms".equals(uriScheme) ||
                                "smsto".equals(uriScheme))
                            restore = true;
                    }

                    if(restore) {
                        handleUrl(view, Uri.parse(lastHandledUrl));
                    } else {
                        view.loadUrl(lastHandledUrl);
                    }
                    return true;
                } else {
                    // Ordinary web URL: recorded, then loaded by the WebView itself.
                    lastHandledUrl = urlString;
                    return false;
                }
            }
        }

        private boolean openWithIntent(Uri uri, String scheme) {
            // Recorded before trying, so a later about:blank replays it even if no app opened it.
            lastHandledUrl = uri.toString();
            try {
                Intent intent = IntentUtils.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        private boolean startIntentActivity(String action, Uri uri, int messageId) {
            // Same recording rule as openWithIntent. A messageId of 0 suppresses the failure
            // toast.
            lastHandledUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                Facebook67487.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                if (messageId != 0) {
                    Toast.makeText(getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // After the renderer dies the view is destroyed and dropped. Returning true keeps the
            // app process alive, and every later use null-checks webView.
            if(webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Facebook67487_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // windowColor is only looked up when it still has the -1 default.
        if(windowColor == -1) {
            windowColor = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Facebook67487_activity_title);

        // Must exist before the getInstance calls in onPageFinished, onResume and onPause.
        CookieSyncManager.createInstance(this);
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeWebViewClient());
        if(geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // Database path is built from the package name under the app's data directory.
        String databasePath = "/data/data/" + getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setDomStorageEnabled(true);

        // Cookies are accepted for file URLs too, and on Lollipop and later also from third
        // parties, along with mixed HTTP/HTTPS content in compatibility mode.
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // SDK_INT is always above ECLAIR_MR1 on any build that reaches the LOLLIPOP check, so plugin state
        // is always set.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom follows zoomEnabled, but the on-screen zoom buttons are always hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        
        // A download is first offered to any app that handles its URL and MIME type. If none
        // exists, the URL is opened through IntentUtils.openUrl.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    IntentUtils.openUrl(webView.getContext(), url);
                }
            }

        });

        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.mivorio.dev592061.app846582.NAVIGATION_PAGE");
        }

        if (navigationPage != null && !navigationPage.equals("")) {
            navigationPage = "file:///android_asset/Facebook67487" + navigationPage;
            webView.loadUrl(navigationPage);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Facebook67487_webview_content));
        }

        findViewById(R.id.contentAdLayout);
        int adType = AdConfig.AdConfigValues.value;
        AdLoader.load();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to the WebView and restarts periodic cookie syncing; onPause
        // mirrors both.
        invokeWebViewMethod("onResume");

        CookieSyncManager.getInstance().startSync();

        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");

        CookieSyncManager.getInstance().stopSync();

        resumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(webView != null) {
            // Skipped when the renderer-gone handler has already destroyed and nulled the view.
            webView.destroy();
        }
    }

    /**
     * Expanding the refresh item's action view serves as the loading indicator. It does nothing
     * until the menu has been built.
     */
    protected final void startRefreshing() {
        if(refreshItem != null) {
            refreshItem.expandActionView();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        // A page that started loading before the menu existed still gets its indicator.
        if(loading) {
            startRefreshing();
        }
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Save the state of the WebView
        if(webView != null) {
            // This state feeds restoreState in onCreate when no navigation extra is present.
            webView.saveState(savedInstanceState);
        }
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Handle item selection

        switch (item.getItemId()) {
            case R.id.refresh:
                if(webView != null) {
                    // lastUrl is preferred because after an error the view is showing about:blank,
                    // and reload would only reload the placeholder.
                    if(lastUrl != null) {
                        webView.loadUrl(lastUrl);
                    } else {
                        webView.reload();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks WebView history first and leaves the activity only when there is nothing to
        // go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        int adType = AdConfig.AdConfigValues.value;
        AdLoader.load();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean allGranted = true;

        switch(requestCode) {
            case 1:
                // Answers only a pending geolocation request. Any other code, or a code 1 with
                // nothing pending, goes to the superclass.
                if (pendingLocationCallback != null && pendingLocationOrigin != null) {
                    // An empty result, as with an interrupted request, counts as denied, and a
                    // single denied entry denies the whole request.
                    if (grantResults.length > 0) {
                        for(int grantResult : grantResults) {
                            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                                allGranted = false;
                                break;
                            }
                        }
                    } else {
                        allGranted = false;
                    }
                    // Passing retain false makes the WebView ask again on its next geolocation
                    // prompt.
                    pendingLocationCallback.invoke(pendingLocationOrigin, allGranted, false);
                    pendingLocationCallback = null;
                    pendingLocationOrigin = null;
                    return;
                }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent is reachable only when the "material" theme is reported as available.
        return themeChecker.isThemeAvailable(this, "material");
    }
}
