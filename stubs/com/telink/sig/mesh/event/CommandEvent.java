// Stand-in for the Telink SIG mesh SDK's CommandEvent (not served here): the outcome of a sent
// mesh command.
package com.telink.sig.mesh.event;

import com.telink.sig.mesh.model.MeshCommand;

public class CommandEvent extends Event<String> {
    private MeshCommand meshCommand;

    public CommandEvent(Object sender, String type, MeshCommand meshCommand) {
        super(sender, type);
        this.meshCommand = meshCommand;
    }
}
