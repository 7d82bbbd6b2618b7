/*
 * Drives a PDF section's runIntent in both outcomes: with a PDF viewer installed it must start
 * ACTION_VIEW on a readable content link whose bytes match the asset, and without one it must show
 * a dialog whose positive button opens the reader's store page and whose negative button starts
 * nothing. installApp fakes viewers and store apps through the package manager shadow and is also
 * used by MenuTest.
 */
package com.mivorio.dev592061.app846582;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PdfTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    /** Makes an app that views the type (or the scheme, when type is null) known to the device. */
    static void installApp(Application app, String type, String scheme) throws Exception
    {
        // The package is org.example.reader for a type filter or org.example plus the scheme for a
        // scheme filter, so each kind of viewer gets its own component.
        final ComponentName viewer = new ComponentName("org.example." + (type != null ? "reader" : scheme),
            "org.example.View");
        final IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null)
        {
            filter.addDataType(type);
        }
        else
        {
            filter.addDataScheme(scheme);
        }
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    @Before
    public void setUp()
    {
        activity = Robolectric.buildActivity(Activity000.class).setup().get();
        // With activity checking on, startActivity throws ActivityNotFoundException when no
        // installed filter matches, which is what makes the store link fall back to its web
        // address.
        shadowOf(app).checkActivities(true);
    }

    @Test
    public void aReaderGetsTheCopiedPdfThroughTheProvider() throws Exception
    {
        installApp(app, "application/pdf", null);
        new Pdf_1586340932_fc72533f3a().runIntent(activity);

        final Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The viewer gets a read grant on the content link, whose authority is the package name.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("com.mivorio.dev592061.app846582", view.getData().getAuthority());

        final String name = app.getString(R.string.Pdf_1586340932_fc72533f3a_pdf);
        try (InputStream shared = app.getContentResolver().openInputStream(view.getData());
             InputStream asset = app.getAssets().open(name))
        {
            // The served stream must equal the asset byte for byte, so the copy is complete.
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }
    }

    @Test
    public void withoutAReaderTheDialogOffersTheStorePage() throws Exception
    {
        installApp(app, null, "https");
        new Pdf_1586340932_fc72533f3a().runIntent(activity);
        // With only an https viewer there is no PDF reader, so nothing starts and a dialog is
        // shown instead.
        assertNull(shadowOf(activity).getNextStartedActivity());

        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Adobe Reader", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's button handler runs through the main looper, so it is idled before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // no store app: the store page's web address
        assertEquals("https://play.google.com/store/apps/details?id=com.adobe.reader",
            shadowOf(activity).getNextStartedActivity().getDataString());

        // Adding a market viewer lets the market link resolve, so it no longer falls back to the
        // web address.
        installApp(app, null, "market");
        new Pdf_1586340932_fc72533f3a().runIntent(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.adobe.reader", shadowOf(activity).getNextStartedActivity().getDataString());

        new Pdf_1586340932_fc72533f3a().runIntent(activity);
        final AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button dismisses the dialog without starting anything.
        second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!second.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
