/*
 * Activity that lists tweets in a RecyclerView and pages through them with TweetTask, receiving
 * results through the TweetLoader.TweetListener callbacks. Scrolling to the last row, and the
 * first call in onCreate, load older pages using a max id below the last tweet. Swipe and the
 * refresh menu item load newer pages using a since id taken from the first tweet. The isLoading
 * flag lets only one of these start at a time and is cleared when tweets arrive or a rate limit is
 * reported. Screen names found in results are merged into userNameCache, which each task also
 * receives.
 */
package com.mivorio.dev592061.app846582;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import twitter4j.Paging;

public class Twitter20909 extends MivorioActivity implements TweetLoader.TweetListener
{
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected TweetAdapter adapter;
    /**
     * Static, and overwritten from string resources in onCreate before the first load; screenName
     * and listName are the arguments given to every TweetTask.
     */
    private static String screenName = "";
    private static String listName = "";
    private static String searchString = "";
    private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();
    private MenuItem refreshItem;
    int windowColor = -1;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The same map is passed to each TweetTask and extended by onTweetsLoaded; entries already
     * present are not replaced there.
     */
    private final ConcurrentHashMap<String, String> userNameCache = new ConcurrentHashMap<>(20);
    private final int apiVersion = 1;
    private String consumerKey = "YOUR_CONSUMER_KEY";
    private String consumerSecret = "YOUR_CONSUMER_SECRET";
    private String accessToken = "";
    private String accessSecret = "";
    private Toast toast = null;
    private boolean isStarted = false;
    private boolean isDestroyed = false;
    /**
     * Guards loadNewer and loadOlder and is also read by the scroll listener; it is set before a
     * task starts and cleared in onRateLimited and onTweetsLoaded.
     */
    boolean isLoading = false;
    private TweetLoader loader = null;

    private Intent createShareIntent(int position)
    {
        if (position < 0)
        {
            return null;
        }
        if (adapter == null)
        {
            return null;
        }
        if (adapter.getItemCount() == 0)
        {
            return null;
        }
        final Intent intent;
        intent = new Intent(Intent.ACTION_SEND);
        Tweet tweet = null;
        try
        {
            tweet = adapter.getTweet(position);
        }
        catch (IndexOutOfBoundsException ex)
        {
        }
        // An out-of-range position leaves tweet null, which leads to a null result.
        String text = "";
        if (tweet != null)
        {
            if (tweet.isValid())
            {
                text = tweet.getName() + " -- " + tweet.getText() +
                    " (@" + tweet.getScreenName() + ")";
            }
            if (text == null || text.equals(""))
            {
                return null;
            }
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return Intent.createChooser(intent, getString(R.string.share_using));
        }
        return null;
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Twitter20909_activity_title);
    }
    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Twitter";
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
        return themeChecker.isThemeAvailable(this, "material");
    }
    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    /**
     * Each call makes a new task, so overlapping loads are prevented only by the isLoading checks
     * in loadNewer and loadOlder.
     */
    private void startLoading(Paging paging, boolean isNew)
    {
        TweetTask task = new TweetTask(userNameCache, this, consumerKey,
                consumerSecret, accessToken, accessSecret, paging, isNew);
        task.execute(screenName, listName);
    }

    private void showRefreshing()
    {
        if (refreshLayout != null)
        {
            refreshLayout.setRefreshing(true);
        }
        if (refreshItem != null)
        {
            refreshItem.expandActionView();
        }
    }

    /**
     * Besides stopping both indicators, this cancels any tracked loader and forgets it; isLoading
     * is left unchanged, so callers that end a load reset it themselves.
     */
    private void hideRefreshing()
    {
        if (refreshLayout != null)
        {
            refreshLayout.setRefreshing(false);
        }
        if (refreshItem != null)
        {
            refreshItem.collapseActionView();
        }
        if (loader != null)
        {
            loader.cancel(true);
            loader = null;
        }
    }

    /**
     * Returns a Paging whose max id is one below the last tweet's id, e.g. last id 1000 gives 999,
     * so the page holds only tweets older than those shown. Returns null when the list is empty or
     * the last tweet is invalid.
     */
    private Paging getOlderPaging()
    {
        Paging paging = null;
        if (adapter != null)
        {
            int index = adapter.getItemCount() - 1;
            if (index >= 0)
            {
                try
                {
                    if (index < adapter.getItemCount())
                    {
                        Tweet tweet = adapter.getTweet(index);
                        if (tweet != null)
                        {
                            if (tweet.isValid())
                            {
                                paging = new Paging();
                                paging.setMaxId(tweet.getId() - 1);
                            }
                        }
                    }
                }
                catch (ArrayIndexOutOfBoundsException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        return paging;
    }

    /**
     * Always returns a Paging; its since id is the first (top) tweet's id, or stays unset when the
     * list is empty or that tweet is invalid.
     */
    private Paging getNewerPaging()
    {
        Paging paging = new Paging();
        if (adapter != null)
        {
            try
            {
                if (adapter.getItemCount() > 0)
                {
                    final Tweet tweet = adapter.getTweet(0);
                    if (tweet != null)
                    {
                        if (tweet.isValid())
                        {
                            paging.setSinceId(tweet.getId());
                        }
                    }
                }
            }
            catch (ArrayIndexOutOfBoundsException ex)
            {
                ex.printStackTrace();
            }
        }
        return paging;
    }

    final void loadNewer()
    {
        if (isLoading == false)
        {
            isLoading = true;
            showRefreshing();
            startLoading(getNewerPaging(), true);
        }
    }

    final void loadOlder()
    {
        if (isLoading == false)
        {
            isLoading = true;
            showRefreshing();
            startLoading(getOlderPaging(), false);
        }
    }

    @Override
    public final String getRetryTime()
    {
        // return "" if there is no retry time
        String time = "";
        final SharedPreferences prefs;
        prefs = getSharedPreferences("TWITTER_PREFS", MODE_PRIVATE);
        if (prefs != null)
        {
            time = prefs.getString("RETRY_TIME", "");
        }
        return time;
    }

    /**
     * Null is ignored; commit writes synchronously, so getRetryTime sees the value right away.
     */
    @Override
    public final void setRetryTime(String val)
    {
        if (val == null)
        {
            return;
        }
        final SharedPreferences prefs;
        prefs = getSharedPreferences("TWITTER_PREFS", MODE_PRIVATE);
        if (prefs != null)
        {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null)
            {
                editor.putString("RETRY_TIME", val);
                editor.commit();
            }
        }
    }

    @Override
    public final void onRateLimited(Date retryDate)
    {
        final SimpleDateFormat format;
        // Milliseconds until retryDate. A nonzero value is shown in whole minutes, rounded down
        // and raised to at least 1, so 150,000 ms shows 2, and 30,000 ms or a past date shows 1.
        // Only an exact zero shows the clock time instead, as 12-hour hh:mm:ss with an AM/PM
        // marker in the default time zone.
        final long retry = retryDate.getTime() - System.currentTimeMillis();
        long newRetry = retry;
        String timeStr = "";
        if (retry != 0)
        {
            newRetry = newRetry / (60 * 1000);
            if (newRetry <= 0)
            {
                newRetry = 1;
            }
            timeStr = getString(R.string.twitter_rate_limit_exceeded_minutes, newRetry);
        }
        else
        {
            String dateStr = "";
            format = new SimpleDateFormat("hh:mm:ss aa");
            format.setTimeZone(TimeZone.getDefault());
            dateStr = format.format(retryDate);
            timeStr = getString(R.string.twitter_rate_limit_exceeded_time, dateStr);
        }
        final Toast toast;
        toast = Toast.makeText(this, timeStr,
            Toast.LENGTH_LONG);
        if (toast != null)
        {
            toast.show();
        }
        // Ends the current load so that a refresh or scroll can try again.
        hideRefreshing();
        isLoading = false;
    }

    @Override
    public final void onTweetsLoaded(List<Tweet> result,
        HashMap<String, String> users, boolean isNew,
        Paging newPaging)
    {
        if (adapter != null)
        {
            if (result != null)
            {
                // Newer tweets are walked from the end of result and each is inserted at index 0,
                // so result [C, B, A] ends up at the top in that same order, C, B, A.
                if (isNew)
                {
                    final ListIterator<Tweet> iter;
                    iter = result.listIterator(result.size());
                    while (iter.hasPrevious())
                    {
                        final Tweet tweet = iter.previous();
                        if (tweet == null)
                        {
                            continue;
                        }
                        else if (!tweet.isValid())
                        {
                            continue;
                        }
                        else if (newPaging == null)
                        {
                            continue;
                        }
                        else if (tweet.getId() == newPaging.getSinceId())
                        {
                            continue;
                        }
                        adapter.tweets.add(0, tweet);
                        adapter.notifyItemInserted(0);
                    }
                }
                else
                {
                    // Older pages skip null and invalid tweets as the newer branch does, so the
                    // last row keeps an id for the next older page.
                    for (Tweet tweet : result)
                    {
                        if (tweet == null || !tweet.isValid())
                        {
                            continue;
                        }
                        adapter.tweets.add(tweet);
                        adapter.notifyItemInserted(adapter.getItemCount() - 1);
                    }
                }
            }
        }
        // Names are merged even if adapter is null; a key already in userNameCache keeps its old
        // value.
        if (users != null)
        {
            String value;
            for (Map.Entry<String, String> entry : users.entrySet())
            {
                value = userNameCache.get(entry.getKey());
                if (value == null)
                {
                    userNameCache.put(entry.getKey(),
                        entry.getValue());
                }
            }
        }
        // Clearing the flag last lets the next scroll or refresh start a new load.
        loader = null;
        hideRefreshing();
        isLoading = false;
    }

    @Override
    public final void showError(String info)
    {
        final Toast toast;
        toast = Toast.makeText(this, info,
            Toast.LENGTH_LONG);
        if (toast != null)
        {
            toast.show();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        int position = -1;
        final int id;

        // The group id is used as the adapter position; a negative one sends a share request on to
        // the superclass.
        position = item.getGroupId();
        id = item.getItemId();
        if (id == R.id.share)
        {
            if (position < 0)
            {
                return super.onContextItemSelected(item);
            }
            Intent intent = createShareIntent(position);
            if (intent != null)
            {
                try
                {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException ex)
                {
                    // no app available to share with
                }
            }
            // Returns true even when no intent could be built or no app handled it, so the
            // superclass never sees this share item.
            return true;
        }
        else if (id == R.id.follow_user)
        {
            adapter.follow(this, position, apiVersion);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Twitter20909_activity_title);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

        if (windowColor == -1)
        {
            windowColor = ThemeResolver.resolve(this);
        }
        
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
    
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    
        final Resources res = getApplicationContext().getResources();
        if (res != null)
        {
            // Loaded before the adapter and the first loadOlder, so the first TweetTask gets the
            // configured names.
            screenName = res.getString(R.string.Twitter20909_screen_name);
            listName = res.getString(R.string.Twitter20909_list_name);
            searchString = res.getString(R.string.Twitter20909_search_string);
        }
        adapter = new TweetAdapter(Twitter20909.this, new ArrayList<Tweet>());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // getChildCount is the number of attached rows, so the sum reaches itemCount once
                // the last row is on screen; e.g. 5 rows from position 15 of 20 gives 20 and loads
                // older tweets. With no rows, the first visible position is -1 and nothing loads.
                int totalItemCount = layoutManager.getChildCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();
                if (!isLoading && (totalItemCount + pastVisibleItems) >= itemCount)
                {
                    loadOlder();
                }
            }
        });
        if (refreshLayout != null)
        {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
            {
                @Override
                public final void onRefresh()
                {
                    loadNewer();
                }
            });
        }
        // This is the first load; with an empty adapter, getOlderPaging returns null, and that
        // null is passed to TweetTask as is.
        loadOlder();
        findViewById(R.id.contentAdLayout);
        int adPosition = AdConfig.AdConfigValues.value;
        AdLoader.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.twitter_list_options_menu, menu);

        refreshItem = menu.findItem(R.id.refresh);
        // onCreate starts loading before the menu exists, so the refresh item is expanded here if
        // that load is still running.
        if (isLoading)
        {
            showRefreshing();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adPosition = AdConfig.AdConfigValues.value;
        AdLoader.load();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
        // Takes the same path as swipe-to-refresh, so it does nothing while a load is running.
        case R.id.refresh:
            loadNewer();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops the indicators and cancels the tracked loader when leaving the screen; isLoading
        // stays set.
        hideRefreshing();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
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
        setContentView(R.layout.twitter_main);
    }
}
