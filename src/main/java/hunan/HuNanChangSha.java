/*
 * Server messages drive the robot's view of a round: command 811 appends the dealt hand, 819
 * appends a drawn card and reruns analysis, 812 stores the latest discarded card in changShaCard,
 * and 820 is only logged. actionCard answers a tip_list of claim options with a 612 request, and
 * outCard picks a discard through the shared ChangShaSuanFaTest and sends it as 611. Both replies
 * carry session and token joined by a comma. shanchuchuguopai takes a card back out of this
 * robot's discard record when a non-robot player claims it.
 */
package hunan;

import com.game.Util;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;
import com.taurus.core.plugin.database.DataBase;
import com.taurus.core.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import taurus.client.Message;
import taurus.client.TaurusClient;
import taurus.util.CardUtil;
import taurus.util.ChangShaSuanFaTest;

/**
 * Tracks one robot's Changsha mahjong hand, melds and discards, and answers server commands. The
 * hand and meld lists, session and token belong to each instance. seat, playerId and changShaCard
 * are static and shared by all instances.
 */
public class HuNanChangSha {

    /**
     * Set by each 812 broadcast and read by outCard, so it holds the last discard seen by any
     * instance.
     */
    public static int changShaCard=0;
    private List<Integer> changShaCardInhand = new ArrayList<>();
    private List<Integer> changShaCardInhandgang = new ArrayList<>();
    /**
     * Cards this robot has discarded, in order: outCard appends to it and shanchuchuguopai removes
     * claimed ones.
     */
    private List<Integer> changShachuguopai = new ArrayList<>();
    private List<Integer> gangdepai = new ArrayList<>();
    /**
     * Each accepted pong appends three copies of the claimed card; outCard passes this list to the
     * analyzer.
     */
    private List<Integer> pongGroup = new ArrayList<>();
    /**
     * Each accepted chow appends the claimed card and the two hand cards used with it.
     */
    private List<Integer> chowGroup = new ArrayList<>();
    public static int seat = 0;
    public static int playerId = 0;
    public String session="";
    public String token="";
    /**
     * One analyzer serves all instances; getCard writes its drawnCard, so it holds the last draw
     * made by any robot.
     */
    private static ChangShaSuanFaTest changShaSuanFaTest = new ChangShaSuanFaTest();
    /**
     * These getters return the live lists, so a caller's changes alter this robot's state
     * directly.
     */
    public List<Integer> getChangShaCardInhand() {
        return changShaCardInhand;
    }
    public List<Integer> getgangdepai() {
        return gangdepai;
    }
    public List<Integer> getchangShaCardInhandgang() {
        return changShaCardInhandgang;
    }
    public List<Integer> getpongGroup() {
        return pongGroup;
    }
    public List<Integer> getchowGroup() {
        return chowGroup;
    }

    public List<Integer> getChuGuoCardInhand() {

        return changShachuguopai;
    }

    /**
     * Every path returns null; only command 812 with a param updates changShaCard, and because the
     * field is static all instances see the update.
     */
    public static String drawCard( String command,Message message) {
        if (command.equalsIgnoreCase("812")) {
            ITObject param = message.param;
            if (param==null) return null;
            changShaCard=param.getInt("card");
            System.out.println("出牌广播"+changShaCard);

            System.out.println("座位号:"+ param.getInt("seat") +"的用户出牌:"+ param.getInt("card"));
        }
        return null;
    }
    public String getCard(String command,Message message) {
        System.out.println("摸牌协议-----"+command+"message---"+message);
        // The card is added only when the message names a player; drawnCard is set on the analyzer
        // before analyzeHand runs over the whole hand, drawn card included.
        if (command.equalsIgnoreCase("819")) {
            ITObject param = message.param;
            if (param==null) return null;
            System.out.println("轮到用户:"+ param.getInt("player") +"的用户摸牌,牌为："+ param.getInt("card"));
            System.out.println("用户id"+playerId);
            System.out.println("座位号"+param.getInt("seat"));
            if (param.getInt("player")!=null){
                int drawnCard = param.getInt("card");
                changShaSuanFaTest.drawnCard = drawnCard;
                changShaCardInhand.add(drawnCard);
                System.out.println("摸牌后手牌"+changShaCardInhand);
                changShaSuanFaTest.analyzeHand(changShaCardInhand);
            }
        }
        return null;
    }

    public boolean shouldPong(int proposedCard) {
        System.out.println("判断是否应该碰牌: " + proposedCard);
        return changShaSuanFaTest.shouldPong(proposedCard,changShaCardInhand);
    }

    public boolean shouldChow(int proposedCard) {
        System.out.println("判断是否应该吃牌: " + proposedCard);
        return changShaSuanFaTest.shouldChow(proposedCard,changShaCardInhand);
    }
    public String cardInHead( String command,Message message,TaurusClient client) {
        if (command.equalsIgnoreCase("811")) {
            ITObject param = message.param;
            if (param==null) return null;
            ITArray cardList = param.getTArray("card_list");
            // Cards are appended to the existing hand without clearing it, so a second 811 on the
            // same instance adds the dealt cards again.
            for (int i = 0; i < cardList.size(); i++) {
                changShaCardInhand.add(cardList.getInt(i));
            }
            System.out.println("机器人:"+ param.getInt("seat") +"初始化手牌,牌为："+ changShaCardInhand.toString());
        }
        return null;
    }
    /**
     * Decides in three passes over tip_list. Any win tip (type 6) is taken first, wherever it
     * appears. Then type 3 tips are judged in order. Finally, the first tip's type picks one
     * branch. Returns "胡牌" or "吃杠" on the early sends and null after the final one.
     */
    public String actionCard( ITObject param,TaurusClient client) {
        ITArray tipList = param.getTArray("tip_list");

        int id = 0, type = 0, opcard = 0;
        int secondOpcard = 0;int card = 0;
        ITObject params = TObject.newInstance();

        for (int i = 0; i < tipList.size(); i++) {
            TObject tip = (TObject) tipList.get(i).getObject();
            id = tip.getInt("id");
            type = tip.getInt("type");
            System.out.println("id ++ "+ id);
            System.out.println("type ++ "+ type);
            ITArray opcards = tip.getTArray("opcard");
            System.out.println("opcards"+ opcards);

            // 有胡牌提示时直接胡牌
            if (type == 6) {
                // The win reply uses that tip's own id and returns before any later tip is
                // examined.
                params.putString("session", session + "," + token);
                params.putInt("qi", 0);
                params.putInt("id", id);
                client.send("612", params, response -> {
                    System.out.println("操作成功: " + response.returnCode);
                });
                System.out.println("执行胡牌");
                return "胡牌";
            }
        }
        int tipType=0;int tipOpcard = 0; int tipId = 0;
        // Each type 3 tip is decided as it is met. Accepting replies and returns at once.
        // Declining leaves a pass in params and keeps looping; the final send carries it unless a
        // later branch changes params.
        for (int i = 0; i < tipList.size(); i++) {
            TObject tip = (TObject) tipList.get(i).getObject();
            tipType = tip.getInt("type");
            // opcard[0] is read for every tip, not only for type 3 tips.
            tipOpcard=tip.getTArray("opcard").getInt(0);
            tipId = tip.getInt("id");

            if (tipType==3){
                int pairCount = changShaSuanFaTest.countPairs(changShaCardInhand);
                boolean gang = isAllSameSuitgang(changShaCardInhand,tipOpcard);

                // The kong is taken only with fewer than 5 pairs and when isAllSameSuitgang allows
                // tipOpcard's suit.
                if (pairCount < 5 && gang){
                    params.putString("session", session + "," + token);
                    params.putInt("qi", 0);
                    params.putInt("id", tipId);
                    // An accepted kong on a claimed card takes three matching cards out of the
                    // hand.
                    Util.removeCard(changShaCardInhand, tipOpcard, 3);
                    System.out.println("执行吃杠");
                    client.send("612", params, response -> {
                        System.out.println("操作成功: " + response.returnCode);
                    });
                    return "吃杠";
                }else{
                    params.putString("session", session + "," + token);
                    params.putInt("qi", 0);
                    params.putInt("id", 0);
                    System.out.println("根据规则，决定不吃杠: " + tipOpcard);
                }
            }

        }
        int firstId = 0;    int firstType = 0;
        // With an empty tip_list, firstType stays 0, no branch below matches, and params is sent as
        // the loops above left it.
        if (tipList.size() > 0) {
            TObject firstTip = (TObject) tipList.get(0).getObject();
            firstId = firstTip.getInt("id");firstType=firstTip.getInt("type");

            System.out.println("firstId ++ "+ firstId);
            System.out.println("firstType ++ "+ firstType);
            ITArray opcards = firstTip.getTArray("opcard");
            System.out.println("opcards"+ opcards);
            card = firstTip.getInt("card");
            // opcard is the first card of the first tip; for a chow (type 1), secondOpcard is the
            // second hand card and card is the claimed one.
            opcard=firstTip.getTArray("opcard").getInt(0);
            if (firstType == 1) {
                secondOpcard=firstTip.getTArray("opcard").getInt(1);
            }
        }

        // A pong is taken only when shouldPong agrees, there are fewer than 5 pairs and
        // isAllSameSuit is false. Two cards leave the hand and three go to pongGroup, the third
        // being the claimed card. A declined pong or chow sends qi 1 with id 0, while a declined
        // kong sends qi 0.
        if (firstType == 2) { // 碰
            // 判断是否应该碰
            int pairCount = changShaSuanFaTest.countPairs(changShaCardInhand);
            boolean peng = changShaSuanFaTest.isAllSameSuit(changShaCardInhand);

            if (shouldPong(opcard) && pairCount < 5 && !peng) {
                params.putString("session", session + "," + token);
                params.putInt("qi", 0);
                params.putInt("id", firstId);
                pongGroup.add(opcard);
                pongGroup.add(opcard);
                pongGroup.add(opcard);
                Util.removeCard(changShaCardInhand, opcard, 2);
                System.out.println("执行碰牌并删除碰的牌");
            } else {
                params.putString("session", session + "," + token);
                params.putInt("qi", 1);
                params.putInt("id", 0);
                System.out.println("根据规则，决定不碰牌: " + opcard);
            }
        } else if(firstType == 3) { // 吃杠
            int pairCount = changShaSuanFaTest.countPairs(changShaCardInhand);
            boolean gang = changShaSuanFaTest.isAllSameSuit(changShaCardInhand);
            if (pairCount < 5 && !gang) {
                params.putString("session", session + "," + token);
                params.putInt("qi", 0);
                params.putInt("id", firstId);
                Util.removeCard(changShaCardInhand, opcard, 3);
                System.out.println("执行吃杠");
            }else {
            params.putString("session", session + "," + token);
            params.putInt("qi", 0);
            params.putInt("id", 0);
            System.out.println("根据规则，决定不吃杠: " + opcard);
        }
        } else if( firstType == 1) {
            System.out.println("长度------"+String.valueOf(opcard).length());
            int pairCount = changShaSuanFaTest.countPairs(changShaCardInhand);
            boolean isChow = changShaSuanFaTest.isAllSameSuit(changShaCardInhand);
            // 吃
            if (shouldChow(card) && pairCount < 5 && !isChow) {
                System.out.println("决定吃---"+opcard);
                params.putString("session", session + "," + token);
                params.putInt("qi", 0);
                params.putInt("id", firstId);
                System.out.println("----card----"+card);
                System.out.println("----opcard----"+opcard);
                System.out.println("----secondOpcard----"+secondOpcard);
                chowGroup.add(card);
                chowGroup.add(opcard);
                chowGroup.add(secondOpcard);
                Util.removeCard(changShaCardInhand, opcard, 1);
                Util.removeCard(changShaCardInhand, secondOpcard, 1);
            }else{
                params.putString("session", session + "," + token);
                params.putInt("qi", 1);
                params.putInt("id", 0);
                System.out.println("根据规则，决定不吃: " + opcard);
            }
        } else if (firstType == 4) {
            int pairCount = changShaSuanFaTest.countPairs(changShaCardInhand);
            boolean gang = changShaSuanFaTest.isAllSameSuit(changShaCardInhand);
            if (pairCount < 5 && !gang) { // 自杠
                params.putString("session", session + "," + token);
                params.putInt("qi", 0);
                params.putInt("id", firstId);
                Util.removeCard(changShaCardInhand, opcard, 4);
                System.out.println("执行自杠");
            }else{
                params.putString("session", session + "," + token);
                params.putInt("qi", 0);
                params.putInt("id", 0);
            }
        } else if (firstType == 5) {
                params.putString("session", session + "," + token);
                params.putInt("qi", 0);
                params.putInt("id", firstId);
                Util.removeCard(changShaCardInhand, opcard, 1);
            System.out.println("执行碰后补杠");
        }
        // This send runs on every path without an early return, including when no branch matched
        // and params holds only what the type 3 loop put there.
        client.send("612", params, response -> System.out.println("操作成功: " + response.returnCode));

        return null;
    }
    /**
     * The suit is card / 100, so 105 and 112 are both suit 1. Returns true when no suit reaches 9
     * cards, including for an empty hand. Otherwise only the first suit with 9 or more cards, in
     * HashMap iteration order, decides: the result is true only if gangCard has that suit.
     */
    public static boolean isAllSameSuitgang(List<Integer> handCards, int gangCard) {
        Map<Integer, Integer> suitCountMap = new HashMap<>();
        for (Integer card : handCards) {
            int suit = card / 100; // 花色通过卡牌数值的百位数确定
            suitCountMap.put(suit, suitCountMap.getOrDefault(suit, 0) + 1);
        }

        for (Map.Entry<Integer, Integer> entry : suitCountMap.entrySet()) {
            int suit = entry.getKey();
            int count = entry.getValue();
            if (count >= 9) {
                // 检查条件
                int gangSuit = gangCard / 100; // 杠牌的花色
                if (suit == gangSuit) {
                    return true; // 条件满足
                } else {
                    return false; // 条件不满足
                }
            }
        }
        return true; // 没有花色达到9张
    }


    /**
     * Only logs the seat that now holds the turn; no state changes.
     */
    public static String changePlayer(String command,Message message) {
        if (command.equalsIgnoreCase("820")) {
            ITObject param = message.param;
            if (param==null) return null;
            System.out.println("出牌权转移到座位号:"+ param.getInt("seat") +"的用户");
        }
        return null;
    }
    /**
     * 出牌算法
     */
    public String outCard(TaurusClient client) {
        // The analyzer receives the hand, the last broadcast discard and both meld lists, and
        // returns the chosen card as a string.
        String changShaOutCard = changShaSuanFaTest.outCardSuanFa(this.changShaCardInhand, changShaCard,this.pongGroup,this.chowGroup);
        ITObject params = TObject.newInstance();
        Integer cardToOut ;
        if (StringUtil.isNotEmpty(changShaOutCard)) {
            cardToOut = Integer.parseInt(changShaOutCard);
        } else {
            // An empty result falls back to the first card in hand; with an empty hand, get(0)
            // throws IndexOutOfBoundsException.
            cardToOut = this.changShaCardInhand.get(0);
        }
        params.putInt("card", cardToOut);
        // outcard_list holds earlier discards only and is left out on the first discard, because
        // the new card is appended after params is built.
        int outCountBefore = this.changShachuguopai.size();
        if (outCountBefore >= 1) {
            List<Integer> cardsToSend = this.changShachuguopai.subList(0, outCountBefore);
            params.putTArray("outcard_list", CardUtil.maJiangToTArray(cardsToSend));
        }
        // card_list is captured before the removal, so it still contains the card being discarded.
        params.putTArray("card_list", CardUtil.maJiangToTArray(this.changShaCardInhand));
        System.out.println("机器人牌============" + params);
        this.changShachuguopai.add(cardToOut);
        // cardToOut is an Integer, so this calls remove(Object): it drops the first equal card,
        // not the element at that index.
        this.changShaCardInhand.remove( cardToOut );
        System.out.println("出牌: " + cardToOut);

        System.out.println("目前机器人剩余手牌："+this.changShaCardInhand.toString());

        params.putString("session",session+","+token);

        client.send("611", params, response -> {
            System.out.println("出牌成功: " + response.returnCode);
        });
        return null;
    }

        /**
         * Removes one copy of the claimed card from this robot's discard record when the claimer
         * is not a robot and the claim type is 1, 2, 3 or 5. from_seat and seat are only printed,
         * so the removal does not depend on who discarded the card.
         */
        public String shanchuchuguopai( ITObject param) {
            if (param == null) return null;

            Integer card = param.getInt("card");
            Integer type = param.getInt("type");
            Integer from_seat = param.getInt("from_seat");

            System.out.println("删除出过的牌组 card  " + card);
            System.out.println("删除出过的牌组 type  " + type);
            System.out.println("删除出过的牌组 from_seat  " + from_seat);
            System.out.println("机器人 seat  " + seat);
            Integer playerid = param.getInt("playerid");
            System.out.println("playerid +++++"  + playerid );

            // Robot accounts are those with jiqiren=9998; the list is queried again on each call.
            String robotIdsSql = "SELECT id FROM `account` WHERE jiqiren=9998";
            try {
                ITArray robotIds = DataBase.use().executeQueryByTArray(robotIdsSql);

                List<Integer> robotIdsList = new ArrayList<>();

                for (int j = 0; j < robotIds.size(); j++) {
                    robotIdsList.add(robotIds.getTObject(j).getInt("id"));
                }

                if (!robotIdsList.contains(playerid)){
                    if (type==2 || type==3 || type==5 || type==1){
                        // Integer.valueOf forces remove(Object), which drops one matching value;
                        // if none matches, the list is unchanged.
                        getChuGuoCardInhand().remove( Integer.valueOf(card) );
                        System.out.println("删除出过的牌组 成功");
                    }

                }
            } catch (SQLException e) {
                // On a database error the trace is printed and the discard record is left as it
                // was.
                e.printStackTrace();
            }
        return null;
    }


}
