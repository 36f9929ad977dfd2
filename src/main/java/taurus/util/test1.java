/*
 * Builds a fixed 15-card hand from integer card codes, prints it with its size, and prints what
 * PaoDeKuaiSuanFaTest chooses to lead with it.
 */
package taurus.util;

import com.taurus.core.entity.ITArray;

import java.util.ArrayList;
import java.util.List;

public class test1 {

    public static void main(String[] args) {
        // 构造一组手牌
        List<CardObj> cardInhand = new ArrayList<>();

        cardInhand.add(new CardObj(213));
        cardInhand.add(new CardObj(113));
        cardInhand.add(new CardObj(112));
        cardInhand.add(new CardObj(211));
        cardInhand.add(new CardObj(109));
        cardInhand.add(new CardObj(109));
        cardInhand.add(new CardObj(209));
        cardInhand.add(new CardObj(107));
        cardInhand.add(new CardObj(106));
        cardInhand.add(new CardObj(105));
        cardInhand.add(new CardObj(205));
        cardInhand.add(new CardObj(104));
        cardInhand.add(new CardObj(105));
        cardInhand.add(new CardObj(205));
        cardInhand.add(new CardObj(303));


        System.out.println("构造的手牌: " + cardInhand);
        System.out.println("手牌数量: " + cardInhand.size());

        // 调用智能出牌函数
        ITArray itArray = PaoDeKuaiSuanFaTest.paoDeKuaiOutCardSuanFa(cardInhand, null, null);

        // 打印结果
        System.out.println("打出牌" + itArray);

    }

}
