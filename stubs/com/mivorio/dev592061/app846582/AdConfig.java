// Stand-in for the ad service's settings: ads are not rebuilt here.
package com.mivorio.dev592061.app846582;

public final class AdConfig
{
    public static final class AdConfigValues
    {
        /** Ad placement setting; 0 places no ad. */
        public static int value = 0;
    }
}
