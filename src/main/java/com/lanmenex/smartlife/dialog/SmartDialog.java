/*
 * Wraps an AlertDialog that is built once from a layout held by a ViewHolder. Callers set text and
 * click listeners on views in that layout, and can show or dismiss the same dialog repeatedly.
 */
package com.lanmenex.smartlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.lanmenex.smartlife.widget.rv.ViewHolder;

public class SmartDialog extends AlertDialog.Builder {

    private static final String TAG = "SmartDialog";

    private AlertDialog dialog;
    private ViewHolder viewHolder;

    public SmartDialog(Context context, int layoutId) {
        super(context);
        init(context, layoutId);
    }

    public SmartDialog(Context context, int themeResId, int layoutId) {
        super(context, themeResId);
        init(context, layoutId);
    }

    private void init(Context context, int layoutId) {
        viewHolder = ViewHolder.get(context, layoutId);
        setView(viewHolder.getView());
        setCancelable(true);
        // The dialog is created during construction, so builder settings applied afterwards do not
        // reach it; content changes have to go through the ViewHolder methods below.
        dialog = create();
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the layout's own background and shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.closeOptionsMenu();
    }

    @Override
    public AlertDialog show() {
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        viewHolder.setOnClickListener(id, listener);
    }

    public void setText(int id, CharSequence text) {
        viewHolder.setText(id, text);
    }

    public CharSequence getText(int id) {
        return viewHolder.getText(id);
    }
}
