/*
 * Tests Twitter20909 against a TwitterApiServer that reads a per-test temp copy of the sample
 * tweets, which the tests rewrite between refreshes to change what the server answers. open copies
 * the file, starts the server with a request budget, configures Twitter4j and builds the activity;
 * settle then polls the activity's isLoading flag. Every test calls open first, and tearDown stops
 * the server that open created.
 */
package com.mivorio.dev592061.app846582;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import twitterapi.TwitterApiServer;

/** The feed against the Twitter API stand-in, serving 24 tweets of the account (ids 1001 to 1029). */
@RunWith(RobolectricTestRunner.class)
public class TwitterFeedTest
{
    private TwitterApiServer api;
    private File data;

    @After
    public void tearDown()
    {
        api.stop();
    }

    private Twitter20909 open(int budget) throws Exception
    {
        data = File.createTempFile("tweets", ".json");
        Files.copy(new File("stubs/twitterapi/tweets.json").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        api = new TwitterApiServer(data, budget);
        api.configureTwitter4j();
        return settle(Robolectric.buildActivity(Twitter20909.class).setup().get());
    }

    private static Twitter20909 settle(Twitter20909 feed) throws InterruptedException
    {
        // Up to 200 rounds of 50 ms, about 10 s; a load still running after that fails the test
        // through the assertion below.
        for (int i = 0; i < 200 && feed.isLoading; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(feed.isLoading);
        return feed;
    }

    private void addTweet(long id, String text) throws Exception
    {
        final String all = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
        // The new status becomes the first array element: the exact text "statuses": [ is
        // replaced, and a comma is added before the old first status. The text goes in unescaped,
        // so it must hold no quote or backslash.
        Files.write(data.toPath(), all.replace("\"statuses\": [", "\"statuses\": [{\"id\": " + id
            + ", \"created_at\": \"Tue Dec 01 10:00:00 +0000 2026\", \"text\": \"" + text
            + "\", \"user\": {\"id\": 1, \"name\": \"Mivorio\", \"screen_name\": \"mivorio\"}},").getBytes(StandardCharsets.UTF_8));
    }

    private static MenuItem rowMenu(Twitter20909 feed, int row, int id)
    {
        // getChildAt indexes the laid-out rows, which equal adapter positions only while the list
        // sits at its top, as it does right after open.
        final View view = feed.recyclerView.getChildAt(row);
        final ContextMenuBuilder menu = new ContextMenuBuilder(feed);
        view.createContextMenu(menu);
        // The menu is built as a long press would build it; findItem returns null when the row
        // offers no item with that id.
        return menu.findItem(id);
    }

    @Test
    public void showsTheNewestPageThenNewerOnTopAndOlderAtTheEnd() throws Exception
    {
        final Twitter20909 feed = open(180);
        // The first page holds 20 of the 24 tweets, newest first, so row 0 is tweet 1029.
        assertEquals(20, feed.adapter.getItemCount());
        assertEquals(1029, feed.adapter.getTweet(0).getId());
        assertEquals("Sample tweet 29 from Mivorio", feed.adapter.getTweet(0).getText());

        addTweet(1031, "Newer tweet");
        assertTrue(feed.onOptionsItemSelected(new RoboMenuItem(R.id.refresh)));
        settle(feed);
        // Refresh adds the one new tweet on top: 20 + 1 = 21.
        assertEquals(21, feed.adapter.getItemCount());
        assertEquals("Newer tweet", feed.adapter.getTweet(0).getText());

        // the list reaches its end: older tweets follow
        feed.recyclerView.setSelection(20);
        shadowOf(Looper.getMainLooper()).idle();
        settle(feed);
        assertEquals(25, feed.adapter.getItemCount());
        assertEquals(1001, feed.adapter.getTweet(24).getId());
    }

    @Test
    public void aRowSharesItsTweetAndFollowsItsAuthor() throws Exception
    {
        final Twitter20909 feed = open(180);
        final MenuItem share = rowMenu(feed, 1, R.id.share);
        assertEquals(1, share.getGroupId());
        assertTrue(feed.onContextItemSelected(share));
        final Intent chooser = shadowOf(feed).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Row 1 is the second newest, tweet 28, shared as name -- text (@screen_name).
        assertEquals("Mivorio -- Sample tweet 28 from Mivorio (@mivorio)", send.getStringExtra(Intent.EXTRA_TEXT));

        assertTrue(feed.onContextItemSelected(rowMenu(feed, 0, R.id.follow_user)));
        assertEquals("https://twitter.com/intent/follow?screen_name=mivorio", shadowOf(feed).getNextStartedActivity().getDataString());
    }

    @Test
    public void aSpentBudgetShowsTheRateLimitAndAsksNothingUntilRetry() throws Exception
    {
        // The opening load spends the single request of a budget of 1, so the refresh is refused
        // with the rate-limit message.
        final Twitter20909 feed = open(1);
        assertEquals(20, feed.adapter.getItemCount());
        feed.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        settle(feed);
        final String limited = ShadowToast.getTextOfLatestToast();
        assertTrue(limited, limited.startsWith("Twitter rate limit reached. Try again in "));
        assertFalse(feed.getRetryTime().isEmpty());

        // nothing is asked before the retry time: a stopped server goes unnoticed
        api.stop();
        ShadowToast.reset();
        feed.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        settle(feed);
        // The same toast text shows the refresh was refused on the stored retry time; a request to
        // the stopped server could not have produced it.
        assertEquals(limited, ShadowToast.getTextOfLatestToast());
        assertEquals(20, feed.adapter.getItemCount());
    }

    @Test
    public void aFailedLoadShowsItsMessageAndRefreshWorksAgain() throws Exception
    {
        final Twitter20909 feed = open(180);
        Files.write(data.toPath(), "not json".getBytes(StandardCharsets.UTF_8));
        feed.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        settle(feed);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Internal error"));

        // Restoring the data and adding a tweet makes a successful refresh visible as a new top
        // row, which shows the failure left the feed usable.
        Files.copy(new File("stubs/twitterapi/tweets.json").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        addTweet(1031, "After the failure");
        feed.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        settle(feed);
        assertEquals("After the failure", feed.adapter.getTweet(0).getText());
    }
}
