// Stand-in for the Telink SIG mesh SDK's SigMeshModel (not served here): SIG Mesh server model
// ids (from the Bluetooth Mesh Model specification) that a provisioner binds by default.
package com.telink.sig.mesh.model;

public enum SigMeshModel {
    SIG_MD_G_ONOFF_S(0x1000),
    SIG_MD_LIGHTNESS_S(0x1300),
    SIG_MD_LIGHT_CTL_S(0x1303),
    SIG_MD_LIGHT_CTL_TEMP_S(0x1306),
    SIG_MD_LIGHT_HSL_S(0x1307),
    SIG_MD_SCENE_S(0x1203),
    SIG_MD_TIME_S(0x1200);

    public final int modelId;

    SigMeshModel(int modelId) {
        this.modelId = modelId;
    }

    public static SigMeshModel[] getDefaultSelectList() {
        return values();
    }
}
