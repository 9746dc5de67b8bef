/*
 * Defines int level codes grouped by role: regular levels 1 to 9, VIP codes 10 to 16, anchors 21
 * to 29, and further codes up to 500, with RANK and the two maxima above them. Several names share
 * a value, so comparing a level against these constants cannot tell them apart; for example,
 * LEVEL_GUEST and LEVEL_USER_1 are both 1.
 */
package happy.entity;

/**   
 * @Description:  等级定义
 */
public class UserDef {
	//普通用户1-9级
	public final static int LEVEL_USER_1 = 1;
	public final static int LEVEL_USER_2 = 2;
	public final static int LEVEL_USER_3 = 3;
	public final static int LEVEL_USER_4 = 4;
	public final static int LEVEL_USER_5 = 5;
	public final static int LEVEL_USER_6 = 6;
	public final static int LEVEL_USER_7 = 7;
	public final static int LEVEL_USER_8 = 8;
	public final static int LEVEL_USER_9 = 9;
	
	//vip
	public final static int LEVEL_GREEN_VIP = 10;
	public final static int LEVEL_VIP_1		= 11;
	public final static int LEVEL_VIP_2		= 12;
	public final static int LEVEL_VIP_3		= 13;
	public final static int LEVEL_VIP_GOLD	= 14;
	/**
	 * 15 is skipped, so the VIP codes are not contiguous.
	 */
	public final static int LEVEL_VIP_MEME	= 16;
	
	//游客
	public final static int LEVEL_GUEST = 1;
	
	//主播
	public final static int LEVEL_ANCHOR_1 = 21 ;
	public final static int LEVEL_ANCHOR_2 = 22 ;
	public final static int LEVEL_ANCHOR_3 = 23 ;
	public final static int LEVEL_ANCHOR_4 = 24 ;
	public final static int LEVEL_ANCHOR_5 = 25 ;
	
	public final static int LEVEL_ANCHOR_SUPER 			= 26 ;
	public final static int LEVEL_ANCHOR_SUPER_RED 		= 27 ;
	public final static int LEVEL_ANCHOR_START			= 28 ;
	public final static int LEVEL_ANCHOR_SUPER_START 	= 29 ;
	
	//经纪
	public final static int LEVEL_DAHENG		= 30 ;
	/**
	 * Same value as LEADER_CHAOHENG below.
	 */
	public final static int LEVEL_CHAOHENG		= 31 ;
	
	//代理
	public final static int LEVEL_DAILI 	    = 36 ;
	
	//管理
    public final static int LEADER_GUANLI_LINSHI 	= 40 ;
    public final static int LEADER_GUANLI 			= 50 ;
    public final static int LEADER_CHAOHENG 		= 31 ;   //超恒
    
    //市长，助理
    public final static int LEADER_SHIZHU_FU 		= 100 ;	//市长副手
    public final static int LEADER_SHIZHU 			= 105 ;	//市长
    public final static int LEADER_QU_FQ 			= 109 ;	//区副区
    public final static int LEADER_QU_ZQ 			= 110 ;
    public final static int LEADER_QU_DQ 			= 120 ;	//区长
    
    //彩猪
    public final static int LEADER_CAIZHU 			= 200 ;
    /**
     * Equal to LEADER_CAIZHU, and each LEVEL_ name in this block equals its LEADER_ counterpart.
     */
    public final static int LEVEL_CAIZHU 			= 200;
    //超官
    public final static int LEADER_CHAOGUAN 		= 300 ;
    //超官
    public final static int LEVEL_CHAOGUAN 			= 300;
    
    //巡官
    public final static int LEADER_XUNGUAN 			= 500 ;
    //巡官
    public final static int LEVEL_XUNGUAN 			= 500;
    
    //排行
    public final static int RANK 					= 9999 ;
    
    /**
     * Equals LEVEL_MAX and sits one above RANK, so both maxima exceed every other code.
     */
    public final static int LEADER_MAX   = 10000;
    
	//满级
	public final static int LEVEL_MAX   = 10000;
}
