package com.mivorio.dev592061.app846582;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Arrays;

/**
 * Opens links: the app's own mivorio://Section[/page] links, links for other apps, and store
 * pages of the store this build targets.
 */
public final class IntentUtils
{
    /** The store this build targets: "google", "amazon" or "samsung". */
    private static final String STORE = "google";

    /**
     * The key under which the link's path reaches the opened activity.
     */
    private static final String NAVIGATION_PAGE = "com.mivorio.dev592061.app846582.NAVIGATION_PAGE";

    private IntentUtils()
    {
    }

    /**
     * Opens the section that a mivorio link names: an activity gets the link's path as its
     * navigation page, a PDF section runs its runIntent. False when the link names no section.
     */
    public static boolean tryOpenUri(Activity activity, Uri uri)
    {
        final String section = uri.getHost();
        if (!Arrays.asList(activity.getResources().getStringArray(R.array.activity_000_classes)).contains(section))
        {
            return false;
        }
        try
        {
            // The section name must be a simple class name in this package.
            final Class<?> target = Class.forName(IntentUtils.class.getPackage().getName() + "." + section);
            if (Activity.class.isAssignableFrom(target))
            {
                final Intent intent = new Intent(activity, target);
                if (uri.getPath() != null && !uri.getPath().isEmpty())
                {
                    intent.putExtra(NAVIGATION_PAGE, uri.getPath());
                }
                activity.startActivity(intent);
            }
            else
            {
                // A section that is not an activity needs a public no-argument constructor and
                // runIntent(Context). An exception thrown inside runIntent arrives as
                // InvocationTargetException, so it also ends in false.
                target.getMethod("runIntent", Context.class).invoke(target.getConstructor().newInstance(), activity);
            }
            return true;
        }
        catch (ReflectiveOperationException e)
        {
            return false;
        }
    }

    /**
     * The intent for an sms or smsto link; messaging apps take both schemes.
     */
    public static Intent createIntent(Uri uri, String scheme)
    {
        return new Intent(Intent.ACTION_SENDTO, uri);
    }

    /**
     * Views the address in another app; ActivityNotFoundException reaches the caller.
     */
    public static void openUrl(Context context, String url)
    {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean isAmazonBuild()
    {
        // STORE is a constant, so with "google" both checks are false in this build.
        return "amazon".equals(STORE);
    }

    public static boolean isSamsungBuild()
    {
        return "samsung".equals(STORE);
    }

    public static String getSamsungAppsUri(String packageName)
    {
        return "samsungapps://ProductDetail/" + packageName;
    }

    /**
     * Opens the store link, or its web address when no store app takes it.
     */
    public static void openStoreUri(Context context, String storeUri, String webUrl)
    {
        // Only a failure of the store link falls back. An ActivityNotFoundException for the web
        // address reaches the caller.
        try
        {
            openUrl(context, storeUri);
        }
        catch (ActivityNotFoundException e)
        {
            openUrl(context, webUrl);
        }
    }
}
