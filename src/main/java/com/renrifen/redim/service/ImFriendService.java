/*
 * Service contract for friends, groups and users: token-based queries, JSON-string saves, and
 * currentUserid, whose 0 ChatWebSocket treats as a guest.
 */
package com.renrifen.redim.service;

import com.renrifen.base.JBean;

import org.redkale.service.Service;

/**
 * 聊天好友、分组和用户信息的服务
 */
public interface ImFriendService extends Service {

    JBean friends( final String token);

    JBean friendList(final String token);

    JBean groups(final String token);

    JBean itemSave(final String json);

    JBean addFriend(final String json);

    JBean groupSave(final String json);

    JBean addGroup(final String json);

    int currentUserid(final String sessionid);
}
