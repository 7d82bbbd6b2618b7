// Stand-in for the support library's AlertDialog, under the names the app's shrunk build gives it
// (not served by any registry): a framework AlertDialog, and its builder c.a.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class c extends android.app.AlertDialog
{
    c(Context context)
    {
        super(context);
    }

    public static class a
    {
        private final c dialog;

        public a(Context context)
        {
            dialog = new c(context);
        }

        /** Title. */
        public a a(CharSequence title)
        {
            dialog.setTitle(title);
            return this;
        }

        /** Message. */
        public a b(CharSequence message)
        {
            dialog.setMessage(message);
            return this;
        }

        /** Positive button. */
        public a a(CharSequence text, DialogInterface.OnClickListener listener)
        {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public a a(int textId, DialogInterface.OnClickListener listener)
        {
            return a(dialog.getContext().getText(textId), listener);
        }

        /** Negative button. */
        public a b(CharSequence text, DialogInterface.OnClickListener listener)
        {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public a b(int textId, DialogInterface.OnClickListener listener)
        {
            return b(dialog.getContext().getText(textId), listener);
        }

        public a a(DialogInterface.OnCancelListener listener)
        {
            dialog.setOnCancelListener(listener);
            return this;
        }

        /** Cancelable. */
        public a a(boolean cancelable)
        {
            dialog.setCancelable(cancelable);
            return this;
        }

        /** Has no effect that the app can see. */
        public a a()
        {
            return this;
        }

        /** Create. */
        public c c()
        {
            return dialog;
        }
    }
}
