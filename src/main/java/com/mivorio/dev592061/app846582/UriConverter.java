package com.mivorio.dev592061.app846582;

import android.net.Uri;

/**
 * Prepares links before they are handed to another app.
 */
public final class UriConverter
{
    private UriConverter()
    {
    }

    /**
     * The link with its scheme normalized; a link without a scheme is taken as a web address.
     */
    public static Uri convert(Uri uri)
    {
        if (uri.getScheme() == null)
        {
            return Uri.parse("http://" + uri);
        }
        return uri.normalizeScheme();
    }

    /**
     * The link for a tel, sms, mailto, geo, market or YouTube intent. The number is taken as the
     * callers pass it and does not change the link.
     */
    public static Uri convert(Uri uri, int kind)
    {
        return convert(uri);
    }
}
