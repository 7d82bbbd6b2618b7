/*
 * Hosts one WebView screen that loads a bundled asset page, a restored session or a configured
 * URL, and sorts each link by scheme: some open inside the WebView and the rest go to other apps
 * through intents. The activity owns the WebView and shares state with its two inner clients. The
 * WebViewClient's page callbacks write currentUrl and loading, and the refresh menu and retry
 * dialog read them; resumed, set in onResume and cleared in onPause, decides whether the retry
 * dialog may appear. A page's geolocation prompt is held as a pending callback and origin until
 * the runtime permission result reaches onRequestPermissionsResult.
 */
package com.mivorio.dev592061.app846582;

import android.Manifest;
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

/**
 * The overrides below answer hooks from the base activity for analytics naming, toolbar use,
 * parent navigation, layout and ad loading.
 */
public class Custompage713443 extends MivorioActivity {

    /**
     * Stays null until onCreateOptionsMenu runs; its expanded action view marks a page load in
     * progress.
     */
    MenuItem refreshItem;
    WebView webView;
    /**
     * -1 means not yet resolved; onCreate resolves it only while it still holds -1.
     */
    int windowColor = -1;
    /**
     * Fine and coarse location are requested together under REQUEST_CALLBACK_PERMISSION, and the
     * result handler needs every entry granted.
     */
    private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    private static final int REQUEST_CALLBACK_PERMISSION = 1;
    private static ThemeChecker themeChecker = new ThemeChecker();
    /**
     * The last URL whose load started, other than about:blank, so blanking the page after an error
     * keeps the failing URL for Retry and refresh.
     */
    private String currentUrl;
    private boolean resumed = false;
    private int pendingRequest = -1;
    /**
     * When true, every link that is neither special nor internal goes to another app; when false,
     * sms links get their own branch and plain links load in place.
     */
    private boolean openExternally = true;
    private boolean loading = false;
    /**
     * While false, onCreate leaves geolocation off in the settings and every page prompt is denied
     * at once.
     */
    private boolean geolocationEnabled = false;
    /**
     * Set together with pendingLocationOrigin when a prompt needs a runtime permission request,
     * and cleared once the result has been delivered.
     */
    private GeolocationPermissions.Callback pendingLocationCallback = null;
    private String pendingLocationOrigin = null;
    /**
     * Drives the zoom and viewport settings applied in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Looks up a public no-argument WebView method by name through reflection and calls it. Any
     * lookup or invocation failure is swallowed, so a method the device's WebView lacks is skipped
     * without crashing. onResume and onPause pass their own names to mirror the activity lifecycle
     * into the WebView.
     */
    private void invokeWebViewMethod(String name) {
        if (this.webView != null) {
            try {
                Method m = WebView.class.getMethod(name); // get the Method object
                m.invoke(webView);
            } catch (NoSuchMethodException e) {
                // nothing to do
            } catch (IllegalAccessException e) {
                // nothing to do
            } catch (InvocationTargetException e) {
                // nothing to do
            }
        }
    }

    final class PageWebViewClient extends WebViewClient {
        /**
         * The last URL this client handled or handed off. A later about:blank request replays it,
         * and it starts empty.
         */
        String lastUrl = "";

        /**
         * Acts only when the failing URL equals currentUrl, so an error on a resource with another
         * URL shows nothing. The page is blanked before the dialog; because onPageStarted ignores
         * about:blank, currentUrl still holds the failing URL for Retry.
         */
        private void showRetryDialog(final WebView view, final String url) {
            if (currentUrl != null && currentUrl.equals(url)) {
                // this is the current site being viewed, so offer retry
                // blank out the page first
                view.loadUrl("about:blank");
                // The blanking above happens even when this check skips the dialog, so an activity
                // that is in the background returns to a blank page with no prompt.
                if (resumed && !isFinishing()) {
                    // appears the activity is going to be displayed, show the dialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage713443.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (currentUrl != null) {
                                // currentUrl still holds the URL that failed, so Retry loads that
                                // same page again.
                                view.loadUrl(currentUrl);
                            }
                            // dialog will automatically dismiss itself
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // close the dialog
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        }

        @SuppressWarnings("deprecation")
		@Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older-platform callback; it shares the retry logic through the failing URL string.
            showRetryDialog(view, failingUrl);
        }
        
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The request-based callback fires for subresources too; the currentUrl comparison in
            // showRetryDialog keeps those from raising the dialog.
            showRetryDialog(view, request.getUrl().toString());
        }

        /**
         * Returns true when the WebView must not load the URI itself because it was handed off or
         * redirected, and false to let it load. Branches are tried in order. Special URIs and the
         * tel, mailto, geo, market and vnd.youtube schemes therefore always leave the WebView
         * whatever openExternally holds, while sms and smsto reach their own branch only when
         * openExternally is false and otherwise fall into the generic external branch.
         */
        private boolean handleUrlOverride(final WebView view, final Uri uri) {
            final String scheme = uri.getScheme();
            final String urlString = uri.toString();

            boolean returnValue = false;

            if (UrlUtils.isSpecialUri(uri)) {
               if (!IntentUtils.tryOpenUri(Custompage713443.this, uri)) {
                  Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUri(uri)), Toast.LENGTH_SHORT).show();
               }
               // lastUrl is recorded even when opening failed, so an about:blank request later
               // replays the same link.
               lastUrl = uri.toString();
               returnValue = true;
            } else if ("tel".equals(scheme)) {
                Uri phoneUri = UriConverter.convert(UrlUtils.getTelUri(uri), 5432);
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                launchIntentWithFallback(Intent.ACTION_DIAL, phoneUri, R.string.dialer_not_available);
                returnValue = true;
            } else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri smsUri = UriConverter.convert(uri, 5432);
                launchIntentForUri(smsUri, scheme);
                returnValue = true;
            } else if ("mailto".equals(scheme)) {
                Uri emailUri = UriConverter.convert(uri, 5418);
                launchIntentWithFallback(Intent.ACTION_VIEW, emailUri, R.string.no_email_clients_configured);
                returnValue = true;
            } else if ("geo".equals(scheme)) {
                Uri geoUri = UriConverter.convert(uri, 5418);
                launchIntentWithFallback(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
                returnValue = true;
            } else if ("market".equals(scheme)) {
                Uri marketUri = UriConverter.convert(uri, 5432);
                launchIntentWithFallback(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
                returnValue = true;
            } else if ("vnd.youtube".equals(scheme)) {
                Uri youtubeUri = UriConverter.convert(uri, 5383);
                launchIntentWithFallback(Intent.ACTION_VIEW, youtubeUri, R.string.no_app_found_to_open_url);
                returnValue = true;
            } else if (openExternally) {
                // Both stay null until conversion succeeds, so the catch block can tell how far
                // the hand-off got before it failed.
                Uri fixedUri = null;
                String fixedUriText = null;
                try {
                    // The app's own asset pages stay inside the WebView when openExternally is
                    // set. Every other link, web links included, is sent to another app.
                    if (UrlUtils.isInternalUrl(uri)) {
                        lastUrl = urlString;
                        returnValue =  false;
                    } else {
                        // Any URL that reaches here goes out through an intent, web links
                        // included, and the WebView is told not to load it.
                        fixedUri = UriConverter.convert(uri);
                        fixedUriText = fixedUri.toString();
                        try {
                           IntentUtils.openUrl(view.getContext(), fixedUriText);
                        } catch (ActivityNotFoundException e) {
                           Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        lastUrl = fixedUriText;
                        returnValue = true;
                    }
                } catch (Exception e) {
                    // Three cases pick the URI shown in the error toast: the formatted display
                    // form for an internal URL, the converted URI if conversion finished, else the
                    // original. The converted case shows its toast and sets returnValue to true
                    // itself, so the guard below skips a second toast.
                    String failedUri = null;
                    if (UrlUtils.isInternalUrl(uri)) {
                        failedUri = UrlUtils.formatForDisplay(UrlUtils.getDisplayUri(uri));
                    } else if (fixedUri != null) {
                        failedUri = UrlUtils.getDisplayUri(fixedUri);
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, failedUri), Toast.LENGTH_SHORT).show();
                        lastUrl = fixedUriText;
                        returnValue = true;
                    } else {
                        failedUri = UrlUtils.getDisplayUri(uri);
                    }
                    if (returnValue == false) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, failedUri), Toast.LENGTH_SHORT).show();
                        lastUrl = urlString;
                        returnValue =  true;
                    }
                }
            } else if ("file:///android_asset/webkit/".equals(urlString)) {
                returnValue = false;
            } else if ("about:blank".equalsIgnoreCase(urlString)) {
                // go back to the last url, handling it again if it was an intent link
                Uri blankUri = Uri.parse(lastUrl);
                if (blankUri != null) {
                    final String blankScheme = blankUri.getScheme();
                    boolean isHandledUrl = ("mivorio".equals(blankScheme) || "tel".equals(blankScheme) || "mailto".equals(blankScheme) || "geo".equals(blankScheme) || "market".equals(blankScheme) || "vnd.youtube".equals(blankScheme) || "sms".equals(blankScheme) || "smsto".equals(blankScheme));
                    if (isHandledUrl) {
                        handleUrlOverride(view, blankUri);
                    } else {
                        view.loadUrl(lastUrl);
                    }
                } else {
                    view.loadUrl(lastUrl);
                }
                // about:blank itself is never loaded through this path.
                returnValue = true;
            } else {
                // Reached only with openExternally false for a link that no branch above claimed,
                // so the WebView loads it in place.
                lastUrl = urlString;
                returnValue =  false;
            }

            return returnValue;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for a null or empty URL makes the WebView load nothing.
            if (url == null || url.equals("")) {
                // nothing to load, keep the webview from handling it
                lastUrl = url;
                return true;
            }

            final Uri uri = Uri.parse(url);
            // The string overload used by older platforms parses the URL and shares the same
            // routing.
            return handleUrlOverride(view, uri);
        }
        
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            final Uri uri = request.getUrl();
            return handleUrlOverride(view, uri);
        }

        /**
         * Records lastUrl before trying, so a failed launch can still be replayed. Any exception,
         * not only a missing activity, produces the toast, and the only caller ignores the
         * returned flag.
         */
        private boolean launchIntentForUri(Uri uri, String scheme) {
           lastUrl = uri.toString();
           try {
              Intent intent = IntentUtils.createIntent(uri, scheme);
              startActivity(intent);
              return true;
           }
           catch (Exception e) {
              Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
              return false;
           }
        }
        /**
         * An errorMessage of 0 suppresses the toast. Every caller here passes a real string
         * resource and ignores the returned flag.
         */
        private boolean launchIntentWithFallback(String action, Uri uri, int errorMessage) {
           lastUrl = uri.toString();
           try {
              Intent intent = new Intent(action, uri);
              startActivity(intent);
              return true;
           }
           catch (Exception e) {
              if (errorMessage != 0) {
                 Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
              }
              return false;
           }

        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears the loading state that onPageStarted set, then collapses the refresh item to
            // end the loading indicator.
            loading = false;
            if (refreshItem != null) {
                refreshItem.collapseActionView();
            }
            // Flushes cookies from memory to persistent storage after each finished page.
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                // Clearing history on the blank page keeps the back key from landing on the
                // placeholder that showRetryDialog loads.
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
           if (!url.equals("about:blank")) {
              currentUrl = url;
           }
            loading = true;
            // If the menu does not exist yet, onCreateOptionsMenu reads loading and expands the
            // item when it is created.
            invalidateRefreshItem();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Passes every request through unchanged, so the WebView fetches resources normally.
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.O)
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // After the renderer dies this WebView cannot be used again, so it is destroyed and
            // nulled. The refresh handler, back key, saveState and onDestroy all check for null
            // for this reason.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            // returning true here keeps the app from being killed along with the render process
            return true;
        }
    }; // end of webViewClient

    /**
     * Answers storage quota and geolocation prompts raised by pages in the WebView.
     */
    final class PageChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated need; for example, an estimate of 5 MB yields a 10 MB
            // quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Each path ends in callback.invoke, either at once or later through a dialog or the
            // permission result. The final false argument tells the WebView not to remember the
            // answer, so every prompt goes through this check again.
            if (geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Custompage713443.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(Custompage713443.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    // Stored before the request because the grant arrives later in
                    // onRequestPermissionsResult, which needs the callback and origin to answer
                    // the page.
                    pendingLocationCallback = callback;
                    pendingLocationOrigin = origin;
                    // check for permission screen with explanation
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage713443.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Custompage713443.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // The explanation dialog leads to the system request on OK; Cancel or
                        // dismissing the dialog denies the page's request.
                        final String msg = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage713443.this, locationPermissions, REQUEST_CALLBACK_PERMISSION);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // this is cancel
                                        pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        DialogInterface.OnCancelListener canListener = new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                            }
                        };

                        // show it
                        new AlertDialog.Builder(Custompage713443.this)
                                .setMessage(msg)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .setOnCancelListener(canListener)
                                .create().show();
                    } else {
                        // No explanation is needed, so the system permission request is made
                        // directly.
                        ActivityCompat.requestPermissions(Custompage713443.this, locationPermissions, REQUEST_CALLBACK_PERMISSION);
                    }
                }
            } else {
                // With geolocation turned off the page is refused without asking the user.
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Expanding the refresh action view serves as the loading indicator; onPageFinished collapses
     * it again.
     */
    protected final void invalidateRefreshItem() {
        if (refreshItem != null) {
            refreshItem.expandActionView();
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage713443_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
      return false;
    }
    
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
       return true;
    }
    
    @Override
    protected boolean isParentReachable() {
        // Parent navigation is offered only when the material theme is available.
        return themeChecker.isThemeAvailable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Initialize the color value
        if (windowColor == -1) {
          // Resolved only while the field still holds the -1 sentinel.
          windowColor = ThemeResolver.resolve(this);
         }
        
        setToolbarTitle(R.string.Custompage713443_activity_title);
        
        // CookieSyncManager must be created before the getInstance calls in onResume, onPause and
        // onPageFinished.
        CookieSyncManager.createInstance(this);

        // The WebView comes from the layout chosen in setContentView(), so that layout must
        // contain webView1.
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new PageChromeClient());

        // get location setting
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web databases are stored in the app's private data directory under its package name.
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode and third-party cookies are only set on Lollipop and later, where
            // these settings exist.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        
        // A download is handed to a viewer app as a URL with its MIME type; if no app accepts
        // that, the plain URL goes through IntentUtils instead.
        webView.setDownloadListener(new DownloadListener() {

            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                   IntentUtils.openUrl(webView.getContext(), url);
                }
            }
        });

        // Find the correct page to load
        String fileNavigationPage = "";
        // An explicit navigation extra takes priority over saved state, which in turn takes
        // priority over the configured default page.
        Intent intent = getIntent();
        if (intent != null) {
           fileNavigationPage = intent.getStringExtra("com.mivorio.dev592061.app846582.NAVIGATION_PAGE");
        }
        if (fileNavigationPage != null && fileNavigationPage.equals("") == false) {
            // a specific page was passed in
            // load the specific page
            String urlToLoad = "file:///android_asset/Custompage713443" + fileNavigationPage;
            webView.loadUrl(urlToLoad);
        } else if (savedInstanceState != null) {
            // Saved state is restored only when no navigation page was passed in, so the extra
            // always wins after recreation.
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Custompage713443_webview_content));
        }

        findViewById(R.id.contentAdLayout);
        int adMode = AdConfig.AdConfigValues.value;
        // The same ad loading steps run again from onDelayedAdLoad.
        AdLoader.load();
    }
    
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adMode = AdConfig.AdConfigValues.value;
        AdLoader.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);

        // find the refresh menu item and update it if a page is loading
        refreshItem = menu.findItem(R.id.refresh);
        // A page load may already have started before the menu existed.
        if (loading) {
            invalidateRefreshItem();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void setContentView() {
        int layoutId = R.layout.webview_main;
        setContentView(layoutId);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView may already be null here if the render process died earlier.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history and reaches the activity only when there is no
        // history or the WebView is gone.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final long id = item.getItemId();
        if (id == R.id.refresh) {
            // reload the webview
            if (webView != null) {
                // Loading currentUrl instead of calling reload means that after an error, refresh
                // fetches the failing page again rather than the blank placeholder.
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors the activity's resume into the WebView and restarts cookie syncing before
        // dialogs are allowed.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Restored in onCreate only when no navigation extra is present.
            webView.saveState(outState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView and cookie syncing; clearing resumed stops showRetryDialog from
        // opening a dialog while the activity is away.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALLBACK_PERMISSION:
                // The pending fields show that the request came from a WebView prompt; otherwise
                // the base class handles the result.
                if (pendingLocationCallback != null && pendingLocationOrigin != null) {
                    boolean allGranted = true;
                    // An empty result array means the request was interrupted, so it counts as a
                    // denial.
                    if (grantResults.length > 0) {
                        for (int result : grantResults) {
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                allGranted = false;
                                break;
                            }
                        }
                    } else {
                        allGranted = false;
                    }

                    pendingLocationCallback.invoke(pendingLocationOrigin, allGranted, false);
                    // Cleared after delivery so a later result cannot answer a stale prompt.
                    pendingLocationCallback = null;
                    pendingLocationOrigin = null;
                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }
}
