// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud and cameras).
package com.videogo.http.bean;

public class CameraCommonStatus {
}
