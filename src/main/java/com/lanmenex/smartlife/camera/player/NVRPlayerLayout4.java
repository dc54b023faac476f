/*
 * A fixed four-pane layout inflated from a layout resource, with the four players looked up by id.
 * The first player starts selected with its border shown, and a click moves the selection and the
 * border to the tapped player.
 */
package com.lanmenex.smartlife.camera.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

public class NVRPlayerLayout4 extends RelativeLayout implements View.OnClickListener {

    /**
     * Filled by init from the inflated layout; the order follows the four resource ids.
     */
    private NVRItemPlayer[] videoPlayers = new NVRItemPlayer[4];
    private NVRItemPlayer currentPlayer;

    public NVRPlayerLayout4(Context context) {
        super(context);
        init(context);
    }

    public NVRPlayerLayout4(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NVRPlayerLayout4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        ViewHolder holder = ViewHolder.get(context, R.layout.layout_nvr_player, this);
        videoPlayers[0] = (NVRItemPlayer) holder.getView(R.id.NVR_Player1);
        videoPlayers[1] = (NVRItemPlayer) holder.getView(R.id.NVR_Player2);
        videoPlayers[2] = (NVRItemPlayer) holder.getView(R.id.NVR_Player3);
        videoPlayers[3] = (NVRItemPlayer) holder.getView(R.id.NVR_Player4);

        for (NVRItemPlayer player : videoPlayers) {
            player.setOnClickListener(this);
        }
        currentPlayer = videoPlayers[0];
        currentPlayer.showBorder();
    }

    @Override
    public void onClick(View view) {
        // Every border is hidden and only the clicked player is highlighted, so exactly one stays
        // selected.
        for (NVRItemPlayer player : videoPlayers) {
            player.hideBorder();
            if (player.getId() == view.getId()) {
                currentPlayer = player;
                player.showBorder();
            }
        }
    }

    public NVRItemPlayer getCurrentPlayer() {
        return currentPlayer;
    }
}
