/*
 * Builds the login and logout script steps for one network element, along with the prompts, mid
 * commands, end flags and mode switches a session needs, reading configuration through
 * ScriptParseUtils and EhcacheFactory. The constructor runs init, then createResult. init resolves
 * the user id and the element, applies the connection-count and access checks, and picks the
 * interface and the candidate connection ids. createResult tries each connection id in order until
 * both the login and logout templates resolve. Template text is expanded by parseVariable, which
 * fills placeholders from the element, interface, managing node, shared or dependent accounts,
 * jump hosts and per-element special variables. Most failures are logged and leave a message in
 * information, and the results are read back through the getters after construction.
 */
package com.welrarix.godu.rs.resource;

import com.welrarix.godu.rs.ehcache.EhcacheFactory;
import com.welrarix.godu.rs.pojo.OpennePojo;
import com.welrarix.godu.rs.pojo.ScriptPojo;
import com.welrarix.godu.rs.util.Ehcache4AUtil;
import com.welrarix.godu.rs.util.EncryptPwd;
import com.welrarix.godu.rs.util.ResourceConfigUtil;
import com.welrarix.godu.rs.vo.CmdEndFlag;
import com.welrarix.godu.rs.vo.CmdModeInfo;
import com.welrarix.godu.rs.vo.CmdModeSwitch;
import com.welrarix.godu.rs.vo.ConnectModeInfo;
import com.welrarix.godu.rs.vo.KeyAccount;
import com.welrarix.godu.rs.vo.LgiScriptTpl;
import com.welrarix.godu.rs.vo.LgoScriptTpl;
import com.welrarix.godu.rs.vo.MidCmd;
import com.welrarix.godu.rs.vo.NeInfo;
import com.welrarix.godu.rs.vo.NmsUserInfo;
import com.welrarix.godu.rs.vo.SpecIf;
import com.welrarix.godu.rs.vo.SpecVar;
import com.welrarix.godu.util.ZKUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 脚本构建器
 *
 */
public class ScriptBuilder {

	/**
     * log
     */
    private static final Logger logger = LoggerFactory.getLogger(ScriptBuilder.class.getName());

    /**
     * 网元ID
     */
    private String ne_id;

    /**
     * 连接ID
     */
    private int conn_id;

    /**
     * 网元IP
     */
    private String ne_ip;

    /**
     * 接口IP
     */
    private String if_ip;

    /**
     * 网元INFO
     */
	private NeInfo neInfo;
	
    /**
     * 与指定源主机名对应的连接方式
     */
	private List<Integer> conn_id_list;

    /**
     * 网管用户ID
     */
	private int nms_user_id;
	
    /**
     * 共享账号
     */
    private KeyAccount keyAccount;
	
    /**
     * 依赖账号
     */
    private KeyAccount depKeyAccount;

    /**
     * 跳板机
     */
    private NeInfo trans_info;

    /**
     * 根据跳板机名   存储跳板机信息的临时变量
     */
    private String trans_name;

    /**
     * 登录脚本
     */
    private List<Map<String, ScriptPojo>> loginScripts;

    /**
     * 登出脚本
     */
    private List<Map<String, ScriptPojo>> logoutScripts;

    /**
     * 模型id与其中间命令的对应关系
     */
    private List<MidCmd> mid_cmds;

    /**
     * 模型id与提示符的对应关系
     */
    private List<CmdModeInfo> CmdModeInfo;

    /**
     * 模型id与模型id的转换关系
     */
    private List<CmdModeSwitch> CmdModeSwitch;

    /**
     * 模型id与结束flag的对应关系
     */
    private List<CmdEndFlag> cmd_endFlags;

    /**
     * 连接方式的相关信息
     */
	private ConnectModeInfo ConnectModeInfo;

    /**
     * 错误信息
     */
    private String information;
    /**
     * 用户输入的临时用户名
     */
    private String key_tempUser;
    /**
     * 用户输入的临时密码
     */
    private String key_tempPass;

    /**
     * 是否是4a资源
     */
    private boolean is4A = false;
    /**
     * 是否是表格自动重置标识符
     */
    private boolean reset = false;

    /**
     * The request's temporary credentials and reset flag are stored before init and createResult
     * run, because parseVariable reads them while expanding templates. createResult runs even when
     * init stopped early; conn_id_list is then null, so it takes its else branch and keeps init's
     * message.
     */
    public ScriptBuilder(OpennePojo nePojo) {

        // A non-empty temporary user or password from the request takes precedence over the stored
        // shared account when the {key_account:...} placeholders are filled.
        key_tempUser = nePojo.getUser();
        key_tempPass = nePojo.getPswd();
        // When reset is true, parseVariable fetches a fresh password through Ehcache4AUtil instead
        // of using the stored one, and it never raises the is4A flag.
        reset = nePojo.isReset();

        String ne_id = nePojo.getNeID();
        String ne_inf = nePojo.getInf();
        String user_name = nePojo.getGoduUser();
        int sid = nePojo.getSid();
        String sname = nePojo.getSname();

        // init may replace the requested element id with the one held by the resolved NeInfo, so
        // later lookups use the field set there rather than this local.
        init(ne_id, ne_inf, user_name, sid, sname);

        // The scripts are built only after init has set neInfo, ne_ip, if_ip, nms_user_id and
        // conn_id_list, because every placeholder and lookup in createResult depends on them.
        createResult();

    }

    /**
     * 初始化相关信息.
     *
     * @param ne_id     网元ID
     * @param ne_inf    接口名
     * @param user_name 网管用户名
     * @param sid 源网元ID
     * @param sname      源网元名
     */
    public void init(String ne_id, String ne_inf, String user_name, int sid, String sname) {
        // if_type starts null. It is filled from the chosen interface below and finally passed to
        // getConnIDByNe to pick the candidate connection ids.
        logger.info("ne:[ " + ne_id + " ]ne_inf:[ " + ne_inf + " ]user_name:[ " + user_name + "] source_ne_id:[" + sid + " ]source_ne_name[" + sname + "]");
        String if_type = null;
        //根据网管用户名获取网管用户ID
        nms_user_id = ScriptParseUtils.getNmsIdByNmsName(user_name);
        //网管用户ID获取失败
        if (nms_user_id == -1) {
            // The -1 from getNmsIdByNmsName marks an unknown user. Returning here leaves
            // conn_id_list null, so createResult keeps this message instead of writing its generic
            // one.
            logger.error("get nms_user ID failed");
            information = "get nms_user_id failed";
            return;
        }

        //根据网元ID获取对应网元信息
        neInfo = ScriptParseUtils.getNeById(ne_id);
        // The element is looked up first by id, then by source id, then by source name. When sid
        // is 0, the source-id result is discarded and the name lookup decides, even if that lookup
        // returned something.
        if (neInfo == null) {
            //通过source_ne_id重新获取网元信息
            neInfo = ScriptParseUtils.getNeBySid(sid);
            if (neInfo == null || sid == 0) {
                //根据网元名从数据库或者缓存中获取网元相关信息
                neInfo = ScriptParseUtils.getNeBySname(sname);
                if (neInfo == null) {
                    logger.error("ne does not exists");
                    information = "ne not exists";
                    return;
                }
            }
        }
        // The connect limit applies only when Ne.connect.limit is "true" and the NE_CONNECT_LIMIT
        // cache holds a positive count for this element. Example: a configured "3" with the
        // counter node reading "3" rejects the request, while "2" lets it through. A missing node
        // is created as "0" and the request passes.
        String connectLimit = ResourceConfigUtil.getInstance().getProValue("Ne.connect.limit");
        // From here on the id comes from the resolved NeInfo, so the cache keys, the counter node
        // and the authorisation sets all use the element's own id, not the one the caller sent.
        ne_id = neInfo.getNe_id();
        this.ne_id = ne_id;
        if ("true".equalsIgnoreCase(connectLimit)) {
            Object count = EhcacheFactory.getInstance().queryCache("NE_CONNECT_LIMIT", ne_id);
            if (null != count) {
                // The cached limit is expected to be a String. It is cast and parsed, and a value
                // of 0 or less turns the limit off.
                int cfgCount = Integer.parseInt((String) count);
                if (cfgCount > 0) {
                    String nowConnectCount = ZKUtil.getInstance().getNodeData(ne_id);
                    if (null == nowConnectCount) {
                        ZKUtil.getInstance().setNodeData(ne_id, "0");
                    } else {
                        int nowCount = Integer.parseInt(nowConnectCount);
                        if (nowCount >= cfgCount) {
                            String erroMsg = "ne connect limit error,cfgCount:" + cfgCount + ",nowConnectCount:" + nowConnectCount + ",neId is" + ne_id;
                            logger.error(erroMsg);
                            information = erroMsg;
                            return;
                        } else {
                            String msg = "ne connect limit ok,cfgCount:" + cfgCount + ",nowConnectCount:" + nowConnectCount + ",neId is" + ne_id;
                            logger.error(msg);
                        }
                    }
                }
            }
        }
        // Access checking runs only when Ne.authentication is "true". The user's NE_FIRE_LIST map
        // keeps a blacklist under "1" and a whitelist under "0". The blacklist is checked first,
        // so an element in both sets is refused.
        String flag = ResourceConfigUtil.getInstance().getProValue("Ne.authentication");
        if ("true".equalsIgnoreCase(flag)) {
            @SuppressWarnings("unchecked")
            Map<String, Set<String>> fireList = (Map<String, Set<String>>) EhcacheFactory.getInstance().queryCache("NE_FIRE_LIST", String.valueOf(nms_user_id));
            // A missing or empty list skips the black and white checks and goes straight to the
            // admin and resource check in the else branch.
            if (fireList != null && fireList.size() > 0) {
                //是否在黑名单中
                Set<String> blackSet = fireList.get("1");
                if (null != blackSet && blackSet.contains(ne_id)) {
                    logger.info(ne_id + " is on the black list");
                    information = ne_id + " is on the black list";
                    return;
                }
                //是否在白名单中
                Set<String> whiteSet = fireList.get("0");
                // A whitelisted element passes with no further check. Any other element needs the
                // user to be an administrator or to be listed for the element in NE_AUTH_DEFINE.
                if (null != whiteSet && whiteSet.contains(ne_id)) {
                    logger.info(ne_id + " is on the white list");
                } else {
                    // is_admin equal to 1 marks a super administrator, who passes without the
                    // NE_AUTH_DEFINE lookup.
                    NmsUserInfo nms_user_info = (NmsUserInfo) EhcacheFactory.getInstance().queryCache("NMS_USER_INFO", String.valueOf(nms_user_id));
                    int isAdmin = nms_user_info.getIs_admin();
                    //用户是否是超管
                    if (1 != isAdmin) {
                        //不在白名单中则判断用户对应资源
                        @SuppressWarnings("unchecked")
                        Set<String> nmsUserIDs = (Set<String>) EhcacheFactory.getInstance().queryCache("NE_AUTH_DEFINE", ne_id);
                        // The NE_AUTH_DEFINE set holds user ids as strings, so the numeric id is
                        // converted before contains. A missing set refuses every non-admin user.
                        if (null == nmsUserIDs || !nmsUserIDs.contains(String.valueOf(nms_user_id))) {
                            logger.info("Resource authentication failed");
                            information = "Resource authentication failed";
                            return;
                        } else {
                            logger.info("鉴权网元对应用户ID为：" + Arrays.toString(nmsUserIDs.toArray()));
                        }
                    } else {
                        logger.info("网管用户：[" + nms_user_info.getNms_acc_name() + "] 为超级管理员，通过鉴权");
                    }
                }
            } else {
                // This repeats the admin and resource check for users with no black or white list,
                // so those users are judged the same way as users whose element is not
                // whitelisted.
                NmsUserInfo nms_user_info = (NmsUserInfo) EhcacheFactory.getInstance().queryCache("NMS_USER_INFO", String.valueOf(nms_user_id));
                int isAdmin = nms_user_info.getIs_admin();
                //用户是否是超管
                if (1 != isAdmin) {
                    //不在白名单中则判断用户对应资源
                    @SuppressWarnings("unchecked")
                    Set<String> nmsUserIDs = (Set<String>) EhcacheFactory.getInstance().queryCache("NE_AUTH_DEFINE", ne_id);
                    if (null == nmsUserIDs || !nmsUserIDs.contains(String.valueOf(nms_user_id))) {
                        logger.info("Resource authentication failed");
                        information = "Resource authentication failed";
                        return;
                    } else {
                        logger.info("鉴权网元对应用户ID为：" + Arrays.toString(nmsUserIDs.toArray()));
                    }
                } else {
                    logger.info("网管用户：[" + nms_user_info.getNms_acc_name() + "] 为超级管理员，通过鉴权");
                }
            }
        }
        //未指定接口，则默认使用接口
        if (ne_inf == null || ne_inf.equals("")) {
            // With no interface named, the element's default interface (is_default = 1) supplies
            // both the type and the IP. If there is none, both stay null and getConnIDByNe
            // receives a null type.
            Map<String, Object> condition1 = new HashMap<String, Object>();
            condition1.put("ne_id", ne_id);
            condition1.put("is_default", 1);
            SpecIf spec_if1 = ScriptParseUtils.getSpecIf(condition1);
            if (spec_if1 != null) {//使用默认接口
                if_type = spec_if1.getIf_type();
                if_ip = spec_if1.getIf_ip();
            }
            logger.debug("根据指令接口名：[ " + ne_inf + " ]获取指令接口IP为：[ " + if_ip + " ]");

        } else {//使用指定接口
            // For a named interface, its SpecIf row supplies the type and IP. Example: ne_inf
            // "eth0" with no matching row gives if_type "eth0" and leaves if_ip null, so {ne:ip}
            // later falls back to the element IP.
            Map<String, Object> condition2 = new HashMap<String, Object>();
            condition2.put("ne_id", ne_id);
            condition2.put("if_name", ne_inf);
            SpecIf spec_if = ScriptParseUtils.getSpecIf(condition2);
            if (spec_if != null) {
                if_type = spec_if.getIf_type();
            }
            if (if_type == null || "".equals(if_type)) {
                //不存在则使用接口名
                logger.info("get if_type failed，if_type=" + ne_inf);
                // Using the interface name as the type still lets getConnIDByNe choose connections
                // when the interface has no configured type.
                if_type = ne_inf;
            }
            if (spec_if != null) {
                if_ip = spec_if.getIf_ip();
            }
            logger.debug("根据指令接口名：[ " + ne_inf + " ]获取指令接口IP为：[ " + if_ip + " ]");
        }
        //获取网元IP
        ne_ip = neInfo.getNe_ip();
        //根据网元和接口类型获取连接ID
        conn_id_list = ScriptParseUtils.getConnIDByNe(neInfo, if_type);
    }

    /**
     * 创建登录、登出脚本
     */
    private void createResult() {
        //循环尝试不同的连接方式
        if (conn_id_list != null && conn_id_list.size() > 0) {
            // The ids are tried in list order, and the first one whose login and logout templates
            // both resolve wins. The shared and dependent accounts are cleared on each pass
            // because parseKeyAccount and parseDependentAccount fetch them at most once per id.
            for (int id : conn_id_list) {
                conn_id = id;
                keyAccount = null;
                depKeyAccount = null;
                logger.debug("当前用于匹配的连接ID为: [" + conn_id + "]");
                //从connect_mode_info表中获取连接ID的信息
                List<Object> conn_info = getCmdOrConn("CONNECT_MODE_INFO");
                //获取连接ID连接方式的相关信息
                ConnectModeInfo = getConnectInfo(conn_info);

                //登录脚本处理
                loginScripts = buildScript("LGI_SCRIPT_TPL");
                //获取登录脚本失败，切换连接尝试
                if (loginScripts == null) {
                    // A failed id clears ConnectModeInfo and the message that parseVariable left
                    // in information. A later success then carries no stale error, and if every id
                    // fails, information ends up null.
                    ConnectModeInfo = null;
                    logger.error("--------根据连接ID [" + conn_id + "]解析脚本失败--------");
                    information = null;
                    continue;
                }

                //登出脚本处理
                logoutScripts = buildScript("LGO_SCRIPT_TPL");
                //获取登出脚本失败，切换连接尝试
                if (logoutScripts == null) {
                    // loginScripts is dropped as well, so after the loop it is non-null only when
                    // one id produced both scripts. The failure check after the loop relies on
                    // this.
                    ConnectModeInfo = null;
                    loginScripts = null;
                    logger.error("--------根据连接ID [" + conn_id + "]解析脚本失败--------");
                    information = null;
                    continue;
                }

                //中间指令获取
                List<Object> tem_mid_cmds = getCmdOrConn("MID_CMD");
                mid_cmds = getMidCmd(tem_mid_cmds);
                //登录提示符获取
                List<Object> tem_cmd_mod = getCmdOrConn("CMD_MODE_INFO");
                CmdModeInfo = getCmdModeInfo(tem_cmd_mod);
                //结束标志组获取
                cmd_endFlags = getCmdEndFlag();
                CmdModeSwitch = getCmdModeSwitch();

                logger.info("--------Analysis of success --------");
                break;
            }
            // A null loginScripts here means every candidate id failed. The getters then return
            // null, and information is null too, because each failed pass cleared it.
            if (loginScripts == null) {
                logger.info("--------Analysis of failure --------");
            }

        } else {
            // A message already set by init, such as a failed lookup or a refused access, is kept.
            // The generic text is used only when init reached the end but found no connection ids.
            if (information == null) {
                information = "Could not find suitable connection!";
            }
            logger.error("Could not find suitable connection ");
        }
    }

    /**
     * 根据连接ID获取LgiScriptTpl登录脚本或LgoScriptTpl登出脚本信息，转化为ScriptPojo类
     *
     * @param tablename
     * @return
     */
    private List<Map<String, ScriptPojo>> buildScript(String tablename) {
        // The result holds one map per template step, plus an optional closing map of end
        // patterns. null means the table had no data for this id or some placeholder could not be
        // resolved.
        List<Map<String, ScriptPojo>> loginScripts = new ArrayList<>();
        List<String> trans = new ArrayList<>();
        // is4A is cleared here and after each step, so the flag handed to createScript covers only
        // the placeholders met in that step's send, expect and unexpect strings.
        is4A = false;
        logger.info("Analysis of[ " + tablename + " ]");

        //根据连接ID 获取登录脚本或登出脚本信息列表
        Map<String, Object> condition2 = new HashMap<String, Object>();
        condition2.put("con_mod_id", conn_id);
        List<String> order = new ArrayList<>();
        order.add("step");
        // Rows are filtered by con_mod_id and sorted by step in ascending order, so the list order
        // is the order in which the commands are sent.
        List<Object> logscripts = EhcacheFactory.getInstance().queryCacheOrderByAsc(tablename, condition2, order);
        //解析登录脚本或登出脚本信息，转化为ScriptPojo类
        if (logscripts != null) {
            for (int i = 0; i < logscripts.size(); i++) {
                //标识是登录脚本
                if (tablename.equals("LGI_SCRIPT_TPL")) {
                    // Login and logout rows are handled the same way apart from the cast. Any
                    // placeholder that fails empties the collected steps and stops the loop, so
                    // the size check below returns null.
                    LgiScriptTpl script = (LgiScriptTpl) logscripts.get(i);
                    //解析发送指令
                    String send = script.getSend_cmd();
                    send = parseVariable(send);
                    // parseVariable returns "" for null input and null only on failure, so a null
                    // here always means a placeholder could not be filled.
                    if (send == null) {
                        loginScripts.clear();
                        trans.clear();
                        break;
                    }
                    //解析正则匹配
                    String expect = script.getExpect_exp();
                    // A null expect or unexpect pattern skips parsing and reaches createScript as
                    // null, which keeps "no pattern" apart from an empty string.
                    if (expect != null) {
                        expect = parseVariable(expect);
                        if (expect == null) {
                            loginScripts.clear();
                            trans.clear();
                            break;
                        }
                    }
                    //解析反正则匹配
                    String unexpect = script.getUnexpect_exp();
                    if (unexpect != null) {
                        unexpect = parseVariable(unexpect);
                        if (unexpect == null) {
                            loginScripts.clear();
                            trans.clear();
                            break;
                        }
                    }
                    //创建scriptPojo
                    Map<String, ScriptPojo> map = ScriptParseUtils.createScript(send, expect, unexpect, trans, is4A);
                    //重置4a账号标识
                    is4A = false;
                    loginScripts.add(map);
                } else {
                    LgoScriptTpl script = (LgoScriptTpl) logscripts.get(i);
                    String send = script.getSend_cmd();
                    send = parseVariable(send);
                    if (send == null) {
                        loginScripts.clear();
                        trans.clear();
                        break;
                    }
                    String expect = script.getExpect_exp();
                    if (expect != null) {
                        expect = parseVariable(expect);
                        if (expect == null) {
                            loginScripts.clear();
                            trans.clear();
                            break;
                        }
                    }
                    String unexpect = script.getUnexpect_exp();
                    if (unexpect != null) {
                        unexpect = parseVariable(unexpect);
                        if (unexpect == null) {
                            loginScripts.clear();
                            trans.clear();
                            break;
                        }
                    }
                    Map<String, ScriptPojo> map = ScriptParseUtils.createScript(send, expect, unexpect, trans, is4A);
                    //重置4a账号标识
                    is4A = false;
                    loginScripts.add(map);
                }
            }
        } else {
            logger.error("根据连接ID：[ " + conn_id + " ]获得" + tablename + "中的脚本信息异常，请确认配置信息");
            return null;
        }

        //追加结束标志匹配项
        if (loginScripts.size() >= 1) {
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

            // The closing map is added only when at least one end pattern is non-empty. Otherwise
            // the script ends with the last template step.
            if ((expect != null && !expect.equals("")) || (unexpect != null && !unexpect.equals(""))) {
                loginScripts.add(last);
            }

            logger.info("根据连接ID：[ " + conn_id + " ]获得" + tablename + "中的脚本信息成功");
            return loginScripts;
        }

        //登录脚本未解析成功
        logger.error("根据连接ID：[ " + conn_id + " ]获得" + tablename + "中的脚本信息异常，请确认配置信息");
        // This is also reached when the table returned rows but a placeholder failed, because the
        // loop cleared the list before breaking.
        return null;
    }

    /**
     * 根据连接ID 获取连接信息、中间指令、提示符
     *
     * @param tablename
     * @return
     */
    private List<Object> getCmdOrConn(String tablename) {
        // A null from getInfoByConnID is logged and passed on. getConnectInfo, getMidCmd and
        // getCmdModeInfo each turn it into a null result.
        List<Object> list = new ArrayList<Object>();
        //根据连接ID获取相关信息
        list = ScriptParseUtils.getInfoByConnID(conn_id, tablename);
        if (list == null) {
            logger.error("根据连接ID：" + conn_id + "获得：" + tablename + "中的信息失败，请检查配置！！！");
        }
        return list;
    }

    /**
     * 获取连接信息
     *
     * @param lists
     * @return
     */
    private ConnectModeInfo getConnectInfo(List<Object> lists) {
        // Only the first row is used. An empty or null list gives null, which leaves
        // parseKeyAccount and parseDependentAccount with nothing to read.
        if (lists != null && lists.size() > 0) {
            ConnectModeInfo result = (ConnectModeInfo) lists.get(0);
            return result;
        }
        return null;
    }

    /**
     * 获取中间指令信息，模型id与其中间命令的对应列表
     *
     * @param lists
     * @return
     */
    private List<MidCmd> getMidCmd(List<Object> lists) {
        // Each entry is cast to MidCmd, and null input is returned as null rather than an empty
        // list.
        if (lists == null) {
            return null;
        }
        List<MidCmd> result = new ArrayList<MidCmd>();
        for (Object obj : lists) {
            MidCmd mid = (MidCmd) obj;
            result.add(mid);
        }
        return result;
    }

    /**
     * 获取cli模式信息，模型id与提示符的对应列表
     *
     * @param lists
     * @return
     */
    private List<CmdModeInfo> getCmdModeInfo(List<Object> lists) {
        // Each prompt goes through parseVariable and is written back onto the object that the
        // lookup returned. A null prompt becomes "", and a prompt whose placeholder fails is
        // stored as null.
        List<CmdModeInfo> result = new ArrayList<CmdModeInfo>();
        if (lists == null) {
            return null;
        }
        for (Object cmdMode : lists) {
            CmdModeInfo cmdModeInfo = (CmdModeInfo) cmdMode;
            String prompt = cmdModeInfo.getPrompt();
            //解析提示符
            prompt = parseVariable(prompt);
            cmdModeInfo.setPrompt(prompt);
            result.add(cmdModeInfo);
        }
        return result;
    }

    /**
     * 获取结束标志组，模型id与结束flag的对应关系
     *
     * @return
     */
    private List<CmdEndFlag> getCmdEndFlag() {
        // The mode ids of this connection are collected and their end flags fetched in one call. A
        // null or empty mode list returns null without a lookup.
        List<Object> cmd_mod_ids = new ArrayList<Object>();
        if (getCmd_mode_info() == null || getCmd_mode_info().size() <= 0) {
            return null;
        }
        //获取模型id集合
        for (Object cmdModeInfo : getCmd_mode_info()) {
            CmdModeInfo CmdModeInfo = (CmdModeInfo) cmdModeInfo;
            cmd_mod_ids.add(CmdModeInfo.getCmd_mod_id());
        }
        //根据模型id获取结束标志
        List<Object> cmds = ScriptParseUtils.getCmdEndFlag(cmd_mod_ids);
        List<CmdEndFlag> result = new ArrayList<CmdEndFlag>();
        for (Object cmd : cmds) {
            CmdEndFlag CmdEndFlag = (CmdEndFlag) cmd;
            result.add(CmdEndFlag);
        }
        return result;
    }

    /**
     * 获取cli模式切换，模型id与模型id的转换关系
     *
     * @return
     */
    private List<CmdModeSwitch> getCmdModeSwitch() {
        List<Object> cmd_mod_ids = new ArrayList<Object>();
        // Only a null mode list returns null here, so an empty list still triggers a lookup with
        // no ids. The same id list is passed as both arguments of getCmdModeSwitch.
        if (getCmd_mode_info() == null) {
            return null;
        }
        //获取模型id集合
        for (Object cmdModeInfo : getCmd_mode_info()) {
            CmdModeInfo CmdModeInfo = (CmdModeInfo) cmdModeInfo;
            cmd_mod_ids.add(CmdModeInfo.getCmd_mod_id());
        }
        List<CmdModeSwitch> result = new ArrayList<CmdModeSwitch>();
        //根据模型id获取指定模型id的转换关系
        List<Object> cmdswitch = ScriptParseUtils.getCmdModeSwitch(cmd_mod_ids, cmd_mod_ids);
        for (Object cmdsw : cmdswitch) {
            CmdModeSwitch sw = (CmdModeSwitch) cmdsw;
            result.add(sw);
        }
        return result;
    }

    /**
     * 解析命令中的变量、转义字符，得到最终指令，如果出现错误返回null.
     *
     * @param variable 变量
     * @return 真正的指令
     */
    private String parseVariable(String variable) {
        // Placeholders are expanded in a fixed order, and a later value is never re-scanned for an
        // earlier placeholder type. A failure logs the problem, sets information and returns null.
        // As a side effect, is4A is raised when a stored account password is used without reset.
        if (variable == null) {
            return "";
        }
        //匹配指令中网元名变量
        String ne_name;
        // replace swaps every occurrence at once, so each of these loops normally runs a single
        // time.
        while (variable.contains("{ne:name}")) {
            ne_name = neInfo.getNe_name();
            if (ne_name == null || "".equals(ne_name)) {
                information = "ne_name is null";
                logger.error("ne_name is null");
                return null;
            }
            variable = variable.replace("{ne:name}", ne_name);
        }

        //匹配指令中网元IP变量
        while (variable.contains("{ne:base_ip}")) {
            if (ne_ip == null || ne_ip.equals("")) {
                information = "ne_baseip is null";
                logger.error("ne_baseip is null");
                return null;
            }
            variable = variable.replace("{ne:base_ip}", ne_ip);
        }

        //匹配指令中接口IP变量
        while (variable.contains("{ne:if_ip}")) {
            if (if_ip == null || if_ip.equals("")) {
                information = "if_ip is null";
                logger.error("if_ip is null");
                return null;
            }
            variable = variable.replace("{ne:if_ip}", if_ip);
        }

        //匹配指令中网元用户名变量
        String ne_acc_name;
        // The username pass also raises is4A when the element account has acc_source 1, a
        // non-empty stored password and no reset, even if the template never asks for the
        // password.
        while (variable.contains("{ne:username}")) {
            ne_acc_name = neInfo.getAcc_name();
            if (ne_acc_name == null || "".equals(ne_acc_name)) {
                information = "get ne username failed";
                logger.error("get ne username failed");
                return null;
            }
            String ne_acc_pswd = neInfo.getAcc_pswd();
            int acc_source = neInfo.getAcc_source();
            if (acc_source == 1 && ne_acc_pswd != null && !"".equals(ne_acc_pswd) && !reset) {
                is4A = true;
            }

            variable = variable.replace("{ne:username}", ne_acc_name);
        }
        //匹配指令中网元密码变量
        while (variable.contains("{ne:password}")) {
            int acc_source = neInfo.getAcc_source();
            ne_acc_name = neInfo.getAcc_pswd();
            //4A资源或重置时，密码为空则更新并获取密码
            if (acc_source == 1 || reset) {
                if (ne_acc_name != null && !"".equals(ne_acc_name) && !reset) {
                    is4A = true;
                } else
                //更新密码，并获取更新后的密码
                {
                    ne_acc_name = Ehcache4AUtil.updateNeInfoPwd(neInfo);
                }
            }
            if (ne_acc_name == null || "".equals(ne_acc_name)) {
                information = "get ne password failed";
                logger.error("get ne password failed");
                return null;
            } else {
                // The stored or refreshed value is passed through decodePWD before it goes into
                // the command, and an empty result is refused just above.
                EncryptPwd ep = new EncryptPwd();
                ne_acc_name = new String(ep.decodePWD(ne_acc_name));
            }
            variable = variable.replace("{ne:password}", ne_acc_name);
        }

        //匹配指令中管理节点用户名变量
        String man_user;
        // The managing node is looked up again by ne_id on every pass. A missing node and a
        // missing account name get separate messages.
        while (variable.contains("{manage_node:username}")) {
            NeInfo manager = ScriptParseUtils.getManageByNeid(ne_id);
            man_user = null;
            if (manager != null) {
                man_user = manager.getAcc_name();
            } else {
                logger.error("获取管理节点失败");
                information = "get manage_node failed";
                return null;
            }
            if (man_user == null || "".equals(man_user)) {
                logger.error("获取[ " + ne_id + " ]的管理节点用户名失败，请确认配置");
                information = "get manage_username failed";
                return null;
            } else {
                String ne_acc_pswd = manager.getAcc_pswd();
                int acc_source = manager.getAcc_source();
                if (acc_source == 1 && ne_acc_pswd != null && !"".equals(ne_acc_pswd) && !reset) {
                    is4A = true;
                }
            }
            variable = variable.replace("{manage_node:username}", man_user);
        }
        //匹配指令中管理节点IP变量
        String man_ip;
        while (variable.contains("{manage_node:ip}")) {
            NeInfo manager = ScriptParseUtils.getManageByNeid(ne_id);
            man_ip = null;
            if (manager != null) {
                man_ip = manager.getNe_ip();
            } else {
                logger.error("获取管理节点失败");
                information = "get manage_node failed";
                return null;
            }
            if (man_ip == null || "".equals(man_ip)) {
                logger.error("The management node ip for the failure of ne_id:[ " + ne_id + " ]");
                information = "get manage_ip failed";
                return null;
            }
            variable = variable.replace("{manage_node:ip}", man_ip);
        }

        //匹配指令中管理节点密码变量
        String man_pwd;
        // The managing node's password follows the same refresh rule as the element password, but
        // it is refreshed through updateNeInfoPwd on the manager record.
        while (variable.contains("{manage_node:password}")) {
            NeInfo manager = ScriptParseUtils.getManageByNeid(ne_id);
            man_pwd = null;
            if (manager != null) {
                man_pwd = manager.getAcc_pswd();
                int acc_source = manager.getAcc_source();
                if (acc_source == 1 || reset) {
                    if (man_pwd != null && !"".equals(man_pwd) && !reset) {
                        is4A = true;
                    } else {
                        man_pwd = Ehcache4AUtil.updateNeInfoPwd(manager);
                    }
                }
            } else {
                logger.error("获取管理节点失败");
                information = "get manage_node failed";
                return null;
            }
            if (man_pwd == null || "".equals(man_pwd)) {
                logger.error("获取[ " + ne_id + " ]的管理节点密码失败，请确认配置");
                information = "get manage_password failed";
                return null;
            } else {
                EncryptPwd ep = new EncryptPwd();
                man_pwd = new String(ep.decodePWD(man_pwd));
                variable = variable.replace("{manage_node:password}", man_pwd);
            }
        }

        //匹配指令中共享用户名变量
        String key_user;
        // A temporary user from the request is used as it is, with no account lookup and no is4A
        // check. Otherwise parseKeyAccount loads the shared account at most once for this
        // connection id.
        while (variable.contains("{key_account:username}")) {
            key_user = "";
            if (key_tempUser != null && !key_tempUser.equals("")) {
                key_user = key_tempUser;
            } else {
                parseKeyAccount();
                if (keyAccount != null) {
                    key_user = keyAccount.getKey_acc_name();
                } else {
                    logger.error("get KeyAccount information failed");
                    information = "get KeyAccount information failed";
                    return null;
                }
                if (key_user == null || "".equals(key_user)) {
                    logger.error("get key_acc_name is null");
                    information = "get key_account_username failed";
                    return null;
                }
                String key_passwd = "";
                int key_acc_grp_type = keyAccount.getKey_acc_grp_type();
                key_passwd = keyAccount.getKey_acc_pswd();
                // is4A is raised only for account group types 40, 41 and 44 with a non-empty
                // stored password and no reset.
                if (key_acc_grp_type == 40 || key_acc_grp_type == 41 || key_acc_grp_type == 44) {
                    if (key_passwd != null && !"".equals(key_passwd) && !reset) {
                        is4A = true;
                    }
                }
            }
            variable = variable.replace("{key_account:username}", key_user);
        }
        //匹配指令中共享密码变量
        String key_passwd;
        while (variable.contains("{key_account:password}")) {
            key_passwd = "";
            int key_acc_grp_type;
            // The temporary password goes through the same decodePWD as stored passwords. For
            // group types 40, 41 and 44, or on reset, a missing stored password is replaced
            // through updateKeyAccountPwd.
            if (key_tempPass != null && !key_tempPass.equals("")) {
                key_passwd = key_tempPass;
                EncryptPwd ep = new EncryptPwd();
                key_passwd = new String(ep.decodePWD(key_passwd));
            } else {
                parseKeyAccount();
                if (keyAccount != null) {
                    key_acc_grp_type = keyAccount.getKey_acc_grp_type();
                    key_passwd = keyAccount.getKey_acc_pswd();
                    if (key_acc_grp_type == 40 || key_acc_grp_type == 41 || key_acc_grp_type == 44 || reset) {
                        if (key_passwd != null && !"".equals(key_passwd) && !reset) {
                            is4A = true;
                        } else {
                            key_passwd = Ehcache4AUtil.updateKeyAccountPwd(keyAccount);
                        }
                    }
                } else {
                    logger.error("get KeyAccount information failed");
                    information = "get KeyAccount information failed";
                    return null;
                }
                if (key_passwd == null || "".equals(key_passwd)) {
                    logger.error("get key_acc_pswd is null");
                    information = "get key_account_password failed";
                    return null;
                }
                EncryptPwd ep = new EncryptPwd();
                key_passwd = new String(ep.decodePWD(key_passwd));
            }
            variable = variable.replace("{key_account:password}", key_passwd);
        }

        //匹配指令中依赖用户名变量
        String dep_username;
        // parseDependentAccount reports a missing dependent connection id through information. Any
        // message already held there makes this placeholder return null.
        while (variable.contains("{dependent_account:username}")) {
            parseDependentAccount();
            if (information != null) {
                return null;
            } else {
                dep_username = null;
                if (depKeyAccount != null) {
                    dep_username = depKeyAccount.getKey_acc_name();
                    key_passwd = depKeyAccount.getKey_acc_pswd();
                    int key_acc_grp_type = depKeyAccount.getKey_acc_grp_type();
                    if (key_acc_grp_type == 40 || key_acc_grp_type == 41 || key_acc_grp_type == 44 || reset) {
                        if (key_passwd != null && !"".equals(key_passwd) && !reset) {
                            is4A = true;
                        }
                    }
                } else {
                    logger.error("get dependent_key_account information failed");
                    information = "get dependent_key_account information failed";
                    return null;
                }
                if (dep_username == null || "".equals(dep_username)) {
                    logger.error("get dependent_username is null");
                    information = "get dependent key_account_username failed";
                    return null;
                }
                variable = variable.replace("{dependent_account:username}", dep_username);
            }
        }
        //匹配指令中依赖密码变量
        String dep_password;
        while (variable.contains("{dependent_account:password}")) {
            parseDependentAccount();
            dep_password = null;
            if (information != null) {
                return null;
            }
            if (depKeyAccount != null) {
                dep_password = depKeyAccount.getKey_acc_pswd();
                int key_acc_grp_type = depKeyAccount.getKey_acc_grp_type();
                // The dependent password uses the same group-type and reset rule as the shared
                // password, refreshing through updateKeyAccountPwd on the dependent account.
                if (key_acc_grp_type == 40 || key_acc_grp_type == 41 || key_acc_grp_type == 44 || reset) {
                    if (dep_password != null && !"".equals(dep_password) && !reset) {
                        is4A = true;
                    } else {
                        dep_password = Ehcache4AUtil.updateKeyAccountPwd(depKeyAccount);
                    }
                }
            } else {
                logger.error("get dependent_key_account information failed");
                information = "get dependent_key_account information failed";
                return null;
            }
            if (dep_password == null || "".equals(dep_password)) {
                logger.error("get dependent_password is null");
                information = "get dependent key_account_password failed";
                return null;
            } else {
                EncryptPwd ep = new EncryptPwd();
                dep_password = new String(ep.decodePWD(dep_password));
                variable = variable.replace("{dependent_account:password}", dep_password);
            }
        }
        //匹配指令中接口IP变量
        String ip;
        while (variable.contains("{ne:ip}")) {
            ip = "";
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

        //匹配指令中中继用户名变量
        String username;
        // A jump-host placeholder has the form {transfer:<name>:field}. Each pass resolves the
        // first match through parseTransfer and replaces only that one, so several hosts in one
        // string are filled left to right.
        while (variable.matches(".*\\{transfer:\\<[^{}<>]*\\>:username\\}.*")) {
            parseTransfer(variable, "\\{transfer:\\<[^{}<>]*\\>:username\\}");
            if (trans_info == null) {
                logger.error("get transfer information failed");
                information = "get transfer information failed";
                return null;
            }
            username = trans_info.getAcc_name();
            String ne_acc_pswd = trans_info.getAcc_pswd();
            int acc_source = trans_info.getAcc_source();
            if (acc_source == 1 && ne_acc_pswd != null && !"".equals(ne_acc_pswd) && !reset) {
                is4A = true;
            }
            // quoteReplacement keeps any $ or \ in the username as literal text in replaceFirst.
            variable = variable.replaceFirst("\\{transfer:\\<[^{}<>]*\\>:username\\}", Matcher.quoteReplacement(username));
            if (variable == null) {
                return null;
            }
        }
        //匹配指令中中继IP变量
        while (variable.matches(".*\\{transfer:\\<[^{}<>]*\\>:ip\\}.*")) {
            parseTransfer(variable, "\\{transfer:\\<[^{}<>]*\\>:ip\\}");
            if (trans_info == null) {
                logger.error("get transfer information failed");
                information = "get transfer information failed";
                return null;
            }
            String ip1 = trans_info.getNe_ip();
            variable = variable.replaceFirst("\\{transfer:\\<[^{}<>]*\\>:ip\\}", ip1);
            if (variable == null) {
                return null;
            }
        }
        //匹配指令中中继密码变量
        while (variable.matches(".*\\{transfer:\\<[^{}<>]*\\>:password\\}.*")) {
            parseTransfer(variable, "\\{transfer:\\<[^{}<>]*\\>:password\\}");
            if (trans_info == null) {
                logger.error("get transfer information failed");
                information = "get transfer information failed";
                return null;
            }
            String password = trans_info.getAcc_pswd();
            int acc_source = trans_info.getAcc_source();
            // A jump-host password follows the same acc_source and reset rule as the element
            // password, and is refreshed through updateNeInfoPwd on the jump-host record.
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
            variable = variable.replaceFirst("\\{transfer:\\<[^{}<>]*\\>:password\\}", Matcher.quoteReplacement(password));
            if (variable == null) {
                return null;
            }
        }
        //匹配指令中网元特殊变量
        String info;
        // A special variable has the form {ne:<name>}. The angle brackets keep it apart from fixed
        // tokens such as {ne:name}. The extracted name and ne_id select a SPEC_VAR row, and only
        // the first row's value is used.
        while (variable.matches(".*\\{ne:\\<[^{}<>]*\\>\\}.*")) {
            info = getVariableStr("\\{ne:\\<[^{}<>]*\\>\\}", variable);
            String ne_spc_name = ScriptParseUtils.getConst(info);

            Map<String, Object> condition = new HashMap<String, Object>();
            condition.put("ne_id", ne_id);
            condition.put("spec_var_name", ne_spc_name);
            List<Object> ne_spcs = EhcacheFactory.getInstance().queryCache("SPEC_VAR", condition);
            if (ne_spcs == null || ne_spcs.size() < 1) {
                logger.error("get spec_var value failed");
                information = "get spec_var value failed";
                return null;
            }
            SpecVar ne_spc = (SpecVar) ne_spcs.get(0);
            String ne_spc_value = ne_spc.getSpec_var_value();

            if (ne_spc_value == null || "".equals(ne_spc_value)) {
                logger.error("get ne var_value is null");
                information = "get ne var_value is null";
                return null;
            }
            // The value is quoted, so $ and \ in it stay literal, and only the first placeholder
            // is replaced on each pass.
            variable = variable.replaceFirst("\\{ne:\\<[^{}<>]*\\>\\}", Matcher.quoteReplacement(ne_spc_value));
        }
        return variable;
    }

    /**
     * 从指令中获取变量.
     *
     * @param regex 变量正则
     * @param mess  命令变量
     * @return
     */
    private String getVariableStr(String regex, String mess) {
        // Returns the first full match, or "" when the pattern does not occur in the text.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(mess);
        String str = "";
        if (matcher.find()) {
            str = matcher.group(0);
        }
        return str;
    }

    /**
     * 根据命令获取跳板机信息
     *
     * @param variable 缺省变量命令
     * @param regex    变量正则
     */
    private void parseTransfer(String variable, String regex) {
        // The jump host is queried again only when its name differs from the last one seen.
        // trans_info and trans_name are not cleared between connection ids, so a failed lookup,
        // stored as null, is reused for the same name.
        String info = getVariableStr(regex, variable);
        String trans_name = ScriptParseUtils.getConst(info);
        if (this.trans_name == null || !this.trans_name.equals(trans_name)) {
            trans_info = ScriptParseUtils.getTransInfoByName(trans_name);
            this.trans_name = trans_name;
        }
    }

    /**
     * 获取共享账号账号信息
     */
    private void parseKeyAccount() {
        // ConnectModeInfo is null when the connection id has no CONNECT_MODE_INFO row. Nothing is
        // fetched then, and keyAccount stays null.
        if (ConnectModeInfo == null) {
            return;
        }
        // Example: a share id of 0 with conn_id 7 looks up the account under 7, while a share id
        // of 12 looks it up under 12 whatever the current id is.
        int Share_acc_con_mod_id = ConnectModeInfo.getShare_acc_con_mod_id();
        //第一次尝试获取共享账号
        if (keyAccount == null) {
            //Share_acc_con_mod_id为0 说明不是要去跳转其他连接方式链接账号  获取的应是当前连接方式下的连接
            if (Share_acc_con_mod_id == 0 || "".equals(Share_acc_con_mod_id)) {
                Share_acc_con_mod_id = conn_id;
            }
            // keyAccount is fetched once per connection id; createResult clears it before it tries
            // another one.
            keyAccount = ScriptParseUtils.getKeyAccountInfo(nms_user_id, Share_acc_con_mod_id, ne_id);
        }
    }

    /**
     * 获取依赖账号信息
     */
    private void parseDependentAccount() {
        // Without connection info the method returns with depKeyAccount unset. The caller then
        // reports "get dependent_key_account information failed".
        if (ConnectModeInfo == null) {
            return;
        }
        int dep_acc_con_mod_id = ConnectModeInfo.getDependent_acc_con_mod_id();
        //第一次尝试获取
        if (depKeyAccount == null) {
            // A dependent id of 0 is treated as missing. The message placed in information makes
            // both dependent placeholders in parseVariable return null.
            if (dep_acc_con_mod_id == 0 || "".equals(dep_acc_con_mod_id)) {
                logger.debug("get dependent_acc_con_mod_id is null");
                information = "get dependent_acc_con_mod_id is null";
                return;
            }
            // Once found, depKeyAccount is kept for the rest of this connection id.
            depKeyAccount = ScriptParseUtils.getKeyAccountInfo(nms_user_id, dep_acc_con_mod_id, ne_id);

        }
    }


    /**
     * null unless some connection id produced both login and logout scripts.
     */
    public List<Map<String, ScriptPojo>> getLoginScripts() {
        return loginScripts;
    }

    /**
     * Set only on a successful pass, so it is null whenever getLoginScripts is null.
     */
    public List<Map<String, ScriptPojo>> getLogoutScripts() {
        return logoutScripts;
    }

    /**
     * null when the MID_CMD lookup failed for the chosen connection id, or when no id succeeded.
     */
    public List<MidCmd> getMid_cmds() {
        return mid_cmds;
    }

    /**
     * Also read inside getCmdEndFlag and getCmdModeSwitch, which is why those are called after
     * this list is set.
     */
    public List<CmdModeInfo> getCmd_mode_info() {
        return CmdModeInfo;
    }

    public List<CmdModeSwitch> getCmd_mode_switch() {
        return CmdModeSwitch;
    }

    public List<CmdEndFlag> getCmd_endFlags() {
        return cmd_endFlags;
    }

    /**
     * Connection info for the chosen id, or null after all ids failed or when the id had no info
     * row.
     */
    public ConnectModeInfo getConnect_mode_info() {
        return ConnectModeInfo;
    }


    /**
     * Holds the last failure message recorded. Because createResult clears it after each failed
     * connection id, null does not by itself mean the scripts were built.
     */
    public String getInformation() {
        return information;
    }

    /**
     * The element resolved by id, source id or source name. It is null when init could not find
     * one or stopped before the lookup.
     */
    public NeInfo getNe_info() {
        return neInfo;
    }

}
