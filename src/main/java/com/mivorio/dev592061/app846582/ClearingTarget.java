package com.mivorio.dev592061.app846582;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.b_2;

/**
 * Target that only keeps its request in a tracker and ignores all load
 * callbacks.
 */
public final class ClearingTarget<Z> implements com.bumptech.glide.f.b.i<Z>
{
    private RequestTracker tracker;

    public ClearingTarget(RequestTracker tracker)
    {
        this.tracker = tracker;
    }

    @Override
    public final void a(Drawable placeholder)
    {
    }

    @Override
    public final void a(Exception e, Drawable errorDrawable)
    {
    }

    @Override
    public final void a(Z resource, com.bumptech.glide.f.a.c<? super Z>
        glideAnimation)
    {
    }

    @Override
    public final void b(Drawable placeholder)
    {
    }

    @Override
    public final b_2 a()
    {
        return tracker.getRequest();
    }

    @Override
    public final void a(b_2 request)
    {
        tracker.setRequest(request);
    }

    /**
     * Size requests are answered with Integer.MIN_VALUE before throwing, because this target has
     * no view to measure.
     */
    @Override
    public final void a(com.bumptech.glide.f.b.g cb)
    {
        // this should never get called
        cb.a(Integer.MIN_VALUE, Integer.MIN_VALUE);

        throw new IllegalArgumentException("May need to properly " +
            "implement getSize() in ClearingTarget. " +
            "(Didn't expect this to get called!)");
    }

    @Override
    public final void b()
    {
    }

    @Override
    public final void c()
    {
    }

    @Override
    public final void e_()
    {
    }
}
