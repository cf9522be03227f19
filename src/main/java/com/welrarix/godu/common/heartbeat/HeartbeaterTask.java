/*
 * One heartbeat round for this platform. It reads the global heartbeat count, creating it through
 * GlobalUtil.addHeartbeat() when absent, and advances it by one only when the local platform's
 * count equals it. It then stores the count back and scans every platform in G_PlatFormMap.pfmap.
 * Platforms lagging the count by more than 2 are collected and handed to
 * GlobalUtil.removePlatform.
 */
package com.welrarix.godu.common.heartbeat;

import com.welrarix.godu.common.util.GlobalUtil;
import com.welrarix.godu.framework.pojo.G_ParamMap;
import com.welrarix.godu.framework.pojo.G_PlatFormMap;
import com.welrarix.godu.framework.pojo.PlatFormInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HeartbeaterTask extends TimerTask {

    public static Logger log = LoggerFactory.getLogger(HeartbeaterTask.class);

    public void run() {
        log.info("heartbeat begin ");
        String htbtCount = G_ParamMap.getHeartBeatValue();
        if (htbtCount == null) {
            GlobalUtil.addHeartbeat();
            htbtCount = G_ParamMap.getHeartBeatValue();
        }
        log.info("全局心跳值是 " + htbtCount);
        // A non-numeric stored value throws NumberFormatException and ends this run before any
        // platform is checked.
        int gCount = Integer.parseInt(htbtCount);

        PlatFormInfo pfInfo = GlobalUtil.addLocalNullPlatForm();
        int selfCount = Integer.parseInt(pfInfo.getHeartbeat());
        // Local 5 and global 5 gives 6; local 4 and global 5 leaves 5.
        if (selfCount == gCount)
            gCount++;
        GlobalUtil.addHeartbeat("" + gCount);
        log.info("现在heartbeat count " + gCount);

        Map<String, PlatFormInfo> pfMap = G_PlatFormMap.pfmap;
        Set<String> keySet = pfMap.keySet();
        log.info("开始检查其他平台");
        // Ids are gathered first and removed after the scan, so the key set is not changed while
        // it is being iterated.
        List<String> list = new ArrayList<String>();
        Iterator<String> iter = keySet.iterator();
        while (iter.hasNext()) {
            String pfId = iter.next();
            pfInfo = pfMap.get(pfId);
            String str = pfInfo.getHeartbeat();
            if (StringUtils.isBlank(str))
                str = "0";
            int heartbeat = Integer.parseInt(str);
            // With global 10, a platform at 7 lags by 3 and is removed; one at 8 is kept.
            if (gCount - heartbeat > 2) {
                list.add(pfId);
                log.info("平台" + pfId + "心跳值" + str + "异常");
            }
        }
        GlobalUtil.removePlatform(list);
        log.info("heartbeat end");
    }

}
