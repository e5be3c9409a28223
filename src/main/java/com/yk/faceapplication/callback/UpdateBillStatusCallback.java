/*
 * AccountAdapter calls updateStatus with a status-"1" Bill when its button is tapped.
 */
package com.yk.faceapplication.callback;

import com.yk.faceapplication.entity.Bill;

public interface UpdateBillStatusCallback {
    void updateStatus(Bill bill);
}
