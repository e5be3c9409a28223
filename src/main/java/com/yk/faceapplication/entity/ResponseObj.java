package com.yk.faceapplication.entity;

/** A signed request's answer: state 1 is success, any other comes with errMsg. */
public class ResponseObj {
    private int state;
    private String errMsg;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
