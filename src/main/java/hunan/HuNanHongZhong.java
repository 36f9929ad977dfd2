package hunan;

import java.util.List;

/**
 * The HongZhong mahjong robot: it plays as the Changsha robot does.
 */
public class HuNanHongZhong extends HuNanChangSha {

    public List<Integer> getHongZhongCardInhand() {
        return getChangShaCardInhand();
    }
}
