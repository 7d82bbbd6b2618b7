/*
 * Shows one web page in a WebView inside a toolbar activity. The page is either an asset page
 * named by the launching intent or a URL from string resources, and WebView history comes back
 * from a saved bundle when there is one. onCreate configures the WebView and attaches two inner
 * clients. PageWebViewClient decides for each link whether the WebView loads it or an outside app
 * takes it, tracks the current and last URL, and drives the refresh menu item. PageChromeClient
 * answers database quota and geolocation prompts, parking a prompt in two fields until
 * onRequestPermissionsResult delivers the answer for request code 1.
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

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public class Custompage713468 extends MivorioActivity {
  /**
   * Both permissions are requested together under request code 1, and onRequestPermissionsResult
   * grants the prompt only if every result is granted.
   */
  private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
  private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();
  WebView webView;
  /**
   * -1 marks a colour not yet resolved, so onCreate fills it from ThemeResolver only once.
   */
  int windowColor = -1;
  MenuItem refreshItem;
  private int lastIndex = -1;
  /**
   * Most recent non-blank URL reported by onPageStarted. Refresh and the offline dialog's Retry
   * reload it, and showOfflineDialog reacts only when the failing URL equals it.
   */
  private String currentUrl;
  /**
   * When true, links that no scheme branch in handleUrl claims either stay in the WebView (when
   * UrlUtils.isInternalUrl accepts them) or go to an outside app; when false, sms and smsto links
   * go through launchUriIntent.
   */
  private boolean externalAppFallback = true;
  /**
   * True between onResume and onPause; showOfflineDialog shows no dialog while it is false.
   */
  private boolean isResumed;
  /**
   * Set when a page starts loading and cleared when it finishes, so a menu built in the middle of
   * a load still gets its refresh item expanded.
   */
  private boolean refreshPending = false;
  /**
   * When false, onCreate leaves WebView geolocation off and PageChromeClient denies every prompt
   * at once.
   */
  private boolean geolocationEnabled = false;
  /**
   * Drives the built-in zoom, zoom support, overview mode and wide viewport settings in onCreate.
   */
  private boolean zoomEnabled = true;
  /**
   * Callback and origin of a geolocation prompt waiting on the runtime permission request; they
   * are set together and cleared once the result arrives.
   */
  private GeolocationPermissions.Callback pendingLocationCallback = null;
  private String pendingLocationOrigin = null;

  // Calls a no-argument WebView method by name, ignoring it if unavailable.
  private void invokeWebViewMethod(String methodName) {
    // Reflection keeps this working where the method is absent, and any lookup or invocation
    // failure is ignored; a null webView, as after onRenderProcessGone, makes the call do nothing.
    if (this.webView != null) {
      try {
        WebView.class.getMethod(methodName).invoke(this.webView);
      } catch (NoSuchMethodException e) {
      } catch (IllegalAccessException e) {
      } catch (InvocationTargetException e) {
      }
    }
  }

  // Checks that an asset page path resolves to a location below the asset folder.
  private static boolean isWithinAssetFolder(String path) {
    // The path is cut at the first '?' or '#', whichever comes first, so only the file part is
    // checked; "Custompage713468/a.html?x=1#t" is checked as "Custompage713468/a.html".
    int end = path.length();
    int query = path.indexOf('?');
    int fragment = path.indexOf('#');
    if (query >= 0) {
      end = Math.min(end, query);
    }
    if (fragment >= 0) {
      end = Math.min(end, fragment);
    }
    // Percent-escapes are decoded and backslashes become slashes before resolving, so an encoded
    // or backslashed ".." segment is resolved like a plain "../".
    String decoded = Uri.decode(path.substring(0, end)).replace('\\', '/');
    try {
      String base = new File("/android_asset").getCanonicalPath();
      // getCanonicalPath collapses "." and ".." segments: "Custompage713468/p.html" becomes
      // "/android_asset/Custompage713468/p.html" and passes, while "Custompage713468/../../etc"
      // becomes "/etc" and fails.
      String target = new File(base, decoded).getCanonicalPath();
      // Adding the separator keeps a sibling such as "/android_asset2" from matching and rejects
      // the base folder itself.
      return target.startsWith(base + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Expands the refresh item's action view while a page loads, and onPageFinished collapses it
   * again; the item is null until onCreateOptionsMenu runs.
   */
  protected final void updateRefreshItem() {
    if (this.refreshItem != null) {
      this.refreshItem.expandActionView();
    }
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Custompage713468_activity_title);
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
  public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isDetailActivity() {
    return false;
  }

  @Override
  protected boolean isParentReachable() {
    // Parent navigation is offered only when ThemeChecker reports the "material" theme for this
    // activity.
    return themeChecker.isThemeAvailable(this, "material");
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    if (this.windowColor == -1) {
      this.windowColor = ThemeResolver.resolve(this);
    }
    setToolbarTitle(R.string.Custompage713468_activity_title);
    // The CookieSyncManager instance must exist before onPause, onResume and onPageFinished call
    // getInstance.
    CookieSyncManager.createInstance(this);
    this.webView = (WebView) findViewById(R.id.webView1);
    this.webView.setWebChromeClient(new PageChromeClient());
    if (this.geolocationEnabled) {
      this.webView.getSettings().setGeolocationEnabled(true);
    }
    this.webView.setWebViewClient(new PageWebViewClient());
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    this.webView.getSettings().setLightTouchEnabled(true);
    this.webView.getSettings().setDatabaseEnabled(true);
    this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
    this.webView.getSettings().setDomStorageEnabled(true);
    CookieManager.getInstance().setAcceptCookie(true);
    CookieManager.getInstance().setAcceptFileSchemeCookies(true);
    // On Lollipop and later, mixed content runs in compatibility mode and third-party cookies are
    // accepted for this WebView; earlier versions skip both calls.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
    }
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
      this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    }
    // Built-in pinch zoom follows zoomEnabled while the on-screen zoom buttons stay hidden;
    // overview mode and wide viewport make pages open zoomed out to fit.
    this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
    this.webView.getSettings().setDisplayZoomControls(false);
    this.webView.getSettings().setSupportZoom(this.zoomEnabled);
    this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
    this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
    // Downloads are handed to an app that views the URL with its MIME type; if none exists,
    // IntentUtils.openUrl is tried with the bare URL.
    this.webView.setDownloadListener(new DownloadListener() {
      @Override
      public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), mimeType);
        try {
          Custompage713468.this.startActivity(intent);
        } catch (ActivityNotFoundException e) {
          IntentUtils.openUrl(Custompage713468.this.webView.getContext(), url);
        }
      }
    });
    String navigationPage = "";
    Intent intent = getIntent();
    if (intent != null) {
      navigationPage = intent.getStringExtra("com.mivorio.dev592061.app846582.NAVIGATION_PAGE");
    }
    if (navigationPage == null || navigationPage.equals("") || !isWithinAssetFolder("Custompage713468" + navigationPage)) {
      if (bundle != null) {
        this.webView.restoreState(bundle);
      } else {
        this.webView.loadUrl(getString(R.string.Custompage713468_webview_content));
      }
    } else {
      this.webView.loadUrl("file:///android_asset/Custompage713468" + navigationPage);
    }
    findViewById(R.id.contentAdLayout);
    int adType = AdConfig.AdConfigValues.value;
    AdLoader.load();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.webview_options_menu, menu);
    // If a load began before the menu existed, refreshPending is still true here, so the item is
    // expanded now.
    this.refreshItem = menu.findItem(R.id.refresh);
    if (this.refreshPending) {
      updateRefreshItem();
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    findViewById(R.id.contentAdLayout);
    int adType = AdConfig.AdConfigValues.value;
    AdLoader.load();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (this.webView != null) {
      this.webView.destroy();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
    // Back steps back through WebView history first and closes the activity only
    // when there is no history left.
    if (keyCode != KeyEvent.KEYCODE_BACK || this.webView == null || !this.webView.canGoBack()) {
      return super.onKeyDown(keyCode, keyEvent);
    }
    this.webView.goBack();
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    if (menuItem.getItemId() != R.id.refresh) {
      return super.onOptionsItemSelected(menuItem);
    }
    // Refresh loads currentUrl instead of reloading, because after a failure the WebView shows
    // about:blank and a plain reload would only reload the blank page. It falls back to reload
    // when no page has started yet.
    if (this.webView != null) {
      if (this.currentUrl != null) {
        this.webView.loadUrl(this.currentUrl);
      } else {
        this.webView.reload();
      }
    }
    return true;
  }

  @Override
  public void onPause() {
    super.onPause();
    invokeWebViewMethod("onPause");
    // Cookie syncing stops while paused and restarts in onResume.
    CookieSyncManager.getInstance().stopSync();
    this.isResumed = false;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Only request code 1 with a parked prompt is handled here; anything else goes to the
    // superclass.
    if (requestCode != 1 || this.pendingLocationCallback == null || this.pendingLocationOrigin == null) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      return;
    }
    // Grants only when the results are non-empty and every entry is PERMISSION_GRANTED, so an
    // empty array denies; {GRANTED, DENIED} gives false.
    boolean granted = grantResults.length > 0;
    if (granted) {
      int length = grantResults.length;
      int index = 0;
      while (true) {
        if (index >= length) {
          break;
        } else if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
          granted = false;
          break;
        } else {
          index++;
        }
      }
    }
    // The last argument false means the WebView does not remember the decision, so the page is
    // asked again next time.
    this.pendingLocationCallback.invoke(this.pendingLocationOrigin, granted, false);
    this.pendingLocationCallback = null;
    this.pendingLocationOrigin = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    invokeWebViewMethod("onResume");
    CookieSyncManager.getInstance().startSync();
    this.isResumed = true;
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    if (this.webView != null) {
      // Pairs with restoreState in onCreate, which uses this bundle when no asset page was
      // requested.
      this.webView.saveState(bundle);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.webview_main);
  }

  final class PageChromeClient extends WebChromeClient {
    private PageChromeClient() {
    }

    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
      // Each time a page's database outgrows its quota, the quota becomes twice the estimated
      // size; a 3 MB estimate gives 6 MB.
      quotaUpdater.updateQuota(2 * estimatedDatabaseSize);
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
      if (!Custompage713468.this.geolocationEnabled) {
        callback.invoke(origin, false, false);
        return;
      }
      // Fine and coarse location must both be held; if either is missing, the prompt is parked and
      // a runtime request starts.
      if (!(ContextCompat.checkSelfPermission(Custompage713468.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage713468.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
        Custompage713468.this.pendingLocationCallback = callback;
        Custompage713468.this.pendingLocationOrigin = origin;
        // When the system says a rationale is due for either permission, a dialog with the
        // location_permission_request message comes before the system request.
        if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage713468.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Custompage713468.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
          String message = Custompage713468.this.getString(R.string.location_permission_request);
          DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
              // Cancel denies at once, while OK starts the system request, which is answered
              // in onRequestPermissionsResult.
              switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                  Custompage713468.this.pendingLocationCallback.invoke(Custompage713468.this.pendingLocationOrigin, false, false);
                  return;
                case DialogInterface.BUTTON_POSITIVE:
                  ActivityCompat.requestPermissions(Custompage713468.this, Custompage713468.locationPermissions, 1);
                  return;
                default:
                  return;
              }
            }
          };
          // Closing the dialog with Back or a touch outside counts as a denial.
          DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
              Custompage713468.this.pendingLocationCallback.invoke(Custompage713468.this.pendingLocationOrigin, false, false);
            }
          };
          new AlertDialog.Builder(Custompage713468.this).setMessage(message).setPositiveButton(android.R.string.ok, dialogListener).setNegativeButton(android.R.string.cancel, dialogListener).setOnCancelListener(onCancelListener).create().show();
          return;
        }
        // No rationale is due, so the system request starts at once and is answered in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(Custompage713468.this, Custompage713468.locationPermissions, 1);
        return;
      }
      // Both permissions are already held, so the origin is granted without being remembered.
      callback.invoke(origin, true, false);
    }
  }

  final class PageWebViewClient extends WebViewClient {
    /**
     * Last URL that handleUrl routed, whether the WebView loaded it or an app received it; an
     * about:blank navigation replays it.
     */
    String lastUrl = "";

    PageWebViewClient() {
    }

    private void showOfflineDialog(final WebView webView, String failingUrl) {
      // Only a failure of the main page counts, not of its resources. The page is replaced with
      // about:blank, whose history onPageFinished then clears.
      if (Custompage713468.this.currentUrl != null && Custompage713468.this.currentUrl.equals(failingUrl)) {
        webView.loadUrl("about:blank");
        // The dialog is built only while the activity is resumed and not finishing, since it needs
        // a live activity window.
        if (Custompage713468.this.isResumed && !Custompage713468.this.isFinishing()) {
          AlertDialog.Builder builder = new AlertDialog.Builder(Custompage713468.this);
          builder.setTitle("No Internet connection");
          builder.setMessage("Please check your connection and try again.");
          builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
              // Retry reloads currentUrl, which the about:blank load did not overwrite.
              if (Custompage713468.this.currentUrl != null) {
                webView.loadUrl(Custompage713468.this.currentUrl);
              }
            }
          });
          builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
              dialogInterface.dismiss();
            }
          });
          builder.create().show();
        }
      }
    }

    /**
     * The URI is recorded before trying, so it is kept even when the launch fails; any exception
     * while building or starting the intent gives a toast and false.
     */
    private boolean launchUriIntent(Uri uri, String scheme) {
      this.lastUrl = uri.toString();
      try {
        Custompage713468.this.startActivity(IntentUtils.createIntent(uri, scheme));
        return true;
      } catch (Exception e) {
        Toast.makeText(Custompage713468.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
        return false;
      }
    }

    /**
     * Returns true when the link is consumed here and the WebView must not load it, and false to
     * let the WebView load it. Order matters: UrlUtils.isSpecialUri first, then tel, sms or smsto,
     * mailto, geo, market and vnd.youtube. Each is sent to an outside app and consumed whether or
     * not the launch works.
     */
    private boolean handleUrl(WebView webView, Uri uri) {
      String scheme = uri.getScheme();
      String url = uri.toString();
      if (UrlUtils.isSpecialUri(uri)) {
        if (!IntentUtils.tryOpenUri(Custompage713468.this, uri)) {
          Toast.makeText(Custompage713468.this.getApplicationContext(), Custompage713468.this.getString(R.string.failed_to_open_url, UrlUtils.getDisplayUri(uri)), Toast.LENGTH_SHORT).show();
        }
        this.lastUrl = uri.toString();
        return true;
      }
      if ("tel".equals(scheme)) {
        // tel links open the dialer with the number filled in rather than placing the call.
        launchIntentWithToast(Intent.ACTION_DIAL, UriConverter.convert(UrlUtils.getTelUri(uri), 5432), R.string.dialer_not_available);
        return true;
      } else if (!Custompage713468.this.externalAppFallback && ("sms".equals(scheme) || "smsto".equals(scheme))) {
        launchUriIntent(UriConverter.convert(uri, 5432), scheme);
        return true;
      } else if ("mailto".equals(scheme)) {
        launchIntentWithToast(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_email_clients_configured);
        return true;
      } else if ("geo".equals(scheme)) {
        launchIntentWithToast(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_app_found_to_open_map_location);
        return true;
      } else if ("market".equals(scheme)) {
        launchIntentWithToast(Intent.ACTION_VIEW, UriConverter.convert(uri, 5432), R.string.no_app_found_to_open_market_link);
        return true;
      } else if ("vnd.youtube".equals(scheme)) {
        launchIntentWithToast(Intent.ACTION_VIEW, UriConverter.convert(uri, 5383), R.string.no_app_found_to_open_url);
        return true;
      } else if (Custompage713468.this.externalAppFallback) {
        String externalUrl = null;
        Uri externalUri = null;
        try {
          // Internal URLs stay in the WebView; any other URL is converted and opened outside, with
          // a toast when no app accepts it.
          if (UrlUtils.isInternalUrl(uri)) {
            this.lastUrl = url;
            return false;
          }
          externalUri = UriConverter.convert(uri);
          externalUrl = externalUri.toString();
          try {
            IntentUtils.openUrl(webView.getContext(), externalUrl);
          } catch (ActivityNotFoundException e) {
            Toast.makeText(Custompage713468.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
          }
          this.lastUrl = externalUrl;
          return true;
        } catch (Exception e) {
          // Falls through to the failure message below.
        }
        if (UrlUtils.isInternalUrl(uri)) {
          Toast.makeText(Custompage713468.this.getApplicationContext(), Custompage713468.this.getString(R.string.failed_to_open_url, UrlUtils.formatForDisplay(UrlUtils.getDisplayUri(uri))), Toast.LENGTH_SHORT).show();
          this.lastUrl = url;
        } else if (externalUri != null) {
          Toast.makeText(Custompage713468.this.getApplicationContext(), Custompage713468.this.getString(R.string.failed_to_open_url, UrlUtils.getDisplayUri(externalUri)), Toast.LENGTH_SHORT).show();
          this.lastUrl = externalUrl;
        } else {
          Toast.makeText(Custompage713468.this.getApplicationContext(), Custompage713468.this.getString(R.string.failed_to_open_url, UrlUtils.getDisplayUri(uri)), Toast.LENGTH_SHORT).show();
          this.lastUrl = url;
        }
        return true;
      } else if ("file:///android_asset/webkit/".equals(url)) {
        return false;
      } else {
        if ("about:blank".equalsIgnoreCase(url)) {
          Uri lastUri = Uri.parse(this.lastUrl);
          boolean isSpecialScheme = false;
          if (lastUri != null) {
            String lastScheme = lastUri.getScheme();
            isSpecialScheme = "mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
          }
          if (isSpecialScheme) {
            handleUrl(webView, lastUri);
          } else {
            webView.loadUrl(this.lastUrl);
          }
          return true;
        }
        // Any other URL is recorded and left to the WebView.
        this.lastUrl = url;
        return false;
      }
    }

    /**
     * Works like launchUriIntent but builds Intent(action, uri); a messageId of 0 suppresses the
     * toast.
     */
    private boolean launchIntentWithToast(String action, Uri uri, int messageId) {
      this.lastUrl = uri.toString();
      try {
        Custompage713468.this.startActivity(new Intent(action, uri));
        return true;
      } catch (Exception e) {
        if (messageId != 0) {
          Toast.makeText(Custompage713468.this.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
        }
        return false;
      }
    }

    @Override
    public final void onLoadResource(WebView webView, String url) {
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
      // The load is done, so the pending flag clears, the refresh item collapses and cookies are
      // written out.
      Custompage713468.this.refreshPending = false;
      if (Custompage713468.this.refreshItem != null) {
        Custompage713468.this.refreshItem.collapseActionView();
      }
      CookieSyncManager.getInstance().sync();
      // After the blank error page, history is cleared so that Back in onKeyDown finds no earlier
      // entry and closes the activity.
      if (url.equals("about:blank")) {
        webView.clearHistory();
      }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
      // about:blank is not recorded, so currentUrl keeps pointing at the real page for refresh and
      // Retry.
      if (!url.equals("about:blank")) {
        Custompage713468.this.currentUrl = url;
      }
      Custompage713468.this.refreshPending = true;
      Custompage713468.this.updateRefreshItem();
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
      // Both the older and the API 23+ error callbacks pass the failing URL to showOfflineDialog.
      showOfflineDialog(webView, failingUrl);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
      showOfflineDialog(webView, webResourceRequest.getUrl().toString());
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
      // The crashed renderer leaves the WebView unusable, so it is destroyed and the field nulled,
      // and the null checks elsewhere then skip it. Returning true tells the system the app
      // handled the loss, so it keeps running.
      if (Custompage713468.this.webView != null) {
        Custompage713468.this.webView.destroy();
        Custompage713468.this.webView = null;
      }
      return true;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
      return super.shouldInterceptRequest(webView, url);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
      // API 24 and later pass a Uri here, while older versions call the String overload below.
      return handleUrl(webView, webResourceRequest.getUrl());
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
      // A null or empty URL is consumed without loading and recorded as lastUrl.
      if (url == null || url.equals("")) {
        this.lastUrl = url;
        return true;
      }
      return handleUrl(webView, Uri.parse(url));
    }
  }

}
