/*
 * Text-chat WebSocket endpoint. onOpen chooses the session identifier. It uses the token parameter
 * when one is given; otherwise it uses the request's session id and flags the connection as a
 * guest through the "isyk" attribute. createUserid turns the session into a user id, either by
 * asking ImFriendService or by deriving a non-positive guest id. Once connected, stored offline
 * messages are pushed to the user. Each incoming "text" message is sent to its recipient and
 * saved, and is marked sent only when the send reports 0.
 */
package com.renrifen.redim;

import com.renrifen.base.JBean;
import com.renrifen.redim.entity.MsgRecord;
import com.renrifen.redim.info.MsgInfo;
import com.renrifen.redim.service.ImFriendService;
import com.renrifen.redim.service.ImMsgService;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Resource;

import org.redkale.net.http.HttpRequest;
import org.redkale.net.http.RestOnMessage;
import org.redkale.net.http.RestWebSocket;
import org.redkale.net.http.WebSocket;
import org.redkale.net.http.WebSocketParam;

@RestWebSocket(name = "chat", catalog = "ws", comment = "文字聊天", anyuser = true)
public class ChatWebSocket extends WebSocket {

    @Resource
    protected ImMsgService chatService;
    @Resource
    protected ImFriendService imFriendService;
    protected Random random = new Random();

    /**
     * 有token时以token作为会话标识，否则使用请求的sessionid并标记为萤客
     *
     * @param request HttpRequest
     * @return 会话标识
     */
    @Override
    protected CompletableFuture<String> onOpen(HttpRequest request) {
        System.out.println("ChatWebSocket.onOpen");
        String token = request.getParameter("token");
        return CompletableFuture.supplyAsync(() -> {
            if (token == null) {
                //标记是萤客
                setAttribute("isyk", true);
                return request.getSessionid(false);
            }
            return token;
        });
    }

    public CompletableFuture createUserid() {
        System.out.println("ChatWebSocket.createUserid");

        //用户身份
        return CompletableFuture.supplyAsync(() -> {
            int userid = 0;
            //获取当前用户信息
            if (getAttribute("isyk") == null) {
                userid = imFriendService.currentUserid(this.getSessionid());
                setAttribute("isyk", userid == 0);
            }
            if (userid == 0) {
                //萤客
                userid = -Math.abs(this.getSessionid().hashCode());
            }
            return userid;
        });
    }

    //连接就绪后再推送离线消息，之前发送的消息会被搁置
    @Override
    public void onConnected() {
        CompletableFuture.runAsync(() -> {
            //这只是个默认实现，发送离线消息可以修改发送策略
            JBean<List<MsgRecord>> list = chatService.offlineMsg((Integer) this.getUserid());
            List<MsgRecord> recordList = list.getResult();
            // A null or empty result sends nothing.
            if (recordList != null && recordList.size() > 0) {
                recordList.forEach(msgRecord -> {
                    JBean<MsgInfo> msgInfo = chatService.createMsgInfo(msgRecord);
                    //发送 发送成功则修改已发送
                    this.send(msgInfo.getResult()).thenAccept(x -> {
                        // Status 20 is set only on a send result of 0, but update runs either way,
                        // so a failed send is saved still at status 10.
                        if ((int) x == 0) {
                            msgRecord.setStatus((short) 20);
                        }
                        //保存发送状态
                        chatService.update(msgRecord);
                    });
                });
            }
        });
    }


    @Override
    public void preOnMessage(String text, WebSocketParam wsparam, Runnable wsaction) {
        super.preOnMessage(text, wsparam, wsaction);
    }

    /**
     * 发送聊天消息，发送成功则标记已发送，并保存记录
     *
     * @param msg
     * @param extmap
     */
    @RestOnMessage(name = "text")
    public void onChatMessage(MsgRecord msg, Map<String, String> extmap) {
        // The sender always comes from this connection's user id, overriding any fromuserid in the
        // client payload.
        msg.setFromuserid((Integer) this.getUserid());
        JBean<MsgInfo> msgInfo = chatService.createMsgInfo(msg);
        CompletableFuture<Integer> future = this.sendMessage(msgInfo.getResult(), msg.getTouserid());
        future.whenComplete((x, e) -> {
            // x is null when the send completed exceptionally. The record is inserted in every
            // case, at status 20 only after a delivery that returned 0.
            if (x != null && x == 0) {
                msg.setStatus((short) 20);
            }
            chatService.insert(msg);
        });
    }

    @Override
    @RestOnMessage(name = "close")
    public void onClose(int code, String reason) {
        System.out.println("close!");
        super.onClose(code, reason);
    }
}
