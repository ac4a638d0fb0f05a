/*
 * Converts Chinese characters to toneless pinyin using a fixed table parsed once into a map. The
 * private constructor splits the table into space-separated rows, takes each row's leading ASCII
 * letters as the pinyin and maps every following character to it. getInstance creates that one
 * parser lazily, and getSelling walks a string, replacing each mapped character and copying the
 * rest.
 */
package com.lannolio.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 汉字转拼音（不带声调）。只收地名常用字，每组为一个拼音加读此音的字，多音字取地名中的读音
 */
public class CharacterParser {

    private static final String TABLE =
            "a阿 an安鞍岸 ao澳 ba巴坝八灞 bai白百柏 ban版坂 bang浜 bao包保宝堡 bei北贝碚碑 ben本 "
            + "beng蚌 bi毕壁璧碧 bian边汴 bie别 bin宾滨彬 bo亳博波泊 bu布埠 cai蔡 cang沧仓苍 "
            + "cha察茶 chang长常昌 chao朝潮巢 chen郴辰陈 cheng成城承澄 chi池赤 chong重崇充 "
            + "chu楚滁 chuan川 chun春淳 cong从丛 cun村 da大达 dan丹儋郸 dang当砀 dao岛道 "
            + "de德 deng登 di地坻底迪 dian淀店甸 ding定顶 dong东洞 dou斗 du都渡度杜 duo多 e鄂峨 "
            + "en恩 er尔洱二 fan番樊繁 fang方房防坊芳 fei肥 fen汾 feng丰奉峰封凤冯 fo佛 "
            + "fu福抚阜涪浮富芙府扶 gan甘赣感 gang岗港冈钢 gao高 ge格葛 gong贡巩拱 gou沟 gu古谷固鼓姑 "
            + "guan关莞管 guang广光 gui贵桂 guo郭果国 ha哈 hai海 han邯汉寒涵 hang杭 hao浩 "
            + "he合和河鹤贺菏 hei黑 heng衡横 hong红宏虹洪 hou侯 hu呼湖葫虎户鄠 hua华化花滑 huai怀淮槐 "
            + "huan桓 huang黄皇潢 hui汇惠徽回会辉 huo霍 ji吉济鸡蓟集即冀籍 jia家嘉佳架夹 jian建剑 "
            + "jiang江疆姜将 jiao焦胶交 jie界揭节街 jin金晋锦津进 jing京景荆静靖井泾 jiu九酒久 ju巨莒 "
            + "jun君 ka喀 kai开 kang康 ke克 keng坑 kou口 kun昆 la拉 lai来莱 lan兰蓝岚 "
            + "lang廊郎 lao崂老 le勒乐 leng楞 li丽理里犁黎利历沥荔 lian连莲廉 liang凉梁良 liao辽聊 "
            + "lin临林 ling陵岭灵 liu六柳浏流刘 long龙隆陇 lou娄楼 lu鲁泸芦庐麓陆路鹿禄卢 lun伦仑 "
            + "luo洛漯罗萝 lv吕绿 ma马玛 man满 mao茂 mei梅眉美 men门 meng蒙盟孟 mi密米 mian绵 "
            + "miao庙 min闵闽民 ming明名 mo墨 mu木牡 na纳那 nan南 nao淖 nei内 ning宁 niu牛 "
            + "nong农 nu怒 pan盘攀 pi郫陂邳 ping平坪萍屏 po坡 pu浦普莆濮埔 qi七齐綦旗栖奇祁 "
            + "qian迁潜黔前千 qiao桥硚 qin秦钦沁 qing青清庆 qiong琼 qiu丘 qu区曲衢 quan泉 "
            + "rao饶 ren仁任 ri日 rong荣蓉容融 rou柔 ru如汝 rui瑞 sa萨 san三 se色 sha沙 "
            + "shan山汕善陕单 shang上商尚 shao韶邵绍 she社 shen深神沈莘 sheng省盛胜 shi石十市施什狮 "
            + "shou寿 shu树蜀墅舒曙 shuang双 shui水 shun顺 shuo朔 si四斯思泗 song松嵩 "
            + "su苏宿肃 sui绥随遂 ta塔 tai台太泰 tan潭谭滩 tang唐塘汤 tao桃洮 te特 tian天田 "
            + "tie铁 tong通同铜潼桐 tou头 tu吐图土 tun屯 tuo陀 wai外 wan万湾皖宛 wang望王 "
            + "wei卫威渭潍尾未围维 wen温文 wu乌五武吴梧无芜婺伍 xi西锡溪息 xia厦夏峡下霞 xian县咸仙贤先 "
            + "xiang乡香湘襄祥翔项 xiao孝萧 xin新忻信心 xing兴邢行星荥 xiong雄 xiu秀修 xu徐许 "
            + "xuan宣玄 xue学 xun寻 ya亚雅鸭 yan延盐烟岩彦堰雁阎 yang阳杨扬央羊 yao姚 ye掖叶 "
            + "yi义伊依宜益沂驿仪 yin银音荫阴 ying营鹰英颍 yong永雍 you尤 yu余玉渝榆峪禹雨 "
            + "yuan元原源远园院 yue岳越 yun云运郓 zang藏 zao枣 ze则泽 zeng增 zhan湛 "
            + "zhang张漳章 zhao昭照肇 zhe浙 zhen镇圳 zheng郑政正 zhi治指芝枝至 zhong中忠钟 "
            + "zhou州周舟洲 zhu珠驻株诸 zhuang庄 zi子孜自资淄 zong宗 zu足族 zui嘴 zun遵 zuo左作";

    private static CharacterParser instance;

    /**
     * Keyed by a single char, so only characters inside the Basic Multilingual Plane can be
     * mapped.
     */
    private final Map<Character, String> mPinyins = new HashMap<Character, String>();

    private CharacterParser() {
        for (String row : TABLE.split(" ")) {
            // The index advances past every char below 0x80, the ASCII pinyin prefix, e.g. "an安鞍岸"
            // gives pinyin "an" and maps its three characters to it.
            int i = 0;
            while (row.charAt(i) < 0x80) i++;
            String pinyin = row.substring(0, i);
            for (; i < row.length(); i++) {
                // A character listed in more than one row keeps the pinyin of the last such row,
                // since put replaces the earlier entry.
                mPinyins.put(row.charAt(i), pinyin);
            }
        }
    }

    public static CharacterParser getInstance() {
        // The table is parsed only on the first call; later calls reuse the same map.
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * 表中的汉字换成拼音，其他字符原样保留
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        // Pinyin is joined without separators, e.g. "北京A1" becomes "beijingA1"; an empty string
        // gives "", and a null argument throws NullPointerException at chs.length().
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String pinyin = mPinyins.get(c);
            if (pinyin == null) {
                sb.append(c);
            } else {
                sb.append(pinyin);
            }
        }
        return sb.toString();
    }
}
