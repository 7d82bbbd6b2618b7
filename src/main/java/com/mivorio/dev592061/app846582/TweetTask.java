/*
 * Runs one timeline request off the main thread and hands its outcome to a TweetListener on the
 * main thread. doInBackground first honours a stored retry time, then builds an application-only
 * twitter4j client, fetches a page of a user's timeline or list and turns each status into a
 * Tweet. It records the result, a rate-limit retry date or an error message in fields that
 * onPostExecute reads to choose the listener calls. Only a rate limit is persisted, through
 * setRetryTime.
 */
package com.mivorio.dev592061.app846582;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import twitter4j.Paging;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.PropertyConfiguration;

/**
 * Loads a page of the timeline of a screen name, or of its list when a list name is given,
 * through the Twitter API with the app's own (application-only) authorization. The API's
 * addresses come from twitter4j's own settings.
 */
public class TweetTask extends TweetLoader
{
    private final TweetListener listener;
    private final String consumerKey;
    private final String consumerSecret;
    private final Paging paging;
    private final boolean isNew;
    private final HashMap<String, String> users = new HashMap<>();
    private List<Tweet> tweets;
    private Date retryDate;
    private String error;

    public TweetTask(ConcurrentHashMap<String, String> userNameCache, TweetListener listener,
        String consumerKey, String consumerSecret, String accessToken, String accessSecret,
        Paging paging, boolean isNew)
    {
        this.listener = listener;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.paging = paging;
        this.isNew = isNew;
    }

    @Override
    protected Void doInBackground(String... names)
    {
        final String retryTime = listener.getRetryTime();
        // The retry time is epoch milliseconds as text; while it lies in the future no request is
        // made and the stored time is reported back as a rate limit. A non-empty value must parse
        // as a long.
        if (!retryTime.equals("") && Long.parseLong(retryTime) > System.currentTimeMillis())
        {
            retryDate = new Date(Long.parseLong(retryTime));
            return null;
        }
        final Properties settings = new Properties();
        // System properties are copied first, so the auth flag and the consumer key and secret set
        // next override any values there.
        settings.putAll(System.getProperties());
        settings.setProperty("twitter4j.enableApplicationOnlyAuth", "true");
        settings.setProperty("twitter4j.oauth.consumerKey", consumerKey);
        settings.setProperty("twitter4j.oauth.consumerSecret", consumerSecret);
        final Twitter twitter = new TwitterFactory(new PropertyConfiguration(settings, "/twitter4j")).getInstance();
        final Paging page = paging != null ? paging : new Paging();
        try
        {
            // Fetches the bearer token that application-only auth needs before any timeline call.
            twitter.getOAuth2Token();
            // An empty list name in names[1] selects the user timeline of names[0]; otherwise the
            // list names[1] owned by names[0] is read.
            final List<twitter4j.Status> statuses = names[1].equals("")
                ? twitter.getUserTimeline(names[0], page)
                : twitter.getUserListStatuses(names[0], names[1], page);
            tweets = new ArrayList<>();
            for (twitter4j.Status status : statuses)
            {
                tweets.add(new Tweet(status.getId(), status.getUser().getName(),
                    status.getUser().getScreenName(), status.getText()));
                // A screen name seen twice keeps the last name read.
                users.put(status.getUser().getScreenName(), status.getUser().getName());
            }
        }
        catch (TwitterException e)
        {
            if (e.exceededRateLimitation() && e.getRateLimitStatus() != null)
            {
                // For example, 90 seconds until reset gives now plus 90000 ms; the 1000L keeps the
                // product in long arithmetic.
                retryDate = new Date(System.currentTimeMillis() + e.getRateLimitStatus().getSecondsUntilReset() * 1000L);
            }
            else
            {
                error = e.getMessage();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused)
    {
        if (retryDate != null)
        {
            listener.setRetryTime(String.valueOf(retryDate.getTime()));
            listener.onRateLimited(retryDate);
            return;
        }
        if (error != null)
        {
            listener.showError(error);
        }
        // After an error tweets is still null, so the listener gets null for both tweets and
        // users; paging is passed back as given, null included, not the default page.
        listener.onTweetsLoaded(tweets, tweets != null ? users : null, isNew, paging);
    }
}
