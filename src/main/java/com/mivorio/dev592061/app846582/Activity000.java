package com.mivorio.dev592061.app846582;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

/**
 * The main menu: lists the sections of R.array.activity_000_classes by title and opens the tapped
 * one as an internal link.
 */
public class Activity000 extends MivorioActivity
{
    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.activity_000_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Menu";
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    protected boolean isParentReachable()
    {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return null;
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.activity_000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // MivorioActivity.onCreate calls setContentView() first, so R.id.list exists by the time
        // it is looked up below.
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.activity_000_title);

        final String[] classes = getResources().getStringArray(R.array.activity_000_classes);
        final String[] titles = new String[classes.length];
        for (int i = 0; i < classes.length; i++)
        {
            // a PDF section has no activity title, only its file name
            int id = getResources().getIdentifier(classes[i] + "_activity_title", "string", getPackageName());
            // getIdentifier returns 0 when no such string exists; for a name X the lookup tries
            // X_activity_title first, then X_pdf.
            if (id == 0)
            {
                id = getResources().getIdentifier(classes[i] + "_pdf", "string", getPackageName());
            }
            // Each entry needs one of the two strings, since getString(0) throws
            // Resources.NotFoundException.
            titles[i] = getString(id);
        }

        final ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The position indexes classes directly because titles was filled in the same
                // order.
                final Uri uri = Uri.parse("mivorio://" + classes[position]);
                if (!IntentUtils.tryOpenUri(Activity000.this, uri))
                {
                    // tryOpenUri returns false when the name is not in the array or its class
                    // cannot be loaded or run.
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUri(uri)), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
