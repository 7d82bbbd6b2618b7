/*
 * Hosts one WebView that shows either a bundled asset page or a configured start page, and routes
 * every navigation through a custom WebViewClient that either lets the WebView load it or hands it
 * to another app with an Intent. A WebChromeClient answers page location requests, parking the web
 * callback in fields when runtime permission must be asked, until onRequestPermissionsResult
 * answers it. The pieces share activity fields: onPageStarted sets currentUrl, which the error
 * dialog and the refresh action read. pageLoading and refreshItem drive the refresh menu item's
 * action view, and isResumed keeps dialogs from showing while paused. Lifecycle callbacks forward
 * pause and resume to the WebView and to cookie syncing.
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

public class Custompage720903 extends MivorioActivity {
	/**
	 * Static and shared by all instances; only isParentReachable uses it.
	 */
	private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();
	/**
	 * Set true in onResume and false in onPause; showNoConnectionDialog reads it to avoid showing
	 * a dialog while the activity is not in front.
	 */
	private boolean  isResumed;
	int selectedIndex = -1;
	private int lastPosition = -1;
	/**
	 * When true, handleUrl's catch-all branch sends every non-internal link out of the WebView.
	 * The sms/smsto branch and the asset and about:blank branches are then never reached.
	 */
	private boolean  externalLinks  = true;
	private boolean  pageLoading    = false;
	/**
	 * When false, onCreate leaves geolocation off in the settings and
	 * onGeolocationPermissionsShowPrompt denies every origin at once.
	 */
	private boolean  geolocationEnabled = false;
	/**
	 * One switch that drives five zoom and viewport settings together in onCreate.
	 */
	private boolean zoomEnabled = true;
	private String   currentUrl;
	/**
	 * Holds a location request from a page while the runtime permission flow runs; only one is
	 * kept, so a second prompt before an answer replaces the first.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	/**
	 * Request code that onRequestPermissionsResult matches to tell the location request apart from
	 * others routed to this activity.
	 */
	private static final int GEO_PERMISSION_REQUEST = 1;
	private static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

	/**
	 * Calls a public no-argument WebView method by name through reflection. A missing method, an
	 * access failure or an exception thrown inside it is swallowed, and nothing runs once webView
	 * is null after a renderer crash.
	 */
	private void invokeWebViewMethod(String name) {
		if (webView != null) {
			try {
				WebView.class.getMethod(name).invoke(webView);
			} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			}
		}
	}

	WebView webView;

	final class PageWebViewClient extends WebViewClient {
		/**
		 * Last URL that handleUrl dispatched or let load; starts empty. The about:blank branch
		 * replays it.
		 */
		String      lastUrl = "";

		/**
		 * lastUrl is recorded before the launch, so a failed attempt is still remembered; any
		 * exception from building or starting the Intent ends in a toast and a false result.
		 */
		private boolean launchUriIntent(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentUtils.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
			}
			Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			return false;
		}

		private void showNoConnectionDialog(final WebView view, final String failingUrl) {
			// Only an error for the page that onPageStarted recorded triggers the dialog, so
			// failures of sub-resources are ignored. Loading about:blank hides the error page, and
			// because onPageStarted skips about:blank, currentUrl still holds the failed page for
			// Retry.
			if (currentUrl != null && currentUrl.equals(failingUrl)) {
				view.loadUrl("about:blank");
				// When paused or finishing the blank page still loads, but no prompt appears.
				if (isResumed && !isFinishing()) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(Custompage720903.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int id) {
											if (currentUrl != null) {
												view.loadUrl(currentUrl);
											}
										}
									});
					builder.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});

					builder.create().show();
				}
			}
		}

		/**
		 * Returns true when the URL was handled here and the WebView must not load it, false to
		 * let the WebView load it. Checks run in order: special URIs, tel, sms (only with
		 * externalLinks off), mailto, geo, market, vnd.youtube, then the externalLinks catch-all.
		 * For example, an https page that is not internal, with externalLinks true, is opened
		 * outside and returns true.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();

			if (UrlUtils.isSpecialUri(uri)) {
				if (!IntentUtils.tryOpenUri(Custompage720903.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUri(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				// tel links open the dialer with the number filled in rather than placing a call.
				launchIntentWithToast(Intent.ACTION_DIAL, UriConverter.convert(UrlUtils.getTelUri(uri), 5432), R.string.dialer_not_available);
				return true;
			} else if (!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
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
			} else if (externalLinks) {
				Uri destUri = null;
				String destUrl = null;
				try {
					// the app's own asset pages are loaded inside the WebView
					if (UrlUtils.isInternalUrl(uri)) {
						lastUrl = url;
						return false;
					}
					destUri = UriConverter.convert(uri);
					destUrl = destUri.toString();
					try {
						// A missing handler only shows a toast; the method still returns true, so
						// the WebView does not load the link.
						IntentUtils.openUrl(view.getContext(), destUrl);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = destUrl;
					return true;
				} catch (Exception e) {
					if (UrlUtils.isInternalUrl(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.formatForDisplay(UrlUtils.getDisplayUri(uri))), Toast.LENGTH_SHORT).show();
					} else if (destUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUri(destUri)), Toast.LENGTH_SHORT).show();
						lastUrl = destUrl;
						return true;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUri(uri)), Toast.LENGTH_SHORT).show();
					}
					lastUrl = url;
					return true;
				}
			} else if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			} else if ("about:blank".equalsIgnoreCase(url)) {
				Uri lastUri = Uri.parse(lastUrl);
				boolean lastIsSpecial = lastUri != null && (
								"mivorio".equals(lastUri.getScheme()) ||
												"tel".equals(lastUri.getScheme()) ||
												"mailto".equals(lastUri.getScheme()) ||
												"geo".equals(lastUri.getScheme()) ||
												"market".equals(lastUri.getScheme()) ||
												"vnd.youtube".equals(lastUri.getScheme()) ||
												"sms".equals(lastUri.getScheme()) ||
												"smsto".equals(lastUri.getScheme())
				);
				if (lastIsSpecial) {
					handleUrl(view, lastUri);
				} else {
					view.loadUrl(lastUrl);
				}
				return true;
			}
			// Any other URL loads in the WebView and becomes lastUrl.
			lastUrl = url;
			return false;
		}

		/**
		 * Starts a plain Intent with the given action and URI. An errorMessageId of 0 turns off
		 * the toast on failure, and lastUrl is recorded even when no app can handle the Intent.
		 */
		private boolean launchIntentWithToast(String action, Uri uri, int errorMessageId) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
				if (errorMessageId != 0) {
					Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest (WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is recorded and blocked by returning true, so the WebView loads
			// nothing.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}
			return handleUrl(view, Uri.parse(url));
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// Newer variant; both overloads share handleUrl, so routing rules live in one place.
			return handleUrl (view, request.getUrl());
		}

		@Override
		public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
			// Both error overloads go to the same dialog logic, where the currentUrl comparison
			// filters errors.
			showNoConnectionDialog(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			showNoConnectionDialog(view, request.getUrl().toString());
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}


		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// Drop the dead WebView and report the renderer exit as handled so the app keeps running.
			if (webView != null) {
				// onDestroy and the other null checks rely on this field being null afterwards.
				webView.destroy();
				webView = null;
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Clears the loading flag and collapses the refresh item's action view that
			// updateRefreshItem expanded. It also pushes cookies to storage.
			pageLoading = false;
			if (refreshItem != null) {
				refreshItem.collapseActionView();
			}
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				// After the error path loads about:blank, history is cleared so the back key,
				// which walks WebView history in onKeyDown, leaves the activity instead of
				// returning to the failed page.
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap icon) {
			// about:blank is not recorded, so currentUrl keeps pointing at the real page for Retry
			// and refresh.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			pageLoading = true;
			updateRefreshItem();
		}
	}

	final class PageChromeClient extends WebChromeClient
	{
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota,WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, with no upper cap; for example, an estimate of 5 MB
			// yields a 10 MB quota.
			long newQuota = estimatedSize * 2;
			quotaUpdater.updateQuota(newQuota);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				// Geolocation is granted only when both fine and coarse location permissions are held.
				if (ContextCompat.checkSelfPermission(Custompage720903.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
								|| ContextCompat.checkSelfPermission(Custompage720903.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					// Stored so onRequestPermissionsResult or the dialog buttons can answer the
					// page later.
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;
					// If the system suggests a rationale, a dialog explains it first: OK asks for
					// the permissions, while Cancel or dismissing the dialog denies the page.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage720903.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
									ActivityCompat.shouldShowRequestPermissionRationale(Custompage720903.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Custompage720903.this, locationPermissions, GEO_PERMISSION_REQUEST);
										return;
									case DialogInterface.BUTTON_NEGATIVE:
										pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
										break;
								}
							}
						};
						new AlertDialog.Builder(Custompage720903.this)
										.setMessage(message)
										.setPositiveButton(android.R.string.ok, clickListener)
										.setNegativeButton(android.R.string.cancel, clickListener)
										.setOnCancelListener(new DialogInterface.OnCancelListener() {
											@Override
											public void onCancel(DialogInterface dialog) {
												pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
											}
										})
										.create().show();
					} else {
						// No rationale needed, so the permissions are requested directly and the
						// answer arrives in onRequestPermissionsResult.
						ActivityCompat.requestPermissions(Custompage720903.this, locationPermissions, GEO_PERMISSION_REQUEST);
					}
					return;
				}
				// all permissions were granted previously
				callback.invoke(origin, true, false);
			} else {
				// The last argument false means the decision is not retained, so the page is asked
				// again next time.
				callback.invoke(origin, false, false);
			}
		}
	}

	@Override
		public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
		// Results for other request codes, or with no pending page request, go to the superclass.
		if (requestCode != GEO_PERMISSION_REQUEST || pendingGeoCallback == null || pendingGeoOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}

		// Grant the request only if both ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION
		// permissions are granted.
		boolean allow = false;
		// An empty result array, as from an interrupted request, counts as denied. For example,
		// GRANTED then DENIED gives false, and both GRANTED gives true.
		if (grantResults.length > 0) {
			allow = true;
			for (int result: grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					allow = false;
					break;
				}
			}
		}

		// Invoke the callback with the result of the permission request.
		pendingGeoCallback.invoke(pendingGeoOrigin, allow, false);

		// Clear the pending callback and origin.
		pendingGeoCallback = null;
		pendingGeoOrigin = null;
	}

	MenuItem refreshItem;
	/**
	 * Expanding the refresh item's action view marks a load in progress; onPageFinished collapses
	 * it.
	 */
	protected final void updateRefreshItem() {
		if (refreshItem != null) {
			refreshItem.expandActionView();
		}
	}


	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage720903_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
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
		// The parent is reachable only when the material theme check passes.
		return themeChecker.isThemeAvailable(this, "material");
	};

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Custompage720903_activity_title);
		// Must run before any CookieSyncManager.getInstance call in onPageFinished, onPause or
		// onResume.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		// Both clients are attached before any URL loads, so the first navigation already passes
		// through handleUrl.
		webView.setWebChromeClient(new PageChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		};
		webView.setWebViewClient(new PageWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
		// Database storage path is built from this app's package name.
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");

		webView.getSettings().setDomStorageEnabled(true);

		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
		// On API 21 and later, mixed http/https content and third-party cookies are allowed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// With zoomEnabled, pinch zoom works but the on-screen zoom buttons stay hidden.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download first tries an app that can view the URL with its MIME type, then falls back
		// to IntentUtils.openUrl.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				intent.setDataAndType(uri, mimeType);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					IntentUtils.openUrl(webView.getContext(), url);
				}
			}
		});

		String pageUrl = "";
		Intent i = getIntent();
		if (i != null) {
			pageUrl = i.getStringExtra("com.mivorio.dev592061.app846582.NAVIGATION_PAGE");
		}
		if ((pageUrl != null) && (!pageUrl.equals(""))) {
			webView.loadUrl("file:///android_asset/Custompage720903" + pageUrl);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Custompage720903_webview_content));
		}

		findViewById(R.id.contentAdLayout);
		int adType = AdConfig.AdConfigValues.value;
		AdLoader.load();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// The menu can be built after onPageStarted has already run, so a load already in progress
		// is reflected as soon as the item exists.
		refreshItem = menu.findItem( R.id.refresh );

		if (pageLoading) {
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
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView's history and only reaches the superclass when there is
		// nothing to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case R.id.refresh:
				if (webView != null) {
					// currentUrl is loaded rather than reload(), because after an error the
					// WebView shows about:blank and reload would only reload that.
					if (currentUrl != null) {
						webView.loadUrl(currentUrl);
					} else {
						webView.reload();
					}
				}
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the WebView and cookie syncing; clearing isResumed keeps the no-connection dialog
		// from appearing.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		isResumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		isResumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// The saved WebView state is restored in onCreate only when no navigation extra is
			// present.
			webView.saveState(outState);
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

}
