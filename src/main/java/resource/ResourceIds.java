/*
 * Holds fixed tables of integer resource ids. Each ATTRS_nn array is one ordered set of attribute
 * ids, and each ATTRS_nn_INDEX_i constant gives a position inside the set with the same number;
 * for example ATTRS_05_INDEX_2 is 2 and ATTRS_05[2] is 2130903117. Every index constant equals its
 * own suffix and falls inside its array. The index constants are compile-time constants, while the
 * arrays are built once in the static initializer. The class is abstract and has only static
 * members, so it is never instantiated and serves purely as a holder for these values.
 */
package resource;

// Attribute id sets (ATTRS_nn) and the positions of attributes within them (ATTRS_nn_INDEX_i)
public abstract class ResourceIds {
   /**
    * Because these are static final ints with constant initializers, Java copies their values into
    * every class that uses them at compile time. Changing one here has no effect on those classes
    * until they are recompiled too. The declarations interleave different sets, and their order
    * has no meaning.
    */
   static final public int ATTRS_05_INDEX_2 = 2;
   static final public int ATTRS_13_INDEX_1 = 1;
   static final public int ATTRS_22_INDEX_4 = 4;
   static final public int ATTRS_28_INDEX_2 = 2;
   static final public int ATTRS_33_INDEX_1 = 1;
   static final public int ATTRS_05_INDEX_3 = 3;
   /**
    * ATTRS_13 holds 127 ids, so valid positions run from 0 to 126. This constant selects
    * ATTRS_13[86], which is 2130903231, and the run INDEX_116 to INDEX_126 reaches the last entry,
    * 2130903328.
    */
   static final public int ATTRS_13_INDEX_86 = 86;
   static final public int ATTRS_22_INDEX_5 = 5;
   static final public int ATTRS_28_INDEX_3 = 3;
   static final public int ATTRS_33_INDEX_2 = 2;
   static final public int ATTRS_05_INDEX_4 = 4;
   static final public int ATTRS_13_INDEX_116 = 116;
   static final public int ATTRS_22_INDEX_6 = 6;
   static final public int ATTRS_28_INDEX_4 = 4;
   static final public int ATTRS_05_INDEX_5 = 5;
   static final public int ATTRS_13_INDEX_117 = 117;
   static final public int ATTRS_22_INDEX_7 = 7;
   /**
    * The same id can sit at different positions in different sets. For example, 16842960 is at
    * index 0 of ATTRS_34, index 1 of ATTRS_21 and index 2 of ATTRS_22, so each set needs its own
    * index constant rather than one per id.
    */
   static final public int ATTRS_34_INDEX_0 = 0;
   static final public int ATTRS_13_INDEX_118 = 118;
   static final public int ATTRS_22_INDEX_8 = 8;
   static final public int ATTRS_34_INDEX_1 = 1;
   static final public int ATTRS_13_INDEX_119 = 119;
   static final public int ATTRS_22_INDEX_9 = 9;
   static final public int ATTRS_30_INDEX_0 = 0;
   static final public int ATTRS_34_INDEX_2 = 2;
   static final public int ATTRS_07_INDEX_0 = 0;
   static final public int ATTRS_13_INDEX_120 = 120;
   static final public int ATTRS_22_INDEX_10 = 10;
   static final public int ATTRS_30_INDEX_1 = 1;
   static final public int ATTRS_07_INDEX_1 = 1;
   static final public int ATTRS_13_INDEX_121 = 121;
   static final public int ATTRS_22_INDEX_11 = 11;
   static final public int ATTRS_30_INDEX_2 = 2;
   static final public int ATTRS_07_INDEX_2 = 2;
   static final public int ATTRS_13_INDEX_122 = 122;
   static final public int ATTRS_22_INDEX_12 = 12;
   static final public int ATTRS_30_INDEX_3 = 3;
   static final public int ATTRS_07_INDEX_3 = 3;
   static final public int ATTRS_13_INDEX_123 = 123;
   static final public int ATTRS_22_INDEX_13 = 13;
   static final public int ATTRS_30_INDEX_4 = 4;
   static final public int ATTRS_07_INDEX_4 = 4;
   static final public int ATTRS_13_INDEX_124 = 124;
   static final public int ATTRS_22_INDEX_14 = 14;
   static final public int ATTRS_30_INDEX_5 = 5;
   static final public int ATTRS_07_INDEX_5 = 5;
   static final public int ATTRS_13_INDEX_125 = 125;
   static final public int ATTRS_22_INDEX_15 = 15;
   static final public int ATTRS_30_INDEX_10 = 10;
   static final public int ATTRS_07_INDEX_6 = 6;
   static final public int ATTRS_13_INDEX_126 = 126;
   static final public int ATTRS_22_INDEX_16 = 16;
   static final public int ATTRS_30_INDEX_11 = 11;
   static final public int ATTRS_07_INDEX_7 = 7;
   static final public int ATTRS_22_INDEX_17 = 17;
   static final public int ATTRS_30_INDEX_12 = 12;
   static final public int ATTRS_14_INDEX_0 = 0;
   static final public int ATTRS_22_INDEX_18 = 18;
   static final public int ATTRS_30_INDEX_13 = 13;
   static final public int ATTRS_22_INDEX_19 = 19;
   static final public int ATTRS_30_INDEX_14 = 14;
   static final public int ATTRS_09_INDEX_1 = 1;
   static final public int ATTRS_15_INDEX_0 = 0;
   static final public int ATTRS_22_INDEX_20 = 20;
   static final public int ATTRS_30_INDEX_15 = 15;
   static final public int ATTRS_09_INDEX_2 = 2;
   static final public int ATTRS_15_INDEX_1 = 1;
   static final public int ATTRS_22_INDEX_21 = 21;
   static final public int ATTRS_09_INDEX_3 = 3;
   static final public int ATTRS_15_INDEX_2 = 2;
   static final public int ATTRS_22_INDEX_22 = 22;
   static final public int ATTRS_31_INDEX_0 = 0;
   static final public int ATTRS_15_INDEX_3 = 3;
   static final public int ATTRS_31_INDEX_2 = 2;
   static final public int ATTRS_10_INDEX_0 = 0;
   static final public int ATTRS_23_INDEX_1 = 1;
   static final public int ATTRS_31_INDEX_3 = 3;
   static final public int ATTRS_10_INDEX_1 = 1;
   static final public int ATTRS_16_INDEX_0 = 0;
   static final public int ATTRS_23_INDEX_5 = 5;
   static final public int ATTRS_31_INDEX_4 = 4;
   static final public int ATTRS_10_INDEX_2 = 2;
   static final public int ATTRS_16_INDEX_1 = 1;
   static final public int ATTRS_23_INDEX_7 = 7;
   static final public int ATTRS_31_INDEX_5 = 5;
   static final public int ATTRS_10_INDEX_3 = 3;
   static final public int ATTRS_16_INDEX_2 = 2;
   static final public int ATTRS_23_INDEX_8 = 8;
   static final public int ATTRS_31_INDEX_6 = 6;
   static final public int ATTRS_16_INDEX_3 = 3;
   static final public int ATTRS_31_INDEX_7 = 7;
   static final public int ATTRS_11_INDEX_0 = 0;
   static final public int ATTRS_24_INDEX_0 = 0;
   static final public int ATTRS_31_INDEX_8 = 8;
   static final public int ATTRS_11_INDEX_1 = 1;
   static final public int ATTRS_24_INDEX_2 = 2;
   static final public int ATTRS_31_INDEX_9 = 9;
   /**
    * Not every position has a constant. ATTRS_01 has them for 0 to 3, 7, 9, 10, 12 to 15, 17, 20,
    * 22 and 25 to 28, so ATTRS_01_INDEX_7 reads ATTRS_01[7], which is 2130903137.
    */
   static final public int ATTRS_01_INDEX_0 = 0;
   static final public int ATTRS_11_INDEX_2 = 2;
   static final public int ATTRS_18_INDEX_0 = 0;
   static final public int ATTRS_31_INDEX_10 = 10;
   static final public int ATTRS_01_INDEX_1 = 1;
   static final public int ATTRS_11_INDEX_3 = 3;
   static final public int ATTRS_18_INDEX_1 = 1;
   static final public int ATTRS_31_INDEX_11 = 11;
   static final public int ATTRS_01_INDEX_2 = 2;
   static final public int ATTRS_11_INDEX_4 = 4;
   static final public int ATTRS_18_INDEX_2 = 2;
   static final public int ATTRS_26_INDEX_0 = 0;
   static final public int ATTRS_31_INDEX_12 = 12;
   static final public int ATTRS_01_INDEX_3 = 3;
   static final public int ATTRS_11_INDEX_5 = 5;
   static final public int ATTRS_18_INDEX_3 = 3;
   static final public int ATTRS_26_INDEX_1 = 1;
   static final public int ATTRS_31_INDEX_13 = 13;
   static final public int ATTRS_01_INDEX_7 = 7;
   static final public int ATTRS_11_INDEX_6 = 6;
   static final public int ATTRS_18_INDEX_4 = 4;
   static final public int ATTRS_31_INDEX_14 = 14;
   static final public int ATTRS_01_INDEX_9 = 9;
   static final public int ATTRS_18_INDEX_5 = 5;
   static final public int ATTRS_27_INDEX_0 = 0;
   static final public int ATTRS_31_INDEX_15 = 15;
   static final public int ATTRS_01_INDEX_10 = 10;
   /**
    * ATTRS_12 has constants for positions 1 to 15, 18 and 19 only, so nothing here names its first
    * id 16842804 or its last two.
    */
   static final public int ATTRS_12_INDEX_1 = 1;
   static final public int ATTRS_18_INDEX_6 = 6;
   static final public int ATTRS_27_INDEX_1 = 1;
   static final public int ATTRS_31_INDEX_16 = 16;
   static final public int ATTRS_01_INDEX_12 = 12;
   static final public int ATTRS_12_INDEX_2 = 2;
   static final public int ATTRS_18_INDEX_7 = 7;
   static final public int ATTRS_27_INDEX_2 = 2;
   static final public int ATTRS_31_INDEX_17 = 17;
   static final public int ATTRS_01_INDEX_13 = 13;
   static final public int ATTRS_12_INDEX_3 = 3;
   static final public int ATTRS_18_INDEX_8 = 8;
   static final public int ATTRS_27_INDEX_3 = 3;
   static final public int ATTRS_31_INDEX_18 = 18;
   static final public int ATTRS_01_INDEX_14 = 14;
   static final public int ATTRS_12_INDEX_4 = 4;
   static final public int ATTRS_27_INDEX_4 = 4;
   static final public int ATTRS_31_INDEX_19 = 19;
   static final public int ATTRS_01_INDEX_15 = 15;
   static final public int ATTRS_12_INDEX_5 = 5;
   static final public int ATTRS_27_INDEX_5 = 5;
   static final public int ATTRS_31_INDEX_20 = 20;
   static final public int ATTRS_01_INDEX_17 = 17;
   static final public int ATTRS_12_INDEX_6 = 6;
   static final public int ATTRS_20_INDEX_0 = 0;
   static final public int ATTRS_27_INDEX_6 = 6;
   static final public int ATTRS_31_INDEX_21 = 21;
   static final public int ATTRS_01_INDEX_20 = 20;
   static final public int ATTRS_12_INDEX_7 = 7;
   static final public int ATTRS_20_INDEX_1 = 1;
   static final public int ATTRS_27_INDEX_7 = 7;
   static final public int ATTRS_31_INDEX_22 = 22;
   static final public int ATTRS_01_INDEX_22 = 22;
   static final public int ATTRS_12_INDEX_8 = 8;
   static final public int ATTRS_27_INDEX_8 = 8;
   static final public int ATTRS_31_INDEX_23 = 23;
   static final public int ATTRS_01_INDEX_25 = 25;
   static final public int ATTRS_12_INDEX_9 = 9;
   static final public int ATTRS_21_INDEX_0 = 0;
   static final public int ATTRS_27_INDEX_9 = 9;
   static final public int ATTRS_31_INDEX_24 = 24;
   static final public int ATTRS_01_INDEX_26 = 26;
   static final public int ATTRS_12_INDEX_10 = 10;
   static final public int ATTRS_21_INDEX_1 = 1;
   static final public int ATTRS_27_INDEX_10 = 10;
   static final public int ATTRS_31_INDEX_25 = 25;
   static final public int ATTRS_01_INDEX_27 = 27;
   static final public int ATTRS_12_INDEX_11 = 11;
   static final public int ATTRS_21_INDEX_2 = 2;
   static final public int ATTRS_27_INDEX_11 = 11;
   static final public int ATTRS_31_INDEX_26 = 26;
   static final public int ATTRS_01_INDEX_28 = 28;
   static final public int ATTRS_12_INDEX_12 = 12;
   static final public int ATTRS_21_INDEX_3 = 3;
   static final public int ATTRS_27_INDEX_12 = 12;
   static final public int ATTRS_31_INDEX_27 = 27;
   static final public int ATTRS_12_INDEX_13 = 13;
   static final public int ATTRS_21_INDEX_4 = 4;
   static final public int ATTRS_27_INDEX_13 = 13;
   static final public int ATTRS_31_INDEX_28 = 28;
   /**
    * ATTRS_02, ATTRS_03 and ATTRS_14 each hold a single id, so INDEX_0 is the only valid position
    * in them.
    */
   static final public int ATTRS_02_INDEX_0 = 0;
   static final public int ATTRS_12_INDEX_14 = 14;
   static final public int ATTRS_21_INDEX_5 = 5;
   static final public int ATTRS_27_INDEX_14 = 14;
   static final public int ATTRS_31_INDEX_29 = 29;
   static final public int ATTRS_12_INDEX_15 = 15;
   static final public int ATTRS_27_INDEX_15 = 15;
   static final public int ATTRS_03_INDEX_0 = 0;
   static final public int ATTRS_12_INDEX_18 = 18;
   static final public int ATTRS_22_INDEX_0 = 0;
   static final public int ATTRS_27_INDEX_16 = 16;
   static final public int ATTRS_32_INDEX_0 = 0;
   /**
    * This selects ATTRS_12[19], which is 2130903199. The array has 22 ids, so positions 20 and 21
    * exist but have no constant.
    */
   static final public int ATTRS_12_INDEX_19 = 19;
   static final public int ATTRS_22_INDEX_1 = 1;
   static final public int ATTRS_32_INDEX_4 = 4;
   static final public int ATTRS_22_INDEX_2 = 2;
   static final public int ATTRS_28_INDEX_0 = 0;
   static final public int ATTRS_05_INDEX_0 = 0;
   static final public int ATTRS_13_INDEX_0 = 0;
   static final public int ATTRS_22_INDEX_3 = 3;
   static final public int ATTRS_28_INDEX_1 = 1;
   static final public int ATTRS_33_INDEX_0 = 0;
   /**
    * The arrays are blank finals, so Java requires each to be assigned exactly once in the static
    * initializer below, and the class does not compile if one is missed.
    */
   static final public int[] ATTRS_01;
   static final public int[] ATTRS_02;
   static final public int[] ATTRS_03;
   static final public int[] ATTRS_04;
   static final public int[] ATTRS_05;
   static final public int[] ATTRS_06;
   static final public int[] ATTRS_07;
   static final public int[] ATTRS_08;
   static final public int[] ATTRS_09;
   static final public int[] ATTRS_10;
   static final public int[] ATTRS_11;
   static final public int[] ATTRS_12;
   static final public int[] ATTRS_13;
   static final public int[] ATTRS_14;
   static final public int[] ATTRS_15;
   static final public int[] ATTRS_16;
   static final public int[] ATTRS_17;
   static final public int[] ATTRS_18;
   static final public int[] ATTRS_19;
   static final public int[] ATTRS_20;
   static final public int[] ATTRS_21;
   static final public int[] ATTRS_22;
   static final public int[] ATTRS_23;
   static final public int[] ATTRS_24;
   static final public int[] ATTRS_25;
   static final public int[] ATTRS_26;
   static final public int[] ATTRS_27;
   static final public int[] ATTRS_28;
   static final public int[] ATTRS_29;
   static final public int[] ATTRS_30;
   static final public int[] ATTRS_31;
   static final public int[] ATTRS_32;
   static final public int[] ATTRS_33;
   static final public int[] ATTRS_34;
   
   
   /**
    * Runs once, when the class is first initialized. Reading an index constant does not trigger
    * it, because those values are already copied into the using class; touching an array field
    * does.
    */
   static 
   {
      // ATTRS_01 holds 29 ids, so ATTRS_01_INDEX_28 picks its last entry, 2130903307. As in every
      // set here, the ids are listed in ascending order.
      ATTRS_01 = new int[]{ 
         2130903091, 2130903092, 2130903093, 2130903133, 2130903134, 2130903135, 2130903136, 2130903137, 
         2130903138, 2130903140, 2130903145, 2130903146, 2130903165, 2130903183, 2130903184, 2130903185, 
         2130903186, 2130903187, 2130903192, 2130903195, 2130903215, 2130903223, 2130903235, 2130903238, 
         2130903239, 2130903267, 2130903270, 2130903298, 2130903307};
      ATTRS_02 = new int[]{ 
         16842931};
      ATTRS_03 = new int[]{ 
         16843071};
      // This array and ATTRS_08 have length 0, so reading any index from them throws
      // ArrayIndexOutOfBoundsException, and no index constant refers to either one.
      ATTRS_04 = new int[]{ 
         };
      // ATTRS_05 starts with the same two ids as ATTRS_01, 2130903091 and 2130903092, at the same
      // positions 0 and 1. Its other entries sit at different positions than in ATTRS_01, for
      // example 2130903183 is at index 3 here and at index 13 there.
      ATTRS_05 = new int[]{ 
         2130903091, 2130903092, 2130903117, 2130903183, 2130903270, 2130903307};
      // ATTRS_06, ATTRS_17, ATTRS_19, ATTRS_25 and ATTRS_29 have ids but no index constants at
      // all.
      ATTRS_06 = new int[]{ 
         2130903167, 2130903193};
      ATTRS_07 = new int[]{ 
         16842994, 2130903105, 2130903106, 2130903204, 2130903205, 2130903220, 2130903257, 2130903258};
      ATTRS_08 = new int[]{ 
         };
      ATTRS_09 = new int[]{ 
         16843033, 2130903263, 2130903296, 2130903297};
      ATTRS_10 = new int[]{ 
         16843074, 2130903293, 2130903294, 2130903295};
      ATTRS_11 = new int[]{ 
         16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
      ATTRS_12 = new int[]{ 
         16842804, 2130903086, 2130903087, 2130903088, 2130903089, 2130903090, 2130903150, 2130903151, 
         2130903152, 2130903153, 2130903155, 2130903156, 2130903157, 2130903158, 2130903166, 2130903168, 
         2130903170, 2130903179, 2130903197, 2130903199, 2130903276, 2130903287};
      // ATTRS_13 is the largest set. Inserting or removing an id anywhere in it shifts every later
      // position, so each ATTRS_13_INDEX_i above that position would then name a different id
      // until it is renumbered.
      ATTRS_13 = new int[]{ 
         16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 
         2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054, 
         2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 
         2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 
         2130903071, 2130903072, 2130903075, 2130903076, 2130903077, 2130903078, 2130903079, 2130903085, 
         2130903097, 2130903098, 2130903099, 2130903100, 2130903101, 2130903102, 2130903107, 2130903108, 
         2130903114, 2130903115, 2130903121, 2130903122, 2130903123, 2130903124, 2130903125, 2130903126, 
         2130903127, 2130903128, 2130903129, 2130903130, 2130903139, 2130903142, 2130903143, 2130903144, 
         2130903147, 2130903149, 2130903160, 2130903161, 2130903162, 2130903163, 2130903164, 2130903185, 
         2130903191, 2130903200, 2130903201, 2130903202, 2130903203, 2130903206, 2130903207, 2130903208, 
         2130903209, 2130903210, 2130903211, 2130903212, 2130903213, 2130903214, 2130903231, 2130903232, 
         2130903233, 2130903234, 2130903236, 2130903243, 2130903244, 2130903245, 2130903246, 2130903249, 
         2130903250, 2130903251, 2130903252, 2130903260, 2130903261, 2130903274, 2130903277, 2130903278, 
         2130903279, 2130903280, 2130903281, 2130903282, 2130903283, 2130903284, 2130903285, 2130903286, 
         2130903308, 2130903309, 2130903310, 2130903311, 2130903317, 2130903319, 2130903320, 2130903321, 
         2130903322, 2130903323, 2130903324, 2130903325, 2130903326, 2130903327, 2130903328};
      ATTRS_14 = new int[]{ 
         2130903080};
      ATTRS_15 = new int[]{ 
         16843016, 2130903111, 2130903112, 2130903113};
      ATTRS_16 = new int[]{ 
         16843015, 2130903103, 2130903109, 2130903110};
      ATTRS_17 = new int[]{ 
         2130903083, 2130903084, 2130903096, 2130903120, 2130903154, 2130903181, 2130903259, 2130903289};
      // ATTRS_18 holds 9 ids, and each of its positions 0 to 8 has a matching constant.
      ATTRS_18 = new int[]{ 
         16842927, 16842948, 16843046, 16843047, 16843048, 2130903146, 2130903148, 2130903218, 
         2130903255};
      ATTRS_19 = new int[]{ 
         16842931, 16842996, 16842997, 16843137};
      ATTRS_20 = new int[]{ 
         16843436, 16843437};
      ATTRS_21 = new int[]{ 
         16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
      // ATTRS_22 holds 23 ids, and each of its positions 0 to 22 has a matching constant, so any
      // change to this list means renumbering a full run of constants.
      ATTRS_22 = new int[]{ 
         16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 
         16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903074, 
         2130903082, 2130903132, 2130903188, 2130903189, 2130903225, 2130903254, 2130903312};
      ATTRS_23 = new int[]{ 
         16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903237, 
         2130903265};
      ATTRS_24 = new int[]{ 
         16843126, 16843465, 2130903226};
      ATTRS_25 = new int[]{ 
         2130903264};
      ATTRS_26 = new int[]{ 
         2130903227, 2130903230};
      // ATTRS_27 holds 17 ids, and its constants cover every position from 0 to 16; INDEX_16 names
      // the last entry, 2130903318.
      ATTRS_27 = new int[]{ 
         16842970, 16843039, 16843296, 16843364, 2130903116, 2130903131, 2130903141, 2130903182, 
         2130903190, 2130903198, 2130903240, 2130903241, 2130903247, 2130903248, 2130903266, 2130903271, 
         2130903318};
      ATTRS_28 = new int[]{ 
         16842930, 16843126, 16843131, 16843362, 2130903235};
      ATTRS_29 = new int[]{ 
         16843044, 16843045, 16843074, 2130903256, 2130903262, 2130903272, 2130903273, 2130903275, 
         2130903290, 2130903291, 2130903292, 2130903313, 2130903314, 2130903315};
      // ATTRS_30 holds 16 ids. Constants exist for positions 0 to 5 and 10 to 15 but not for 6 to
      // 9.
      ATTRS_30 = new int[]{ 
         16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 
         16843107, 16843108, 16843692, 16844165, 2130903170, 2130903179, 2130903276, 2130903287};
      // ATTRS_31 holds 30 ids. Constants cover position 0 and positions 2 to 29, leaving position
      // 1, id 16843072, without one. Its entries 2130903133 to 2130903138 also appear in ATTRS_01,
      // at positions 5 to 10 here but 3 to 8 there.
      ATTRS_31 = new int[]{ 
         16842927, 16843072, 2130903104, 2130903118, 2130903119, 2130903133, 2130903134, 2130903135, 
         2130903136, 2130903137, 2130903138, 2130903215, 2130903216, 2130903217, 2130903219, 2130903221, 
         2130903222, 2130903235, 2130903267, 2130903268, 2130903269, 2130903298, 2130903299, 2130903300, 
         2130903301, 2130903302, 2130903303, 2130903304, 2130903305, 2130903306};
      // ATTRS_32 holds 5 ids, but constants name only its first and last positions, 0 and 4.
      ATTRS_32 = new int[]{ 
         16842752, 16842970, 2130903228, 2130903229, 2130903288};
      ATTRS_33 = new int[]{ 
         16842964, 2130903094, 2130903095};
      // ATTRS_34 holds 3 ids, and each of its positions 0 to 2 has a matching constant.
      ATTRS_34 = new int[]{ 
         16842960, 16842994, 16842995};
   }
}
