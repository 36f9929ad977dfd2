/*
 * Holds the Changsha mahjong robot's decision rules over Integer card codes: pong and chow checks
 * against the hand, a pair count, and per-suit tallies used both in the log line and in the flush
 * test. It also has a discard chooser that handles only the empty hand itself and hands every
 * other hand to ChangshaMahjongAI. drawnCard is the only state, and only analyzeHand reads it.
 */
package taurus.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 长沙麻将机器人的判断：碰、吃、对子数、清一色倾向，出牌交给 ChangshaMahjongAI。Card codes are suit * 100
 * + 1..9.
 */
public class ChangShaSuanFaTest {

    /**
     * The card drawn last, set by HuNanChangSha on each 819.
     */
    public int drawnCard = 0;

    /**
     * 摸牌后打印手牌的对子数和每个花色的张数
     */
    public void analyzeHand(List<Integer> hand) {
        System.out.println("摸牌: " + drawnCard + " 对子数: " + countPairs(hand) + " 花色张数: " + countBySuit(hand));
    }

    /**
     * 手里有两张或以上同样的牌就碰
     */
    public boolean shouldPong(int card, List<Integer> hand) {
        // The offered card is not in the hand, so two held copies plus it make the triplet; one
        // copy returns false.
        return Collections.frequency(hand, card) >= 2;
    }

    /**
     * 万条筒（花色1-3）里，手中两张同花色的牌能和这张牌组成顺子就吃
     */
    public boolean shouldChow(int card, List<Integer> hand) {
        // The suit is the hundreds digit: 305 gives 3, so it may be chowed, while 405 gives 4 and
        // never is.
        int suit = card / 100;
        if (suit < 1 || suit > 3) {
            return false;
        }
        // Codes outside 1..9 of the suit, such as 100 or 110, are never held.
        return (hand.contains(card - 2) && hand.contains(card - 1))
                || (hand.contains(card - 1) && hand.contains(card + 1))
                || (hand.contains(card + 1) && hand.contains(card + 2));
    }

    /**
     * 对子数：四张同样的牌算两对
     */
    public int countPairs(List<Integer> hand) {
        Map<Integer, Integer> copies = new HashMap<>();
        for (int card : hand) {
            copies.put(card, copies.getOrDefault(card, 0) + 1);
        }
        int pairs = 0;
        for (int count : copies.values()) {
            // Integer division: 4 copies add 2, 3 copies add 1 and a single adds 0, so 101 x4, 202
            // x3 and 303 give 2 + 1 + 0 = 3.
            pairs += count / 2;
        }
        return pairs;
    }

    /**
     * 有一个花色达到9张（与 HuNanChangSha.isAllSameSuitgang 的门槛相同）就做清一色
     */
    public boolean isAllSameSuit(List<Integer> hand) {
        for (int count : countBySuit(hand).values()) {
            if (count >= 9) {
                return true;
            }
        }
        return false;
    }

    /**
     * 出牌算法：返回 ChangshaMahjongAI.findBestDiscard 为这手牌选的牌，手牌为空时返回空串。lastCard, pongs and
     * chows are not weighed.
     */
    public String outCardSuanFa(List<Integer> hand, int lastCard, List<Integer> pongs, List<Integer> chows) {
        if (hand.isEmpty()) {
            return "";
        }
        return String.valueOf(new ChangshaMahjongAI().findBestDiscard(hand));
    }

    private Map<Integer, Integer> countBySuit(List<Integer> hand) {
        Map<Integer, Integer> suits = new HashMap<>();
        for (int card : hand) {
            suits.put(card / 100, suits.getOrDefault(card / 100, 0) + 1);
        }
        return suits;
    }
}
