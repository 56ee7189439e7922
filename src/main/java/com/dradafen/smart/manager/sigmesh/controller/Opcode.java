package com.dradafen.smart.manager.sigmesh.controller;

public enum Opcode {
}
