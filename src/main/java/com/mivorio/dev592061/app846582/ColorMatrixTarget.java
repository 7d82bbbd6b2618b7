/*
 * Shows a Glide-loaded drawable in an ImageView, with an optional ColorMatrix filter applied to it
 * and to the placeholder, error and cleared drawables. onResourceReady filters the loaded
 * drawable, hands it to the superclass for display, then keeps it, so a later setColorMatrix can
 * re-filter it and onStart and onStop can start and stop its animation. Nearly square images in a
 * nearly square view are wrapped in a SquaringDrawable sized to the view width.
 */
package com.mivorio.dev592061.app846582;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ColorMatrixTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget
{
    private ColorMatrix colorMatrix;
    private com.bumptech.glide.load.resource.drawable.GlideDrawable drawable;
    /**
     * Passed to setLoopCount on every loaded drawable; -1 is Glide's loop-forever value.
     */
    private int loopCount = -1;

    public ColorMatrixTarget(ImageView view, ColorMatrix base)
    {
        super(view);
        colorMatrix = base;
    }

    /**
     * Shows a GlideDrawable without filtering it. setColorMatrix reaches this overload because its
     * argument is a GlideDrawable, which Java prefers over the public Drawable overload, and the
     * filter has already been set there.
     */
    private void setDrawable(com.bumptech.glide.load.resource.drawable.GlideDrawable drawable)
    {
        ((ImageView)view).setImageDrawable(drawable);
    }

    public final void setColorMatrix(ColorMatrix value)
    {
        colorMatrix = value;
        if (drawable != null && colorMatrix != null)
        {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);

            // mutate() gives the drawable its own state, so the filter does not spread to other
            // drawables sharing the same constant state.
            drawable.mutate();
            drawable.setColorFilter(filter);
            drawable.setLoopCount(loopCount);
            setDrawable(drawable);
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder)
    {
        setDrawable(placeholder);
    }

    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
        com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable>
        glideAnimation)
    {
        // square images in a square view get wrapped so they keep the view's width
        if (!resource.isAnimated())
        {
            final float aspect = ((float)((ImageView)view).getWidth())/
                ((ImageView)view).getHeight();
            final float dAspect = (float)resource.getIntrinsicWidth()/
                resource.getIntrinsicHeight();

            // Both ratios must be within 0.05 of 1; e.g. a 100x104 view gives 0.96 and passes,
            // while 100x110 gives about 0.91 and does not.
            if (Math.abs(aspect - 1) <= 0.05f && Math.abs(dAspect - 1) <= 0.05f)
            {
                resource = new com.bumptech.glide.request.target.SquaringDrawable(resource,
                    ((ImageView)view).getWidth());
            }
        }
        if (resource != null)
        {
            if (colorMatrix != null)
            {
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);

                resource.mutate();
                resource.setColorFilter(filter);
            }
        }
        // The drawable is stored only after the superclass shows it, so setColorMatrix, onStart() and
        // onStop() act on what is on screen.
        super.onResourceReady(resource, glideAnimation);
        drawable = resource;
        resource.setLoopCount(loopCount);
        resource.start();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable)
    {
        setDrawable(errorDrawable);
    }

    @Override
    public final void setDrawable(Drawable drawable)
    {
        if (drawable != null && colorMatrix != null)
        {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);

            drawable.mutate();
            drawable.setColorFilter(filter);
        }
        ((ImageView)view).setImageDrawable(drawable);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder)
    {
        setDrawable(placeholder);
    }

    @Override
    public final void onStop()
    {
        if (drawable != null)
        {
            drawable.stop();
        }
    }

    @Override
    public final void onStart()
    {
        if (drawable != null)
        {
            drawable.start();
        }
    }
}
