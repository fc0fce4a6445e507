/*
 * Standard envelope for JSON replies. It holds a return code where 0 means success and anything
 * else is an error, an info string that defaults to empty, a result payload, and an optional map
 * of extra data. Static factories build the common cases, and attach returns the same bean so
 * calls can be chained. ok() always returns one shared instance, so setting a field on it or
 * attaching to it changes it for every later caller.
 */
package com.renrifen.base;

import java.util.HashMap;
import java.util.Map;

/*
 *JSON数据的标准对象定义
 */
public class JBean<T> {

    //只要不是0全部都是错误代码
    private int retcode;

    //正确或错误信息，默认是空字符串
    private String retinfo = "";

    //结果对象或数组，为空的时候使用null值
    private T result;

    //附加数据
    private Map<String, Object> attach;

    public JBean(int retcode) {
        this.retcode = retcode;
    }

    public JBean(int retcode, String retinfo) {
        this.retcode = retcode;
        this.retinfo = retinfo;
    }

    public static JBean by(int retcode, String retinfo) {
        return new JBean(retcode, retinfo);
    }

    public static JBean by(int retcode, String retinfo, Object t) {
        JBean jBean = new JBean(retcode, retinfo);
        jBean.setResult(t);
        return jBean;
    }

    /**
     * retcode keeps its default of 0, so a bean built from a result alone, including one from
     * by(Object), reads as success.
     */
    public JBean(T result) {
        this.result = result;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public String getRetinfo() {
        return retinfo;
    }

    public void setRetinfo(String retinfo) {
        this.retinfo = retinfo;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public Map<String, Object> getAttach() {
        return attach;
    }

    public void setAttach(Map<String, Object> attach) {
        this.attach = attach;
    }

    public JBean attach(String key, Object object) {
        // The map is created on the first attach, so getAttach returns null until then.
        if (attach == null) {
            attach = new HashMap<>();
        }
        this.attach.put(key, object);
        return this;
    }

    //成功状态的对象，全局只有一个
    private final static JBean ok = new JBean(0);

    //快捷获取Bean对象
    public static JBean ok() {
        return ok;
    }

    /**
     * Failure always carries code -1.
     */
    public static JBean faild(String retinfo) {
        return new JBean(-1, retinfo);
    }

    public static JBean by(Object object) {
        return new JBean(object);
    }
}
