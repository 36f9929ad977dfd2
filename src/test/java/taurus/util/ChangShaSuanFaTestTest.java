/*
 * Unit checks of ChangShaSuanFaTest's rules on fixed hands, needing no server or database.
 */
package taurus.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ChangShaSuanFaTestTest {

    private final ChangShaSuanFaTest rules = new ChangShaSuanFaTest();

    @Test
    void pongNeedsTwoCopies() {
        assertTrue(rules.shouldPong(105, List.of(105, 105, 201)));
        assertFalse(rules.shouldPong(105, List.of(105, 205, 305)));
    }

    @Test
    void chowNeedsARunOfTheSameSuit() {
        assertTrue(rules.shouldChow(105, List.of(103, 104)));
        assertTrue(rules.shouldChow(105, List.of(104, 106)));
        assertTrue(rules.shouldChow(105, List.of(106, 107)));
        assertFalse(rules.shouldChow(105, List.of(204, 206)));
        // 405 is suit 4, outside 1 to 3, so even the run 403, 404, 405 is no chow.
        assertFalse(rules.shouldChow(405, List.of(403, 404)));
    }

    @Test
    void fourCopiesAreTwoPairs() {
        // 101 four times counts 2, 202 three times counts 1 and 303 alone counts 0, giving 3
        // pairs.
        assertEquals(3, rules.countPairs(List.of(101, 101, 101, 101, 202, 202, 202, 303)));
    }

    @Test
    void nineCardsOfOneSuitMakeTheFlush() {
        assertTrue(rules.isAllSameSuit(List.of(101, 102, 103, 104, 105, 106, 107, 108, 109, 201)));
        // Eight cards of suit 1 and two of suit 2 reach no count of 9, so there is no flush.
        assertFalse(rules.isAllSameSuit(List.of(101, 102, 103, 104, 105, 106, 107, 108, 201, 202)));
    }

    @Test
    void emptyHandHasNoDiscard() {
        assertEquals("", rules.outCardSuanFa(List.of(), 0, List.of(), List.of()));
    }
}
