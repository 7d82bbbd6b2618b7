// Stand-in for the support library's LinearLayoutManager (not served by any registry): answers
// for the vertical list of the RecyclerView stand-in it is set on.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager
{
    RecyclerView recyclerView;

    public LinearLayoutManager(Context context)
    {
    }

    /**
     * Throws before setLayoutManager; the library returns 0.
     */
    public int getChildCount()
    {
        return recyclerView.getChildCount();
    }

    public int findFirstVisibleItemPosition()
    {
        return recyclerView.getFirstVisiblePosition();
    }

    public int getItemCount()
    {
        return recyclerView.getCount();
    }
}
