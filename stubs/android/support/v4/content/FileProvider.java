// Stand-in for the support library's FileProvider (not served by any registry): content URIs for
// files under the app's files directory, which the provider opens and describes to the apps the
// URI is granted to.
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends ContentProvider
{
    private static final String FILES = "files";

    /**
     * Unlike the support library's FileProvider, which maps files through the path roots named in
     * the provider's XML meta-data, this stub accepts only files under getFilesDir and always uses
     * the fixed "files" segment.
     */
    public static Uri getUriForFile(Context context, String authority, File file)
    {
        try
        {
            final String root = context.getFilesDir().getCanonicalPath();
            final String path = file.getCanonicalPath();
            if (!path.startsWith(root + File.separator))
            {
                throw new IllegalArgumentException("Not under the files directory: " + path);
            }
            return new Uri.Builder().scheme("content").authority(authority)
                .appendPath(FILES).appendEncodedPath(Uri.encode(path.substring(root.length() + 1), "/")).build();
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    private File getFile(Uri uri) throws FileNotFoundException
    {
        final String path = uri.getPath();
        final String prefix = "/" + FILES + "/";
        if (path == null || !path.startsWith(prefix))
        {
            throw new FileNotFoundException(uri.toString());
        }
        try
        {
            final File root = getContext().getFilesDir().getCanonicalFile();
            final File file = new File(root, path.substring(prefix.length())).getCanonicalFile();
            if (!file.getPath().startsWith(root.getPath() + File.separator))
            {
                throw new FileNotFoundException(uri.toString());
            }
            return file;
        }
        catch (IOException e)
        {
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Override
    public boolean onCreate()
    {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
    {
        // The mode argument is ignored and the file is always opened read-only, whereas the
        // library honors modes such as "w" or "rw".
        return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        final File file;
        try
        {
            file = getFile(uri);
        }
        catch (FileNotFoundException e)
        {
            return null;
        }
        final MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[] {file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri)
    {
        final String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        final String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        throw new UnsupportedOperationException("read-only");
    }
}
