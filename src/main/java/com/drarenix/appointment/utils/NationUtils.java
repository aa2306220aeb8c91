/*
 * Supplies the fixed set of 59 ethnic-group choices in two shapes: a plain list of display names,
 * and a list of code/name maps for callers that need the two-digit code as well. Both methods
 * build fresh collections on each call from the same hard-coded order, so position i in one result
 * matches position i in the other. They share no state, and there is no required order of calls.
 */
package com.drarenix.appointment.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**01 代表汉族，02-56 代表其他民族，97 代表 ‘未识别民族’，98 代表 ‘外国血统’，99 代表 ‘其它’**/
public class NationUtils {
    /**
     * Private constructor, because the class offers only static methods and is never instantiated.
     */
    private NationUtils(){}
    /**
     * Returns a new ArrayList on each call, typed as a raw List, so elements come back as Object
     * and callers must cast them to String. Index 0 is code 01 and index 55 is code 56. The last
     * three entries (indexes 56 to 58) stand for codes 97, 98 and 99, not 57 to 59, so index + 1
     * gives the code only up to index 55.
     */
    public static List getNationList(){
        List <String>nationLst = new ArrayList<String>();
        // Entries follow the same order as getNationListMap, and only their position links the two
        // lists. When adding or reordering a name, change both methods in step, or a selection
        // index from this list will pick the wrong code.
        nationLst.add("汉族");
        nationLst.add("蒙古族");
        nationLst.add("回族");
        nationLst.add("藏族");
        nationLst.add("维吾尔族");
        nationLst.add("苗族");
        nationLst.add("彝族");
        nationLst.add("壮族");
        nationLst.add("布依族");
        nationLst.add("朝鲜族");
        nationLst.add("满族");
        nationLst.add("侗族");
        nationLst.add("瑶族");
        nationLst.add("白族");
        nationLst.add("土家族");
        nationLst.add("哈尼族");
        nationLst.add("哈萨克族");
        nationLst.add("傣族");
        nationLst.add("黎族");
        nationLst.add("傈僳族");
        nationLst.add("佤族");
        nationLst.add("畲族");
        nationLst.add("高山族");
        nationLst.add("拉祜族");
        nationLst.add("水族");
        nationLst.add("东乡族");
        nationLst.add("纳西族");
        nationLst.add("景颇族");
        nationLst.add("柯尔克孜族");
        nationLst.add("土族");
        nationLst.add("达斡尔族");
        nationLst.add("仫佬族");
        nationLst.add("羌族");
        nationLst.add("布朗族");
        nationLst.add("撒拉族");
        nationLst.add("毛南族");
        nationLst.add("仡佬族");
        nationLst.add("锡伯族");
        nationLst.add("阿昌族");
        nationLst.add("普米族");
        nationLst.add("塔吉克族");
        nationLst.add("怒族");
        nationLst.add("乌孜别克族");
        nationLst.add("俄罗斯族");
        nationLst.add("鄂温克族");
        nationLst.add("德昂族");
        nationLst.add("保安族");
        nationLst.add("裕固族");
        nationLst.add("京族");
        nationLst.add("塔塔尔族");
        nationLst.add("独龙族");
        nationLst.add("鄂伦春族");
        nationLst.add("赫哲族");
        nationLst.add("门巴族");
        nationLst.add("珞巴族");
        nationLst.add("基诺族");
        // These last three names have no code-shaped position here. Read their codes (97, 98, 99)
        // from the matching maps in getNationListMap.
        nationLst.add("未识别民族");
        nationLst.add("外国血统");
        nationLst.add("其它");
        return nationLst;
    }
    /**
     * Builds 59 separate HashMaps, each holding exactly two String entries: "nation" for the
     * zero-padded two-digit code and "value" for the display name. The codes are strings, not
     * numbers, so the leading zero in "01" to "09" survives when the code is sent or compared as
     * text. The outer list is a raw List of raw Maps, so reads such as get("nation") return
     * Object.
     */
    public static List getNationListMap(){
        // The list is in ascending code order, and there is no index from code to map. Finding the
        // map for a given code therefore means walking the list, up to 59 entries.
        List <Map>nationLst = new ArrayList<Map>();
        // Each entry needs its own map. Reusing one map would leave every list element pointing at
        // the same last-written pair.
        Map map1 = new HashMap();
        map1.put("nation","01");
        map1.put("value","汉族");
        nationLst.add(map1);

        Map map2 = new HashMap();
        map2.put("nation","02");
        map2.put("value","蒙古族");
        nationLst.add(map2);

        Map map3 = new HashMap();
        map3.put("nation","03");
        map3.put("value","回族");
        nationLst.add(map3);

        Map map4 = new HashMap();
        map4.put("nation","04");
        map4.put("value","藏族");
        nationLst.add(map4);

        Map map5 = new HashMap();
        map5.put("nation","05");
        map5.put("value","维吾尔族");
        nationLst.add(map5);

        Map map6 = new HashMap();
        map6.put("nation","06");
        map6.put("value","苗族");
        nationLst.add(map6);

        Map map7 = new HashMap();
        map7.put("nation","07");
        map7.put("value","彝族");
        nationLst.add(map7);

        Map map8 = new HashMap();
        map8.put("nation","08");
        map8.put("value","壮族");
        nationLst.add(map8);

        Map map9 = new HashMap();
        map9.put("nation","09");
        map9.put("value","布依族");
        nationLst.add(map9);

        Map map10 = new HashMap();
        map10.put("nation","10");
        map10.put("value","朝鲜族");
        nationLst.add(map10);

        Map map11 = new HashMap();
        map11.put("nation","11");
        map11.put("value","满族");
        nationLst.add(map11);

        Map map12 = new HashMap();
        map12.put("nation","12");
        map12.put("value","侗族");
        nationLst.add(map12);

        Map map13 = new HashMap();
        map13.put("nation","13");
        map13.put("value","瑶族");
        nationLst.add(map13);

        Map map14 = new HashMap();
        map14.put("nation","14");
        map14.put("value","白族");
        nationLst.add(map14);

        Map map15 = new HashMap();
        map15.put("nation","15");
        map15.put("value","土家族");
        nationLst.add(map15);

        Map map16 = new HashMap();
        map16.put("nation","16");
        map16.put("value","哈尼族");
        nationLst.add(map16);

        Map map17 = new HashMap();
        map17.put("nation","17");
        map17.put("value","哈萨克族");
        nationLst.add(map17);

        Map map18 = new HashMap();
        map18.put("nation","18");
        map18.put("value","傣族");
        nationLst.add(map18);

        Map map19 = new HashMap();
        map19.put("nation","19");
        map19.put("value","黎族");
        nationLst.add(map19);

        Map map20 = new HashMap();
        map20.put("nation","20");
        map20.put("value","傈僳族");
        nationLst.add(map20);

        Map map21 = new HashMap();
        map21.put("nation","21");
        map21.put("value","佤族");
        nationLst.add(map21);

        Map map22 = new HashMap();
        map22.put("nation","22");
        map22.put("value","畲族");
        nationLst.add(map22);

        Map map23 = new HashMap();
        map23.put("nation","23");
        map23.put("value","高山族");
        nationLst.add(map23);

        Map map24 = new HashMap();
        map24.put("nation","24");
        map24.put("value","拉祜族");
        nationLst.add(map24);

        Map map25 = new HashMap();
        map25.put("nation","25");
        map25.put("value","水族");
        nationLst.add(map25);

        Map map26 = new HashMap();
        map26.put("nation","26");
        map26.put("value","东乡族");
        nationLst.add(map26);

        Map map27 = new HashMap();
        map27.put("nation","27");
        map27.put("value","纳西族");
        nationLst.add(map27);

        Map map28 = new HashMap();
        map28.put("nation","28");
        map28.put("value","景颇族");
        nationLst.add(map28);

        Map map29 = new HashMap();
        map29.put("nation","29");
        map29.put("value","柯尔克孜族");
        nationLst.add(map29);

        Map map30 = new HashMap();
        map30.put("nation","30");
        map30.put("value","土族");
        nationLst.add(map30);

        Map map31 = new HashMap();
        map31.put("nation","31");
        map31.put("value","达斡尔族");
        nationLst.add(map31);

        Map map32 = new HashMap();
        map32.put("nation","32");
        map32.put("value","仫佬族");
        nationLst.add(map32);

        Map map33 = new HashMap();
        map33.put("nation","33");
        map33.put("value","羌族");
        nationLst.add(map33);

        Map map34 = new HashMap();
        map34.put("nation","34");
        map34.put("value","布朗族");
        nationLst.add(map34);

        Map map35 = new HashMap();
        map35.put("nation","35");
        map35.put("value","撒拉族");
        nationLst.add(map35);

        Map map36 = new HashMap();
        map36.put("nation","36");
        map36.put("value","毛南族");
        nationLst.add(map36);

        Map map37 = new HashMap();
        map37.put("nation","37");
        map37.put("value","仡佬族");
        nationLst.add(map37);

        Map map38 = new HashMap();
        map38.put("nation","38");
        map38.put("value","锡伯族");
        nationLst.add(map38);

        Map map39 = new HashMap();
        map39.put("nation","39");
        map39.put("value","阿昌族");
        nationLst.add(map39);

        Map map40 = new HashMap();
        map40.put("nation","40");
        map40.put("value","普米族");
        nationLst.add(map40);

        Map map41 = new HashMap();
        map41.put("nation","41");
        map41.put("value","塔吉克族");
        nationLst.add(map41);

        Map map42 = new HashMap();
        map42.put("nation","42");
        map42.put("value","怒族");
        nationLst.add(map42);

        Map map43 = new HashMap();
        map43.put("nation","43");
        map43.put("value","乌孜别克族");
        nationLst.add(map43);

        Map map44 = new HashMap();
        map44.put("nation","44");
        map44.put("value","俄罗斯族");
        nationLst.add(map44);

        Map map45 = new HashMap();
        map45.put("nation","45");
        map45.put("value","鄂温克族");
        nationLst.add(map45);

        Map map46 = new HashMap();
        map46.put("nation","46");
        map46.put("value","德昂族");
        nationLst.add(map46);

        Map map47 = new HashMap();
        map47.put("nation","47");
        map47.put("value","保安族");
        nationLst.add(map47);

        Map map48 = new HashMap();
        map48.put("nation","48");
        map48.put("value","裕固族");
        nationLst.add(map48);

        Map map49 = new HashMap();
        map49.put("nation","49");
        map49.put("value","京族");
        nationLst.add(map49);

        Map map50 = new HashMap();
        map50.put("nation","50");
        map50.put("value","塔塔尔族");
        nationLst.add(map50);

        Map map51 = new HashMap();
        map51.put("nation","51");
        map51.put("value","独龙族");
        nationLst.add(map51);

        Map map52 = new HashMap();
        map52.put("nation","52");
        map52.put("value","鄂伦春族");
        nationLst.add(map52);

        Map map53 = new HashMap();
        map53.put("nation","53");
        map53.put("value","赫哲族");
        nationLst.add(map53);

        Map map54 = new HashMap();
        map54.put("nation","54");
        map54.put("value","门巴族");
        nationLst.add(map54);

        Map map55 = new HashMap();
        map55.put("nation","55");
        map55.put("value","珞巴族");
        nationLst.add(map55);

        Map map56 = new HashMap();
        map56.put("nation","56");
        map56.put("value","基诺族");
        nationLst.add(map56);
/*未识别民族*/
        Map map57 = new HashMap();
        // Codes jump from 56 to 97 here. Anything that derives a code from list position must
        // treat the last three entries separately: for example, map57 sits at index 56 but carries
        // "97".
        map57.put("nation","97");
        map57.put("value","未识别民族");
        nationLst.add(map57);
/*外国血统的族*/
        Map map58 = new HashMap();
        map58.put("nation","98");
        map58.put("value","外国血统");
        nationLst.add(map58);
/*其它*/
        Map map59 = new HashMap();
        map59.put("nation","99");
        map59.put("value","其它");
        nationLst.add(map59);
        // The returned list holds exactly 59 maps. Nothing caches it, so every call allocates all
        // the maps again.
        return nationLst;
    }

}
