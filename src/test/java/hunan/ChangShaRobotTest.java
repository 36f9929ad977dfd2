/*
 * Drives the Changsha robot end to end against a GameServer on port 6311. server.send pushes game
 * events (811 with a hand, 819 with a drawn card, 813, 814 with tips, 817 at settlement), and
 * Fixture.next reads back what the robot sent (611 discards, 612 claims, 1003). Each test seeds
 * account rows and a play hash, and the AfterEach closes the server and clears that data so no
 * robot or room carries into the next test. The last test calls actionCard directly on fresh
 * HuNanChangSha objects and checks the 612 sent and the hand and meld lists left.
 */
package hunan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.GameServer;
import taurus.client.TaurusClient;

class ChangShaRobotTest {

    private static final int ROBOT = 990010;
    private static final int OTHER = 990011;

    private GameServer server;

    @BeforeEach
    void startServer() throws Exception {
        // Each test gets a new server on 6311 and closes it afterwards, so the port is free again
        // for the next test.
        server = new GameServer(6311);
    }

    @AfterEach
    void clean() throws Exception {
        server.close();
        // Cleans both ids even in tests that seed only one, along with every play and room key of
        // the test group.
        Fixture.clean(ROBOT, OTHER);
    }

    @Test
    void seatedRobotDiscardsClaimsAndIsReturnedAtSettlement() throws Exception {
        Fixture.robots(ROBOT);
        // Play 10 of game 10 with four seats must exist in Redis before Fixture.seat can place the
        // robot.
        Fixture.play(10, "10", "4");
        JiQiRens robot = Fixture.seat(server, ROBOT, 10);
        // The 1002 carried "{user}:<id>,<token>"; the mahjong replies carry the same.
        String session = "{user}:" + ROBOT + "," + robot.token;

        // The 13 cards are the run 101 to 109, the pair 202 and the pair 305; the drawn 301 makes
        // 14, the card_list the first 611 must carry.
        server.send(6311, "811", "{\"seat\":1,\"card_list\":[101,102,103,104,105,106,107,108,109,202,202,305,305]}");
        server.send(6311, "819", "{\"player\":" + ROBOT + ",\"seat\":1,\"card\":301}");
        server.send(6311, "813", "{}");
        ITObject first = Fixture.next(server, "611");
        // Only letting 301 go leaves the hand waiting, on 202 and 305.
        assertEquals(301, first.getInt("card"));
        assertEquals(session, first.getString("session"));
        assertEquals("[101,102,103,104,105,106,107,108,109,202,202,305,305,301]", first.getTArray("card_list").toString());

        server.send(6311, "819", "{\"player\":" + ROBOT + ",\"seat\":1,\"card\":302}");
        server.send(6311, "813", "{}");
        ITObject second = Fixture.next(server, "611");
        assertEquals(302, second.getInt("card"));
        // outcard_list carries the robot's earlier discards, so after one turn it lists only 301.
        assertEquals("[301]", second.getTArray("outcard_list").toString());

        // Two tips are offered, a type 2 on 202 and a type 6 on 305; the robot must answer with id
        // 2, the type 6 tip.
        server.send(6311, "814", "{\"tip_list\":[{\"id\":1,\"type\":2,\"card\":202,\"opcard\":[202]},"
                + "{\"id\":2,\"type\":6,\"card\":305,\"opcard\":[305]}]}");
        ITObject claim = Fixture.next(server, "612");
        assertEquals(2, claim.getInt("id"));
        assertEquals(session, claim.getString("session"));

        // Type 1 settlement makes the robot send 1003, set the play's leftover_robot to 1 and put
        // the account's start back to 0.
        server.send(6311, "817", "{\"type\":1}");
        Fixture.next(server, "1003");
        assertEquals("1", Fixture.leftover(10));
        assertEquals(0, Fixture.start(ROBOT));
    }

    @Test
    void twoRobotsEachSendTheirOwnSession() throws Exception {
        Fixture.robots(ROBOT, OTHER);
        Fixture.play(10, "10", "4");
        Fixture.play(11, "10", "4");
        JiQiRens first = Fixture.seat(server, ROBOT, 10);
        JiQiRens second = Fixture.seat(server, OTHER, 11);

        server.send(6311, "811", "{\"seat\":1,\"card_list\":[101,102,103,104,105,106,107,108,109,202,202,305,305]}");
        server.send(6311, "813", "{}");
        // A Set is used because the two robots' 611s may arrive in either order; each must carry
        // its own id and token.
        Set<String> sessions = new HashSet<>(List.of(Fixture.next(server, "611").getString("session"),
                Fixture.next(server, "611").getString("session")));
        assertEquals(Set.of("{user}:" + ROBOT + "," + first.token, "{user}:" + OTHER + "," + second.token), sessions);
    }

    private TaurusClient client() {
        // Connects to the same port, so the 612s sent by the actionCard calls below reach the
        // server's queue.
        TaurusClient client = new TaurusClient("127.0.0.1:6311", "game", TaurusClient.ConnectionProtocol.Tcp);
        client.connect();
        return client;
    }

    private static ITObject tip(int id, int type, int card, int... opcard) {
        return TObject.newFromJsonData("{\"tip_list\":[{\"id\":" + id + ",\"type\":" + type + ",\"card\":" + card
                + ",\"opcard\":" + Arrays.toString(opcard) + "}]}");
    }

    @Test
    void actionCardTakesOrDeclinesByTheRules() throws Exception {
        TaurusClient client = client();

        HuNanChangSha pong = new HuNanChangSha();
        // Two 101s and a type 2 tip on 101: the robot answers id 3 with qi 0, removes both copies
        // and records 101 three times as its pong.
        pong.getChangShaCardInhand().addAll(List.of(101, 101, 203, 204, 305));
        pong.actionCard(tip(3, 2, 101, 101), client);
        ITObject taken = Fixture.next(server, "612");
        assertEquals(3, taken.getInt("id"));
        assertEquals(0, taken.getInt("qi"));
        assertEquals(List.of(203, 204, 305), pong.getChangShaCardInhand());
        assertEquals(List.of(101, 101, 101), pong.getpongGroup());

        HuNanChangSha fivePairs = new HuNanChangSha();
        fivePairs.getChangShaCardInhand().addAll(List.of(101, 101, 203, 203, 204, 204, 305, 305, 307, 307));
        // The hand holds five pairs (101, 203, 204, 305, 307), and the same tip is declined: id 0,
        // qi 1 and all 10 cards kept.
        fivePairs.actionCard(tip(3, 2, 101, 101), client);
        ITObject declined = Fixture.next(server, "612");
        assertEquals(0, declined.getInt("id"));
        assertEquals(1, declined.getInt("qi"));
        assertEquals(10, fivePairs.getChangShaCardInhand().size());

        HuNanChangSha chow = new HuNanChangSha();
        chow.getChangShaCardInhand().addAll(List.of(102, 103, 205, 307));
        // 102 and 103 with the offered 101 form a run, so the tip is taken with id 2 and both
        // cards move into the chow group.
        chow.actionCard(tip(2, 1, 101, 102, 103), client);
        assertEquals(2, Fixture.next(server, "612").getInt("id"));
        assertEquals(List.of(205, 307), chow.getChangShaCardInhand());
        assertEquals(List.of(101, 102, 103), chow.getchowGroup());

        // Nine cards of suit 1 make it the flush suit, so a kong of suit 2 is declined.
        HuNanChangSha flush = new HuNanChangSha();
        flush.getChangShaCardInhand().addAll(List.of(101, 102, 103, 104, 105, 106, 107, 108, 109, 205, 205, 205));
        flush.actionCard(tip(4, 3, 205, 205), client);
        assertEquals(0, Fixture.next(server, "612").getInt("id"));
        assertEquals(List.of(101, 102, 103, 104, 105, 106, 107, 108, 109, 205, 205, 205), flush.getChangShaCardInhand());

        // The declined kong is answered once, so the next 612 answers the next tip.
        HuNanChangSha ownKong = new HuNanChangSha();
        ownKong.getChangShaCardInhand().addAll(List.of(101, 101, 101, 101, 205, 306));
        // A type 4 tip on 101 with four 101s is taken and removes all four; the type 5 tip on 306
        // then removes the single 306.
        ownKong.actionCard(tip(5, 4, 101, 101), client);
        assertEquals(5, Fixture.next(server, "612").getInt("id"));
        assertEquals(List.of(205, 306), ownKong.getChangShaCardInhand());
        ownKong.actionCard(tip(6, 5, 306, 306), client);
        assertEquals(6, Fixture.next(server, "612").getInt("id"));
        assertEquals(List.of(205), ownKong.getChangShaCardInhand());
    }
}
