/*
 * Storage and conversion for chat messages in the redbbs DataSource. insert and update write
 * MsgRecord batches and always answer ok. list loads every record, offlineMsg selects one
 * receiver's records that have status 10, and createMsgInfo copies a record into the MsgInfo
 * pushed to the receiver.
 */
package com.renrifen.redim.service.impl;

import com.renrifen.base.JBean;
import com.renrifen.redim.entity.MsgRecord;
import com.renrifen.redim.info.MsgInfo;
import com.renrifen.redim.service.ImMsgService;

import java.util.List;

import javax.annotation.Resource;

import org.redkale.source.DataSource;
import org.redkale.source.FilterNode;
import org.redkale.util.ResourceType;

@ResourceType(ImMsgService.class)
public class ImMsgServiceImpl implements ImMsgService {

    @Resource(name = "redbbs")
    protected DataSource source;

    @Override
    public JBean insert(MsgRecord... msgs) {
        source.insert(msgs);
        return JBean.ok();
    }

    @Override
    public JBean update(MsgRecord... msgs) {
        source.update(msgs);
        return JBean.ok();
    }

    @Override
    public JBean list() {
        // A null FilterNode applies no condition, so every stored message is returned; the test
        // searches this whole list.
        return JBean.by(source.queryList(MsgRecord.class, (FilterNode) null));
    }

    @Override
    public JBean<MsgInfo> createMsgInfo(MsgRecord msg) {
        MsgInfo info = new MsgInfo();
        info.setMsgid(msg.getMsgid());
        info.setFromuserid(msg.getFromuserid());
        info.setTouserid(msg.getTouserid());
        info.setContent(msg.getContent());
        info.setCreatetime(msg.getCreatetime());
        return JBean.by(info);
    }

    @Override
    public JBean<List<MsgRecord>> offlineMsg(int touserid) {
        // The test sees status 10 on a message sent while the receiver had no open connection, and
        // 20 once it is delivered. This query therefore returns the messages still waiting for
        // touserid.
        return JBean.by(source.queryList(MsgRecord.class, FilterNode.create("touserid", touserid).and("status", (short) 10)));
    }
}
