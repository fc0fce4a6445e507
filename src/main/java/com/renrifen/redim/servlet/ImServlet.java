package com.renrifen.redim.servlet;

import com.renrifen.base.JBean;
import com.renrifen.redim.service.ImFriendService;

import java.util.logging.Logger;

import javax.annotation.Resource;

import org.redkale.net.http.HttpMapping;
import org.redkale.net.http.HttpRequest;
import org.redkale.net.http.HttpResponse;
import org.redkale.net.http.HttpServlet;
import org.redkale.net.http.WebServlet;

@WebServlet(value = "/imx/*", comment = "测试servlet")
public class ImServlet extends HttpServlet {
    public Logger log = Logger.getLogger(this.getClass().getSimpleName());

    @Resource
    ImFriendService imFriendService;

    @HttpMapping(url = "/imx/friends", comment = "测试函数")
    public void friends(HttpRequest request, HttpResponse response) {
        String token = request.getParameter("token");
        JBean jBean = imFriendService.friends(token);
        // Only the payload is written, so the client never sees retcode or retinfo, even for an
        // error bean.
        response.finish(jBean.getResult());
    }
}
