// Stand-in for the Telink SIG mesh SDK's native MeshLib (not served here; the real one is a JNI
// library). Nothing calls into it: it is only handed out by MeshManager.getMeshLib().
package com.telink.sig.mesh.lib;

public class MeshLib {
}
