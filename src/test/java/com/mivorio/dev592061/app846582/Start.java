/*
 * Boots a TwitterApiServer, builds the app's launcher activity and, when a section is named,
 * follows the menu tap to whatever it opens, printing each screen as text and saving it as a PNG.
 * run drives all of it. settle drains the main looper and, for Twitter20909 only, also waits while
 * its isLoading flag is set. show prints the visible view tree through print, then draws the root
 * view into a bitmap. The server is created and configureTwitter4j called before any activity
 * exists, and stop is the last step of run.
 */
package com.mivorio.dev592061.app846582;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import twitterapi.TwitterApiServer;

/**
 * Starts the app in its host, Robolectric (this is no test): the Twitter API stand-in on a free
 * loopback port with its sample data, then the launcher activity from the manifest. Prints what
 * the screen shows and saves a PNG of it under target/. -Dsection=Class taps that section in the
 * menu and shows what opens (a dialog's positive button is then pressed); -DnoPdfReader
 * leaves the device, which has a web browser, without a PDF reader. -Dthen=a,b,... then acts on
 * the opened screen: refresh (its Refresh item), end (scrolls its list to the end), sleep:N.
 * -Dtwitterapi.data=file and -Dtwitterapi.budget=N set the Twitter stand-in's data and budget.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Start
{
    @Test
    public void run() throws Exception
    {
        // Without the properties, the bundled sample file and a budget of 180 are used;
        // Integer.getInteger also falls back to 180 when the value is not an integer.
        final TwitterApiServer api = new TwitterApiServer(new File(System.getProperty("twitterapi.data", "stubs/twitterapi/tweets.json")),
            Integer.getInteger("twitterapi.budget", 180));
        api.configureTwitter4j();
        final Application app = RuntimeEnvironment.getApplication();
        // as on a device, an intent that no app takes fails
        shadowOf(app).checkActivities(true);
        // Any value of noPdfReader, even an empty one, skips the PDF handler; the https handler
        // below is registered on every run.
        if (System.getProperty("noPdfReader") == null)
        {
            PdfTest.installApp(app, "application/pdf", null);
        }
        PdfTest.installApp(app, null, "https");
        // The launcher class is read from the manifest's launch intent and loaded by reflection,
        // so the run follows whichever activity the manifest marks.
        final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Activity menu = Robolectric.buildActivity(
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show("menu", menu.getTitle(), menu.getWindow().getDecorView());

        final String section = System.getProperty("section");
        if (section != null)
        {
            // The menu rows follow the order of R.array.activity_000_classes, so the section's
            // index there is its row. A name not in the array gives -1, and a row beyond the
            // laid-out ones has no child either; getChildAt returns null in both cases.
            final int position = Arrays.asList(app.getResources().getStringArray(R.array.activity_000_classes)).indexOf(section);
            final ListView list = (ListView) menu.findViewById(R.id.list);
            list.performItemClick(list.getChildAt(position), position, position);
            // Runs what the click posted before the started intent and the latest dialog are read.
            shadowOf(Looper.getMainLooper()).idle();
            final Intent next = shadowOf(app).getNextStartedActivity();
            final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Only an explicit intent to this package is built and shown; an implicit intent, or
            // one to another package, is just printed, and a dialog is handled only when no intent
            // was started.
            if (next != null && next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName()))
            {
                final Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                settle(screen);
                show(section, screen.getTitle(), screen.getWindow().getDecorView());
                // Without -Dthen, the split yields one empty string, which matches no action;
                // unknown names are ignored the same way.
                for (String action : System.getProperty("then", "").split(","))
                {
                    if (action.startsWith("sleep:"))
                    {
                        System.out.println("sleeping " + action.substring(6) + " s");
                        // sleep:3 sleeps 3000 ms of wall time; a non-numeric count throws
                        // NumberFormatException.
                        Thread.sleep(1000L * Integer.parseInt(action.substring(6)));
                    }
                    else if (action.equals("refresh"))
                    {
                        screen.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
                        settle(screen);
                        show(section + "-" + action, screen.getTitle(), screen.getWindow().getDecorView());
                    }
                    else if (action.equals("end"))
                    {
                        // reaching the end loads older rows, which are then scrolled to as well
                        final ListView rows = (ListView) screen.findViewById(R.id.recycler);
                        rows.setSelection(rows.getCount() - 1);
                        settle(screen);
                        // The count is read again because, after the first settle, it includes the
                        // rows loaded at the end.
                        rows.setSelection(rows.getCount() - 1);
                        settle(screen);
                        show(section + "-" + action, screen.getTitle(), screen.getWindow().getDecorView());
                    }
                }
            }
            else if (next != null)
            {
                printStarted(next);
            }
            else if (dialog != null)
            {
                show(section, shadowOf(dialog).getTitle(), dialog.getWindow().getDecorView());
                System.out.println("pressing " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                printStarted(shadowOf(app).getNextStartedActivity());
            }
            // The toast is read after every branch, so a toast from the menu itself, with nothing
            // else opened, is printed too.
            if (ShadowToast.getTextOfLatestToast() != null)
            {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        api.stop();
    }

    private static void printStarted(Intent intent)
    {
        System.out.println("started another app: " + intent + (intent.getData() != null ? " " + intent.getData() : ""));
    }

    /** Lets the screen's background work (the Twitter feed's load) end and be shown. */
    private static void settle(Activity screen) throws InterruptedException
    {
        shadowOf(Looper.getMainLooper()).idle();
        // At most 100 rounds of 100 ms, about 10 s; if the feed is still loading after that, the
        // run goes on without failing. Other activities only get the looper drained.
        for (int i = 0; i < 100 && screen instanceof Twitter20909 && ((Twitter20909) screen).isLoading; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Drains again so that work posted during the last round runs before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(String name, CharSequence title, View root) throws Exception
    {
        System.out.println("== " + name + ": " + title);
        print(root);
        // The root must already be laid out: Bitmap.createBitmap throws IllegalArgumentException
        // for a width or height of 0.
        final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, show("menu", ...) writes target/screen-menu.png. The target folder must
        // exist, or FileOutputStream throws FileNotFoundException, and a later call with the same
        // name overwrites the file.
        final File png = new File("target/screen-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png))
        {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png);
    }

    private static void print(View view)
    {
        // Views that are invisible or gone are skipped together with everything inside them.
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // A TextView with empty text prints nothing and, since it is not a ViewGroup, ends the
        // walk at that view.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            System.out.println("  " + ((TextView) view).getText());
        }
        else if (view instanceof WebView)
        {
            // WebView is itself a ViewGroup, so this branch has to come before the ViewGroup one;
            // otherwise its internal children would be walked and its URL never printed.
            System.out.println("  [web page] " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        else if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
