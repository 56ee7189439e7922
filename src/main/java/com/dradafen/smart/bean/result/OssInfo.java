package com.dradafen.smart.bean.result;

public class OssInfo {
}
