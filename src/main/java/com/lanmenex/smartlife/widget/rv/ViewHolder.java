/*
 * Wraps a root view and caches its children by id on first lookup. The typed setters all go
 * through getView(int) and return the holder, so calls can be chained. Each static get builds a
 * new holder, so no cache is carried from one call to the next.
 */
package com.lanmenex.smartlife.widget.rv;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one inflated view (a screen, a dialog or a list row) and finds its child views by id,
 * caching them, with setters for the usual view properties.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps a view id to its view; filled lazily by getView(int).
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public static ViewHolder get(Context context, int layoutId) {
        // With a null root, the layout's root layout parameters are not applied until the view is
        // added to a parent.
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, null));
    }

    /**
     * Inflates the layout into the given parent (a custom view hosting it).
     */
    public static ViewHolder get(Context context, int layoutId, ViewGroup parent) {
        // With attachToRoot true, inflate returns the parent itself, so itemView is the parent and
        // lookups search all of its children.
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, true));
    }

    public static ViewHolder get(Context context, View view) {
        return new ViewHolder(context, view);
    }

    /**
     * A list row: reuses convertView when given, else inflates the layout for the parent.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            // The parent only supplies layout parameters here; adding the row is left to the list.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        return new ViewHolder(context, convertView);
    }

    public View getView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A missing id is looked up again on every call, because a stored null reads the same as
        // no entry.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: a wrong type fails with ClassCastException where the caller assigns the
        // result.
        return (T) view;
    }

    public CharSequence getText(int viewId) {
        return ((TextView) getView(viewId)).getText();
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setText(int viewId, int textRes) {
        ((TextView) getView(viewId)).setText(textRes);
        return this;
    }

    /**
     * Shows the view, or takes it out of the layout (GONE).
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * true hides the view keeping its space (INVISIBLE).
     */
    public ViewHolder setInVisible(int viewId, boolean invisible) {
        getView(viewId).setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        getView(viewId).setOnTouchListener(listener);
        return this;
    }

    /**
     * The view must implement Checkable, or the cast throws.
     */
    public ViewHolder setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    public ViewHolder setTopDrawable(int viewId, Drawable drawable) {
        TextView view = getView(viewId);
        if (drawable != null) {
            // setCompoundDrawables does not size drawables, so the bounds are set to the
            // drawable's minimum size. A null drawable clears the top slot.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // Keeps the left, right and bottom drawables (indexes 0, 2 and 3) in place.
        Drawable[] old = view.getCompoundDrawables();
        view.setCompoundDrawables(old[0], drawable, old[2], old[3]);
        return this;
    }

    public ViewHolder setLeftDrawable(int viewId, Drawable drawable) {
        TextView view = getView(viewId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        Drawable[] old = view.getCompoundDrawables();
        // Only index 0, the left slot, changes.
        view.setCompoundDrawables(drawable, old[1], old[2], old[3]);
        return this;
    }

    /**
     * Compound drawables by resource id (0 for none).
     */
    public ViewHolder setTextDraw(int viewId, int left, int top, int right, int bottom) {
        ((TextView) getView(viewId)).setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        return this;
    }

    public ViewHolder setTextStateColor(int viewId, ColorStateList colors) {
        ((TextView) getView(viewId)).setTextColor(colors);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        ((TextView) getView(viewId)).setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int imageRes) {
        ((ImageView) getView(viewId)).setImageResource(imageRes);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView) getView(viewId)).setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setAlpha(int viewId, float alpha) {
        getView(viewId).setAlpha(alpha);
        return this;
    }

    public ViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }
}
