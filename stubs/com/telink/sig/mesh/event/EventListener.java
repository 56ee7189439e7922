// Stand-in for the Telink SIG mesh SDK's EventListener (not served here): called by MeshManager
// for each event of a type it was registered for.
package com.telink.sig.mesh.event;

public interface EventListener<T> {
    void performed(Event<T> event);
}
