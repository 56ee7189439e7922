package com.dradafen.smart.bean;

public class VirtualUpdate {
}
