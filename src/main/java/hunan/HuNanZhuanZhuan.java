package hunan;

import java.util.List;

/**
 * The ZhuanZhuan mahjong robot: it plays as the Changsha robot does.
 */
public class HuNanZhuanZhuan extends HuNanChangSha {

    public List<Integer> getZhuanZhuanCardInhand() {
        return getChangShaCardInhand();
    }

    public List<Integer> getZhuanZhuanchuguopai() {
        return getChuGuoCardInhand();
    }
}
