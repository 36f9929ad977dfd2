/*
 * Checks PaoDeKuaiSuanFaTest.paoDeKuaiOutCardSuanFa directly on built hands: lead passes null as
 * the last play, while answer builds a 2021-style param from type, min_card and the played cards.
 * The BeforeEach sets the static seats so the robot at seat 1 answers seat 2, and gives seat 2 a
 * remain history of 10. Tests that add to the history or change guangboseat rely on the BeforeEach
 * to reset both before the next test.
 */
package taurus.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;

import hunan.HuNanPaoDeKuai;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PaoDeKuaiSuanFaTestTest {

    private final Map<Integer, List<Integer>> history = new HashMap<>();

    @BeforeEach
    void robotAtSeatOneAnswersSeatTwo() {
        HuNanPaoDeKuai.seat = 1;
        HuNanPaoDeKuai.guangboseat = 2;
        history.put(2, new ArrayList<>(List.of(10)));
    }

    private static List<CardObj> hand(int... cards) {
        List<CardObj> hand = new ArrayList<>();
        for (int card : cards) {
            hand.add(new CardObj(card));
        }
        return hand;
    }

    private String lead(int... cards) {
        return PaoDeKuaiSuanFaTest.paoDeKuaiOutCardSuanFa(hand(cards), null, history).toString();
    }

    /** The robot's answer to seat two's play of these cards, sorted by card. */
    private String answer(int type, int minCard, int[] played, int... cards) {
        // len counts the pairs of consecutive pairs and the cards of the other types.
        int len = type == 4 ? played.length / 2 : played.length;
        ITObject play = TObject.newFromJsonData("{\"card_list\":" + Arrays.toString(played) + ",\"min_card\":" + minCard
                + ",\"len\":" + len + ",\"type\":" + type + "}");
        int[] chosen = CardUtil.toList(PaoDeKuaiSuanFaTest.paoDeKuaiOutCardSuanFa(hand(cards), play, history))
                .stream().mapToInt(c -> c.card).sorted().toArray();
        return Arrays.toString(chosen);
    }

    @Test
    void leadsStraightThenTrioWithTwoThenLowestSingle() {
        assertEquals("[303,404,305,306,407]", lead(303, 404, 305, 306, 407, 310, 310, 310, 212));
        // The trio of 10s is led with the two lowest other cards, 303 and 212, and the pair of 14s
        // is kept.
        assertEquals("[310,210,110,303,212]", lead(303, 310, 210, 110, 212, 214, 214));
        assertEquals("[305]", lead(309, 309, 305, 312, 312));
        assertEquals("[309]", lead(309, 109, 312, 212));
        // A true single goes before a lower pair.
        assertEquals("[307]", lead(303, 103, 307, 312, 212));
        // The last play was its own, so it leads again.
        HuNanPaoDeKuai.guangboseat = 1;
        // guangboseat 1 equals seat 1, so instead of beating 114 the robot leads its lowest card,
        // 305.
        assertEquals("[305]", answer(1, 14, new int[] {114}, 309, 305));
    }

    @Test
    void answersEachTypeWithItsLowestBeater() {
        assertEquals("[306]", answer(1, 5, new int[] {105}, 303, 306, 309, 312, 313, 314));
        assertEquals("[109, 209]", answer(2, 7, new int[] {107, 207}, 105, 205, 109, 209, 112, 212));
        assertEquals("[104, 105, 106, 107, 108]", answer(3, 3, new int[] {103, 104, 105, 106, 107}, 104, 105, 106, 107, 108, 113));
        // Consecutive pairs 3 and 4 (len 2) are beaten by 5 and 6, the lowest two pairs above
        // min_card 4.
        assertEquals("[105, 106, 205, 206]", answer(4, 4, new int[] {104, 204, 103, 203}, 105, 205, 106, 206, 113, 114));
        // The trio of 8s beats the trio of 6s and carries the two lowest singles, 103 and 313,
        // while 114 is kept.
        assertEquals("[103, 108, 208, 308, 313]", answer(5, 6, new int[] {106, 206, 306, 103, 104}, 108, 208, 308, 103, 313, 114));
    }

    @Test
    void trioWithPairAndFourWithTwoPairsAnswerTheirKind() {
        assertEquals("[106, 109, 206, 209, 306]", answer(6, 5, new int[] {105, 205, 305, 103, 203}, 106, 206, 306, 109, 209, 312, 313));
        assertEquals("[107, 109, 111, 207, 209, 211, 307, 407]",
                answer(12, 5, new int[] {105, 205, 305, 405, 103, 203, 104, 204}, 107, 207, 307, 407, 109, 209, 111, 211, 303));
    }

    @Test
    void bombBeatsWhatNothingElseBeats() {
        assertEquals("[106, 206, 306, 406]", answer(2, 14, new int[] {114, 214}, 106, 206, 306, 406, 109, 209, 113));
        // Without four 6s nothing beats the pair of 14s, so the result is empty and the robot
        // passes.
        assertEquals("[]", answer(2, 14, new int[] {114, 214}, 106, 206, 109, 209, 113));
    }

    @Test
    void highestSingleWhenAnotherSeatHasOneCardLeft() {
        // Seat 2's latest remain becomes 1, which turns the answer to a 5 from 306 into the
        // highest single, 314.
        history.get(2).add(1);
        assertEquals("[314]", answer(1, 5, new int[] {105}, 303, 306, 309, 314, 312, 313));
        // Nothing beats a 2, so the robot passes.
        assertEquals("[]", answer(1, 15, new int[] {115}, 303, 306, 309, 314, 312, 313));
    }
}
