package com.mivorio.dev592061.app846582;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * ImageView target that applies an optional ColorMatrix filter to loaded, placeholder and error
 * drawables, and starts or stops the loaded drawable for animation.
 */
public class ColorMatrixTarget extends com.bumptech.glide.f.b.c
{
    private ColorMatrix colorMatrix;
    private com.bumptech.glide.load.resource.a.b drawable;
    private int loopCount = -1;

    public ColorMatrixTarget(ImageView view, ColorMatrix base)
    {
        super(view);
        colorMatrix = base;
    }

    private void setDrawable(com.bumptech.glide.load.resource.a.b drawable)
    {
        ((ImageView)h).setImageDrawable(drawable);
    }

    /**
     * Re-applies the new filter to the current drawable right away; a null matrix leaves the
     * existing filter in place.
     */
    public final void setColorMatrix(ColorMatrix value)
    {
        colorMatrix = value;
        if (drawable != null && colorMatrix != null)
        {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);

            // mutate() is needed before setColorFilter so the filter does not spread to other
            // drawables that share the same state.
            drawable.mutate();
            drawable.setColorFilter(filter);
            drawable.a(loopCount);
            setDrawable(drawable);
        }
    }

    @Override
    public void a(Drawable placeholder)
    {
        super.a(placeholder);
    }

    public void a(com.bumptech.glide.load.resource.a.b resource,
        com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b>
        glideAnimation)
    {
        // square images in a square view get wrapped so they keep the view's width
        if (!resource.a())
        {
            final float aspect = ((float)((ImageView)h).getWidth())/
                ((ImageView)h).getHeight();
            final float dAspect = (float)resource.getIntrinsicWidth()/
                resource.getIntrinsicHeight();

            if (Math.abs(aspect - 1) <= 0.05f && Math.abs(dAspect - 1) <= 0.05f)
            {
                resource = new com.bumptech.glide.f.b.h(resource,
                    ((ImageView)h).getWidth());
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
        // The drawable is stored only after the superclass shows it, so setColorMatrix, b() and
        // c() act on what is on screen.
        super.a(resource, glideAnimation);
        drawable = resource;
        // A loopCount of -1 is passed on as set, before start() begins playback.
        resource.a(loopCount);
        resource.start();
    }

    @Override
    public void a(Exception e, Drawable errorDrawable)
    {
        super.a(e, errorDrawable);
    }

    @Override
    public final void c(Drawable drawable)
    {
        if (drawable != null && colorMatrix != null)
        {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);

            drawable.mutate();
            drawable.setColorFilter(filter);
        }
        ((ImageView)h).setImageDrawable(drawable);
    }

    @Override
    public final void b(Drawable placeholder)
    {
        super.b(placeholder);
    }

    @Override
    public final void c()
    {
        if (drawable != null)
        {
            drawable.stop();
        }
    }

    @Override
    public final void b()
    {
        if (drawable != null)
        {
            drawable.start();
        }
    }
}
