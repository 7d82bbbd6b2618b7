package com.mivorio.dev592061.app846582;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads values of the theme a screen runs under.
 */
public final class ThemeResolver
{
    private ThemeResolver()
    {
    }

    /**
     * The window colour of the context's theme.
     */
    public static int resolve(Context context)
    {
        final TypedValue value = new TypedValue();
        // With resolveRefs true, data holds the colour itself. If the theme lacks the attribute,
        // data stays 0.
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        return value.data;
    }
}
