/*
 * Delivers a chosen Purpose through success, or signals cancel without value.
 */
package com.yk.faceapplication.callback;

import com.yk.faceapplication.entity.Purpose;

public interface LoanPurposeCallback {
    void success(Purpose purpose);
    void cancel();
}
