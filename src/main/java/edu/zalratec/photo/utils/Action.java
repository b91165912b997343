package edu.zalratec.photo.utils;

public class Action {
    /**
     * Request code for the camera screen. The wall adapter starts that screen with the same value,
     * 1.
     */
    public static final int REQ_CAMERA = 1;
}
