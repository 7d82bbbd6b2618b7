/*
 * Checks four shared parts through their public behaviour: the asset content provider,
 * ColorMatrixTarget, ClearingTarget with its RequestTracker, and PositionCache. Frames and Cache
 * are test subclasses that record what the code under test does to them, so assertions compare
 * object identity rather than pixels. Each test builds its own objects and shares only the
 * Robolectric application.
 */
package com.mivorio.dev592061.app846582;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fileAssetProviderServesAssetsThroughTheContentResolver() throws Exception
    {
        final String name = app.getString(R.string.Pdf_1586341376_3bb52811a1_pdf);
        // The provider's authority is the package name plus .assets, and the path is the asset's
        // file name.
        final Uri uri = Uri.parse("content://com.mivorio.dev592061.app846582.assets/" + name);
        try (Cursor row = app.getContentResolver().query(uri, null, null, null, null))
        {
            assertTrue(row.moveToFirst());
            assertEquals(name, row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
            try (InputStream asset = app.getAssets().open(name))
            {
                final byte[] bytes = asset.readAllBytes();
                // The reported SIZE must equal the asset's real length, read here in full.
                assertEquals(bytes.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
                try (InputStream served = app.getContentResolver().openInputStream(uri))
                {
                    assertArrayEquals(bytes, served.readAllBytes());
                }
            }
        }
        final Uri missing = Uri.parse("content://com.mivorio.dev592061.app846582.assets/missing.jpg");
        try (Cursor row = app.getContentResolver().query(missing, null, null, null, null))
        {
            assertTrue(row.moveToFirst());
            // A missing asset still yields a row, but one without a SIZE column.
            assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
        }
        try
        {
            app.getContentResolver().openInputStream(missing);
            fail();
        }
        catch (FileNotFoundException e)
        {
            // Opening it throws FileNotFoundException whose message is unable_to_open_file
            // formatted with the link.
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    /** A Glide drawable that records whether it runs. */
    static final class Frames extends GlideDrawable
    {
        boolean running;
        int loopCount;
        private ColorFilter filter;

        /**
         * Declares itself animated; running, loopCount and filter record what the target does to
         * it.
         */
        @Override public boolean isAnimated() { return true; }
        @Override public void setLoopCount(int loopCount) { this.loopCount = loopCount; }
        @Override public void start() { running = true; }
        @Override public void stop() { running = false; }
        @Override public boolean isRunning() { return running; }
        @Override public void draw(Canvas canvas) { }
        @Override public void setAlpha(int alpha) { }
        @Override public void setColorFilter(ColorFilter filter) { this.filter = filter; }
        @Override public ColorFilter getColorFilter() { return filter; }
        @Override public int getOpacity() { return PixelFormat.OPAQUE; }
    }

    @Test
    public void colorMatrixTargetFiltersShowsAndRunsItsDrawables()
    {
        final ImageView view = new ImageView(app);
        final ColorMatrix grey = new ColorMatrix();
        // Saturation 0 gives a greyscale matrix; a non-null filter on a drawable shows the target
        // applied it.
        grey.setSaturation(0);
        final ColorMatrixTarget target = new ColorMatrixTarget(view, grey);

        final ColorDrawable placeholder = new ColorDrawable(0xff3b7fc4);
        // Placeholder and error drawables are both shown and filtered before any resource arrives.
        target.onLoadStarted(placeholder);
        assertSame(placeholder, view.getDrawable());
        assertNotNull(placeholder.getColorFilter());
        final ColorDrawable error = new ColorDrawable(0xffc43b3b);
        target.onLoadFailed(new Exception("offline"), error);
        assertSame(error, view.getDrawable());
        assertNotNull(error.getColorFilter());

        final Frames frames = new Frames();
        target.onResourceReady(frames, null);
        assertSame(frames, view.getDrawable());
        final ColorFilter first = frames.getColorFilter();
        assertNotNull(first);
        assertTrue(frames.running);
        // A ready animated drawable is shown, filtered and started with loop count -1, Glide's
        // LOOP_FOREVER.
        assertEquals(-1, frames.loopCount);

        target.setColorMatrix(new ColorMatrix());
        // A new matrix replaces the filter object on the current drawable.
        assertTrue(first != frames.getColorFilter());
        // The target follows lifecycle events: onStop stops the animation and onStart resumes it.
        target.onStop();
        assertTrue(!frames.running);
        target.onStart();
        assertTrue(frames.running);
    }

    @Test
    public void clearingTargetKeepsItsRequestInItsTrackerAndRefusesSizes()
    {
        final RequestTracker tracker = new RequestTracker();
        final ClearingTarget<Object> target = new ClearingTarget<>(tracker);
        // Proxy builds a Request whose every method returns null; only references are compared.
        final Request request = (Request) Proxy.newProxyInstance(Request.class.getClassLoader(),
            new Class<?>[] {Request.class}, (proxy, method, args) -> null);
        target.setRequest(request);
        // setRequest stores the request in the tracker, and getRequest reads it back from there.
        assertSame(request, tracker.getRequest());
        assertSame(request, target.getRequest());
        final int[] size = new int[2];
        try
        {
            target.getSize((w, h) -> { size[0] = w; size[1] = h; });
            fail();
        }
        catch (IllegalArgumentException e)
        {
            // getSize first reports Integer.MIN_VALUE as the width to the callback and then throws
            // IllegalArgumentException.
            assertEquals(Integer.MIN_VALUE, size[0]);
        }
    }

    /** A cache of block size 10 and minimum capacity 20 that records what it creates and recycles. */
    static final class Cache extends PositionCache<Object>
    {
        final List<Object> created = new ArrayList<>();
        final List<Object> recycled = new ArrayList<>();
        Object[] elements;

        Cache()
        {
            // Block size 10 and minimum capacity 20; newArray keeps the last array so its slots
            // can be inspected.
            super(10, 20);
        }

        @Override protected Object createElement() { final Object e = new Object(); created.add(e); return e; }
        @Override protected void recycleElement(Object element) { recycled.add(element); }
        @Override protected Object[] newArray(int capacity) { return elements = new Object[capacity]; }
    }

    @Test
    public void positionCacheGrowsLinearlyAndCircularly()
    {
        final Cache linear = new Cache();
        final Object third = linear.get(3);
        // The first get allocates a single block of 10 slots and creates one element for position
        // 3.
        assertEquals(10, linear.elements.length);
        assertSame(linear.created.get(0), third);
        assertSame(third, linear.elements[3]);
        // A second get of the same position returns the cached element without creating another.
        assertSame(third, linear.get(3));
        assertEquals(1, linear.created.size());
        // growth rounds up to the next full block and keeps what was there
        linear.ensureCapacity(25, 25);
        // For 25 that is 30 slots, three blocks of 10, with the element still at slot 3.
        assertEquals(30, linear.elements.length);
        assertSame(linear.created.get(0), linear.elements[3]);
        final Object last = linear.get(24);
        // Position 24 now fits directly and creates the second element.
        assertSame(linear.created.get(1), last);
        assertSame(last, linear.elements[24]);

        final Cache circular = new Cache();
        circular.ensureCapacity(10, 100);
        // With capacity 10 for 100 positions the cache works circularly: position 25 maps to slot
        // 25 mod 10 = 5.
        assertEquals(10, circular.elements.length);
        final Object first = circular.get(25);
        assertSame(circular.created.get(0), first);
        assertSame(first, circular.elements[5]);
        // position 35 takes slot 5 over: the element there is recycled and handed on
        assertSame(first, circular.get(35));
        assertEquals(1, circular.created.size());
        assertEquals(List.of(first), circular.recycled);
        circular.get(7);
        // growing keeps each position at position modulo the new capacity
        circular.ensureCapacity(20, 100);
        // Asking for 20 gives 30 slots; 35 mod 30 = 5 and 7 mod 30 = 7, so both elements stay
        // where they were.
        assertEquals(30, circular.elements.length);
        assertSame(first, circular.elements[5]);
        assertSame(circular.created.get(1), circular.elements[7]);
    }
}
