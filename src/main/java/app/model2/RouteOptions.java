/*
 * Options for a route jump between pages: flags for removing the source page, reloading the target
 * and clearing the stack top, plus a navigation argument held as a plain Object.
 */
package app.model2;

import app.base.BaseModel;

/**
 * desc: 路由跳转 extend
 */
public class RouteOptions extends BaseBean {

    private BaseModel fragAnimation;

    private boolean isOriginalRemove = false;// 是否删除源页面

    private boolean isTargetReload = false;

    private Object translateObject = null;// 跳转参数

    private boolean isClearTop = false;//是否清除栈顶


    public Object getTranslateObject() {
        return translateObject;
    }

    public boolean isClearTop() {
        return isClearTop;
    }

    public boolean isOriginalRemove() {
        return isOriginalRemove;
    }

    public boolean isTargetReload() {
        return isTargetReload;
    }

    public RouteOptions(Builder builder) {
    }

    public static class Builder {


    }
}
