package com.mivorio.dev592061.app846582;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivorio.dev592061.app846582.databinding.LayoutBinding;

import java.util.List;

/**
 * The rows of the Twitter feed: each shows a tweet's author name and text, and its long-press
 * menu offers Share and Follow with the row's position as the items' group id.
 */
public class TweetAdapter extends RecyclerView.Adapter<TweetAdapter.ViewHolder>
{
    /**
     * The list is held as given. After a change, RecyclerView needs a notify call to show it.
     */
    final List<Tweet> tweets;
    private final ViewLocator locator = new BindingViewLocator();

    static final class ViewHolder extends RecyclerView.ViewHolder
    {
        final LayoutBinding binding;

        ViewHolder(LayoutBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public TweetAdapter(Activity activity, List<Tweet> tweets)
    {
        this.tweets = tweets;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        final Tweet tweet = tweets.get(position);
        ((TextView) locator.getNameView(holder.binding)).setText(tweet.getName());
        ((TextView) locator.getBodyView(holder.binding)).setText(tweet.getText());
        // The listener is set again on every bind, so a recycled row's menu carries its new
        // position.
        holder.itemView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener()
        {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info)
            {
                // The position is the one at bind time. Share comes first (order 0), then Follow.
                menu.add(position, R.id.share, 0, R.string.share);
                menu.add(position, R.id.follow_user, 1, R.string.follow_user);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return tweets.size();
    }

    public Tweet getTweet(int position)
    {
        return tweets.get(position);
    }

    /**
     * Opens the follow page of the author of the tweet at the position; nothing for a position
     * that holds no tweet.
     */
    public void follow(Activity activity, int position, int apiVersion)
    {
        // Guards group ids that no longer name a row, e.g. after the list has shrunk.
        if (position < 0 || position >= tweets.size())
        {
            return;
        }
        // The page opens in another app.
        try
        {
            IntentUtils.openUrl(activity, "https://twitter.com/intent/follow?screen_name=" + getTweet(position).getScreenName());
        }
        catch (ActivityNotFoundException e)
        {
            // no app can open the page
        }
    }
}
