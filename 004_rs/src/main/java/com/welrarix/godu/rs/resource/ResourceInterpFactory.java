package com.welrarix.godu.rs.resource;

public class  ResourceInterpFactory {
	
	/**
	 * Instances come only from the static factory method.
	 */
	private ResourceInterpFactory(){
		
	}
	 /**
     * 每次调用返回一个新的资源解释器实例
     */
	public static IResourceInterpreter getResourceInterpreter() {
		// A new interpreter on every call; nothing is shared between callers.
		return new ResInterpreterImpl();
	}

}
