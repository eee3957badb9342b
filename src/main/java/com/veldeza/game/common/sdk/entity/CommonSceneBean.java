/*
 * An ad scene. AdController.result reports getSceneId as scene_id and getCpSceneId as cp_scene_id;
 * this class only stores type and orientation and returns them.
 */
package com.veldeza.game.common.sdk.entity;

public class CommonSceneBean {
    private String sceneId;
    private String type;
    private String cpSceneId;
    private int orientation;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCpSceneId() {
        return cpSceneId;
    }

    public void setCpSceneId(String cpSceneId) {
        this.cpSceneId = cpSceneId;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
