package com.dradafen.smart.manager.device.auto;

public class CmdConditionModel extends BaseCmdModel {
}
