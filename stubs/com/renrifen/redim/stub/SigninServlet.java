/*
 * Maps a new random token to the userid parameter, or 0, without checking credentials.
 */
package com.renrifen.redim.stub;

import java.util.UUID;

import javax.annotation.Resource;

import org.redkale.net.http.HttpMapping;
import org.redkale.net.http.HttpRequest;
import org.redkale.net.http.HttpResponse;
import org.redkale.net.http.HttpServlet;
import org.redkale.net.http.WebServlet;
import org.redkale.source.CacheSource;

/**
 * 替身(stand-in): 代替站点登录，为userid生成token写入共享会话usersessions
 */
@WebServlet(value = "/signin", comment = "站点登录的替身")
public class SigninServlet extends HttpServlet {

    @Resource(name = "usersessions")
    protected CacheSource<Integer> usersessions;

    @HttpMapping(url = "/signin")
    public void signin(HttpRequest request, HttpResponse response) {
        String token = UUID.randomUUID().toString().replace("-", "");
        usersessions.set(token, request.getIntParameter("userid", 0));
        response.finish(token);
    }
}
