// Plain stand-in for the platform's group-room service (taurus.client.business), which is not
// rebuilt here. Rooms are the room:<rid> hashes of Redis database 0 that shared/DESIGN.md
// describes; plays are read from database 11.
package taurus.client.business;

import com.taurus.core.plugin.redis.Redis;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import redis.clients.jedis.Jedis;

public class GroupRoomBusiness {

    /** Creates an empty room for play pid of group groupId and returns its key. */
    public static String matchRoom(int groupId, int pid, String session, String platform, boolean flag) {
        try (Jedis jedis11 = Redis.use("group1_db11").getJedis(); Jedis jedis0 = Redis.use().getJedis()) {
            Map<String, String> play = jedis11.hgetAll("g{" + groupId + "}:play:" + pid);
            Map<String, String> room = new HashMap<>();
            room.put("gpid", String.valueOf(pid));
            room.put("group", String.valueOf(groupId));
            room.put("players", "[]");
            for (String field : new String[] {"game", "maxPlayers"}) {
                if (play.containsKey(field)) {
                    room.put(field, play.get(field));
                }
            }
            String roomKey;
            do {
                roomKey = "room:" + ThreadLocalRandom.current().nextInt(100000, 1000000);
            } while (jedis0.exists(roomKey));
            jedis0.hset(roomKey, room);
            return roomKey;
        }
    }

    /** Adds the session's user id to the room's players. */
    public static void joinRoom(int groupId, String roomKey, String session, String platform) {
        String playerId = session.substring(session.indexOf(':') + 1);
        try (Jedis jedis0 = Redis.use().getJedis()) {
            String players = jedis0.hget(roomKey, "players");
            String listed = players == null ? "" : players.substring(1, players.length() - 1);
            jedis0.hset(roomKey, "players", "[" + (listed.isEmpty() ? playerId : listed + "," + playerId) + "]");
        }
    }
}
