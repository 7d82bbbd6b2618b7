// Stand-in for the support library's MenuItemCompat, under the name the app's shrunk build gives
// it (not served by any registry): b() shows a menu item's progress action view while a load
// runs, a() hides it again.
package android.support.v4.view;

import android.view.MenuItem;

public class g
{
    public static boolean a(MenuItem item)
    {
        return item.collapseActionView();
    }

    public static boolean b(MenuItem item)
    {
        return item.expandActionView();
    }
}
