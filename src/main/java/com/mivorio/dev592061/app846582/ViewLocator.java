package com.mivorio.dev592061.app846582;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Finds the avatar, name and body views of a tweet row's binding.
 */
public interface ViewLocator
{
    View getAvatarView(ViewDataBinding binding);

    /**
     * TweetAdapter casts what this returns to TextView.
     */
    View getNameView(ViewDataBinding binding);

    View getBodyView(ViewDataBinding binding);
}
