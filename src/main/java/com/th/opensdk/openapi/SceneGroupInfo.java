/*
 * Groups scenes under a heading name and a position value. The scene list starts empty and can be
 * replaced as a whole by setSceneList.
 */
package com.th.opensdk.openapi;

import java.util.ArrayList;
import java.util.List;

public class SceneGroupInfo {
    /**
     * Each named position other than unknown uses its own single bit (1, 2, 4, 8 and 0x400);
     * unknown is 0.
     */
    public static final long SCENE_POSITION_UNKNOWN = 0x0000000000000000L;   // 未知位置
    public static final long SCENE_POSITION_UP_LEFT = 0x0000000000000001L;
    public static final long SCENE_POSITION_UP_RIGHT = 0x0000000000000002L;
    public static final long SCENE_POSITION_BOTTOM_LEFT = 0x0000000000000004L;
    public static final long SCENE_POSITION_BOTTOM_RIGHT = 0x0000000000000008L;
    public static final long SCENE_POSITION_THEATER = 0x0000000000000400L;    // 影院
    private String headName;    // 如:投影仪
    private long position;
    private List<SceneInfo> sceneList = new ArrayList<SceneInfo>();

    public String getHeadName() {
        return headName;
    }

    public long getPosition() {
        return position;
    }

    /**
     * Returns the live list, so a caller that adds to or removes from it changes this group.
     */
    public List<SceneInfo> getSceneList() {
        return sceneList;
    }


    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setSceneList(List<SceneInfo> sceneList) {
        this.sceneList = sceneList;
    }
}
