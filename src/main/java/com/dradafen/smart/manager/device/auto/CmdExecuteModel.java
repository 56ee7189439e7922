package com.dradafen.smart.manager.device.auto;

public class CmdExecuteModel extends BaseCmdModel {
}
