// Stand-in for the Telink SIG mesh SDK's AutoConnectParameters (not served here): the MACs that
// auto-connect may connect to, and the pause between scans.
package com.telink.sig.mesh.light.parameter;

import java.util.HashSet;
import java.util.Set;

public class AutoConnectParameters {
    private Set<String> targets = new HashSet<>();
    private long scanMinSpacing;

    public static AutoConnectParameters getDefault(Set<String> targets) {
        AutoConnectParameters parameters = new AutoConnectParameters();
        parameters.setTargets(targets);
        return parameters;
    }

    public Set<String> getTargets() {
        return targets;
    }

    public void setTargets(Set<String> targets) {
        this.targets = targets == null ? new HashSet<String>() : targets;
    }

    public void setScanMinSpacing(long scanMinSpacing) {
        this.scanMinSpacing = scanMinSpacing;
    }
}
