package com.mivorio.dev592061.app846582;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base of every screen: the screen sets its own content, the action bar follows
 * isToolbarEnabled(), and Up, shown when isParentReachable(), returns to the main menu.
 */
public abstract class MivorioActivity extends Activity
{
    /**
     * Tells whether the device has a theme family, such as "material".
     */
    public static class ThemeChecker
    {
        public boolean isThemeAvailable(Context context, String family)
        {
            // "material" becomes "Theme.Material". An empty family throws at charAt(0).
            final String name = "Theme." + Character.toUpperCase(family.charAt(0)) + family.substring(1);
            // getIdentifier gives 0 when the platform has no such style.
            return context.getResources().getIdentifier(name, "style", "android") != 0;
        }
    }

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The content is set before the action bar is read. Subclasses look up their views after
        // super.onCreate returns, as Activity000 does.
        setContentView();
        final ActionBar actionBar = getActionBar();
        // Null under a theme without an action bar; then the bar is neither configured nor hidden.
        if (actionBar != null)
        {
            if (isToolbarEnabled())
            {
                // The arrow shows only when onOptionsItemSelected will handle it.
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            }
            else
            {
                actionBar.hide();
            }
        }
    }

    protected void setToolbarTitle(int titleId)
    {
        setTitle(titleId);
    }

    /**
     * Called when ads may be loaded again; the screens reload theirs.
     */
    public void onDelayedAdLoad()
    {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home && isParentReachable())
        {
            // CLEAR_TOP brings back the menu already in the task and drops the screens above it.
            // finish() also ends this screen.
            startActivity(new Intent(this, Activity000.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return true;
        }
        // Other items, and Home on a screen without a parent, get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
