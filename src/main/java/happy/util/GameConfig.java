/*
 * Static lookup helpers for the fixed game channel list and two default props. channelIds drives
 * both buildChannelMap and getChannelNames, each mapping an id to its name through a switch, so
 * adding a channel means updating the array and both switches. The other methods check prop ids
 * 2001 and 2002, build their default entities and measure the display width of mixed-width text.
 */
package happy.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import happy.entity.GiftItemEntity;

public class GameConfig {

	/**
	 * 频道ID列表
	 */
	public static final int[] channelIds = { 1, 2, 3, 9, 11 };
	/**
	 * 通过频道ID拿到频道的名字
	 */
	public static String getChannelNameById(String channelId) {
		String channelName = null;
		if (null != channelId) {
			// 频道0按频道3处理
			if ("0".equals(channelId)) {
				// Id "0" is looked up as channel 3, so "0" returns the same name as "3".
				channelId = "" + 3;
			}
			// A new map is built on every call. The loop resets channelName to null on each miss,
			// so an unknown id returns null, as does a null channelId.
			Map map = buildChannelMap();
			for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				String id = (String) entry.getKey();
				channelName = (String) entry.getValue();
				if (channelId.equals(id)) {
					break;
				} else {
					channelName = null;
				}
			}
		}
		return channelName;
	}

	/**
	 * 根据频道名拿到ID
	 */
	public static String getChannelIdByName(String cname) {
		String id = null;
		if (null != cname) {
			Map map = buildChannelMap();
			// Searches the values one by one. All names are distinct, so at most one key matches,
			// and an unknown or null name returns null.
			for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				id = (String) entry.getKey();
				String name = (String) entry.getValue();
				if (cname.equals(name)) {
					break;
				} else {
					id = null;
				}
			}
		}
		return id;
	}

	/**
	 * 创建可玩游戏频道列表(Key:频道ID,Value:频道名称)
	 */
	public static Map buildChannelMap() {
		Map map = new HashMap();
		for (int i = 0; i < channelIds.length; i++) {
			// Ids with no case are skipped, so an id added to channelIds without a matching case
			// never appears in the map.
			switch (channelIds[i]) {
			case 1:
				map.put("" + channelIds[i], "心意吧");
				break;
			case 2:
				map.put("" + channelIds[i], "99cu");
				break;
			case 3:
				map.put("" + channelIds[i], "欢乐吧");
				break;
			case 9:
				map.put("" + channelIds[i], "爱情聊");
				break;
			case 11:
				map.put("" + channelIds[i], "真想聊");
				break;
			default:
				break;
			}
		}
		return map;
	}

	/**
	 * 创建用户可选频道名称列表
	 */
	public static List getChannelNames() {
		// The list follows the order of channelIds, unlike the HashMap in buildChannelMap, whose
		// iteration order is unspecified.
		List names = new ArrayList(0);

		for (int i = 0; i < channelIds.length; i++) {
			switch (channelIds[i]) {
			case 1:
				names.add("心意吧");
				break;
			case 2:
				names.add("99cu");
				break;
			case 3:
				names.add("欢乐吧");
				break;
			case 9:
				names.add("爱情聊");
				break;
			case 11:
				names.add("真想聊");
				break;
			default:
				break;
			}
		}
		return names;
	}

	/**
	 * 判读道具ID是否是道具
	 */
	public static boolean isPropId(int propid) {
		boolean result = false;
		// Comparing the decimal string is equivalent to propid == 2001 || propid == 2002.
		if ("2001".equals(propid + "") || 
			"2002".equals(propid + "")) {
			result = true;
		}
		return result;
	}
	/**
	 * 得到宇宙飞船的道具
	 */
	public static GiftItemEntity getSpacecraftProp(){
		// Returns a new entity on each call, with the same field values as the first item of
		// getDefaultProps.
		GiftItemEntity entity =new GiftItemEntity();
		entity.sIndex = "2001";
		entity.sPicname = "world_prop_of_spacecraft";
		entity.sItemname = "宇宙飞船";
		entity.sScore = "1000000";
		entity.isLuxurious = "1";
		entity.sUnitname = "艘";
		return entity;
	}
	/**
	 * 构建一个有默认值的道具列表。
	 * 宇宙飞船 
	 * 巡航导弹 
	 */
	public static List getDefaultProps() {
		List list = new ArrayList();
		GiftItemEntity item1 = new GiftItemEntity();
		item1.sIndex = "2001";
		item1.sPicname = "world_prop_of_spacecraft";
		item1.sItemname = "宇宙飞船";
		item1.sScore = "1000000";
		item1.isLuxurious = "1";
		item1.sUnitname = "艘";
		
		GiftItemEntity item2 = new GiftItemEntity();
		item2.sIndex = "2002";
		item2.sPicname = "world_prop_of_missle";
		item2.sScore = "1000000";
		item2.sUnitname = "枚";
		item2.isLuxurious = "1";
		item2.sItemname = "巡航导弹";
		list.add(item1);
		list.add(item2);
		return list;
	}
	/**
	 * 获得默认的道具数量
	 */
	public static String getDefaultCode(int giftId) {
		// Both known prop ids and any other id all give "100".
		String code = "100";
		if ("2001".equals(giftId + "")) { // 宇宙飞船
			code = "100";
		}else if ("2002".equals(giftId + "")) { // 巡航导弹
			code = "100";
		}
		return code;
	}
	/**
	 * 是否大于或等于100万
	 */
	public static boolean isLargeAmount(int amount){
		// The bound is inclusive: 1000000 returns true and 999999 returns false.
		return amount>=1000000;
	}
	/**
	 * @param str 带有汉字的字符串
	 * @return 字符串的显示长度（中文等全角字符计2，其他字符计1）
	 */
	public static int countDisplayLength(String str){
		String tempStr;
		int length=0;
		// Walks one char at a time, so a character outside the BMP counts as two surrogate chars.
		// A null str throws.
		for(int i=0;i<str.length();i++){
			tempStr=str.substring(i,i+1);
			// Chars from U+0391 to U+FFE5, which covers Greek, CJK and full-width forms, add 2 and
			// all others add 1. For example, "ab中" gives 1 + 1 + 2 = 4.
			if(tempStr.matches("[\u0391-\uFFE5]"))
				length=length+2;
			else
				length=length+1;
		}
		return length;
	}
}
