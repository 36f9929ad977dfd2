/*
 * Converts between card lists and ITArray int arrays: toList wraps each int in a CardObj, the two
 * toTArray overloads write back each CardObj's card code, and maJiangToTArray copies mahjong
 * Integer codes as they are.
 */
package taurus.util;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 牌和 ITArray 之间的转换。Arrays hold the card codes as ints.
 */
public class CardUtil {

    public static ITArray maJiangToTArray(List<Integer> cards) {
        ITArray array = TArray.newInstance();
        for (int card : cards) {
            array.addInt(card);
        }
        return array;
    }

    /**
     * Order is kept both ways, so toTArray(toList(a)) gives the same codes in the same order, and
     * an empty array gives an empty list.
     */
    public static List<CardObj> toList(ITArray cards) {
        List<CardObj> list = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            list.add(new CardObj(cards.getInt(i)));
        }
        return list;
    }

    public static ITArray toTArray(List<CardObj> cards) {
        ITArray array = TArray.newInstance();
        for (CardObj card : cards) {
            array.addInt(card.card);
        }
        return array;
    }

    /**
     * 一张牌的数组
     */
    public static ITArray toTArray(CardObj card) {
        return toTArray(Collections.singletonList(card));
    }

    /**
     * 点数最大的牌；点数相同时取先出现的那张
     */
    public static CardObj findMaxSingleCard(List<CardObj> cards) {
        // Collections.max throws NoSuchElementException on an empty list, so callers pass at least
        // one card.
        return Collections.max(cards);
    }
}
