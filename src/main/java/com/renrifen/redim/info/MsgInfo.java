/*
 * Chat message pushed to its receiver, shaped as plain JSON. ImMsgServiceImpl.createMsgInfo fills
 * every field from one MsgRecord, and toString renders the result with the root JsonConvert.
 */
package com.renrifen.redim.info;

import java.io.Serializable;

import org.redkale.convert.json.JsonConvert;

/**
 * 推送给接收人的聊天消息
 */
public class MsgInfo implements Serializable {

    private int msgid;

    private int fromuserid;

    private int touserid;

    /**
     * Starts empty, but createMsgInfo overwrites it with the record's content, whatever that is.
     */
    private String content = "";

    /**
     * Copied unchanged from MsgRecord.getCreatetime.
     */
    private long createtime;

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

    @Override
    public String toString() {
        return JsonConvert.root().convertTo(this);
    }
}
