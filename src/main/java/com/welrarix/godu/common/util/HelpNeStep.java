/*
 * Builds the numbered selection menu for the helpne command. parse asks for a vendor first, then
 * an NE type, and returns an empty string once both are set. appendVendor reads dictionary
 * entries, sorts them and numbers them after a fixed "1|N/A" row. It can also store the key/value
 * pairs and the command on the session attribute, so the user's next numeric input can be matched.
 * The session's "select" attribute records which list was shown.
 */
package com.welrarix.godu.common.util;

import com.welrarix.godu.framework.command.CommandHelpNe;
import com.welrarix.godu.framework.command.CommandReturnVal;
import com.welrarix.godu.framework.pojo.AcceptorSessionAttribute;
import com.welrarix.godu.framework.pojo.L_SessionAttribute;
import com.welrarix.godu.i18n.MessageUtils;
import com.welrarix.godu.importdata.ResourceStoreFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.mina.core.session.IoSession;
import org.springframework.util.CollectionUtils;

//说明： 输入命令 helpne 显示
public class HelpNeStep {
	public String parse(IoSession session, CommandHelpNe.HelpNePojo pojo, String cmd) {
		StringBuffer sb = new StringBuffer();
		// Vendor is checked before ne_type, so a pojo missing both gets the vendor list.
		if (StringUtils.isBlank(pojo.vendor)) {
			sb.append(HelpNeStep.appendVendor(session, "vendor", cmd, true));
			return sb.toString();
		}
		if (StringUtils.isBlank(pojo.ne_type)) {
			sb.append(HelpNeStep.appendVendor(session, "ne_type", cmd, true));
			return sb.toString();
		}
		return sb.toString();
	}

	public static String appendVendor(IoSession session, String type, String cmd, boolean appendSession) {
		// ==============================================export vendor
		// =============================================
		String name = null;
		String id = null;
		AcceptorSessionAttribute asa = (AcceptorSessionAttribute) L_SessionAttribute.getSessionAttribute(session);
		List<CommandReturnVal> crList = new ArrayList<CommandReturnVal>();
		// Any other type leaves id and name null.
		if (type.equalsIgnoreCase("ne_type")) {
			id = "9";// 魔术数字，id=9，ne_type
			name = MessageUtils.getApplicationProperties("command.helpne.netype", session);
			session.setAttribute("select", "ne_type");
		}
		if (type.equalsIgnoreCase("vendor")) {
			id = "1010";// 魔术数字，id=1010，vendor
			name = MessageUtils.getApplicationProperties("command.helpne.vendor", session);
			session.setAttribute("select", "vendor");
		}

		String str = MessageUtils.getApplicationProperties("sub-command", session) + "  " + name + "\r\n";
		try {
			List<String> list = ResourceStoreFactory.getData("tia_alarm_dict", id, "txt");
			// If getData throws, the catch returns only the header
			// line.
			if (list != null) {
				// Sorting happens in place before numbering, so the menu numbers follow the sorted
				// order.
				Collections.sort(list);
			}
			List<String> displayList = new ArrayList<String>();
			displayList.add("S.N|" + name);
			displayList.add("1|N/A");
			CommandReturnVal crv1 = new CommandReturnVal();
			crv1.setKey("1");
			crv1.setValue("N/A");
			crList.add(crv1);
			if (!CollectionUtils.isEmpty(list)) {
				// Numbering starts at 2 because 1 is taken by N/A; for entries ["A","B"] the rows
				// are 1|N/A, 2|A, 3|B, with keys "1", "2", "3".
				int i = 2;
				for (String vendor : list) {

					CommandReturnVal crv = new CommandReturnVal();
					crv.setKey(i + "");
					crv.setValue(vendor);
					crList.add(crv);
					displayList.add(i++ + "|" + vendor);
				}
			}
			// Only when appendSession is true does the session change: child status 2 and the
			// stored list mark it as awaiting a sub-command choice.
			if (appendSession) {
				// 保存sub-command，用于用户选择
				asa.setSubCommandList(crList);
				asa.setCommand(cmd);
				asa.setChild_status(2);
			}

			return str + StringUtil.getFormatExport(displayList).toString();
		} catch (Exception e) {

			return str;
		}
	}
}
