/*
 * Test helper shared by the hunan robot tests. robots and clean manage account rows in the
 * database; play and clean manage the group's play hashes in the group1_db11 Redis; room and
 * players look rooms up in the default Redis; seat and next work with a GameServer. Tests call
 * robots and play before seat, and clean afterwards. next drains the server's request queue, so
 * any request it skips is gone for later calls.
 */
package hunan;

import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;
import com.taurus.core.plugin.database.DataBase;
import com.taurus.core.plugin.redis.Redis;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import redis.clients.jedis.Jedis;
import standin.GameServer;
import taurus.util.GroupDatas;

/**
 * Seeds and cleans the account rows and Redis keys of one test group, and reads what the game
 * server stand-in received.
 */
final class Fixture {

    /**
     * Every play hash and room checked here carries this group id, which lets clean delete only
     * this group's data.
     */
    static final int GROUP = 9901;

    private Fixture() {
    }

    static void robots(int... ids) throws Exception {
        // The account.sql resource is run first as one update string; each robot then gets jiqiren
        // 9998 and start 0, which the tests expect seating to turn into 1.
        DataBase.use().executeUpdate(new String(Fixture.class.getResourceAsStream("/account.sql").readAllBytes(), StandardCharsets.UTF_8));
        for (int id : ids) {
            sql("INSERT INTO account (id, jiqiren, start) VALUES (?, 9998, 0)", id);
        }
    }

    static void play(int pid, String game, String maxPlayers) {
        try (Jedis jedis11 = Redis.use("group1_db11").getJedis()) {
            // Marks the group with 1 and writes a play hash with shangxian_robot 1, the game type
            // and the seat count, all as strings.
            jedis11.set("group:" + GROUP, "1");
            jedis11.hset("g{" + GROUP + "}:play:" + pid, Map.of("groupId", String.valueOf(GROUP),
                    "shangxian_robot", "1", "game", game, "maxPlayers", maxPlayers));
        }
    }

    static String leftover(int pid) {
        try (Jedis jedis11 = Redis.use("group1_db11").getJedis()) {
            return jedis11.hget("g{" + GROUP + "}:play:" + pid, "leftover_robot");
        }
    }

    static int start(int id) throws Exception {
        try (Connection connection = connect();
             PreparedStatement statement = connection.prepareStatement("SELECT start FROM account WHERE id = ?")) {
            statement.setInt(1, id);
            try (ResultSet row = statement.executeQuery()) {
                row.next();
                return row.getInt(1);
            }
        }
    }

    /** The key of the test group's room for play pid, or null. */
    static String room(int pid) {
        try (Jedis jedis0 = Redis.use().getJedis()) {
            // KEYS walks every room in the default Redis, and the first one whose gpid and group
            // both match is returned.
            for (String key : jedis0.keys("room:*")) {
                if (String.valueOf(pid).equals(jedis0.hget(key, "gpid")) && String.valueOf(GROUP).equals(jedis0.hget(key, "group"))) {
                    return key;
                }
            }
            return null;
        }
    }

    static String players(int pid) {
        try (Jedis jedis0 = Redis.use().getJedis()) {
            return jedis0.hget(room(pid), "players");
        }
    }

    /** Seats robot id in a room of play pid as DoTest does, and takes its 1002 and 1003. */
    static JiQiRens seat(GameServer server, int id, int pid) throws Exception {
        // GroupDatas.getData runs before the robot connects; tcp_test then makes the robot send a
        // 1002 and a 1003, which are consumed here so the test's own next calls start after them.
        GroupDatas.getData();
        JiQiRens robot = new JiQiRens();
        robot.tcp_test(id, pid, GROUP);
        next(server, "1002");
        next(server, "1003");
        return robot;
    }

    /** The param of the next request with this command; requests of other commands are skipped. */
    static ITObject next(GameServer server, String command) throws InterruptedException {
        String line;
        // Each poll waits up to 20 seconds; a line splits into at most four parts, with the
        // command third and the JSON param fourth, so the JSON may itself hold spaces.
        while ((line = server.requests.poll(20, TimeUnit.SECONDS)) != null) {
            String[] parts = line.split(" ", 4);
            if (parts[2].equals(command)) {
                return TObject.newFromJsonData(parts[3]);
            }
        }
        throw new AssertionError("the stand-in received no " + command);
    }

    static void clean(int... ids) throws Exception {
        for (int id : ids) {
            sql("DELETE FROM account WHERE id = ?", id);
        }
        try (Jedis jedis11 = Redis.use("group1_db11").getJedis(); Jedis jedis0 = Redis.use().getJedis()) {
            jedis11.del("group:" + GROUP);
            // Deletes every play hash of the group, whatever pid a test used.
            for (String key : jedis11.keys("g{" + GROUP + "}:play:*")) {
                jedis11.del(key);
            }
            for (String key : jedis0.keys("room:*")) {
                if (String.valueOf(GROUP).equals(jedis0.hget(key, "group"))) {
                    jedis0.del(key);
                }
            }
            for (int id : ids) {
                // The {user}:<id>_token keys of these ids are dropped as well.
                jedis0.del("{user}:" + id + "_token");
            }
        }
    }

    private static void sql(String sql, int id) throws Exception {
        try (Connection connection = connect(); PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setInt(1, id);
            statement.executeUpdate();
        }
    }

    private static Connection connect() throws Exception {
        // The db.url, db.user and db.password system properties override the local MariaDB
        // defaults.
        return DriverManager.getConnection(System.getProperty("db.url", "jdbc:mariadb://127.0.0.1:3306/test"),
                System.getProperty("db.user", "root"), System.getProperty("db.password", ""));
    }
}
