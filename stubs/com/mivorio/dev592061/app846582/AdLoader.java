// Stand-in for the ad service: ads are not rebuilt here, so loading shows none.
package com.mivorio.dev592061.app846582;

public final class AdLoader
{
    public static void load()
    {
    }
}
