// Stand-in for the Telink SIG mesh SDK's ScanParameters (not served here): what a scan looks
// for (provisioned proxies or unprovisioned beacons, single result, MAC filter, timeout).
package com.telink.sig.mesh.light;

public class ScanParameters {
    public boolean provisioned;
    public boolean single;
    public String[] includeMacs;
    public long scanTimeout = 10 * 1000;

    public static ScanParameters getDefault(boolean provisioned, boolean single) {
        ScanParameters parameters = new ScanParameters();
        parameters.provisioned = provisioned;
        parameters.single = single;
        return parameters;
    }

    public void setScanTimeout(long scanTimeout) {
        this.scanTimeout = scanTimeout;
    }

    public void setIncludeMacs(String[] includeMacs) {
        this.includeMacs = includeMacs;
    }
}
