/*
 * Checks seating through DoTest and JiQiRens against a GameServer on 6311. With two idle robots
 * and one play wanting a robot, doTest must seat exactly one, set its start to 1 and set
 * leftover_robot to 0. With a two-seat room that already holds a human whose readyTime is two
 * seconds past, the robot must join that room after the human.
 */
package hunan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taurus.core.plugin.redis.Redis;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;
import standin.GameServer;

class RobotServiceTest {

    private static final int ROBOT_A = 990001;
    private static final int ROBOT_B = 990002;
    private static final int HUMAN = 990009;

    @AfterEach
    void clean() throws Exception {
        Fixture.clean(ROBOT_A, ROBOT_B);
    }

    @Test
    void doTestSeatsOneIdleRobotInTheWantingPlay() throws Exception {
        Fixture.robots(ROBOT_A, ROBOT_B);
        Fixture.play(1, "10", "4");
        try (GameServer server = new GameServer(6311)) {
            new DoTest().doTest();

            Fixture.next(server, "1002");
            Fixture.next(server, "1003");
            String players = Fixture.players(1);
            // players holds a single bracketed id, so stripping the first and last characters
            // leaves that id.
            int seated = Integer.parseInt(players.substring(1, players.length() - 1));
            int other = seated == ROBOT_A ? ROBOT_B : ROBOT_A;
            assertTrue(seated == ROBOT_A || seated == ROBOT_B);
            assertEquals("0", Fixture.leftover(1));
            assertEquals(1, Fixture.start(seated));
            assertEquals(0, Fixture.start(other));
        }
    }

    @Test
    void robotJoinsTwoSeatRoomOfOneHuman() throws Exception {
        Fixture.robots(ROBOT_A);
        Fixture.play(2, "10", "2");
        try (Jedis jedis0 = Redis.use().getJedis(); GameServer server = new GameServer(6311)) {
            // clean deletes this room because its group field matches GROUP, even though it is
            // written by hand here.
            jedis0.hset("room:990002", Map.of("gpid", "2", "group", String.valueOf(Fixture.GROUP), "game", "10",
                    "players", "[" + HUMAN + "]", "maxPlayers", "2",
                    "readyTime", String.valueOf(System.currentTimeMillis() - 2000)));

            Fixture.seat(server, ROBOT_A, 2);

            assertEquals("[" + HUMAN + "," + ROBOT_A + "]", Fixture.players(2));
            assertEquals("0", Fixture.leftover(2));
            assertEquals(1, Fixture.start(ROBOT_A));
        }
    }
}
