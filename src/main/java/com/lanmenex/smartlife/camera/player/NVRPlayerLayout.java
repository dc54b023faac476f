/*
 * Shows a set of NVR channel players as pages of GridLayout cells inside a view pager. maxNum
 * creates one NVRItemPlayer per entry and lays them out, setPlayerDeviceVideo gives each player
 * its device video and a click id, and onClick tracks which player is selected. Most single-player
 * commands, such as recording, playback, the error layout and progress, go to currentPlayer, so
 * maxNum must run before any of them. playAll, playByTFAll and closeAll start or stop the players
 * of one page, while closeAll() and continuePlay act on every player. Of the player callbacks,
 * only clicks and recording results are passed to the outer listener.
 */
package com.lanmenex.smartlife.camera.player;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import com.galsania.avlib.bean.PlaybackProgress;
import com.lanmenex.smartlife.adapter.PlayViewPagerAdapter;
import com.lanmenex.smartlife.bean.DeviceVideo;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.ScreenUtils;
import com.lanmenex.smartlife.widget.CustomViewPager;
import com.lanmenex.smartlife.widget.avlib.PlayVideo;
import com.lanmenex.smartlife.widget.avlib.VideoPlayerListener;

import java.util.ArrayList;

public class NVRPlayerLayout extends CustomViewPager implements View.OnClickListener,
        VideoPlayerListener {

    //视频框中数
    private int allPlayerNumber = 4;
    //一页播放窗口数
    private int onePagePlayNumber = 4;

    /**
     * Stays null until maxNum runs; players fill the pages in index order.
     */
    public NVRItemPlayer[] videoPlayers;
    private PlayViewPagerAdapter adapter;
    private int pageNumber = 1;
    private VideoPlayerListener listener;
    private Context context;
    public NVRItemPlayer currentPlayer;
    /**
     * Index of the last clicked player in videoPlayers; getCurrentPage derives a page from it.
     */
    private int position;
    /**
     * Holds one grid per page; the grids are kept and reused across re-layouts.
     */
    private GridLayout[] contendViews;

    /**
     * Passed to currentPlayer by setPlayer before playback starts.
     */
    private NVRItemPlayer.PlayerType playerType;

    public NVRPlayerLayout(Context context) {
        super(context);
        init(context);
    }

    public NVRPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

    }

    public void setPlayerType(NVRItemPlayer.PlayerType playerType) {
        this.playerType = playerType;
        if (playerType == NVRItemPlayer.PlayerType.LIVE) {

        } else if (playerType == NVRItemPlayer.PlayerType.TF_VIDEO) {

        }
    }

    /**
     * 初始化加载窗口和播放view
     */
    public void initViewPagerContent() {
        //计算一共的页数
        pageNumber = (int) Math.ceil(((double) allPlayerNumber) / ((double) onePagePlayNumber));
        // For example, 6 players at 4 per page give ceil(1.5) = 2 pages; in the 9-per-page case
        // one more page is added.
        if (onePagePlayNumber == 9) {
            pageNumber = pageNumber + 1;
        }
        // Every grid is emptied first, because a player view can have only one parent, and adding
        // it to another page while still attached would throw.
        if (contendViews != null) {
            for (int i = 0; i < contendViews.length; i++) {
                if (contendViews[i] != null) {
                    contendViews[i].removeAllViews();
                }
            }
            // The array is resized while keeping the existing grids; new slots start as null and
            // are filled below.
            if (pageNumber > contendViews.length) {
                GridLayout[] newcontendViews = new GridLayout[pageNumber];
                System.arraycopy(contendViews, 0, newcontendViews, 0, contendViews.length);
                contendViews = newcontendViews;
            } else if (pageNumber < contendViews.length) {
                GridLayout[] newcontendViews = new GridLayout[pageNumber];
                System.arraycopy(contendViews, 0, newcontendViews, 0, pageNumber);
                contendViews = newcontendViews;
            }
        } else {
            contendViews = new GridLayout[pageNumber];

        }
        for (int i = 0; i < contendViews.length; i++) {
            if (contendViews[i] == null) {
                contendViews[i] = new GridLayout(context);
            }
            //设置窗口的行列数
            setContedView(contendViews[i], onePagePlayNumber);
            for (int j = 0; j < onePagePlayNumber; j++) {
                // The last page may be partly filled: with 6 players at 4 per page, page 1 takes
                // indices 4 and 5 and then stops.
                if (i * onePagePlayNumber + j >= videoPlayers.length) {
                    break;
                }
                //设置播放view的行列数
                setVideoPlayer(videoPlayers[i * onePagePlayNumber + j], onePagePlayNumber);
                contendViews[i].addView(videoPlayers[i * onePagePlayNumber + j], j);
            }
        }
        // A new adapter is set on each call, so the pager rebuilds all of its pages.
        adapter = new PlayViewPagerAdapter(contendViews);
        setAdapter(adapter);
    }

    /**
     * 设置播放窗口
     */
    private void setContedView(GridLayout gridLayout, int digital) {
        gridLayout.setOrientation(GridLayout.HORIZONTAL);
        // 4 cells give a 2x2 grid and 1 cell gives 1x1; a count that is not a square is truncated
        // by the int cast.
        gridLayout.setRowCount((int) Math.sqrt(digital));
        gridLayout.setColumnCount((int) Math.sqrt(digital));
    }

    /**
     * 设置播放view所占的比例
     */
    private void setVideoPlayer(NVRItemPlayer roundViewPlayer, int number) {
        int w = ScreenUtils.getScreenW(context);
        // The page area is 16:9 of the screen width.
        int h = w * 9 / 16;
        //根据窗口要播放的view个数来设置，每个view占的窗口比列
        int view_w = (int) ((w - 2 * Math.sqrt(number) * 5) / Math.sqrt(number));
        int view_h = (int) ((h - 2 * Math.sqrt(number) * 5) / Math.sqrt(number));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view_w, view_h);
        GridLayout.LayoutParams gl_p = new GridLayout.LayoutParams(params);
        // These margins match the 5 px allowed for in the size calculation above.
        gl_p.setMargins(5, 5, 5, 5);
        roundViewPlayer.setLayoutParams(gl_p);
    }

    /**
     * 设置画面
     */
    public void setVideoNumber(VideoNumber videoNumber) {
        // Needs currentPlayer, so maxNum must have run first. The border is shown only in the
        // 4-pane mode, where it marks the selection.
        switch (videoNumber) {
            case ONE:
                onePagePlayNumber = 1;
                initViewPagerContent();
                currentPlayer.hideBorder();
                break;
            case FOUR:
                onePagePlayNumber = 4;
                initViewPagerContent();
                currentPlayer.showBorder();
                break;
        }
    }

    /**
     * 返回画面
     */
    public VideoNumber getVideoNumber() {
        // Any value other than 1 is reported as FOUR.
        return onePagePlayNumber == 1 ? VideoNumber.ONE : VideoNumber.FOUR;
    }

    public enum VideoNumber {
        ONE, FOUR,
    }

    public void setListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void videoError(int code) {

    }

    @Override
    public void videoFpsInfo(int fps, int width) {

    }

    @Override
    public void onVideoPlayerClick(View view) {
        if (listener != null) {
            listener.onVideoPlayerClick(view);
        }
    }

    @Override
    public void saveScreenshot() {

    }

    @Override
    public void recordCallBack(int i, String path) {
        if (listener != null) {
            listener.recordCallBack(i, path);
        }
    }

    @Override
    public void uploadImage(String path, String imageData) {

    }

    @Override
    public void changeScream(boolean isLand) {

    }

    @Override
    public void onPlayComplete() {

    }

    @Override
    public void updateProgress(PlaybackProgress progress) {

    }

    @Override
    public void Screenshot(String imageData) {

    }

    @Override
    public void onAudioStatus(boolean onAudio) {

    }

    @Override
    public void cloudTerraceCtrl(int mode) {

    }


    /**
     * Only the size of the list is used, not the ids in it. The list must not be empty, because
     * the first player becomes currentPlayer.
     */
    public void maxNum(ArrayList<Integer> id) {
        allPlayerNumber = id.size();
        videoPlayers = new NVRItemPlayer[allPlayerNumber];
        for (int i = 0; i < videoPlayers.length; i++) {
            videoPlayers[i] = new NVRItemPlayer(context);
            videoPlayers[i].setVideoPlayerListener(this);
        }
        initViewPagerContent();
        // Selection resets to the first player, but its border is not shown here.
        currentPlayer = videoPlayers[0];
    }

    /**
     * The list must not be longer than videoPlayers. The ids i + 100 let onClick match a clicked
     * view back to its player.
     */
    public void setPlayerDeviceVideo(ArrayList<DeviceVideo> deviceVideo) {
        for (int i = 0; i < deviceVideo.size(); i++) {
            videoPlayers[i].setId(i + 100);
            videoPlayers[i].setOnClickListener(this);
            videoPlayers[i].setVideoPlayerListener(this);
            videoPlayers[i].setDeviceVideo(deviceVideo.get(i));
        }
    }

    /**
     * 返回总页数
     */
    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Every border is hidden, then only the matching player is highlighted and becomes current,
     * with its index kept in position.
     */
    @Override
    public void onClick(View view) {
        Logger.e("=======");
        for (int i = 0; i < videoPlayers.length; i++) {
            NVRItemPlayer player = videoPlayers[i];
            player.hideBorder();
            //比较id
            if (player.getId() == view.getId()) {
                currentPlayer = player;
                position = i;
                player.showBorder();
            }
        }
    }

    /**
     * 获取当前的索引
     */
    public int getCurrentPage() {
        // Equals position / onePagePlayNumber. For example, position 3 at 4 per page gives 4 % 4
        // == 0, so page 4 / 4 - 1 = 0; position 5 gives 6 / 4 = 1.
        int page;
        if (onePagePlayNumber > 1) {
            if ((position + 1) % onePagePlayNumber == 0) {
                page = (position + 1) / onePagePlayNumber - 1;
            } else {
                page = (position + 1) / onePagePlayNumber;
            }
        } else {
            page = position;
        }
        return page;
    }

    /**
     * The page last started by playAll or playByTFAll; closeAll(int) closes this page.
     */
    public int oldePage;

    /**
     * 播放当前页的所有播放器
     */
    public void playAll(int page) {
        // page must be a valid index into contendViews. Only cells that are not playing yet are
        // started, each 200 ms later through a Handler on the calling thread's looper.
        oldePage = page;
        if (contendViews != null) {
            for (int i = 0; i < onePagePlayNumber; i++) {
                final NVRItemPlayer player = (NVRItemPlayer) contendViews[page].getChildAt(i);
                if (player != null && !player.isPlay) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            player.Play();
                        }
                    }, 200);
                }
            }
        }
    }

    /**
     * 关闭当前页的所有播放器
     */
    public void closeAll(int page) {

        // The players closed are those of oldePage, not of page; page is used only in this check,
        // which skips when both are 0.
        if (page == 0 && oldePage == 0) {
            return;
        }

        // oldePage can be stale after a re-layout reduces the page count, so it is bounds-checked
        // here.
        if (oldePage >= pageNumber) {
            return;
        }
        if (contendViews == null) {
            return;
        }
        for (int i = 0; i < onePagePlayNumber; i++) {
            final NVRItemPlayer player = (NVRItemPlayer) contendViews[oldePage].getChildAt(i);
            if (player != null) {
                // Closes every player on the page 50 ms later, whether or not it is playing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        player.close();
                    }
                }, 50);
            }
        }
    }

    public void closeAll() {
        if (videoPlayers == null) {
            return;
        }
        // Hides every border and closes only the players that are playing.
        for (int i = 0; i < videoPlayers.length; i++) {
            NVRItemPlayer player = videoPlayers[i];
            player.hideBorder();
            if (player.isPlay)
                player.close();
        }
    }

    public void continuePlay() {
        if (videoPlayers == null) {
            return;
        }
        for (int i = 0; i < videoPlayers.length; i++) {
            NVRItemPlayer player = videoPlayers[i];
            player.hideBorder();
            if (player.getDeviceVideo() == null) {
                continue;
            }

            // Resumes a player only if its device video is flagged as playing while the player
            // itself is not.
            if (player.getDeviceVideo().IsPlay() && !player.isPlay) {
                Logger.e("继续播放！！");
                player.onNvrVideoContinuePlay();
            }
        }
    }

    /**
     * 获取当前播放视频播放器
     */
    public NVRItemPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    /**
     * 录像
     */
    public void videoRecording() {
        // Toggles recording on the selected player.
        if (currentPlayer.isRecording()) {
            currentPlayer.stopRecord();
        } else {
            currentPlayer.startRecord();
        }
    }

    /**
     * 播放
     */
    public void setPlayer(PlayVideo video, boolean needPlayer) {
        // A null video is ignored; the player type is set before the first play call.
        if (video == null) {
            return;
        }
        currentPlayer.setPlayType(playerType);
        currentPlayer.firstPlayVideo(video, needPlayer);
    }

    public void showErrorLayout(String errCode, String errMsg) {
        currentPlayer.showErrorLayout(errCode, errMsg);
    }

    public void hideErrLayout() {
        currentPlayer.hidErrorLayout();
    }

    public void onVideoPause() {
        currentPlayer.onNvrVideoPause();
    }

    public void changePlayPosition(int position) {
        currentPlayer.changePlayPosition(position);
    }

    public void playByTFAll(int page) {
        oldePage = page;
        if (contendViews != null) {
            for (int i = 0; i < onePagePlayNumber; i++) {
                NVRItemPlayer player = (NVRItemPlayer) contendViews[page].getChildAt(i);
                if (player != null && !player.isPlay) {
                    // Same as playAll but uses TF playback.
                    new Handler().postDelayed(player::PlayTf, 200);
                }
            }
        }
    }

    public void changeProgress(int progress) {
        currentPlayer.changeProgress(progress);
    }
}
