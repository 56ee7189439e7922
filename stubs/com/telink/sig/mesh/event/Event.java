// Stand-in for the Telink SIG mesh SDK's Event (not served by any registry here): an event with a
// sender and a type, dispatched by MeshManager to the listeners registered for that type.
package com.telink.sig.mesh.event;

public class Event<T> {
    protected Object sender;
    protected T type;

    public Event(Object sender, T type) {
        this.sender = sender;
        this.type = type;
    }

    public T getType() {
        return type;
    }
}
