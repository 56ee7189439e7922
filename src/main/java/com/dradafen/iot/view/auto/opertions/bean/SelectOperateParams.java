package com.dradafen.iot.view.auto.opertions.bean;

public class SelectOperateParams {
}
