/*
 * Three payload-free choices: takePhoto, takeImg or cancel, each taking no arguments.
 */
package com.yk.faceapplication.callback;

public interface TakePicCallback {
    void takePhoto();
    void takeImg();
    void cancel();
}
