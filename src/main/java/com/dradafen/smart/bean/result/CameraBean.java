package com.dradafen.smart.bean.result;

/**
 * The camera platform account; cameraInfo is null until set.
 */
public class CameraBean {
    private CameraInfo cameraInfo;

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public static class CameraInfo {
        /**
         * Expiry as a time in milliseconds.
         */
        private long expireTime;
        private String accessToken;

        public long getExpireTime() {
            return expireTime;
        }

        public String getAccessToken() {
            return accessToken;
        }
    }
}
