/*
 * Row of im_frienditem: one link from userid to frienduserid, filed under a group by groupid.
 * friendList loads a user's rows, friends buckets them by groupid, and addFriend and itemSave
 * insert or update single rows. toString gives JSON that itemSave can parse again.
 */
package com.renrifen.redim.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.redkale.convert.json.JsonConvert;

@Table(catalog = "redbbs", name = "im_frienditem", comment = "[好友表]")
public class FriendItem implements Serializable {

    /**
     * itemSave requires this to be non-zero. addFriend does not, because the key is generated on
     * insert.
     */
    @Id
    @GeneratedValue
    @Column(comment = "[主键id]")
    private int itemid;

    @Column(comment = "[所属用户]")
    private int userid;

    @Column(comment = "[好友用户]")
    private int frienduserid;

    /**
     * Nothing here or in the service checks this against im_friendgroup. The test moves a friend
     * between groups only by changing this value and calling itemSave.
     */
    @Column(comment = "[分组id]")
    private int groupid;

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public int getItemid() {
        return itemid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getUserid() {
        return userid;
    }

    public void setFrienduserid(int frienduserid) {
        this.frienduserid = frienduserid;
    }

    public int getFrienduserid() {
        return frienduserid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public int getGroupid() {
        return groupid;
    }

    @Override
    public String toString() {
        return JsonConvert.root().convertTo(this);
    }
}
