package com.dradafen.smart.bean.request;

public class RemoteBind {
}
