/*
 * Glide Target whose only state is a RequestTracker: getRequest and setRequest forward to it, so
 * the request Glide attaches to this target is kept in the tracker, while every load and lifecycle
 * callback does nothing. Size measurement is not supported; getSize reports Integer.MIN_VALUE for
 * both sides and then throws.
 */
package com.mivorio.dev592061.app846582;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;

/**
 * Target that only keeps its request in a tracker and ignores all load
 * callbacks.
 */
public final class ClearingTarget<Z> implements com.bumptech.glide.request.target.Target<Z>
{
    /**
     * Passed in by the creator, who can therefore read back the request Glide set on this target.
     */
    private RequestTracker tracker;

    public ClearingTarget(RequestTracker tracker)
    {
        this.tracker = tracker;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder)
    {
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable)
    {
    }

    @Override
    public final void onResourceReady(Z resource, com.bumptech.glide.request.animation.GlideAnimation<? super Z>
        glideAnimation)
    {
    }

    @Override
    public final void onLoadCleared(Drawable placeholder)
    {
    }

    @Override
    public final Request getRequest()
    {
        return tracker.getRequest();
    }

    @Override
    public final void setRequest(Request request)
    {
        tracker.setRequest(request);
    }

    @Override
    public final void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb)
    {
        // this should never get called
        cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);

        throw new IllegalArgumentException("May need to properly " +
            "implement getSize() in ClearingTarget. " +
            "(Didn't expect this to get called!)");
    }

    @Override
    public final void onStart()
    {
    }

    @Override
    public final void onStop()
    {
    }

    @Override
    public final void onDestroy()
    {
    }
}
