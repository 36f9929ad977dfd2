package hunan;

import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;

import java.util.List;

import taurus.client.Message;
import taurus.client.TaurusClient;

/**
 * The FangPaoFa robot: it plays as the Changsha robot does.
 */
public class HuNanFangPaoFa extends HuNanChangSha {

    public List<Integer> getFangPaoFaCardInhand() {
        return getChangShaCardInhand();
    }

    /**
     * 放炮提示 822: answered as the "10" branch answers it, 612 with qi 0 and id 1.
     */
    public static String fangPaoTipEvent(Message message, TaurusClient client) {
        ITObject params = TObject.newInstance();
        params.putInt("qi", 0);
        params.putInt("id", 1);
        client.send("612", params, response -> {
            System.out.println("操作成功: " + response.returnCode);
        });
        return null;
    }
}
