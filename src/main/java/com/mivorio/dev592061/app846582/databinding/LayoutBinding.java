/*
 * Inflates the tweet row layout and keeps its avatar, name and body views as fields, found once
 * when the binding is built so callers need no lookups of their own.
 */
package com.mivorio.dev592061.app846582.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorio.dev592061.app846582.R;

/**
 * Binding of res/layout/layout.xml, a tweet row: avatar, name and body.
 */
public class LayoutBinding extends ViewDataBinding
{
    public final ImageView avatar;
    public final TextView name;
    public final TextView body;

    private LayoutBinding(View root)
    {
        super(root);
        avatar = (ImageView) root.findViewById(R.id.avatar);
        name = (TextView) root.findViewById(R.id.name);
        body = (TextView) root.findViewById(R.id.body);
    }

    public static LayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        // TweetAdapter passes attachToParent false, leaving the RecyclerView to add the row.
        return new LayoutBinding(inflater.inflate(R.layout.layout, parent, attachToParent));
    }
}
