/*
 * Runs one robot account in game rooms. tcp_test reads room hashes from the default Redis database
 * and per-play counters from group1_db11, logs the robot in or reuses a stored token, and asks the
 * server to match or join rooms whose play still has robot capacity. It then connects a TCP client
 * chosen by wanfaId and registers a listener that sends each incoming command to this class or to
 * a per-game helper. Each join lowers leftover_robot, raises count and sets account.start to 1,
 * and the settlement and timeout handlers undo parts of that. The send methods need session, token
 * and client set first.
 */
package hunan;

import com.game.Util;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;
import com.taurus.core.events.Event;
import com.taurus.core.events.IEventListener;
import com.taurus.core.plugin.database.DataBase;
import com.taurus.core.plugin.redis.Redis;
import com.taurus.core.util.ICallback;
import com.taurus.core.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;

import taurus.client.Message;
import taurus.client.MessageResponse;
import taurus.client.SocketCode;
import taurus.client.TaurusClient;
import taurus.client.business.AccountBusiness;
import taurus.client.business.GroupRoomBusiness;
import taurus.util.Config;

/**
 * One instance drives one robot: session, token, wanfaId and client belong to it. cardInhand,
 * count and seat are static, so every instance in the JVM shares them. Two robots in one process
 * therefore see the same hand and the same join counts. cardInhand is used only by the "93" route:
 * cardInHead and getCard append to it, outCard removes its first card and actionCard removes
 * claimed copies.
 */
public class JiQiRens {
    // 手牌集合
     public   static  List<Integer> cardInhand = new ArrayList<>();
    /**
     * Maps a play id (gpid) to the number of joins this process has made for that play. Join paths
     * add one through getOrDefault, so a missing key counts as 0. The 2009 timeout handlers and
     * the "10" settlement take one off, but only while the value is above 0, so it never goes
     * negative. The "10" settlement also uses a value of exactly 0 to refill leftover_robot.
     * Example: two joins for play 12 give {12=2}.
     */
    public static Map<Integer, Integer> count = new HashMap<>();

    /**
     * Holds the card field of the last 812 event that drawCard saw, read as a string.
     */
    private String card = "";
    /**
     * getCard compares the event seat against this value to keep only this robot's draws. It
     * starts at 0 and is static, so all instances filter with the same value.
     */
    public static int seat = 0;
    /**
     * Passed to AccountBusiness.idPasswordLogin whenever no token key exists in Redis for the
     * player.
     */
    public static String password = "ROBOT_PASSWORD";
    /**
     * Holds either the value AccountBusiness.getSession returns after a password login or the
     * Redis key name "{user}:"+playerId when a token set exists. Outgoing params join it with
     * token as "session,token". Example: player 501 with token abc sends "{user}:501,abc".
     */
    private String session = "";
    /**
     * Set together with session on every login path in tcp_test. It is the second half of the
     * "session,token" pair.
     */
    public  String token = "";
    /**
     * Play type code that selects the server endpoint and the event route. It is empty until a
     * match or a room scan in tcp_test fills it. The matching steps run only while it is still
     * empty, so a second tcp_test call on the same instance skips them.
     */
    public String wanfaId = "";
    public int tuichutime = 0;
    /**
     * Built in tcp_test from wanfaId and used by every send in this class. It is null until then,
     * so joinRoom, ready, outCard, actionCard and buGang must not run before tcp_test has built
     * it.
     */
    private TaurusClient client = null;
    /**
     * The listener hands events to these per-game helpers. joinRoom copies session and token into
     * huNanChangSha, huNanHongZhong, huNanZhuanZhuan and huNanFangPaoFa. huNanPaoDeKuai is not in
     * that list; it receives client as an argument on its deal and play calls instead.
     */
    private  HuNanHongZhong huNanHongZhong = new HuNanHongZhong();
    private  HuNanZhuanZhuan huNanZhuanZhuan = new HuNanZhuanZhuan();
    private   HuNanFangPaoFa huNanFangPaoFa = new HuNanFangPaoFa();
    private   HuNanPaoDeKuai huNanPaoDeKuai = new HuNanPaoDeKuai();
    private  HuNanChangSha huNanChangSha = new HuNanChangSha();
    /**
     * The steps run in this order. First, match a room when no room of play pid exists. Next, when
     * leftover_robot is positive, match into two-player rooms. Then take wanfaId from a room whose
     * single player is not in the robot list, connect a client for it, join each qualifying empty
     * room, register the listeners, and finally join two-seat rooms of pid that hold one non-robot
     * player. An exception from Redis, SQL or parseInt on a missing field ends the call at that
     * step.
     */
    public void tcp_test(int playerId,Integer pid,int groupId) throws Exception {

        // 构造Redis哈希表的key，包含分组和玩法ID
        String playKey = "g{" + groupId + "}:play:" + pid;
        // jedis11 reads and updates the play counters, and jedis0 reads room hashes and token
        // sets; both close when tcp_test returns or throws. The counter hash key is built as
        // g{groupId}:play:pid, so groupId 3 and pid 12 give g{3}:play:12. The roomIds snapshot
        // from KEYS feeds the matching loops and the final two-seat loop, so rooms created by
        // those matches are not in it.
        try (Jedis jedis11 = Redis.use("group1_db11").getJedis(); Jedis jedis0 = Redis.use().getJedis()) {
            // 获取所有房间的key

            Set<String> roomIds = jedis0.keys("room:*");
            // 检查是否有剩余的机器人数量
            if (jedis11.hget(playKey, "leftover_robot") != null) {
                // 检查当前是否尚未确定玩法
                if (wanfaId.equals("")) {
                    // Reached only while the play hash has leftover_robot and wanfaId is still
                    // empty, which is the first call on an instance. It becomes true when any
                    // room's gpid equals pid as a number. A gpid that is not a number makes
                    // parseInt throw NumberFormatException.
                    boolean is_match = false;
                    // 遍历所有房间ID
                    for (String id : roomIds) {
                        // 提取房间ID
                        String roomId = id.substring(id.indexOf(":") + 1);
                        // id.substring after the first colon turns "room:55" into "55", and this
                        // rebuilds the same key from it.
                        String roomKey = "room:" + roomId;
                        // 获取房间的玩法ID
                        String gpid = jedis0.hget(roomKey, "gpid");
                        // 检查是否已有该玩法的房间
                        if (gpid != null && Integer.parseInt(gpid) == pid) {
                            is_match = true;
                        }
                    }

                    // 如果没有该玩法的房间或房间列表为空，则执行以下操作
                    if (roomIds.size() == 0 || !is_match) {

                        // Reached when there are no room keys or none has gpid equal to pid. The
                        // robot then logs in and asks the server to match it into a room for pid.
                        // 初始化账户业务类
                        AccountBusiness accountBusiness = new AccountBusiness();
                        System.out.println("6666666666666666666666666666666666666");
                        // 检查Redis中是否存在该玩家的令牌
                        if (jedis0.keys("{user}:" + playerId + "_token").size() != 0) {
                            System.out.println("playetid +++++++++++++" + playerId);
                            System.out.println("5555555555555555555555555555555555555");
                            // KEYS with this exact pattern finds the token key only if it exists.
                            // With no key, the else branch logs in with playerId and password
                            // instead.
                            Set<String> keys1 = jedis0.keys("{user}:" + playerId + "_token");
                            // 如果Redis中不存在，则使用ID和密码进行登录
                            if (keys1 == null) {
                                ITObject object = accountBusiness.idPasswordLogin(playerId, password);
                                token = object.getString("token");
                                session = accountBusiness.getSession();
                            } else {
                                // 如果Redis中存在，则获取令牌和会话信息
                                Set<String> keys = jedis0.smembers("{user}:" + playerId + "_token");
                                // The set is copied into a list only so that get(0) can pick a
                                // member. With several stored tokens, whichever member comes first
                                // in the set's iteration order becomes token. Redis removes a set
                                // when its last member goes, so a set key that KEYS found holds at
                                // least one member.
                                List<String> keyList = new ArrayList<>(keys);
                                // 设置会话为用户key
                                session = "{user}:" + playerId;
                                token = keyList.get(0);
                                System.out.println("token ++++++++++++++++++++++" + token);

                            }
                        } else {
                            // 如果Redis中不存在，则使用ID和密码进行登录
                            System.out.println("4777777777777777777777777");
                            // A password login sets both fields: token comes from the returned
                            // object and session from the business object.
                            ITObject object = accountBusiness.idPasswordLogin(playerId, password);
                            token = object.getString("token");
                            session = accountBusiness.getSession();
                        }
                        System.out.println("session" + session);

                        //处理匹配
                        Object room = GroupRoomBusiness.matchRoom(groupId, pid, session, "Android", false);
                        // matchRoom's result is turned into text and used as a Redis hash key to
                        // read the game field. Example: a result of room:55 whose game is "10"
                        // sets wanfaId to "10". If the field is missing, String.valueOf gives the
                        // text "null", which is not empty. The later steps that need an empty
                        // wanfaId are then skipped.
                        String game = jedis0.hget(String.valueOf(room), "game");
                        wanfaId = String.valueOf(game);

                    }
                }
                        // Read again after any match above, then parsed below.
                        String leftover_robot = jedis11.hget(playKey, "leftover_robot");

                // A count of zero or less skips all joining and connecting, so tcp_test ends
                // without building a client.
                if (Integer.parseInt(leftover_robot) > 0) {
                    // Looks through the snapshot for two-player rooms whose play still has
                    // capacity in this groupId's counters.
                    for (String id : roomIds) {
                        String roomId = id.substring(id.indexOf(":") + 1);
                        String roomKey = "room:" + roomId;
                        // A key from the snapshot may have been deleted since KEYS ran, and exists
                        // skips those rooms.
                        if (jedis0.exists(roomKey)) {
                            String players = jedis0.hget(roomKey, "players");
                            // A room hash without a players field is skipped.
                            if (players != null) {
                                // Strips the brackets: "[7,9]" becomes "7,9" and splits into two
                                // ids. A list of "[]" becomes "", and split then gives one empty
                                // element, so the length is 1, not 0.
                                players = players.substring(1, players.length() - 1);
                                String[] playerIds = players.split(",");
                                String gpid = jedis0.hget(roomKey, "gpid");
                                // Capacity is read under the groupId argument, not the room's own
                                // group field. Example: gpid "12" reads g{groupId}:play:12.
                                String roomPlayKey = "g{" + groupId + "}:play:" + gpid;
                                String leftover_robot1 = jedis11.hget(roomPlayKey, "leftover_robot");
                                // Set only for rooms with exactly two listed players and a
                                // positive count. The join test below checks those same two facts
                                // before parseInt(roomIdgpid), so parseInt never receives null
                                // there.
                                String roomIdgpid = null;
                                // A room whose play hash has no leftover_robot field is skipped
                                // entirely.
                                if (leftover_robot1 != null) {
                                    if (playerIds.length == 2 && Integer.parseInt(leftover_robot1) > 0) {
                                        System.out.println("roomKey+++++ " + roomKey);
                                        roomIdgpid = jedis0.hget(roomKey, "gpid");
                                    }
                                    boolean hasEmptyRoom = false;
                                    // hasEmptyRoom becomes true when a room that lists "[]" belongs
                                    // to the outer room's play and that play has a positive
                                    // count. An empty room of the same play therefore stops the
                                    // two-player match below. players1 must be non-null for every
                                    // scanned room, because equals is called on it.
                                    for (String s : roomIds) {
                                        String roomId1 = s.substring(s.indexOf(":") + 1);
                                        String roomKey1 = "room:" + roomId1;
                                        String players1 = jedis0.hget(roomKey1, "players");
                                        if (Integer.parseInt(leftover_robot1) > 0 && players1.equals("[]")) {
                                            System.out.println("roomKey+++++ " + roomKey1);
                                            if (Integer.parseInt(gpid) == Integer.parseInt(jedis0.hget(roomKey1, "gpid"))) {
                                                hasEmptyRoom = true;
                                            }
                                        }
                                    }
                                    // Example: room players "[7,9]", gpid "12", leftover "2",
                                    // wanfaId still empty and no "[]" room of play 12 produce a
                                    // match request for play 12. The match then fills wanfaId, so
                                    // later rooms in this loop fail the empty-wanfaId test.
                                    if (playerIds.length == 2 && Integer.parseInt(leftover_robot1) > 0 && Integer.parseInt(gpid) == Integer.parseInt(roomIdgpid) && wanfaId.equals("") && !hasEmptyRoom) {
                                        // 初始化账户业务类
                                        AccountBusiness accountBusiness = new AccountBusiness();
                                        System.out.println("6666666666666666666666666666666666666");
                                        // 检查Redis中是否存在该玩家的令牌
                                        if (jedis0.keys("{user}:" + playerId + "_token").size() != 0) {
                                            System.out.println("playetid +++++++++++++" + playerId);
                                            System.out.println("5555555555555555555555555555555555555");
                                            Set<String> keys1 = jedis0.keys("{user}:" + playerId + "_token");
                                            // 如果Redis中不存在，则使用ID和密码进行登录
                                            if (keys1 == null) {
                                                ITObject object = accountBusiness.idPasswordLogin(playerId, password);
                                                token = object.getString("token");
                                                session = accountBusiness.getSession();
                                            } else {
                                                // 如果Redis中存在，则获取令牌和会话信息
                                                Set<String> keys = jedis0.smembers("{user}:" + playerId + "_token");
                                                List<String> keyList = new ArrayList<>(keys);
                                                // 设置会话为用户key
                                                session = "{user}:" + playerId;
                                                token = keyList.get(0);
                                                System.out.println("token ++++++++++++++++++++++" + token);

                                            }
                                        } else {
                                            // 如果Redis中不存在，则使用ID和密码进行登录
                                            System.out.println("4777777777777777777777777");
                                            ITObject object = accountBusiness.idPasswordLogin(playerId, password);
                                            token = object.getString("token");
                                            session = accountBusiness.getSession();
                                        }

                                        //处理匹配
                                        Object roomkey = GroupRoomBusiness.matchRoom(groupId, Integer.parseInt(roomIdgpid), session, "Android", false);
                                        // The match was requested for the room's play, which
                                        // equals gpid here, rather than for pid.
                                        String game = jedis0.hget(String.valueOf(roomkey), "game");
                                        wanfaId = String.valueOf(game);
                                        System.out.println("===========wanfaId55555555555========" + wanfaId);
                                    }
                                }
                            }
                        }
                    }
                    // 找出只有一名真人玩家的房间，记录其玩法
                    for (String id : roomIds) {
                        // The players, gpid and counter are read for every room, including "[]"
                        // ones, before the emptiness test below.
                        String roomId = id.substring(id.indexOf(":") + 1); // 提取房间ID
                        String roomKey = "room:" + roomId; // 构造房间的key
                        String players = jedis0.hget(roomKey, "players"); // 获取房间中的玩家信息
                        String gpid = jedis0.hget(roomKey, "gpid"); // 获取房间关联的玩法ID
                        String roomPlayKey = "g{" + groupId + "}:play:" + gpid; // 构造roomPlayKey
                        String leftover_robot1 = jedis11.hget(roomPlayKey, "leftover_robot"); // 获取玩法中剩余的机器人数量
                        if (players != null && !players.equals("[]")) { // 如果房间中存在玩家信息
                            players = players.substring(1, players.length() - 1); // 去除多余的字符
                            String[] playerIds = players.split(","); // 将玩家信息转换为数组
                            // The robot id list is queried and rebuilt once for each non-empty
                            // room.
                            List<Integer> robotIdsList = new ArrayList<>(); // 创建一个列表来存储机器人ID
                            // Selects the ids of accounts whose jiqiren column is 9998. Membership
                            // in this list is what the loop treats as a robot.
                            String robotIdsSql = "SELECT id FROM `account` WHERE jiqiren=9998"; // 执行SQL查询获取机器人ID
                            ITArray robotIds = DataBase.use().executeQueryByTArray(robotIdsSql); // 将查询结果转换为ITArray
                            for (int j = 0; j < robotIds.size(); j++) { // 遍历机器人ID数组
                                // Any listed id that is not in this list counts as a human player
                                // in the test below.
                                robotIdsList.add(robotIds.getTObject(j).getInt("id")); // 将机器人ID添加到列表中
                            }
                            // A passing case needs playerIds.length to be 1, so in that case this
                            // loop looks at a single id.
                            for (String s : playerIds) { // 遍历房间中的玩家ID
                                System.out.println("===========playerIds.length============" + playerIds.length);
                                System.out.println("--------------robotIdsList---------" + robotIdsList);
                                System.out.println("--------------playerIds-----------" + Arrays.toString(playerIds));
                                System.out.println("ssssssss " + s);
                                // 如果房间中只有一名玩家且不是机器人，并且剩余的机器人数量大于0，则记录该房间的玩法
                                if (leftover_robot1 != null && playerIds.length == 1 && !robotIdsList.contains(Integer.parseInt(s)) && Integer.parseInt(leftover_robot1) > 0) {
                                    System.out.println("---------------进入---------------");
                                    wanfaId= jedis0.hget(roomKey, "game");
                                    System.out.println("===========wanfaId4444444========"+wanfaId);
                                }
                            }
                        }

                    }
                    System.out.println("wwwwwwwww" + wanfaId);

                    // Only "22", "10" and "66" build a client, each on its own port with the
                    // service name "game". For any other wanfaId, including "93", "17" and "108"
                    // that the listener routes, client keeps its earlier value, which is null on a
                    // first call.
                    if ("22".equalsIgnoreCase(wanfaId)) {

                        client = new TaurusClient("127.0.0.1:6421", "game", TaurusClient.ConnectionProtocol.Tcp);
                    }
                    if ("10".equalsIgnoreCase(wanfaId)) {

                        client = new TaurusClient("127.0.0.1:6311", "game", TaurusClient.ConnectionProtocol.Tcp);
                        System.out.println("10000000000000000000000000000000000000");
                    }
                    if ("66".equalsIgnoreCase(wanfaId)) {

                        client = new TaurusClient("127.0.0.1:6841", "game", TaurusClient.ConnectionProtocol.Tcp);
                    }
                    // Connecting comes before the joins below, because joinRoom and ready send
                    // 1002 and 1003 through this client.
                    client.connect();

                    System.out.println("这里是连接+++++++++9999999999999999999999999999999999999999999++++"+wanfaId);
                    // 机器人主动进入空房间
                    Set<String> roomIds1 = jedis0.keys("room:*"); // 获取所有房间的key
                    // roomIds1 is a fresh KEYS result, so rooms created by the match requests
                    // above are included.
                    for (String id : roomIds1) {
                       String roomId = id.substring(id.indexOf(":") + 1); // 提取房间ID
                        String roomKey = "room:" + roomId; // 构造房间的key
                        if (jedis0.hget(roomKey, "gpid") != null) { // 如果房间关联了玩法ID
                            String gpid = jedis0.hget(roomKey, "gpid"); // 获取玩法ID
                            String playKey2 = "g{" + groupId + "}:play:" + gpid; // 构造playKey
                            // Capacity is read under the groupId argument with the room's gpid.
                            String leftover_robot1 = jedis11.hget(playKey2, "leftover_robot"); // 获取玩法中剩余的机器人数量
                            String roomPidKey = null; // 初始化roomPidKey变量
                            // roomPidKey is set only when the player list is absent or "[]". The
                            // condition below tests the same list before requireNonNull.
                            String players = jedis0.hget(roomKey, "players"); // 获取房间中的玩家信息
                            if (players == null || players.equals("[]")) { // 如果房间中没有玩家信息或者玩家列表为空
                                System.out.println("这里是机器人主动进入空房间11111"); // 打印日志
                                roomPidKey = jedis0.hget(roomKey, "gpid"); // 获取玩法ID
                            }
                            System.out.println("这里是机器人主动进入空房间2222"); // 打印日志
                            // Example: players "[]", gpid "12" and leftover "1" set roomPidKey to
                            // "12", so the gpid test passes and the robot joins. The loop has no
                            // break, so every qualifying empty room in the list gets a join with
                            // the same session. Each of those joins lowers its play's
                            // leftover_robot by one.
                            if (leftover_robot1 != null &&(players == null || players.equals("[]")) && Integer.parseInt(gpid) == Integer.parseInt(Objects.requireNonNull(roomPidKey)) && Integer.parseInt(leftover_robot1) > 0) { // 如果玩法中剩余的机器人数量大于0，并且房间中没有玩家，并且玩法ID和roomPidKey相等
                                System.out.println("这里是机器人主动进入空房间4444"); // 打印日志
                        // 初始化账户业务类
                                AccountBusiness accountBusiness = new AccountBusiness();
                                System.out.println("6666666666666666666666666666666666666");
                        // 检查Redis中是否存在该玩家的令牌
                                if (jedis0.keys("{user}:" + playerId + "_token").size() != 0) {
                                    System.out.println("playetid +++++++++++++" + playerId);
                                    System.out.println("5555555555555555555555555555555555555");
                                    Set<String> keys1 = jedis0.keys("{user}:" + playerId + "_token");
                            // 如果Redis中不存在，则使用ID和密码进行登录
                                    if (keys1 == null) {
                                        ITObject object = accountBusiness.idPasswordLogin(playerId, password);
                                        token = object.getString("token");
                                        session = accountBusiness.getSession();
                                    } else {
                               // 如果Redis中存在，则获取令牌和会话信息
                                        Set<String> keys = jedis0.smembers("{user}:" + playerId + "_token");
                                        List<String> keyList = new ArrayList<>(keys);
                                // 设置会话为用户key
                                        session = "{user}:" + playerId;
                                        token = keyList.get(0);
                                        System.out.println("token ++++++++++++++++++++++" + token);

                                    }
                                } else {
                            // 如果Redis中不存在，则使用ID和密码进行登录
                                    System.out.println("4777777777777777777777777");
                                    ITObject object = accountBusiness.idPasswordLogin(playerId, password);
                                    token = object.getString("token");
                                    session = accountBusiness.getSession();
                                }
                                // joinRoom receives the room's group field, which may differ from
                                // the groupId argument used for the counter key.
                                String group = jedis0.hget(roomKey, "group"); // 获取房间的组ID

                                // The server-side joinRoom call comes first. Then joinRoom sends
                                // 1002 after a 5 s pause, and ready sends 1003 after 1 s, so each
                                // join holds tcp_test for about 6 s.
                                GroupRoomBusiness.joinRoom(Integer.parseInt(group), roomKey, session, null); // 请求加入房间
                                joinRoom(playerId); // 加入房间的逻辑实现
                                ready(); // 准备逻辑的实现
                                // The key joins the groupId argument with the room's play id.
                                // Example: groupId 3 and roomPidKey "12" give g{3}:play:12.
                                String playKey1 = "g{" + groupId + "}:play:" + roomPidKey; // 构造playKey1
                                // roomPidKey equals gpid here, so the count key is the room's play
                                // id; "12" becomes 12.
                                Integer key = Integer.valueOf(roomPidKey); // 将roomPidKey转换为整数类型的key

                        // 累加该玩法已进入的机器人数量，不存在时从0开始
                                count.put(key, count.getOrDefault(key, 0) + 1);
                                 // Each join takes one from leftover_robot, and the return paths
                                 // add one back. "66" does so on type 1, "22" and "10" on type 1
                                 // or 2, and the 2009 timeout does so when the robot is alone in
                                 // its room.
                                 // "17" and "108" only reset account.start.
                                 jedis11.hincrBy(playKey1, "leftover_robot",-1);
                                // start goes to 1 on join. It goes back to 0 on settlement, on
                                // 2008 for "17" and "108", and on the 2009 timeout when the robot
                                // is released.
                                String sql = String.format("UPDATE `account` SET start = %d WHERE id = %d",1, playerId); // 执行SQL更新
                                // A SQLException here leaves tcp_test before the listeners are
                                // registered.
                                DataBase.use().executeUpdate(sql);
                            }
                        }
                    }
                    // 添加事件监听器
                    client.addEventListener("onevent", new IEventListener() {
                        // Runs once per incoming event and routes first on wanfaId, then on
                        // command. wanfaId is read at event time, so changing it later reroutes
                        // the events that follow. A value or command with no branch is ignored.
                        // tcp_test gives its Redis connections back to the pool when it returns,
                        // so each handler that reads Redis borrows its own.
                        @Override
                        public void handleEvent(Event event) {
                            // The listener is an anonymous inner class. It reads wanfaId, client
                            // and the helpers through this instance at event time, and it captures
                            // playerId, groupId and pid from the tcp_test call that registered it.
                            System.out.println("监听 ++++++++++++++++++++++++++++++++++++++++++++");
                            // An event without a Message under msg is dropped.
                            Message message = (Message) event.getParameter("msg"); // 获取事件参数中的消息
                            if (message == null) {
                                return;
                            }
                            ITObject param = message.param; // 获取事件参数中的消息内容
                            System.out.println("param+++++++++++++++++++"+param);
                            String command = message.command; // 获取消息的命令
                            System.out.println("command ++++++++++++++"+command);
                            // An event with a null or empty command is ignored.
                            if (StringUtil.isNotEmpty(command)) {
                                // The "93" route uses this class's own card methods and the static
                                // cardInhand. Every other route passes the event to a helper.
                                if ("93".equalsIgnoreCase(wanfaId)) {
                                    if ("812".equalsIgnoreCase(command)) { // 如果消息是摸牌消息
                                        // sleepTime holds the thread running handleEvent for the
                                        // given milliseconds before the reply is built.
                                        sleepTime(1000); // 睡眠1000毫秒，控制游戏节奏
                                        drawCard(command, message); // 调用方法，处理摸牌
                                    } else if ("820".equalsIgnoreCase(command)) { // 如果消息是出牌转移消息
                                        changePlayer(command, message); // 调用方法，处理转移出牌
                                    } else if ("819".equalsIgnoreCase(command)) { // 如果消息是摸到牌消息
                                        getCard(command, message); // 调用方法，处理摸到牌
                                    } else if ("811".equalsIgnoreCase(command)) { // 如果消息是分配初始化手牌消息
                                        cardInHead(command, message, wanfaId); // 调用方法，处理分配初始化手牌
                                    } else if ("813".equalsIgnoreCase(command)) { // 如果消息是出牌消息
                                        sleepTime(2000); // 睡眠2000毫秒，控制游戏节奏
                                        outCard(command, message, wanfaId); // 调用方法，处理出牌消息
                                    } else if ("817".equalsIgnoreCase(command)) { // 如果消息是结算消息
                                        // In this route 817 only readies again and changes no
                                        // counter.
                                        ready(); // 调用方法，处理准备操作
                                    } else if ("814".equalsIgnoreCase(command)) { // 如果消息是出牌反馈消息
                                        sleepTime(2000); // 睡眠2000毫秒，控制游戏节奏
                                        // actionCard reads the tip_list in param and answers with
                                        // 612.
                                        actionCard(param); // 调用方法，处理出牌反馈消息
                                    } else if ("838".equalsIgnoreCase(command)) { // 如果消息是补杠消息
                                        sleepTime(2000); // 睡眠2000毫秒，控制游戏节奏
                                        // buGang sends the event's card back as 839.
                                        buGang(param); // 调用方法，处理补杠操作
                                    }
                                } else if ("66".equalsIgnoreCase(wanfaId)) {
                                    // This route matches Config constants instead of literal
                                    // codes. The deal is handed to the helper together with
                                    // client.
                                    if (Config.GAME_EVT_PLAYER_DEAL.equalsIgnoreCase(command)) {
                                        huNanPaoDeKuai.paoDeKuaiCardInHead(param, client);

                                    } else if (Config.GAME_EVT_DISCARD.equalsIgnoreCase(command)) { // 如果消息是出牌消息
                                        huNanPaoDeKuai.paoDekuaiChupaiGuangBo(param);
                                    } else if (Config.GAME_EVT_DISCARD_TIP.equalsIgnoreCase(command)) {
                                        Integer player = param.getInt("player");
                                        Integer seat1 = param.getInt("seat");
                                        System.out.println("跑的快seat1 77777777777777777777777777" + seat1);
                                        System.out.println("跑的快palyer6666666666666666666666666" + player);
                                        // A tip without a seat leaves the helper's static seat as
                                        // it was. outCard runs after that either way.
                                        if (seat1 != null) {
                                            HuNanPaoDeKuai.seat = seat1;
                                        }

                                        huNanPaoDeKuai.outCard(client);

                                    } else if (Config.GAME_EVT_RESULT1.equalsIgnoreCase(command)) {

                                        // type is unboxed in the comparisons below, so a param
                                        // without type throws NullPointerException. Type 0 clears
                                        // the helper's history, hand and card_list for the next
                                        // hand, and type 1 returns the robot. Other values do
                                        // nothing.
                                        Integer type = param.getInt("type");
                                        System.out.println("type ++++++++++++++++++++++++" + type);
                                        if (type == 0) {
                                            huNanPaoDeKuai.getSeatRemainHistory().clear();
                                            huNanPaoDeKuai.getPaoDekuaiCardInhand().clear();
                                            huNanPaoDeKuai.getCard_list().getTArray("card_list").clear();
                                        }
                                        if (type == 1) {
                                            // A new pooled connection is taken, and the finally
                                            // block closes it even when hincrBy throws.
                                            Jedis jedis11s = Redis.use("group1_db11").getJedis();
                                            try {
                                                String key = "g{" + groupId + "}:play:" + pid;
                                                // The key uses the groupId and pid that this
                                                // tcp_test call received, not fields of the room.
                                                jedis11s.hincrBy(key, "leftover_robot",1);
                                                String sql = String.format("UPDATE `account` SET start = %d WHERE id = %d",0, playerId); // 执行SQL更新
                                                try {
                                                    DataBase.use().executeUpdate(sql);
                                                } catch (SQLException e) {
                                                    e.printStackTrace();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                jedis11s.close();
                                            }
                                        }
                                    } else if ("2009".equalsIgnoreCase(command)) {
                                        // The loop sleeps seven times for one second and acts only
                                        // on the last pass, about 7 s after the event. It then
                                        // handles every room in Redis whose only listed player is
                                        // this robot. For each such room it lowers count for that
                                        // room's play, adds one leftover_robot under
                                        // g{group}:play:gpid using the room's own group field, sets
                                        // this robot's start to 0 and sends 1005 with empty params.
                                        // Rooms of other robots are left to their own robots.
                                        for (int i = 0; i < 7; i++) {
                                            sleepTime(1000); // 睡眠1000毫秒，控制游戏节奏
                                            // The try opens only on the last pass. The six earlier
                                            // passes do nothing but sleep.
                                            if (i == 6) try (Jedis jedis0 = Redis.use().getJedis()) {
                                                System.out.println("跑得快发起 1005");
                                                // The same empty params object is reused for every
                                                // 1005 sent below.
                                                ITObject params = TObject.newInstance(); // 创建一个新的ITObject对象
                                                // A fresh KEYS call, because the room list has
                                                // changed since tcp_test ran.
                                                Set<String> roomIds = jedis0.keys("room:*"); // 获取所有房间的key
                                                List<Integer> robotIdsList = new ArrayList<>(); // 创建一个机器人ID列表
                                                String robotIdsSql = "SELECT id FROM `account` WHERE jiqiren=9998"; // 构造SQL语句
                                                ITArray robotIds = null; // 初始化ITArray对象

                                                try {
                                                    robotIds = DataBase.use().executeQueryByTArray(robotIdsSql); // 执行SQL查询并将结果存储在robotIds中
                                                } catch (SQLException e) {
                                                    e.printStackTrace(); // 处理异常
                                                }

                                                // If the query threw, robotIds is still null and
                                                // requireNonNull throws NullPointerException. That
                                                // ends the handler before the ready call below.
                                                for (int j = 0; j < Objects.requireNonNull(robotIds).size(); j++) { // 遍历robotIds中的所有记录
                                                    robotIdsList.add(robotIds.getTObject(j).getInt("id")); // 将机器人的ID添加到robotIdsList中
                                                }

                                                for (String roomId : roomIds) { // 遍历所有房间的key
                                                    String roomId1 = roomId.substring(roomId.indexOf(":") + 1); // 提取房间ID
                                                    String roomKey = "room:" + roomId1; // 构造房间key
                                                    System.out.println("roomKey +++++++++++++++++" + roomKey); // 打印房间key
                                                    String players = jedis0.hget(roomKey, "players"); // 获取房间中的玩家信息
                                                    if (players != null) { // 如果房间中存在玩家信息
                                                        if (!players.equals("[]")) { // 如果房间中存在玩家
                                                            players = players.substring(1, players.length() - 1); // 去除多余的字符
                                                            String[] playerIds = players.split(","); // 将玩家信息转换为数组
                                                            System.out.println("playerIds2 ++++++===========" + Arrays.toString(playerIds)); // 打印玩家信息数组
                                                            // Only single-player rooms qualify. A "[]" list was
                                                            // already excluded by the test above.
                                                            if (playerIds.length == 1) { // 如果房间中只有一个玩家
                                                                for (String s : playerIds) { // 遍历玩家数组
                                                                    if (robotIdsList.contains(Integer.parseInt(s)) && Integer.parseInt(s) == playerId) { // 如果玩家是本机器人
                                                                        String gpid = jedis0.hget(roomKey, "gpid"); // 获取玩法ID
                                                                        String roomGroupId = jedis0.hget(roomKey, "group"); // 获取组ID
                                                                        // Example: a room with group "3" and gpid "12" gives
                                                                        // g{3}:play:12. The settlement handlers instead use
                                                                        // this call's groupId and pid.
                                                                        String key = "g{" + roomGroupId + "}:play:" + gpid; // 构造玩法key
                                                                        if (!players.equals("[]")) { // 如果房间中的玩家不为空
                                                                            System.out.println("roomKey ++++" + roomKey); // 打印房间key
                                                                            System.out.println("gpid ++++++" + gpid); // 打印玩法ID
                                                                            System.out.println("groupid ++++++" + roomGroupId); // 打印组ID
                                                                            System.out.println("key +++++++" + key); // 打印玩法key
                                                                            System.out.println("===================清空机器人准备时间超过六秒的房间 8888888888888888"); // 打印提示信息
                                                                            // count for the room's gpid drops by one but never
                                                                            // below 0. A gpid missing from count leaves the map
                                                                            // unchanged.
                                                                            if (count != null && count.containsKey(Integer.parseInt(gpid))) { // 如果计数器中存在该玩法ID
                                                                                Integer currentValue = count.get(Integer.parseInt(gpid)); // 获取当前计数器值
                                                                                if (currentValue > 0) { // 如果计数器值大于0
                                                                                    count.put(Integer.parseInt(gpid), currentValue - 1); // 将计数器值减1
                                                                                }
                                                                            }

                                                                            Jedis jedis11s = Redis.use("group1_db11").getJedis();
                                                                            jedis11s.hincrBy(key, "leftover_robot",1);
                                                                            jedis11s.close();
                                                                            String sql = String.format("UPDATE `account` SET start = %d WHERE id = %d", 0, Integer.parseInt(s)); // 执行SQL更新
                                                                            try {
                                                                                DataBase.use().executeUpdate(sql);
                                                                            } catch (SQLException e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                            // One 1005 goes out for each released room, and the
                                                                            // callback only logs the return code.
                                                                            client.send("1005", params, response -> {
                                                                                System.out.println("操作成功: " + response.returnCode);
                                                                            });
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // ready sends 1003 after the wait even when no room was
                                        // released.
                                        ready();
                                    } else if ("2008".equalsIgnoreCase(command)) try (Jedis jedis0 = Redis.use().getJedis()) {

                                        // 获取所有房间的key
                                        Set<String> roomIds = scanRooms(jedis0, "room:*");

                                        // scanRooms walks the keyspace in SCAN batches instead of
                                        // one KEYS call. In this route 2008 changes no counter and
                                        // no start value. It only deletes rooms that list this
                                        // robot.
                                        for (String roomId : roomIds) {
                                            // 提取房间ID
                                            String rid = roomId.substring(roomId.indexOf(":") + 1);
                                            // 构造房间的key
                                            String roomKey = "room:" + rid;
                                            // 获取房间中的玩家信息
                                            String players = jedis0.hget(roomKey, "players");
                                            if (players != null) {

                                                if (!players.equals("[]")) {
                                                    // 去除多余的字符
                                                    players = players.substring(1, players.length() - 1);
                                                    // 将玩家信息转换为数组
                                                    String[] playerIds = players.split(",");
                                                    // parseInt on each listed id throws
                                                    // NumberFormatException for any entry that is not a
                                                    // number, which ends the handler for this event.
                                                    for (String listedPlayerId : playerIds) {
                                                        // 如果对应房间中分配有自己，那么删除
                                                        if (Integer.parseInt(listedPlayerId) == playerId) {
                                                            // Deletes the scanned key itself, which equals
                                                            // roomKey. Example: players "[7,9]" with playerId 9
                                                            // deletes that room hash. A list holding the id
                                                            // twice calls del twice, and the second call finds
                                                            // nothing.
                                                            jedis0.del(roomId);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    }
                                } else if ("22".equalsIgnoreCase(wanfaId)) {
                                    System.out.println("command" + command);
                                    // drawCard and changePlayer are static methods of the helper
                                    // class and are called on the class. The other commands go
                                    // through this instance's helper.
                                    if ("812".equalsIgnoreCase(command)) {
                                        HuNanHongZhong.drawCard(command, message);
                                    } else if ("811".equalsIgnoreCase(command)) {
                                        huNanHongZhong.cardInHead(command, message, client);
                                    } else if ("819".equalsIgnoreCase(command)) {
                                        huNanHongZhong.getCard(command, message);
                                    } else if ("813".equalsIgnoreCase(command)) {

                                        // No pause is taken before the helper plays in this route.
                                        huNanHongZhong.outCard(client);
                                    } else if ("817".equalsIgnoreCase(command)) {
                                        // Both helper lists are cleared for every 817, before type
                                        // is read. Type 1 or 2 also returns one leftover_robot to
                                        // g{groupId}:play:pid and sets start to 0. A missing type
                                        // throws NullPointerException when unboxed, which also
                                        // skips ready.
                                        huNanHongZhong.getHongZhongCardInhand().clear();
                                        huNanHongZhong.getChuGuoCardInhand().clear();
                                        System.out.println("红中结算");
                                        Integer type = param.getInt("type");
                                        if (type == 1 || type == 2) {
                                            Jedis jedis11s = Redis.use("group1_db11").getJedis();
                                            try {
                                                String key = "g{" + groupId + "}:play:" + pid;
                                                jedis11s.hincrBy(key, "leftover_robot",1);
                                                String sql = String.format("UPDATE `account` SET start = %d WHERE id = %d", 0, playerId); // 执行SQL更新
                                                try {
                                                    DataBase.use().executeUpdate(sql);
                                                } catch (SQLException e) {
                                                    e.printStackTrace();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                jedis11s.close();
                                            }
                                        }
                                        // Readies again after each 817 so the robot stays seated
                                        // for the next hand.
                                        ready();
                                    } else if ("814".equalsIgnoreCase(command)) {
                                        huNanHongZhong.actionCard(param, client);
                                    } else if ("820".equalsIgnoreCase(command)) {
                                        HuNanHongZhong.changePlayer(command, message);
                                    } else if ("815".equalsIgnoreCase(command)) {
                                        huNanHongZhong.shanchuchuguopai(param);
                                    } else if ("2008".equalsIgnoreCase(command)) try (Jedis jedis0 = Redis.use().getJedis()) {
                                        // Same deletion of the rooms that list playerId as in the
                                        // "66" route.
                                        Set<String> roomIds = scanRooms(jedis0, "room:*");

                                        for (String roomId : roomIds) {
                                            // 提取房间ID
                                            String rid = roomId.substring(roomId.indexOf(":") + 1);
                                            // 构造房间的key
                                            String roomKey = "room:" + rid;
                                            // 获取房间中的玩家信息
                                            String players = jedis0.hget(roomKey, "players");
                                            if (players != null) {
                                                if (!players.equals("[]")) {
                                                    // 去除多余的字符
                                                    players = players.substring(1, players.length() - 1);
                                                    // 将玩家信息转换为数组
                                                    String[] playerIds = players.split(",");
                                                    for (String listedPlayerId : playerIds) {
                                                        // 如果对应房间中分配有自己，那么删除
                                                        if (Integer.parseInt(listedPlayerId) == playerId) {
                                                            jedis0.del(roomId);
                                                        }


                                                    }
                                                }
                                            }
                                        }

                                    } else if ("2009".equalsIgnoreCase(command)) {
                                        // Same release loop as the "66" 2009 route, followed by
                                        // ready once the wait ends.
                                        for (int i = 0; i < 7; i++) {
                                            sleepTime(1000); // 睡眠1000毫秒，控制游戏节奏
                                            if (i == 6) try (Jedis jedis0 = Redis.use().getJedis()) {
                                                System.out.println("红中发起 1005");
                                                ITObject params = TObject.newInstance(); // 创建一个新的ITObject对象
                                                Set<String> roomIds = jedis0.keys("room:*"); // 获取所有房间的key
                                                List<Integer> robotIdsList = new ArrayList<>(); // 创建一个机器人ID列表
                                                String robotIdsSql = "SELECT id FROM `account` WHERE jiqiren=9998"; // 构造SQL语句
                                                ITArray robotIds = null; // 初始化ITArray对象
                                                try {
                                                    robotIds = DataBase.use().executeQueryByTArray(robotIdsSql); // 执行SQL查询并将结果存储在robotIds中
                                                } catch (SQLException e) {
                                                    e.printStackTrace(); // 处理异常
                                                }
                                                for (int j = 0; j < Objects.requireNonNull(robotIds).size(); j++) { // 遍历robotIds中的所有记录
                                                    robotIdsList.add(robotIds.getTObject(j).getInt("id")); // 将机器人的ID添加到robotIdsList中
                                                }
                                                for (String roomId : roomIds) { // 遍历所有房间的key
                                                    String roomId1 = roomId.substring(roomId.indexOf(":") + 1); // 提取房间ID
                                                    String roomKey = "room:" + roomId1; // 构造房间key
                                                    System.out.println("roomKey +++++++++++++++++" + roomKey); // 打印房间key
                                                    String players = jedis0.hget(roomKey, "players"); // 获取房间中的玩家信息
                                                    if (players != null) { // 如果房间中存在玩家信息
                                                        if (!players.equals("[]")) { // 如果房间中存在玩家
                                                            players = players.substring(1, players.length() - 1); // 去除多余的字符
                                                            String[] playerIds = players.split(","); // 将玩家信息转换为数组
                                                            System.out.println("playerIds2 ++++++===========" + Arrays.toString(playerIds)); // 打印玩家信息数组
                                                            if (playerIds.length == 1) { // 如果房间中只有一个玩家
                                                                for (String s : playerIds) { // 遍历玩家数组
                                                                    if (robotIdsList.contains(Integer.parseInt(s)) && Integer.parseInt(s) == playerId) { // 如果玩家是本机器人
                                                                        String gpid = jedis0.hget(roomKey, "gpid"); // 获取玩法ID
                                                                        String roomGroupId = jedis0.hget(roomKey, "group"); // 获取组ID
                                                                        String key = "g{" + roomGroupId + "}:play:" + gpid; // 构造玩法key
                                                                        if (!players.equals("[]")) { // 如果房间中的玩家不为空
                                                                            System.out.println("roomKey ++++" + roomKey); // 打印房间key
                                                                            System.out.println("gpid ++++++" + gpid); // 打印玩法ID
                                                                            System.out.println("groupid ++++++" + roomGroupId); // 打印组ID
                                                                            System.out.println("key +++++++" + key); // 打印玩法key
                                                                            System.out.println("===================清空机器人准备时间超过六秒的房间 8888888888888888"); // 打印提示信息
                                                                            if (count != null && count.containsKey(Integer.parseInt(gpid))) { // 如果计数器中存在该玩法ID
                                                                                Integer currentValue = count.get(Integer.parseInt(gpid)); // 获取当前计数器值
                                                                                if (currentValue > 0) { // 如果计数器值大于0
                                                                                    count.put(Integer.parseInt(gpid), currentValue - 1); // 将计数器值减1
                                                                                }
                                                                            }

                                                                            Jedis jedis11s = Redis.use("group1_db11").getJedis();
                                                                            jedis11s.hincrBy(key, "leftover_robot",1);
                                                                            jedis11s.close();
                                                                            String sql = String.format("UPDATE `account` SET start = %d WHERE id = %d", 0, Integer.parseInt(s)); // 执行SQL更新
                                                                            try {
                                                                                DataBase.use().executeUpdate(sql);
                                                                            } catch (SQLException e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                            client.send("1005", params, response -> {
                                                                                System.out.println("操作成功: " + response.returnCode);
                                                                            });
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        ready();
                                    }
                                } else if ("17".equalsIgnoreCase(wanfaId)) {
                                    System.out.println("放炮罚command  " + command);
                                    // For "17", 817 clears the hand and readies without touching
                                    // leftover_robot or count. 2008 only resets start.
                                    if ("811".equalsIgnoreCase(command)) {
                                        huNanFangPaoFa.cardInHead(command, message, client);
                                        System.out.println("字牌放炮罚 初始化手牌");
                                    } else if ("819".equalsIgnoreCase(command)) {
                                        huNanFangPaoFa.getCard(command, message);
                                    } else if ("813".equalsIgnoreCase(command)) {
                                        // Waits 1.5 s before the helper plays.
                                        sleepTime(1500); // 睡眠1500毫秒，控制游戏节奏
                                        huNanFangPaoFa.outCard(client);

                                    } else if ("812".equalsIgnoreCase(command)) {
                                        // drawCard is a static method here, called on the helper
                                        // class.
                                        HuNanFangPaoFa.drawCard(command, message);
                                    } else if ("814".equalsIgnoreCase(command)) {
                                        huNanFangPaoFa.actionCard(param, client);
                                    } else if ("817".equalsIgnoreCase(command)) {
                                        huNanFangPaoFa.getFangPaoFaCardInhand().clear();
                                        ready();
                                    } else if ("822".equalsIgnoreCase(command)) {
                                        System.out.println("放跑提示");
                                         // 822 goes to a static helper method together with the
                                         // message and client.
                                         HuNanFangPaoFa.fangPaoTipEvent(message, client);
                                    } else if ("2008".equalsIgnoreCase(command)) {
                                        try {
                                            // A SQLException is only printed, and the robot keeps
                                            // start as it was.
                                            String sql = String.format("UPDATE `account` SET start = %d WHERE id = %d", 0, playerId); // 执行SQL更新
                                            DataBase.use().executeUpdate(sql);
                                            System.out.println("放炮罚：恢复机器人账户 " + playerId + "使用状态为0");
                                        } catch (SQLException e) {
                                            System.out.println(e);
                                        }
                                    }
                                } else if ("108".equalsIgnoreCase(wanfaId)) {
                                    // For "108", 817 clears both helper lists and readies, and
                                    // 2008 only resets start. Neither changes leftover_robot or
                                    // count.
                                    if ("811".equalsIgnoreCase(command)) {
                                        huNanZhuanZhuan.cardInHead(command, message, client);
                                    } else if ("812".equalsIgnoreCase(command)) {
                                        HuNanZhuanZhuan.drawCard(command, message);
                                    } else if ("819".equalsIgnoreCase(command)) {
                                        huNanZhuanZhuan.getCard(command, message);
                                    } else if ("813".equalsIgnoreCase(command)) {
                                        // No pause is taken before the helper plays in this route.
                                        huNanZhuanZhuan.outCard(client);
                                    } else if ("814".equalsIgnoreCase(command)) {
                                        huNanZhuanZhuan.actionCard(param, client);
                                    } else if ("817".equalsIgnoreCase(command)) {
                                        huNanZhuanZhuan.getZhuanZhuanCardInhand().clear();
                                        huNanZhuanZhuan.getZhuanZhuanchuguopai().clear();
                                        ready();
                                    } else if ("815".equalsIgnoreCase(command)) {
                                        huNanZhuanZhuan.shanchuchuguopai(param);
                                    } else if ("820".equalsIgnoreCase(command)) {
                                        HuNanZhuanZhuan.changePlayer(command, message);

                                    } else if ("2008".equalsIgnoreCase(command)) {
                                        try {
                                            String sql = String.format("UPDATE `account` SET start = %d WHERE id = %d", 0, playerId); // 执行SQL更新
                                            DataBase.use().executeUpdate(sql);
                                            System.out.println("转转麻将：恢复机器人账户 " + playerId + "使用状态为0");
                                        } catch (SQLException e) {
                                            System.out.println(e);
                                        }
                                    }
                                } else if ("10".equalsIgnoreCase(wanfaId)) {

                                    System.out.println("11111-----------command" + command);
                                    // The "10" route is the only one whose settlement also lowers
                                    // count and can refill leftover_robot from shangxian_robot.
                                    if ("811".equalsIgnoreCase(command)) {

                                        huNanChangSha.cardInHead(command, message, client);
                                    } else if ("812".equalsIgnoreCase(command)) {
                                        HuNanChangSha.drawCard(command, message);
                                    } else if ("819".equalsIgnoreCase(command)) {
                                        huNanChangSha.getCard(command, message);
                                    } else if ("813".equalsIgnoreCase(command)) {
                                        System.out.println("出牌++++++++++++++++++++++++");
                                        huNanChangSha.outCard(client);
                                    } else if ("814".equalsIgnoreCase(command)) {
                                        huNanChangSha.actionCard(param, client);
                                    } else if ("2009".equalsIgnoreCase(command)) {
                                        // Same release loop as the other 2009 routes, but no ready
                                        // follows it in this route.
                                        for (int i = 0; i < 7; i++) {
                                            sleepTime(1000); // 睡眠1000毫秒，控制游戏节奏
                                            if (i == 6) try (Jedis jedis0 = Redis.use().getJedis()) {
                                                System.out.println("长沙发起 1005");
                                                ITObject params = TObject.newInstance(); // 创建一个新的ITObject对象
                                                Set<String> roomIds = jedis0.keys("room:*"); // 获取所有房间的key
                                                List<Integer> robotIdsList = new ArrayList<>(); // 创建一个机器人ID列表
                                                String robotIdsSql = "SELECT id FROM `account` WHERE jiqiren=9998"; // 构造SQL语句
                                                ITArray robotIds = null; // 初始化ITArray对象

                                                try {
                                                    robotIds = DataBase.use().executeQueryByTArray(robotIdsSql); // 执行SQL查询并将结果存储在robotIds中
                                                } catch (SQLException e) {
                                                    e.printStackTrace(); // 处理异常
                                                }

                                                for (int j = 0; j < Objects.requireNonNull(robotIds).size(); j++) { // 遍历robotIds中的所有记录
                                                    robotIdsList.add(robotIds.getTObject(j).getInt("id")); // 将机器人的ID添加到robotIdsList中
                                                }

                                                for (String roomId : roomIds) { // 遍历所有房间的key
                                                    String roomId1 = roomId.substring(roomId.indexOf(":") + 1); // 提取房间ID
                                                    String roomKey = "room:" + roomId1; // 构造房间key
                                                    System.out.println("roomKey +++++++++++++++++" + roomKey); // 打印房间key
                                                    String players = jedis0.hget(roomKey, "players"); // 获取房间中的玩家信息
                                                    if (players != null) { // 如果房间中存在玩家信息
                                                        if (!players.equals("[]")) { // 如果房间中存在玩家
                                                            players = players.substring(1, players.length() - 1); // 去除多余的字符
                                                            String[] playerIds = players.split(","); // 将玩家信息转换为数组
                                                            System.out.println("playerIds2 ++++++===========" + Arrays.toString(playerIds)); // 打印玩家信息数组
                                                            if (playerIds.length == 1) { // 如果房间中只有一个玩家
                                                                for (String s : playerIds) { // 遍历玩家数组
                                                                    if (robotIdsList.contains(Integer.parseInt(s)) && Integer.parseInt(s) == playerId) { // 如果玩家是本机器人
                                                                        String gpid = jedis0.hget(roomKey, "gpid"); // 获取玩法ID
                                                                        String roomGroupId = jedis0.hget(roomKey, "group"); // 获取组ID
                                                                        String key = "g{" + roomGroupId + "}:play:" + gpid; // 构造玩法key
                                                                        if (!players.equals("[]")) { // 如果房间中的玩家不为空
                                                                            System.out.println("roomKey ++++" + roomKey); // 打印房间key
                                                                            System.out.println("gpid ++++++" + gpid); // 打印玩法ID
                                                                            System.out.println("groupid ++++++" + roomGroupId); // 打印组ID
                                                                            System.out.println("key +++++++" + key); // 打印玩法key
                                                                            System.out.println("===================清空机器人准备时间超过六秒的房间 8888888888888888"); // 打印提示信息
                                                                            if (count != null && count.containsKey(Integer.parseInt(gpid))) { // 如果计数器中存在该玩法ID
                                                                                Integer currentValue = count.get(Integer.parseInt(gpid)); // 获取当前计数器值
                                                                                if (currentValue > 0) { // 如果计数器值大于0
                                                                                    count.put(Integer.parseInt(gpid), currentValue - 1); // 将计数器值减1
                                                                                }
                                                                            }

                                                                            Jedis jedis11s = Redis.use("group1_db11").getJedis();
                                                                            jedis11s.hincrBy(key, "leftover_robot",1);
                                                                            jedis11s.close();
                                                                            String sql = String.format("UPDATE `account` SET start = %d WHERE id = %d", 0, Integer.parseInt(s)); // 执行SQL更新
                                                                            try {
                                                                                DataBase.use().executeUpdate(sql);
                                                                            } catch (SQLException e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                            client.send("1005", params, response -> {
                                                                                System.out.println("操作成功: " + response.returnCode);
                                                                            });
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else if ("817".equalsIgnoreCase(command)) {
                                        // All four helper collections are cleared on every 817,
                                        // before type is read.
                                        huNanChangSha.getChangShaCardInhand().clear();
                                        huNanChangSha.getChuGuoCardInhand().clear();
                                        huNanChangSha.getpongGroup().clear();
                                        huNanChangSha.getchowGroup().clear();

                                        // Type 1 or 2 returns one leftover_robot and lowers count
                                        // for pid. A missing type throws NullPointerException when
                                        // unboxed, which skips the ready below.
                                        Integer type = param.getInt("type");
                                        if (type == 1 || type == 2) {
                                            Jedis jedis11s = Redis.use("group1_db11").getJedis();
                                            try {
                                                // key equals playKey from tcp_test, because both are
                                                // built from the same groupId and pid.
                                                String key = "g{" + groupId + "}:play:" + pid;
                                                jedis11s.hincrBy(key, "leftover_robot",1);
                                                // Example: count {12=1} with pid 12 becomes {12=0}.
                                                // A value that is already 0 stays 0.
                                                if (count != null && count.containsKey(pid)) { // 如果计数器中存在该玩法ID
                                                    Integer currentValue = count.get(pid); // 获取当前计数器值
                                                    if (currentValue > 0) { // 如果计数器值大于0
                                                        count.put(pid, currentValue - 1); // 将计数器值减1
                                                    }
                                                }
                                                System.out.println("长沙麻将：恢复机器人数量 9++++9999999999  " + key);
                                                String sql = String.format("UPDATE `account` SET start = %d WHERE id = %d", 0, playerId); // 执行SQL更新
                                                try {
                                                    DataBase.use().executeUpdate(sql);
                                                } catch (SQLException e) {
                                                    e.printStackTrace();
                                                }
                                                // After the return, if count for pid is exactly 0 and
                                                // both fields exist, leftover_robot is overwritten
                                                // with shangxian_robot. Example: shangxian_robot "3",
                                                // leftover "2", count 1 to 0 gives leftover "3". If
                                                // pid has no entry in count, nothing changes. This
                                                // uses jedis11s and this call's playKey.
                                                if (count != null && count.containsKey(pid)) { // 如果计数器中存在该玩法ID
                                                    Integer value = count.get(pid);
                                                    System.out.println("value------"+value);
                                                    String shangxianRobot = jedis11s.hget(playKey, "shangxian_robot"); // 获取机器人数量上限
                                                    String leftoverRobot = jedis11s.hget(playKey, "leftover_robot");
                                                    if (shangxianRobot != null && leftoverRobot != null && value==0) {
                                                        jedis11s.hset(playKey, "leftover_robot", shangxianRobot);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                jedis11s.close();
                                            }
                                        }
                                        System.out.println("count ------ 12346540908786384637785385378 --------------count"+count);
                                        // ready runs for every 817 that gets past the type check.
                                        ready();
                                    } else if ("815".equalsIgnoreCase(command)) {
                                        huNanChangSha.shanchuchuguopai(param);
                                    } else if ("820".equalsIgnoreCase(command)) {
                                        HuNanChangSha.changePlayer(command, message);
                                    } else if ("2008".equalsIgnoreCase(command)) try (Jedis jedis0 = Redis.use().getJedis()) {
                                        // 获取所有房间的key
                                        Set<String> roomIds = scanRooms(jedis0, "room:*");

                                        for (String roomId : roomIds) {
                                            // 提取房间ID
                                            String rid = roomId.substring(roomId.indexOf(":") + 1);
                                            // 构造房间的key
                                            String roomKey = "room:" + rid;
                                            System.out.println("rid---------" + rid);

                                            // 获取房间中的玩家信息
                                            String players = jedis0.hget(roomKey, "players");
                                            if (players != null) {
                                                System.out.println("players +++ " + players);
                                                if (!players.equals("[]")) {
                                                    // 去除多余的字符
                                                    players = players.substring(1, players.length() - 1);
                                                    // 将玩家信息转换为数组
                                                    String[] playerIds = players.split(",");
                                                    System.out.println("playerIds ++++" + Arrays.toString(playerIds));
                                                    for (String listedPlayerId : playerIds) {

                                                        System.out.println("listedPlayerId+++   " + listedPlayerId);
                                                        System.out.println("Integer.parseInt(listedPlayerId)------------" + Integer.parseInt(listedPlayerId));
                                                        System.out.println("playerId--------" + playerId);
                                                        // 如果对应房间中分配有自己，那么删除
                                                        if (Integer.parseInt(listedPlayerId) == playerId) {
                                                            // Same deletion by scanned key as in the other 2008
                                                            // routes.
                                                            jedis0.del(roomId);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else if ("825".equalsIgnoreCase(command)) {
                                        // 825, 822 and 835 each answer with 612 carrying qi 0 and
                                        // id 1 but no session field. actionCard, by contrast, adds
                                        // session for the types it handles.
                                        ITObject params = TObject.newInstance();
                                        params.putInt("qi", 0);
                                        params.putInt("id", 1);
                                        client.send("612", params, response -> {
                                            System.out.println("操作成功: " + response.returnCode);
                                        });
                                    } else if ("822".equalsIgnoreCase(command)) {

                                        ITObject params = TObject.newInstance();
                                        params.putInt("qi", 0);
                                        params.putInt("id", 1);
                                        client.send("612", params, response -> {
                                            System.out.println("操作成功: " + response.returnCode);
                                        });
                                    } else if ("835".equalsIgnoreCase(command)) {

                                        ITObject params = TObject.newInstance();
                                        params.putInt("qi", 0);
                                        params.putInt("id", 1);
                                        client.send("612", params, response -> {
                                            System.out.println("操作成功: " + response.returnCode);
                                        });
                                    }
                                }
                            }
                        }
                    });
                    // 添加一个事件监听器来处理连接事件
                    client.addEventListener("connect", new IEventListener() {
                        @Override
                        public void handleEvent(Event event) {

                            SocketCode code = (SocketCode) event.getParameter("code");
                            // Only logs whether the connection opened. Any code other than
                            // SocketCode.Connect is logged as a failure, and nothing retries.
                            if (code == SocketCode.Connect) {
                                System.out.println("连接成功");

                            } else {
                                System.out.println("连接失败");
                            }
                        }
                    });
                  // 机器人进入只有一名真人玩家的两人房间
                    for (String id : roomIds) {
                        String roomId = id.substring(id.indexOf(":") + 1); // 提取房间ID
                        String roomKey = "room:" + roomId; // 构造房间的key
                        // This loop runs after the listeners are registered, so events caused by
                        // these joins reach the router. It walks the roomIds snapshot taken at the
                        // start of tcp_test.
                        if (jedis0.hget(roomKey, "gpid") != null) { // 如果房间关联了玩法ID
                            String players1 = jedis0.hget(roomKey, "players"); // 获取房间中的玩家信息
                            if (players1 != null && !players1.equals("[]")) { // 如果房间中存在玩家信息，并且玩家信息不为空
                                // Same bracket stripping as above: "[7]" gives one id.
                                String players = players1.substring(1, players1.length() - 1); // 去除多余的字符
                                String[] playerIds1 = players.split(","); // 将玩家信息转换为数组
                                String robotIdsSql = "SELECT id FROM `account` WHERE jiqiren=9998"; // 构造SQL语句
                                // The robot id query runs once for each room that has listed
                                // players.
                                ITArray robotIds = DataBase.use().executeQueryByTArray(robotIdsSql); // 执行SQL查询并将结果存储在robotIds中
                                String maxPlayers = jedis0.hget(roomKey, "maxPlayers"); // 获取房间最大人数
                                // maxPlayers is parsed without a null check, so a room hash
                                // without it throws NumberFormatException and ends tcp_test.
                                if (Integer.parseInt(maxPlayers) == 2 &&  playerIds1.length == 1) { // 如果房间最大人数为2，并且房间中只有一个玩家
                                    // Runs once, because only rooms with one listed player reach
                                    // it.
                                    for (int i = 0; i < playerIds1.length; i++) { // 遍历房间中的玩家信息
                                        String listedPlayerId = playerIds1[i];
                                        // The list is rebuilt from the same query result for each
                                        // player id.
                                        List<Integer> robotIdsList = new ArrayList<>();
                                        for (int j = 0; j < robotIds.size(); j++) { // 遍历robotIds中的所有记录
                                            robotIdsList.add(robotIds.getTObject(j).getInt("id")); // 将机器人的ID添加到robotIdsList中
                                        }
                                        String gpid2 = jedis0.hget(roomKey, "gpid"); // 获取玩法ID
                                        String playKey2 = "g{" + groupId + "}:play:" + gpid2; // 构造playKey2
                                        String leftover_robot1 = jedis11.hget(playKey2, "leftover_robot"); // 获取玩法中剩余的机器人数量
                                        // Example: players "[7]", id 7 not a robot, gpid2 equal to
                                        // pid and leftover "1" pass the test. When the first two
                                        // tests pass, a missing leftover_robot makes parseInt
                                        // throw NumberFormatException.
                                        if (!robotIdsList.contains(Integer.parseInt(listedPlayerId)) && Integer.parseInt(gpid2) == pid && Integer.parseInt(leftover_robot1) > 0 ) { // 如果玩家不是机器人，玩法ID和pid相等，并且剩余的机器人数量大于0
                                            // 初始化账户业务类
                                            AccountBusiness accountBusiness = new AccountBusiness();
                                            System.out.println("6666666666666666666666666666666666666");
                                            // 检查Redis中是否存在该玩家的令牌
                                            if (jedis0.keys("{user}:" + playerId + "_token").size() != 0) {
                                                // The login or token lookup happens before the
                                                // readyTime test, so the robot may log in without
                                                // joining when that test fails.
                                                System.out.println("playetid +++++++++++++" + playerId);
                                                System.out.println("5555555555555555555555555555555555555");
                                                Set<String> keys1 = jedis0.keys("{user}:" + playerId + "_token");
                                                // 如果Redis中不存在，则使用ID和密码进行登录
                                                if (keys1 == null) {
                                                    ITObject object = accountBusiness.idPasswordLogin(playerId, password);
                                                    token = object.getString("token");
                                                    session = accountBusiness.getSession();
                                                } else {
                                                    // 如果Redis中存在，则获取令牌和会话信息
                                                    Set<String> keys = jedis0.smembers("{user}:" + playerId + "_token");
                                                    List<String> keyList = new ArrayList<>(keys);
                                                    // 设置会话为用户key
                                                    session = "{user}:" + playerId;
                                                    token = keyList.get(0);
                                                    System.out.println("token ++++++++++++++++++++++" + token);

                                                }
                                            } else {
                                                // 如果Redis中不存在，则使用ID和密码进行登录
                                                System.out.println("4777777777777777777777777");
                                                ITObject object = accountBusiness.idPasswordLogin(playerId, password);
                                                token = object.getString("token");
                                                session = accountBusiness.getSession();
                                            }

                                            // readyTime is a millisecond timestamp compared with
                                            // the current time, and a missing field makes
                                            // Long.parseLong throw NumberFormatException. Example:
                                            // readyTime 1000000 and a current time of 1001500
                                            // differ by 1500, which is more than 1000, so the
                                            // robot joins. At 1000800 it does not.
                                            String readyTime = jedis0.hget(roomKey, "readyTime"); // 获取房间准备时间
                                            long readyTime1 = Long.parseLong(readyTime);
                                            System.out.println(System.currentTimeMillis());
                                            if (System.currentTimeMillis() - readyTime1 > 1000) {
                                                String group = jedis0.hget(roomKey, "group"); // 获取房间的组ID
                                                // The joinRoom call, then 1002 after 5 s, then 1003
                                                // after 1 s, as in the empty-room path.
                                                GroupRoomBusiness.joinRoom(Integer.parseInt(group), roomKey, session, null); // 请求加入房间
                                                joinRoom(playerId); // 加入房间的逻辑实现
                                                ready(); // 准备逻辑的实现
                                                // Here start is set before the counters change, the
                                                // reverse of the empty-room path. Both paths end
                                                // with start 1 and one less leftover_robot.
                                                String sql = String.format("UPDATE `account` SET start = %d WHERE id = %d", 1, playerId); // 执行SQL更新
                                                DataBase.use().executeUpdate(sql);
                                                // playKey1 equals playKey, and count is keyed by pid
                                                // because gpid2 equals pid here.
                                                String playKey1 = "g{" + groupId + "}:play:" + pid; // 构造playKey1

                                        // 累加该玩法已进入的机器人数量，不存在时从0开始
                                                count.put(pid, count.getOrDefault(pid, 0) + 1);
                                               // The same per-join decrement as the empty-room
                                               // path, under the groupId argument.
                                               jedis11.hincrBy(playKey1, "leftover_robot",-1);
                                            }
                                        }


                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /***
     * 摸牌
     * 
     * @param command
     */
    public String drawCard(String command, Message message) {
        // Only an 812 command with params stores card, as a string. Any other command or a null
        // param leaves card unchanged, and the method always returns null.
        if (command.equalsIgnoreCase("812")) {
            ITObject param = message.param;
            if (param == null) {
                return null;
            }
            card = param.getString("card");
            System.out.println("座位号:" + param.getInt("seat") + "的用户出牌:" + param.getInt("card"));
        }
        return null;
    }

    /***
     * 转移出牌到其他人
     *
     * @param command
     */
    public static String changePlayer(String command, Message message) {
        // For 820 it logs the seat that now holds the turn. It changes no state and always returns
        // null.
        if (command.equalsIgnoreCase("820")) {
            ITObject param = message.param;
            if (param == null) {
                return null;
            }
            System.out.println("出牌权转移到座位号:" + param.getInt("seat") + "的用户");
        }
        return null;
    }

    /***
     * 摸到牌
     * 
     * @param command
     */
    public static String getCard(String command, Message message) {
        // For 819 it appends the card to the static hand only when the event seat equals the
        // static seat; a param without a seat is skipped. Example: with seat 0, an event with seat
        // 0 and card 21 appends 21. An event with seat 2 appends nothing.
        if (command.equalsIgnoreCase("819")) {
            ITObject param = message.param;
            if (param == null) {
                return null;
            }
            System.out.println("轮到座位号:" + param.getInt("seat") + "的用户摸牌,牌为：" + param.getInt("card"));

            //过滤不是自己的牌
            if (param.getInt("seat")!=null && seat == param.getInt("seat")) {
                cardInhand.add(param.getInt("card"));
            }
        }
        return null;
    }

    /***
     * 分配初始化手牌
     * 
     * @param command
     */
    public String cardInHead(String command, Message message, String wanfaId) {
        // For 811 it appends every entry of card_list to the static hand. If the hand then holds
        // more than 13 cards, outCard plays its first card at once. Example: 14 dealt cards leave
        // 13 after that play. The log that follows prints the new first card.
        if (command.equalsIgnoreCase("811")) {
            ITObject param = message.param;
            if (param == null) {
                return null;
            }
            ITArray cardList = param.getTArray("card_list");
            for (int i = 0; i < cardList.size(); i++) {
                cardInhand.add(cardList.getInt(i));
            }

            if (cardInhand.size() > 13) {
                outCard(command, message, wanfaId);
                System.out.println("机器人:" + param.getInt("seat") + "为庄家，需要出牌,牌为：" + cardInhand.get(0));
            }
            System.out.println("机器人:" + param.getInt("seat") + "初始化手牌,牌为：" + cardInhand.toString());
        }
        return null;
    }

    /***
     * 出牌
     */
    public String outCard(String command, Message message, String wanfaId) {
       
        // Always plays the first card of the static hand and removes it, whatever the arguments
        // are. An empty hand makes get(0) throw IndexOutOfBoundsException. The 611 message carries
        // session, card and card1 0.
        ITObject params = TObject.newInstance();
        params.putString("session", session + "," + token);
        
        params.putInt("card1", 0);
        
        params.putInt("card", cardInhand.get(0));
        cardInhand.remove(0);
        System.out.println("目前剩余手牌：" + cardInhand.toString());

        // The callback only logs. The card has already left the hand whether or not the server
        // accepts it.
        client.send("611", params, response -> {
            System.out.println("出牌成功: " + response.returnCode);
        });
       
        return null;
    }

    /***
     * 出牌反馈
     */
    public String actionCard(ITObject param) {

        // Only the first tip is used, and its type decides how many copies of opcard leave the
        // hand: 2 removes 2, 3 removes 3, 4 removes 4, 5 removes 1, and 6 removes none. Each of
        // those types fills session, qi 0 and id 1. Any other type, including 0 when tip_list is
        // missing or empty, sends 612 with empty params.
        ITArray tipList = param.getTArray("tip_list");
        ITObject params = TObject.newInstance();
        int id = 0;
        int type = 0;
        int opcard=0;
        if (tipList != null && tipList.size() > 0) {
            // The first tip must carry id, type and a non-empty opcard array, because the values
            // are unboxed into int and opcard's first entry is read.
            TObject firstTip = (TObject) tipList.get(0).getObject();
            id = firstTip.getInt("id");
            type = firstTip.getInt("type");
             opcard = firstTip.getTArray("opcard").getInt(0);
            System.out.println("id ++ " + id);
            System.out.println("type ++ " + type);
        }
        if (type == 2) {
        
            params.putString("session", session + "," + token);
            params.putInt("qi", 0);
        
            params.putInt("id", 1);
            Util.removeCard(cardInhand,opcard,2);
            System.out.println("删除碰的牌");
        }
        else if (type == 6) {

            params.putString("session", session + "," + token);
            params.putInt("qi", 0);
          
            params.putInt("id", 1);
            System.out.println("执行胡牌");
        }
         else if (type == 3) {
            params.putString("session", session + "," + token);
            params.putInt("qi", 0);
         
            params.putInt("id", 1);
            Util.removeCard(cardInhand,opcard,3);
            System.out.println("执行吃杠");
        }
        else if (type == 4){
            params.putString("session", session + "," + token);
            params.putInt("qi", 0);
          
            params.putInt("id", 1);
            Util.removeCard(cardInhand,opcard,4);
        System.out.println("执行自杠");
    }
    else if (type == 5) {
        params.putString("session", session + "," + token);
        params.putInt("qi", 0);

        params.putInt("id", 1);
        Util.removeCard(cardInhand,opcard,1);
        System.out.println("执行碰后补杠");
    }
        
        // This log and the 612 send run for every type, including those that have no branch.
        System.out.println("执行id为：0的操作");
        client.send("612", params, response -> {
            System.out.println("操作成功: " + response.returnCode);
        });
        return null;
    }

    /**
     * Walks the keyspace with SCAN until the cursor returns to "0". COUNT 100 is a batch-size hint
     * to Redis, not a limit. Results go into a HashSet because SCAN may return a key more than
     * once. Keys added or removed during the walk may or may not appear.
     */
    public Set<String> scanRooms(Jedis jedis,String pattern) {
        Set<String> keys = new HashSet<>();
        String cursor = "0"; // 初始cursor为0
        ScanParams scanParams = new ScanParams().match(pattern).count(100); // 设置每次获取key的数量，可根据实际情况调整

        do {
            ScanResult<String> scanResult = jedis.scan(cursor, scanParams);
            keys.addAll(scanResult.getResult());
            // String.valueOf gives the cursor as text for the comparison with "0" below.
            cursor = String.valueOf(scanResult.getCursor());
        } while (!cursor.equals("0")); // 当cursor为0时，表示已经遍历完所有key

        return keys;
    }

    /***
     * 补杠
     *
     */
    public void buGang(ITObject param) {
        // Sends the event's card back as 839 with no session field, and the callback only logs.
        Integer card = param.getInt("card");
        ITObject params = TObject.newInstance();
        params.putInt("card", card);

        client.send("839", params, response -> {
            System.out.println("操作成功: " + response.returnCode);
        });
       
    }

    /***
     * 准备
     *
     */
    public String ready() {
        // Waits 1 s, then sends 1003 with the session and token pair. It returns before the server
        // answers and always returns null.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        System.out.println("准备1111");

        ITObject params = TObject.newInstance();
        params.putString("session", session + "," + token);

        client.send("1003", params, new ICallback<MessageResponse>() {
            @Override
            public void action(MessageResponse messageResponse) {
                System.out.println("准备成功: ");
                System.out.println(messageResponse);
                System.out.println(messageResponse.returnCode);
                System.out.println(messageResponse.messageData.param);
            }
        });
        return null;
    }

    /***
     * 加入房间
     *
     */
    public String joinRoom(int playerId) {
        // Waits 5 s, copies session and token into four helpers, then sends 1002 with
        // "session,token". The callback reads tableInfo but keeps nothing.
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The loop variable has type HuNanChangSha, so this compiles only if the other three
        // helper classes are subtypes of it.
        for (HuNanChangSha mahjong : List.of(huNanChangSha, huNanHongZhong, huNanZhuanZhuan, huNanFangPaoFa)) {
            mahjong.session = session;
            mahjong.token = token;
        }
        ITObject params = TObject.newInstance();
        params.putString("session", session + "," + token);
        System.out.println("进入房间");
        System.out.println("session00000    +++"+session + "," + token);
        client.send("1002", params, response -> {
            System.out.println("进入房间成功: " + response.returnCode);
            System.out.println(response.returnCode);
            System.out.println(response.messageData.param);
            response.messageData.param.getTObject("tableInfo");
        });
        return null;
    }

    /**
     * An interrupt ends the sleep early. The exception is printed and the caller carries on as if
     * the time had passed.
     */
    public static void sleepTime(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
