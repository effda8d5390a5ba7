/*
 * STAND-IN for ShareSDK's WechatMoments platform: its NAME, which ShareSDK.getPlatform takes.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
