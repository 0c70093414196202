package com.zalveren.miaolive.model;

import java.io.Serializable;

/**
 * One picture of a room's album (albumid and url from the server), or an empty slot when made
 * with no values. editModel and selected are the album screen's edit state.
 */
public class RoomPictureInfo implements Serializable {
    private int albumid;
    private String url;
    private boolean selected;
    private boolean editModel;

    public int getAlbumid() {
        return albumid;
    }

    public String getUrl() {
        return url;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getEditModel() {
        return editModel;
    }

    public void setEditModel(boolean editModel) {
        this.editModel = editModel;
    }
}
