/*
 * STAND-IN for ShareSDK's WechatFavorite platform: its NAME, which ShareSDK.getPlatform takes.
 */
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {
    public static final String NAME = "WechatFavorite";
}
