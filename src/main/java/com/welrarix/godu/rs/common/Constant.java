package com.welrarix.godu.rs.common;

/**
 * 常量集合
 */
public class Constant {
	/**
	 * 用户信息查询
	 */
	public static final String QUERYUSER = "QUERYUSER";

    /**
     * 网元信息查询
     */
    public static final String QUERYNEINFO = "QUERYNEINFO";

    /**
	 * 网元用户信息查询
	 */
	public static final String QUERYNEUSERINFO = "QUERYNEUSERINFO";

	/**
	 * 网元用户信息重新查询
	 */
	public static final String REQUERYNEUSERINFO = "REQUERYNEUSERINFO";

    /**
     * 网元列表信息查询
     */
    public static final String QUERYNELISTINFO = "QUERYNELISTINFO";

}
