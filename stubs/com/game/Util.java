// Stand-in for the game servers' shared helper com.game.Util, which cannot be had here: only the
// member the robots call.
package com.game;

import java.util.List;

public class Util {

    /** Removes up to count copies of card from the hand. */
    public static void removeCard(List<Integer> hand, int card, int count) {
        for (int i = 0; i < count; i++) {
            if (!hand.remove(Integer.valueOf(card))) {
                return;
            }
        }
    }
}
