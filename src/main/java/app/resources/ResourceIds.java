/*
 * Holds fixed tables of attribute ids as int arrays, plus int constants that each give one
 * position inside one of those arrays. A caller pairs an array with the index constant whose name
 * carries the same count and first id, so styleableIds42From01010034[index2In42From01010034] reads
 * position 2 and yields 16842904. Every value is a compile-time literal, every member is static,
 * and the final class declares no methods, so nothing is computed at run time and no call order
 * applies. A name's hex part is its array's first id in hex, so 16842804 is 0x01010034 and
 * 2130968644 is 0x7f040044.
 */
package app.resources;

/** @noinspection ALL*/
public final class ResourceIds
{
    // Styled attribute id arrays, named by their attribute count and first attribute id
    // (plus the last id where that alone is ambiguous), and the positions of single
    // attributes inside those arrays.

    public static final int index2In42From01010034 = 2;
    /**
     * Pairs with styleableIds2From7f0400f7: position 0 holds 2130968823, which is 0x7f0400f7, the
     * id the name is built from.
     */
    public static final int index0In2From7f0400f7 = 0;
    /**
     * Reads styleableIds37From0101000e[30] = 2130969312. Positions count from 0, so for a
     * 37-element array only 0 through 36 are in range.
     */
    public static final int index30In37From0101000e = 30;
    /**
     * Reads styleableIds21From010100d4[15] = 2130969118.
     */
    public static final int index15In21From010100d4 = 15;
    /**
     * Two 3-element arrays start with 16842804 (0x01010034), so the name also carries the last id:
     * 2130969250 is 0x7f0402a2. This constant reads position 0 of that array, which is 16842804.
     */
    public static final int index0In3From01010034To7f0402a2 = 0;
    /**
     * Reads styleableIds8From0101011f[7] = 2130969308, the last element and the highest position
     * in range for an 8-element array.
     */
    public static final int index7In8From0101011f = 7;
    /**
     * Reads styleableIds63From0101000e[51] = 2130969448.
     */
    public static final int index51In63From0101000e = 51;
    /**
     * Every index constant holds the same number that follows "index" in its name. Here 3 reads
     * styleableIds42From01010034[3] = 16842923. Renaming or renumbering must keep the name and the
     * value in step.
     */
    public static final int index3In42From01010034 = 3;
    /**
     * Reads styleableIds2From7f0400f7[1] = 2130968826. Together with index0In2From7f0400f7 it
     * covers both positions of that array.
     */
    public static final int index1In2From7f0400f7 = 1;
    public static final int index31In37From0101000e = 31;
    public static final int index16In21From010100d4 = 16;
    /**
     * Reads 16844159, which is also styleableIds3From010104b6[1]. The two 3-element arrays differ
     * at position 0, so each keeps its own set of index constants.
     */
    public static final int index1In3From01010034To7f0402a2 = 1;
    /**
     * Reads 16842766 (0x0101000e). That id also opens the 37-, 22- and 6-element arrays named
     * From0101000e, so only the count in the name tells these constants apart.
     */
    public static final int index0In63From0101000e = 0;
    /**
     * Reads styleableIds63From0101000e[52] = 2130969449.
     */
    public static final int index52In63From0101000e = 52;
    public static final int index4In42From01010034 = 4;
    public static final int index32In37From0101000e = 32;
    /**
     * Reads styleableIds21From010100d4[19] = 2130969557.
     */
    public static final int index19In21From010100d4 = 19;
    public static final int index2In3From01010034To7f0402a2 = 2;
    public static final int index1In63From0101000e = 1;
    public static final int index55In63From0101000e = 55;
    /**
     * Reads styleableIds7From7f040045[0] = 2130968645, which is 0x7f040045.
     */
    public static final int index0In7From7f040045 = 0;
    public static final int index5In42From01010034 = 5;
    /**
     * Reads styleableIds3From7f0400f8[0] = 2130968824 (0x7f0400f8).
     */
    public static final int index0In3From7f0400f8 = 0;
    public static final int index35In37From0101000e = 35;
    /**
     * Reads styleableIds21From010100d4[20] = 2130969558, the last element of that array.
     */
    public static final int index20In21From010100d4 = 20;
    public static final int index2In63From0101000e = 2;
    public static final int index56In63From0101000e = 56;
    public static final int index1In7From7f040045 = 1;
    public static final int index6In42From01010034 = 6;
    /**
     * Reads styleableIds3From7f0400f8[1] = 2130969302, the same id that fills
     * styleableIds1From7f0402d6 at position 0. One id can sit at different positions in different
     * arrays, so a position is only valid together with the array named in the constant.
     */
    public static final int index1In3From7f0400f8 = 1;
    /**
     * Reads styleableIds37From0101000e[36] = 2130969722, the last of its 37 elements.
     */
    public static final int index36In37From0101000e = 36;
    public static final int index3In63From0101000e = 3;
    public static final int index57In63From0101000e = 57;
    public static final int index2In7From7f040045 = 2;
    public static final int index7In42From01010034 = 7;
    public static final int index2In3From7f0400f8 = 2;
    /**
     * Reads styleableIds3From7f0400d2[0] = 2130968786.
     */
    public static final int index0In3From7f0400d2 = 0;
    /**
     * styleableIds1From7f040336 has a single element, so 0 is its only position in range. It reads
     * 2130969398.
     */
    public static final int index0In1From7f040336 = 0;
    public static final int index4In63From0101000e = 4;
    public static final int index58In63From0101000e = 58;
    public static final int index3In7From7f040045 = 3;
    public static final int index8In42From01010034 = 8;
    /**
     * Both styleableIds1From7f040059 and styleableIds2From7f040059 begin with 2130968665. This
     * constant and index0In2From7f040059 therefore read the same id, and only the 2-element array
     * adds 2130968666 at position 1.
     */
    public static final int index0In1From7f040059 = 0;
    public static final int index1In3From7f0400d2 = 1;
    public static final int index5In63From0101000e = 5;
    public static final int index59In63From0101000e = 59;
    public static final int index4In7From7f040045 = 4;
    public static final int index9In42From01010034 = 9;
    /**
     * Reads styleableIds17From7f040106[0] = 2130968838.
     */
    public static final int index0In17From7f040106 = 0;
    public static final int index2In3From7f0400d2 = 2;
    public static final int index6In63From0101000e = 6;
    /**
     * Reads styleableIds63From0101000e[60] = 2130969565.
     */
    public static final int index60In63From0101000e = 60;
    public static final int index5In7From7f040045 = 5;
    public static final int index10In42From01010034 = 10;
    public static final int index1In17From7f040106 = 1;
    /**
     * Reads styleableIds2From7f040240[0] = 2130969152.
     */
    public static final int index0In2From7f040240 = 0;
    public static final int index7In63From0101000e = 7;
    public static final int index61In63From0101000e = 61;
    public static final int index6In7From7f040045 = 6;
    public static final int index11In42From01010034 = 11;
    public static final int index2In17From7f040106 = 2;
    public static final int index1In2From7f040240 = 1;
    /**
     * Reads styleableIds10From0101020d[1] = 2130968936, the first id there from the 0x7f04 group.
     */
    public static final int index1In10From0101020d = 1;
    public static final int index8In63From0101000e = 8;
    /**
     * Reads styleableIds63From0101000e[62] = 2130969567, the last element. A value of 63 would
     * fall outside the array.
     */
    public static final int index62In63From0101000e = 62;
    public static final int index12In42From01010034 = 12;
    public static final int index3In17From7f040106 = 3;
    public static final int index2In10From0101020d = 2;
    /**
     * Reads styleableIds26From7f0403e6[0] = 2130969574, which is 0x7f0403e6.
     */
    public static final int index0In26From7f0403e6 = 0;
    public static final int index9In63From0101000e = 9;
    /**
     * Reads styleableIds9From01010139[1] = 2130969097.
     */
    public static final int index1In9From01010139 = 1;
    public static final int index13In42From01010034 = 13;
    public static final int index4In17From7f040106 = 4;
    public static final int index3In10From0101020d = 3;
    public static final int index1In26From7f0403e6 = 1;
    public static final int index10In63From0101000e = 10;
    /**
     * The last id 2130968990 is 0x7f04019e, which separates this array from the other 3-element
     * array that also starts with 16842804. Both arrays hold that same id at position 0.
     */
    public static final int index0In3From01010034To7f04019e = 0;
    public static final int index2In9From01010139 = 2;
    public static final int index14In42From01010034 = 14;
    public static final int index5In17From7f040106 = 5;
    public static final int index4In10From0101020d = 4;
    public static final int index2In26From7f0403e6 = 2;
    public static final int index11In63From0101000e = 11;
    public static final int index1In3From01010034To7f04019e = 1;
    public static final int index3In9From01010139 = 3;
    public static final int index15In42From01010034 = 15;
    public static final int index6In17From7f040106 = 6;
    /**
     * Reads styleableIds3From01010109[0] = 16843017, which is 0x01010109.
     */
    public static final int index0In3From01010109 = 0;
    public static final int index6In10From0101020d = 6;
    public static final int index3In26From7f0403e6 = 3;
    public static final int index12In63From0101000e = 12;
    public static final int index2In3From01010034To7f04019e = 2;
    public static final int index4In9From01010139 = 4;
    public static final int index16In42From01010034 = 16;
    /**
     * Reads styleableIds17From7f040106[7] = 2130969007.
     */
    public static final int index7In17From7f040106 = 7;
    public static final int index1In3From01010109 = 1;
    public static final int index7In10From0101020d = 7;
    public static final int index4In26From7f0403e6 = 4;
    public static final int index13In63From0101000e = 13;
    public static final int index5In9From01010139 = 5;
    public static final int index17In42From01010034 = 17;
    public static final int index8In17From7f040106 = 8;
    /**
     * Reads styleableIds3From01010109[2] = 2130969082, the only 0x7f04-group id in that array.
     */
    public static final int index2In3From01010109 = 2;
    public static final int index8In10From0101020d = 8;
    public static final int index5In26From7f0403e6 = 5;
    public static final int index14In63From0101000e = 14;
    public static final int index6In9From01010139 = 6;
    public static final int index18In42From01010034 = 18;
    public static final int index9In17From7f040106 = 9;
    public static final int index9In10From0101020d = 9;
    public static final int index6In26From7f0403e6 = 6;
    public static final int index15In63From0101000e = 15;
    public static final int index7In9From01010139 = 7;
    public static final int index19In42From01010034 = 19;
    public static final int index10In17From7f040106 = 10;
    public static final int index7In26From7f0403e6 = 7;
    public static final int index16In63From0101000e = 16;
    public static final int index8In9From01010139 = 8;
    public static final int index20In42From01010034 = 20;
    public static final int index11In17From7f040106 = 11;
    /**
     * Reads styleableIds10From010101b7[0] = 16843191, which is 0x010101b7.
     */
    public static final int index0In10From010101b7 = 0;
    public static final int index8In26From7f0403e6 = 8;
    public static final int index17In63From0101000e = 17;
    public static final int index21In42From01010034 = 21;
    public static final int index12In17From7f040106 = 12;
    public static final int index1In10From010101b7 = 1;
    public static final int index9In26From7f0403e6 = 9;
    public static final int index18In63From0101000e = 18;
    public static final int index22In42From01010034 = 22;
    public static final int index13In17From7f040106 = 13;
    public static final int index2In10From010101b7 = 2;
    public static final int index10In26From7f0403e6 = 10;
    public static final int index19In63From0101000e = 19;
    /**
     * Reads 2130968654. styleableIds11From7f04004e starts with the same id, so only the count of
     * 12 in the name selects this array.
     */
    public static final int index0In12From7f04004e = 0;
    public static final int index23In42From01010034 = 23;
    public static final int index14In17From7f040106 = 14;
    public static final int index3In10From010101b7 = 3;
    public static final int index11In26From7f0403e6 = 11;
    public static final int index20In63From0101000e = 20;
    public static final int index1In12From7f04004e = 1;
    public static final int index24In42From01010034 = 24;
    public static final int index15In17From7f040106 = 15;
    public static final int index4In10From010101b7 = 4;
    /**
     * Reads the single element of styleableIds1From7f0402d6, 2130969302.
     */
    public static final int index0In1From7f0402d6 = 0;
    public static final int index12In26From7f0403e6 = 12;
    public static final int index21In63From0101000e = 21;
    public static final int index2In12From7f04004e = 2;
    public static final int index25In42From01010034 = 25;
    public static final int index16In17From7f040106 = 16;
    public static final int index5In10From010101b7 = 5;
    public static final int index13In26From7f0403e6 = 13;
    public static final int index22In63From0101000e = 22;
    public static final int index3In12From7f04004e = 3;
    public static final int index26In42From01010034 = 26;
    public static final int index6In10From010101b7 = 6;
    public static final int index14In26From7f0403e6 = 14;
    public static final int index23In63From0101000e = 23;
    public static final int index4In12From7f04004e = 4;
    public static final int index27In42From01010034 = 27;
    /**
     * Reads styleableIds2From7f04025c[0] = 2130969180.
     */
    public static final int index0In2From7f04025c = 0;
    public static final int index7In10From010101b7 = 7;
    public static final int index15In26From7f0403e6 = 15;
    public static final int index24In63From0101000e = 24;
    public static final int index5In12From7f04004e = 5;
    public static final int index28In42From01010034 = 28;
    public static final int index1In2From7f04025c = 1;
    public static final int index8In10From010101b7 = 8;
    public static final int index16In26From7f0403e6 = 16;
    public static final int index25In63From0101000e = 25;
    public static final int index6In12From7f04004e = 6;
    public static final int index29In42From01010034 = 29;
    /**
     * Reads styleableIds10From010101b7[9] = 2130969158. The same id is also at position 9 of
     * styleableIds12From7f04004e, yet each array still needs its own constant.
     */
    public static final int index9In10From010101b7 = 9;
    public static final int index17In26From7f0403e6 = 17;
    public static final int index26In63From0101000e = 26;
    public static final int index7In12From7f04004e = 7;
    public static final int index30In42From01010034 = 30;
    /**
     * Reads the only element of styleableIds1From7f040060, 2130968672.
     */
    public static final int index0In1From7f040060 = 0;
    public static final int index18In26From7f0403e6 = 18;
    public static final int index27In63From0101000e = 27;
    public static final int index8In12From7f04004e = 8;
    public static final int index31In42From01010034 = 31;
    /**
     * Reads styleableIds2From7f040223[0] = 2130969123.
     */
    public static final int index0In2From7f040223 = 0;
    /**
     * Reads styleableIds12From010101e5[0] = 16843237, which is 0x010101e5.
     */
    public static final int index0In12From010101e5 = 0;
    public static final int index19In26From7f0403e6 = 19;
    public static final int index28In63From0101000e = 28;
    public static final int index9In12From7f04004e = 9;
    public static final int index32In42From01010034 = 32;
    public static final int index1In2From7f040223 = 1;
    public static final int index1In12From010101e5 = 1;
    public static final int index20In26From7f0403e6 = 20;
    public static final int index29In63From0101000e = 29;
    public static final int index10In12From7f04004e = 10;
    public static final int index33In42From01010034 = 33;
    public static final int index2In12From010101e5 = 2;
    /**
     * Reads styleableIds10From7f040148[0] = 2130968904.
     */
    public static final int index0In10From7f040148 = 0;
    public static final int index21In26From7f0403e6 = 21;
    public static final int index30In63From0101000e = 30;
    public static final int index11In12From7f04004e = 11;
    public static final int index34In42From01010034 = 34;
    public static final int index3In12From010101e5 = 3;
    public static final int index1In10From7f040148 = 1;
    public static final int index22In26From7f0403e6 = 22;
    public static final int index31In63From0101000e = 31;
    public static final int index35In42From01010034 = 35;
    public static final int index4In12From010101e5 = 4;
    public static final int index2In10From7f040148 = 2;
    public static final int index23In26From7f0403e6 = 23;
    public static final int index32In63From0101000e = 32;
    /**
     * Reads styleableIds13From01010440[0] = 16843840, which is 0x01010440.
     */
    public static final int index0In13From01010440 = 0;
    public static final int index36In42From01010034 = 36;
    public static final int index5In12From010101e5 = 5;
    public static final int index3In10From7f040148 = 3;
    public static final int index24In26From7f0403e6 = 24;
    public static final int index33In63From0101000e = 33;
    public static final int index1In13From01010440 = 1;
    public static final int index37In42From01010034 = 37;
    /**
     * Reads the single id 16843296. The same id sits at position 2 of styleableIds17From010100da.
     */
    public static final int index0In1From01010220 = 0;
    public static final int index6In12From010101e5 = 6;
    public static final int index4In10From7f040148 = 4;
    public static final int index25In26From7f0403e6 = 25;
    public static final int index34In63From0101000e = 34;
    public static final int index2In13From01010440 = 2;
    /**
     * Reads styleableIds42From01010034[39] = 2130969512.
     */
    public static final int index39In42From01010034 = 39;
    public static final int index10In12From010101e5 = 10;
    public static final int index5In10From7f040148 = 5;
    public static final int index35In63From0101000e = 35;
    /**
     * styleableIds8From010100d4, styleableIds21From010100d4, styleableIds23From010100d4 and
     * styleableIds3From010100d4 all open with 16842964 (0x010100d4). This constant and
     * index0In21From010100d4 both read that id from their own arrays.
     */
    public static final int index0In8From010100d4 = 0;
    public static final int index3In13From01010440 = 3;
    public static final int index40In42From01010034 = 40;
    public static final int index0In21From010100d4 = 0;
    public static final int index11In12From010101e5 = 11;
    public static final int index6In10From7f040148 = 6;
    /**
     * Reads styleableIds16From01010095[0] = 16842901, which is 0x01010095.
     */
    public static final int index0In16From01010095 = 0;
    public static final int index36In63From0101000e = 36;
    public static final int index1In8From010100d4 = 1;
    public static final int index4In13From01010440 = 4;
    public static final int index41In42From01010034 = 41;
    public static final int index1In21From010100d4 = 1;
    public static final int index7In10From7f040148 = 7;
    public static final int index1In16From01010095 = 1;
    public static final int index37In63From0101000e = 37;
    public static final int index2In8From010100d4 = 2;
    public static final int index5In13From01010440 = 5;
    public static final int index0In2From7f040059 = 0;
    public static final int index2In21From010100d4 = 2;
    /**
     * Reads styleableIds2From7f04008a[0] = 2130968714, which is 0x7f04008a.
     */
    public static final int index0In2From7f04008a = 0;
    public static final int index8In10From7f040148 = 8;
    public static final int index2In16From01010095 = 2;
    public static final int index38In63From0101000e = 38;
    public static final int index3In8From010100d4 = 3;
    public static final int index6In13From01010440 = 6;
    /**
     * Reads styleableIds7From7f0400d3[0] = 2130968787 (0x7f0400d3).
     */
    public static final int index0In7From7f0400d3 = 0;
    public static final int index1In2From7f040059 = 1;
    public static final int index3In21From010100d4 = 3;
    public static final int index1In2From7f04008a = 1;
    public static final int index9In10From7f040148 = 9;
    public static final int index3In16From01010095 = 3;
    public static final int index39In63From0101000e = 39;
    public static final int index4In8From010100d4 = 4;
    public static final int index7In13From01010440 = 7;
    public static final int index1In7From7f0400d3 = 1;
    public static final int index4In21From010100d4 = 4;
    public static final int index4In16From01010095 = 4;
    public static final int index40In63From0101000e = 40;
    public static final int index5In8From010100d4 = 5;
    public static final int index8In13From01010440 = 8;
    public static final int index2In7From7f0400d3 = 2;
    /**
     * Reads styleableIds37From0101000e[0] = 16842766, which is 0x0101000e.
     */
    public static final int index0In37From0101000e = 0;
    public static final int index5In21From010100d4 = 5;
    /**
     * Pairs with styleableIds2From7f04008aDuplicate. That array holds the same two ids as
     * styleableIds2From7f04008a, so position 0 gives 2130968714 through either set of constants.
     */
    public static final int index0In2From7f04008aDuplicate = 0;
    public static final int index5In16From01010095 = 5;
    public static final int index41In63From0101000e = 41;
    public static final int index6In8From010100d4 = 6;
    public static final int index9In13From01010440 = 9;
    public static final int index3In7From7f0400d3 = 3;
    public static final int index1In37From0101000e = 1;
    public static final int index6In21From010100d4 = 6;
    public static final int index1In2From7f04008aDuplicate = 1;
    public static final int index6In16From01010095 = 6;
    public static final int index42In63From0101000e = 42;
    public static final int index7In8From010100d4 = 7;
    public static final int index10In13From01010440 = 10;
    public static final int index4In7From7f0400d3 = 4;
    public static final int index2In37From0101000e = 2;
    public static final int index7In21From010100d4 = 7;
    public static final int index7In16From01010095 = 7;
    public static final int index43In63From0101000e = 43;
    public static final int index11In13From01010440 = 11;
    public static final int index5In7From7f0400d3 = 5;
    public static final int index3In37From0101000e = 3;
    public static final int index8In21From010100d4 = 8;
    /**
     * Reads 2130969497. That id also sits at position 37 of the 42-element array, 33 of the
     * 37-element array and 53 of the 63-element array, so one attribute can have a different index
     * in each table.
     */
    public static final int index0In2From7f040399 = 0;
    /**
     * Reads styleableIds8From0101011f[0] = 16843039, which is 0x0101011f.
     */
    public static final int index0In8From0101011f = 0;
    public static final int index8In16From01010095 = 8;
    public static final int index44In63From0101000e = 44;
    public static final int index6In7From7f0400d3 = 6;
    public static final int index4In37From0101000e = 4;
    public static final int index9In21From010100d4 = 9;
    public static final int index1In2From7f040399 = 1;
    public static final int index1In8From0101011f = 1;
    public static final int index9In16From01010095 = 9;
    public static final int index45In63From0101000e = 45;
    /**
     * Reads styleableIds2From7f04029c[0] = 2130969244.
     */
    public static final int index0In2From7f04029c = 0;
    public static final int index5In37From0101000e = 5;
    public static final int index10In21From010100d4 = 10;
    public static final int index2In8From0101011f = 2;
    public static final int index10In16From01010095 = 10;
    public static final int index46In63From0101000e = 46;
    public static final int index1In2From7f04029c = 1;
    /**
     * Reads styleableIds13From0101013f[3] = 2130968729.
     */
    public static final int index3In13From0101013f = 3;
    /**
     * Reads styleableIds3From7f040226[0] = 2130969126.
     */
    public static final int index0In3From7f040226 = 0;
    public static final int index6In37From0101000e = 6;
    public static final int index11In21From010100d4 = 11;
    /**
     * Reads styleableIds3From010104b6[0] = 16843958, which is 0x010104b6.
     */
    public static final int index0In3From010104b6 = 0;
    public static final int index3In8From0101011f = 3;
    public static final int index12In16From01010095 = 12;
    public static final int index47In63From0101000e = 47;
    public static final int index1In3From7f040226 = 1;
    public static final int index7In37From0101000e = 7;
    public static final int index12In21From010100d4 = 12;
    public static final int index1In3From010104b6 = 1;
    public static final int index4In8From0101011f = 4;
    /**
     * Reads styleableIds16From01010095[14] = 2130969605.
     */
    public static final int index14In16From01010095 = 14;
    public static final int index48In63From0101000e = 48;
    /**
     * Reads styleableIds42From01010034[0] = 16842804, the id shared by every array named
     * From01010034.
     */
    public static final int index0In42From01010034 = 0;
    public static final int index2In3From7f040226 = 2;
    /**
     * Reads styleableIds37From0101000e[28] = 2130969098.
     */
    public static final int index28In37From0101000e = 28;
    public static final int index13In21From010100d4 = 13;
    public static final int index2In3From010104b6 = 2;
    public static final int index5In8From0101011f = 5;
    public static final int index49In63From0101000e = 49;
    public static final int index1In42From01010034 = 1;
    public static final int index29In37From0101000e = 29;
    public static final int index14In21From010100d4 = 14;
    public static final int index6In8From0101011f = 6;
    /**
     * Reads the single element of styleableIds1From7f04041f, 2130969631 (0x7f04041f).
     */
    public static final int index0In1From7f04041f = 0;
    /**
     * Reads styleableIds63From0101000e[50] = 2130969447.
     */
    public static final int index50In63From0101000e = 50;
    /**
     * Each array lists its ids in strictly ascending order, so any ids below 2130968576 come
     * before the 0x7f04-group ids. Inserting an id moves every later element up one position. That
     * change requires updating the index constants for that array, the count in its name, and, if
     * the id goes first, the hex part too.
     */
    public static final int[] styleableIds29From7f040044 = {2130968644, 2130968652, 2130968653, 2130968886, 2130968887,
            2130968888, 2130968889, 2130968890, 2130968891, 2130968932, 2130968950, 2130968951, 2130968978, 2130969092,
            2130969099, 2130969107, 2130969108, 2130969111, 2130969124, 2130969143, 2130969269, 2130969399,
            2130969445, 2130969452, 2130969453, 2130969561, 2130969564, 2130969656, 2130969666};
    /**
     * Holds only 16842931. The same id opens styleableIds7From010100b3 and
     * styleableIds4From010100b3.
     */
    public static final int[] styleableIds1From010100b3 = {16842931};
    public static final int[] styleableIds1From0101013f = {16843071};
    /**
     * Has zero elements, so no index constant can address it and any read by position is out of
     * range.
     */
    public static final int[] styleableIdsEmpty = {};
    /**
     * Shares positions 0 and 1 with styleableIds29From7f040044 but differs from position 2 on
     * (2130968834 against 2130968886), so indices for one array are not valid for the other.
     */
    public static final int[] styleableIds6From7f040044 = {2130968644, 2130968652, 2130968834, 2130969092, 2130969564,
            2130969666};
    public static final int[] styleableIds2From7f0401a8 = {2130969000, 2130969130};
    /**
     * Only position 0 (16842994) is below the 0x7f04 group. The other seven ids are above it.
     */
    public static final int[] styleableIds8From010100f2 = {16842994, 2130968709, 2130968710, 2130969257, 2130969258,
            2130969395, 2130969515, 2130969527};
    /**
     * styleableIds6From0101011cDuplicate holds these same six ids in the same order as a separate
     * array object.
     */
    public static final int[] styleableIds6From0101011c = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * A second 2-element array also starts with 16842960, so the last id is added: 16843161 is
     * 0x01010199.
     */
    public static final int[] styleableIds2From010100d0To01010199 = {16842960, 16843161};
    public static final int[] styleableIds4From01010199 = {16843161, 16843849, 16843850, 16843851};
    /**
     * The first three ids sort below the 0x7f04 group and the last five above it. index0In8
     * through index7In8From010100d4 cover all eight positions.
     */
    public static final int[] styleableIds8From010100d4 = {16842964, 16843919, 16844096, 2130968978, 2130969001,
            2130969247, 2130969248, 2130969555};
    public static final int[] styleableIds4From7f0403cd = {2130969549, 2130969550, 2130969552, 2130969553};
    public static final int[] styleableIds2From7f04029c = {2130969244, 2130969245};
    public static final int[] styleableIds4From01010119 = {16843033, 2130969540, 2130969654, 2130969655};
    public static final int[] styleableIds4From01010142 = {16843074, 2130969649, 2130969650, 2130969651};
    /**
     * Ends with 16843667 (0x01010393). The other 7-element array named From01010034 ends with
     * 2130968654 (0x7f04004e) instead.
     */
    public static final int[] styleableIds7From01010034To01010393 = {16842804, 16843117, 16843118, 16843119, 16843120,
            16843666, 16843667};
    /**
     * Starts with 16842804 like the 42-element array, but from position 1 on the two hold
     * different ids.
     */
    public static final int[] styleableIds21From01010034 = {16842804, 2130968637, 2130968638, 2130968639, 2130968640,
            2130968641, 2130968962, 2130968963, 2130968964, 2130968965, 2130968967, 2130968968, 2130968969,
            2130968970, 2130969047, 2130969071, 2130969080, 2130969167, 2130969250, 2130969605, 2130969633};
    /**
     * Holds 127 ids, the largest table here. Positions 0 and 1 are below the 0x7f04 group and the
     * remaining 125 are inside it, still in ascending order.
     */
    public static final int[] styleableIds127From01010057 = {16842839, 16842926, 2130968576, 2130968577, 2130968578,
            2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586,
            2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595,
            2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
            2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968612, 2130968615, 2130968616,
            2130968617, 2130968618, 2130968636, 2130968677, 2130968702, 2130968703, 2130968704, 2130968705,
            2130968706, 2130968712, 2130968713, 2130968785, 2130968794, 2130968842, 2130968843, 2130968844,
            2130968845, 2130968846, 2130968847, 2130968848, 2130968855, 2130968856, 2130968863, 2130968901,
            2130968947, 2130968948, 2130968949, 2130968955, 2130968957, 2130968972, 2130968973, 2130968975,
            2130968976, 2130968977, 2130969107, 2130969122, 2130969253, 2130969254, 2130969255, 2130969256,
            2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
            2130969267, 2130969420, 2130969421, 2130969422, 2130969444, 2130969446, 2130969456, 2130969458,
            2130969459, 2130969460, 2130969489, 2130969490, 2130969491, 2130969492, 2130969537, 2130969538,
            2130969572, 2130969616, 2130969618, 2130969619, 2130969620, 2130969622, 2130969623, 2130969624,
            2130969625, 2130969628, 2130969629, 2130969668, 2130969669, 2130969671, 2130969672, 2130969729,
            2130969739, 2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746,
            2130969747, 2130969748};
    /**
     * index0In7 through index6In7From7f040045 cover all seven positions, from 2130968645 up to
     * 2130969728.
     */
    public static final int[] styleableIds7From7f040045 = {2130968645, 2130968656, 2130968658, 2130969109, 2130969310,
            2130969403, 2130969728};
    public static final int[] styleableIds9From01010139 = {16843065, 2130969097, 2130969125, 2130969375, 2130969505,
            2130969507, 2130969680, 2130969683, 2130969685};
    /**
     * Its last three ids, 2130969414, 2130969416 and 2130969417, are also the whole of
     * styleableIds3From7f040346.
     */
    public static final int[] styleableIds11From7f04004e = {2130968654, 2130968978, 2130969014, 2130969015, 2130969016,
            2130969017, 2130969018, 2130969100, 2130969414, 2130969416, 2130969417};
    /**
     * Starts with the same two ids as styleableIds11From7f04004e (2130968654, 2130968978), then
     * diverges at position 2. Only the count distinguishes the names.
     */
    public static final int[] styleableIds12From7f04004e = {2130968654, 2130968978, 2130969135, 2130969138, 2130969140,
            2130969141, 2130969144, 2130969156, 2130969157, 2130969158, 2130969166, 2130969334};
    /**
     * Position 0 (16843840) is the only id below the 0x7f04 group. Positions 11 and 12 hold
     * 2130969497 and 2130969500.
     */
    public static final int[] styleableIds13From01010440 = {16843840, 2130968654, 2130968667, 2130968668, 2130968669,
            2130968670, 2130968671, 2130968673, 2130968674, 2130968675, 2130969087, 2130969497, 2130969500};
    public static final int[] styleableIds1From7f04002d = {2130968621};
    /**
     * Opens with 16843071, the single id of styleableIds1From0101013f.
     */
    public static final int[] styleableIds13From0101013f = {16843071, 16843072, 2130968727, 2130968728, 2130968729,
            2130968733, 2130968734, 2130968737, 2130968892, 2130968893, 2130968895, 2130968896, 2130968898};
    /**
     * Positions 0 to 6 hold the seven ids below the 0x7f04 group, and positions 7 to 41 hold the
     * other 35. Its index constants use values 0 through 41.
     */
    public static final int[] styleableIds42From01010034 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
            16843237, 2130968788, 2130968789, 2130968792, 2130968793, 2130968795, 2130968796, 2130968797, 2130968799,
            2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968810, 2130968811,
            2130968812, 2130968814, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832,
            2130968833, 2130968991, 2130969098, 2130969112, 2130969116, 2130969473, 2130969497, 2130969500,
            2130969512, 2130969630, 2130969634};
    /**
     * index0In7 through index6In7From7f0400d3 address all seven positions of this array.
     */
    public static final int[] styleableIds7From7f0400d3 = {2130968787, 2130968806, 2130968807, 2130968808, 2130969493,
            2130969528, 2130969529};
    /**
     * index0In3 to index2In3From7f040226 address positions 0 to 2, from 2130969126 to 2130969129.
     */
    public static final int[] styleableIds3From7f040226 = {2130969126, 2130969128, 2130969129};
    public static final int[] styleableIds2From7f0400f7 = {2130968823, 2130968826};
    public static final int[] styleableIds3From7f0400f8 = {2130968824, 2130969302, 2130969494};
    /**
     * All 17 ids are in the 0x7f04 group. Positions 3 to 9 run consecutively from 2130969003 to
     * 2130969009.
     */
    public static final int[] styleableIds17From7f040106 = {2130968838, 2130968839, 2130968899, 2130969003, 2130969004,
            2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969314, 2130969479, 2130969481,
            2130969556, 2130969656, 2130969657, 2130969667};
    public static final int[] styleableIds2From7f04025c = {2130969180, 2130969181};
    public static final int[] styleableIds3From010101a5 = {16843173, 16843551, 2130968622};
    public static final int[] styleableIds4From01010107 = {16843015, 2130968707, 2130968714, 2130968715};
    /**
     * Overlaps heavily with styleableIds112From010100c4, but that array adds 16843189, 16843190
     * and 2130968946 and lacks 2130969731. The two agree only on positions 0 to 12, and from
     * position 13 they hold different ids (16843551 here, 16843189 there).
     */
    public static final int[] styleableIds110From010100c4 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
            16843840, 2130968626, 2130968662, 2130968663, 2130968664, 2130968784, 2130968881, 2130968882, 2130968961,
            2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058,
            2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969065, 2130969066, 2130969067,
            2130969068, 2130969069, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187,
            2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195,
            2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
            2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211,
            2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219,
            2130969220, 2130969221, 2130969222, 2130969223, 2130969225, 2130969226, 2130969230, 2130969231,
            2130969232, 2130969233, 2130969234, 2130969235, 2130969389, 2130969390, 2130969428, 2130969435,
            2130969689, 2130969691, 2130969731};
    /**
     * Starts with 16842948 like the 110-, 112-, 68- and 12-element arrays, so the count is the
     * only part of the name that separates them.
     */
    public static final int[] styleableIds91From010100c4 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969,
            16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968662, 2130968663,
            2130968664, 2130968784, 2130968878, 2130968881, 2130968882, 2130969051, 2130969052, 2130969053,
            2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061,
            2130969062, 2130969063, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969173,
            2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189,
            2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197,
            2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205,
            2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213,
            2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221,
            2130969222, 2130969223, 2130969225, 2130969226, 2130969230, 2130969231, 2130969232, 2130969233,
            2130969234, 2130969235, 2130969242};
    public static final int[] styleableIds2From7f040134 = {2130968884, 2130969439};
    /**
     * 29 ids below the 0x7f04 group and 83 inside it, 112 in all.
     */
    public static final int[] styleableIds112From010100c4 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551,
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
            16843702, 16843770, 16843840, 2130968626, 2130968662, 2130968663, 2130968664, 2130968784, 2130968881,
            2130968882, 2130968946, 2130968961, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055,
            2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063,
            2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969182, 2130969183, 2130969184,
            2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192,
            2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200,
            2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208,
            2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216,
            2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969225,
            2130969226, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969389,
            2130969390, 2130969428, 2130969435, 2130969689, 2130969691};
    public static final int[] styleableIds2From7f04024b = {2130969163, 2130969554};
    /**
     * Opens with 16842931, the single id of styleableIds1From010100b3, then six ids from the
     * 0x7f04 group.
     */
    public static final int[] styleableIds7From010100b3 = {16842931, 2130969177, 2130969178, 2130969179, 2130969224,
            2130969236, 2130969237};
    public static final int[] styleableIds9From7f04003b = {2130968635, 2130968926, 2130968927, 2130968928, 2130968929,
            2130968930, 2130968931, 2130968933, 2130968934};
    public static final int[] styleableIds8From7f040039 = {2130968633, 2130968634, 2130968659, 2130968841, 2130968966,
            2130969086, 2130969536, 2130969637};
    public static final int[] styleableIds6From7f040105 = {2130968837, 2130968978, 2130969010, 2130969098, 2130969512,
            2130969525};
    public static final int[] styleableIds2From7f040059 = {2130968665, 2130968666};
    /**
     * The arrays' only index constants with values 0 to 36 in the 37 series read from here.
     * Positions 6 to 27 run consecutively from 2130969019 to 2130969040.
     */
    public static final int[] styleableIds37From0101000e = {16842766, 2130968654, 2130968655, 2130968676, 2130968978,
            2130968991, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025,
            2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033,
            2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969098,
            2130969110, 2130969312, 2130969451, 2130969473, 2130969497, 2130969500, 2130969512, 2130969722};
    /**
     * The one-element prefix of styleableIds2From7f040059, holding 2130968665.
     */
    public static final int[] styleableIds1From7f040059 = {2130968665};
    public static final int[] styleableIds2From7f040240 = {2130969152, 2130969251};
    public static final int[] styleableIds7From7f0401f0 = {2130969072, 2130969073, 2130969074, 2130969075, 2130969076,
            2130969077, 2130969078};
    public static final int[] styleableIds10From01010532 = {16844082, 16844083, 16844095, 16844143, 16844144,
            2130969070, 2130969079, 2130969080, 2130969081, 2130969696};
    public static final int[] styleableIds3From01010109 = {16843017, 16843264, 2130969082};
    /**
     * All twelve ids sort below the 0x7f04 group. None comes from 2130968576 upward.
     */
    public static final int[] styleableIds12From0101019d = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] styleableIds2From010101a5 = {16843173, 16844052};
    public static final int[] styleableIds9From7f040030 = {2130968624, 2130968700, 2130968900, 2130968923, 2130969412,
            2130969474, 2130969475, 2130969476, 2130969733};
    public static final int[] styleableIds3From7f040346 = {2130969414, 2130969416, 2130969417};
    public static final int[] styleableIds18From0101031f = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968925, 2130969085, 2130969389,
            2130969391, 2130969689, 2130969691};
    /**
     * Shares positions 0 to 15 with styleableIds20From0101031fTo7f040489. At position 16 this
     * array holds 2130969735 and the other holds 2130969734, so the last id (0x7f04048a against
     * 0x7f040489) is what names them apart.
     */
    public static final int[] styleableIds20From0101031fTo7f04048a = {16843551, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840, 2130968925, 2130969085, 2130969389, 2130969391,
            2130969689, 2130969691, 2130969735, 2130969736, 2130969737, 2130969738};
    public static final int[] styleableIds12From7f04015d = {2130968925, 2130968961, 2130969085, 2130969161, 2130969391,
            2130969428, 2130969430, 2130969431, 2130969432, 2130969433, 2130969530, 2130969689};
    /**
     * Ends with 2130969737, which is 0x7f040489. Its tail runs 2130969734 to 2130969737.
     */
    public static final int[] styleableIds20From0101031fTo7f040489 = {16843551, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840, 2130968925, 2130969085, 2130969389, 2130969391,
            2130969689, 2130969691, 2130969734, 2130969735, 2130969736, 2130969737};
    public static final int[] styleableIds10From7f0401fd = {2130969085, 2130969391, 2130969392, 2130969393, 2130969405,
            2130969407, 2130969408, 2130969693, 2130969694, 2130969695};
    /**
     * Starts with 16842948 and has 9 ids below the 0x7f04 group followed by 59 inside it.
     */
    public static final int[] styleableIds68From010100c4 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843701, 16843702, 2130968662, 2130968663, 2130968664, 2130968784, 2130968881, 2130968882,
            2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189,
            2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197,
            2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205,
            2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969214,
            2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222,
            2130969223, 2130969225, 2130969226, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234,
            2130969235, 2130969311, 2130969316, 2130969374, 2130969378};
    public static final int[] styleableIds9From010100af = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968951,
            2130968956, 2130969317, 2130969511};
    public static final int[] styleableIds4From010100b3 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] styleableIds2From7f040223 = {2130969123, 2130969127};
    public static final int[] styleableIds2From010102ac = {16843436, 16843437};
    public static final int[] styleableIds4From7f040047 = {2130968647, 2130968648, 2130968649, 2130968650};
    public static final int[] styleableIds5From7f0402bf = {2130969279, 2130969280, 2130969281, 2130969282, 2130969283};
    public static final int[] styleableIds1From01010220 = {16843296};
    /**
     * index0In21 through index20In21From010100d4 read from this array. Position 0 is 16842964 and
     * position 20 is 2130969558.
     */
    public static final int[] styleableIds21From010100d4 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130968654, 2130968655, 2130968909, 2130968978, 2130969111, 2130969113, 2130969114, 2130969115,
            2130969117, 2130969118, 2130969473, 2130969497, 2130969500, 2130969557, 2130969558};
    public static final int[] styleableIds3From7f0400d2 = {2130968786, 2130969493, 2130969529};
    /**
     * Position 0 is 16843277 (0x0101020d) and positions 1 to 4 run from 2130968936 to 2130968939.
     */
    public static final int[] styleableIds10From0101020d = {16843277, 2130968936, 2130968937, 2130968938, 2130968939,
            2130969402, 2130969457, 2130969750, 2130969751, 2130969752};
    /**
     * Positions 0 to 3 hold 16843191 to 16843194, the same four ids found at positions 1 to 4 of
     * styleableIds21From010100d4.
     */
    public static final int[] styleableIds10From010101b7 = {16843191, 16843192, 16843193, 16843194, 2130969136,
            2130969145, 2130969146, 2130969153, 2130969154, 2130969158};
    /**
     * Position 0 is 16843237, followed by eleven ids from the 0x7f04 group.
     */
    public static final int[] styleableIds12From010101e5 = {16843237, 2130968730, 2130968788, 2130968790, 2130968791,
            2130968792, 2130969473, 2130969497, 2130969500, 2130969551, 2130969557, 2130969558};
    public static final int[] styleableIds2From7f04008a = {2130968714, 2130969723};
    /**
     * Has the same two ids as styleableIds2From7f04008a but is a separate array literal. Each is
     * its own object, so a write to one leaves the other unchanged.
     */
    public static final int[] styleableIds2From7f04008aDuplicate = {2130968714, 2130969723};
    public static final int[] styleableIds2From7f040399 = {2130969497, 2130969500};
    /**
     * Positions 1 and 2 match those of styleableIds3From01010034To7f0402a2. Only position 0
     * differs, 16843958 here against 16842804 there.
     */
    public static final int[] styleableIds3From010104b6 = {16843958, 16844159, 2130969250};
    public static final int[] styleableIds3From01010034To7f0402a2 = {16842804, 16844159, 2130969250};
    public static final int[] styleableIds2From7f0400f9 = {2130968825, 2130969162};
    public static final int[] styleableIds1From7f040336 = {2130969398};
    public static final int[] styleableIds6From0101000e = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Positions 0 to 12 are below the 0x7f04 group and positions 13 to 22 are inside it.
     */
    public static final int[] styleableIds23From01010002 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611,
            2130968623, 2130968885, 2130969117, 2130969118, 2130969404, 2130969506, 2130969674};
    public static final int[] styleableIds9From010100ae = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
            16843057, 2130969450, 2130969559};
    public static final int[] styleableIds6From7f040324 = {2130969380, 2130969381, 2130969382, 2130969383, 2130969384,
            2130969385};
    public static final int[] styleableIds6From7f040032 = {2130968626, 2130968961, 2130969388, 2130969390, 2130969428,
            2130969689};
    public static final int[] styleableIds2From7f04033e = {2130969406, 2130969409};
    public static final int[] styleableIds6From7f040037 = {2130968631, 2130968924, 2130969173, 2130969386, 2130969389,
            2130969513};
    public static final int[] styleableIds2From7f04016c = {2130968940, 2130969174};
    public static final int[] styleableIds3From7f040402 = {2130969602, 2130969603, 2130969604};
    /**
     * Starts with 16842964 like the other From010100d4 arrays. Position 3 holds 2130968978, which
     * is position 9 in styleableIds21From010100d4.
     */
    public static final int[] styleableIds23From010100d4 = {16842964, 16842973, 16843039, 2130968978, 2130969091,
            2130969135, 2130969137, 2130969139, 2130969140, 2130969141, 2130969142, 2130969145, 2130969146,
            2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969155, 2130969158, 2130969334,
            2130969497, 2130969500};
    public static final int[] styleableIds2From7f0400f6 = {2130968822, 2130969601};
    public static final int[] styleableIds12From7f04017e = {2130968958, 2130968959, 2130968960, 2130969249, 2130969307,
            2130969315, 2130969394, 2130969401, 2130969410, 2130969675, 2130969676, 2130969677};
    public static final int[] styleableIds3From01010176 = {16843126, 16843465, 2130969411};
    public static final int[] styleableIds1From7f0403cc = {2130969548};
    public static final int[] styleableIds5From010100dc = {16842972, 16843551, 2130969213, 2130969389, 2130969731};
    public static final int[] styleableIds1From7f0402d6 = {2130969302};
    public static final int[] styleableIds2From7f040320 = {2130969376, 2130969727};
    public static final int[] styleableIds2From7f040345 = {2130969413, 2130969419};
    public static final int[] styleableIds12From010100c4 = {16842948, 16842987, 16842993, 2130969041, 2130969042,
            2130969043, 2130969044, 2130969045, 2130969175, 2130969471, 2130969535, 2130969541};
    public static final int[] styleableIds1From7f04022c = {2130969132};
    public static final int[] styleableIds1From7f040060 = {2130968672};
    /**
     * Position 2 holds 16843296, the single id of styleableIds1From01010220.
     */
    public static final int[] styleableIds17From010100da = {16842970, 16843039, 16843296, 16843364, 2130968827,
            2130968876, 2130968941, 2130969088, 2130969119, 2130969172, 2130969454, 2130969455, 2130969487,
            2130969488, 2130969560, 2130969568, 2130969732};
    public static final int[] styleableIds10From7f040148 = {2130968904, 2130968905, 2130968906, 2130968907, 2130968908,
            2130968910, 2130968911, 2130968912, 2130968913, 2130968914};
    /**
     * Its first seven ids run from 2130968892 to 2130968898, leaving out 2130968894's neighbours
     * only where the listed values skip.
     */
    public static final int[] styleableIds11From7f04013c = {2130968892, 2130968893, 2130968894, 2130968895, 2130968896,
            2130968897, 2130968898, 2130969497, 2130969500, 2130969557, 2130969558};
    /**
     * Begins with 16842766, like the 37- and 63-element arrays named From0101000e, but holds
     * different ids from position 1 on.
     */
    public static final int[] styleableIds22From0101000e = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969089,
            2130969090, 2130969164, 2130969165, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642,
            2130969646, 2130969647, 2130969648, 2130969652, 2130969680, 2130969681, 2130969682, 2130969684};
    public static final int[] styleableIds3From7f0403bc = {2130969532, 2130969533, 2130969534};
    /**
     * index0In8 through index7In8From0101011f read positions 0 to 7 here, from 16843039 to
     * 2130969308.
     */
    public static final int[] styleableIds8From0101011f = {16843039, 2130968610, 2130968627, 2130968651, 2130968654,
            2130968655, 2130968978, 2130969308};
    public static final int[] styleableIds5From010100b2 = {16842930, 16843126, 16843131, 16843362, 2130969445};
    /**
     * Shares position 0 (16842960) with styleableIds2From010100d0To01010199. Its last id
     * 2130968883 is 0x7f040133.
     */
    public static final int[] styleableIds2From010100d0To7f040133 = {16842960, 2130968883};
    /**
     * Holds the same six ids, in the same order, as styleableIds6From0101011c, as a separate array
     * object.
     */
    public static final int[] styleableIds6From0101011cDuplicate = {16843036, 16843156, 16843157, 16843158, 16843532,
            16843533};
    /**
     * Holds 16843161, which is position 0 of styleableIds4From01010199 and position 1 of
     * styleableIds2From010100d0To01010199.
     */
    public static final int[] styleableIds1From01010199 = {16843161};
    public static final int[] styleableIds1From7f04016e = {2130968942};
    public static final int[] styleableIds14From01010124 = {16843044, 16843045, 16843074, 2130969514, 2130969539,
            2130969570, 2130969571, 2130969573, 2130969643, 2130969644, 2130969645, 2130969679, 2130969686,
            2130969687};
    /**
     * Holds 2130969723, which is position 1 in both 2-element From7f04008a arrays.
     */
    public static final int[] styleableIds1From7f04047b = {2130969723};
    public static final int[] styleableIds3From01010002 = {16842754, 16842994, 16843087};
    /**
     * The 26 ids lie between 2130969574 and 2130969600 in ascending order. index0In26 through
     * index25In26From7f0403e6 read each position.
     */
    public static final int[] styleableIds26From7f0403e6 = {2130969574, 2130969575, 2130969576, 2130969577, 2130969578,
            2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586,
            2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594,
            2130969595, 2130969596, 2130969598, 2130969599, 2130969600};
    /**
     * Positions 0 to 11 are below the 0x7f04 group and 12 to 15 are inside it. Position 14 is
     * 2130969605.
     */
    public static final int[] styleableIds16From01010095 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969071, 2130969080, 2130969605,
            2130969633};
    public static final int[] styleableIds1From7f04041f = {2130969631};
    /**
     * Holds 3 ids below the 0x7f04 group at positions 0 to 2 and 60 above them, ending with
     * 2130969567 at position 62.
     */
    public static final int[] styleableIds63From0101000e = {16842766, 16842906, 16843088, 2130968689, 2130968690,
            2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698,
            2130968699, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968983,
            2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968993, 2130968994, 2130968995,
            2130968996, 2130968997, 2130968998, 2130968999, 2130969002, 2130969093, 2130969094, 2130969095,
            2130969096, 2130969103, 2130969104, 2130969105, 2130969106, 2130969423, 2130969424, 2130969425,
            2130969426, 2130969427, 2130969436, 2130969437, 2130969438, 2130969447, 2130969448, 2130969449,
            2130969497, 2130969500, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547, 2130969565,
            2130969566, 2130969567};
    /**
     * Position 0 is 16842804 and the last id 2130968990 (0x7f04019e) tells it apart from the other
     * 3-element array with that first id.
     */
    public static final int[] styleableIds3From01010034To7f04019e = {16842804, 2130968989, 2130968990};
    /**
     * Starts with 16842927 like styleableIds9From010100af, and the count of 30 separates the two
     * names.
     */
    public static final int[] styleableIds30From010100af = {16842927, 16843072, 2130968708, 2130968835, 2130968836,
            2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130969269, 2130969270,
            2130969309, 2130969334, 2130969396, 2130969397, 2130969445, 2130969561, 2130969562, 2130969563,
            2130969656, 2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969663, 2130969664,
            2130969665};
    /**
     * Ends with 2130968654 (0x7f04004e). Its first six ids are all below the 0x7f04 group.
     */
    public static final int[] styleableIds7From01010034To7f04004e = {16842804, 16842965, 16842998, 16843071, 16843072,
            16843087, 2130968654};
    /**
     * All eleven ids sort below the 0x7f04 group.
     */
    public static final int[] styleableIds11From01010320 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840};
    public static final int[] styleableIds11From010100d0 = {16842960, 2130968642, 2130968879, 2130968880, 2130968974,
            2130969174, 2130969387, 2130969428, 2130969542, 2130969688, 2130969690};
    /**
     * Position 0 (2130968883) equals position 1 of styleableIds2From010100d0To7f040133.
     */
    public static final int[] styleableIds5From7f040133 = {2130968883, 2130969463, 2130969464, 2130969465, 2130969466};
    public static final int[] styleableIds5From01010000 = {16842752, 16842970, 2130969415, 2130969418, 2130969635};
    public static final int[] styleableIds3From010100d4 = {16842964, 2130968654, 2130968655};
    /**
     * Holds only 16842948, the id that opens the 110-, 112-, 91-, 68- and 12-element arrays named
     * From010100c4.
     */
    public static final int[] styleableIds1From010100c4 = {16842948};
    /**
     * Position 0 is 16842960, shared with the other arrays named From010100d0.
     */
    public static final int[] styleableIds3From010100d0 = {16842960, 16842994, 16842995};
}
