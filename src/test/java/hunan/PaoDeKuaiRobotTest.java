/*
 * Runs a PaoDeKuai robot (game 66, three seats) on port 6841 through a lead, a pass and a result.
 * The 2011 hand plus a 2004 for its own seat must yield a 1013 play; a single 2 (215) from seat 2
 * must yield a 1014 pass; and a 2007 result must set leftover_robot to 1 and put start back to 0.
 */
package hunan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.GameServer;

class PaoDeKuaiRobotTest {

    private static final int ROBOT = 990066;

    @AfterEach
    void clean() throws Exception {
        Fixture.clean(ROBOT);
    }

    @Test
    void seatedRobotLeadsPassesAndIsReturnedByTheResult() throws Exception {
        Fixture.robots(ROBOT);
        Fixture.play(66, "66", "3");
        try (GameServer server = new GameServer(6841)) {
            Fixture.seat(server, ROBOT, 66);

            server.send(6841, "2011", "{\"seat\":1,\"card_list\":[303,404,305,306,407,309,309,212,113,114]}");
            server.send(6841, "2004", "{\"player\":" + ROBOT + ",\"seat\":1}");
            // 303, 404, 305, 306 and 407 run from 3 to 7, so the straight is led before the pair
            // of 9s and the high singles.
            assertEquals("[303,404,305,306,407]", Fixture.next(server, "1013").getTArray("card_list").toString());

            server.send(6841, "2021", "{\"seat\":2,\"card_list\":[215],\"min_card\":15,\"len\":1,\"type\":1,\"remain\":9}");
            server.send(6841, "2004", "{\"player\":" + ROBOT + ",\"seat\":1}");
            Fixture.next(server, "1014");

            // Events are handled in order, so the pass that answers the last 2004 follows the result.
            server.send(6841, "2007", "{\"type\":1}");
            server.send(6841, "2004", "{\"player\":" + ROBOT + ",\"seat\":1}");
            Fixture.next(server, "1014");
            assertEquals("1", Fixture.leftover(66));
            assertEquals(0, Fixture.start(ROBOT));
        }
    }
}
