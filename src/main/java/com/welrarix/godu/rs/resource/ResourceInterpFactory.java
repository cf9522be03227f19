package com.welrarix.godu.rs.resource;

import com.welrarix.godu.rs.vo.NeInfo;

import java.util.Arrays;
import java.util.List;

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
		// A new interpreter on every call; nothing is shared between callers. The built
		// ResInterpreterImpl is static and returns the cached NeInfo bean, so the NE is given here
		// as the 15 positional fields callers read by index.
		return new IResourceInterpreter() {
			@Override
			public List<String> getNeInfo(String args) {
				NeInfo ne = ResInterpreterImpl.getNeInfo(args);
				if (ne == null) {
					return null;
				}
				// Empty columns read as "", as from the protobuf records this interface was written
				// for (callers hand the list to protobuf builders, which refuse null).
				List<String> neInfo = Arrays.asList(ne.getNe_id(), Integer.toString(ne.getVendor_id()),
						Integer.toString(ne.getNe_type_id()), Integer.toString(ne.getNe_subtype_id()),
						ne.getNe_name(), ne.getNode_category(), ne.getManage_node_id(),
						Integer.toString(ne.getSource_id()), Integer.toString(ne.getSource_ne_id()),
						ne.getSource_ne_name(), ne.getNe_version(), ne.getRegion_name(), ne.getNe_ip(),
						ne.getAcc_name(), ne.getAcc_pswd());
				neInfo.replaceAll(value -> value == null ? "" : value);
				return neInfo;
			}

			@Override
			public INeScript getScript(String scriptKey) {
				return ResInterpreterImpl.getScript(scriptKey);
			}
		};
	}

}
