package com.dradafen.smart.manager.sigmesh.telink;

public class Mesh {
}
