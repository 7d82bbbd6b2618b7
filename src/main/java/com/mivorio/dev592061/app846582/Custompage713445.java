/*
 * Shows a page in a WebView and decides, link by link, whether the WebView loads it or another app
 * opens it. onCreate sets up the WebView, its two client classes and a download listener, then
 * loads one of three things: an asset page named by an intent extra, the saved WebView state, or a
 * default URL from a string resource. CustomWebViewClient records the current URL and a loading
 * flag, which the refresh menu item uses as a busy indicator and as the page to reload.
 * Geolocation prompts that need a runtime permission park their callback in two fields until
 * onRequestPermissionsResult answers it. Pause and resume are passed on to the WebView and to
 * cookie syncing.
 */
package com.mivorio.dev592061.app846582;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.View;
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

public class Custompage713445 extends MivorioActivity
{

	/**
	 * onRequestPermissionsResult answers the pending geolocation prompt only when a result carries
	 * this request code.
	 */
	private static final int LOCATION_PERMISSION_REQUEST = 1;
	/**
	 * Both permissions are requested together, and the prompt handler only allows location when
	 * both are held.
	 */
	private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
	WebView webView;
	MenuItem refreshItem;
	private String currentUrl;
	/**
	 * -1 means not yet resolved; onCreate fills it from ThemeResolver once.
	 */
	int windowColor = -1;

	/**
	 * Set in onResume and cleared in onPause; showErrorDialog reads it so no dialog opens while
	 * the activity is not in the foreground.
	 */
	private boolean resumed;
	private int cachedId = -1;
	private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();
	/**
	 * When true, ordinary links go to another app through IntentUtils.openUrl, except internal
	 * asset URLs. When false, the WebView loads them. While it is true, sms links skip their own
	 * branch and take the external-handling path.
	 */
	private boolean handleExternally = true;
	/**
	 * Set in onPageStarted and cleared in onPageFinished. onCreateOptionsMenu reads it because the
	 * menu can be created after a page has already started loading.
	 */
	private boolean loading = false;
    /**
     * While false, the WebView setting stays off and every geolocation prompt is denied at once.
     */
    private boolean geolocationEnabled = false;
	/**
	 * One switch drives all four zoom and viewport settings in onCreate.
	 */
	private boolean zoomEnabled = true;


	/**
	 * Looks up a public no-argument WebView method by name and calls it. Any lookup or invocation
	 * exception is swallowed, so the lifecycle callback that called it carries on. Nothing happens
	 * when webView is null, for example after onRenderProcessGone.
	 */
	private void invokeWebViewMethod(final String methodName)
	{
		if(webView != null)
		{
			try
			{
				final Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			}
			catch(final NoSuchMethodException e)
			{
				// method not available in this WebView version, ignored
			}
			catch(final IllegalAccessException e)
			{
				// ignored
			}
			catch(final InvocationTargetException e)
			{
				// ignored
			}
		}
	}

	/**
	 * The expanded action view of the refresh item serves as the busy indicator, and
	 * onPageFinished collapses it again. This does nothing until onCreateOptionsMenu has stored
	 * the item.
	 */
	protected final void showLoadingState()
	{
		if(refreshItem != null)
		{
			refreshItem.expandActionView();
		}
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Custompage713445_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Custom Page";
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	@Override
	protected boolean isParentReachable()
	{
		// The parent screen is reachable only when the theme checker finds the "material" theme.
		return themeChecker.isThemeAvailable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if(windowColor == -1)
		{
			windowColor = ThemeResolver.resolve(this);
		}
		setToolbarTitle(R.string.Custompage713445_activity_title);


		// The sync manager has to exist before onResume, onPause and onPageFinished call
		// CookieSyncManager.getInstance().
		CookieSyncManager.createInstance(this);

		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new CustomWebChromeClient());
        
        if(geolocationEnabled)
        {
		webView.getSettings().setGeolocationEnabled(true);
        }
		webView.setWebViewClient(new CustomWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
		// Mixed-content mode and third-party cookies are set only on Lollipop and newer.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
		webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
		{
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// On-screen zoom buttons stay hidden, and pinch zoom follows zoomEnabled.
		webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
		// A download is sent as ACTION_VIEW with its URL and MIME type. If no activity handles
		// that, the plain URL goes to IntentUtils.openUrl.
		webView.setDownloadListener(new DownloadListener()
		{

			public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength)
			{

				final Intent intent;

				// downloads are handed to an app that can view the content,
				// falling back to opening the URL

				intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);

				try
				{
					startActivity(intent);
				}
				catch(final ActivityNotFoundException e)
				{
					IntentUtils.openUrl(Custompage713445.this.webView.getContext(), url);
				}
			}
		});

		String pageName = "";
		final Intent intent = getIntent();
		if(intent != null)
		{
			pageName = intent.getStringExtra("com.mivorio.dev592061.app846582.NAVIGATION_PAGE");
		}

		if(pageName != null && !pageName.equals(""))
		{
			final String pageUrl = "file:///android_asset/Custompage713445" + pageName;

			webView.loadUrl(pageUrl);
		}
		else
		{
			// A non-empty page extra takes priority over saved state, so saved state is restored
			// only when no extra is given.
			if(savedInstanceState != null)
			{
				webView.restoreState(savedInstanceState);
			}
			else
			{
				webView.loadUrl(getString(R.string.Custompage713445_webview_content));
			}
		}


		final View adContainer = findViewById(R.id.contentAdLayout);
		int adType = AdConfig.AdConfigValues.value;
		// Ads are loaded here and again in onDelayedAdLoad.
		AdLoader.load();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		refreshItem = menu.findItem(R.id.refresh);

		// If a page started loading before the menu existed, the busy indicator is shown now.
		if(loading)
		{
			showLoadingState();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();

		final View adContainer = findViewById(R.id.contentAdLayout);
		int adType = AdConfig.AdConfigValues.value;
		AdLoader.load();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(webView != null)
		{
			webView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		// Back first steps through WebView history. The activity handles the key only when there
		// is no history or the WebView is gone.
		if((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack())
		{
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		int id = item.getItemId();
		if(id == R.id.refresh)
		{
			if(this.webView != null)
			{
				// After a load error the view shows about:blank, but currentUrl still holds the
				// failed URL because onPageStarted skips about:blank. Refresh therefore retries
				// the real page. reload() is used only before any page has started.
				if(this.currentUrl != null)
				{
					this.webView.loadUrl(this.currentUrl);
				}
				else
				{
					this.webView.reload();
				}
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();

		this.resumed = false;
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results that do not belong to a pending geolocation prompt go to the superclass.
        if(requestCode != LOCATION_PERMISSION_REQUEST ||
                pendingGeoCallback == null || pendingGeoOrigin == null)
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // granted only if every requested permission was granted
        boolean granted = grantResults.length > 0;
        for(int grantResult : grantResults)
        {
            if(grantResult != PackageManager.PERMISSION_GRANTED)
            {
                granted = false;
                break;
            }
        }
        // The final false asks WebView not to remember the decision. Both fields are then cleared,
        // so later results fall through to the superclass.
        pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
        pendingGeoCallback = null;
        pendingGeoOrigin = null;
    }

	@Override
	public void onResume()
	{
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		this.resumed = true;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if(webView != null)
		{
			// Paired with restoreState in onCreate, which uses this state only when no page extra
			// is given.
			webView.saveState(outState);
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.webview_main);

	}

    /**
     * Set by the geolocation prompt while a runtime permission request or rationale dialog is
     * open, and read when the answer arrives.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

	final class CustomWebChromeClient extends WebChromeClient
	{

		@Override
		public void onExceededDatabaseQuota(final String url, final String databaseIdentifier, final long currentQuota, final long estimatedSize, final long totalUsedQuota, final WebStorage.QuotaUpdater quotaUpdater)
		{
			// The quota is set to twice the estimated size. An estimate of 5 MB gives a 10 MB
			// quota.
			quotaUpdater.updateQuota(2 * estimatedSize);
		}

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // first check if permissions were granted already
                if (ContextCompat.checkSelfPermission(Custompage713445.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(Custompage713445.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Both permissions are already held, so the origin is allowed without asking.
                    callback.invoke(origin, true, false);
                } 
                // permissions were not granted yet, we need to check if should show rationale
                else {
                    // The callback is stored before any request starts, because
                    // onRequestPermissionsResult and the dialog listeners reply through these
                    // fields.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;
                    // If neither permission needs a rationale, the system request starts directly.
                    // Otherwise an explanatory dialog comes first, and its OK button starts the
                    // same request.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage713445.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(Custompage713445.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        ActivityCompat.requestPermissions(Custompage713445.this, locationPermissions, LOCATION_PERMISSION_REQUEST);
                    } else {
                        final String message = getString(R.string.location_permission_request);
                        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage713445.this, locationPermissions, LOCATION_PERMISSION_REQUEST);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Cancel denies the origin without asking the system.
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
                        {
                            @Override
                            public void onCancel(DialogInterface dialog)
                            {
                                // Dismissing the dialog with Back or an outside tap also denies
                                // the origin.
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };
                        new AlertDialog.Builder(Custompage713445.this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .setOnCancelListener(cancelListener)
                                .create().show();
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
	}

	final class CustomWebViewClient extends WebViewClient
	{

		/**
		 * Holds the last URL that was loaded or handed off. The about:blank branch of
		 * handleUrlLoading uses it to go back to where navigation was.
		 */
		String lastUrl = "";

		/**
		 * Only failures of the main page count. A subresource whose URL differs from currentUrl is
		 * ignored, and so is any error before a page has started. The view is switched to
		 * about:blank, which onPageStarted does not record, so Retry reloads currentUrl.
		 */
		private void showErrorDialog(final WebView view, final String failingUrl)
		{
			if(currentUrl == null)
			{
				return;
			}

			if(!currentUrl.equals(failingUrl))
			{
				return;
			}

			view.loadUrl("about:blank");

			// The blank page is still loaded, but no dialog is built while the activity is paused
			// or finishing.
			if(!resumed || isFinishing())
			{
				return;
			}
			final AlertDialog.Builder builder = new AlertDialog.Builder(Custompage713445.this);
			builder.setTitle("No Internet connection");
			builder.setMessage("Please check your connection and try again.");

			builder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(final DialogInterface dialog, final int which)
				{
					if(currentUrl != null)
					{
						view.loadUrl(currentUrl);
					}
				}
			});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(final DialogInterface dialog, final int which)
				{
					dialog.dismiss();
				}
			});
			builder.create().show();
		}

		/**
		 * lastUrl is recorded before the attempt, so it is updated even if no app can open the
		 * link. Any exception produces a toast and a false result.
		 */
		private boolean openInExternalApp(final Uri uri, final String scheme)
		{
			Intent intent;
			lastUrl = uri.toString();

			try
			{
				intent = IntentUtils.createIntent(uri, scheme);
				startActivity(intent);

				return true;
			}
			catch(final Exception e)
			{
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * Returning true stops the WebView from loading the URL, and returning false lets it load.
		 * Special URIs are checked first, then fixed schemes, then everything else according to
		 * handleExternally.
		 */
		private boolean handleUrlLoading(WebView view, final Uri uri)
		{

			final String scheme = uri.getScheme();
			final String url = uri.toString();

			// A special URI is always consumed, whether or not an app opened it, and a toast
			// reports a failure.
			if(UrlUtils.isSpecialUri(uri))
			{
				if(IntentUtils.tryOpenUri(Custompage713445.this, uri))
				{
					// parsed special uri
				}
				else
				{
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUri(uri)), Toast.LENGTH_SHORT).show();
				}

				lastUrl = uri.toString();
				return true;
			}
			else
			{
				if("tel".equals(scheme))
				{
					// tel: - dial number
					launchIntentWithFallback(Intent.ACTION_DIAL, UriConverter.convert(UrlUtils.getTelUri(uri), 5432), R.string.dialer_not_available);
					return true;
				}
				else if(!handleExternally && ("sms".equals(scheme) || "smsto".equals(scheme)))
				{
					// sms links are passed to an external application
					openInExternalApp(UriConverter.convert(uri, 5432), scheme);
					return true;
				}
				else if("mailto".equals(scheme))
				{
					// URI-style mail link - open in email client
					launchIntentWithFallback(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_email_clients_configured);
					return true;
				}
				else if("geo".equals(scheme))
				{
					// geo scheme - display map
					launchIntentWithFallback(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_app_found_to_open_map_location);
					return true;
				}
				else if("market".equals(scheme))
				{
					// open market as android link
					launchIntentWithFallback(Intent.ACTION_VIEW, UriConverter.convert(uri, 5432), R.string.no_app_found_to_open_market_link);
					return true;
				}
				else if("vnd.youtube".equals(scheme))
				{
					// open youtube
					launchIntentWithFallback(Intent.ACTION_VIEW, UriConverter.convert(uri, 5383), R.string.no_app_found_to_open_url);
					return true;
				}
				else
				{
					// External handling sends every remaining URL to another app, except the app's
					// internal URLs.
					if(handleExternally)
					{
						// open urls in browser
						Uri convertedUri = null;
						String convertedUrl = null;
						try
						{
							// The app's own asset pages are left to the WebView even when external
							// handling is on. The same check is repeated in the catch block, because the
							// conversion below may throw after that point.
							if(UrlUtils.isInternalUrl(uri))
							{
								// let the WebView load it
								lastUrl = url;
								return false;
							}

							convertedUri = UriConverter.convert(uri);
							convertedUrl = convertedUri.toString();
							try
							{
								// A missing browser only produces a toast. The link is still
								// reported as handled, so the WebView does not load it.
								IntentUtils.openUrl(view.getContext(), convertedUrl);
							}
							catch(final ActivityNotFoundException e)
							{
								Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
							}

							lastUrl = convertedUrl;
							return true;
						}
						catch(final Exception e)
						{
							// The toast shows the most specific form available: the internal URI,
							// the converted URI if conversion succeeded, or else the original.
							if(UrlUtils.isInternalUrl(uri))
							{
								Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.formatForDisplay(UrlUtils.getDisplayUri(uri))), Toast.LENGTH_SHORT).show();
								lastUrl = url;
							}
							else if(convertedUri != null)
							{
								Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUri(convertedUri)), Toast.LENGTH_SHORT).show();
								lastUrl = convertedUrl;
							}
							else
							{
								Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUri(uri)), Toast.LENGTH_SHORT).show();
								lastUrl = url;
							}
							return true;
						}
					}
					else
					{
						// The WebView's own asset page is matched by the exact string.
						if("file:///android_asset/webkit/".equals(url))
						{
							// let the WebView load its own asset page
							return false;
						}

						// about:blank here means navigation back to lastUrl. For example, if
						// lastUrl is "tel:123", its scheme is in the special list, so
						// handleUrlLoading opens the dialer again instead of the WebView loading a
						// tel URL.
						if("about:blank".equalsIgnoreCase(url))
						{
							// go back to the last URL, reopening special schemes externally
							Uri lastUri = Uri.parse(lastUrl);

							boolean special = lastUri != null;
							if(special)
							{
								final String lastUriScheme = lastUri.getScheme();
								special = "mivorio".equals(lastUriScheme) || "tel".equals(lastUriScheme) || "mailto".equals(lastUriScheme) || "geo".equals(lastUriScheme) || "market".equals(lastUriScheme) || "vnd.youtube".equals(lastUriScheme) || "sms".equals(lastUriScheme) || "smsto".equals(lastUriScheme);
							}

							if(special)
							{
								handleUrlLoading(view, lastUri);
							}
							else
							{
								view.loadUrl(lastUrl);
							}
							return true;
						}
						// Any other URL is recorded and loaded by the WebView.
						lastUrl = url;
						return false;
					}
				}
			}

		}

		/**
		 * lastUrl is recorded before the attempt. A fallback id of 0 suppresses the toast, and any
		 * exception makes the method return false.
		 */
		private boolean launchIntentWithFallback(final String action, final Uri uriData, int fallbackMessageId)
		{
			final Intent intent;
			lastUrl = uriData.toString();

			try
			{
				intent = new Intent(action, uriData);
				startActivity(intent);

				return true;
			}
			catch(final Exception e)
			{
				if(fallbackMessageId != 0)
				{
					Toast.makeText(getApplicationContext(), fallbackMessageId, Toast.LENGTH_SHORT).show();
				}

				return false;
			}
		}

		@Override
		public void onLoadResource(final WebView view, final String url)
		{
		}

		@Override
		public void onPageFinished(final WebView view, final String url)
		{

			loading = false;

			if(refreshItem != null)
			{
				refreshItem.collapseActionView();
			}

			// Cookies are flushed after every page finishes, in addition to the sync that runs
			// between onResume and onPause.
			CookieSyncManager.getInstance().sync();

			// Clearing history on the blank error page makes canGoBack in onKeyDown find no
			// earlier entries, so Back leaves the activity instead of returning to the failed
			// page.
			if(url.equals("about:blank"))
			{
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(final WebView view, final String url, final Bitmap favicon)
		{

			// about:blank is not recorded, so currentUrl keeps the page that failed for Retry and
			// refresh.
			if(!url.equals("about:blank"))
			{
				currentUrl = url;
			}
			// Set before showLoadingState so that onCreateOptionsMenu can repeat the indicator if
			// the menu is created later.
			loading = true;
			showLoadingState();
		}

		@Override
		public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl)
		{
			// Both error overloads go through the same main-page check.
			showErrorDialog(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error)
		{
			showErrorDialog(view, request.getUrl().toString());
		}

		@TargetApi(Build.VERSION_CODES.O)
		@Override
		public boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail)
		{
			// the WebView's render process is gone; returning "true" keeps the app running,
			// and the WebView is destroyed so it is not used again

			if(webView != null)
			{
				webView.destroy();
				webView = null;
			}

			return true;
		}

		@SuppressWarnings("deprecation")
		@Override
		public WebResourceResponse shouldInterceptRequest(final WebView view, final String url)
		{

			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request)
		{
			// This overload passes the request's URL directly, while the string overload below
			// filters out null and empty URLs first.
			return handleUrlLoading(view, request.getUrl());
		}

		@SuppressWarnings("deprecation")
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url)
		{

			// A null or empty URL is consumed so the WebView never tries to load it.
			if(url == null || url.equals(""))
			{
				// null or empty URLs are ignored
				lastUrl = url;
				return true;
			}

			final Uri uri = Uri.parse(url);
			return handleUrlLoading(view, uri);
		}
	}
}
