// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud
// and cameras): one detection setting (type and value) of a camera as the camera cloud returns it.
package com.videogo.http.bean;

public class AlgorithmConfig {
    private int channelNo;
    private int type;
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
