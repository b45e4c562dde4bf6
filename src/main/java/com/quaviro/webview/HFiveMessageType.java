/*
 * Integer codes naming each message kind; HFiveGameTool.CSharpMessage acts on the 100 series, and
 * its switch ignores other values.
 */
package com.quaviro.webview;

public class HFiveMessageType
{
    public static final int OpenGame = 100;          //打开游戏
    public static final int ChargeFinish = 101;      //充值是跟循环调用
    public static final int PlayAdsFinish = 102;     //看广告后调用

    public static final int PlayAds = 201;            //看广告数据给CJava
    public static final int CloseGame = 202;          //关闭游戏
    public static final int StartCharge = 203;        //游戏的充值
    public static final int ThinkingEvent = 204;      //Thinking数据上传
}
