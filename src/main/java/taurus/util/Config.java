/*
 * Holds shared string and integer constants for a card-game room: keys for reading room and
 * friend-room settings, numeric codes for card-combination types, string codes for game events and
 * landlord-bidding messages, error codes for rejected plays, and keys for settlement statistics.
 * The members are only public static final values with no behaviour, so every user reads them
 * directly as Config.NAME.
 */
package taurus.util;

public class Config {
	

	//房间配置
	public static final String ROOM_CONFIG_WANFA = "wanfa";   //玩法
	/**
	 * These are the key strings under which each room setting is looked up, not the setting values
	 * themselves.
	 */
	public static final String ROOM_CONFIG_MOSHI = "moshi";   //好友房模式
	public static final String ROOM_CONFIG_FANGFEI = "fangfei"; //房费消耗
	public static final String ROOM_CONFIG_FENGDING = "fengding"; //封顶
	public static final String ROOM_CONFIG_JIAODIZHU = "jiaodizhu"; 
	public static final String ROOM_CONFIG_BUZHANSHIPAISHU="buxianshipaishu";
	public static final String ROOM_CONFIG_ANPAI = "anpai"; 	//暗牌
	public static final String ROOM_CONFIG_SHUANGWANGSIER="shuangwangsier";
	public static final String ROOM_CONFIG_KESANDAIER="kesandaier";
	
    public static final String  renliasanweizhadan="renliasanweizhadan";
    public static final String  tongsesanweizhadan="tongsesanweizhadan";
    
    /**
     * 好友房具体配置的key
     */
    public static final String  maxPlayers="maxPlayers";
    public static final String  laizi="laizi";
    public static final String  tuoguanshijian = "tuoguan_active_time";//托管时间

	/**
	 * The combination type codes are not in sequence order, so callers have to compare against
	 * these constants rather than assume a numeric ordering.
	 */
	public static final int TYPE_DANPAI = 1; 			//单牌
	public static final int TYPE_DUIZI = 2; 			//对子
	public static final int TYPE_SHUNZI = 3; 			//顺子
	public static final int TYPE_LIANDUI = 4;			//连对
	public static final int TYPE_3_1 = 5;				//3带1
	public static final int TYPE_3_2 = 7; 			//3带对子
	public static final int TYPE_BU_DAI = 11; 			//不带
	public static final int TYPE_FEIJI = 6; 			//飞机
	public static final int TYPE_FEIJI_DAI_DAN = 14; 	//飞机带单
	public static final int TYPE_FEIJI_DAI_SHUANG = 15; //飞机带双
	public static final int TYPE_4_2 = 8; 				//4带2
	public static final int TYPE_4_2_dui = 12; 			//4带2对
	public static final int TYPE_ZHA = 8; 				//炸弹
	public static final int TYPE_ROCKET  = 10; 			//王炸 
	
	/**
	 * Names with the GAME_EVT_ prefix use codes beginning with 2, while the discard and pass
	 * actions use 1013 and 1014.
	 */
	public static final String GAME_EVT_MING_PAI =  "2117";
	public static final String GAME_EVT_PLAYER_DEAL = "2011";  	// 发牌
	public static final String GAME_DIS_CARD="1013";//出牌
	public static final String GAME_DIS_PASS="1014"; //过
	public static final String GAME_EVT_DISCARD = "2021"; 		// 出牌返回
	public static final String GAME_EVT_DISCARD_TIP = "2004";   //提示
	public static final String GAME_EVT_CHANGE_ACTIVE_PLAYER="2016";
	public static final String GAME_EVT_PASS = "2030"; 			//过
	public static final String GAME_EVT_UPDATE_BOM_SCORE="2118";
	public static final String GAME_EVT_RESULT1="2007";			//结果
	
	


	//叫地主相关命令
	public static final String JIAO_DIZHU = "2041";
	public static final String JAIO_DIZHU_REO = "1042";
	public static final String TONG_ZHI_TONG_ZHI_WANJIA = "2043";
	public static final String TONG_ZHI_JIAO_DI_ZHU_GUANG_BO = "2070";
	public static final String TONG_ZHI_LIU_JU= "2015";
	public static final String TONG_ZHI_QIANG_DI_ZHU_GUANG_BO = "2046";
	public static final String TONG_ZHI_DI_ZHU_GUANG_BO = "2047";
	public static final String TI_OR_BUTI_RSQ= "1044";
	public static final String lunliujiaodizhu = "lunliujiaodizhu";
	
	
	//**************************正确性校验****************************
	public static final String GAME_EVT_PUT_ERROR = "2111";  //出牌错误
	
	/**
	 * The play error codes run from 0 to 3 and are separate from the string event code
	 * GAME_EVT_PUT_ERROR that carries them.
	 */
	public static final int PUT_ERROR_MUST_OUT_MIN = 0;
	public static final int PUT_ERROR_INVALID_TYPE = 1; //牌型不合法
	public static final int PUT_ERROR_MUST_OUT_MAX = 2;
	public static final int PUT_ERROR_BOMB_CHAI = 3; //拆炸弹
	
	/**
	 * The keys for the settlement summary counters: games won, spring count, total bombs and the
	 * largest single win.
	 */
	public static final String SETTLE_WIN_COUNT = "winnum";   //赢的局数
	public static final String SETTLE_CHUNTIAN_COUNT = "springnum";//春天的次数
	public static final String SETTLE_BOMB_COUNT = "boomnum"; //炸弹总数
	public static final String SETTLE_MAX_SCORE = "maxscore"; //一次赢最多的分
	
	public static final String ENABLE_DOUBLE_AFTER_LANDLORD = "keti";
	
	public static final String TONG_ZHI_DOUBLE_CHOICE = "2053";
	public static final String GAME_EVT_FARMER_DOUBLE_TIP = "2060";
	
	
	}
