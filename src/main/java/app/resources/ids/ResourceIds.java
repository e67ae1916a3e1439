/*
 * Holds forty-three attribute id sets as int arrays, ATTR_SET_1 through ATTR_SET_43, each followed
 * by int constants that name positions inside it. Every ATTR_SET_n_INDEX_k constant equals k, so
 * ATTR_SET_n[ATTR_SET_n_INDEX_k] selects the id at position k of set n; for example
 * ATTR_SET_7[ATTR_SET_7_INDEX_37] yields 2130969469. Each array lists its ids in strictly
 * ascending order, so no id repeats within one set, though one id can sit at different positions
 * in different sets. There are no methods or instance fields. The `final` keyword fixes only each
 * array reference, so a write into an element would be seen by every reader of that field.
 */
package app.resources.ids;

/**
 * Attribute id sets, each followed by the positions of its attributes within that set.
 */
public final class ResourceIds {
  /**
   * Eight ids at positions 0 through 7, all named below. The id 2130968960 sits here at position
   * 3, in ATTR_SET_14 at 4, in ATTR_SET_21 at 9 and in ATTR_SET_37 at 6. A position constant from
   * one set therefore does not carry over to another, even when the id matches.
   */
  public static final int[] ATTR_SET_1 = {
      16842964, 16843919, 16844096, 2130968960, 2130968988, 2130969229, 2130969230, 2130969525
  };
  /**
   * Each index constant is the literal position of its id in the array above. Inserting an id
   * ahead of an entry shifts that entry by one, so every constant after the insertion point would
   * have to grow with it.
   */
  public static final int ATTR_SET_1_INDEX_0 = 0;
  public static final int ATTR_SET_1_INDEX_1 = 1;
  public static final int ATTR_SET_1_INDEX_2 = 2;
  public static final int ATTR_SET_1_INDEX_3 = 3;
  public static final int ATTR_SET_1_INDEX_4 = 4;
  public static final int ATTR_SET_1_INDEX_5 = 5;
  public static final int ATTR_SET_1_INDEX_6 = 6;
  public static final int ATTR_SET_1_INDEX_7 = 7;

  /**
   * Two ids with consecutive values, at positions 0 and 1.
   */
  public static final int[] ATTR_SET_2 = {
      2130969225, 2130969226
  };
  public static final int ATTR_SET_2_INDEX_0 = 0;
  public static final int ATTR_SET_2_INDEX_1 = 1;

  /**
   * Seven ids, with positions 0 through 6 all named.
   */
  public static final int[] ATTR_SET_3 = {
      2130968667, 2130968677, 2130968679, 2130969072, 2130969284, 2130969353, 2130969697
  };
  public static final int ATTR_SET_3_INDEX_0 = 0;
  public static final int ATTR_SET_3_INDEX_1 = 1;
  public static final int ATTR_SET_3_INDEX_2 = 2;
  public static final int ATTR_SET_3_INDEX_3 = 3;
  public static final int ATTR_SET_3_INDEX_4 = 4;
  public static final int ATTR_SET_3_INDEX_5 = 5;
  public static final int ATTR_SET_3_INDEX_6 = 6;

  /**
   * Nine ids, but the named positions run only from 1 to 8. The entry at 0, 16843065, has no
   * constant of its own here.
   */
  public static final int[] ATTR_SET_4 = {
      16843065, 2130969062, 2130969095, 2130969300, 2130969476, 2130969478, 2130969672, 2130969675, 2130969677
  };
  /**
   * ATTR_SET_4[ATTR_SET_4_INDEX_1] returns 2130969062, the second entry of the array.
   */
  public static final int ATTR_SET_4_INDEX_1 = 1;
  public static final int ATTR_SET_4_INDEX_2 = 2;
  public static final int ATTR_SET_4_INDEX_3 = 3;
  public static final int ATTR_SET_4_INDEX_4 = 4;
  public static final int ATTR_SET_4_INDEX_5 = 5;
  public static final int ATTR_SET_4_INDEX_6 = 6;
  public static final int ATTR_SET_4_INDEX_7 = 7;
  public static final int ATTR_SET_4_INDEX_8 = 8;

  /**
   * Seventeen ids with named positions 0 to 15. Position 15 holds 2130969469, and the last entry,
   * 2130969472 at position 16, has no constant. These two ids also make up ATTR_SET_28, where they
   * sit at 0 and 1.
   */
  public static final int[] ATTR_SET_5 = {
      16843840, 2130968675, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968692, 2130968693, 2130968694, 2130969050, 2130969371, 2130969373, 2130969374, 2130969377, 2130969469, 2130969472
  };
  public static final int ATTR_SET_5_INDEX_0 = 0;
  public static final int ATTR_SET_5_INDEX_1 = 1;
  public static final int ATTR_SET_5_INDEX_2 = 2;
  public static final int ATTR_SET_5_INDEX_3 = 3;
  public static final int ATTR_SET_5_INDEX_4 = 4;
  public static final int ATTR_SET_5_INDEX_5 = 5;
  public static final int ATTR_SET_5_INDEX_6 = 6;
  public static final int ATTR_SET_5_INDEX_7 = 7;
  public static final int ATTR_SET_5_INDEX_8 = 8;
  public static final int ATTR_SET_5_INDEX_9 = 9;
  public static final int ATTR_SET_5_INDEX_10 = 10;
  public static final int ATTR_SET_5_INDEX_11 = 11;
  public static final int ATTR_SET_5_INDEX_12 = 12;
  public static final int ATTR_SET_5_INDEX_13 = 13;
  public static final int ATTR_SET_5_INDEX_14 = 14;
  public static final int ATTR_SET_5_INDEX_15 = 15;

  /**
   * Thirteen ids, of which only position 3 is named; it holds 2130968731.
   */
  public static final int[] ATTR_SET_6 = {
      16843071, 16843072, 2130968730, 2130968731, 2130968732, 2130968734, 2130968735, 2130968736, 2130968863, 2130968864, 2130968866, 2130968867, 2130968869
  };
  public static final int ATTR_SET_6_INDEX_3 = 3;

  /**
   * The widest set after ATTR_SET_42, with forty-two ids at positions 0 to 41. Every position is
   * named except 38, which holds 2130969472. Position 37 holds 2130969469.
   */
  public static final int[] ATTR_SET_7 = {
      16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968755, 2130968756, 2130968759, 2130968760, 2130968762, 2130968763, 2130968764, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968777, 2130968778, 2130968779, 2130968781, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968975, 2130969063, 2130969075, 2130969080, 2130969446, 2130969469, 2130969472, 2130969483, 2130969614, 2130969623
  };
  /**
   * Positions 0 to 6 hold the seven ids below 2130968755, because ascending order places them
   * ahead of every larger id.
   */
  public static final int ATTR_SET_7_INDEX_0 = 0;
  public static final int ATTR_SET_7_INDEX_1 = 1;
  public static final int ATTR_SET_7_INDEX_2 = 2;
  public static final int ATTR_SET_7_INDEX_3 = 3;
  public static final int ATTR_SET_7_INDEX_4 = 4;
  public static final int ATTR_SET_7_INDEX_5 = 5;
  public static final int ATTR_SET_7_INDEX_6 = 6;
  public static final int ATTR_SET_7_INDEX_7 = 7;
  public static final int ATTR_SET_7_INDEX_8 = 8;
  public static final int ATTR_SET_7_INDEX_9 = 9;
  public static final int ATTR_SET_7_INDEX_10 = 10;
  public static final int ATTR_SET_7_INDEX_11 = 11;
  public static final int ATTR_SET_7_INDEX_12 = 12;
  public static final int ATTR_SET_7_INDEX_13 = 13;
  public static final int ATTR_SET_7_INDEX_14 = 14;
  public static final int ATTR_SET_7_INDEX_15 = 15;
  public static final int ATTR_SET_7_INDEX_16 = 16;
  public static final int ATTR_SET_7_INDEX_17 = 17;
  public static final int ATTR_SET_7_INDEX_18 = 18;
  public static final int ATTR_SET_7_INDEX_19 = 19;
  public static final int ATTR_SET_7_INDEX_20 = 20;
  public static final int ATTR_SET_7_INDEX_21 = 21;
  public static final int ATTR_SET_7_INDEX_22 = 22;
  public static final int ATTR_SET_7_INDEX_23 = 23;
  public static final int ATTR_SET_7_INDEX_24 = 24;
  public static final int ATTR_SET_7_INDEX_25 = 25;
  public static final int ATTR_SET_7_INDEX_26 = 26;
  public static final int ATTR_SET_7_INDEX_27 = 27;
  public static final int ATTR_SET_7_INDEX_28 = 28;
  public static final int ATTR_SET_7_INDEX_29 = 29;
  public static final int ATTR_SET_7_INDEX_30 = 30;
  public static final int ATTR_SET_7_INDEX_31 = 31;
  public static final int ATTR_SET_7_INDEX_32 = 32;
  public static final int ATTR_SET_7_INDEX_33 = 33;
  public static final int ATTR_SET_7_INDEX_34 = 34;
  public static final int ATTR_SET_7_INDEX_35 = 35;
  public static final int ATTR_SET_7_INDEX_36 = 36;
  public static final int ATTR_SET_7_INDEX_37 = 37;
  /**
   * Numbering jumps from 37 to 39 because position 38 carries no constant. ATTR_SET_7_INDEX_39
   * still maps to 2130969483.
   */
  public static final int ATTR_SET_7_INDEX_39 = 39;
  public static final int ATTR_SET_7_INDEX_40 = 40;
  public static final int ATTR_SET_7_INDEX_41 = 41;

  /**
   * Seven ids. The id 2130969466 at position 4 and 2130969492 at position 6 also appear in
   * ATTR_SET_22, at positions 1 and 2.
   */
  public static final int[] ATTR_SET_8 = {
      2130968754, 2130968773, 2130968774, 2130968775, 2130969466, 2130969490, 2130969492
  };
  public static final int ATTR_SET_8_INDEX_0 = 0;
  public static final int ATTR_SET_8_INDEX_1 = 1;
  public static final int ATTR_SET_8_INDEX_2 = 2;
  public static final int ATTR_SET_8_INDEX_3 = 3;
  public static final int ATTR_SET_8_INDEX_4 = 4;
  public static final int ATTR_SET_8_INDEX_5 = 5;
  public static final int ATTR_SET_8_INDEX_6 = 6;

  /**
   * Three ids, with every position from 0 to 2 named.
   */
  public static final int[] ATTR_SET_9 = {
      2130969096, 2130969098, 2130969099
  };
  public static final int ATTR_SET_9_INDEX_0 = 0;
  public static final int ATTR_SET_9_INDEX_1 = 1;
  public static final int ATTR_SET_9_INDEX_2 = 2;

  /**
   * Two ids at positions 0 and 1, both named.
   */
  public static final int[] ATTR_SET_10 = {
      2130968792, 2130968795
  };
  public static final int ATTR_SET_10_INDEX_0 = 0;
  public static final int ATTR_SET_10_INDEX_1 = 1;

  /**
   * Three ids. Its middle entry, 2130969276 at position 1, is also the only entry of ATTR_SET_33,
   * where it sits at 0.
   */
  public static final int[] ATTR_SET_11 = {
      2130968793, 2130969276, 2130969467
  };
  public static final int ATTR_SET_11_INDEX_0 = 0;
  public static final int ATTR_SET_11_INDEX_1 = 1;
  public static final int ATTR_SET_11_INDEX_2 = 2;

  /**
   * Two ids with consecutive values at positions 0 and 1.
   */
  public static final int[] ATTR_SET_12 = {
      2130969148, 2130969149
  };
  public static final int ATTR_SET_12_INDEX_0 = 0;
  public static final int ATTR_SET_12_INDEX_1 = 1;

  /**
   * Two ids. Its first entry, 2130968684, is also the only entry of ATTR_SET_15.
   */
  public static final int[] ATTR_SET_13 = {
      2130968684, 2130968685
  };
  public static final int ATTR_SET_13_INDEX_0 = 0;
  public static final int ATTR_SET_13_INDEX_1 = 1;

  /**
   * Seventeen ids whose named positions skip 13 and 14. Those two positions hold 2130969469 and
   * 2130969472, the pair that ATTR_SET_28 names at 0 and 1.
   */
  public static final int[] ATTR_SET_14 = {
      16842766, 2130968675, 2130968676, 2130968698, 2130968960, 2130968975, 2130969004, 2130969005, 2130969063, 2130969073, 2130969287, 2130969422, 2130969446, 2130969469, 2130969472, 2130969483, 2130969692
  };
  public static final int ATTR_SET_14_INDEX_0 = 0;
  public static final int ATTR_SET_14_INDEX_1 = 1;
  public static final int ATTR_SET_14_INDEX_2 = 2;
  public static final int ATTR_SET_14_INDEX_3 = 3;
  public static final int ATTR_SET_14_INDEX_4 = 4;
  public static final int ATTR_SET_14_INDEX_5 = 5;
  public static final int ATTR_SET_14_INDEX_6 = 6;
  public static final int ATTR_SET_14_INDEX_7 = 7;
  public static final int ATTR_SET_14_INDEX_8 = 8;
  public static final int ATTR_SET_14_INDEX_9 = 9;
  public static final int ATTR_SET_14_INDEX_10 = 10;
  public static final int ATTR_SET_14_INDEX_11 = 11;
  public static final int ATTR_SET_14_INDEX_12 = 12;
  /**
   * After INDEX_12 the numbering resumes at 15, which holds 2130969483. Position 16 holds the
   * final id, 2130969692.
   */
  public static final int ATTR_SET_14_INDEX_15 = 15;
  public static final int ATTR_SET_14_INDEX_16 = 16;

  /**
   * A single id, so 0 is its only valid position. The value repeats the first entry of
   * ATTR_SET_13.
   */
  public static final int[] ATTR_SET_15 = {
      2130968684
  };
  public static final int ATTR_SET_15_INDEX_0 = 0;

  /**
   * Two ids at positions 0 and 1.
   */
  public static final int[] ATTR_SET_16 = {
      2130969123, 2130969233
  };
  public static final int ATTR_SET_16_INDEX_0 = 0;
  public static final int ATTR_SET_16_INDEX_1 = 1;

  /**
   * Three ids, all named, with the two smaller values first as ascending order requires.
   */
  public static final int[] ATTR_SET_17 = {
      16843017, 16843264, 2130969046
  };
  public static final int ATTR_SET_17_INDEX_0 = 0;
  public static final int ATTR_SET_17_INDEX_1 = 1;
  public static final int ATTR_SET_17_INDEX_2 = 2;

  public static final int[] ATTR_SET_18 = {
      2130969093, 2130969097
  };
  public static final int ATTR_SET_18_INDEX_0 = 0;
  public static final int ATTR_SET_18_INDEX_1 = 1;

  /**
   * Four ids with consecutive values, each at its own named position from 0 to 3.
   */
  public static final int[] ATTR_SET_19 = {
      2130968668, 2130968669, 2130968670, 2130968671
  };
  public static final int ATTR_SET_19_INDEX_0 = 0;
  public static final int ATTR_SET_19_INDEX_1 = 1;
  public static final int ATTR_SET_19_INDEX_2 = 2;
  public static final int ATTR_SET_19_INDEX_3 = 3;

  /**
   * A single id at position 0.
   */
  public static final int[] ATTR_SET_20 = {
      16843296
  };
  public static final int ATTR_SET_20_INDEX_0 = 0;

  /**
   * Twenty-one ids whose named positions cover 0 to 16 and then 19 and 20. Positions 17 and 18
   * hold 2130969469 and 2130969472. Positions 1 to 4 hold the same four ids that ATTR_SET_24 keeps
   * at 0 to 3, so an index taken from one of these sets is off by one in the other.
   */
  public static final int[] ATTR_SET_21 = {
      16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968675, 2130968676, 2130968879, 2130968960, 2130969074, 2130969076, 2130969077, 2130969078, 2130969081, 2130969082, 2130969446, 2130969469, 2130969472, 2130969527, 2130969528
  };
  public static final int ATTR_SET_21_INDEX_0 = 0;
  public static final int ATTR_SET_21_INDEX_1 = 1;
  public static final int ATTR_SET_21_INDEX_2 = 2;
  public static final int ATTR_SET_21_INDEX_3 = 3;
  public static final int ATTR_SET_21_INDEX_4 = 4;
  public static final int ATTR_SET_21_INDEX_5 = 5;
  public static final int ATTR_SET_21_INDEX_6 = 6;
  public static final int ATTR_SET_21_INDEX_7 = 7;
  public static final int ATTR_SET_21_INDEX_8 = 8;
  public static final int ATTR_SET_21_INDEX_9 = 9;
  public static final int ATTR_SET_21_INDEX_10 = 10;
  public static final int ATTR_SET_21_INDEX_11 = 11;
  public static final int ATTR_SET_21_INDEX_12 = 12;
  public static final int ATTR_SET_21_INDEX_13 = 13;
  public static final int ATTR_SET_21_INDEX_14 = 14;
  public static final int ATTR_SET_21_INDEX_15 = 15;
  public static final int ATTR_SET_21_INDEX_16 = 16;
  /**
   * Numbering resumes at 19, which holds 2130969527, and position 20 holds 2130969528. ATTR_SET_25
   * keeps the same two ids at 10 and 11.
   */
  public static final int ATTR_SET_21_INDEX_19 = 19;
  public static final int ATTR_SET_21_INDEX_20 = 20;

  /**
   * Three ids. Every entry except 2130968753 at position 0 is shared with ATTR_SET_8.
   */
  public static final int[] ATTR_SET_22 = {
      2130968753, 2130969466, 2130969492
  };
  public static final int ATTR_SET_22_INDEX_0 = 0;
  public static final int ATTR_SET_22_INDEX_1 = 1;
  public static final int ATTR_SET_22_INDEX_2 = 2;

  /**
   * Ten ids whose named positions omit 0, holding 16843277, and 5, holding 2130969351. As a
   * result, INDEX_4 is followed directly by INDEX_6.
   */
  public static final int[] ATTR_SET_23 = {
      16843277, 2130968906, 2130968907, 2130968908, 2130968909, 2130969351, 2130969432, 2130969724, 2130969725, 2130969726
  };
  public static final int ATTR_SET_23_INDEX_1 = 1;
  public static final int ATTR_SET_23_INDEX_2 = 2;
  public static final int ATTR_SET_23_INDEX_3 = 3;
  public static final int ATTR_SET_23_INDEX_4 = 4;
  public static final int ATTR_SET_23_INDEX_6 = 6;
  public static final int ATTR_SET_23_INDEX_7 = 7;
  public static final int ATTR_SET_23_INDEX_8 = 8;
  public static final int ATTR_SET_23_INDEX_9 = 9;

  /**
   * Ten ids, all named. The first four repeat positions 1 to 4 of ATTR_SET_21. The ids 2130969116
   * and 2130969117 at positions 5 and 6 sit in ATTR_SET_32 at 11 and 12.
   */
  public static final int[] ATTR_SET_24 = {
      16843191, 16843192, 16843193, 16843194, 2130969107, 2130969116, 2130969117, 2130969124, 2130969125, 2130969129
  };
  public static final int ATTR_SET_24_INDEX_0 = 0;
  public static final int ATTR_SET_24_INDEX_1 = 1;
  public static final int ATTR_SET_24_INDEX_2 = 2;
  public static final int ATTR_SET_24_INDEX_3 = 3;
  public static final int ATTR_SET_24_INDEX_4 = 4;
  public static final int ATTR_SET_24_INDEX_5 = 5;
  public static final int ATTR_SET_24_INDEX_6 = 6;
  public static final int ATTR_SET_24_INDEX_7 = 7;
  public static final int ATTR_SET_24_INDEX_8 = 8;
  public static final int ATTR_SET_24_INDEX_9 = 9;

  /**
   * Twelve ids whose named positions are 0 to 6, then 10 and 11. Positions 7, 8 and 9 hold
   * 2130969469, 2130969472 and 2130969521 and have no constants.
   */
  public static final int[] ATTR_SET_25 = {
      16843237, 2130968733, 2130968755, 2130968757, 2130968758, 2130968759, 2130969446, 2130969469, 2130969472, 2130969521, 2130969527, 2130969528
  };
  public static final int ATTR_SET_25_INDEX_0 = 0;
  public static final int ATTR_SET_25_INDEX_1 = 1;
  public static final int ATTR_SET_25_INDEX_2 = 2;
  public static final int ATTR_SET_25_INDEX_3 = 3;
  public static final int ATTR_SET_25_INDEX_4 = 4;
  public static final int ATTR_SET_25_INDEX_5 = 5;
  public static final int ATTR_SET_25_INDEX_6 = 6;
  public static final int ATTR_SET_25_INDEX_10 = 10;
  public static final int ATTR_SET_25_INDEX_11 = 11;

  /**
   * Holds the same two ids, in the same order, as ATTR_SET_27, but it is a separate array object.
   * The two fields are therefore not == to each other, and an element write into one leaves the
   * other unchanged.
   */
  public static final int[] ATTR_SET_26 = {
      2130968728, 2130969694
  };
  public static final int ATTR_SET_26_INDEX_0 = 0;
  public static final int ATTR_SET_26_INDEX_1 = 1;

  /**
   * Its entry at position 1, 2130969694, is also the only entry of ATTR_SET_38.
   */
  public static final int[] ATTR_SET_27 = {
      2130968728, 2130969694
  };
  public static final int ATTR_SET_27_INDEX_0 = 0;
  public static final int ATTR_SET_27_INDEX_1 = 1;

  /**
   * Two ids that also appear, always side by side, in other sets. They sit at 15 and 16 in
   * ATTR_SET_5, 37 and 38 in ATTR_SET_7, 13 and 14 in ATTR_SET_14, 17 and 18 in ATTR_SET_21, 7 and
   * 8 in ATTR_SET_25, 21 and 22 in ATTR_SET_32, and 55 and 56 in ATTR_SET_42.
   */
  public static final int[] ATTR_SET_28 = {
      2130969469, 2130969472
  };
  public static final int ATTR_SET_28_INDEX_0 = 0;
  public static final int ATTR_SET_28_INDEX_1 = 1;

  /**
   * Three ids. Only the first differs from ATTR_SET_30, whose positions 1 and 2 hold the same two
   * ids.
   */
  public static final int[] ATTR_SET_29 = {
      16843958, 16844159, 2130969232
  };
  public static final int ATTR_SET_29_INDEX_0 = 0;
  public static final int ATTR_SET_29_INDEX_1 = 1;
  public static final int ATTR_SET_29_INDEX_2 = 2;

  /**
   * Its first id, 16842804, also opens ATTR_SET_7 and ATTR_SET_43.
   */
  public static final int[] ATTR_SET_30 = {
      16842804, 16844159, 2130969232
  };
  public static final int ATTR_SET_30_INDEX_0 = 0;
  public static final int ATTR_SET_30_INDEX_1 = 1;
  public static final int ATTR_SET_30_INDEX_2 = 2;

  /**
   * Three ids, with positions 0 through 2 all named.
   */
  public static final int[] ATTR_SET_31 = {
      2130969344, 2130969532, 2130969649
  };
  public static final int ATTR_SET_31_INDEX_0 = 0;
  public static final int ATTR_SET_31_INDEX_1 = 1;
  public static final int ATTR_SET_31_INDEX_2 = 2;

  /**
   * Twenty-three ids with named positions 0 to 20. The last two entries, 2130969469 and
   * 2130969472, have no constants. The id 2130969129 sits here at position 19 and at position 9 in
   * ATTR_SET_24.
   */
  public static final int[] ATTR_SET_32 = {
      16842964, 16842973, 16843039, 2130968960, 2130969056, 2130969106, 2130969108, 2130969110, 2130969111, 2130969112, 2130969113, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969126, 2130969129, 2130969294, 2130969469, 2130969472
  };
  public static final int ATTR_SET_32_INDEX_0 = 0;
  public static final int ATTR_SET_32_INDEX_1 = 1;
  public static final int ATTR_SET_32_INDEX_2 = 2;
  public static final int ATTR_SET_32_INDEX_3 = 3;
  public static final int ATTR_SET_32_INDEX_4 = 4;
  public static final int ATTR_SET_32_INDEX_5 = 5;
  public static final int ATTR_SET_32_INDEX_6 = 6;
  public static final int ATTR_SET_32_INDEX_7 = 7;
  public static final int ATTR_SET_32_INDEX_8 = 8;
  public static final int ATTR_SET_32_INDEX_9 = 9;
  public static final int ATTR_SET_32_INDEX_10 = 10;
  public static final int ATTR_SET_32_INDEX_11 = 11;
  public static final int ATTR_SET_32_INDEX_12 = 12;
  public static final int ATTR_SET_32_INDEX_13 = 13;
  public static final int ATTR_SET_32_INDEX_14 = 14;
  public static final int ATTR_SET_32_INDEX_15 = 15;
  public static final int ATTR_SET_32_INDEX_16 = 16;
  public static final int ATTR_SET_32_INDEX_17 = 17;
  public static final int ATTR_SET_32_INDEX_18 = 18;
  public static final int ATTR_SET_32_INDEX_19 = 19;
  public static final int ATTR_SET_32_INDEX_20 = 20;

  /**
   * A single id, shared with position 1 of ATTR_SET_11.
   */
  public static final int[] ATTR_SET_33 = {
      2130969276
  };
  public static final int ATTR_SET_33_INDEX_0 = 0;

  /**
   * A single id at position 0.
   */
  public static final int[] ATTR_SET_34 = {
      2130969102
  };
  public static final int ATTR_SET_34_INDEX_0 = 0;

  /**
   * A single id at position 0.
   */
  public static final int[] ATTR_SET_35 = {
      2130968691
  };
  public static final int ATTR_SET_35_INDEX_0 = 0;

  /**
   * Ten ids at positions 0 to 9. The values step by one except between 2130968878 and 2130968880.
   * The skipped value, 2130968879, sits instead at position 8 of ATTR_SET_21.
   */
  public static final int[] ATTR_SET_36 = {
      2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884
  };
  public static final int ATTR_SET_36_INDEX_0 = 0;
  public static final int ATTR_SET_36_INDEX_1 = 1;
  public static final int ATTR_SET_36_INDEX_2 = 2;
  public static final int ATTR_SET_36_INDEX_3 = 3;
  public static final int ATTR_SET_36_INDEX_4 = 4;
  public static final int ATTR_SET_36_INDEX_5 = 5;
  public static final int ATTR_SET_36_INDEX_6 = 6;
  public static final int ATTR_SET_36_INDEX_7 = 7;
  public static final int ATTR_SET_36_INDEX_8 = 8;
  public static final int ATTR_SET_36_INDEX_9 = 9;

  /**
   * Eight ids, all named. The ids 2130968675 and 2130968676 sit here at 4 and 5, in ATTR_SET_14 at
   * 1 and 2, and in ATTR_SET_21 at 6 and 7.
   */
  public static final int[] ATTR_SET_37 = {
      16843039, 2130968628, 2130968651, 2130968672, 2130968675, 2130968676, 2130968960, 2130969282
  };
  public static final int ATTR_SET_37_INDEX_0 = 0;
  public static final int ATTR_SET_37_INDEX_1 = 1;
  public static final int ATTR_SET_37_INDEX_2 = 2;
  public static final int ATTR_SET_37_INDEX_3 = 3;
  public static final int ATTR_SET_37_INDEX_4 = 4;
  public static final int ATTR_SET_37_INDEX_5 = 5;
  public static final int ATTR_SET_37_INDEX_6 = 6;
  public static final int ATTR_SET_37_INDEX_7 = 7;

  /**
   * A single id, shared with position 1 of ATTR_SET_26 and ATTR_SET_27.
   */
  public static final int[] ATTR_SET_38 = {
      2130969694
  };
  public static final int ATTR_SET_38_INDEX_0 = 0;

  /**
   * Twenty-six ids, all named. The values rise by one from 2130969551 at position 0 to 2130969573
   * at position 22, then jump to 2130969575 at position 23. From position 23 on, the position no
   * longer equals the id minus 2130969551.
   */
  public static final int[] ATTR_SET_39 = {
      2130969551, 2130969552, 2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969573, 2130969575, 2130969576, 2130969577
  };
  public static final int ATTR_SET_39_INDEX_0 = 0;
  public static final int ATTR_SET_39_INDEX_1 = 1;
  public static final int ATTR_SET_39_INDEX_2 = 2;
  public static final int ATTR_SET_39_INDEX_3 = 3;
  public static final int ATTR_SET_39_INDEX_4 = 4;
  public static final int ATTR_SET_39_INDEX_5 = 5;
  public static final int ATTR_SET_39_INDEX_6 = 6;
  public static final int ATTR_SET_39_INDEX_7 = 7;
  public static final int ATTR_SET_39_INDEX_8 = 8;
  public static final int ATTR_SET_39_INDEX_9 = 9;
  public static final int ATTR_SET_39_INDEX_10 = 10;
  public static final int ATTR_SET_39_INDEX_11 = 11;
  public static final int ATTR_SET_39_INDEX_12 = 12;
  public static final int ATTR_SET_39_INDEX_13 = 13;
  public static final int ATTR_SET_39_INDEX_14 = 14;
  public static final int ATTR_SET_39_INDEX_15 = 15;
  public static final int ATTR_SET_39_INDEX_16 = 16;
  public static final int ATTR_SET_39_INDEX_17 = 17;
  public static final int ATTR_SET_39_INDEX_18 = 18;
  public static final int ATTR_SET_39_INDEX_19 = 19;
  public static final int ATTR_SET_39_INDEX_20 = 20;
  public static final int ATTR_SET_39_INDEX_21 = 21;
  public static final int ATTR_SET_39_INDEX_22 = 22;
  public static final int ATTR_SET_39_INDEX_23 = 23;
  public static final int ATTR_SET_39_INDEX_24 = 24;
  public static final int ATTR_SET_39_INDEX_25 = 25;

  /**
   * Sixteen ids whose named positions are 0 to 10, 12 and 14. Positions 11, 13 and 15 hold
   * 16844165, 2130969044 and 2130969618 and have no constants.
   */
  public static final int[] ATTR_SET_40 = {
      16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969035, 2130969044, 2130969583, 2130969618
  };
  public static final int ATTR_SET_40_INDEX_0 = 0;
  public static final int ATTR_SET_40_INDEX_1 = 1;
  public static final int ATTR_SET_40_INDEX_2 = 2;
  public static final int ATTR_SET_40_INDEX_3 = 3;
  public static final int ATTR_SET_40_INDEX_4 = 4;
  public static final int ATTR_SET_40_INDEX_5 = 5;
  public static final int ATTR_SET_40_INDEX_6 = 6;
  public static final int ATTR_SET_40_INDEX_7 = 7;
  public static final int ATTR_SET_40_INDEX_8 = 8;
  public static final int ATTR_SET_40_INDEX_9 = 9;
  public static final int ATTR_SET_40_INDEX_10 = 10;
  public static final int ATTR_SET_40_INDEX_12 = 12;
  public static final int ATTR_SET_40_INDEX_14 = 14;

  public static final int[] ATTR_SET_41 = {
      2130969616
  };
  public static final int ATTR_SET_41_INDEX_0 = 0;

  /**
   * The largest set, with sixty-five ids at positions 0 to 64. Every position is named except 55
   * and 56, which hold 2130969469 and 2130969472.
   */
  public static final int[] ATTR_SET_42 = {
      16842766, 16842906, 16843039, 16843071, 16843088, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968989, 2130969058, 2130969059, 2130969060, 2130969061, 2130969066, 2130969067, 2130969068, 2130969069, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969395, 2130969396, 2130969397, 2130969418, 2130969419, 2130969420, 2130969469, 2130969472, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969536, 2130969537, 2130969538
  };
  /**
   * The ids come in runs of consecutive values, such as 2130968704 to 2130968714 at positions 5 to
   * 15. Id and position keep a fixed offset only within a run. For example, 2130968885 follows
   * that run at position 16, not at 186.
   */
  public static final int ATTR_SET_42_INDEX_0 = 0;
  public static final int ATTR_SET_42_INDEX_1 = 1;
  public static final int ATTR_SET_42_INDEX_2 = 2;
  public static final int ATTR_SET_42_INDEX_3 = 3;
  public static final int ATTR_SET_42_INDEX_4 = 4;
  public static final int ATTR_SET_42_INDEX_5 = 5;
  public static final int ATTR_SET_42_INDEX_6 = 6;
  public static final int ATTR_SET_42_INDEX_7 = 7;
  public static final int ATTR_SET_42_INDEX_8 = 8;
  public static final int ATTR_SET_42_INDEX_9 = 9;
  public static final int ATTR_SET_42_INDEX_10 = 10;
  public static final int ATTR_SET_42_INDEX_11 = 11;
  public static final int ATTR_SET_42_INDEX_12 = 12;
  public static final int ATTR_SET_42_INDEX_13 = 13;
  public static final int ATTR_SET_42_INDEX_14 = 14;
  public static final int ATTR_SET_42_INDEX_15 = 15;
  public static final int ATTR_SET_42_INDEX_16 = 16;
  public static final int ATTR_SET_42_INDEX_17 = 17;
  public static final int ATTR_SET_42_INDEX_18 = 18;
  public static final int ATTR_SET_42_INDEX_19 = 19;
  public static final int ATTR_SET_42_INDEX_20 = 20;
  public static final int ATTR_SET_42_INDEX_21 = 21;
  public static final int ATTR_SET_42_INDEX_22 = 22;
  public static final int ATTR_SET_42_INDEX_23 = 23;
  public static final int ATTR_SET_42_INDEX_24 = 24;
  public static final int ATTR_SET_42_INDEX_25 = 25;
  public static final int ATTR_SET_42_INDEX_26 = 26;
  public static final int ATTR_SET_42_INDEX_27 = 27;
  public static final int ATTR_SET_42_INDEX_28 = 28;
  public static final int ATTR_SET_42_INDEX_29 = 29;
  public static final int ATTR_SET_42_INDEX_30 = 30;
  public static final int ATTR_SET_42_INDEX_31 = 31;
  public static final int ATTR_SET_42_INDEX_32 = 32;
  public static final int ATTR_SET_42_INDEX_33 = 33;
  public static final int ATTR_SET_42_INDEX_34 = 34;
  public static final int ATTR_SET_42_INDEX_35 = 35;
  public static final int ATTR_SET_42_INDEX_36 = 36;
  public static final int ATTR_SET_42_INDEX_37 = 37;
  public static final int ATTR_SET_42_INDEX_38 = 38;
  public static final int ATTR_SET_42_INDEX_39 = 39;
  public static final int ATTR_SET_42_INDEX_40 = 40;
  public static final int ATTR_SET_42_INDEX_41 = 41;
  public static final int ATTR_SET_42_INDEX_42 = 42;
  public static final int ATTR_SET_42_INDEX_43 = 43;
  public static final int ATTR_SET_42_INDEX_44 = 44;
  public static final int ATTR_SET_42_INDEX_45 = 45;
  public static final int ATTR_SET_42_INDEX_46 = 46;
  public static final int ATTR_SET_42_INDEX_47 = 47;
  public static final int ATTR_SET_42_INDEX_48 = 48;
  public static final int ATTR_SET_42_INDEX_49 = 49;
  public static final int ATTR_SET_42_INDEX_50 = 50;
  public static final int ATTR_SET_42_INDEX_51 = 51;
  public static final int ATTR_SET_42_INDEX_52 = 52;
  public static final int ATTR_SET_42_INDEX_53 = 53;
  public static final int ATTR_SET_42_INDEX_54 = 54;
  /**
   * Numbering resumes at 57, which holds 2130969513. The last constant, 64, indexes 2130969538,
   * the final entry of the array.
   */
  public static final int ATTR_SET_42_INDEX_57 = 57;
  public static final int ATTR_SET_42_INDEX_58 = 58;
  public static final int ATTR_SET_42_INDEX_59 = 59;
  public static final int ATTR_SET_42_INDEX_60 = 60;
  public static final int ATTR_SET_42_INDEX_61 = 61;
  public static final int ATTR_SET_42_INDEX_62 = 62;
  public static final int ATTR_SET_42_INDEX_63 = 63;
  public static final int ATTR_SET_42_INDEX_64 = 64;

  /**
   * Three ids, all named. The id 16842804 at position 0 also opens ATTR_SET_7 and ATTR_SET_30.
   */
  public static final int[] ATTR_SET_43 = {
      16842804, 2130968973, 2130968974
  };
  public static final int ATTR_SET_43_INDEX_0 = 0;
  public static final int ATTR_SET_43_INDEX_1 = 1;
  public static final int ATTR_SET_43_INDEX_2 = 2;
}
