/*
 * Holds one message's text and time as plain strings with getters and setters. Nothing is checked
 * or formatted.
 */
package com.lorraria.sugarcane.bean;

/**
 * One message: its text and time.
 */
public class MsgObj {

    private String msgContent;
    private String time;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
