/*
 * Suggests which tile to discard from a Changsha mahjong hand, with tiles encoded as suit*100+rank
 * (suits 1 to 3 are the numbered suits, and the rank is the last digit). findBestDiscard removes
 * each distinct tile in turn and scores what is left with recursiveEvaluate. That search is
 * depth-limited and adds a heuristic score for the current hand to the averaged best follow-up
 * score over a few randomly drawn tiles. Waiting tiles are found by adding plausible tiles and
 * running a backtracking check that needs a 2/5/8 pair plus melds. Scores and waits are cached per
 * sorted hand in instance maps that persist across calls, and because the draws are random,
 * repeated runs can recommend different tiles.
 */
package taurus.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 长沙麻将AI出牌建议
 */
public class ChangshaMahjongAI {
    
    // 将牌集合（2, 5, 8）
    private static final Set<Integer> JIANG_PAIS;
    
    // 静态初始化将牌集合
    static {
        // Membership is tested against a tile's rank (card % 10), so a pair of 2, 5 or 8 in any
        // suit qualifies as the eyes pair.
        Set<Integer> jiangSet = new HashSet<>();
        jiangSet.add(2);
        jiangSet.add(5);
        jiangSet.add(8);
        JIANG_PAIS = Collections.unmodifiableSet(jiangSet);
    }
    
    // 计算缓存
    private Map<String, Double> scoreCache = new HashMap<>();
    /**
     * Both caches are keyed by the sorted hand's toString and are never cleared, so they grow for
     * the life of the instance; the list returned by checkTingCards is the cached object itself.
     */
    private Map<String, List<Integer>> tingCache = new HashMap<>();
    
    
    public static void main(String[] args) {
		 // Sample 14-tile hand run through findBestDiscard when the class is started directly.
		 List<Integer> handCards = Arrays.asList(208,208,208,203,201,107,107,106,108,105,105,101,101,101);
		int bestCard = new ChangshaMahjongAI().findBestDiscard(handCards );
		System.out.println("111    "+bestCard);
		
	}
    
    /**
     * 主要方法：分析手牌并返回最佳出牌建议
     * @param handCards 14张手牌
     * @return 建议打出的牌
     */
    public int findBestDiscard(List<Integer> handCards) {
        // Drives the whole analysis; it returns -1 only when handCards is empty, because then no
        // candidate is scored.
        System.out.println("=== 长沙麻将AI出牌分析（递归+回溯）===");
        System.out.println("当前手牌(" + handCards.size() + "张): " + formatCards(handCards));
        
        long startTime = System.currentTimeMillis();
        
        // 计算每张牌打出后的最佳状态
        Map<Integer, DiscardResult> results = new HashMap<>();
        
        // 获取候选打出牌（去重）
        Set<Integer> candidateCards = new HashSet<>(handCards);
        
        // Each distinct tile is tried once, since discarding either copy of a duplicate leaves the
        // same hand; each try gets a fresh visited set and searches from depth 0 to depth 2.
        for (int card : candidateCards) {
            // 模拟打出这张牌
            List<Integer> newHand = removeOneCard(handCards, card);
            
            // 递归评估这个决策
            DiscardResult result = recursiveEvaluate(card, newHand, 0, 2, new HashSet<>());
            
            results.put(card, result);
            System.out.printf("打出 %s: 评分=%.3f (听牌=%d张, 深度=%d)%n", 
                formatCard(card), result.score, result.tingCards.size(), result.searchDepth);
        }
        
        // 寻找最优解
        DiscardResult bestResult = null;
        int bestCard = -1;
        
        for (Map.Entry<Integer, DiscardResult> entry : results.entrySet()) {
            // Strict greater-than keeps the first of equal scores in HashMap iteration order, so
            // ties are not broken by tile value.
            if (bestResult == null || entry.getValue().score > bestResult.score) {
                bestResult = entry.getValue();
                bestCard = entry.getKey();
            }
        }
        
        long endTime = System.currentTimeMillis();
        System.out.printf("分析耗时: %dms%n", endTime - startTime);
        
        if (bestCard != -1) {
            System.out.println("\n🎯 AI推荐出牌: " + formatCard(bestCard) + " (" + bestCard + ")");
            // bestResult is non-null here because bestCard changes from -1 only together with it.
            if (!bestResult.tingCards.isEmpty()) {
                System.out.println("✅ 立即听牌，可听 " + bestResult.tingCards.size() + " 张牌");
                System.out.println("听牌: " + bestResult.tingCards.stream()
                    .map(this::formatCard).collect(Collectors.joining(" ")));
            }
            System.out.println("综合评分: " + bestResult.score);
        }
        
        return bestCard;
    }
    
    /**
     * 递归评估出牌决策
     */
    private DiscardResult recursiveEvaluate(int discardedCard, List<Integer> currentHand, 
            int depth, int maxDepth, Set<String> visited) {
        
        // 避免重复计算
        String stateKey = generateStateKey(currentHand, depth);
        // The key combines the sorted hand with the depth, and the set is shared across the whole
        // subtree of one top-level discard. A hand reached again at the same depth through another
        // branch scores 0.0 with no waits, and that 0.0 still takes part in the caller's max.
        if (visited.contains(stateKey)) {
            return new DiscardResult(0.0, new ArrayList<>(), depth);
        }
        visited.add(stateKey);
        
        // 基础评分（当前状态）
        double baseScore = evaluateCurrentState(currentHand);
        
        if (depth >= maxDepth) {
            // At the depth limit, the score is only the static heuristic plus the waits; nothing
            // further is drawn.
            return new DiscardResult(baseScore, checkTingCards(currentHand), depth);
        }
        
        // 获取所有可能的摸牌
        double futureScore = 0.0;
        int validPaths = 0;
        // maxSearchDepth reports the deepest level any counted path reached and is used only in
        // the printed summary.
        int maxSearchDepth = depth;
        
        // 限制搜索宽度来控制计算量
        List<Integer> drawCandidates = getSmartDrawCandidates(currentHand);
        
        for (int drawCard : drawCandidates) {
            // At most 4 of the up to 6 draw candidates are averaged; the check runs before each
            // draw, so a fifth draw is never explored.
            if (validPaths >= 4) break; // 限制分支数量
            
            // 模拟摸牌后的手牌
            List<Integer> newHandAfterDraw = new ArrayList<>(currentHand);
            newHandAfterDraw.add(drawCard);
            // The drawn hand is kept sorted so that the state and cache keys built from it stay in
            // a stable order.
            Collections.sort(newHandAfterDraw);
            
            // 递归评估：给定这张摸牌，最佳出牌是什么
            double bestFuture = Double.NEGATIVE_INFINITY;
            int pathDepth = depth;
            
            // 智能选择候选出牌，而不是枚举所有牌
            Set<Integer> nextDiscardCandidates = getSmartDiscardCandidates(newHandAfterDraw);
            
            for (int nextDiscard : nextDiscardCandidates) {
                List<Integer> nextHand = removeOneCard(newHandAfterDraw, nextDiscard);
                DiscardResult nextResult = recursiveEvaluate(nextDiscard, nextHand, depth + 1, maxDepth, visited);
                
                // For a given draw, the player is assumed to make the best follow-up discard, so
                // the maximum over the discard candidates is taken.
                bestFuture = Math.max(bestFuture, nextResult.score);
                pathDepth = Math.max(pathDepth, nextResult.searchDepth);
            }
            
            // bestFuture is still negative infinity only when no discard candidate was evaluated;
            // such a draw is left out of the average.
            if (bestFuture > Double.NEGATIVE_INFINITY) {
                futureScore += bestFuture;
                validPaths++;
                maxSearchDepth = Math.max(maxSearchDepth, pathDepth);
            }
        }
        
        // 计算平均未来评分
        double futureAvg = validPaths > 0 ? futureScore / validPaths : 0.0;
        
        // 深度越深，权重衰减
        double decayFactor = Math.pow(0.6, depth);
        // The future average is weighted by 0.6^depth, which is 1 at depth 0 and 0.6 at depth 1.
        // For example, a depth-1 hand with base 10 and follow-ups 12 and 8 scores 10 + 0.6*10 =
        // 16.
        double totalScore = baseScore + futureAvg * decayFactor;
        
        return new DiscardResult(totalScore, checkTingCards(currentHand), maxSearchDepth);
    }
    
    /**
     * 评估当前手牌状态的基础评分
     */
    private double evaluateCurrentState(List<Integer> hand) {
        // The score depends only on the tile multiset, so results are reused whenever the same
        // sorted hand comes up again in any search.
        String handKey = getHandKey(hand);
        if (scoreCache.containsKey(handKey)) {
            return scoreCache.get(handKey);
        }
        
        double score = 0.0;
        
        // 1. 立即听牌奖励
        List<Integer> tingCards = checkTingCards(hand);
        if (!tingCards.isEmpty()) {
            // Being ready to win dominates the score: a hand waiting on 3 tiles gains 15 + 3*2 =
            // 21, far more than any single pair or triplet adds.
            score += 15.0 + tingCards.size() * 2.0; // 听牌奖励
        }
        
        // 2. 基础牌型评估
        Map<Integer, Integer> countMap = new HashMap<>();
        for (int card : hand) {
            countMap.put(card, countMap.getOrDefault(card, 0) + 1);
        }
        
        for (Map.Entry<Integer, Integer> entry : countMap.entrySet()) {
            int count = entry.getValue();
            int cardValue = getCardValue(entry.getKey());
            
            // Four copies count the same as a triplet (+3). A pair of 5s scores 1.5 + 1.0 = 2.5,
            // while a pair of 4s scores 1.5.
            if (count >= 3) {
                score += 3.0; // 刻子
            } else if (count == 2) {
                score += 1.5; // 对子
                if (JIANG_PAIS.contains(cardValue)) {
                    score += 1.0; // 将牌额外奖励
                }
            }
        }
        
        // 3. 顺子潜力评估
        score += findSequences(hand) * 2.5;
        
        // 4. 嵌张/边张听牌潜力
        score += countDazi(hand) * 1.0;
        
        scoreCache.put(handKey, score);
        return score;
    }
    
    /**
     * 检查听牌（使用回溯法）
     */
    private List<Integer> checkTingCards(List<Integer> hand) {
        String handKey = getHandKey(hand);
        if (tingCache.containsKey(handKey)) {
            return tingCache.get(handKey);
        }
        
        List<Integer> tingCards = new ArrayList<>();
        
        // 听牌检查：13张牌(4组+1张)
        if (hand.size() % 3 != 1) {
            tingCache.put(handKey, tingCards);
            return tingCards;
        }
        
        // 获取可能的胡牌候选（减少计算量）
        Set<Integer> possibleHuCards = getReasonableHuCards(hand);
        
        for (int huCard : possibleHuCards) {
            // 模拟摸到这张胡牌
            List<Integer> testHand = new ArrayList<>(hand);
            testHand.add(huCard);
            
            // 使用回溯法检查是否能胡牌
            if (backtrackCanHu(testHand)) {
                // Candidates come from a HashSet, so the order of the returned waits follows hash
                // iteration rather than tile value.
                tingCards.add(huCard);
            }
        }
        
        tingCache.put(handKey, tingCards);
        return tingCards;
    }
    
    /**
     * 回溯法检查是否能胡牌
     */
    private boolean backtrackCanHu(List<Integer> hand) {
        // Any hand other than 14 tiles is rejected outright; the search also needs the sorted
        // order made below, because it compares neighbouring tiles.
        if (hand.size() != 14) return false;
        
        List<Integer> sortedHand = new ArrayList<>(hand);
        Collections.sort(sortedHand);
        
        return backtrackHuSearch(sortedHand, false, 0);
    }
    
    /**
     * 回溯搜索胡牌组合
     */
    private boolean backtrackHuSearch(List<Integer> hand, boolean hasJiang, int startIndex) {
        if (hand.isEmpty()) {
            return true; // 所有牌都组成了有效组合
        }
        
        // The eyes pair must be chosen first; after it is removed, the melds phase restarts from
        // index 0 on the reduced list.
        if (!hasJiang) {
            // 必须先找到将牌（2、5、8张对子）
            for (int i = startIndex; i < hand.size() - 1; i++) {
                // Equal neighbours mark a pair only because the list is sorted; in a run such as
                // 5,5,5 the same pair value is tried at two positions.
                if (hand.get(i).equals(hand.get(i + 1))) {
                    int cardValue = getCardValue(hand.get(i));
                    if (JIANG_PAIS.contains(cardValue)) {
                        // 尝试这个将牌
                        List<Integer> newHand = new ArrayList<>(hand);
                        // Removing at index i twice takes out both tiles of the pair, because the
                        // second tile shifts into position i after the first removal.
                        newHand.remove(i);
                        newHand.remove(i);
                        
                        if (backtrackHuSearch(newHand, true, 0)) {
                            return true;
                        }
                    }
                }
            }
            // A hand without any 2/5/8 pair can never be completed under this rule, whatever melds
            // it holds.
            return false; // 找不到有效将牌
        }
        
        // 已有将牌，寻找面子（刻子或顺子）
        for (int i = startIndex; i < hand.size(); i++) {
            // 尝试刻子：相同的3张牌
            if (i <= hand.size() - 3 && 
                hand.get(i).equals(hand.get(i + 1)) && 
                hand.get(i + 1).equals(hand.get(i + 2))) {
                
                List<Integer> newHand = new ArrayList<>(hand);
                newHand.remove(i);
                newHand.remove(i); // 注意：移除时索引会变化
                newHand.remove(i);
                
                // The recursion resumes from i in the shortened list instead of from 0, which
                // limits the number of orderings explored.
                if (backtrackHuSearch(newHand, true, i)) {
                    return true;
                }
            }
            
            // 尝试顺子：连续的3张牌（同花色，数字连续）
            int currentCard = hand.get(i);
            // Only suits 1 to 3 form sequences. Rank 8 or 9 cannot start one, because card+1 or
            // card+2 would carry into another tens digit that no tile has.
            if (getCardType(currentCard) <= 3) { // 只有万条筒可以组成顺子
                int nextCard1 = currentCard + 1;
                int nextCard2 = currentCard + 2;
                
                if (hand.contains(nextCard1) && hand.contains(nextCard2)) {
                    List<Integer> newHand = new ArrayList<>(hand);
                    // Removal by Integer value takes out the first copy of each tile wherever it
                    // lies, because the two higher tiles need not be next to currentCard.
                    newHand.remove(Integer.valueOf(currentCard));
                    newHand.remove(Integer.valueOf(nextCard1));
                    newHand.remove(Integer.valueOf(nextCard2));
                    
                    if (backtrackHuSearch(newHand, true, i)) {
                        return true;
                    }
                }
            }
        }
        
        return false; // 当前组合无法胡牌
    }
    
    /**
     * 智能选择摸牌候选（减少搜索空间）
     */
    private List<Integer> getSmartDrawCandidates(List<Integer> hand) {
        // removeAll drops every tile code already held, so draws are only tiles absent from the
        // hand; the 6 kept after shuffling are random, which makes the search nondeterministic.
        Set<Integer> allCards = generateAllCards();
        allCards.removeAll(hand);
        
        List<Integer> candidates = new ArrayList<>(allCards);
        
        // 随机选择部分候选以控制计算量
        Collections.shuffle(candidates);
        // subList returns a view backed by the shuffled list, of length min(6, remaining).
        return candidates.subList(0, Math.min(6, candidates.size()));
    }
    
    /**
     * 智能选择出牌候选
     */
    private Set<Integer> getSmartDiscardCandidates(List<Integer> hand) {
        Set<Integer> candidates = new HashSet<>();
        
        // 统计每张牌的数量
        Map<Integer, Integer> countMap = new HashMap<>();
        for (int card : hand) {
            countMap.put(card, countMap.getOrDefault(card, 0) + 1);
        }
        
        // 优先考虑孤张和边张
        for (int card : hand) {
            int count = countMap.get(card);
            int value = getCardValue(card);
            
            // 孤张优先
            if (count == 1 && isLonelyCard(card, hand)) {
                candidates.add(card);
            }
            // 边张其次
            else if (value == 1 || value == 9) {
                candidates.add(card);
            }
            // 单张
            else if (count == 1) {
                candidates.add(card);
            }
        }
        
        // 如果候选太少，添加更多选择
        if (candidates.size() < 3) {
            for (int card : hand) {
                if (!candidates.contains(card)) {
                    candidates.add(card);
                    if (candidates.size() >= 5) break;
                }
            }
        }
        
        return candidates;
    }
    
    /**
     * 获取合理的胡牌候选
     */
    private Set<Integer> getReasonableHuCards(List<Integer> hand) {
        Set<Integer> possibleCards = new HashSet<>();
        
        // 基于现有手牌的智能候选生成
        Map<Integer, Integer> countMap = new HashMap<>();
        for (int card : hand) {
            countMap.put(card, countMap.getOrDefault(card, 0) + 1);
        }
        
        // 手中已有的牌
        for (int card : hand) {
            possibleCards.add(card);
            
            // 顺子的边张
            if (getCardType(card) <= 3) {
                int value = getCardValue(card);
                if (value > 1) possibleCards.add(card - 1);
                if (value < 9) possibleCards.add(card + 1);
            }
        }
        
        return possibleCards;
    }
    
    /**
     * 生成状态键（用于去重）
     */
    private String generateStateKey(List<Integer> hand, int depth) {
        List<Integer> sorted = new ArrayList<>(hand);
        Collections.sort(sorted);
        // For example, [102, 101] at depth 1 gives "[101, 102]|1"; without the depth, the same
        // hand would be found at different depths.
        return sorted.toString() + "|" + depth;
    }
    
    private String getHandKey(List<Integer> hand) {
        List<Integer> sorted = new ArrayList<>(hand);
        Collections.sort(sorted);
        return sorted.toString();
    }
    
    private boolean isLonelyCard(int card, List<Integer> hand) {
        // Tiles of type 4 are always treated as isolated, since they are never checked for
        // neighbours.
        if (getCardType(card) == 4) return true; // 风牌
        
        int type = getCardType(card);
        int value = getCardValue(card);
        
        for (int other : hand) {
            // Copies of the same tile are skipped, so a tile is isolated when no other tile of its
            // suit is within two ranks: 105 with 107 is not isolated, but 105 with only 108 is.
            if (other != card && getCardType(other) == type && 
                Math.abs(getCardValue(other) - value) <= 2) {
                return false;
            }
        }
        return true;
    }
    
    private int findSequences(List<Integer> hand) {
        int count = 0;
        List<Integer> temp = new ArrayList<>(hand);
        // Type-4 tiles are filtered out before sorting, so they cannot sit between suited tiles in
        // the scan.
        temp.removeIf(c -> getCardType(c) == 4); // 移除风牌
        
        Collections.sort(temp);
        // The scan is greedy over neighbouring positions, so duplicates break a run:
        // [101,101,102,103] counts 1, but [101,102,102,103] counts 0.
        for (int i = 0; i <= temp.size() - 3; i++) {
            if (temp.get(i) + 1 == temp.get(i + 1) && 
                temp.get(i) + 2 == temp.get(i + 2)) {
                count++;
                i += 2; // 跳过已匹配的
            }
        }
        return count;
    }
    
    private int countDazi(List<Integer> hand) {
        int count = 0;
        Set<Integer> unique = new HashSet<>(hand);
        Map<Integer, Integer> freq = new HashMap<>();
        for (int card : hand) {
            freq.put(card, freq.getOrDefault(card, 0) + 1);
        }
        
        for (int card : unique) {
            if (getCardType(card) == 4) continue; // 风牌
            
            // Each distinct suited tile adds 1 for holding a pair and 1 when the next rank is
            // held. For example, 101,101,102 scores 2: the pair of 101 and the 101–102 link.
            if (freq.get(card) >= 2) count++;
            if (unique.contains(card + 1)) count++;
        }
        return count;
    }
    
    private Set<Integer> generateAllCards() {
        Set<Integer> cards = new HashSet<>();
        // Produces the 27 suited codes 101–109, 201–209 and 301–309; no type-4 tiles are ever
        // offered as draws.
        for (int type = 1; type <= 3; type++) {
            for (int value = 1; value <= 9; value++) {
                cards.add(type * 100 + value);
            }
        }
        return cards;
    }
    
    private List<Integer> removeOneCard(List<Integer> hand, int card) {
        List<Integer> newHand = new ArrayList<>(hand);
        // Integer.valueOf forces removal by value rather than by index; if the tile is absent, an
        // unchanged copy is returned.
        newHand.remove(Integer.valueOf(card));
        return newHand;
    }
    
    /**
     * Rank is taken from the last digit and suit from the hundreds, which matches codes built as
     * type*100 + value.
     */
    private int getCardValue(int card) { return card % 10; }
    private int getCardType(int card) { return card / 100; }
    
    private String formatCard(int card) {
        int type = card / 100;
        int value = card % 10;
        switch (type) {
            case 1: return value + "万";
            case 2: return value + "筒";
            case 3: return value + "条";
            // Any code outside suits 1 to 3 prints as the unknown label.
            default: return "未知";
        }
    }
    
    private String formatCards(List<Integer> cards) {
        return cards.stream().map(this::formatCard).collect(Collectors.joining(" "));
    }
    
    // 结果数据结构
    private static class DiscardResult {
        /**
         * score is the evaluated value of the hand after the discard, tingCards its waits
         * (possibly the cached list), and searchDepth the deepest level reached beneath it.
         */
        double score;
        List<Integer> tingCards;
        int searchDepth;
        
        DiscardResult(double score, List<Integer> tingCards, int searchDepth) {
            this.score = score;
            this.tingCards = tingCards;
            this.searchDepth = searchDepth;
        }
    }
}
