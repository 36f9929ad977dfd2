package hunan;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import taurus.client.TaurusClient;
import taurus.util.CardObj;
import taurus.util.CardUtil;
import taurus.util.Config;
import taurus.util.PaoDeKuaiSuanFaTest;

/**
 * Tracks one robot's PaoDeKuai hand, the last play broadcast and how many cards each seat had
 * left after its plays; PaoDeKuaiSuanFaTest chooses the robot's plays. seat and guangboseat are
 * static and shared by all instances.
 */
public class HuNanPaoDeKuai {

    /**
     * This robot's seat, set from 2004.
     */
    public static int seat = 0;
    /**
     * The seat of the last 2021 play.
     */
    public static int guangboseat = 0;
    private List<CardObj> paoDekuaiCardInhand = new ArrayList<>();
    private Map<Integer, List<Integer>> seatRemainHistory = new HashMap<>();
    /**
     * The last 2021 param: card_list, min_card, len, type. It starts with an empty card_list.
     */
    private ITObject card_list = TObject.newInstance();

    public HuNanPaoDeKuai() {
        card_list.putTArray("card_list", TArray.newInstance());
    }

    public Map<Integer, List<Integer>> getSeatRemainHistory() {
        return seatRemainHistory;
    }

    public List<CardObj> getPaoDekuaiCardInhand() {
        return paoDekuaiCardInhand;
    }

    public ITObject getCard_list() {
        return card_list;
    }

    /**
     * 2011 发牌：手牌为 card_list
     */
    public String paoDeKuaiCardInHead(ITObject param, TaurusClient client) {
        paoDekuaiCardInhand.clear();
        paoDekuaiCardInhand.addAll(CardUtil.toList(param.getTArray("card_list")));
        System.out.println("跑得快机器人:" + param.getInt("seat") + "初始化手牌,牌为：" + paoDekuaiCardInhand);
        return null;
    }

    /**
     * 2021 出牌广播：记下这手牌、出牌的座位和该座位剩余的牌数
     */
    public String paoDekuaiChupaiGuangBo(ITObject param) {
        card_list = param;
        guangboseat = param.getInt("seat");
        seatRemainHistory.computeIfAbsent(guangboseat, k -> new ArrayList<>()).add(param.getInt("remain"));
        System.out.println("座位号:" + guangboseat + "出牌:" + param.getTArray("card_list") + " 剩余:" + param.getInt("remain"));
        return null;
    }

    /**
     * 出牌：有能出的牌就发 1013 并从手牌中去掉，要不起就发 1014
     */
    public String outCard(TaurusClient client) {
        ITArray play = PaoDeKuaiSuanFaTest.paoDeKuaiOutCardSuanFa(paoDekuaiCardInhand, card_list, seatRemainHistory);
        ITObject params = TObject.newInstance();
        if (play.size() == 0) {
            System.out.println("要不起");
            client.send(Config.GAME_DIS_PASS, params, response -> {
                System.out.println("过牌成功: " + response.returnCode);
            });
            return null;
        }
        for (int i = 0; i < play.size(); i++) {
            paoDekuaiCardInhand.remove(new CardObj(play.getInt(i)));
        }
        params.putTArray("card_list", play);
        System.out.println("出牌: " + play + " 剩余手牌: " + paoDekuaiCardInhand);
        client.send(Config.GAME_DIS_CARD, params, response -> {
            System.out.println("出牌成功: " + response.returnCode);
        });
        return null;
    }
}
