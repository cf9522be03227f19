/*
 * Resolves a network element and its command interface for a named user, checks that the user may
 * reach that element, and turns cached script templates into ready login and logout scripts for
 * one connection ID. The OpennePojo constructor runs init first, which fills ne_info, ne_id,
 * ne_ip, if_ip, nms_user_id and conn_id_list. It then runs createResult, which walks conn_id_list
 * and keeps the first connection ID whose login and logout templates both resolve. Every template
 * string passes through parseVariable, which swaps placeholders for values of the element, its
 * management node, key accounts, transfer elements and per-element variables. Failures are
 * reported through the information field rather than by exceptions, and results are read
 * afterwards through the getters.
 */
package com.welrarix.godu.rs.resource;

import com.welrarix.godu.rs.ehcache.EhcacheFactory;
import com.welrarix.godu.rs.pojo.ClientToServMessage;
import com.welrarix.godu.rs.pojo.OpennePojo;
import com.welrarix.godu.rs.pojo.ScriptPojo;
import com.welrarix.godu.rs.util.Ehcache4AUtil;
import com.welrarix.godu.rs.util.EncryptPwd;
import com.welrarix.godu.rs.util.ResourceConfigUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fields written by init, createResult and parseVariable are never reset as a whole by the shown
 * code, so the getters reflect a single run of the OpennePojo constructor.
 */
public class ScriptBuilder {

    private static final Logger logger = LoggerFactory.getLogger(ScriptBuilder.class.getName());

    /**
     * Taken from the resolved ne_info rather than from the ID passed to init, so it can differ
     * when the element was found by sid or sname; every later cache lookup uses this value.
     */
    private String ne_id;
    /**
     * Connection ID under test in createResult; buildScript, getCmdOrConn, parseKeyAccount and
     * parseDependentAccount all read it, so it must be set before they run.
     */
    private int conn_id;
    private String ne_ip;
    private String if_ip;
    private ClientToServMessage.NE_INFO ne_info;
    /**
     * Candidate connection IDs from ScriptParseUtils.getConnIDByNe for the element and interface
     * type; null or empty makes createResult report that no connection was found.
     */
    private List<Integer> conn_id_list;
    private int nms_user_id;
    /**
     * Fetched lazily by parseKeyAccount and parseDependentAccount. createResult sets both to null
     * before each connection ID, so an account found for an earlier ID is never reused.
     */
    private ClientToServMessage.KEY_ACCOUNT keyAccount;
    private ClientToServMessage.KEY_ACCOUNT depKeyAccount;
    /**
     * Last transfer element looked up by parseTransfer, paired with trans_name. A repeated name
     * reuses it without a new query, across parseVariable calls and connection IDs alike.
     */
    private ClientToServMessage.NE_INFO trans_info;
    private String trans_name;
    private List<Map<String, ScriptPojo>> loginScripts;
    private List<Map<String, ScriptPojo>> logoutScripts;
    private List<ClientToServMessage.MID_CMD> mid_cmds;
    private List<ClientToServMessage.CMD_MODE_INFO> cmd_mode_info;
    private List<ClientToServMessage.CMD_MODE_SWITCH> cmd_mode_switch;
    private List<ClientToServMessage.CMD_ENDFLAG> cmd_endFlags;
    private ClientToServMessage.CONNECT_MODE_INFO connect_mode_info;
    /**
     * Null while no step has failed, otherwise the last failure text. The dependent-account
     * branches of parseVariable treat any non-null value as a failure.
     */
    private String information;
    //是否带有4A规则密码
    private boolean is4A = false;
    /**
     * Credentials from OpennePojo. When non-empty they replace the key account lookup for
     * {key_account:username} and {key_account:password}; the password is still passed through
     * EncryptPwd.decodePWD.
     */
    private String key_tempUser;
    private String key_tempPass;
    //是否是操作重置操作
    private boolean reset = false;

    /**
     * Leaves every field at its default. Because createResult is private, init is the only step
     * that can be run on such an instance, and the getters then return whatever init left.
     */
    public ScriptBuilder() {
    }

    /**
     * The key credentials and the reset flag are copied before init because parseVariable reads
     * them while createResult builds scripts. createResult in turn depends on conn_id_list,
     * ne_info and the other fields that init fills.
     */
    public ScriptBuilder(OpennePojo nePojo) {
        this.key_tempUser = nePojo.getUser();
        this.key_tempPass = nePojo.getPswd();
        this.reset = nePojo.isReset();
        String ne_id = nePojo.getNeID();
        String ne_inf = nePojo.getInf();
        String user_name = nePojo.getGoduUser();
        int sid = nePojo.getSid();
        String sname = nePojo.getSname();
        this.init(ne_id, ne_inf, user_name, sid, sname);
        this.createResult();
    }

    /**
     * @param ne_id       网元id
     * @param ne_inf      网元参数-指定接口字段
     * @param user_name   登录用户
     * @param sid         sid字段
     * @param sname       sname字段
     */
    public void init(String ne_id, String ne_inf, String user_name, int sid, String sname) {

        logger.info("ne:[ " + ne_id + " ]" + "ne_inf:[ " + ne_inf + " ]" + "user_name:[ " + user_name + "] source_ne_id:[" + sid + " ]source_ne_name[" + sname + "]");

        String if_type = null;

        // A result of -1 ends init with a message and leaves conn_id_list null. createResult then
        // takes its no-connection branch but keeps this message.
        nms_user_id = ScriptParseUtils.getNmsIdByNmsName(user_name);
        //缓存中没有此用户
        if (nms_user_id == -1) {
            logger.error("get nms_user ID failed");
            information = "get nms_user_id failed";
            return;
        }

        // 从缓存中查询此网元信息
        ne_info = ScriptParseUtils.getNeById(ne_id);
        // The element is looked up by ID, then by sid, then by sname. A sid of 0 discards the sid
        // result. For example, an uncached ne_id with sid 0 still calls getNeBySid(0), but its
        // result is replaced by getNeBySname(sname), and a null there ends init.
        if (ne_info == null) {
            /*如果查询此网元信息为空 ,
             *则通过另外两个字段查询网元信息
             */
            ne_info = ScriptParseUtils.getNeBySid(sid);
            if (ne_info == null || (sid == 0)) {
                ne_info = ScriptParseUtils.getNeBySname(sname);
                if (ne_info == null) {
                    logger.error("ne does not exists");
                    information = "ne not exists";
                    return;
                }
            }
        }
        // From here on, lookups use the resolved element's own ID rather than the argument.
        this.ne_id = ne_info.getNeId();
		/*
		 * 对网元资源进行鉴权
		 * 判断网元是否连接黑名单中：若属黑名单，鉴权失败；
		 * 若不属黑名单，再判断此网元是否在操作者的“被授权的网元组”中：若属，鉴权成功；若不属，鉴权失败。
		 * 鉴权不成功，阻断操作
		 */
        String flag = ResourceConfigUtil.getInstance().getProValue("Ne.authentication");
        // Authentication runs only when the Ne.authentication property equals "true" in any letter
        // case; any other value, or none, skips every check below.
        if ("true".equalsIgnoreCase(flag)) {
            /*判断网元是否在黑名单或白名单中*/
            Map<String, Set<String>> fireList = (Map<String, Set<String>>) EhcacheFactory.getInstance().queryCache("NE_FIRE_LIST", String.valueOf(nms_user_id));
            // fireList is keyed by user ID and maps "1" to blacklisted element IDs and "0" to
            // whitelisted ones. A blacklisted element fails at once. A whitelisted one passes
            // without the group check. Any other element falls through to the same administrator
            // and NE_AUTH_DEFINE test used when no lists exist.
            if (fireList != null && fireList.size() > 0) {
                //在网元黑名单中，
                Set<String> blackSet = fireList.get("1");
                if (blackSet != null && blackSet.contains(this.ne_id)) {
                    logger.info(this.ne_id + " is on the black list");
                    information = this.ne_id + " is on the black list";
                    return;
                }
                //在网元白名单中
                Set<String> whiteSet = fireList.get("0");
                if (whiteSet != null && whiteSet.contains(this.ne_id)) {
                    logger.info(this.ne_id + " is on the white list");
                } else {
                    /*判断网元是否在网元组定义中*/
                    ClientToServMessage.NMS_USER_INFO nms_user_info = (ClientToServMessage.NMS_USER_INFO) EhcacheFactory.getInstance().queryCache(
                            "NMS_USER_INFO", String.valueOf(nms_user_id));

                    // An isAdmin of 1 passes every element. Any other value requires the user's
                    // ID, as a string, in the NE_AUTH_DEFINE set stored under this element ID, and
                    // a missing set also fails.
                    int isAdmin = nms_user_info.getIsadmin();
                    if (1 != isAdmin) {
                        //不是超级用户，才需要鉴权
                        Set<String> nmsUserIDs = (Set<String>) EhcacheFactory.getInstance().queryCache(
                                "NE_AUTH_DEFINE", this.ne_id);
                        if (nmsUserIDs == null || !nmsUserIDs.contains(String.valueOf(nms_user_id))) {
                            logger.info("Resource authentication failed");
                            information = "Resource authentication failed";
                            return;
                        } else {
                            logger.info("鉴权网元对应用户ID为：" + Arrays.toString(nmsUserIDs.toArray()));
                        }
                    } else {
                        logger.info("网管用户：[" + nms_user_info.getNmsAccName() + "] 为超级管理员，通过鉴权");
                    }
                }
            } else {
                //如果没有配置黑白名单，则直接走网元组的规则
                ClientToServMessage.NMS_USER_INFO nms_user_info = (ClientToServMessage.NMS_USER_INFO) EhcacheFactory.getInstance().queryCache(
                        "NMS_USER_INFO", String.valueOf(nms_user_id));

                // With no black or white list for this user, only the administrator flag and group
                // membership decide access.
                int isAdmin = nms_user_info.getIsadmin();
                if (1 != isAdmin) {
                    //不是超级用户，才需要鉴权
                    Set<String> nmsUserIDs = (Set<String>) EhcacheFactory.getInstance().queryCache(
                            "NE_AUTH_DEFINE", this.ne_id);
                    if (nmsUserIDs == null || !nmsUserIDs.contains(String.valueOf(nms_user_id))) {
                        logger.info("Resource authentication failed");
                        information = "Resource authentication failed";
                        return;
                    } else {
                        logger.info("鉴权网元对应用户ID为：" + Arrays.toString(nmsUserIDs.toArray()));
                    }
                } else {
                    logger.info("网管用户：[" + nms_user_info.getNmsAccName() + "] 为超级管理员，通过鉴权");
                }
            }
        }

        // With an interface name, SPEC_IF is searched by element ID and interface name. Its type
        // selects connections, and when no type is found the name itself is used as the type. For
        // example, ne_inf "mgmt1" with no SPEC_IF row gives if_type "mgmt1" and leaves if_ip null.
        if (ne_inf != null && !ne_inf.equals("")) {
            // 从内存中加载指令接口
            Map<String, Object> condition = new HashMap<>();
            condition.put("neId", this.ne_id);
            condition.put("ifName", ne_inf);
            ClientToServMessage.SPEC_IF spec_if = ScriptParseUtils.getSpecIf(condition);

            if (spec_if != null) {
                if_type = spec_if.getIfType();
            }
            if (if_type == null || "".equals(if_type)) {
                logger.info("get if_type failed，if_type=" + ne_inf);
                if_type = ne_inf;
            }
            if (spec_if != null) {
                if_ip = spec_if.getIfIp();
            }
            logger.debug("根据指令接口名：[ " + ne_inf + " ]获取指令接口IP为：[ " + if_ip + " ]");
        } // 没有指定接口名
        else {
            // Without a name, the element's default interface (IsDefault 1) is used. If there is
            // none, if_type and if_ip stay null and getConnIDByNe receives a null type.
            Map<String, Object> condition1 = new HashMap<>();
            condition1.put("neId", this.ne_id);
            condition1.put("IsDefault", 1);

            ClientToServMessage.SPEC_IF spec_if1 = ScriptParseUtils.getSpecIf(condition1);
            if (spec_if1 != null) {
                if_type = spec_if1.getIfType();
                if_ip = spec_if1.getIfIp();
            }
            logger.debug("根据指令接口名：[ " + ne_inf + " ]获取指令接口IP为：[ " + if_ip + " ]");
        }
        // ne_ip is set only after every check has passed, so a failed init leaves it null.
        ne_ip = ne_info.getNeIp();
        conn_id_list = ScriptParseUtils.getConnIDByNe(ne_info, if_type);
    }


    /**
     * 组装脚本内容
     */
    private void createResult() {
        //当网元下有接口类型对应的指令接口和若干连接id
        if (conn_id_list != null && conn_id_list.size() > 0) {
            //遍历每一条连接id对应的登录脚本、登出脚本、转义符、连接方式信息，验证是否正确
            for (int aConn_id_list : conn_id_list) {
                // Candidates are tried in list order. The key accounts are cleared so that
                // parseVariable fetches them afresh for this connection ID.
                this.conn_id = aConn_id_list;
                this.keyAccount = null;
                this.depKeyAccount = null;
                logger.debug("当前用于匹配的连接ID为: [" + conn_id + "]");
                // Must be set before buildScript, because parseKeyAccount and
                // parseDependentAccount read the shared and dependent connection IDs from it. It
                // is null when the ID has no CONNECT_MODE_INFO row.
                this.connect_mode_info = this.getConnectInfo(this.getCmdOrConn("CONNECT_MODE_INFO"));
                //根据连接id获取登录脚本
                loginScripts = this.buildScript("LGI_SCRIPT_TPL");
                // A null login script means this ID failed. Its connect info and information are
                // cleared so that a message from parseVariable does not stay set, and the next ID
                // is tried.
                if (loginScripts == null) {
                    connect_mode_info = null;
                    logger.error("--------根据连接ID [" + conn_id + "]解析脚本失败--------");
                    information = null;
                    continue;
                }
                //根据连接id获取登出脚本
                logoutScripts = this.buildScript("LGO_SCRIPT_TPL");
                // The logout script must also build, or the login script is discarded too; both
                // therefore always come from the same connection ID.
                if (logoutScripts == null) {
                    connect_mode_info = null;
                    loginScripts = null;
                    logger.error("--------根据连接ID [" + conn_id + "]解析脚本失败--------");
                    information = null;
                    continue;
                }
                //根据连接id获取转义符
                this.mid_cmds = this.getMidCmd(this.getCmdOrConn("MID_CMD"));
                //根据连接id获取命令模式信息
                this.cmd_mode_info = this.getCmdModeInfo(this.getCmdOrConn("CMD_MODE_INFO"));
                //根据模式id获取输出结束标志
                this.cmd_endFlags = this.getCmdEndFlag();
                //跳转路线设置
                this.cmd_mode_switch = this.getCmdModeSwitch();
                // The first connection ID that yields both scripts ends the search, and later IDs
                // are not examined.
                break;
            }
            // When every candidate fails, loginScripts is null and information is also null, since
            // each failure cleared it.
            if (loginScripts == null) {
                logger.info("--------Analysis of failure ！！！--------");
            } else {
                logger.info("--------Analysis of success ！！！--------");
            }

        } else {
            // A message already left by init, such as an authentication failure, is kept. The
            // generic text is set only when there is none.
            if (information == null) {
                information = "Could not find suitable connection!";
            }
            logger.error("Could not find suitable connection ！！！");
        }
    }

    /**
     * 组装成登录脚本/登出脚本
     *
     * @param tablename LGI_SCRIPT_TPL 登录脚本 LGO_SCRIPT_TPL 登出脚本
     * @return 返回登录或者登出脚本
     */
    private List<Map<String, ScriptPojo>> buildScript(String tablename) {

        // This local list shadows the loginScripts field and holds the steps of either table;
        // createResult assigns it to the matching field.
        List<Map<String, ScriptPojo>> loginScripts = new ArrayList<Map<String, ScriptPojo>>();
        // Handed to ScriptParseUtils.createScript on every step. After the loop, index 0 is read
        // as an expected pattern and index 1 as an unexpected pattern for the closing entry.
        List<String> trans = new ArrayList<String>();
        // Cleared so that a flag left by an earlier call or by a prompt substitution does not
        // reach the first step.
        is4A = false;
        //获得parsePojos列表
        logger.debug("Analysis of[ " + tablename + " ]");
        //根据连接ID查询登录脚本表，并拼装成脚本列表
        // 根据连接ID&步骤号查询登陆脚本
        Map<String, Object> condition2 = new HashMap<String, Object>();
        condition2.put("conModId", conn_id);
        List<String> order = new ArrayList<String>();
        order.add("step");
        // Rows for this connection ID in ascending step order, which gives the order of the
        // script's entries.
        List<Object> logscripts = EhcacheFactory.getInstance().queryCacheOrderByAsc(tablename, condition2, order);

        if (logscripts != null) {
            Map<String, ScriptPojo> map;
            for (int i = 0; i < logscripts.size(); i++) {
                // 循环获取脚本信息
                if (tablename.equals("LGI_SCRIPT_TPL")) {
                    // 如果是登录脚本
                    ClientToServMessage.LGI_SCRIPT_TPL script;
                    script = (ClientToServMessage.LGI_SCRIPT_TPL) logscripts.get(i);
                    //发送串
                    String send = script.getSendCmd();
                    //解析此串中的变量，并且更换为具体值
                    send = this.parseVariable(send);
                    // parseVariable turns a null input into "", so null here means a placeholder
                    // could not be resolved. The list is cleared so that the size check after the
                    // loop rejects the whole table with null.
                    if (send == null) {
                        loginScripts.clear();
                        trans.clear();
                        break;
                    }
                    //期望串
                    String expect = script.getExpectExp();
                    // Expected and unexpected patterns are optional, and a missing one is passed
                    // to createScript as null.
                    if (expect != null) {
                        expect = this.parseVariable(expect);
                        if (expect == null) {
                            loginScripts.clear();
                            trans.clear();
                            break;
                        }
                    }
                    //非期望串
                    String unexpect = script.getUnexpectExp();
                    if (unexpect != null) {
                        unexpect = this.parseVariable(unexpect);
                        if (unexpect == null) {
                            loginScripts.clear();
                            trans.clear();
                            break;
                        }
                    }

                    //获得登录具体命令脚本
                    map = ScriptParseUtils.createScript(send, expect, unexpect, trans, is4A);
                    is4A = false;
                    loginScripts.add(map);
                } else {
                    // 否则是登出脚本
                    ClientToServMessage.LGO_SCRIPT_TPL script;
                    script = (ClientToServMessage.LGO_SCRIPT_TPL) logscripts.get(i);
                    //发送串
                    String send = script.getSendCmd();
                    //解析此串中的变量，并且更换为具体值
                    send = this.parseVariable(send);
                    // The logout branch applies the same failure rule as the login branch: any
                    // unresolved placeholder empties the list.
                    if (send == null) {
                        loginScripts.clear();
                        trans.clear();
                        break;
                    }
                    //期望串
                    String expect = script.getExpectExp();
                    if (expect != null) {
                        expect = this.parseVariable(expect);
                        if (expect == null) {
                            loginScripts.clear();
                            trans.clear();
                            break;
                        }
                    }
                    //非期望串
                    String unexpect = script.getUnexpectExp();
                    if (unexpect != null) {
                        unexpect = this.parseVariable(unexpect);
                        if (unexpect == null) {
                            loginScripts.clear();
                            trans.clear();
                            break;
                        }
                    }
                    //获得登出具体命令脚本
                    map = ScriptParseUtils.createScript(send, expect, unexpect, trans, is4A);
                    is4A = false;
                    loginScripts.add(map);
                }
            }
            // An empty list covers both a table with no rows and a failed substitution, and either
            // way the table is rejected.
            if (loginScripts.size() >= 1) {
                //对脚本最后一行非期望串进行特殊处理
                Map<String, ScriptPojo> last = new LinkedHashMap<String, ScriptPojo>();
                String expect = trans.get(0);
                String unexpect = trans.get(1);
                if (unexpect != null && !unexpect.equals("")) {
                    ScriptPojo unexPojo = new ScriptPojo();
                    unexPojo.setEnd(true);
                    unexPojo.setExcept(true);
                    last.put(unexpect, unexPojo);

                }
                if (expect != null && !expect.equals("")) {
                    ScriptPojo exPojo = new ScriptPojo();
                    exPojo.setEnd(true);
                    exPojo.setExcept(false);
                    last.put(expect, exPojo);
                }
                // The closing entry is added only when at least one of the two patterns is
                // non-empty. With both empty, the script ends at its last template step.
                if (expect != null && !expect.equals("") || unexpect != null && !unexpect.equals("")) {
                    loginScripts.add(last);
                }
            } else {
                logger.error("根据连接ID：[ " + conn_id + " ]获得" + tablename + "中的脚本信息异常，请确认配置信息");
                return null;
            }
            logger.debug("根据连接ID：[ " + conn_id + " ]获得" + tablename + "中的脚本信息成功");
        } else {
            // A null result from the cache also rejects the table.
            logger.error("根据连接ID：[ " + conn_id + " ]获得" + tablename + "中的脚本信息异常，请确认配置信息");
            return null;
        }
        return loginScripts;
    }


    /**
     * 获得登录/登出脚本、登录模式转义符 等相关配置信息
     *
     * @param tablename 表名称
     * @return 获得指定的配置信息
     */
    private List<Object> getCmdOrConn(String tablename) {
        List<Object> list = new ArrayList<>();
        // Returns the rows of the given table for the current conn_id, or null after logging; each
        // caller handles null on its own terms.
        list = ScriptParseUtils.getInfoByConnID(conn_id, tablename);
        if (list == null) {
            logger.error("根据连接ID：" + conn_id + "获得：" + tablename + "中的信息失败，请检查配置！！！");
        }
        return list;
    }

    /**
     * 获得连接方式信息
     * 转化对象
     *
     * @param lists 配置信息
     * @return 返回真实对象
     */
    private ClientToServMessage.CONNECT_MODE_INFO getConnectInfo(List<Object> lists) {
        if (lists != null && lists.size() > 0) {
            // When several rows exist, only the first is used.
            return (ClientToServMessage.CONNECT_MODE_INFO) lists.get(0);
        } else {
            return null;
        }
    }


    /**
     * 根据连接ID获得转义符
     *
     * @param lists 配置信息
     * @return 返回真实对象
     */
    private List<ClientToServMessage.MID_CMD> getMidCmd(List<Object> lists) {
        // A null input leaves mid_cmds null, while an empty input gives an empty list.
        if (lists == null) {
            return null;
        }
        List<ClientToServMessage.MID_CMD> result = new ArrayList<ClientToServMessage.MID_CMD>();
        for (Object obj : lists) {
            ClientToServMessage.MID_CMD mid = (ClientToServMessage.MID_CMD) obj;
            result.add(mid);
        }
        return result;
    }

    /**
     * 根据连接ID获得命令方式
     *
     * @param lists 配置信息
     * @return 返回真实对象
     */
    private List<ClientToServMessage.CMD_MODE_INFO> getCmdModeInfo(List<Object> lists) {

        List<ClientToServMessage.CMD_MODE_INFO> result = new ArrayList<ClientToServMessage.CMD_MODE_INFO>();

        if (lists == null) {
            return null;
        }
        for (Object cmdMode : lists) {
            ClientToServMessage.CMD_MODE_INFO cmdModeInfo = (ClientToServMessage.CMD_MODE_INFO) cmdMode;
            // Each mode is rebuilt through its builder so that the copy can carry a substituted
            // prompt; IDs, alias and the default flag are copied unchanged.
            ClientToServMessage.CMD_MODE_INFO.Builder cmdInfo = ClientToServMessage.CMD_MODE_INFO.newBuilder();

            cmdInfo.setCmdModId(cmdModeInfo.getCmdModId());
            cmdInfo.setConModId(cmdModeInfo.getConModId());
            String prompt = cmdModeInfo.getPromt();
            // A null from parseVariable leaves the prompt unset on the copy, with the reason in
            // information. createResult does not check for this.
            prompt = this.parseVariable(prompt);
            if (prompt != null) {
                cmdInfo.setPromt(prompt);
            }
            cmdInfo.setAlias(cmdModeInfo.getAlias());
            cmdInfo.setIsDefault(cmdModeInfo.getIsDefault());
            result.add(cmdInfo.build());
        }
        return result;
    }

    /**
     * 根据模式ID获得输出结束标志
     *
     * @return 返回集合
     */
    private List<ClientToServMessage.CMD_ENDFLAG> getCmdEndFlag() {
        List<Object> cmd_mod_ids = new ArrayList<Object>();
        // Reads the field through its getter, so createResult must assign cmd_mode_info first. A
        // null or empty mode list gives null.
        if (this.getCmd_mode_info() == null || this.getCmd_mode_info().size() <= 0) {
            return null;
        }
        //获得所有命令模式id
        for (Object cmdModeInfo : this.getCmd_mode_info()) {
            ClientToServMessage.CMD_MODE_INFO cmd_mode_info = (ClientToServMessage.CMD_MODE_INFO) cmdModeInfo;
            cmd_mod_ids.add(cmd_mode_info.getCmdModId());
        }
        // All mode IDs go into a single lookup, and each returned row is cast to CMD_ENDFLAG.
        List<Object> cmds = ScriptParseUtils.getCmdEndFlag(cmd_mod_ids);
        List<ClientToServMessage.CMD_ENDFLAG> result = new ArrayList<ClientToServMessage.CMD_ENDFLAG>();
        for (Object cmd : cmds) {
            ClientToServMessage.CMD_ENDFLAG cmd_endflag = (ClientToServMessage.CMD_ENDFLAG) cmd;
            result.add(cmd_endflag);
        }
        return result;
    }

    /**
     * 根据命令模式ID获得模式跳转信息
     *
     * @return 集合
     */
    private List<ClientToServMessage.CMD_MODE_SWITCH> getCmdModeSwitch() {
        List<Object> cmd_mod_ids = new ArrayList<Object>();
        // Unlike getCmdEndFlag, an empty mode list passes this check and reaches the lookup with
        // an empty ID list.
        if (this.getCmd_mode_info() == null) {
            return null;
        }
        for (Object cmdModeInfo : this.getCmd_mode_info()) {
            ClientToServMessage.CMD_MODE_INFO cmd_mode_info = (ClientToServMessage.CMD_MODE_INFO) cmdModeInfo;
            cmd_mod_ids.add(cmd_mode_info.getCmdModId());
        }

        List<ClientToServMessage.CMD_MODE_SWITCH> result = new ArrayList<ClientToServMessage.CMD_MODE_SWITCH>();

        List<Object> cmdswitch = ScriptParseUtils.getCmdModeSwitch(cmd_mod_ids, cmd_mod_ids);
        for (Object cmdsw : cmdswitch) {
            ClientToServMessage.CMD_MODE_SWITCH sw = (ClientToServMessage.CMD_MODE_SWITCH) cmdsw;
            result.add(sw);
        }
        return result;
    }


    /**
     * 动态变量替换，可能会影响正则表达式的匹配
     *
     * @param variable 待处理的string
     * @return 返回结果
     */
    private String parseVariable(String variable) {
        // A null input becomes "", so callers can read a null result only as a failure.
        if (variable == null) {
            return "";
        }

        String regex;

        //判断是否包含变量{ne:name}
        while (variable.contains("{ne:name}")) {
            String ne_name = ne_info.getNeName();
            if (ne_name == null || "".equals(ne_name)) {
                information = "ne_name is null";
                logger.error("ne_name is null");
                return null;
            }
            variable = variable.replace("{ne:name}", ne_name);
        }


        //判断是否包含变量{ne:base_ip}
        while (variable.contains("{ne:base_ip}")) {
            if (ne_ip == null || ne_ip.equals("")) {
                information = "ne_baseip is null";
                logger.error("ne_baseip is null");
                return null;
            }
            variable = variable.replace("{ne:base_ip}", ne_ip);
        }

        //判断是否包含变量{ne:if_ip}
        while (variable.contains("{ne:if_ip}")) {
            if (if_ip == null || if_ip.equals("")) {
                information = "if_ip is null";
                logger.error("if_ip is null");
                return null;
            }
            variable = variable.replace("{ne:if_ip}", if_ip);
        }
        //判断是否包含变量{ne:username}
        while (variable.contains("{ne:username}")) {
            String ne_acc_name = ne_info.getNeAccName();
            if (ne_acc_name == null || "".equals(ne_acc_name)) {
                information = "get ne username failed";
                logger.error("get ne username failed");
                return null;
            }
            String ne_acc_pswd = ne_info.getNeAccPswd();
            int acc_source = ne_info.getNeAccSource();
            // A username from an account with NeAccSource 1 and a stored password marks the step
            // 4A, unless reset is set.
            if (acc_source == 1 && ne_acc_pswd != null && !"".equals(ne_acc_pswd) && !reset) {
                is4A = true;
            }
            variable = variable.replace("{ne:username}", ne_acc_name);
        }

        //判断是否包含变量{ne:password}
        while (variable.contains("{ne:password}")) {
            int acc_source = ne_info.getNeAccSource();//0-本地 1-是4A
            String ne_acc_pswd = ne_info.getNeAccPswd();//密码
            // For example, source 1 with a stored password and reset false sets is4A and uses the
            // stored value. Reset true, or an empty stored password, makes
            // Ehcache4AUtil.updateNeInfoPwd supply the value. Source 0 without reset uses the
            // stored value as it is.
            if (acc_source == 1 || reset) {
                if (ne_acc_pswd != null && !"".equals(ne_acc_pswd) && !reset) {
                    is4A = true;
                } else {
                    ne_acc_pswd = Ehcache4AUtil.updateNeInfoPwd(ne_info);
                }
            }
            if (ne_acc_pswd == null || "".equals(ne_acc_pswd)) {
                information = "get ne password failed";
                logger.error("get ne password failed");
                return null;
            }
            // The stored or fetched password is passed through EncryptPwd.decodePWD before it goes
            // into the script.
            EncryptPwd ep = new EncryptPwd();
            ne_acc_pswd = new String(ep.decodePWD(ne_acc_pswd));
            variable = variable.replace("{ne:password}", ne_acc_pswd);//解密ne_acc_pswd
        }

        //判断是否包含变量{manage_node:username} 管理节点指令接口
        while (variable.contains("{manage_node:username}")) {
            // The management node is looked up again on each pass of each management-node loop,
            // and a missing node fails the whole substitution.
            ClientToServMessage.NE_INFO manager = ScriptParseUtils.getManageByNeid(ne_id);
            String man_user = null;
            if (manager != null) {
                man_user = manager.getNeAccName();
                if (man_user == null || "".equals(man_user)) {//如果没查询到管理节点用户名
                    logger.error(("获取[ " + ne_id + " ]的管理节点用户名失败，请确认配置"));
                    information = "get manage_username failed";
                    return null;
                }

                //获得认证模式
                String ne_acc_pswd1 = manager.getNeAccPswd();
                int acc_source = manager.getNeAccSource();
                if (acc_source == 1 && ne_acc_pswd1 != null && !"".equals(ne_acc_pswd1) && !reset) {
                    is4A = true;
                }

                variable = variable.replace("{manage_node:username}", man_user);
            } else {
                logger.error(("获取管理节点失败"));
                information = "get manage_node failed";
                return null;
            }
        }

        //判断是否包含变量{manage_node:ip} 管理节点ip
        while (variable.contains("{manage_node:ip}")) {
            ClientToServMessage.NE_INFO manager = ScriptParseUtils.getManageByNeid(ne_id);
            String man_ip = null;
            if (manager != null) {
                man_ip = manager.getNeIp();
                if (man_ip == null || "".equals(man_ip)) {
                    logger.error("The management node ip for the failure of ne_id:[ " + ne_id + " ]");
                    information = "get manage_ip failed";
                    return null;
                }
                variable = variable.replace("{manage_node:ip}", man_ip);
            } else {
                logger.error(("获取管理节点失败"));
                information = "get manage_node failed";
                return null;
            }
        }

        //判断是否包含变量{manage_node:password} 管理节点password
        while (variable.contains("{manage_node:password}")) {
            ClientToServMessage.NE_INFO manager = ScriptParseUtils.getManageByNeid(ne_id);
            String man_pwd = null;
            if (manager != null) {
                man_pwd = manager.getNeAccPswd();
                int acc_source = manager.getNeAccSource();
                // Management node passwords follow the same source, reset and 4A rule as element
                // passwords, with updateNeInfoPwd called on the management node.
                if (acc_source == 1 || reset) {
                    if (man_pwd != null && !"".equals(man_pwd) && !reset) {
                        is4A = true;
                    } else {
                        man_pwd = Ehcache4AUtil.updateNeInfoPwd(manager);
                    }
                }
                if (man_pwd == null || "".equals(man_pwd)) {
                    logger.error(("获取[ " + ne_id + " ]的管理节点密码失败，请确认配置"));
                    information = "get manage_password failed";
                    return null;
                }

                EncryptPwd ep = new EncryptPwd();
                man_pwd = new String(ep.decodePWD(man_pwd));
                variable = variable.replace("{manage_node:password}", man_pwd);
            } else {
                logger.error(("获取管理节点失败"));
                information = "get manage_node failed";
                return null;
            }
        }

        //判断是否包含变量{key_account:username} 关键账号用户名
        while (variable.contains("{key_account:username}")) {
            String key_user = "";
            // A supplied key_tempUser skips the lookup entirely, and is4A is then not touched.
            if (key_tempUser == null || key_tempUser.equals("")) {
                //是否存在关键账号
                parseKeyAccount();
                if (keyAccount == null) {
                    logger.error("get Key_account information failed");
                    information = "get Key_account information failed";
                    return null;
                }
                key_user = keyAccount.getKeyAccName();
                if (key_user == null || "".equals(key_user)) {
                    logger.error("get key_acc_name is null");
                    information = "get key_account_username failed";
                    return null;
                }

                String key_passwd = "";
                int key_acc_grp_type = this.keyAccount.getKeyAccGrpType();
                key_passwd = this.keyAccount.getKeyAccPswd();
                // Group types 40, 41 and 44 with a stored password mark 4A unless reset is set;
                // other types never set the flag here.
                if (key_acc_grp_type == 40 || key_acc_grp_type == 41 || key_acc_grp_type == 44) {
                    if (key_passwd != null && !"".equals(key_passwd) && !reset) {
                        is4A = true;
                    }
                }

            } else {
                key_user = key_tempUser;
            }
            variable = variable.replace("{key_account:username}", key_user);
        }

        //判断是否包含变量{key_account:password} 关键账号密码
        while (variable.contains("{key_account:password}")) {
            String key_passwd = "";
            if (key_tempPass == null || key_tempPass.equals("")) {
                parseKeyAccount();
                if (keyAccount == null) {
                    logger.error("get Key_account information failed");
                    information = "get Key_account information failed";
                    return null;
                }
                int key_acc_grp_type = this.keyAccount.getKeyAccGrpType();
                key_passwd = this.keyAccount.getKeyAccPswd();
                // For those group types, or on reset, a stored password marks 4A when reset is
                // false. Otherwise Ehcache4AUtil.updateKeyAccountPwd supplies the value. Other
                // types use the stored value unchanged.
                if (key_acc_grp_type == 40 || key_acc_grp_type == 41 || key_acc_grp_type == 44 || reset) {
                    if (!(key_passwd != null && !"".equals(key_passwd) && !reset)) {
                        key_passwd = Ehcache4AUtil.updateKeyAccountPwd(this.keyAccount);
                    } else {
                        is4A = true;
                    }
                }
                if (key_passwd == null || "".equals(key_passwd)) {
                    logger.error("get key_acc_pswd is null");
                    information = "get key_account_password failed";
                    return null;
                }

                EncryptPwd ep = new EncryptPwd();
                key_passwd = new String(ep.decodePWD(key_passwd));
            } else {
                // A supplied password is still passed through decodePWD, so it must be in the same
                // encoded form as stored ones.
                key_passwd = key_tempPass;
                EncryptPwd ep = new EncryptPwd();
                key_passwd = new String(ep.decodePWD(key_passwd));
            }
            variable = variable.replace("{key_account:password}", key_passwd);
        }

        //判断是否包含变量{dependent_account:username} 依赖关键账号的用户名
        while (variable.contains("{dependent_account:username}")) {
            // parseDependentAccount may set information. The check that follows also catches any
            // message left earlier in this call or by an earlier step.
            this.parseDependentAccount();
            if (this.information != null) return null;
            String dep_username = null;
            if (this.depKeyAccount != null) {
                dep_username = this.depKeyAccount.getKeyAccName();
                String key_passwd = this.depKeyAccount.getKeyAccPswd();
                int key_acc_grp_type = this.depKeyAccount.getKeyAccGrpType();
                // Unlike the key-account username branch, reset alone enters this block, yet is4A
                // is never set while reset is true.
                if (key_acc_grp_type == 40 || key_acc_grp_type == 41 || key_acc_grp_type == 44 || reset) {
                    if (key_passwd != null && !"".equals(key_passwd) && !reset) {
                        is4A = true;
                    }
                }
                if (dep_username == null || "".equals(dep_username)) {
                    logger.error("get dependent_username is null");
                    information = "get dependent key_account_username failed";
                    return null;
                }
            } else {
                logger.error("get dependent_key_account information failed");
                information = "get dependent_key_account information failed";
                return null;
            }
            variable = variable.replace("{dependent_account:username}", dep_username);
        }

        //判断是否包含变量{dependent_account:password} 依赖关键账号的密码
        while (variable.contains("{dependent_account:password}")) {
            // The dependent password follows the same group-type, reset and 4A rule as the key
            // account password, with the dependent account passed to updateKeyAccountPwd.
            this.parseDependentAccount();
            String dep_password = null;
            if (this.information != null) return null;
            if (this.depKeyAccount != null) {
                dep_password = this.depKeyAccount.getKeyAccPswd();//密码
                int key_acc_grp_type = this.depKeyAccount.getKeyAccGrpType();
                if (key_acc_grp_type == 40 || key_acc_grp_type == 41 || key_acc_grp_type == 44 || reset) {
                    if (!(dep_password != null && !"".equals(dep_password) && !reset)) {
                        dep_password = Ehcache4AUtil.updateKeyAccountPwd(this.depKeyAccount);
                    } else {
                        is4A = true;
                    }
                }
                if (dep_password == null || "".equals(dep_password)) {
                    logger.error("get dependent_password is null");
                    information = "get dependent key_account_password failed";
                    return null;
                }
                EncryptPwd ep = new EncryptPwd();
                dep_password = new String(ep.decodePWD(dep_password));
            } else {
                logger.error("get dependent_key_account information failed");
                information = "get dependent_key_account information failed";
                return null;
            }
            variable = variable.replace("{dependent_account:password}", dep_password);
        }
        //进行接口IP转换
        //判断是否包含变量{ne:ip}
        while (variable.contains("{ne:ip}")) {
            // The interface IP is preferred, and the element's base IP is the fallback.
            String ip = "";
            if (if_ip != null && !if_ip.equals("")) {
                ip = if_ip;
            } else {
                ip = ne_ip;
            }
            if (ip == null || ip.equals("")) {
                logger.error("get ne ip failed");
                information = "get ne ip failed";
                return null;
            }
            variable = variable.replace("{ne:ip}", ip);
        }
        //判断正则表达式

        regex = "\\{transfer:\\<[^{}<>]*\\>:username\\}";
        while (variable.matches(".*" + regex + ".*")) {

            // Resolves the first remaining match; a null trans_info means that element name was
            // not found.
            this.parseTransfer(variable, regex);
            if (this.trans_info == null) {
                logger.error("get transfer information failed");
                information = "get transfer information failed";
                return null;
            }

            String username = this.trans_info.getNeAccName();
            String ne_acc_pswd = this.trans_info.getNeAccPswd();
            int acc_source = this.trans_info.getNeAccSource();
            if (acc_source == 1 && ne_acc_pswd != null && !"".equals(ne_acc_pswd) && !reset) {
                is4A = true;
            }
            // quoteReplacement makes $ and \ in the value literal instead of group references.
            variable = variable.replaceFirst(regex, Matcher.quoteReplacement(username));
            if (variable == null) {
                return null;
            }
        }

        regex = "\\{transfer:\\<[^{}<>]*\\>:ip\\}";
        while (variable.matches(".*" + regex + ".*")) {
            // Transfer IPs are substituted as stored, with no empty check.
            this.parseTransfer(variable, regex);
            if (this.trans_info == null) {
                logger.error("get transfer information failed");
                information = "get transfer information failed";
                return null;
            }
            String ip = this.trans_info.getNeIp();
            variable = variable.replaceFirst(regex, Matcher.quoteReplacement(ip));
            if (variable == null) {
                return null;
            }
        }

        regex = "\\{transfer:\\<[^{}<>]*\\>:password\\}";
        while (variable.matches(".*" + regex + ".*")) {
            this.parseTransfer(variable, regex);
            if (this.trans_info == null) {
                logger.error("get transfer information failed");
                information = "get transfer information failed";
                return null;
            }
            String password = this.trans_info.getNeAccPswd();//密码
            int acc_source = this.trans_info.getNeAccSource();
            // Transfer passwords follow the element password rule: source 1 or reset may trigger
            // updateNeInfoPwd, and a stored value without reset marks 4A.
            if (acc_source == 1 || reset) {
                if (password != null && !"".equals(password) && !reset) {
                    is4A = true;
                } else {
                    password = Ehcache4AUtil.updateNeInfoPwd(trans_info);
                }
            }
            if (password == null || "".equals(password)) {
                logger.error("get transfer password is null");
                information = "get transfer password is null";
                return null;
            }
            EncryptPwd ep = new EncryptPwd();
            password = new String(ep.decodePWD(password));
            variable = variable.replaceFirst(regex, Matcher.quoteReplacement(password));
            if (variable == null) {
                return null;
            }
        }

        // The remaining {ne:<name>} placeholders are per-element variables from SPEC_VAR. They are
        // matched on this element's ID and on the name that ScriptParseUtils.getConst takes from
        // the placeholder, and the first row's non-empty value is used.
        regex = "\\{ne:\\<[^{}<>]*\\>\\}";
        while (variable.matches(".*" + regex + ".*")) {
            String info = this.getVariableStr(regex, variable);
            String ne_spc_name = ScriptParseUtils.getConst(info);

            // 根据网元ID&变量名查询SPEC_VAR
            Map<String, Object> condition = new HashMap<>();
            condition.put("neId", ne_id);
            condition.put("varName", ne_spc_name);
            List<Object> ne_spcs = EhcacheFactory.getInstance().queryCache("SPEC_VAR", condition);

            if (ne_spcs != null && ne_spcs.size() >= 1) {
                ClientToServMessage.SPEC_VAR ne_spc = (ClientToServMessage.SPEC_VAR) ne_spcs.get(0);
                String ne_spc_value = ne_spc.getVarValue();
                if (ne_spc_value == null || "".equals(ne_spc_value)) {
                    logger.error("get ne var_value is null");
                    information = "get ne var_value is null";
                    return null;
                }
                variable = variable.replaceFirst(regex, Matcher.quoteReplacement(ne_spc_value));
            } else {
                logger.error("get spec_var value failed");
                information = "get spec_var value failed";
                return null;
            }
        }
        return variable;

    }

    /**
     * 处理动态变量的正则表达式
     *
     * @param regex    正则表达式
     * @param variable 待处理的string
     * @return 拼装的变量
     */
    private String getVariableStr(String regex, String variable) {
        // Returns the whole text of the first match, or "" when nothing matches.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(variable);
        String str = "";
        if (matcher.find()) {
            str = matcher.group(0);
        }
        return str;
    }

    /**
     * 解析中转网元信息
     *
     * @param variable 待处理的string
     * @param regex    正则表达式
     */
    private void parseTransfer(String variable, String regex) {
        String info = getVariableStr(regex, variable);
        String trans_name = ScriptParseUtils.getConst(info);
        // The lookup runs only when the name differs from the previous one. A null result is
        // cached as well, so a repeat of a missing name fails again without a new query.
        if (this.trans_name == null || !this.trans_name.equals(trans_name)) {
            this.trans_info = ScriptParseUtils.getTransInfoByName(trans_name);
            this.trans_name = trans_name;
        }
    }

    /**
     * 获得当前连接ID下的关键账号的相关信息
     */
    private void parseKeyAccount() {
        // connect_mode_info is null when the connection ID has no CONNECT_MODE_INFO row. Nothing is
        // fetched then, and keyAccount stays null.
        if (this.connect_mode_info == null) {
            return;
        }
        int shareAccConModId = this.connect_mode_info.getShareAccConModId();

        // The key account is fetched once per connection ID. createResult() clears it before it
        // tries another connection ID.
        if (this.keyAccount == null) {
            // A shared-account connection ID of 0 means the account belongs to the current
            // connection. For example, 0 with conn_id 12 queries the account for 12, while 7
            // queries 7 for any conn_id.
            if (shareAccConModId == 0 || "".equals(shareAccConModId)) {
                shareAccConModId = conn_id;
            }
            logger.info("查询缓存，获取关键账号连接id[" + shareAccConModId + "], 网元id[" + ne_id + "]");
            // The result may be null, which parseVariable reports as a failure.
            this.keyAccount = ScriptParseUtils.getKeyAccountInfo(nms_user_id, shareAccConModId, ne_id);
        }

    }

    /**
     * 解析依赖关键账号信息
     */
    private void parseDependentAccount() {
        // Without connect info nothing is fetched and information is left as it is. The caller
        // then finds depKeyAccount null and reports that.
        if (this.connect_mode_info == null) {
            return;
        }
        int dep_acc_con_mod_id = this.connect_mode_info.getDependentAccConModId();
        if (this.depKeyAccount == null) {
            // The dependent account has no fallback to conn_id. A value of 0 sets information,
            // which parseVariable reads as a failure.
            if (dep_acc_con_mod_id == 0 || "".equals(dep_acc_con_mod_id)) {
                logger.debug("get dependent_acc_con_mod_id is null");
                information = "get dependent_acc_con_mod_id is null";
                return;
            }
            logger.info("查询缓存，获取dependent_account连接id[" + dep_acc_con_mod_id + "], 网元id[" + ne_id + "]");
            this.depKeyAccount = ScriptParseUtils.getKeyAccountInfo(nms_user_id, dep_acc_con_mod_id, ne_id);
        }

    }

    /**
     * 获得登录脚本
     *
     * @return 结果
     */
    public List<Map<String, ScriptPojo>> getLoginScripts() {
        // Null when no connection ID produced both scripts. Each map is one step, and the last may
        // be the closing end entry added by buildScript.
        return loginScripts;
    }

    /**
     * 获得登出脚本
     *
     * @return 结果
     */
    public List<Map<String, ScriptPojo>> getLogoutScripts() {
        // Always comes from the same connection ID as the login scripts, and is null whenever they
        // are.
        return logoutScripts;
    }

    /**
     * 获得转义符
     *
     * @return 结果
     */
    public List<ClientToServMessage.MID_CMD> getMid_cmds() {
        // Null when no candidate was accepted or when the MID_CMD lookup failed.
        return mid_cmds;
    }

    /**
     * 获得命令模式信息
     *
     * @return 结果
     */
    public List<ClientToServMessage.CMD_MODE_INFO> getCmd_mode_info() {
        // Holds copies of the stored modes, with their prompts already substituted.
        return cmd_mode_info;
    }

    /**
     * 获得跳转连接方式
     *
     * @return 结果
     */
    public List<ClientToServMessage.CMD_MODE_SWITCH> getCmd_mode_switch() {
        // Null when no candidate was accepted or cmd_mode_info is null.
        return cmd_mode_switch;
    }

    /**
     * 获得输出的结束标志
     *
     * @return 结果
     */
    public List<ClientToServMessage.CMD_ENDFLAG> getCmd_endFlags() {
        // Null when cmd_mode_info is null or empty.
        return cmd_endFlags;
    }

    /**
     * 获得连接方式信息
     *
     * @return 结果
     */
    public ClientToServMessage.CONNECT_MODE_INFO getConnect_mode_info() {
        // After a successful run this holds the accepted ID's row; a failed run leaves it null.
        return connect_mode_info;
    }

    /**
     * A null value alone does not prove success, because createResult clears it after each
     * connection ID whose scripts fail; getLoginScripts may still return null.
     */
    public String getInformation() {
        return information;
    }

    /**
     * 获得网元信息
     *
     * @return 结果
     */
    public ClientToServMessage.NE_INFO getNe_info() {
        // Set as soon as the element is found, even when authentication fails afterwards.
        return ne_info;
    }

}
