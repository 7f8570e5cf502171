package com.lb.shopguide.ui.view.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.shopguide.util.lb.BizUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares a web page link with title, text and a thumbnail to WeChat: platform "Wechat" sends it
 * to a chat, "WechatMoments" to the moments timeline. The thumbnail comes from the local image
 * path if one is set, else from the image url, which is downloaded off the main thread.
 */
public class OnekeyShare {
    private static final String WEIXIN_APPID = "YOUR_WECHAT_APP_ID";
    private static final String PLATFORM_WECHAT_MOMENTS = "WechatMoments";
    private static final int THUMB_SIZE = 150;

    private String platform;
    private String title;
    private String text;
    private String url;
    private String imagePath;
    private String imageUrl;

    /**
     * Sharing through the WeChat SDK never signs the user in, so there is no single sign-on to
     * turn off.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * WeChat always shows its own confirm page, so the flag changes nothing in what is sent.
     */
    public void setSilent(boolean silent) {
    }

    public void show(Context context) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, WEIXIN_APPID);
        api.registerApp(WEIXIN_APPID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showLong("检查到您手机没有安装微信，请安装后使用该功能");
            return;
        }
        if (!TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(imageUrl)) {
            Bitmap bitmap = TextUtils.isEmpty(imagePath) ? null : BitmapFactory.decodeFile(imagePath);
            send(api, getThumbData(bitmap));
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    send(api, getThumbData(BizUtil.getBitmap(imageUrl)));
                }
            }).start();
        }
    }

    private void send(IWXAPI api, byte[] thumbData) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = text;
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = PLATFORM_WECHAT_MOMENTS.equals(platform) ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Scales the picture so its longer side is THUMB_SIZE pixels and returns it as JPEG bytes, or
     * null when there is no picture.
     */
    private byte[] getThumbData(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        float scale = (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, width, height, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        return baos.toByteArray();
    }
}
