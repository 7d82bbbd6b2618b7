// Stand-in for the support library's SwipeRefreshLayout (not served by any registry): a frame
// whose list, pulled down while at its top, asks its OnRefreshListener for newer content.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout
{
    private static final float PULL_DP = 64;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY = -1;

    public SwipeRefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public interface OnRefreshListener
    {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener)
    {
        this.listener = listener;
    }

    /**
     * Only stores the flag; the support class also shows or hides its spinner.
     */
    public void setRefreshing(boolean refreshing)
    {
        this.refreshing = refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        final View list = getChildAt(0);
        switch (event.getActionMasked())
        {
        case MotionEvent.ACTION_DOWN:
            downY = list != null && !list.canScrollVertically(-1) ? event.getY() : -1;
            break;
        case MotionEvent.ACTION_MOVE:
            // Fires onRefresh mid-move past 64dp; the support class waits for release.
            if (downY >= 0 && !refreshing && event.getY() - downY > PULL_DP * getResources().getDisplayMetrics().density)
            {
                downY = -1;
                refreshing = true;
                if (listener != null)
                {
                    listener.onRefresh();
                }
            }
            break;
        default:
            downY = -1;
        }
        return false;
    }
}
