/*
 * Checks a HongZhong robot (game 22) over a GameServer on 6421. After an 811 hand and an 813 it
 * must send a 611 with a card from that hand, and after an 817 it must empty its hand, set
 * leftover_robot to 1 and put start back to 0. A 2009 must then return only this robot's room and
 * leave a separate room of OTHER untouched.
 */
package hunan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taurus.core.plugin.redis.Redis;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;
import standin.GameServer;

class HongZhongRobotTest {

    private static final int ROBOT = 990022;
    private static final int OTHER = 990023;

    @AfterEach
    void clean() throws Exception {
        Fixture.clean(ROBOT, OTHER);
    }

    @Test
    void seatedRobotDiscardsFromItsHandAndIsReturnedAtSettlement() throws Exception {
        Fixture.robots(ROBOT, OTHER);
        Fixture.play(22, "22", "4");
        try (GameServer server = new GameServer(6421)) {
            JiQiRens robot = Fixture.seat(server, ROBOT, 22);
            // The HuNanHongZhong instance is a private field of JiQiRens, read by reflection so
            // the hand can be checked after settlement.
            Field field = JiQiRens.class.getDeclaredField("huNanHongZhong");
            field.setAccessible(true);
            HuNanHongZhong hongZhong = (HuNanHongZhong) field.get(robot);

            List<Integer> dealt = List.of(101, 102, 103, 104, 105, 106, 107, 108, 109, 202, 202, 305, 305, 301);
            server.send(6421, "811", "{\"seat\":1,\"card_list\":" + dealt.toString().replace(" ", "") + "}");
            server.send(6421, "813", "{}");
            assertTrue(dealt.contains(Fixture.next(server, "611").getInt("card")));

            server.send(6421, "817", "{\"type\":1}");
            Fixture.next(server, "1003");
            assertEquals(List.of(), hongZhong.getHongZhongCardInhand());
            assertEquals("1", Fixture.leftover(22));
            assertEquals(0, Fixture.start(ROBOT));

            // The ready timeout returns only this robot's room, not another robot's.
            try (Jedis jedis0 = Redis.use().getJedis()) {
                // readyTime 0 puts OTHER's ready time long in the past; play 23 must still get no
                // leftover_robot after this robot's 2009, 1005 and 1003.
                jedis0.hset("room:" + OTHER, Map.of("gpid", "23", "group", String.valueOf(Fixture.GROUP), "game", "22",
                        "players", "[" + OTHER + "]", "maxPlayers", "4", "readyTime", "0"));
            }
            server.send(6421, "2009", "{}");
            Fixture.next(server, "1005");
            Fixture.next(server, "1003");
            assertEquals(null, Fixture.leftover(23));
        }
    }
}
