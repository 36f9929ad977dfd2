/*
 * Chooses the cards a bot plays in a card game and returns them as an ITArray. The entry method
 * either leads or answers the play on the table. Leading tries a fixed order: straight, then trio
 * with two side cards, then single, then pair. Answering lists every combination of the table's
 * type that beats min_card, falls back to groups of four or more equal values, and usually takes
 * the option with the lowest top card. Cards are compared only by cardMod, and most helpers group
 * the hand into a value-to-cards map. Several helpers sort the list they receive in place; that
 * list is always the sorted copy of the hand, so the caller's list keeps its order.
 */
package taurus.util;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;

import hunan.HuNanPaoDeKuai;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class PaoDeKuaiSuanFaTest {

    /**
     * Returns the bot's play for the current turn. card_list carries the table play under the keys
     * card_list, min_card, len and type. seatRemainHistory maps each seat to its recorded
     * remaining-card counts and is read only when the table play is non-empty. When no beating
     * play is found, an empty list is handed to CardUtil.toTArray.
     */
    public static ITArray paoDeKuaiOutCardSuanFa(List<CardObj> cardInhand, ITObject card_list,
                                                 Map<Integer, List<Integer>> seatRemainHistory) {
        // 机器人出牌逻辑
        List<CardObj> playCards = new ArrayList<>();
        System.out.println("机器人手牌 cardInhand: " + cardInhand);
        System.out.println("card_list: " + card_list);

        // 拷贝手牌并排序
        List<CardObj> sortedHand = new ArrayList<>(cardInhand);
        Collections.sort(sortedHand);

        // 判断是否需要自己先出牌
        boolean isFirstTurn = (card_list == null ||
                !card_list.containsKey("card_list") ||
                card_list.getTArray("card_list").size() == 0);

        if (isFirstTurn) {
            // 自己先出牌的逻辑
            System.out.println("进入自己先出牌-----------");
            playCards = playAsFirst(sortedHand);
            return CardUtil.toTArray(playCards);
        } else {
            // 解析对手出牌信息
            ITArray opponentCardsArray = card_list.getTArray("card_list");
            List<CardObj> opponentCards = CardUtil.toList(opponentCardsArray);
            int minCard = card_list.getInt("min_card");
            int len = card_list.getInt("len");
            int type = card_list.getInt("type");
            // The bot's seat is read from the static HuNanPaoDeKuai.seat, so that field must hold
            // the bot's seat before this call.
            int seat = HuNanPaoDeKuai.seat;
            // When seat equals guangboseat, the table play is not answered at all. The bot either
            // leads a fresh play from its sorted hand or, if some other seat's last recorded count
            // is 1, plays its highest single.
            if (HuNanPaoDeKuai.seat == HuNanPaoDeKuai.guangboseat) {
                // seatRemainHistory must be non-null from here on, since getOtherSeatsLastRemain
                // iterates its entries.
                Map<Integer, Integer> otherSeatsLastRemain = getOtherSeatsLastRemain(seat, seatRemainHistory);
                // 检查是否有任何值等于1
                boolean hasAnyEqualOne = otherSeatsLastRemain.values().stream()
                        .anyMatch(value -> value == 1);
                if (hasAnyEqualOne) {
                    System.out.println("进入对面只剩下一张1");
                    // This lookup uses the caller's cardInhand rather than the sorted copy.
                    return CardUtil.toTArray(CardUtil.findMaxSingleCard(cardInhand));
                }
                System.out.println("座位号还是自己，代表对面要不起，自己再次出牌");
                playCards = playAsFirst(sortedHand);
                return CardUtil.toTArray(playCards);
            }else {
                // 获取其他座位的剩余牌数
                Map<Integer, Integer> otherSeatsLastRemain = getOtherSeatsLastRemain(seat, seatRemainHistory);
                // 检查是否有任何值等于1
                boolean hasAnyEqualOne = otherSeatsLastRemain.values().stream()
                        .anyMatch(value -> value == 1);
                System.out.println("要不起，轮到机器人重新出牌");
                // Here the highest-single rule applies only when the play to beat is a single that
                // the highest card beats. Other plays fall through to the normal response search.
                if (hasAnyEqualOne && type == Config.TYPE_DANPAI && CardUtil.findMaxSingleCard(cardInhand).cardMod > minCard) {
                    System.out.println("进入对面只剩下一张2");
                    return CardUtil.toTArray(CardUtil.findMaxSingleCard(cardInhand));
                }
            }

            // 根据规则要起对方的牌
            playCards = playInResponse(sortedHand, minCard, len, opponentCards, type);
        }

        return CardUtil.toTArray(playCards);
    }


    // 获取其他座位当前回合上一次剩余牌数的方法
    public static Map<Integer, Integer> getOtherSeatsLastRemain(int currentSeat, Map<Integer, List<Integer>> seatRemainHistory) {
        Map<Integer, Integer> result = new HashMap<>();
        for (Map.Entry<Integer, List<Integer>> entry : seatRemainHistory.entrySet()) {
            int seat = entry.getKey();
            List<Integer> remainList = entry.getValue();
            // Seats with an empty list are skipped, so the result can hold fewer seats than the
            // history, and the value kept is the list's last element. Example: {1:[16,13],
            // 2:[16,15,14], 3:[]} with currentSeat 1 gives {2:14}.
            if (seat != currentSeat && !remainList.isEmpty()) {
                int lastRemain = remainList.get(remainList.size() - 1);
                result.put(seat, lastRemain);
            }
        }
        return result;
    }


    /**
     * 当需要根据对方出牌来回应时的策略
     */
    private static List<CardObj> playInResponse(List<CardObj> handCards, int minCard, int len,
                                                List<CardObj> opponentCards, int type) {
        // 如果没有手牌，直接返回空
        if (handCards.isEmpty()) {
            return new ArrayList<>();
        }

        // 找出所有能起对方牌的可能出法
        List<List<CardObj>> possiblePlays = findPossiblePlays(handCards, minCard, len, type);

        // 如果找不到合适的出法，返回空
        if (possiblePlays.isEmpty()) {
            return new ArrayList<>();
        }

        // 得到最优的出牌方案
        return selectBestPlay(possiblePlays, type, handCards.size());
    }

    /**
     * 查找所有能起对方牌的可能出法
     */
    private static List<List<CardObj>> findPossiblePlays(List<CardObj> handCards, int minCard, int len, int type) {
        List<List<CardObj>> result = new ArrayList<>();

        // 根据牌型选择对应的查找方法
        switch (type) {
            case Config.TYPE_DANPAI: // 单张
                result.addAll(findSinglesAbove(handCards, minCard));
                break;
            case Config.TYPE_DUIZI: // 对子
                result.addAll(findPairsAbove(handCards, minCard));
                break;
            case Config.TYPE_SHUNZI: // 顺子
                result.addAll(findStraightsAbove(handCards, minCard, len));
                break;
            case Config.TYPE_LIANDUI: // 连对
                result.addAll(findConsecutivePairsAbove(handCards, minCard, len));
                break;
            case Config.TYPE_3_1: // 三带
                result.addAll(findTrioWithOneAbove(handCards, minCard));
                break;
            case 6: // 三带对
                result.addAll(findTrioWithPairAbove(handCards, minCard));
                break;
            case Config.TYPE_ZHA: // 炸弹
                result.addAll(findBombsAbove(handCards, minCard));
                break;
            case Config.TYPE_4_2_dui: // 四带二对
                result.addAll(findFourWithTwoPairsAbove(handCards, minCard));
                break;
            default:
                break;
        }


        // 如果是非炸弹牌型且没找到可出的牌，考虑使用炸弹
        if (result.isEmpty() && type != Config.TYPE_ZHA) {
            result.addAll(findBombsAbove(handCards, -1));
        }

        return result;
    }

    /**
     * 查找所有单张中大于对手牌值的牌
     */
    private static List<List<CardObj>> findSinglesAbove(List<CardObj> handCards, int minValue) {
        List<List<CardObj>> result = new ArrayList<>();
        for (CardObj card : handCards) {
            // The test is strictly greater, so a card equal to minValue cannot beat it. Every
            // qualifying card becomes its own candidate, so two cards of one value give two
            // one-card plays.
            if (card.cardMod > minValue) {
                result.add(Arrays.asList(card));
            }
        }
        return result;
    }

    /**
     * 查找所有对子中大于对手牌值的对子
     */
    private static List<List<CardObj>> findPairsAbove(List<CardObj> handCards, int minValue) {
        List<List<CardObj>> result = new ArrayList<>();
        Map<Integer, List<CardObj>> valueGroups = groupByValue(handCards);

        for (List<CardObj> cards : valueGroups.values()) {
            // Only the first two cards of a group form the candidate, so a value held three or
            // four times still gives one pair. HashMap order is unspecified, which does not matter
            // because selectBestPlay sorts the candidates.
            if (cards.size() >= 2 && cards.get(0).cardMod > minValue) {
                result.add(Arrays.asList(cards.get(0), cards.get(1)));
            }
        }

        return result;
    }

    /**
     * 按牌值分组
     */
    private static Map<Integer, List<CardObj>> groupByValue(List<CardObj> handCards) {
        Map<Integer, List<CardObj>> groups = new HashMap<>();
        for (CardObj card : handCards) {
            // Each list keeps the cards in the order they appear in handCards, so later subList(0,
            // n) calls pick the earliest cards of that value.
            groups.computeIfAbsent(card.cardMod, k -> new ArrayList<>()).add(card);
        }
        return groups;
    }

    /**
     * 查找所有顺子中大于对手牌值的顺子
     */
    private static List<List<CardObj>> findStraightsAbove(List<CardObj> handCards, int minValue, int length) {
        List<List<CardObj>> result = new ArrayList<>();

        // 去重并排序
        List<Integer> distinctValues = handCards.stream()
                .map(c -> c.cardMod)
                .filter(value -> value <= 14) // 2 不能进顺子
                .distinct()
                .sorted()
                .collect(Collectors.toList());

        // 寻找所有可能的顺子
        for (int i = 0; i <= distinctValues.size() - length; i++) {
            if (isConsecutive(distinctValues, i, length) && distinctValues.get(i) > minValue) {
                result.add(buildStraight(handCards, distinctValues.subList(i, i + length)));
            }
        }

        return result;
    }


    /**
     * Leads with the first non-empty result in the order straight, trio with two side cards,
     * single, pair. valueCount is built once from the whole hand and must match handCards, because
     * the helpers that take it unbox its entries.
     */
    private static List<CardObj> playAsFirst(List<CardObj> handCards) {
        if (handCards.isEmpty()) {
            return new ArrayList<>();
        }

        // 按值统计牌数
        Map<Integer, Integer> valueCount = getValueCount(handCards);

        // 尝试出顺子
        List<CardObj> play = tryPlayStraight(handCards);
        if (!play.isEmpty()) {
            return play;
        }

        // 尝试出三带一
        play = tryPlayTrioWithOne(handCards, valueCount);
        if (!play.isEmpty()) {
            return play;
        }

        // 尝试出单张
        play = tryPlaySingle(handCards, valueCount);
        if (!play.isEmpty()) {
            return play;
        }

        // 尝试出对子
        play = tryPlayPair(handCards, valueCount);
        if (!play.isEmpty()) {
            return play;
        }

        // 如果以上都不满足，简单出一张牌
        return Arrays.asList(handCards.get(0));
    }

    /**
     * 按牌值统计数量
     */
    private static Map<Integer, Integer> getValueCount(List<CardObj> cards) {
        Map<Integer, Integer> countMap = new HashMap<>();
        for (CardObj card : cards) {
            // Example: cardMods [5,5,9] give {5=2, 9=1}.
            countMap.put(card.cardMod, countMap.getOrDefault(card.cardMod, 0) + 1);
        }
        return countMap;
    }

    /**
     * 尝试出一张单牌
     */
    private static List<CardObj> tryPlaySingle(List<CardObj> handCards, Map<Integer, Integer> valueCount) {

        /*
         * 验证单张出牌逻辑是否符合规则
         * 符合规则（单张不小于原则）：
         * 1. 优先从单张(手牌valueCount==1的)中出最小的（[3,4,5,6,7,8,9]出3）
         * 2. 如果没有单张，从对子（手牌valueCount==2）中拆最小的出（[3,4,5,6,7,8,9,9]出3）
         *
         */
        System.out.println("尝试出单牌  " + valueCount);
        // 1. 先按牌值排序
        handCards.sort(Comparator.comparingInt(c -> c.cardMod));

        // 2. 创建一个列表包含所有可出的选择
        List<CardObj> allOptions = new ArrayList<>();

        // 3. 将所有单张(数量为1)加入候选
        for (CardObj card : handCards) {
            // valueCount.get is unboxed here, so every cardMod in handCards must be a key; a
            // missing key would throw a NullPointerException.
            if (valueCount.get(card.cardMod) == 1) {
                allOptions.add(card);
            }
        }

        // 4. 将所有对子中的牌加入候选（如果没有对应的单张）
        //    我们只选择每个对子中的第一张，以保持合理的拆牌顺序
        for (CardObj card : handCards) {
            // A value with count two or more never appears among the true singles. noneMatch
            // therefore only rejects later cards of a value already added, leaving one card per
            // repeated value.
            if (valueCount.get(card.cardMod) >= 2 &&
                    allOptions.stream().noneMatch(c -> c.cardMod == card.cardMod)) {
                allOptions.add(card);
            }
        }

        // 5. 真单张排在前面，各自按点数排序
        allOptions.sort(Comparator.comparingInt((CardObj c) -> valueCount.get(c.cardMod) == 1 ? 0 : 1).thenComparingInt(c -> c.cardMod));

        // 6. 返回点数最小的候选牌
        if (!allOptions.isEmpty()) {
            CardObj bestChoice = allOptions.get(0);
            boolean isFromPair = valueCount.get(bestChoice.cardMod) > 1;

            // 为调试方便，可以输出信息
            if (isFromPair) {
                System.out.println("拆对子出最小牌: " + bestChoice);
            } else {
                System.out.println("出真单牌: " + bestChoice);
            }

            return Arrays.asList(bestChoice);
        }

        // 极端情况：没有任何牌可出（理论上不应该发生）
        return Arrays.asList(handCards.get(0));
    }

    /**
     * 尝试出一对
     */
    private static List<CardObj> tryPlayPair(List<CardObj> handCards, Map<Integer, Integer> valueCount) {
        // Returns the first two cards of the first value in list order that is held at least
        // twice. Because tryPlaySingle has already sorted handCards by value, that is the lowest
        // such value.
        for (CardObj card : handCards) {
            if (valueCount.get(card.cardMod) >= 2) {
                return handCards.stream()
                        .filter(c -> c.cardMod == card.cardMod)
                        .limit(2)
                        .collect(Collectors.toList());
            }
        }
        return new ArrayList<>();
    }

    /**
     * 尝试出顺子
     */
    private static List<CardObj> tryPlayStraight(List<CardObj> handCards) {
        final int MIN_STRAIGHT_VALUE = 3;  // 3对应的mod值
        final int MAX_STRAIGHT_VALUE = 14; // A对应的mod值

        // 提取所有牌值并去重
        List<Integer> distinctValues = handCards.stream()
                .map(c -> c.cardMod)
                .filter(value -> value >= MIN_STRAIGHT_VALUE && value <= MAX_STRAIGHT_VALUE)
                .distinct()
                .sorted()
                .collect(Collectors.toList());

        // 记录找到的可用值
        System.out.println("可用的顺子值: " + distinctValues);

        // 如果不足5张牌，直接返回空
        if (distinctValues.size() < 5) {
            return new ArrayList<>();
        }

        // 从最大可能长度开始检查
        int maxPossibleLength = Math.min(distinctValues.size(), MAX_STRAIGHT_VALUE - MIN_STRAIGHT_VALUE + 1);
        for (int length = maxPossibleLength; length >= 5; length--) {
            for (int i = 0; i <= distinctValues.size() - length; i++) {
                if (isConsecutive(distinctValues, i, length)) {
                    List<Integer> straightValues = distinctValues.subList(i, i + length);
                    System.out.println("找到" + length + "张顺子: " + straightValues);
                    return buildStraight(handCards, straightValues);
                }
            }
        }

        return new ArrayList<>();
    }

    /**
     * 尝试出三带一
     */
    private static List<CardObj> tryPlayTrioWithOne(List<CardObj> handCards, Map<Integer, Integer> valueCount) {
        // 先按照牌值从小到大排序
        handCards.sort(Comparator.comparingInt(c -> c.cardMod));

        // 检查是否有三张的
        for (CardObj card : handCards) {
            // getOrDefault tolerates a value missing from valueCount. A count of four also
            // qualifies: three of those cards form the trio, and the fourth cannot become a side
            // card because findBestSideCardsForTrio drops the whole value.
            if (valueCount.getOrDefault(card.cardMod, 0) >= 3) {
                List<CardObj> trio = handCards.stream()
                        .filter(c -> c.cardMod == card.cardMod)
                        .limit(3)
                        .collect(Collectors.toList());

                // 根据规则选择最优的两张副牌:
                // 1. 优先选择两张单张（按照从小到大排序）
                // 2. 如果不够两张单张，选择一张单张和一对（最小的对子）
                // 3. 如果连一张单张也没有，选择一对（最小的对子）
                // 4. 极端情况：如果连最小的对子也没有，就找两张牌

                List<CardObj> sideCards = findBestSideCardsForTrio(handCards, card.cardMod, valueCount);

                // 确认三带一成功
                if (sideCards.size() >= 2) {
                    List<CardObj> result = new ArrayList<>(trio);
                    result.addAll(sideCards.subList(0, 2));
                    return result;
                }
            }
        }

        return new ArrayList<>();
    }

    /**
     * 找出三带一的最优副牌组合
     */
    private static List<CardObj> findBestSideCardsForTrio(List<CardObj> handCards, int trioValue,
                                                          Map<Integer, Integer> valueCount) {
        List<CardObj> candidateCards = new ArrayList<>();

        // 排除三张的牌值
        for (CardObj card : handCards) {
            // Every card of the trio's value is removed, so side cards never reuse it.
            if (card.cardMod != trioValue) {
                candidateCards.add(card);
            }
        }

        // 找出可用的牌
        List<CardObj> bestChoice = new ArrayList<>();

        // 正常情况下寻找两张单张
        List<CardObj> singleCards = findSingleCards(candidateCards, valueCount);
        if (singleCards.size() >= 2) {
            return singleCards.subList(0, Math.min(2, singleCards.size()));
        }

        // 情况1：没有足够的两张单张，寻找一张单张和一对（最小的对子）
        List<CardObj> pairCards = findSmallestPair(candidateCards, valueCount);
        if (!pairCards.isEmpty()) {
            if (pairCards.size() >= 2) {
                return pairCards.subList(0, 2); // 选取一对
            } else {
                // 只有一张牌，需要再找一张单张
                bestChoice.add(pairCards.get(0));
            }
        }

        // 情况2：没有对子可用，必须选两张不同的牌
        for (CardObj card : candidateCards) {
            if (bestChoice.size() < 2 && !bestChoice.contains(card)) {
                bestChoice.add(card);
            }
        }

        return bestChoice;
    }

    /**
     * 找出所有单张
     */
    private static List<CardObj> findSingleCards(List<CardObj> cards, Map<Integer, Integer> valueCount) {
        List<CardObj> singleCards = new ArrayList<>();
        for (CardObj card : cards) {
            if (valueCount.getOrDefault(card.cardMod, 0) == 1) {
                singleCards.add(card);
            }
        }
        // 按照牌值从小到大排序
        singleCards.sort(Comparator.comparingInt(c -> c.cardMod));
        return singleCards;
    }

    /**
     * 找出最小的对子
     */
    private static List<CardObj> findSmallestPair(List<CardObj> cards, Map<Integer, Integer> valueCount) {
        List<CardObj> pairCards = new ArrayList<>();

        for (CardObj card : cards) {
            // Every candidate card is visited, so a pair is rebuilt once per card of its value,
            // and a smaller pair replaces the stored one. Example: cards [9,9,4,4] first store
            // 9,9, which 4,4 then replaces.
            if (valueCount.getOrDefault(card.cardMod, 0) >= 2) {
                // 找到了对子，取出两张
                List<CardObj> pair = cards.stream()
                        .filter(c -> c.cardMod == card.cardMod)
                        .limit(2)
                        .collect(Collectors.toList());

                // 如果是第一个找到的对子或者比之前找到的对子更小
                if (pairCards.isEmpty() || (pair.size() >= 2 &&
                        pair.get(0).cardMod < pairCards.get(0).cardMod)) {
                    pairCards = pair;
                }
            }
        }

        return pairCards;
    }

    /**
     * 检查指定范围内的值是否连续
     */
    private static boolean isConsecutive(List<Integer> values, int start, int length) {
        // Checks that each neighbour difference inside the window is exactly 1. start + length
        // must not exceed the list size, and a length of 1 returns true without any check.
        for (int i = start; i < start + length - 1; i++) {
            if (values.get(i + 1) - values.get(i) != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据值构建顺子牌组
     */
    private static List<CardObj> buildStraight(List<CardObj> handCards, List<Integer> values) {
        List<CardObj> straight = new ArrayList<>();
        for (int value : values) {
            // For each value the first matching card in handCards is taken, so a straight uses one
            // card per value and leaves any duplicates in the hand.
            for (CardObj card : handCards) {
                if (card.cardMod == value) {
                    straight.add(card);
                    break;
                }
            }
        }
        return straight;
    }

    /**
     * 选择最佳的出牌方案
     */
    private static List<CardObj> selectBestPlay(List<List<CardObj>> possiblePlays, int type, int handSize) {
        // 如果没有可出的牌，直接返回空
        if (possiblePlays.isEmpty()) {
            return new ArrayList<>();
        }

        // 根据策略选择最佳出牌：

        // 如果是同牌型出牌，选择最小的
        possiblePlays.sort((a, b) -> {
            int maxA = a.stream().mapToInt(c -> c.cardMod).max().orElse(0);
            int maxB = b.stream().mapToInt(c -> c.cardMod).max().orElse(0);
            return Integer.compare(maxA, maxB);
        });

        // 如果手中只剩少量牌，优先用更大的牌型（如炸弹）起对方的牌
        if (handSize <= 5) {
            possiblePlays.sort((a, b) -> Integer.compare(b.size(), a.size()));
            return possiblePlays.get(0);
        }

        // 默认返回最小的可出牌
        return possiblePlays.get(0);
    }

    /**
     * 查找所有连续对
     */
    private static List<List<CardObj>> findConsecutivePairsAbove(List<CardObj> handCards, int minValue, int pairCount) {
        List<List<CardObj>> result = new ArrayList<>();
        // pairCount is the number of consecutive pair values required; a run needs at least two,
        // so smaller requests return no candidates.
        if (handCards.isEmpty() || pairCount < 2) {
            return result;
        }

        // 先排序
        handCards.sort(Comparator.comparingInt(c -> c.cardMod));

        // 按牌值分组
        Map<Integer, List<CardObj>> valueGroups = new HashMap<>();
        for (CardObj card : handCards) {
            valueGroups.computeIfAbsent(card.cardMod, k -> new ArrayList<>()).add(card);
        }

        // 找出可用的对子
        List<Integer> pairValues = new ArrayList<>();
        for (Map.Entry<Integer, List<CardObj>> entry : valueGroups.entrySet()) {
            if (entry.getValue().size() >= 2) {
                pairValues.add(entry.getKey());
            }
        }

        // 检查是否有足够多的对子
        if (pairValues.size() < pairCount) {
            return result;
        }

        // 将对子按牌值排序
        Collections.sort(pairValues);
        System.out.println("可用的对子值: " + pairValues);

        // 寻找所有可能的连对组合
        for (int i = 0; i <= pairValues.size() - pairCount; i++) {
            boolean isConsecutive = true;
            // 判断是否连续
            for (int j = i; j < i + pairCount - 1; j++) {
                if (pairValues.get(j + 1) - pairValues.get(j) != 1) {
                    isConsecutive = false;
                    break;
                }
            }

            System.out.println("检查序列: " + pairValues.subList(i, i + pairCount) +
                    ", 连续: " + isConsecutive +
                    ", 最小值: " + pairValues.get(i) +
                    " > " + minValue + " = " + (pairValues.get(i) > minValue));

            // 如果连续且比要起的牌大，则添加到结果中
            if (isConsecutive && pairValues.get(i) > minValue) {
                List<CardObj> consecutivePairs = new ArrayList<>();
                for (int k = i; k < i + pairCount; k++) {
                    int value = pairValues.get(k);
                    // subList(0, 2) is a view of the group list; addAll copies those two
                    // references into the new candidate.
                    List<CardObj> pair = valueGroups.get(value).subList(0, 2); // 取每个牌值的前两张
                    consecutivePairs.addAll(pair);
                }
                result.add(consecutivePairs);
            }
        }

        System.out.println("找到的连对结果: " + result.size());
        return result;
    }

    /**
     * 查找所有三带一
     */
    private static List<List<CardObj>> findTrioWithOneAbove(List<CardObj> handCards, int minValue) {
        List<List<CardObj>> result = new ArrayList<>();

        // 按牌值分组
        Map<Integer, List<CardObj>> valueGroups = groupByValue(handCards);

        // 找出可用的三张
        List<Integer> trioValues = new ArrayList<>();
        for (Map.Entry<Integer, List<CardObj>> entry : valueGroups.entrySet()) {
            // Groups with three or more cards whose value beats minValue become trio values; the
            // ascending sort makes the candidates run from the lowest trio up.
            if (entry.getValue().size() >= 3 && entry.getKey() > minValue) {
                trioValues.add(entry.getKey());
            }
        }

        // 按牌值排序
        Collections.sort(trioValues);

        // 寻找所有可能的三带一组合
        for (int trioValue : trioValues) {
            List<CardObj> trio = valueGroups.get(trioValue).subList(0, 3);

            // 准备可用的单牌
            List<CardObj> availableCards = new ArrayList<>();
            // Side cards may come from any other value, including other trios or bombs. They are
            // gathered in HashMap iteration order and then sorted by findTrioCombinations.
            for (Map.Entry<Integer, List<CardObj>> entry : valueGroups.entrySet()) {
                if (entry.getKey() != trioValue) {
                    availableCards.addAll(entry.getValue());
                }
            }

            // Fewer than two other cards cannot give two side cards, so this trio adds nothing.
            if (availableCards.size() < 2) {
                continue; // 没有足够的牌来组成三带二
            }

            // 枚举所有两张副牌的组合
            findTrioCombinations(result, trio, availableCards);
        }

        return result;
    }

    // 辅助方法：找出所有可能的三带二组合
    private static void findTrioCombinations(List<List<CardObj>> result, List<CardObj> trio, List<CardObj> availableCards) {
        // 去重集合，以两张副牌的牌值组合为键
        Set<String> combinationSet = new HashSet<>();

        // 按牌值排序
        availableCards.sort(CardObj::compareTo);

        // 生成所有可能的二张牌组合
        for (int i = 0; i < availableCards.size() - 1; i++) {
            CardObj card1 = availableCards.get(i);

            for (int j = i + 1; j < availableCards.size(); j++) {
                CardObj card2 = availableCards.get(j);

                // 确保两张牌有不同的原始值
                if (card1.card != card2.card) {
                    // 使用牌值cardMod创建组合的唯一标识，而不是原始值card
                    // 这样可以确保相同点数但不同花色的牌不重复
                    String comboKey;
                    if (card1.cardMod <= card2.cardMod) {
                        comboKey = card1.cardMod + "-" + card2.cardMod;
                    } else {
                        comboKey = card2.cardMod + "-" + card1.cardMod;
                    }

                    // 确保组合唯一
                    if (!combinationSet.contains(comboKey)) {
                        combinationSet.add(comboKey);

                        // 创建牌组：三张同点+两张副牌
                        List<CardObj> play = new ArrayList<>(trio);
                        play.add(card1);
                        play.add(card2);

                        result.add(play);
                    }
                }
            }
        }
    }

    /**
     * 查找所有三带一对
     */
    private static List<List<CardObj>> findTrioWithPairAbove(List<CardObj> handCards, int minValue) {
        List<List<CardObj>> result = new ArrayList<>();
        Map<Integer, List<CardObj>> valueGroups = groupByValue(handCards);

        // 三张大于对手，对子取其他牌值
        for (Map.Entry<Integer, List<CardObj>> trio : valueGroups.entrySet()) {
            if (trio.getValue().size() < 3 || trio.getKey() <= minValue) {
                continue;
            }
            for (Map.Entry<Integer, List<CardObj>> pair : valueGroups.entrySet()) {
                if (!pair.getKey().equals(trio.getKey()) && pair.getValue().size() >= 2) {
                    List<CardObj> play = new ArrayList<>(trio.getValue().subList(0, 3));
                    play.addAll(pair.getValue().subList(0, 2));
                    result.add(play);
                }
            }
        }
        return result;
    }

    /**
     * 查找所有炸弹
     */
    private static List<List<CardObj>> findBombsAbove(List<CardObj> handCards, int minValue) {
        List<List<CardObj>> result = new ArrayList<>();

        // 按值排序
        handCards.sort(Comparator.comparingInt(c -> c.cardMod));

        // 按牌值分组，找出四张相同值的牌
        Map<Integer, List<CardObj>> valueGroups = new HashMap<>();
        for (CardObj card : handCards) {
            valueGroups.computeIfAbsent(card.cardMod, k -> new ArrayList<>()).add(card);
        }

        // 寻找可以起爆弹的组合
        for (Map.Entry<Integer, List<CardObj>> entry : valueGroups.entrySet()) {
            int cardValue = entry.getKey();
            List<CardObj> cards = entry.getValue();

            // 如果这个值有4张牌，并且值比对手的大，添加到结果中
            if (cards.size() >= 4 && cardValue > minValue) {
                result.add(cards);
            }
        }

        return result;
    }

    /**
     * 查找所有四带二单
     */
    private static List<List<CardObj>> findFourWithTwoSinglesAbove(List<CardObj> handCards, int minValue) {
        List<List<CardObj>> result = new ArrayList<>();

        return result;
    }

    /**
     * 查找所有四带二对
     */
    private static List<List<CardObj>> findFourWithTwoPairsAbove(List<CardObj> handCards, int minValue) {
        List<List<CardObj>> result = new ArrayList<>();
        Map<Integer, List<CardObj>> valueGroups = groupByValue(handCards);

        // 四张大于对手，两对取另外两个不同的牌值
        for (Map.Entry<Integer, List<CardObj>> four : valueGroups.entrySet()) {
            if (four.getValue().size() < 4 || four.getKey() <= minValue) {
                continue;
            }
            List<Integer> pairValues = new ArrayList<>();
            for (Map.Entry<Integer, List<CardObj>> pair : valueGroups.entrySet()) {
                if (!pair.getKey().equals(four.getKey()) && pair.getValue().size() >= 2) {
                    pairValues.add(pair.getKey());
                }
            }
            // Each unordered pair of distinct other values (i < j) gives one candidate. Example:
            // four 8s with pairs of 3, 5 and 6 yield three plays, attaching 3+5, 3+6 and 5+6.
            // Fewer than two pair values yield none.
            for (int i = 0; i < pairValues.size(); i++) {
                for (int j = i + 1; j < pairValues.size(); j++) {
                    List<CardObj> play = new ArrayList<>(four.getValue().subList(0, 4));
                    play.addAll(valueGroups.get(pairValues.get(i)).subList(0, 2));
                    play.addAll(valueGroups.get(pairValues.get(j)).subList(0, 2));
                    result.add(play);
                }
            }
        }
        return result;
    }
}
