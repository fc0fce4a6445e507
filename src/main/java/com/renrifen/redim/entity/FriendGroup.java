/*
 * Row of the im_friendgroup table in the redbbs catalog: a named group of friends owned by one
 * user. ImFriendServiceImpl lists these rows by userid and inserts or updates them through the
 * DataSource. toString renders the bean as JSON, and the test sends that JSON back into groupSave.
 */
package com.renrifen.redim.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.redkale.convert.json.JsonConvert;

@Table(catalog = "redbbs", name = "im_friendgroup", comment = "[好友分组表]")
public class FriendGroup implements Serializable {

    /**
     * Left at 0 by addGroup and assigned by the data source on insert; the test reads the
     * generated id back from the returned bean.
     */
    @Id
    @GeneratedValue
    @Column(comment = "[分组id]")
    private int groupid;

    @Column(comment = "[所属用户]")
    private int userid;

    /**
     * Defaults to empty rather than null, and ImFriendServiceImpl refuses an empty name on both
     * insert and update.
     */
    @Column(comment = "[分组名称]")
    private String groupname = "";

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getUserid() {
        return userid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    @Override
    public String toString() {
        return JsonConvert.root().convertTo(this);
    }
}
