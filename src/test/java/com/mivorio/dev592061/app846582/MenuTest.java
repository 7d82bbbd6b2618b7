/*
 * Exercises the main menu under Robolectric: the launcher intent must start Activity000, its list
 * must show the sections' titles in array order, and taps must open an activity section, a PDF
 * section, or nothing for names outside the array. startMenu and tap share the setup, with tap
 * reading back the intent the click started.
 */
package com.mivorio.dev592061.app846582;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity000 startMenu()
    {
        final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Activity000.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start and resume, so the list is already filled.
        return Robolectric.buildActivity(Activity000.class, launch).setup().get();
    }

    private Intent tap(Activity000 menu, int position)
    {
        final ListView list = (ListView) menu.findViewById(R.id.list);
        // The position doubles as the row id; the menu's listener reads only the position.
        list.performItemClick(null, position, position);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void listsTheTwelveSectionsByTitle()
    {
        final ListView list = (ListView) startMenu().findViewById(R.id.list);
        assertEquals(12, list.getCount());
        assertEquals("Custom page 713443", list.getItemAtPosition(0));
        assertEquals("Twitter", list.getItemAtPosition(7));
        // The last entry is a PDF section, titled by its _pdf string rather than an activity
        // title.
        assertEquals(app.getString(R.string.Pdf_1586343753_4be0700f7d_pdf), list.getItemAtPosition(11));
    }

    @Test
    public void anActivityEntryOpensItsSectionAndUpReturns()
    {
        final Intent opened = tap(startMenu(), 1);
        assertEquals(Custompage713444.class.getName(), opened.getComponent().getClassName());

        final Custompage713444 page = Robolectric.buildActivity(Custompage713444.class, opened).setup().get();
        assertTrue(page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        final Intent up = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity000.class.getName(), up.getComponent().getClassName());
        // Up restarts the menu with CLEAR_TOP and finishes the page instead of relying on the back
        // stack.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPdfEntryOpensItsReader() throws Exception
    {
        // Without an installed PDF viewer the section would show its dialog instead of starting a
        // viewer.
        PdfTest.installApp(app, "application/pdf", null);
        final Intent opened = tap(startMenu(), 8);
        assertEquals("application/pdf", opened.getType());
        assertEquals("/files/" + app.getString(R.string.Pdf_1586340932_fc72533f3a_pdf), opened.getData().getPath());
    }

    @Test
    public void aLinkToNoSectionIsRefused()
    {
        final Activity000 menu = startMenu();
        assertFalse(IntentUtils.tryOpenUri(menu, Uri.parse("mivorio://Nowhere")));
        // IntentUtils is a real class in the package, but the array check refuses it before any
        // reflection.
        assertFalse(IntentUtils.tryOpenUri(menu, Uri.parse("mivorio://IntentUtils")));
    }
}
