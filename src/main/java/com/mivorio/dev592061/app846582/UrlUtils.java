package com.mivorio.dev592061.app846582;

import android.net.Uri;

/**
 * How the screens classify links and show them in messages.
 */
public final class UrlUtils
{
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final int MAX_DISPLAY_LENGTH = 60;

    private UrlUtils()
    {
    }

    /**
     * The app's own links, mivorio://Section[/page], which open a section of the app.
     */
    public static boolean isSpecialUri(Uri uri)
    {
        return "mivorio".equals(uri.getScheme());
    }

    /**
     * The links a WebView still loads itself while its external-links flag is on: the app's own
     * asset pages. Every other link goes to another app.
     */
    public static boolean isInternalUrl(Uri uri)
    {
        // A prefix match on the whole string.
        return uri.toString().startsWith(ASSET_PREFIX);
    }

    public static String getDisplayUri(Uri uri)
    {
        // Decoded for display only, e.g. "%20" shows as a space. The result is not to be parsed
        // back into a link.
        return Uri.decode(uri.toString());
    }

    /**
     * Shortens a link's text so that it fits in a toast.
     */
    public static String formatForDisplay(String text)
    {
        if (text.length() <= MAX_DISPLAY_LENGTH)
        {
            return text;
        }
        // A 100-character text becomes its first 57 characters plus "...", 60 in all.
        return text.substring(0, MAX_DISPLAY_LENGTH - 3) + "...";
    }

    /**
     * The dial link for a tel: link.
     */
    public static Uri getTelUri(Uri uri)
    {
        // "tel:123" gives "123", which fromParts encodes again.
        return Uri.fromParts("tel", uri.getSchemeSpecificPart(), null);
    }
}
