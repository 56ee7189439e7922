// Stand-in for the Telink SIG mesh SDK's OnlineStatusInfoParser (not served here): parses an
// online-status notification for real. Layout: [type, record length N, then records of N bytes:
// address lo, address hi, sn, N-3 status bytes]; the simulated MeshService writes this form.
package com.telink.sig.mesh.light.parser;

import java.util.ArrayList;
import java.util.List;

public class OnlineStatusInfoParser {

    public static OnlineStatusInfoParser create() {
        return new OnlineStatusInfoParser();
    }

    public List<OnlineStatusInfo> parseInfo(byte[] data) {
        List<OnlineStatusInfo> list = new ArrayList<>();
        if (data == null || data.length < 2) {
            return list;
        }
        int len = data[1] & 0xFF;
        if (len < 3) {
            return list;
        }
        for (int i = 2; i + len <= data.length; i += len) {
            OnlineStatusInfo info = new OnlineStatusInfo();
            info.address = (data[i] & 0xFF) | (data[i + 1] & 0xFF) << 8;
            if (info.address == 0) {
                continue;
            }
            info.sn = data[i + 2];
            info.status = new byte[len - 3];
            System.arraycopy(data, i + 3, info.status, 0, len - 3);
            list.add(info);
        }
        return list;
    }

    public static class OnlineStatusInfo {
        public int address;
        public byte sn;
        public byte[] status;
    }
}
