/*
 * Callback pair: doJsonObject gets a ResponseObj, and fail carries no details.
 */
package com.yk.faceapplication.callback;

import com.yk.faceapplication.entity.ResponseObj;

public interface JsonRequestCb {
    void doJsonObject(ResponseObj responseObject);
    void fail();
}
