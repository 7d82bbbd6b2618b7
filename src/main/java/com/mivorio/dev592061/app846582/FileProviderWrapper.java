/*
 * Subclass of the support library FileProvider that adds no behaviour.
 */
package com.mivorio.dev592061.app846582;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
