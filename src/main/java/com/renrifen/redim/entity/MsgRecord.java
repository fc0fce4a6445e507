/*
 * Persisted chat message row in table redbbs.im_msgrecord, holding sender, recipient, content,
 * creation time and status. A new instance starts with empty content, the current time in
 * milliseconds and status 10. msgid is left to be generated on insert, and toString renders the
 * record as JSON.
 */
package com.renrifen.redim.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.redkale.convert.json.JsonConvert;

@Table(catalog = "redbbs", name = "im_msgrecord", comment = "[聊天记录表]")
public class MsgRecord implements Serializable {

    @Id
    @GeneratedValue
    @Column(comment = "[主键id]")
    private int msgid;

    @Column(comment = "[发送人]")
    private int fromuserid;

    @Column(comment = "[接收人]")
    private int touserid;

    @Column(comment = "[内容]")
    private String content = "";

    /**
     * Not updatable, so the time written on insert stays fixed through later updates.
     */
    @Column(updatable = false, comment = "[发送时间]")
    private long createtime = System.currentTimeMillis();

    @Column(comment = "[状态]-10删除，10未发送 20已发送 30已读")
    private short status = 10;

    public MsgRecord() {
    }

    public void setMsgid(int msgid) {
        this.msgid = msgid;
    }

    public int getMsgid() {
        return msgid;
    }

    public void setFromuserid(int fromuserid) {
        this.fromuserid = fromuserid;
    }

    public int getFromuserid() {
        return fromuserid;
    }

    public void setTouserid(int touserid) {
        this.touserid = touserid;
    }

    public int getTouserid() {
        return touserid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public short getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return JsonConvert.root().convertTo(this);
    }
}
