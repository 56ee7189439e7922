package com.dradafen.smart.manager.model;

public class GroupDevice {
}
