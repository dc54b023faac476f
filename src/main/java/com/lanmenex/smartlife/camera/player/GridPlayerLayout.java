/*
 * Pages a set of camera players through a view pager, with each page's players in a square
 * GridLayout of one or four cells. maxNum must run first: it creates one player per camera, and
 * initViewPagerContent reads that array to split the players across pages and install a new
 * adapter. playAll starts the players on one page and remembers that page in oldePage, which
 * closeAll(int) later uses to stop the same page; closeAll() stops every player. The password map
 * and password listener are handed to each player when it connects.
 */
package com.lanmenex.smartlife.camera.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import com.galsania.util.LogUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.PlayViewPagerAdapter;
import com.lanmenex.smartlife.bean.Camera;
import com.lanmenex.smartlife.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 多个九宫格播放控件
 * 通过ViewPager形式实现翻页
 * 每个ViewPager的page中用GridLayout实现
 */
public class GridPlayerLayout extends CustomViewPager {
    private PlayViewPagerAdapter adapter;
    private Context context;
    private GridLayout[] contendViews;
    private PureVideoPlayer[] videoPlayers;
    /**
     * Total player count; replaced by the camera count in maxNum.
     */
    private int allPlayerNumber = 4;
    /**
     * Players per page, set to 1 or 4 by setVideoNumber; also the grid's cell count, whose square
     * root gives its rows and columns.
     */
    private int onePagePlayNumber = 4;
    /**
     * Number of pages needed for allPlayerNumber players; recomputed by initViewPagerContent.
     */
    private int pageNumber = 1;

    /**
     * Passed to each player's setLink in playAll; replaced as a whole by setPWDList.
     */
    private Map<String, Map<String, Object>> pwdList = new HashMap<>();//监控设备密码列表

    public GridPlayerLayout(Context context) {
        super(context);
        init(context);
    }

    public GridPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    public void initViewPagerContent() {
        // Ceiling division, e.g. 6 players at 4 per page gives ceil(1.5) = 2 pages, and at 1 per
        // page gives 6.
        pageNumber = (int) Math.ceil((double) allPlayerNumber / onePagePlayNumber);
        if (onePagePlayNumber == 9) {
            pageNumber++;
        }

        // Old grids are reused, but their players are detached first so each player can be added
        // again below without already having a parent view.
        if (contendViews != null) {
            // 清空上次惯用的View；
            for (GridLayout contendView : contendViews) {
                if (contendView != null)
                    contendView.removeAllViews();
            }

            // When growing, the old grids keep their slots and the new tail slots stay null until
            // the loop below creates them.
            if (pageNumber > contendViews.length) {

                GridLayout[] temp = contendViews;
                contendViews = new GridLayout[pageNumber];
                System.arraycopy(temp, 0, contendViews, 0, temp.length);
            } else if (pageNumber < contendViews.length) {
                // When shrinking, only the first pageNumber grids are kept.
                GridLayout[] temp = contendViews;
                contendViews = new GridLayout[pageNumber];
                System.arraycopy(temp, 0, contendViews, 0, pageNumber);
            }
        } else {
            contendViews = new GridLayout[pageNumber];
        }


        // The player index is page * perPage + cell: with 4 per page, page 1 holds players 4 to 7.
        // On a last, partial page the inner loop stops early.
        for (int i = 0; i < contendViews.length; i++) {
            if (contendViews[i] == null)
                contendViews[i] = new GridLayout(context);

            setContedView(contendViews[i], onePagePlayNumber);

            for (int player = 0; player < onePagePlayNumber; player++) {
                if (i * onePagePlayNumber + player < videoPlayers.length) {
                    setVideoPlayer(videoPlayers[i * onePagePlayNumber + player], onePagePlayNumber);
                    contendViews[i].addView(videoPlayers[i * onePagePlayNumber + player], player);
                } else {
                    break;
                }
            }
        }
        // A new adapter is built on every call so the pager matches the resized page array.
        adapter = new PlayViewPagerAdapter(contendViews);
        setAdapter(adapter);
    }


    /**
     * Rows and columns both equal the square root of the cell count, so 4 gives a 2×2 grid and 1
     * gives 1×1. A count that is not a perfect square is truncated.
     */
    private void setContedView(GridLayout gridLayout, int mod) {
        gridLayout.setOrientation(GridLayout.HORIZONTAL);
        int row = (int) Math.sqrt(mod);
        gridLayout.setRowCount(row);
        gridLayout.setColumnCount(row);
    }

    /**
     * Each cell is half the pager's current height tall with a 16:9 width, e.g. a 600 px pager
     * gives 533×300 cells. Before layout getHeight() is 0, so the cells get zero size.
     */
    private void setVideoPlayer(PureVideoPlayer player, int mod) {
        int height = this.getHeight() / 2;
        int width = height * 16 / 9;
        LogUtils.debug("height " + width + "  " + height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams(layoutParams);
        player.setLayoutParams(gridLayoutParams);
    }

    /**
     * Changing the per-page count rebuilds all pages at once, so maxNum must already have run.
     */
    public void setVideoNumber(VideoNumber videoNumber) {
        switch (videoNumber) {
            case ONE:
                onePagePlayNumber = 1;
                initViewPagerContent();
                break;

            case FOUR:
                onePagePlayNumber = 4;
                initViewPagerContent();
                break;

        }
    }

    public enum VideoNumber {
        ONE, FOUR
    }

    /**
     * Any per-page count other than 1 is reported as FOUR.
     */
    public VideoNumber getVideoNumber() {
        if (onePagePlayNumber == 1) {
            return VideoNumber.ONE;
        } else {
            return VideoNumber.FOUR;
        }
    }

    /**
     * Replaces the earlier players with one per camera, in list order. Pages are not rebuilt until
     * initViewPagerContent runs.
     */
    public void maxNum(ArrayList<Camera> num) {
        allPlayerNumber = num.size();
        videoPlayers = new PureVideoPlayer[allPlayerNumber];
        for (int i = 0; i < videoPlayers.length; i++) {
            videoPlayers[i] = new PureVideoPlayer(context);
            videoPlayers[i].setCamera(num.get(i));
        }
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Offline cameras (state "0") get the offline help message instead of a connection. Online
     * ones show loading, receive the password listener and map, then connect with isForce passed
     * through. Empty cells on a partial page return null from getChildAt and are skipped.
     */
    public void playAll(int oldePage, boolean isForce) {
        this.oldePage = oldePage;

        for (int i = 0; i < onePagePlayNumber; i++) {
            PureVideoPlayer playerLayout = (PureVideoPlayer) contendViews[oldePage].getChildAt(i);
            if (playerLayout != null) {

                if ("0".equals(playerLayout.getCamera().getCameraState())) {
                    playerLayout.showErrorLayout(context.getString(R.string.camera_offline_help), "", false);
                } else {

                    playerLayout.onLoading();
                    playerLayout.setPwdListener(checkDevicePwdListener);
                    playerLayout.setLink(isForce,pwdList);
                }
            }
        }
    }

    /**
     * The page last passed to playAll; starts at 0.
     */
    private int oldePage;

    /**
     * Stops the page last started by playAll, not currentPage. It returns early when both are page
     * 0, or when a rebuild has left fewer pages than that index.
     */
    public void closeAll(int currentPage) {

        if (currentPage == 0 && oldePage == 0)
            return;

        if (oldePage >= pageNumber)
            return;

        for (int i = 0; i < onePagePlayNumber; i++) {
            PureVideoPlayer playerLayout = (PureVideoPlayer) contendViews[oldePage].getChildAt(i);
            if (playerLayout != null)
                playerLayout.onVideoStop();
        }

    }

    /**
     * Stops every player on every page; needs maxNum to have run.
     */
    public void closeAll() {

        for (int i = 0; i < videoPlayers.length; i++) {
            videoPlayers[i].onVideoStop();
        }

    }


    /**
     * The map is stored as given, so the caller's later changes to it are seen by the next
     * playAll.
     */
    public void setPWDList(Map<String, Map<String, Object>> list) {
        this.pwdList = list;
    }

    /**
     * Set this before playAll, which hands it to each online player.
     */
    private PureVideoPlayer.CheckDevicePwdListener checkDevicePwdListener;

    public void setPwdListener(PureVideoPlayer.CheckDevicePwdListener l) {
        this.checkDevicePwdListener = l;
    }
}
