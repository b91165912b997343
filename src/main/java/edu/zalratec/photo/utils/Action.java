package edu.zalratec.photo.utils;

public class Action {
    /**
     * Request code for the camera screen, with which the wall adapter starts that screen.
     */
    public static final int REQ_CAMERA = 1;
}
