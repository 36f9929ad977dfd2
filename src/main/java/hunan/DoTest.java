/*
 * Loads grouping data through GroupDatas.getData into the static datas, then walks every group
 * object under "groupid", whose keys are group ids and whose values are arrays of play ids. Robot
 * ids from "robotIds" are handed out in order. A robot is started with JiQiRens.tcp_test only for
 * a play whose Redis hash in group1_db11 has a leftover_robot field. After the walk, both arrays
 * in datas are emptied and the static playerId, roomId, groupId and count are reset.
 */
package hunan;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TDataType;
import com.taurus.core.entity.TDataWrapper;
import com.taurus.core.entity.TObject;
import com.taurus.core.plugin.redis.Redis;
import com.taurus.core.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import redis.clients.jedis.Jedis;

import taurus.client.TaurusClient;
import taurus.util.GroupDatas;

public class DoTest {

    public static List<Integer> cardInhand = new ArrayList<>();
    private static final Logger log = Logger.getLogger(DoTest.class);
    public static String card="";
    public static int seat=0;
    public static int playerId=0;
    public static String password="<password>";
    public static String session="";
    public static String token="";
    public static String wanfaId="";
    public static TaurusClient client = null;
    public static TObject datas = null;
    public static int groupId=0;
    public static String roomId="";
    public static int count=0;
    /**
     * Starts one pass; the robots' connections keep the process alive.
     */
    public static void main(String[] args) throws Exception {
        new DoTest().doTest();
    }
    /**
     * Replaces the shared datas on each call; doTest calls it first, so each pass reads whatever
     * getData returns at that moment.
     */
    static final void  get(){
        datas = GroupDatas.getData();
    }
    public String doTest() throws Exception {
        // 获取分组数据
        get();
        ITArray group = datas.getTArray("groupid");
        try (Jedis jedis11 = Redis.use("group1_db11").getJedis(); Jedis jedis0 = Redis.use("group1_db0").getJedis()) {
            // Returning inside the try still closes both Redis connections, so they are closed on
            // empty input too.
            if(group.size()==0) return "";
            log.info("数据--------{}",datas);
            ITArray robotIds = datas.getTArray("robotIds");

            int robotIndex = 0;

            for (int i = 0; i < group.size(); i++) {
                TDataWrapper tDataWrapper = group.get(i);
                if (tDataWrapper.getTypeId() == TDataType.TOBJECT) {
                    TObject roomObj = (TObject) tDataWrapper.getObject();
                    Set<String> keySet = roomObj.getKeys();

                    for (String groupIdStr : keySet) {
                        int currentGroupId = Integer.parseInt(groupIdStr);
                        ITArray roomArray = roomObj.getTArray(groupIdStr);

                        // The loop also stops once robotIds is used up, so later plays and groups
                        // get no robot; robotIndex carries across all groups and never restarts at
                        // zero.
                        for (int j = 0; j < roomArray.size() && robotIndex < robotIds.size(); j++) {
                            int currentPlayId = roomArray.getInt(j);
                            int currentPlayerId = robotIds.getInt(robotIndex); // 从 robotIds 获取动态 playerId

                            System.out.println("玩家id: " + currentPlayerId + ", 玩法id: " + currentPlayId + ", 圈子id: " + currentGroupId);
                            JiQiRens jiQiRen = new JiQiRens();

                            // For group "5" and play 101 the key is g{5}:play:101.
                            String playKey = "g{" + groupIdStr + "}:play:" + currentPlayId;
                            // robotIndex advances only after a start, so a robot passed over by a
                            // play without the field is offered to the next play. With robotIds
                            // [9001], play 101 without the field and play 102 with it, robot 9001
                            // goes to play 102.
                            if (jedis11.hget(playKey, "leftover_robot") != null){
                                jiQiRen.tcp_test(currentPlayerId, currentPlayId, currentGroupId);
                                robotIndex++;
                            }
                        }
                    }
                }
            }


            // These calls empty the arrays held inside datas, so a repeat call on the same datas
            // object finds an empty groupid and returns at once.
            datas.getTArray("robotIds").clear();
            datas.getTArray("groupid").clear();
            playerId=0;
            roomId="";
            groupId=0;
            count=0;
            System.out.println("清空数据9999999999999999999999999999999999999999999");

        }



        return "";
    }
    }
