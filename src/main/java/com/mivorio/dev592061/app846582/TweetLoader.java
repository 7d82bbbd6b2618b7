package com.mivorio.dev592061.app846582;

import android.os.AsyncTask;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import twitter4j.Paging;

/**
 * A background load of tweets, given the screen name and the list name; its listener gets the
 * result on the main thread.
 */
public abstract class TweetLoader extends AsyncTask<String, Void, Void>
{
    /**
     * Every call comes from onPostExecute, on the main thread.
     */
    public interface TweetListener
    {
        /**
         * The loaded tweets (null when the load failed), the screen names and names of their
         * authors, whether newer tweets were asked for, and the paging that was asked with.
         */
        void onTweetsLoaded(List<Tweet> result, HashMap<String, String> users, boolean isNew, Paging newPaging);

        /**
         * When this is called, onTweetsLoaded is not called for that load.
         */
        void onRateLimited(Date retryDate);

        void showError(String info);

        /** The stored time, in milliseconds, before which the API is not to be asked; "" if none. */
        String getRetryTime();

        /**
         * val is milliseconds as a decimal string, the form getRetryTime hands back.
         */
        void setRetryTime(String val);
    }
}
