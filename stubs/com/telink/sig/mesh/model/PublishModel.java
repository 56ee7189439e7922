// Stand-in for the Telink SIG mesh SDK's PublishModel (not served here): a model's publication
// setting (element address, model id, publish address, period in ms).
package com.telink.sig.mesh.model;

import java.io.Serializable;

public class PublishModel implements Serializable {
    public int address;
    public int modelId;
    public int pubAddress;
    public int period;

    public PublishModel(int address, int modelId, int pubAddress, int period) {
        this.address = address;
        this.modelId = modelId;
        this.pubAddress = pubAddress;
        this.period = period;
    }
}
