/*
 * Refreshes cached passwords for network elements and key accounts by asking a remote 4A service,
 * then writes the results back into the local caches. The two entry points pick cached records by
 * a numeric type and cut them into groups of 200. Each full group goes to a shared thread pool,
 * and the remainder runs on the calling thread. Each group maps every record's IP to a service
 * name, sends one batch password query, decrypts flagged passwords and reinserts the records.
 * Records whose service name repeats within a group fall back to the single-record methods.
 */
package com.welrarix.godu.rs.util;

import com.welrarix.godu.rs.ehcache.CacheStatus;
import com.welrarix.godu.rs.ehcache.EhcacheFactory;
import com.welrarix.godu.rs.pojo.Account4A;
import com.welrarix.godu.rs.pojo.Account4ABatch;
import com.welrarix.godu.rs.vo.KeyAccount;
import com.welrarix.godu.rs.vo.NeInfo;
import com.welrarix.godu.rs.webService.DynamicInvoker;
import com.welrarix.godu.rs.webService.Info4AUtil;
import com.trustmo.decrypt.DESDecryptCoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 从4A平台查询密码并更新缓存工具类
 */
public class Ehcache4AUtil {

    private static final Logger logger = LoggerFactory.getLogger(Ehcache4AUtil.class.getName());

    /**
     * Resource id read once at class load from the configuration and passed into every request
     * built below.
     */
    public static final String resid = ResourceConfigUtil.getInstance().getProValue("4A.resid");

    /**
     * Pool of 20 threads shared by both entry points; they cast it to ExecutorService before
     * submitting, so it must stay one.
     */
    public static Executor executor = Executors.newFixedThreadPool(20);

    /**
     * <p>Description: [更新指定账号来源的网元的密码]</p>
     *
     * @param value 网元账号来源
     */
    public static void updateNeInfo(int value) {
        Map<String, Object> neConds = new HashMap<String, Object>();
        neConds.put("acc_source", value);
        int count = 0;
        // Selects every cached network element whose acc_source equals the given value.
        List<Object> neInfos = EhcacheFactory.getInstance().queryCache("NE_INFO", neConds);

        ExecutorService service = (ExecutorService) executor;
        long start = System.currentTimeMillis();
        List<NeInfo> cacheNe = new ArrayList<NeInfo>();
        for (Object neInfo : neInfos) {
            NeInfo ne = (NeInfo) neInfo;
            cacheNe.add(ne);
            count++;

            //每满200个网元交给线程池批量更新
            if (count % 200 == 0) {
                // Copies the group before clearing the accumulator, because the task runs later on
                // another thread while the loop keeps reusing cacheNe.
                final List<NeInfo> neList = new ArrayList<NeInfo>();
                neList.addAll(cacheNe);
                cacheNe.clear();
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        updateNeInfoPwd(neList);
                    }
                };
                // execute returns at once, so this group is processed concurrently with the rest
                // of the loop.
                service.execute(task);
            }
        }
        // The leftover group runs on the calling thread. Example: 450 elements send groups 1–200
        // and 201–400 to the pool and handle the last 50 here. With exactly 400 elements, this
        // call gets an empty list and returns after logging.
        updateNeInfoPwd(cacheNe);

        // The elapsed time covers the calling thread only, not the completion of the pooled tasks.
        long end = System.currentTimeMillis();
        logger.info("更新网元4a密码数量：[" + count + "],总耗时：[" + (end - start) + "]ms");
    }

    /**
     * <p>Description: [更新关键账号的密码]</p>
     *
     * @param value 关键账号组类型
     */
    public static void updateKeyAccount(int value) {
        Map<String, Object> accConds = new HashMap<String, Object>();
        accConds.put("keyAccGrpType", value);
        // Same grouping as updateNeInfo, but selecting key accounts by keyAccGrpType.
        List<Object> keyInfos = EhcacheFactory.getInstance().queryCache("KEY_ACCOUNT", accConds);
        ExecutorService service = (ExecutorService) executor;
        long start = System.currentTimeMillis();

        int count = 0;
        List<KeyAccount> cacheKey = new ArrayList<KeyAccount>();
        for (Object account : keyInfos) {
            KeyAccount acc = (KeyAccount) account;
            cacheKey.add(acc);
            count++;
            //每满200个关键账号交给线程池批量更新
            if (count % 200 == 0) {
                final List<KeyAccount> keyList = new ArrayList<KeyAccount>();
                keyList.addAll(cacheKey);
                cacheKey.clear();
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        updateKeyAccountPwd(keyList);
                    }
                };
                service.execute(task);
            }

        }

        updateKeyAccountPwd(cacheKey);
        long end = System.currentTimeMillis();
        // Only the values 40, 41 and 44 log a summary; any other value finishes without one.
        switch (value) {
            case 40:
                logger.info("更新网元级别关键账号数量：[" + count + "],总耗时：[" + (end - start) + "]ms");
                break;
            case 41:
                logger.info("更新管理节点级别关键账号数量：[" + count + "],总耗时：[" + (end - start) + "]ms");
                break;
            case 44:
                logger.info("更新默认关键账号数量：[" + count + "],总耗时：[" + (end - start) + "]ms");
                break;
            default:
                break;
        }
    }

    /**
     * <p>Description: [批量从4A查询网元的密码并更新缓存]</p>
     *
     * @param ne_infos 网元列表
     */
    public static void updateNeInfoPwd(List<NeInfo> ne_infos) {
        // A fresh invoker is built on every call, so each pooled group uses its own instance.
        DynamicInvoker invoker = new DynamicInvoker();
        Map<String, String> serviceMap = new HashMap<String, String>();
        // Both maps are keyed by service name, so a group can carry only one element per name.
        // serviceMap holds the account name sent to 4A, and neMap holds the element to update from
        // the reply.
        Map<String, NeInfo> neMap = new HashMap<String, NeInfo>();
        for (NeInfo ne_info : ne_infos) {
            String ip = ne_info.getNe_ip();
            if (ip == null || "".equals(ip)) {
                logger.info("ne_id" + ne_info.getNe_id() + "的ip为null");
                continue;
            }

            // Looks up the service name cached for this IP. On a miss, a remote lookup runs, its
            // reply refills the SERVICE_NAME cache, and the cache is read again.
            Object serObj = EhcacheFactory.getInstance().queryCache("SERVICE_NAME", ip);
            String serviceName = serObj == null ? null : String.valueOf(serObj);

            if (serviceName == null || "".equals(serviceName)) {
                String xml = Info4AUtil.getServiceNameInfo(resid, ip);
                try {
                    logger.info("在本地缓存中没有找到" + ip + "对应的资源名称,向4A发送消息：" + xml);

                    //调用webservice获取资源名称
                    long start = System.currentTimeMillis();
                    String servicexml = String.valueOf(invoker.invokeServiceName(xml));
                    long end = System.currentTimeMillis();
                    logger.info("从4a获取资源名称：" + servicexml + "耗时：[" + (end - start) + "]ms");

                    //更新资源名称缓存
                    Info4AUtil.updateServiceName(servicexml);

                    //重新在缓存中获取资源名称信息
                    serObj = EhcacheFactory.getInstance().queryCache("SERVICE_NAME", ip);
                    serviceName = serObj == null ? null : String.valueOf(serObj);

                } catch (Exception e) {
                    // A failed lookup is only printed; serviceName stays empty and the check below
                    // skips the element.
                    e.printStackTrace();
                }
            }

            if (serviceName == null || "".equals(serviceName)) {
                logger.info("从4A获取不到网元[" + ne_info.getNe_id() + "]的资源名称");
                continue;
            }

            // A second element with an already used service name cannot enter the batch maps, so
            // it is resolved now by a separate single request.
            if (serviceMap.containsKey(serviceName)) {
                updateNeInfoPwd(ne_info);
                continue;
            }

            serviceMap.put(serviceName, ne_info.getAcc_name());
            neMap.put(serviceName, ne_info);

        }

        // Nothing is sent when every element was skipped or handled singly.
        if (serviceMap.size() <= 0) {
            logger.info("无资源名称用于网元密码查询");
            return;
        }

        //用于批量查询网元密码
        String xmlInfo = Info4AUtil.getBatch4aInfo(resid, serviceMap, "1");
        logger.info("向4a发送请求：" + xmlInfo);
        List<Account4ABatch> accBatch = new ArrayList<Account4ABatch>();
        try {
            // If the call or the parsing throws, accBatch stays empty and no element in this group
            // is updated.
            String result = String.valueOf(invoker.invokeBatch(xmlInfo));
            logger.info("从4A获取消息");
            accBatch = Info4AUtil.parseBatchAccount(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (Account4ABatch acc : accBatch) {
            String servicename = acc.getServicename();
            String pwd = acc.getPassword();
            String encryted = acc.getEncrypted();
            // Only an encrypted flag of "1" triggers decryption with the key returned for that
            // record. A decrypt failure skips just that record.
            if (encryted != null && encryted.equals("1")) {
                String key = acc.getKey();
                try {
                    pwd = DESDecryptCoder.decrypt(pwd, key);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
            }

            // Each reply is matched back to its element through the service name it carries.
            NeInfo re = neMap.get(servicename);
            re.setAcc_pswd(pwd);
            // Writes into whichever NE_INFO cache CacheStatus reports as in use, keyed by ne_id.
            String cacheName = CacheStatus.getNowUsedCacheName("NE_INFO");
            EhcacheFactory.getInstance().insertCache(cacheName, re.getNe_id(), re);
        }

    }

    /**
     * <p>Description: [从4A查询单个网元的密码并更新缓存]</p>
     *
     * @param ne_info 网元
     * @return 网元密码
     */
    public static String updateNeInfoPwd(NeInfo ne_info) {
        DynamicInvoker invoker = new DynamicInvoker();
        String ip = ne_info.getNe_ip();

        // Same service name resolution as the batch method: cache first, then a remote lookup that
        // refills the cache.
        Object serObj = EhcacheFactory.getInstance().queryCache("SERVICE_NAME", ip);
        String serviceName = serObj == null ? null : String.valueOf(serObj);
        if (serviceName == null || "".equals(serviceName)) {
            String xml = Info4AUtil.getServiceNameInfo(resid, ip);
            try {
                logger.info("在本地缓存中没有找到" + ip + "对应的资源名称,向4A发送消息：" + xml);
                String servicexml = String.valueOf(invoker.invokeServiceName(xml));
                logger.info("从4a获取资源名称：" + servicexml);
                //更新资源名称缓存
                Info4AUtil.updateServiceName(servicexml);
                //重新在缓存中获取资源名称信息
                serObj = EhcacheFactory.getInstance().queryCache("SERVICE_NAME", ip);
                serviceName = serObj == null ? null : String.valueOf(serObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returns null when no service name is found, when the request or parsing throws, or when
        // decryption fails; in those cases the cache is left unchanged.
        if (serviceName == null || "".equals(serviceName)) {
            logger.info("从4A获取不到网元[" + ne_info.getNe_id() + "]的资源名称");
            return null;
        }

        // Requests the password of this element's account name under the resolved service name.
        String xmlInfo = Info4AUtil.get4aInfo(resid, serviceName, ne_info.getAcc_name(), "1");
        logger.info("向4a发送请求：" + xmlInfo);
        Account4A acc = null;
        try {
            String result = String.valueOf(invoker.invoke(xmlInfo));
            logger.info("从4A获取消息");
            acc = Info4AUtil.parseAccount(result);//result就是从4A获取到的service数据
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        String pwd = acc.getPassword();
        // Decrypts only when the encrypted flag is "1", using the key from the same reply.
        if (acc.getEncrypted() != null && acc.getEncrypted().equals("1")) {
            String key = acc.getKey();
            try {
                pwd = DESDecryptCoder.decrypt(pwd, key);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        // The passed-in object is changed and reinserted, so the caller's reference also carries
        // the new password.
        ne_info.setAcc_pswd(pwd);
        String cacheName = CacheStatus.getNowUsedCacheName("NE_INFO");
        EhcacheFactory.getInstance().insertCache(cacheName, ne_info.getNe_id(), ne_info);
        // Returns the plain password that was stored.
        return pwd;
    }

    /**
     * <p>Description: [批量从4A查询关键账号的密码并更新缓存]</p>
     *
     * @param accList 关键账号列表
     */
    public static void updateKeyAccountPwd(List<KeyAccount> accList) {
        DynamicInvoker invoker = new DynamicInvoker();
        Map<String, String> serviceMap = new HashMap<String, String>();
        Map<String, KeyAccount> keyAccountMap = new HashMap<String, KeyAccount>();

        for (KeyAccount acc : accList) {
            String ne_id = acc.getNe_id();
            // Accounts without an ne_id are skipped, since the IP is reached only through the
            // element.
            if (ne_id == null || "".equals(ne_id)) {
                logger.info("关键账号id:" + acc.getId() + "的ne_id为null,不能用于从4a查询密码");
                continue;
            }
            // The IP comes from the NE_INFO cache entry for the account's ne_id.
            NeInfo ne = (NeInfo) EhcacheFactory.getInstance().queryCache("NE_INFO", ne_id);
            String ip = ne.getNe_ip();
            if (ip == null || "".equals(ip)) {
                logger.info("ne_id:" + ne_id + "的ip为null");
                continue;
            }
            // Service name resolution matches the network element path: cache first, then a remote
            // lookup that refills the cache.
            Object serObj = EhcacheFactory.getInstance().queryCache("SERVICE_NAME", ip);
            String serviceName = serObj == null ? null : String.valueOf(serObj);

            if (serviceName == null || "".equals(serviceName)) {
                //缓存中未找到服务名
                String xml = Info4AUtil.getServiceNameInfo(resid, ip);
                try {
                    logger.info("在本地缓存中没有找到" + ip + "对应的资源名称,向4A发送消息：" + xml);
                    String servicexml = String.valueOf(invoker.invokeServiceName(xml));
                    logger.info("从4a获取资源名称：" + servicexml);
                    //更新资源名称缓存
                    Info4AUtil.updateServiceName(servicexml);
                    //重新在缓存中获取资源名称信息
                    serObj = EhcacheFactory.getInstance().queryCache("SERVICE_NAME", ip);
                    serviceName = serObj == null ? null : String.valueOf(serObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (serviceName == null || "".equals(serviceName)) {
                logger.info("从4A获取不到网元[" + ne_id + "]的资源名称");
                continue;
            }

            // Accounts whose service name is already taken in this group are resolved one by one
            // through the single-account method.
            if (serviceMap.containsKey(serviceName)) {
                updateKeyAccountPwd(acc);
                continue;
            }

            // The key account name, not the element's account name, is what 4A is asked about.
            serviceMap.put(serviceName, acc.getKey_acc_name());
            keyAccountMap.put(serviceName, acc);

        }

        // Returns without a request when no account produced a usable service name.
        if (serviceMap.size() <= 0) {
            logger.info("无可用资源信息用于密码查询");
            return;
        }

        //用于批量查询关键账号密码
        String xmlInfo = Info4AUtil.getBatch4aInfo(resid, serviceMap, "1");
        logger.info("向4a发送请求：" + xmlInfo);
        List<Account4ABatch> accountList = new ArrayList<Account4ABatch>();
        try {
            // On failure accountList stays empty, so no key account in this group is updated.
            String result = String.valueOf(invoker.invokeBatch(xmlInfo));
            logger.info("从4A获取消息");
            accountList = Info4AUtil.parseBatchAccount(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (Account4ABatch account : accountList) {
            String pwd = account.getPassword();
            String encrypted = account.getEncrypted();
            // Same rule as for network elements: decrypt only on flag "1", and skip the record if
            // decryption throws.
            if (encrypted != null && encrypted.equals("1")) {
                String key = account.getKey();
                try {
                    pwd = DESDecryptCoder.decrypt(pwd, key);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
            }
            // Matched by service name; the cache entry itself is keyed by the key account id.
            KeyAccount re = keyAccountMap.get(account.getServicename());
            re.setKey_acc_pswd(pwd);
            // Targets the KEY_ACCOUNT cache that CacheStatus reports as in use.
            String cacheName = CacheStatus.getNowUsedCacheName("KEY_ACCOUNT");
            EhcacheFactory.getInstance().insertCache(cacheName, re.getId(), re);
        }

    }

    /**
     * Single-account counterpart of the batch method. It resolves the service name through the
     * account's element, queries one password, decrypts it when flagged and reinserts the account.
     * It returns the password, or null on any failure. The batch method calls it for accounts
     * whose service name repeats within a group.
     */
    public static String updateKeyAccountPwd(KeyAccount acc) {
        DynamicInvoker invoker = new DynamicInvoker();

        String ne_id = acc.getNe_id();
        // Reads the element from NE_INFO by the account's ne_id to reach its IP.
        NeInfo ne = (NeInfo) EhcacheFactory.getInstance().queryCache("NE_INFO", ne_id);
        String ip = ne.getNe_ip();
        Object serObj = EhcacheFactory.getInstance().queryCache("SERVICE_NAME", ip);
        String serviceName = serObj == null ? null : String.valueOf(serObj);

        if (serviceName == null || "".equals(serviceName)) {
            //缓存中未找到服务名
            String xml = Info4AUtil.getServiceNameInfo(resid, ip);
            try {
                logger.info("在本地缓存中没有找到" + ip + "对应的资源名称,向4A发送消息：" + xml);
                String servicexml = String.valueOf(invoker.invokeServiceName(xml));
                logger.info("从4a获取资源名称：" + servicexml);
                //更新资源名称缓存
                Info4AUtil.updateServiceName(servicexml);
                //重新在缓存中获取资源名称信息
                serObj = EhcacheFactory.getInstance().queryCache("SERVICE_NAME", ip);
                serviceName = serObj == null ? null : String.valueOf(serObj);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Without a service name no password request can be built, so the method returns null.
        if (serviceName == null || "".equals(serviceName)) {
            logger.info("从4A获取不到网元[" + ne_id + "]的资源名称");
            return null;
        }

        // Asks for the password of the key account name under the resolved service name.
        String xmlInfo = Info4AUtil.get4aInfo(resid, serviceName, acc.getKey_acc_name(), "1");
        logger.info("向4a发送请求：" + xmlInfo);
        Account4A account = null;
        try {
            String result = String.valueOf(invoker.invoke(xmlInfo));
            logger.info("从4A获取消息");
            account = Info4AUtil.parseAccount(result);//result就是从4A获取到的service数据
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String pwd = account.getPassword();
        if (account.getEncrypted() != null && account.getEncrypted().equals("1")) {
            String key = account.getKey();
            try {
                pwd = DESDecryptCoder.decrypt(pwd, key);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        // Updates the caller's object in place before it is written under the account id.
        acc.setKey_acc_pswd(pwd);
        String cacheName = CacheStatus.getNowUsedCacheName("KEY_ACCOUNT");
        EhcacheFactory.getInstance().insertCache(cacheName, acc.getId(), acc);

        return pwd;
    }

}
