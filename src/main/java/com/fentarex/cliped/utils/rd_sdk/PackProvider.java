package com.fentarex.cliped.utils.rd_sdk;

/**
 * The face-beauty pack handed to the SDK's camera configuration. It is a licence of the face
 * engine: none is held here, so the camera runs without it.
 */
public class PackProvider {
    public static byte[] getPackBytes() {
        return null;
    }
}
