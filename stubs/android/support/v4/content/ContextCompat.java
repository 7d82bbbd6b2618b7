// Stand-in for the support library's ContextCompat (not served by any registry): the member the
// app calls, handed on to the framework.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat
{
    public static int checkSelfPermission(Context context, String permission)
    {
        return context.checkSelfPermission(permission);
    }
}
