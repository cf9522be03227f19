/*
 * Holds the command-mode metadata for one network element type and converts record lists into
 * string-keyed maps and lists. The list setters turn MidCmd, CmdModeInfo, CmdModeSwitch and
 * CmdEndFlag records into nested structures of plain strings, and the getters hand those
 * structures back unchanged. setCmdModeInfoMap also fills cmdModeAlias from the default mode, so
 * calling setCmdModeAlias afterwards is the only way to keep a different alias. Vendor, type and
 * charset are plain values set and read directly.
 */
package com.welrarix.godu.pojo;

import com.welrarix.godu.rs.vo.CmdEndFlag;
import com.welrarix.godu.rs.vo.CmdModeInfo;
import com.welrarix.godu.rs.vo.CmdModeSwitch;
import com.welrarix.godu.rs.vo.MidCmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NeInfo {
    /**
     * Each entry is a two-key map, "expect" and "send", kept in the order of the input list.
     */
    private List<Map<String, String>> midCmdScript;
    /**
     * Keyed by cmd_mod_id as a decimal string; each value holds cmdmodid, prompt, isdefault and
     * alias as strings.
     */
    private Map<String, Map<String, String>> cmdModeInfoMap;
    /**
     * Three levels: cmd_mod_id string, then end_type string, then the list of {includestring,
     * excludestring} maps for that pair.
     */
    private Map<String, Map<String, List<Map<String, String>>>> cmdEndFlagMap;
    /**
     * Key is "fromModeId@switchCommand" and value is the target mode id as a string.
     */
    private Map<String, String> cmdModeSwitchMap;
    private String charsetEncoding;
    private String vendorId;
    private String neTypeId;
    /**
     * Overwritten by setCmdModeInfoMap whenever a record has is_default 1.
     */
    private String cmdModeAlias;

    /**
     * The list must not be null, because only setCmdEndFlagMap checks for null; an empty list
     * yields an empty script.
     */
    public void setMidCmdScript(List<MidCmd> midCmdScript) {

        List<Map<String, String>> midCmdList = new ArrayList<Map<String, String>>();
        for (MidCmd cmd : midCmdScript) {
            Map<String, String> sc = new HashMap<String, String>();
            sc.put("expect", cmd.getExpect_exp());
            sc.put("send", cmd.getSend_cmd());
            midCmdList.add(sc);
        }
        this.midCmdScript = midCmdList;

    }

    /**
     * Example: a record with id 3, prompt ">", is_default 1 and alias "user" becomes "3" ->
     * {cmdmodid:"3", prompt:">", isdefault:"1", alias:"user"}, and cmdModeAlias becomes "user".
     */
    public void setCmdModeInfoMap(List<CmdModeInfo> cmdModeInfoList) {
        Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
        for (CmdModeInfo info : cmdModeInfoList) {
            Map<String, String> infoList = new HashMap<String, String>();
            infoList.put("cmdmodid", Integer.toString(info.getCmd_mod_id()));
            infoList.put("prompt", info.getPrompt());
            infoList.put("isdefault", Integer.toString(info.getIs_default()));
            infoList.put("alias", info.getAlias());
            // When several records are default, the last one in list order sets the alias; when
            // none is, the alias keeps its earlier value.
            if (info.getIs_default() == 1) {
                this.cmdModeAlias = info.getAlias();
            }

            // Records that share a cmd_mod_id overwrite each other, so the last one wins.
            map.put(Integer.toString(info.getCmd_mod_id()), infoList);
        }
        this.cmdModeInfoMap = map;

    }

    public void setCmdModeSwitchMap(List<CmdModeSwitch> cmdModeSwitchList) {
        Map<String, String> map = new HashMap<String, String>();
        for (CmdModeSwitch sw : cmdModeSwitchList) {
            // key: cmdmodeid(from)@switch command
            String key = sw.getCmd_mod_id() + "@" + sw.getSwitch_cmd();
            // Example: mode 1 switching with "enable" to mode 2 gives "1@enable" -> "2"; a
            // repeated from-mode and command pair keeps the last target.
            map.put(key, Integer.toString(sw.getAnother_cmd_mod_id()));
        }
        this.cmdModeSwitchMap = map;
    }

    public void setCmdEndFlagMap(List<CmdEndFlag> cmdEndFlagList) {

        // A null list returns early and leaves the previous map, possibly null, in place.
        if (cmdEndFlagList == null) {
            return;
        }

        Map<String, Map<String, List<Map<String, String>>>> cmd_endFlag = new HashMap<String, Map<String, List<Map<String, String>>>>();
        // map key is cmd_mod_id, value is a list of records
        Map<String, List<List<String>>> recordsByModeId = new HashMap<>();
        // convert cmdEndFlagList to Map<String,List<List<String>>>
        String cmdmodId;
        // First pass groups rows of [id, cmd_mod_id, end_type, include, exclude] by mode id,
        // keeping record order inside each group.
        for (CmdEndFlag record : cmdEndFlagList) {
            cmdmodId = Integer.toString(record.getCmd_mod_id());
            List<String> row = new ArrayList<>();
            row.add(Integer.toString(record.getId()));
            row.add(Integer.toString(record.getCmd_mod_id()));
            row.add(Integer.toString(record.getEnd_type()));
            row.add(record.getInclude_string());
            row.add(record.getExclude_string());
            List<List<String>> mod_list = recordsByModeId.get(cmdmodId);
            if (mod_list != null) {
                mod_list.add(row);
                recordsByModeId.put(cmdmodId, mod_list);
            } else {
                mod_list = new ArrayList<>();
                mod_list.add(row);
                recordsByModeId.put(cmdmodId, mod_list);
            }
        }
        // {cmdmodid: {end_type: result_list, end_type: result_list}, cmdmodid: {end_type: result_list}}

        for (String cmdmod : recordsByModeId.keySet()) {
            // {end_type: records, end_type: records}
            Map<String, List<List<String>>> recordsByEndType = new HashMap<>();
            // records of one cmd_mod_id
            List<List<String>> modeRecords = recordsByModeId.get(cmdmod);
            // Second pass splits one mode's rows by end_type, which is row index 2.
            for (Iterator<List<String>> it = modeRecords.iterator(); it.hasNext(); ) {
                List<String> row = it.next();
                String end_type = row.get(2);
                List<List<String>> type_list = recordsByEndType.get(end_type);
                if (type_list != null) {
                    type_list.add(row);
                    recordsByEndType.put(end_type, type_list);
                } else {
                    type_list = new ArrayList<>();
                    type_list.add(row);
                    recordsByEndType.put(end_type, type_list);
                }
            }
            // result map: end_type: result_list
            Map<String, List<Map<String, String>>> endType_key_result = new HashMap<>();
            // Third pass keeps only the include and exclude strings, so two records (mode 2, type
            // 0, "#") and (mode 2, type 1, "error") give {"2": {"0": [{includestring:"#",...}],
            // "1": [{includestring:"error",...}]}}.
            for (String endType : recordsByEndType.keySet()) {
                List<Map<String, String>> endFlags = new ArrayList<>();
                List<List<String>> typeRecords = recordsByEndType.get(endType);
                for (Iterator<List<String>> it = typeRecords.iterator(); it.hasNext(); ) {
                    List<String> row = it.next();
                    Map<String, String> endFlag = new HashMap<>();
                    endFlag.put("includestring", row.get(3));
                    endFlag.put("excludestring", row.get(4));
                    endFlags.add(endFlag);
                }
                endType_key_result.put(endType, endFlags);
            }
            cmd_endFlag.put(cmdmod, endType_key_result);
        }
        // An empty input list assigns an empty map here rather than leaving the field null.
        this.cmdEndFlagMap = cmd_endFlag;

    }


    /**
     * Getters return the stored structures themselves, so changes a caller makes show up in this
     * object.
     */
    public Map<String, Map<String, String>> getCmdModeInfoMap() {
        return cmdModeInfoMap;
    }

    public Map<String, Map<String, List<Map<String, String>>>> getCmdEndFlagMap() {
        return cmdEndFlagMap;
    }

    public Map<String, String> getCmdModeSwitchMap() {
        return cmdModeSwitchMap;
    }

    public List<Map<String, String>> getMidCmdScript() {
        return midCmdScript;
    }

    public String getCharsetEncoding() {
        return charsetEncoding;
    }

    public void setCharsetEncoding(String charsetEncoding) {
        this.charsetEncoding = charsetEncoding;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getNeTypeId() {
        return neTypeId;
    }

    public void setNeTypeId(String neTypeId) {
        this.neTypeId = neTypeId;
    }

    public String getCmdModeAlias() {
        return cmdModeAlias;
    }

    public void setCmdModeAlias(String cmdModeAlias) {
        this.cmdModeAlias = cmdModeAlias;
    }
}
