package com.welrarix.godu.common.adapter.resource;

/**
 * 适配接口，主要与外部系统进行连接，具体接口由用户实现
 */
public interface IResourceAdapter {

}
