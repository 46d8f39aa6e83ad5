/*
 * Builds a fixed table from upper-case region keys to integer dialing codes once, when the class
 * is first initialized, and answers lookups from it. getPhone upper-cases its argument with
 * Locale.ROOT, reads the shared map and turns every failure into 0, while getAll hands out the map
 * itself. Both methods read the one static map filled by the static block, so the table is
 * complete before either of them can run.
 */
package com.lanvemex.sendotpandroid.library.internal;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Holds no instance state: every member is static, so creating an instance adds nothing to a
 * lookup.
 */
public class Iso2Phone
{
  /**
   * Public, static and mutable, so any code can replace or edit it, and getPhone reads whatever it
   * holds at call time. Several keys share one value (CA and US both hold 1, KZ and RU both hold
   * 7), so a value cannot be mapped back to a single key.
   */
  public static Map<String, Integer> country2phone;
  
  /**
   * Runs once, under the JVM's class-initialization lock, before any static member is used, so
   * callers on several threads see the filled map. Order matters only for keys put more than once,
   * where the last put wins.
   */
  static
  {
    // Raw HashMap, so keys and values go in unchecked, with values stored as boxed Integers.
    // Lookups need exact, case-sensitive String keys, which is why getPhone upper-cases its input.
    HashMap localHashMap = new HashMap();
    country2phone = localHashMap;
    // The first put goes through the local reference, which is the same object as the field
    // assigned just above, so both names fill one map.
    localHashMap.put("AF", Integer.valueOf(93));
    country2phone.put("AL", Integer.valueOf(355));
    country2phone.put("DZ", Integer.valueOf(213));
    country2phone.put("AD", Integer.valueOf(376));
    country2phone.put("AO", Integer.valueOf(244));
    country2phone.put("AG", Integer.valueOf(1268));
    country2phone.put("AR", Integer.valueOf(54));
    country2phone.put("AM", Integer.valueOf(374));
    country2phone.put("AU", Integer.valueOf(61));
    country2phone.put("AT", Integer.valueOf(43));
    country2phone.put("AZ", Integer.valueOf(994));
    country2phone.put("BS", Integer.valueOf(1242));
    country2phone.put("BH", Integer.valueOf(973));
    country2phone.put("BD", Integer.valueOf(880));
    country2phone.put("BB", Integer.valueOf(1246));
    country2phone.put("BY", Integer.valueOf(375));
    country2phone.put("BE", Integer.valueOf(32));
    country2phone.put("BZ", Integer.valueOf(501));
    country2phone.put("BJ", Integer.valueOf(229));
    country2phone.put("BT", Integer.valueOf(975));
    country2phone.put("BO", Integer.valueOf(591));
    country2phone.put("BA", Integer.valueOf(387));
    country2phone.put("BW", Integer.valueOf(267));
    country2phone.put("BR", Integer.valueOf(55));
    country2phone.put("BN", Integer.valueOf(673));
    country2phone.put("BG", Integer.valueOf(359));
    country2phone.put("BF", Integer.valueOf(226));
    country2phone.put("BI", Integer.valueOf(257));
    country2phone.put("KH", Integer.valueOf(855));
    country2phone.put("CM", Integer.valueOf(237));
    // Shares value 1 with US further down, so getPhone("ca") and getPhone("us") both return 1.
    country2phone.put("CA", Integer.valueOf(1));
    country2phone.put("CV", Integer.valueOf(238));
    country2phone.put("CF", Integer.valueOf(236));
    country2phone.put("TD", Integer.valueOf(235));
    country2phone.put("CL", Integer.valueOf(56));
    country2phone.put("CN", Integer.valueOf(86));
    country2phone.put("CO", Integer.valueOf(57));
    country2phone.put("KM", Integer.valueOf(269));
    country2phone.put("CD", Integer.valueOf(243));
    country2phone.put("CG", Integer.valueOf(242));
    country2phone.put("CR", Integer.valueOf(506));
    country2phone.put("CI", Integer.valueOf(225));
    country2phone.put("HR", Integer.valueOf(385));
    country2phone.put("CU", Integer.valueOf(53));
    country2phone.put("CY", Integer.valueOf(357));
    country2phone.put("CZ", Integer.valueOf(420));
    country2phone.put("DK", Integer.valueOf(45));
    country2phone.put("DJ", Integer.valueOf(253));
    country2phone.put("DM", Integer.valueOf(1767));
    country2phone.put("DO", Integer.valueOf(1809));
    // A three-letter key, so only a three-character argument such as "dom" reaches it (upper-cased
    // to "DOM", giving 1829), while the two-letter "do" gives 1809.
    country2phone.put("DOM", Integer.valueOf(1829));
    country2phone.put("EC", Integer.valueOf(593));
    country2phone.put("EG", Integer.valueOf(20));
    country2phone.put("SV", Integer.valueOf(503));
    country2phone.put("GQ", Integer.valueOf(240));
    country2phone.put("ER", Integer.valueOf(291));
    country2phone.put("EE", Integer.valueOf(372));
    country2phone.put("ET", Integer.valueOf(251));
    country2phone.put("FJ", Integer.valueOf(679));
    country2phone.put("FI", Integer.valueOf(358));
    country2phone.put("FR", Integer.valueOf(33));
    country2phone.put("GA", Integer.valueOf(241));
    country2phone.put("GM", Integer.valueOf(220));
    country2phone.put("GE", Integer.valueOf(995));
    country2phone.put("DE", Integer.valueOf(49));
    country2phone.put("GH", Integer.valueOf(233));
    country2phone.put("GR", Integer.valueOf(30));
    country2phone.put("GD", Integer.valueOf(1473));
    country2phone.put("GT", Integer.valueOf(502));
    country2phone.put("GN", Integer.valueOf(224));
    country2phone.put("GW", Integer.valueOf(245));
    country2phone.put("GY", Integer.valueOf(592));
    country2phone.put("HT", Integer.valueOf(509));
    country2phone.put("HN", Integer.valueOf(504));
    country2phone.put("HU", Integer.valueOf(36));
    country2phone.put("IS", Integer.valueOf(354));
    country2phone.put("IN", Integer.valueOf(91));
    country2phone.put("ID", Integer.valueOf(62));
    country2phone.put("IR", Integer.valueOf(98));
    country2phone.put("IQ", Integer.valueOf(964));
    country2phone.put("IE", Integer.valueOf(353));
    country2phone.put("IL", Integer.valueOf(972));
    country2phone.put("IT", Integer.valueOf(39));
    country2phone.put("JM", Integer.valueOf(1876));
    country2phone.put("JP", Integer.valueOf(81));
    country2phone.put("JO", Integer.valueOf(962));
    // KZ and RU both map to 7, so getPhone("kz") and getPhone("ru") return the same number.
    country2phone.put("KZ", Integer.valueOf(7));
    country2phone.put("KE", Integer.valueOf(254));
    country2phone.put("KI", Integer.valueOf(686));
    country2phone.put("KP", Integer.valueOf(850));
    country2phone.put("KR", Integer.valueOf(82));
    country2phone.put("KW", Integer.valueOf(965));
    country2phone.put("KG", Integer.valueOf(996));
    country2phone.put("LA", Integer.valueOf(856));
    country2phone.put("LV", Integer.valueOf(371));
    country2phone.put("LB", Integer.valueOf(961));
    country2phone.put("LS", Integer.valueOf(266));
    country2phone.put("LR", Integer.valueOf(231));
    country2phone.put("LY", Integer.valueOf(218));
    country2phone.put("LI", Integer.valueOf(423));
    country2phone.put("LT", Integer.valueOf(370));
    country2phone.put("LU", Integer.valueOf(352));
    country2phone.put("MK", Integer.valueOf(389));
    country2phone.put("MG", Integer.valueOf(261));
    country2phone.put("MW", Integer.valueOf(265));
    country2phone.put("MY", Integer.valueOf(60));
    country2phone.put("MV", Integer.valueOf(960));
    country2phone.put("ML", Integer.valueOf(223));
    country2phone.put("MT", Integer.valueOf(356));
    country2phone.put("MH", Integer.valueOf(692));
    country2phone.put("MR", Integer.valueOf(222));
    country2phone.put("MU", Integer.valueOf(230));
    country2phone.put("MX", Integer.valueOf(52));
    country2phone.put("FM", Integer.valueOf(691));
    country2phone.put("MD", Integer.valueOf(373));
    country2phone.put("MC", Integer.valueOf(377));
    country2phone.put("MN", Integer.valueOf(976));
    country2phone.put("ME", Integer.valueOf(382));
    country2phone.put("MA", Integer.valueOf(212));
    country2phone.put("MZ", Integer.valueOf(258));
    country2phone.put("MM", Integer.valueOf(95));
    country2phone.put("NA", Integer.valueOf(264));
    country2phone.put("NR", Integer.valueOf(674));
    country2phone.put("NP", Integer.valueOf(977));
    country2phone.put("NL", Integer.valueOf(31));
    country2phone.put("NZ", Integer.valueOf(64));
    country2phone.put("NI", Integer.valueOf(505));
    country2phone.put("NE", Integer.valueOf(227));
    country2phone.put("NG", Integer.valueOf(234));
    country2phone.put("NO", Integer.valueOf(47));
    country2phone.put("OM", Integer.valueOf(968));
    country2phone.put("PK", Integer.valueOf(92));
    country2phone.put("PW", Integer.valueOf(680));
    country2phone.put("PA", Integer.valueOf(507));
    country2phone.put("PG", Integer.valueOf(675));
    country2phone.put("PY", Integer.valueOf(595));
    country2phone.put("PE", Integer.valueOf(51));
    country2phone.put("PH", Integer.valueOf(63));
    country2phone.put("PL", Integer.valueOf(48));
    country2phone.put("PT", Integer.valueOf(351));
    country2phone.put("QA", Integer.valueOf(974));
    country2phone.put("RO", Integer.valueOf(40));
    country2phone.put("RU", Integer.valueOf(7));
    country2phone.put("RW", Integer.valueOf(250));
    country2phone.put("KN", Integer.valueOf(1869));
    country2phone.put("LC", Integer.valueOf(1758));
    country2phone.put("VC", Integer.valueOf(1784));
    country2phone.put("WS", Integer.valueOf(685));
    country2phone.put("SM", Integer.valueOf(378));
    country2phone.put("ST", Integer.valueOf(239));
    country2phone.put("SA", Integer.valueOf(966));
    country2phone.put("SN", Integer.valueOf(221));
    country2phone.put("RS", Integer.valueOf(381));
    country2phone.put("SC", Integer.valueOf(248));
    country2phone.put("SL", Integer.valueOf(232));
    country2phone.put("SG", Integer.valueOf(65));
    country2phone.put("SK", Integer.valueOf(421));
    country2phone.put("SI", Integer.valueOf(386));
    country2phone.put("SB", Integer.valueOf(677));
    country2phone.put("SO", Integer.valueOf(252));
    country2phone.put("ZA", Integer.valueOf(27));
    country2phone.put("ES", Integer.valueOf(34));
    country2phone.put("LK", Integer.valueOf(94));
    country2phone.put("SD", Integer.valueOf(249));
    country2phone.put("SR", Integer.valueOf(597));
    country2phone.put("SZ", Integer.valueOf(268));
    country2phone.put("SE", Integer.valueOf(46));
    country2phone.put("CH", Integer.valueOf(41));
    country2phone.put("SY", Integer.valueOf(963));
    country2phone.put("TJ", Integer.valueOf(992));
    country2phone.put("TZ", Integer.valueOf(255));
    country2phone.put("TH", Integer.valueOf(66));
    country2phone.put("TL", Integer.valueOf(670));
    country2phone.put("TG", Integer.valueOf(228));
    country2phone.put("TO", Integer.valueOf(676));
    country2phone.put("TT", Integer.valueOf(1868));
    country2phone.put("TN", Integer.valueOf(216));
    country2phone.put("TR", Integer.valueOf(90));
    country2phone.put("TM", Integer.valueOf(993));
    country2phone.put("TV", Integer.valueOf(688));
    country2phone.put("UG", Integer.valueOf(256));
    country2phone.put("UA", Integer.valueOf(380));
    country2phone.put("AE", Integer.valueOf(971));
    country2phone.put("GB", Integer.valueOf(44));
    // Repeats CA's 1. A lookup only goes from key to value, so the shared value causes no clash.
    country2phone.put("US", Integer.valueOf(1));
    country2phone.put("UY", Integer.valueOf(598));
    country2phone.put("UZ", Integer.valueOf(998));
    country2phone.put("VU", Integer.valueOf(678));
    country2phone.put("VA", Integer.valueOf(379));
    country2phone.put("VE", Integer.valueOf(58));
    country2phone.put("VN", Integer.valueOf(84));
    country2phone.put("YE", Integer.valueOf(967));
    country2phone.put("ZM", Integer.valueOf(260));
    country2phone.put("ZW", Integer.valueOf(263));
    // A key that is put more than once keeps only the value from its last put, because HashMap.put
    // replaces the old value. The regions below that dial another code but have no key of their
    // own (Nagorno-Karabakh, Northern Cyprus, Transnistria) only fill a key that is still free, so
    // their countries keep 994, 357 and 373.
    country2phone.put("GE", Integer.valueOf(995));
    country2phone.put("TW", Integer.valueOf(886));
    country2phone.putIfAbsent("AZ", Integer.valueOf(37497));
    country2phone.putIfAbsent("CY", Integer.valueOf(90392));
    country2phone.putIfAbsent("MD", Integer.valueOf(373533));
    // SO already holds 252, so this put replaces 252 with 252 and changes nothing. The GE put on
    // the next line likewise leaves 995 in place.
    country2phone.put("SO", Integer.valueOf(252));
    country2phone.put("GE", Integer.valueOf(995));
    // CX and CC take the same value as AU (61), and HashMap allows any number of keys with an
    // equal value.
    country2phone.put("CX", Integer.valueOf(61));
    country2phone.put("CC", Integer.valueOf(61));
    country2phone.put("NF", Integer.valueOf(672));
    country2phone.put("NC", Integer.valueOf(687));
    country2phone.put("PF", Integer.valueOf(689));
    // YT holds 262, the same value that RE gets further down.
    country2phone.put("YT", Integer.valueOf(262));
    // GP is put twice here and once more below, always with 590, so the entry ends as 590 whatever
    // the order.
    country2phone.put("GP", Integer.valueOf(590));
    country2phone.put("GP", Integer.valueOf(590));
    country2phone.put("PM", Integer.valueOf(508));
    country2phone.put("WF", Integer.valueOf(681));
    country2phone.put("CK", Integer.valueOf(682));
    country2phone.put("NU", Integer.valueOf(683));
    country2phone.put("TK", Integer.valueOf(690));
    // GG, IM and JE all repeat GB's 44.
    country2phone.put("GG", Integer.valueOf(44));
    country2phone.put("IM", Integer.valueOf(44));
    country2phone.put("JE", Integer.valueOf(44));
    country2phone.put("AI", Integer.valueOf(1264));
    country2phone.put("BM", Integer.valueOf(1441));
    country2phone.put("IO", Integer.valueOf(246));
    // Akrotiri and Dhekelia have no key of their own either: an empty key stays unknown (0).
    country2phone.putIfAbsent("CY", Integer.valueOf(357));
    country2phone.put("VG", Integer.valueOf(1284));
    country2phone.put("KY", Integer.valueOf(1345));
    country2phone.put("FK", Integer.valueOf(500));
    country2phone.put("GI", Integer.valueOf(350));
    country2phone.put("MS", Integer.valueOf(1664));
    country2phone.put("SH", Integer.valueOf(290));
    country2phone.put("TC", Integer.valueOf(1649));
    country2phone.put("MP", Integer.valueOf(1670));
    country2phone.put("PR", Integer.valueOf(1787));
    // Another three-letter key: "pri" returns 1939, while "pr" returns 1787.
    country2phone.put("PRI", Integer.valueOf(1939));
    country2phone.put("AS", Integer.valueOf(1684));
    country2phone.put("GU", Integer.valueOf(1671));
    country2phone.put("VI", Integer.valueOf(1340));
    country2phone.put("HK", Integer.valueOf(852));
    country2phone.put("MO", Integer.valueOf(853));
    country2phone.put("FO", Integer.valueOf(298));
    country2phone.put("GL", Integer.valueOf(299));
    country2phone.put("GF", Integer.valueOf(594));
    country2phone.put("GP", Integer.valueOf(590));
    country2phone.put("MQ", Integer.valueOf(596));
    country2phone.put("RE", Integer.valueOf(262));
    // Values are plain ints and may have more digits than most entries. getPhone returns them
    // unchanged, so getPhone("ax") is 35818.
    country2phone.put("AX", Integer.valueOf(35818));
    country2phone.put("AW", Integer.valueOf(297));
    country2phone.put("AN", Integer.valueOf(599));
    // SJ shares 47 with NO.
    country2phone.put("SJ", Integer.valueOf(47));
    country2phone.put("AC", Integer.valueOf(247));
    // TA shares 290 with SH.
    country2phone.put("TA", Integer.valueOf(290));
    // CS repeats RS's 381.
    country2phone.put("CS", Integer.valueOf(381));
    country2phone.put("PS", Integer.valueOf(970));
    // EH repeats MA's 212. This is the last put, so the map is complete once the block ends.
    country2phone.put("EH", Integer.valueOf(212));
  }

  /**
   * Has no effect, since nothing in the class reads instance state.
   */
  public Iso2Phone()
  {
  }

  /**
   * Returns the live map, not a copy. A put or remove through it changes what later getPhone calls
   * return for every caller in the process.
   */
  public static Map<String, Integer> getAll()
  {
    return country2phone;
  }

  /**
   * Looks up the upper-cased argument and returns its value, or 0 when there is none. For example,
   * "in" becomes "IN" and returns 91. With "xx", get finds no entry and returns null, intValue
   * throws NullPointerException, and the catch returns 0. A null argument throws on toUpperCase
   * and also returns 0.
   */
  public static int getPhone(String paramString)
  {
    int i;
    try
    {
      // Locale.ROOT keeps the case mapping fixed. Under a Turkish default locale, a plain
      // toUpperCase would turn "in" into a dotted-I string that matches no key.
      i = ((Integer)country2phone.get(paramString.toUpperCase(Locale.ROOT))).intValue();
    }
    catch (Exception localException)
    {
      // No stored value is 0, so a caller can tell a miss from a hit. The catch also turns any
      // other exception from the lookup into 0.
      i = 0;
    }
    return i;
  }
}
