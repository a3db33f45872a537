/*
 * Callback that receives a video's width, height and videoTimes values as floats.
 */
package com.lanbevik.common.utils.video;

public interface VideoInformation {
     void dealWithVideoInformation(float videoWidth, float videoHeight, float videoTimes) ;
}
