/*
 * Hosts one web page in a toolbar activity, loading a bundled asset page named by an intent extra,
 * else restored WebView state, else a URL from string resources. PageWebViewClient sends every
 * navigation through handleUrl, which hands special and non-web schemes to other apps through
 * intents and records lastUrl so that a later about:blank can re-dispatch it. PageChromeClient
 * answers location prompts, parking the WebView callback in pendingGeoCallback and
 * pendingGeoOrigin until the permission result or the rationale dialog decides. Page start and
 * finish toggle the loading flag and the refresh item's action view, and the lifecycle methods
 * pause and resume the WebView and cookie syncing.
 */
package com.mivorio.dev592061.app846582;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

public class Custompage713458 extends MivorioActivity {
   /**
    * Both location permissions are requested together under request code 1, which
    * onRequestPermissionsResult matches.
    */
   private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
   private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();
   WebView webView;
   /**
    * -1 means not yet resolved; onCreate fills it once from ThemeResolver.
    */
   int windowColor = -1;
   private int defaultIndex = -1;
   /**
    * Selects the routing branch in handleUrl: when false, sms and smsto links go to other apps,
    * other URLs load in the WebView, and about:blank re-dispatches lastUrl; when true, internal
    * URLs load and everything else opens outside.
    */
   private boolean handleExternalSchemes = true;
   /**
    * Set by onPageStarted and cleared by onPageFinished; onCreateOptionsMenu reads it so a load
    * that began before the menu existed still shows the refresh item expanded.
    */
   private boolean loading = false;
   /**
    * Gates both the WebView geolocation setting in onCreate and the prompt handler; while false
    * every location prompt is denied.
    */
   private boolean geolocationEnabled = false;
   /**
    * Drives five zoom and viewport settings in onCreate.
    */
   private boolean zoomEnabled = true;
   /**
    * Set together with pendingGeoOrigin while a location prompt waits for a permission answer;
    * onRequestPermissionsResult answers the callback and clears both.
    */
   private GeolocationPermissions.Callback pendingGeoCallback = null;
   private String pendingGeoOrigin = null;
   /**
    * Null until onCreateOptionsMenu runs, so every use checks for null.
    */
   MenuItem refreshItem;
   /**
    * Last non-blank URL that started loading; refresh reloads it, and showErrorDialog uses it to
    * react only to failures of the main page.
    */
   private String currentUrl;
   /**
    * True between onResume and onPause, so the error dialog only appears while the activity is in
    * the foreground.
    */
   private boolean resumed;

   @Override
   protected boolean getHandleCustomWindowColor() {
      return false;
   }

   @Override
   protected boolean isToolbarEnabled() {
      return true;
   }

   @Override
   protected boolean isDetailActivity() {
      return false;
   }

   @Override
   protected boolean isParentReachable() {
      // The parent screen counts as reachable only when ThemeChecker reports the "material" theme
      // for this activity.
      return themeChecker.isThemeAvailable(this, "material");
   }

   @Override
   public String[] getParentClassNamesArray() {
      return this.getResources().getStringArray(R.array.activity_000_classes);
   }

   @Override
   protected void setContentView() {
      this.setContentView(R.layout.webview_main);
   }

   // Calls a no-argument WebView method by reflection, ignoring any failure
   private void invokeWebViewMethod(String methodName) {
      if(this.webView != null) {
         try {
            // The null check above covers the WebView having been destroyed after its renderer
            // died; getMethod finds public methods, including inherited ones.
            WebView.class.getMethod(methodName).invoke(this.webView);
         } catch (NoSuchMethodException e) {
            ;
         } catch (IllegalAccessException e) {
            ;
         } catch (InvocationTargetException e) {
            ;
         }
      }

   }

   private static boolean isAssetPageUrl(String pageUrl) {
      Uri uri = Uri.parse(pageUrl);
      String path = uri.getPath();
      if(!"file".equals(uri.getScheme()) || path == null || !path.startsWith("/android_asset/")
            || pageUrl.indexOf('\\') >= 0 || pageUrl.toLowerCase().contains("%5c")) {
         return false;
      }
      // The leading slash yields an empty first segment, which matches neither check.
      for(String segment : path.split("/")) {
         if("..".equals(segment) || ".".equals(segment)) {
            return false;
         }
      }
      return true;
   }

   /**
    * Expands the refresh item's action view while a page loads; onPageFinished collapses it again.
    */
   protected final void updateRefreshItem() {
      if(this.refreshItem != null) {
         this.refreshItem.expandActionView();
      }

   }

   @Override
   protected String getActivityTitleForAnalytics() {
      return this.getString(R.string.Custompage713458_activity_title);
   }

   @Override
   protected String getActivityTypeForAnalytics() {
      return "Custom Page";
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(this.windowColor == -1) {
         this.windowColor = ThemeResolver.resolve(this);
      }

      this.setToolbarTitle(R.string.Custompage713458_activity_title);
      // Creates the CookieSyncManager instance that onResume, onPause and onPageFinished later
      // fetch with getInstance.
      CookieSyncManager.createInstance(this);
      this.webView = (WebView)this.findViewById(R.id.webView1);
      this.webView.setWebChromeClient(new PageChromeClient());
      if(this.geolocationEnabled) {
         this.webView.getSettings().setGeolocationEnabled(true);
      }

      this.webView.setWebViewClient(new PageWebViewClient());
      this.webView.getSettings().setJavaScriptEnabled(true);
      this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      this.webView.getSettings().setLightTouchEnabled(true);
      this.webView.getSettings().setDatabaseEnabled(true);
      // Web SQL databases are kept under the app's private data directory, built from its package
      // name.
      this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
      this.webView.getSettings().setDomStorageEnabled(true);
      CookieManager.getInstance().setAcceptCookie(true);
      CookieManager.getInstance().setAcceptFileSchemeCookies(true);

      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         // Compatibility mode lets the WebView choose which mixed HTTP content on HTTPS pages it
         // allows.
         this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
         CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
      }

      if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
         this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
      }

      // Pinch zoom follows zoomEnabled while the on-screen zoom buttons stay hidden; overview mode
      // and wide viewport follow the same flag, so pages open zoomed out to the screen width.
      this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
      this.webView.getSettings().setDisplayZoomControls(false);
      this.webView.getSettings().setSupportZoom(this.zoomEnabled);
      this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
      this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);

      // A download is offered to another app as ACTION_VIEW with its URL and MIME type; if no app
      // takes that pair, the bare URL goes to IntentUtils.openUrl.
      this.webView.setDownloadListener(new DownloadListener() {
         @Override
         public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(Uri.parse(url), mimeType);

            try {
               Custompage713458.this.startActivity(viewIntent);
            } catch (ActivityNotFoundException e) {
               IntentUtils.openUrl(Custompage713458.this.webView.getContext(), url);
               return;
            }

         }
      });
      // getStringExtra gives null when the extra is absent, which the check below treats the same
      // as an empty value.
      String navigationPage = "";
      Intent intent = this.getIntent();
      if(intent != null) {
         navigationPage = intent.getStringExtra("com.mivorio.dev592061.app846582.NAVIGATION_PAGE");
      }

      String pageUrl = null;
      if(navigationPage != null && !navigationPage.equals("")) {
         pageUrl = "file:///android_asset/Custompage713458" + navigationPage;
         if(!isAssetPageUrl(pageUrl)) {
            pageUrl = null;
         }
      }

      // A valid asset page wins even over saved state on recreation; the default resource URL is
      // used only when neither applies.
      if(pageUrl != null) {
         this.webView.loadUrl(pageUrl);
      } else if(savedInstanceState != null) {
         this.webView.restoreState(savedInstanceState);
      } else {
         this.webView.loadUrl(this.getString(R.string.Custompage713458_webview_content));
      }

      this.findViewById(R.id.contentAdLayout);
      int adConfigValue = AdConfig.AdConfigValues.value;
      AdLoader.load();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.webview_options_menu, menu);
      this.refreshItem = menu.findItem(R.id.refresh);
      // Catches up on a load that started before the menu was created.
      if(this.loading) {
         this.updateRefreshItem();
      }

      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public void onDelayedAdLoad() {
      super.onDelayedAdLoad();
      this.findViewById(R.id.contentAdLayout);
      int adConfigValue = AdConfig.AdConfigValues.value;
      AdLoader.load();
   }

   @Override
   public void onDestroy() {
      // The WebView is null here if its renderer died and onRenderProcessGone already destroyed
      // it.
      super.onDestroy();
      if(this.webView != null) {
         this.webView.destroy();
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back first steps through the WebView's history; only when there is none, or the WebView is
      // gone, does the activity handle it.
      if(keyCode == KeyEvent.KEYCODE_BACK && this.webView != null && this.webView.canGoBack()) {
         this.webView.goBack();
         return true;
      } else {
         return super.onKeyDown(keyCode, event);
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if(item.getItemId() != R.id.refresh) {
         return super.onOptionsItemSelected(item);
      } else {
         if(this.webView != null) {
            // Loading currentUrl rather than calling reload matters after an error: the page was
            // then replaced by about:blank, which onPageStarted never stores, so refresh returns
            // to the failed page instead of reloading the blank one.
            if(this.currentUrl != null) {
               this.webView.loadUrl(this.currentUrl);
            } else {
               this.webView.reload();
            }
         }

         return true;
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      this.invokeWebViewMethod("onPause");
      // Cookie syncing stops while paused and restarts in onResume.
      CookieSyncManager.getInstance().stopSync();
      this.resumed = false;
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Location is granted only when at least one result came back and every one is
      // PERMISSION_GRANTED; an empty result array counts as denial, and for [GRANTED, DENIED] the
      // loop breaks at index 1 and denies. The last argument, false, asks the WebView not to
      // remember the decision.
      boolean granted = true;
      if(requestCode == 1 && this.pendingGeoCallback != null && this.pendingGeoOrigin != null) {
         if(grantResults.length > 0) {
            int count = grantResults.length;
            int index = 0;

            while(true) {
               if(index >= count) {
                  this.pendingGeoCallback.invoke(this.pendingGeoOrigin, granted, false);
                  this.pendingGeoCallback = null;
                  this.pendingGeoOrigin = null;
                  return;
               }

               // Any single denial leaves the loop and falls through to the denial below.
               if(grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                  break;
               }

               ++index;
            }
         }

         granted = false;
         this.pendingGeoCallback.invoke(this.pendingGeoOrigin, granted, false);
         this.pendingGeoCallback = null;
         this.pendingGeoOrigin = null;
      } else {
         // Other request codes, or a result with no pending location prompt, go to the base
         // activity.
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      this.invokeWebViewMethod("onResume");
      CookieSyncManager.getInstance().startSync();
      this.resumed = true;
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      if(this.webView != null) {
         // No WebView state is saved when the WebView was destroyed after its renderer died.
         this.webView.saveState(outState);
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

   final class PageChromeClient extends WebChromeClient {
      @Override
      public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
         // Each time a page exceeds its database quota, the new quota is twice the size the page
         // estimated, e.g. an estimate of 5 MB allows 10 MB.
         quotaUpdater.updateQuota(estimatedSize * 2L);
      }

      @Override
      public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
         if(Custompage713458.this.geolocationEnabled) {
            if(ContextCompat.checkSelfPermission(Custompage713458.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage713458.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
               callback.invoke(origin, true, false);
               return;
            }

            // Stored before either branch so that onRequestPermissionsResult can answer the
            // WebView later.
            pendingGeoCallback = callback;
            pendingGeoOrigin = origin;
            // When neither permission needs a rationale, the system dialog is shown straight away
            // without the app's own message.
            if(!ActivityCompat.shouldShowRequestPermissionRationale(Custompage713458.this, Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage713458.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
               ActivityCompat.requestPermissions(Custompage713458.this, locationPermissions, 1);
               return;
            }

            String message = Custompage713458.this.getString(R.string.location_permission_request);

            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
               @Override
               public final void onClick(DialogInterface dialogInterface, int which) {
                  switch(which) {
                  // OK falls through to the default case and returns without invoking the
                  // callback, which is left to onRequestPermissionsResult.
                  case DialogInterface.BUTTON_NEGATIVE:
                     // Cancel denies the origin without asking the system for permission.
                     pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                     return;
                  case DialogInterface.BUTTON_POSITIVE:
                     ActivityCompat.requestPermissions(Custompage713458.this, locationPermissions, 1);
                  default:
                  }
               }
            };

            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
               @Override
               public final void onCancel(DialogInterface dialogInterface) {
                  // Dismissing the dialog by back or an outside tap denies the same way as Cancel.
                  pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
               }
            };

            new AlertDialog.Builder(Custompage713458.this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener)
                  .setNegativeButton(android.R.string.cancel, clickListener).setOnCancelListener(cancelListener).create().show();
            return;
         }

         // Geolocation is disabled for this page, so every origin is refused.
         callback.invoke(origin, false, false);
      }
   }

   final class PageWebViewClient extends WebViewClient {
      /**
       * The URL handleUrl last dispatched or let load; it starts empty and is what an about:blank
       * request re-dispatches in the handleExternalSchemes false branch.
       */
      String lastUrl = "";

      /**
       * Only a failure of the main page, the URL in currentUrl, reacts; failures of other
       * resources are ignored. The page is swapped for about:blank, and because onPageStarted
       * skips that URL, currentUrl still holds the failed one for Retry and refresh.
       */
      private void showErrorDialog(final WebView view, final String failingUrl) {
         if(currentUrl != null && currentUrl.equals(failingUrl)) {
            view.loadUrl("about:blank");
            // The dialog is skipped when the activity is paused or finishing, though the blank
            // page is still loaded.
            if(resumed && !isFinishing()) {
               AlertDialog.Builder builder = new AlertDialog.Builder(Custompage713458.this);
               builder.setTitle("No Internet connection");
               builder.setMessage("Please check your connection and try again.");
               builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dialogInterface, int which) {
                     if(currentUrl != null) {
                        view.loadUrl(currentUrl);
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
       * lastUrl is recorded before the attempt, so it holds the URI even when no app opens it; any
       * exception, not only a missing app, ends in a toast and false.
       */
      private boolean startActivityForUri(Uri uri, String scheme) {
         this.lastUrl = uri.toString();

         try {
            Intent intent = IntentUtils.createIntent(uri, scheme);
            Custompage713458.this.startActivity(intent);
            return true;
         } catch (Exception e) {
            Toast.makeText(Custompage713458.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            return false;
         }
      }

      /**
       * Returns true when the WebView must not load the URL itself because it was handed to an app
       * or failed with a message, and false to let the WebView load it. Special URIs are checked
       * first, then fixed schemes, and only then does handleExternalSchemes choose the remaining
       * path.
       */
      private boolean handleUrl(WebView view, Uri uri) {
         String scheme = uri.getScheme();
         String url = uri.toString();
         if(UrlUtils.isSpecialUri(uri)) {
            if(!IntentUtils.tryOpenUri(Custompage713458.this, uri)) {
               Toast.makeText(Custompage713458.this.getApplicationContext(), Custompage713458.this.getString(R.string.failed_to_open_url, UrlUtils.getDisplayUri(uri)), Toast.LENGTH_SHORT).show();
            }

            this.lastUrl = uri.toString();
            return true;
         } else if("tel".equals(scheme)) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            this.startIntentWithError(Intent.ACTION_DIAL, UriConverter.convert(UrlUtils.getTelUri(uri), 5432), R.string.dialer_not_available);
            return true;
         } else if(!Custompage713458.this.handleExternalSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
            this.startActivityForUri(UriConverter.convert(uri, 5432), scheme);
            return true;
         } else if("mailto".equals(scheme)) {
            this.startIntentWithError(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_email_clients_configured);
            return true;
         } else if("geo".equals(scheme)) {
            this.startIntentWithError(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_app_found_to_open_map_location);
            return true;
         } else if("market".equals(scheme)) {
            this.startIntentWithError(Intent.ACTION_VIEW, UriConverter.convert(uri, 5432), R.string.no_app_found_to_open_market_link);
            return true;
         } else if("vnd.youtube".equals(scheme)) {
            this.startIntentWithError(Intent.ACTION_VIEW, UriConverter.convert(uri, 5383), R.string.no_app_found_to_open_url);
            return true;
         } else if(!Custompage713458.this.handleExternalSchemes) {
            // The WebView's internal webkit asset page loads without updating lastUrl.
            if("file:///android_asset/webkit/".equals(url)) {
               return false;
            } else if("about:blank".equalsIgnoreCase(url)) {
               // Re-dispatch the URL that led to the blank page
               Uri tempUri = Uri.parse(this.lastUrl);
               boolean canHandleExternalScheme = false;
               if(tempUri != null) {
                  String lastScheme = tempUri.getScheme();
                  canHandleExternalScheme = "mivorio".equals(lastScheme)
                     || "tel".equals(lastScheme)
                     || "mailto".equals(lastScheme)
                     || "geo".equals(lastScheme)
                     || "market".equals(lastScheme)
                     || "vnd.youtube".equals(lastScheme)
                     || "sms".equals(lastScheme)
                     || "smsto".equals(lastScheme);
               }
               if(canHandleExternalScheme) {
                  this.handleUrl(view, tempUri);
               } else {
                  view.loadUrl(this.lastUrl);
               }

               return true;
            } else {
               this.lastUrl = url;
               return false;
            }
         } else {
            // Internal URLs load in the WebView; any other URL is converted by UriConverter and
            // opened outside, and the load stays blocked even when no app is found.
            Uri normalized = null;
            String uriString = null;

            try {
               if(UrlUtils.isInternalUrl(uri)) {
                  this.lastUrl = url;
                  return false;
               }

               normalized = UriConverter.convert(uri);
               uriString = normalized.toString();

               try {
                  IntentUtils.openUrl(view.getContext(), uriString);
               } catch (ActivityNotFoundException e) {
                  Toast.makeText(Custompage713458.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
               }

               this.lastUrl = uriString;
               return true;
            } catch (Exception exception) {
               Context appContext = Custompage713458.this.getApplicationContext();
               String errorMessage;

               if(UrlUtils.isInternalUrl(uri)) {
                  String displayString = UrlUtils.formatForDisplay(UrlUtils.getDisplayUri(uri));
                  errorMessage = Custompage713458.this.getString(R.string.failed_to_open_url, displayString);
                  this.lastUrl = url;
               } else if(normalized != null) {
                  errorMessage = Custompage713458.this.getString(R.string.failed_to_open_url, UrlUtils.getDisplayUri(normalized));
                  this.lastUrl = uriString;
               } else {
                  errorMessage = Custompage713458.this.getString(R.string.failed_to_open_url, UrlUtils.getDisplayUri(uri));
                  this.lastUrl = url;
               }

               Toast.makeText(appContext, errorMessage, Toast.LENGTH_SHORT).show();
               return true;
            }
         }
      }

      /**
       * An errorMessageId of 0 suppresses the toast; lastUrl is recorded before the attempt as in
       * startActivityForUri.
       */
      private boolean startIntentWithError(String action, Uri uri, int errorMessageId) {
         this.lastUrl = uri.toString();

         try {
            Intent intent = new Intent(action, uri);
            Custompage713458.this.startActivity(intent);
            return true;
         } catch (Exception e) {
            if(errorMessageId != 0) {
               Toast.makeText(Custompage713458.this.getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
            }
            return false;
         }
      }

      @Override
      public final void onLoadResource(WebView view, String url) {
      }

      @Override
      public final void onPageFinished(WebView view, String url) {
         // Clearing loading here pairs with its setting in onPageStarted, and the action view
         // collapses to end the loading display.
         loading = false;
         if(refreshItem != null) {
            refreshItem.collapseActionView();
         }

         CookieSyncManager.getInstance().sync();
         // When the blank error page finishes, the entire back history is cleared, so Back leaves
         // the activity instead of stepping through the blank page.
         if(url.equals("about:blank")) {
            view.clearHistory();
         }
      }

      @Override
      public final void onPageStarted(WebView view, String url, Bitmap favicon) {
         // about:blank is never stored, so refresh and Retry keep pointing at the page that
         // failed.
         if(!url.equals("about:blank")) {
            currentUrl = url;
         }

         loading = true;
         updateRefreshItem();
      }

      @Override
      public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
         // The older callback passes only the failing URL; showErrorDialog filters it against
         // currentUrl just like the request-based version below.
         showErrorDialog(view, failingUrl);
      }

      @Override
      @TargetApi(Build.VERSION_CODES.N)
      public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
         // This variant also fires for subresource requests, which the currentUrl check in
         // showErrorDialog ignores.
         showErrorDialog(view, request.getUrl().toString());
      }

      @Override
      public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
         // The WebView is destroyed and nulled so the null checks in the lifecycle, key, menu and
         // save methods skip it; returning true reports the crash as handled, so the app process
         // is not killed with it.
         if(webView != null) {
            webView.destroy();
            webView = null;
         }
         return true;
      }

      @Override
      public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
         return super.shouldInterceptRequest(view, url);
      }

      @Override
      @TargetApi(Build.VERSION_CODES.N)
      public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
         // The request-based overload hands the parsed URI straight to handleUrl.
         return handleUrl(view, request.getUrl());
      }

      @Override
      public final boolean shouldOverrideUrlLoading(WebView view, String url) {
         // A null or empty URL is blocked and stored as lastUrl without further handling.
         if(url != null && !url.equals("")) {
            return handleUrl(view, Uri.parse(url));
         } else {
            this.lastUrl = url;
            return true;
         }
      }
   }
}
