/*
 * Builds one webpage message from the caller's url, text and thumbnail and sends it to a WeChat
 * chat through the OpenSDK, registering the app id on each call.
 */
package com.tordenex.mingo.tools;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享
 */
public class ShareUtils {

    /**
     * 网页分享到微信会话: 链接, 标题, 描述, 缩略图; 返回发出的请求
     */
    public static SendMessageToWX.Req shareWeb(Context context, String appId, String url, String title, String description, Bitmap thumb) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Timestamp-based transaction id; the returned req lets the caller match it to the SDK's
        // reply.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession targets a single chat rather than the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
        return req;
    }
}
