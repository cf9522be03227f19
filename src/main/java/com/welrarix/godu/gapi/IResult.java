package com.welrarix.godu.gapi;

/**
 * <p>Description: [结果接口]</p>
 */

public interface IResult {
	/**
	 * <p>Description: [获得byte类型的结果]</p>
	 * 
	 * @return byte[] byte类型的结果
	 */
	byte[] getByteArray();

	/**
	 * <p>Description: [返回命令的具体的完成状态]</p>
	 * 
	 * @return Constants 命令执行完后的结果状态
	 */
	int getCmdStatus();

	/**
	 * <p>Description: [返回通道关闭的原因]</p>
	 * 
	 * @return Constants 通道关闭的结果状态
	 */
	int getReturnStatus();

	/**
	 * <p>Description: [以字符串形式返回结果]</p>
	 * 
	 * @return String 字符串形式的结果
	 */
	String getString();
}
