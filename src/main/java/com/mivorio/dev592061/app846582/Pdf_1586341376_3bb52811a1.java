/*
 * Copies a PDF asset, named by a string resource, into internal storage and opens it through a
 * content URI. runIntent chains the steps: it ensures a per-class folder, copies the asset with
 * createProviderFile, builds the URI with FileProvider, then launches either any PDF viewer or a
 * reader pinned to one package. When the pinned reader is missing, a dialog offers a store page
 * picked by IntentUtils build checks. No fields hold state, so each call repeats the whole copy
 * and launch.
 */
package com.mivorio.dev592061.app846582;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class Pdf_1586341376_3bb52811a1 {

    /**
     * Every step depends on the one before it. A folder or copy failure returns without any
     * message to the user.
     */
    public void runIntent(Context context) {
        final String fileName = context.getApplicationContext().getResources().getString(R.string.Pdf_1586341376_3bb52811a1_pdf);

        if (fileName != "") {
            if (createActivityFolder(context)) {
                final File file = new File(context.getFilesDir(), fileName);
                if (createProviderFile(context, fileName, file)) {
                    // This authority has to match a FileProvider authority the app declares, since
                    // getUriForFile maps the file through that provider's paths.
                    final Uri uri = FileProvider.getUriForFile(context, "com.mivorio.dev592061.app846582", file);
                    if (isPDFReaderInstalled(context, uri)) {
                        openUsingGenericViewer(context, uri);
                    } else {
                        openUsingAdobe(context, uri);
                    }

                }
            }
        }
    }

    /**
     * Null-tolerant close that prints an IOException instead of throwing it. This lets both closes
     * in createProviderFile's finally block run even if the first one fails.
     */
    private void close(final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    private boolean createActivityFolder(Context context) {
        final File dir = new File(context.getFilesDir() + File.separator + "Pdf_1586341376_3bb52811a1");
        // Returns true if the folder exists or mkdirs creates it along with any missing parents. A
        // false result ends runIntent early.
        return dir.exists() || dir.mkdirs();
    }

    private boolean createProviderFile(Context context, String fileName, File file) {
        if (file.exists()) {
            file.delete();
        }

        InputStream in = null;
        OutputStream out = null;

        try {
            in = context.getAssets().open(fileName);
            out = new FileOutputStream(file);

            // Reads at most 1024 bytes at a time and writes exactly the count read, stopping when
            // read returns -1. A 2500-byte asset is written as 1024, 1024 and 452 bytes.
            final byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (final IOException e) {
            e.printStackTrace();
            // A missing asset or a write error ends up here. Returning false keeps runIntent from
            // building a URI.
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    private Intent getBasePDFIntent(Uri pUri) {
        Intent lBasePDFIntent = new Intent(Intent.ACTION_VIEW);
        lBasePDFIntent.setDataAndType(pUri, "application/pdf");
        lBasePDFIntent.addCategory(Intent.CATEGORY_DEFAULT);
        return lBasePDFIntent;
    }

    /**
     * Unlike the base intent, this one carries FLAG_GRANT_READ_URI_PERMISSION, so the viewer that
     * receives it can read the content URI. setFlags overwrites any flags set before.
     */
    private Intent getDataAndTypePDFIntent(Uri pUri) {
        Intent lDataAndTypeIntent = new Intent(Intent.ACTION_VIEW);
        lDataAndTypeIntent.setDataAndType(pUri, "application/pdf");
        lDataAndTypeIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        lDataAndTypeIntent.addCategory(Intent.CATEGORY_DEFAULT);
        return lDataAndTypeIntent;
    }

    boolean isPDFReaderInstalled(Context pContext, Uri pUri) {
        boolean lIsInstalled = false;
        if (pContext != null) {
            Intent lBasePDFIntent = getBasePDFIntent(pUri);
            PackageManager lPackageManager = pContext.getPackageManager();
            // MATCH_DEFAULT_ONLY limits the list to activities declaring CATEGORY_DEFAULT, which
            // are the ones an implicit startActivity can pick.
            List<ResolveInfo> lResInfo = lPackageManager.queryIntentActivities(lBasePDFIntent, PackageManager.MATCH_DEFAULT_ONLY);
            lIsInstalled = lResInfo != null && !lResInfo.isEmpty();
        }
        return lIsInstalled;
    }

    void openUsingGenericViewer(Context pContext, Uri pUri) {
        if (pContext != null || pUri != null) {
            Intent lDataAndTypePDFIntent = getDataAndTypePDFIntent(pUri);
            try {
                pContext.startActivity(lDataAndTypePDFIntent);
            } catch (android.content.ActivityNotFoundException anfe) {
                openUsingAdobe(pContext, pUri);
            }
        }
    }

    void openUsingAdobe(final Context context, final Uri pUri) {
        if (context != null || pUri != null) {
            final Intent lBasePDFIntent = getBasePDFIntent(pUri);
            // Pinning the package means startActivity throws ActivityNotFoundException when that
            // app is not installed. The catch below turns that into the store prompt.
            lBasePDFIntent.setPackage("com.adobe.reader");
            try {
                context.startActivity(lBasePDFIntent);
            } catch (ActivityNotFoundException anfe) {
                try {
                    // Offer to fetch the reader from the store this build targets
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Adobe Reader").setCancelable(true).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The branches are checked in order, so the first build check wins
                            // over the second. Any other build uses the market: scheme. Each
                            // openStoreUri call gets an app-scheme URI, then a web URI.
                            if (IntentUtils.isAmazonBuild()) {
                                IntentUtils.openStoreUri(context,
                                        "amzn://apps/android?p=com.adobe.reader",
                                        "http://www.amazon.com/gp/mas/dl/android?p=com.adobe.reader");
                            } else if (IntentUtils.isSamsungBuild()) {
                                final String appName = IntentUtils.getSamsungAppsUri("com.adobe.reader");
                                IntentUtils.openStoreUri(context,
                                        appName,
                                        "http://www.samsungapps.com/topApps/search.as?q=PDF");
                            } else {
                                IntentUtils.openStoreUri(context,
                                        "market://details?id=com.adobe.reader",
                                        "https://play.google.com/store/apps/details?id=com.adobe.reader");
                            }
                        }
                    }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.create().show();
                } catch (ActivityNotFoundException anfe2) {
                    // Shows the market_not_installed string briefly when an
                    // ActivityNotFoundException escapes the dialog block.
                    Toast.makeText(context, R.string.market_not_installed, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
