/*
 * Abstract base for the themed dialogs: it applies PrimaryDialogStyle, keeps the constructing
 * Context, and declares two empty interfaces that subclasses use as listener field types.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import color.fun.coloring.book.color.by.number.R;

public abstract class BaseDialog extends Dialog {
    public final Context context;

    public BaseDialog(Context context) {
        super(context, R.style.PrimaryDialogStyle);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface ImageActionListener { }

    public interface VideoActionListener { }
}
