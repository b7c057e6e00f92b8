/*
 * Holds one static IWXAPI reference, replaced by each setApi call.
 */
package io.simi.homo.util;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 持有当前的微信接口实例；登录被取消或拒绝时由回调清空。
 */
public class WeChatHelper {

    private static IWXAPI api;

    public static void setApi(IWXAPI api) {
        WeChatHelper.api = api;
    }
}
