/*
 * Collects the fields of one mesh command and turns them into a Telink MeshCommand: destination
 * address, opcode, optional sub-opcode with response opcode and tid, payload bytes, response count
 * and timing. toCommand reads the network and application key indexes from the MeshService
 * singleton. It then either attaches the payload as is or, when a sub-opcode is set, wraps it in a
 * framed byte array. When unset, the timeout defaults to 1500, the space to 300 and the delay to
 * 0. The address defaults to -1 and the other integers to 0.
 */
package com.dradafen.sdk.sigmesh.parameter;

import com.dradafen.sdk.common.ResultCallBack;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.MeshCommand;

public class MeshCommandParameter extends BaseParameter {
    private static final String COMMAND_ADDRESS = "COMMAND_ADDRESS";
    private static final String COMMAND_OPCODE = "COMMAND_OPCODE";
    private static final String COMMAND_OPCODE_SUB = "COMMAND_OPCODE_SUB";
    private static final String COMMAND_RESPONSE_OPCODE = "COMMAND_RESPONSE_OPCODE";
    private static final String COMMAND_RESPONSE_MAX  = "COMMAND_RESPONSE_MAX";
    private static final String COMMAND_PARAMS = "COMMAND_PARAMS";
    private static final String COMMAND_TIMEOUT = "COMMAND_TIMEOUT";
    private static final String COMMAND_RETRY_MAX = "COMMAND_RETRY_MAX";
    private static final String COMMAND_SPACE = "COMMAND_SPACE";
    private static final String COMMAND_TID = "COMMAND_TID";
    private static final String COMMAND_DELAYED = "COMMAND_DELAYED";
    /**
     * Kept as a public field outside the parameter map, so it does not appear in getParams.
     */
    public ResultCallBack mCallBack;
    public MeshCommandParameter(){
    }

    public MeshCommandParameter setCommandAddress(int address){
        set(COMMAND_ADDRESS, address);
        return this;
    }

    public MeshCommandParameter setCommandOpcode(int opcode){
        set(COMMAND_OPCODE, opcode);
        return this;
    }

    public MeshCommandParameter setCommandResponseOpcode(int repOpcode){
        set(COMMAND_RESPONSE_OPCODE, repOpcode);
        return this;
    }

    public MeshCommandParameter setCommandRepMax(int repMax){
        set(COMMAND_RESPONSE_MAX, repMax);
        return this;
    }

    public MeshCommandParameter setCommandParams(byte[] params){
        set(COMMAND_PARAMS, params);
        return this;
    }

    public MeshCommandParameter setCommandTimeout(long timeout){
        set(COMMAND_TIMEOUT, timeout);
        return this;
    }

    public MeshCommandParameter setCommandSpace(long space){
        set(COMMAND_SPACE, space);
        return this;
    }

    public MeshCommandParameter setCommandDelay(long delayTime){
        set(COMMAND_DELAYED, delayTime);
        return this;
    }

    public MeshCommandParameter setCommandOpSubcode(int subcode){
        set(COMMAND_OPCODE_SUB, subcode);
        return this;
    }

    public MeshCommandParameter setCommandTid(int tid){
        set(COMMAND_TID, tid);
        return this;
    }

    public int getCommandAddress(){
        return getInt(COMMAND_ADDRESS, -1);
    }

    public int getCommandOpcode(){
        return getInt(COMMAND_OPCODE, 0);
    }

    public int getCommandRepOpcode(){
        return getInt(COMMAND_RESPONSE_OPCODE, 0);
    }

    public int getCommandRepMax(){
        return getInt(COMMAND_RESPONSE_MAX, 0);
    }

    public byte[] getCommandParams(){
        return getByteArray(COMMAND_PARAMS);
    }

    public long getCommandTimeout(){
        return getLong(COMMAND_TIMEOUT, 1500);
    }

    public long getCommandSpace(){
        return getLong(COMMAND_SPACE, 300);
    }

    public long getCommandDelay(){
        return getLong(COMMAND_DELAYED, 0);
    }

    public int getCommandOpSubcode(){
        return getInt(COMMAND_OPCODE_SUB, 0);
    }

    public int getCommandTid(){
        return getInt(COMMAND_TID, 0);
    }

    public MeshCommand toCommand() {
        try {
            // Both key indexes are read when toCommand runs, not when the setters were called, so
            // the command uses whatever MeshService holds at build time.
            int netKeyIndex = MeshService.getInstance().netKeyIndex;
            int appKeyIndex = MeshService.getInstance().appKeyIndex;
            MeshCommand meshCom = MeshCommand.newInstance(netKeyIndex, appKeyIndex,
                    getCommandRepMax(),
                    getCommandAddress(),
                    getCommandOpcode()
            );
            // A sub-opcode of 0 means no framing: the payload array is attached directly, and it
            // is null if no params were set.
            if (getCommandOpSubcode() == 0) {
                meshCom.params = getCommandParams();
                return meshCom;
            } else {
                // layout: response opcode, payload length (0 without tid), sub opcode, payload, optional tid
                byte[] params = getCommandParams();
                int rspCode = getCommandRepOpcode();
                int tid = getCommandTid();
                int len;
                // Example: with a 2-byte payload and tid 5, len is 4+2 = 6 and the bytes are [rsp,
                // 2, sub, p0, p1, 5]. With tid 0, len is 3+2 = 5 and byte 1 stays 0.
                if(tid!=0){
                    len = 4+params.length;
                }else{
                    len = 3+params.length;
                }
                byte[] subParams = new byte[len];
                // Only the low 8 bits of the response opcode and the sub-opcode survive the byte
                // casts.
                subParams[0] = (byte) (rspCode & 0xFF);
                subParams[2] = (byte) (getCommandOpSubcode());
                if(tid==0) subParams[1] = (byte) 0x00;
                else {
                    subParams[1] = (byte) (params.length & 0xFF);
                    subParams[subParams.length-1] = (byte) (tid & 0xFF);
                }
                // The payload lands after the three header bytes; when a tid is present it takes
                // the final slot that the extra length left free.
                System.arraycopy(params, 0, subParams, 3, params.length);
                meshCom.params = subParams;
                return meshCom;
            }
        } catch (Exception e) {
            // Any exception, such as a null payload reaching params.length in the framed branch,
            // is printed and toCommand returns null, so callers must check the result.
            e.printStackTrace();
        }
        return null;
    }
}
