// Stand-in for the Telink SIG mesh SDK's Group (not served here): a named group address.
package com.telink.sig.mesh.model;

import java.io.Serializable;

public class Group implements Serializable {
    public String name;
    public int address;
}
