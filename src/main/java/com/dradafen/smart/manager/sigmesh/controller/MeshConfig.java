package com.dradafen.smart.manager.sigmesh.controller;

public class MeshConfig {
}
