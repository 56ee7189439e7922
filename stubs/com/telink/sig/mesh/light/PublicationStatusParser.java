// Stand-in for the Telink SIG mesh SDK's PublicationStatusParser (not served here): parses the
// parameters of a Config Model Publication Status (Bluetooth Mesh Profile 4.3.2.18) for real.
package com.telink.sig.mesh.light;

public class PublicationStatusParser {

    public static PublicationStatusParser create() {
        return new PublicationStatusParser();
    }

    /** Returns null when the params are shorter than a SIG-model status (12 bytes). */
    public StatusInfo parse(byte[] params) {
        if (params == null || params.length < 12) {
            return null;
        }
        StatusInfo info = new StatusInfo();
        info.status = params[0] & 0xFF;
        info.elementAddress = (params[1] & 0xFF) | (params[2] & 0xFF) << 8;
        info.publishAddress = (params[3] & 0xFF) | (params[4] & 0xFF) << 8;
        info.appKeyIndex = ((params[5] & 0xFF) | (params[6] & 0xFF) << 8) & 0x0FFF;
        info.credentialFlag = (params[6] >> 4) & 0x01;
        info.ttl = params[7] & 0xFF;
        info.period = params[8] & 0xFF;
        info.retransmitCount = params[9] & 0x07;
        info.retransmitIntervalSteps = (params[9] & 0xFF) >> 3;
        if (params.length >= 14) {
            info.modelId = (params[10] & 0xFF) | (params[11] & 0xFF) << 8 | (params[12] & 0xFF) << 16 | (params[13] & 0xFF) << 24;
            info.sig = false;
        } else {
            info.modelId = (params[10] & 0xFF) | (params[11] & 0xFF) << 8;
            info.sig = true;
        }
        return info;
    }

    public static class StatusInfo {
        public int status;
        public int elementAddress;
        public int publishAddress;
        public int appKeyIndex;
        public int credentialFlag;
        public int ttl;
        public int period;
        public int retransmitCount;
        public int retransmitIntervalSteps;
        public int modelId;
        public boolean sig;
    }
}
