/*
 * Passes a raw org.json JSONObject to doJsonObject; fail carries nothing.
 */
package com.yk.faceapplication.callback;

import org.json.JSONObject;

public interface NormalJsonRequestCb {
    void doJsonObject(JSONObject jsobj);//成功后的回调函数
    void fail();
}
