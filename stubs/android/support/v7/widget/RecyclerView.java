// Stand-in for the support library's RecyclerView (not served by any registry): a framework
// ListView that shows a RecyclerView.Adapter's rows and reports scrolling to OnScrollListeners.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ListView
{
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        super.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                for (OnScrollListener listener : new ArrayList<>(scrollListeners))
                {
                    // Passes dx and dy as 0; the support class passes the scroll deltas, so
                    // listeners here can't tell direction.
                    listener.onScrolled(RecyclerView.this, 0, 0);
                }
            }
        });
    }

    /**
     * Ignored; the support class uses it to skip re-measuring on adapter content changes.
     */
    public void setHasFixedSize(boolean hasFixedSize)
    {
    }

    public void setLayoutManager(LinearLayoutManager layout)
    {
        layout.recyclerView = this;
    }

    public void setAdapter(final Adapter<?> adapter)
    {
        final BaseAdapter rows = new BaseAdapter()
        {
            @Override
            public int getCount()
            {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position)
            {
                return null;
            }

            @Override
            public long getItemId(int position)
            {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                return adapter.bind(position, convertView, parent);
            }
        };
        adapter.rows = rows;
        super.setAdapter(rows);
    }

    public void addOnScrollListener(OnScrollListener listener)
    {
        scrollListeners.add(listener);
    }

    public abstract static class OnScrollListener
    {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
        }
    }

    public abstract static class ViewHolder
    {
        public final View itemView;

        public ViewHolder(View itemView)
        {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder>
    {
        private BaseAdapter rows;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        @SuppressWarnings("unchecked")
        final View bind(int position, View convertView, ViewGroup parent)
        {
            // Always asks for view type 0; the support class passes getItemViewType(position).
            final VH holder = convertView == null ? onCreateViewHolder(parent, 0) : (VH) convertView.getTag();
            holder.itemView.setTag(holder);
            onBindViewHolder(holder, position);
            return holder.itemView;
        }

        public final void notifyItemInserted(int position)
        {
            if (rows != null)
            {
                // Redraws every row; the support class updates just the inserted item.
                rows.notifyDataSetChanged();
            }
        }
    }
}
