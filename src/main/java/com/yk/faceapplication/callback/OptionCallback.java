/*
 * Returns a selected StudyInfo through success, or cancel without any value.
 */
package com.yk.faceapplication.callback;

import com.yk.faceapplication.entity.StudyInfo;

public interface OptionCallback {
    void success(StudyInfo studyInfo);
    void cancel();
}
