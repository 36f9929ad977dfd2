/*
 * Gathers idle robot account ids from the database and, from Redis db11, every group and its plays
 * that still have robots left, then returns both in one TObject. For each play hash, a missing
 * leftover_robot is first set from shangxian_robot, and the play is kept when its leftover value
 * is not 0. The kept group ids and play ids are collected as separate sets, so the second pass
 * recombines them and checks each play hash's groupId field. The result holds "groupid" as a list
 * of {groupId: [playIds]} objects and "robotIds". On any exception the partially filled object is
 * returned, and both Redis connections are closed in finally.
 */
package taurus.util;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;
import com.taurus.core.plugin.database.DataBase;
import com.taurus.core.plugin.redis.Redis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import redis.clients.jedis.Jedis;

/**
 * 获取机器人的Id和群组下的Id
 */
public class GroupDatas {
    public static TObject getData() {
        Jedis jedis0 = Redis.use("group1_db0").getJedis();
        Jedis jedis11 = Redis.use("group1_db11").getJedis();
        //定义一个对象
		TObject param = TObject.newInstance();
        Set<Integer> pids = new HashSet<Integer>();
        Set<Integer> gids = new HashSet<Integer>();
        //创建一个数组来存放
        TArray groupid = TArray.newInstance();
        TArray robotid = TArray.newInstance();
        TArray robot_ids = TArray.newInstance();
        try {
            //查询Mysql的robtid
        	String sql = "SELECT id FROM `account` WHERE jiqiren=9998 and start = 0";//查询空闲机器人
            // Idle robots are accounts with jiqiren=9998 and start=0.
            ITArray robotIds = DataBase.use().executeQueryByTArray(sql);
            for (int i = 0; i <robotIds.size(); i++) {
                ITObject robot=robotIds.getTObject(i);
                Integer robotId =robot.getInt("id");
				robotid.addInt(robotId);
			}
			//查询Redis的groupId
			Set<String> groupIds = jedis11.keys("group:*");
			
			for (String group : groupIds) {
				// Text after the first colon is the group id, so "group:12" gives "12".
				String groupId = group.substring(group.indexOf(":")+1);
				String groupKey = "g{"+groupId+"}:play:*";
				//取该群组下所有玩法的key
				Set<String> playIds = jedis11.keys(groupKey);
				for (String pid : playIds) {
					String playId = pid.substring(pid.indexOf("play:")+5);
					String playKey = "g{"+groupId+"}:play:"+playId;
					//未设置剩余机器人数时，用机器人上限初始化
					if(jedis11.hget(playKey, "leftover_robot")==null && jedis11.hget(playKey, "shangxian_robot")!=null) {
						String shangxian_robot = jedis11.hget(playKey, "shangxian_robot");
						jedis11.hset(playKey, "leftover_robot",shangxian_robot);
					}
					String leftover_robot="0";
					if(jedis11.hget(playKey, "leftover_robot")!=null) {
						leftover_robot = jedis11.hget(playKey, "leftover_robot");
					}
					//还有剩余机器人的玩法
					if(Integer.parseInt(leftover_robot)!=0) {
						pids.add(Integer.parseInt(playId));
						gids.add(Integer.parseInt(groupId));
					}
				}
			}
						
			//根据groupId  playId进行遍历组合分类
			Map<String, List<Integer>> groupRoomMap = new HashMap<>();
			// 遍历所有记录
			for (Integer gid : gids) {
				for (Integer pid : pids) {
					// Because pids spans all groups, each pair is checked against the play hash's
					// own groupId field so that a play is listed only under its own group.
					String key = "g{"+gid+"}:play:"+pid;
					if(jedis11.hget(key, "groupId") != null) {
						String groupId = jedis11.hget(key, "groupId");
						// Comparing the Integer gid with the int from parseInt unboxes gid, so the
						// test compares values, not references.
						if(gid == Integer.parseInt(groupId)){
							// 添加到对应群组的数组中
							groupRoomMap.computeIfAbsent(String.valueOf(gid), k -> new ArrayList<>()).add(pid);
						}
					}
				}
			}
			for (Map.Entry<String, List<Integer>> entry : groupRoomMap.entrySet()) {
				TObject groupPlay = TObject.newInstance();
				// List.toString gives text such as "[3, 7]", which is parsed back as a JSON array
				// of the play ids.
				groupPlay.putTArray(entry.getKey(), TArray.newFromJsonData(entry.getValue().toString()));
				groupid.addTObject(groupPlay);
            }
			param.putTArray("groupid", groupid);
            param.putTArray("robotIds", robotid);
		} catch (Exception e) {
			// The error is only printed; the returned object may lack groupid and robotIds,
			// depending on where the failure happened.
			System.out.println(e);
		return param;
		} finally {
			jedis0.close();
			jedis11.close();
		}
        return param;
    }
}
