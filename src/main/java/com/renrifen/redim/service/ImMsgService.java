/*
 * Service contract for chat records: varargs insert and update, listing, building the MsgInfo
 * pushed over the socket, and fetching a recipient's offline messages.
 */
package com.renrifen.redim.service;

import com.renrifen.base.JBean;
import com.renrifen.redim.entity.MsgRecord;
import com.renrifen.redim.info.MsgInfo;

import java.util.List;

import org.redkale.service.Service;

public interface ImMsgService extends Service {

    JBean insert(MsgRecord... msgs);

    JBean update(MsgRecord... msgs);

    JBean list();

    JBean<MsgInfo> createMsgInfo(MsgRecord msg);

    JBean<List<MsgRecord>> offlineMsg(int touserid);
}
