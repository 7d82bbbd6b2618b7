/*
 * Implements ViewLocator by reading the avatar, name and body views straight from a generated
 * LayoutBinding. Each getter returns null for any other binding type, and also for a null binding,
 * since instanceof is false for null.
 */
package com.mivorio.dev592061.app846582;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.mivorio.dev592061.app846582.databinding.LayoutBinding;

public final class BindingViewLocator implements ViewLocator
{
    public BindingViewLocator()
    {
    }

    @Override
    public final View getAvatarView(ViewDataBinding binding)
    {
        if (binding instanceof LayoutBinding)
        {
            return ((LayoutBinding)binding).avatar;
        }
        return null;
    }

    @Override
    public final View getNameView(ViewDataBinding binding)
    {
        if (binding instanceof LayoutBinding)
        {
            return ((LayoutBinding)binding).name;
        }
        return null;
    }

    @Override
    public final View getBodyView(ViewDataBinding binding)
    {
        if (binding instanceof LayoutBinding)
        {
            return ((LayoutBinding)binding).body;
        }
        return null;
    }
}
