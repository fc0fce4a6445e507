/*
 * Friend and group operations backed by the redbbs DataSource and the usersessions cache. The read
 * methods turn a token into a userid through currentUserid, fail with 未登录 when that gives 0, and
 * otherwise query rows by userid. friends then regroups friendList's rows by groupid. The write
 * methods parse JSON into an entity and check its required fields, then hand it to save, which
 * inserts for the add methods and updates for the save methods.
 */
package com.renrifen.redim.service.impl;

import com.renrifen.base.JBean;
import com.renrifen.redim.entity.FriendGroup;
import com.renrifen.redim.entity.FriendItem;
import com.renrifen.redim.service.ImFriendService;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.redkale.convert.json.JsonConvert;
import org.redkale.source.CacheSource;
import org.redkale.source.DataSource;
import org.redkale.util.ResourceType;

@ResourceType(ImFriendService.class)
public class ImFriendServiceImpl implements ImFriendService {

    @Resource(name = "redbbs")
    protected DataSource source;

    //站点登录写入的会话: token -> userid
    @Resource(name = "usersessions")
    protected CacheSource<Integer> usersessions;

    @Override
    public JBean friends(final String token) {
        JBean<List<FriendItem>> items = friendList(token);
        // A non-zero retcode is the not-logged-in failure from friendList, returned unchanged. On
        // success, rows with groupid 3, 3 and 5 become {"3":[two items],"5":[one item]}.
        if (items.getRetcode() != 0) return items;
        //按分组id归类，Map的key用String才是合法的JSON
        return JBean.by(items.getResult().stream().collect(Collectors.groupingBy(item -> String.valueOf(item.getGroupid()))));
    }

    @Override
    public JBean friendList(final String token) {
        int userid = currentUserid(token);
        // 0 is the no-session sentinel from currentUserid, so a session that stores userid 0 is
        // treated as not logged in too.
        if (userid == 0) return JBean.faild("未登录");
        return JBean.by(source.queryList(FriendItem.class, "userid", userid));
    }

    @Override
    public JBean groups(final String token) {
        int userid = currentUserid(token);
        if (userid == 0) return JBean.faild("未登录");
        return JBean.by(source.queryList(FriendGroup.class, "userid", userid));
    }

    @Override
    public JBean itemSave(final String json) {
        FriendItem item = JsonConvert.root().convertFrom(FriendItem.class, json);
        // An update needs itemid and both user ids; a groupid of 0 is still accepted.
        return save(item, item.getItemid() != 0 && item.getUserid() != 0 && item.getFrienduserid() != 0, false);
    }

    @Override
    public JBean addFriend(final String json) {
        FriendItem item = JsonConvert.root().convertFrom(FriendItem.class, json);
        return save(item, item.getUserid() != 0 && item.getFrienduserid() != 0, true);
    }

    @Override
    public JBean groupSave(final String json) {
        FriendGroup group = JsonConvert.root().convertFrom(FriendGroup.class, json);
        // Unlike itemSave, an update here also requires a non-empty groupname.
        return save(group, group.getGroupid() != 0 && group.getUserid() != 0 && !group.getGroupname().isEmpty(), false);
    }

    @Override
    public JBean addGroup(final String json) {
        FriendGroup group = JsonConvert.root().convertFrom(FriendGroup.class, json);
        return save(group, group.getUserid() != 0 && !group.getGroupname().isEmpty(), true);
    }

    @Override
    public int currentUserid(final String sessionid) {
        // A null token skips the cache lookup, and a token with no entry gives null; both end as
        // 0.
        Integer userid = sessionid == null ? null : usersessions.get(sessionid);
        return userid == null ? 0 : userid;
    }

    /**
     * valid is computed by each caller. When nothing is inserted, an update that touches 0 rows
     * means no row has that key, so it fails with 记录不存在; the test triggers this with itemid
     * 2147483647. On success the bean itself is returned, carrying any generated id.
     */
    private JBean save(Object bean, boolean valid, boolean insert) {
        if (!valid) return JBean.faild("参数错误");
        if (insert) {
            source.insert(bean);
        } else if (source.update(bean) == 0) {
            return JBean.faild("记录不存在");
        }
        return JBean.by(bean);
    }
}
