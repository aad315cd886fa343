package com.m3839.sdk.common.interfaces;

/**
 * 基础数据接口
 */
public interface IBaseModel {
}
