/*
 * STAND-IN for ShareSDK's QQ platform: its NAME, which ShareSDK.getPlatform takes.
 */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
