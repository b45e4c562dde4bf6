/*
 * Receiver set through HFiveGameTool.RegisterInterface; takes typed JSON messages and returns a
 * string reply.
 */
package com.quaviro.webview;

public interface IHFiveCSharp {
    /**
     * 游戏主角色会接受到此函数的消息
     */
     String OnJavaMessage(int msgType,String jsonValue); // Java向CSharp发送数据
}
