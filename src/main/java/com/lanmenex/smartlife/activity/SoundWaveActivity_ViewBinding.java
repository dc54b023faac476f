/*
 * Connects the four view fields of SoundWaveActivity to views in the layout and releases them
 * again. The constructor looks up each view by id under the given root view. unbind drops the
 * activity and sets those fields back to null.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class SoundWaveActivity_ViewBinding implements Unbinder {
    private SoundWaveActivity target;

    public SoundWaveActivity_ViewBinding(SoundWaveActivity target) {
        // With no root view given, the search covers the window's decor view, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SoundWaveActivity_ViewBinding(SoundWaveActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, when the id is missing or the
        // view has another type.
        target.titBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titBack'", RelativeLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.btnTxtListen = Utils.findRequiredViewAsType(source, R.id.btn_txt__listen, "field 'btnTxtListen'", TextView.class);
        target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play_sound, "field 'btnPlay'", TextView.class);
    }

    @Override
    public void unbind() {
        SoundWaveActivity target = this.target;
        // Calling unbind twice throws, because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titBack = null;
        target.txtTitle = null;
        target.btnTxtListen = null;
        target.btnPlay = null;
    }
}
