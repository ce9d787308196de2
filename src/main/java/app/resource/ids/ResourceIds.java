/*
 * Holds fixed data for other code to read: 253 int constants with values from 0 to 64, and 32 int
 * arrays of 32-bit ids. The class has no methods and computes nothing. The constants are
 * compile-time constants, which the Java compiler copies into every class that reads them, so a
 * changed value reaches a caller only once that caller is recompiled. Within each array the ids
 * are strictly ascending, and every id begins with either 0x0101 or 0x7F04, so all 0x0101 ids come
 * before all 0x7F04 ids. No shown code ties any constant to any array.
 */
package app.resource.ids;

/**
 * Attribute index constants and styleable attribute id arrays.
 */
public final class ResourceIds {
    /**
     * Values repeat freely across the constants: 0 alone is held by constant002, constant006,
     * constant011 and many more. A value therefore never shows which constant a caller named, and
     * editing one constant leaves others with the same value unchanged.
     */
    public static final int constant001 = 41;
    public static final int constant002 = 0;
    public static final int constant003 = 7;
    public static final int constant004 = 2;
    public static final int constant005 = 3;
    public static final int constant006 = 0;
    public static final int constant007 = 48;
    public static final int constant008 = 4;
    public static final int constant009 = 8;
    public static final int constant010 = 19;
    public static final int constant011 = 0;
    public static final int constant012 = 9;
    public static final int constant013 = 20;
    public static final int constant014 = 24;
    public static final int constant015 = 1;
    public static final int constant016 = 4;
    public static final int constant017 = 2;
    public static final int constant018 = 1;
    public static final int constant019 = 0;
    public static final int constant020 = 26;
    /**
     * Read as a position, 62 fits only styleableIds31, whose 66 entries run from 0 to 65. The next
     * longest array, styleableIds05, stops at 41.
     */
    public static final int constant021 = 62;
    public static final int constant022 = 14;
    public static final int constant023 = 7;
    public static final int constant024 = 7;
    public static final int constant025 = 3;
    public static final int constant026 = 5;
    public static final int constant027 = 37;
    public static final int constant028 = 0;
    public static final int constant029 = 1;
    public static final int constant030 = 33;
    public static final int constant031 = 29;
    public static final int constant032 = 39;
    public static final int constant033 = 0;
    public static final int constant034 = 12;
    public static final int constant035 = 4;
    public static final int constant036 = 26;
    public static final int constant037 = 2;
    public static final int constant038 = 40;
    public static final int constant039 = 2;
    public static final int constant040 = 1;
    public static final int constant041 = 3;
    public static final int constant042 = 2;
    public static final int constant043 = 0;
    public static final int constant044 = 17;
    public static final int constant045 = 3;
    public static final int constant046 = 8;
    public static final int constant047 = 37;
    public static final int constant048 = 7;
    public static final int constant049 = 8;
    public static final int constant050 = 33;
    public static final int constant051 = 2;
    public static final int constant052 = 42;
    public static final int constant053 = 4;
    public static final int constant054 = 2;
    public static final int constant055 = 17;
    public static final int constant056 = 6;
    public static final int constant057 = 0;
    public static final int constant058 = 12;
    public static final int constant059 = 1;
    public static final int constant060 = 6;
    public static final int constant061 = 7;
    public static final int constant062 = 1;
    public static final int constant063 = 10;
    public static final int constant064 = 2;
    public static final int constant065 = 60;
    public static final int constant066 = 1;
    public static final int constant067 = 25;
    public static final int constant068 = 1;
    public static final int constant069 = 53;
    public static final int constant070 = 1;
    public static final int constant071 = 27;
    public static final int constant072 = 35;
    public static final int constant073 = 9;
    public static final int constant074 = 4;
    public static final int constant075 = 3;
    public static final int constant076 = 5;
    public static final int constant077 = 7;
    public static final int constant078 = 34;
    public static final int constant079 = 14;
    /**
     * 63 is the second largest value here. Like 62 and 64, it is beyond the last position of every
     * array except styleableIds31.
     */
    public static final int constant080 = 63;
    public static final int constant081 = 6;
    public static final int constant082 = 8;
    public static final int constant083 = 13;
    public static final int constant084 = 8;
    public static final int constant085 = 50;
    public static final int constant086 = 25;
    public static final int constant087 = 44;
    public static final int constant088 = 28;
    public static final int constant089 = 20;
    public static final int constant090 = 8;
    public static final int constant091 = 1;
    public static final int constant092 = 6;
    public static final int constant093 = 1;
    public static final int constant094 = 2;
    public static final int constant095 = 7;
    public static final int constant096 = 31;
    public static final int constant097 = 52;
    public static final int constant098 = 6;
    /**
     * constant099, constant100 and constant101 all hold 0. Each one is still a separate name that
     * callers inline on its own.
     */
    public static final int constant099 = 0;
    public static final int constant100 = 0;
    public static final int constant101 = 0;
    public static final int constant102 = 39;
    public static final int constant103 = 5;
    public static final int constant104 = 1;
    public static final int constant105 = 3;
    public static final int constant106 = 27;
    public static final int constant107 = 1;
    public static final int constant108 = 9;
    public static final int constant109 = 16;
    public static final int constant110 = 36;
    public static final int constant111 = 12;
    public static final int constant112 = 1;
    public static final int constant113 = 35;
    public static final int constant114 = 14;
    public static final int constant115 = 41;
    public static final int constant116 = 23;
    public static final int constant117 = 46;
    public static final int constant118 = 19;
    public static final int constant119 = 11;
    public static final int constant120 = 15;
    public static final int constant121 = 0;
    public static final int constant122 = 0;
    public static final int constant123 = 20;
    public static final int constant124 = 57;
    public static final int constant125 = 0;
    public static final int constant126 = 11;
    public static final int constant127 = 7;
    public static final int constant128 = 0;
    public static final int constant129 = 32;
    public static final int constant130 = 0;
    public static final int constant131 = 2;
    public static final int constant132 = 30;
    public static final int constant133 = 3;
    public static final int constant134 = 0;
    /**
     * 64 is the largest value among all the constants. As a position it still falls inside
     * styleableIds31, one short of its last position, 65.
     */
    public static final int constant135 = 64;
    public static final int constant136 = 0;
    public static final int constant137 = 2;
    public static final int constant138 = 0;
    public static final int constant139 = 3;
    public static final int constant140 = 16;
    public static final int constant141 = 3;
    public static final int constant142 = 21;
    public static final int constant143 = 8;
    public static final int constant144 = 9;
    public static final int constant145 = 4;
    public static final int constant146 = 13;
    public static final int constant147 = 0;
    public static final int constant148 = 12;
    public static final int constant149 = 1;
    public static final int constant150 = 10;
    public static final int constant151 = 9;
    public static final int constant152 = 7;
    public static final int constant153 = 34;
    public static final int constant154 = 10;
    public static final int constant155 = 5;
    public static final int constant156 = 45;
    public static final int constant157 = 1;
    public static final int constant158 = 29;
    public static final int constant159 = 11;
    public static final int constant160 = 1;
    public static final int constant161 = 58;
    public static final int constant162 = 1;
    public static final int constant163 = 4;
    public static final int constant164 = 5;
    public static final int constant165 = 3;
    public static final int constant166 = 16;
    public static final int constant167 = 43;
    public static final int constant168 = 2;
    public static final int constant169 = 54;
    public static final int constant170 = 4;
    public static final int constant171 = 1;
    public static final int constant172 = 14;
    public static final int constant173 = 28;
    public static final int constant174 = 1;
    public static final int constant175 = 4;
    public static final int constant176 = 22;
    public static final int constant177 = 15;
    public static final int constant178 = 0;
    public static final int constant179 = 13;
    public static final int constant180 = 49;
    public static final int constant181 = 2;
    public static final int constant182 = 5;
    public static final int constant183 = 5;
    public static final int constant184 = 6;
    public static final int constant185 = 16;
    public static final int constant186 = 6;
    public static final int constant187 = 19;
    public static final int constant188 = 14;
    public static final int constant189 = 2;
    public static final int constant190 = 2;
    public static final int constant191 = 59;
    public static final int constant192 = 5;
    public static final int constant193 = 3;
    public static final int constant194 = 0;
    public static final int constant195 = 32;
    public static final int constant196 = 30;
    public static final int constant197 = 6;
    public static final int constant198 = 15;
    public static final int constant199 = 21;
    public static final int constant200 = 1;
    public static final int constant201 = 40;
    public static final int constant202 = 0;
    public static final int constant203 = 0;
    public static final int constant204 = 2;
    public static final int constant205 = 2;
    public static final int constant206 = 18;
    public static final int constant207 = 36;
    /**
     * constant208 and constant209 both hold 0, as do neighbours such as constant212 and
     * constant214.
     */
    public static final int constant208 = 0;
    public static final int constant209 = 0;
    public static final int constant210 = 38;
    public static final int constant211 = 4;
    public static final int constant212 = 0;
    public static final int constant213 = 1;
    public static final int constant214 = 0;
    public static final int constant215 = 1;
    public static final int constant216 = 5;
    public static final int constant217 = 4;
    public static final int constant218 = 61;
    public static final int constant219 = 0;
    public static final int constant220 = 6;
    public static final int constant221 = 9;
    public static final int constant222 = 7;
    public static final int constant223 = 11;
    public static final int constant224 = 9;
    public static final int constant225 = 51;
    public static final int constant226 = 1;
    public static final int constant227 = 18;
    public static final int constant228 = 2;
    public static final int constant229 = 22;
    public static final int constant230 = 6;
    public static final int constant231 = 0;
    public static final int constant232 = 1;
    public static final int constant233 = 47;
    public static final int constant234 = 3;
    public static final int constant235 = 15;
    public static final int constant236 = 9;
    public static final int constant237 = 10;
    public static final int constant238 = 5;
    public static final int constant239 = 8;
    public static final int constant240 = 23;
    public static final int constant241 = 13;
    public static final int constant242 = 10;
    public static final int constant243 = 6;
    public static final int constant244 = 1;
    public static final int constant245 = 24;
    public static final int constant246 = 0;
    public static final int constant247 = 6;
    public static final int constant248 = 1;
    public static final int constant249 = 4;
    public static final int constant250 = 12;
    public static final int constant251 = 31;
    public static final int constant252 = 2;
    /**
     * The last constant. The numbering runs from constant001 to constant253 without gaps.
     */
    public static final int constant253 = 5;
    /**
     * Unlike the int constants, array elements are not inlined: callers read them at run time.
     * Final fixes only the reference, so every caller shares this one instance. The array holds
     * eight ids, three starting 0x0101 and then five starting 0x7F04. Keeping ascending order
     * means a new id goes in at its sorted place, which moves every later entry up by one
     * position.
     */
    public static final int[] styleableIds01 = new int[]{
            0x010100D4, 0x0101048F, 0x01010540, 0x7F040160, 0x7F040175, 0x7F040252, 0x7F040253, 0x7F0403A4
    };
    /**
     * Two adjacent ids, 0x7F04024F and 0x7F040250, differing by one.
     */
    public static final int[] styleableIds02 = new int[]{
            0x7F04024F, 0x7F040250
    };
    public static final int[] styleableIds03 = new int[]{
            0x7F040044, 0x7F04004E, 0x7F040050, 0x7F0401D2, 0x7F0402A1, 0x7F0402D5, 0x7F040461
    };
    /**
     * Eighteen ids at positions 0 to 17. Its last two, 0x7F040368 and 0x7F04036B, are the pair
     * held alone in styleableIds20, and they also appear in styleableIds05, styleableIds14 and
     * styleableIds31.
     */
    public static final int[] styleableIds04 = new int[]{
            0x0101011F, 0x01010440, 0x7F04004C, 0x7F04006F, 0x7F040070, 0x7F040071, 0x7F040072,
            0x7F040073, 0x7F040075, 0x7F040076, 0x7F040077, 0x7F0401B4, 0x7F0402E2, 0x7F0402E4,
            0x7F0402E5, 0x7F0402E8, 0x7F040368, 0x7F04036B
    };
    /**
     * Forty-two ids at positions 0 to 41: seven starting 0x0101, followed by thirty-five starting
     * 0x7F04.
     */
    public static final int[] styleableIds05 = new int[]{
            0x01010034, 0x01010095, 0x01010098, 0x010100AB, 0x0101011F, 0x0101014F, 0x010101E5,
            0x7F0400A7, 0x7F0400A8, 0x7F0400AB, 0x7F0400AC, 0x7F0400AE, 0x7F0400AF, 0x7F0400B0,
            0x7F0400B2, 0x7F0400B3, 0x7F0400B4, 0x7F0400B5, 0x7F0400B6, 0x7F0400B7, 0x7F0400B8,
            0x7F0400BD, 0x7F0400BE, 0x7F0400BF, 0x7F0400C1, 0x7F0400C9, 0x7F0400CA, 0x7F0400CB,
            0x7F0400CC, 0x7F0400CD, 0x7F0400CE, 0x7F0400CF, 0x7F04016C, 0x7F0401C2, 0x7F0401D6,
            0x7F0401DA, 0x7F040351, 0x7F040368, 0x7F04036B, 0x7F040374, 0x7F0403F6, 0x7F0403FA
    };
    /**
     * Seven ids. 0x7F040366 and 0x7F040387 also appear in styleableIds15, and 0x7F040366 appears
     * in styleableIds08 too.
     */
    public static final int[] styleableIds06 = new int[]{
            0x7F0400A6, 0x7F0400B9, 0x7F0400BA, 0x7F0400BB, 0x7F040366, 0x7F040386, 0x7F040387
    };
    public static final int[] styleableIds07 = new int[]{
            0x7F0400C5, 0x7F0400C8
    };
    /**
     * 0x7F040299 here is also the single entry of styleableIds25.
     */
    public static final int[] styleableIds08 = new int[]{
            0x7F0400C6, 0x7F040299, 0x7F040367
    };
    /**
     * The first id, 0x7F04006D, is also the only entry of styleableIds10.
     */
    public static final int[] styleableIds09 = new int[]{
            0x7F04006D, 0x7F04006E
    };
    /**
     * A one-element array separate from styleableIds09, so a write to either array's elements is
     * not seen through the other.
     */
    public static final int[] styleableIds10 = new int[]{
            0x7F04006D
    };
    public static final int[] styleableIds11 = new int[]{
            0x7F0401FC, 0x7F040256
    };
    /**
     * Two 0x0101 ids come before one 0x7F04 id, so position 2 holds the only 0x7F04 entry.
     */
    public static final int[] styleableIds12 = new int[]{
            0x01010109, 0x01010200, 0x7F0401B1
    };
    public static final int[] styleableIds13 = new int[]{
            0x01010220
    };
    /**
     * Twenty-one ids at positions 0 to 20. Position 0, 0x010100D4, is also position 0 of
     * styleableIds01.
     */
    public static final int[] styleableIds14 = new int[]{
            0x010100D4, 0x010101B7, 0x010101B8, 0x010101B9, 0x010101BA, 0x010101E5, 0x7F04004C,
            0x7F04004D, 0x7F04010C, 0x7F040160, 0x7F0401D5, 0x7F0401D7, 0x7F0401D8, 0x7F0401D9,
            0x7F0401DB, 0x7F0401DC, 0x7F040351, 0x7F040368, 0x7F04036B, 0x7F0403AC, 0x7F0403AD
    };
    /**
     * Three ids. The last two are shared with styleableIds06.
     */
    public static final int[] styleableIds15 = new int[]{
            0x7F0400A5, 0x7F040366, 0x7F040387
    };
    /**
     * Ten ids: one starting 0x0101, followed by nine starting 0x7F04.
     */
    public static final int[] styleableIds16 = new int[]{
            0x0101020D, 0x7F040124, 0x7F040125, 0x7F040126, 0x7F040127, 0x7F0402D3, 0x7F040345,
            0x7F04047A, 0x7F04047B, 0x7F04047C
    };
    /**
     * Ten ids. The first four, 0x010101B7 to 0x010101BA, are the same consecutive run found at
     * positions 1 to 4 of styleableIds14.
     */
    public static final int[] styleableIds17 = new int[]{
            0x010101B7, 0x010101B8, 0x010101B9, 0x010101BA, 0x7F0401EC, 0x7F0401F5, 0x7F0401F6,
            0x7F0401FD, 0x7F0401FE, 0x7F040202
    };
    /**
     * Same two ids as styleableIds19.
     */
    public static final int[] styleableIds18 = new int[]{
            0x7F040096, 0x7F04045D
    };
    /**
     * Each array is created with its own new expression. Comparing styleableIds18 and
     * styleableIds19 with == is therefore false, while Arrays.equals on them is true.
     */
    public static final int[] styleableIds19 = new int[]{
            0x7F040096, 0x7F04045D
    };
    public static final int[] styleableIds20 = new int[]{
            0x7F040368, 0x7F04036B
    };
    /**
     * Shares its last two ids with styleableIds22 and differs only at position 0, where it holds
     * 0x010104B6 and that array holds 0x01010034.
     */
    public static final int[] styleableIds21 = new int[]{
            0x010104B6, 0x0101057F, 0x7F040255
    };
    public static final int[] styleableIds22 = new int[]{
            0x01010034, 0x0101057F, 0x7F040255
    };
    public static final int[] styleableIds23 = new int[]{
            0x7F0400C7, 0x7F040205
    };
    /**
     * Three ids, all starting 0x7F04.
     */
    public static final int[] styleableIds24 = new int[]{
            0x7F0402CD, 0x7F0403B1, 0x7F040412
    };
    public static final int[] styleableIds25 = new int[]{
            0x7F040299
    };
    public static final int[] styleableIds26 = new int[]{
            0x7F040074
    };
    /**
     * Ten ids from the range 0x7F040107 to 0x7F040111. It skips 0x7F04010C, which styleableIds14
     * holds.
     */
    public static final int[] styleableIds27 = new int[]{
            0x7F040107, 0x7F040108, 0x7F040109, 0x7F04010A, 0x7F04010B, 0x7F04010D, 0x7F04010E,
            0x7F04010F, 0x7F040110, 0x7F040111
    };
    /**
     * Eight ids. Position 0, 0x0101011F, is also position 0 of styleableIds04, and it appears in
     * styleableIds05 and styleableIds31 too.
     */
    public static final int[] styleableIds28 = new int[]{
            0x0101011F, 0x7F040020, 0x7F040030, 0x7F040049, 0x7F04004C, 0x7F04004D, 0x7F040160,
            0x7F04029F
    };
    /**
     * Sixteen ids: twelve starting 0x0101, followed by four starting 0x7F04.
     */
    public static final int[] styleableIds29 = new int[]{
            0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009A, 0x0101009B, 0x01010161,
            0x01010162, 0x01010163, 0x01010164, 0x010103AC, 0x01010585, 0x7F0401A5, 0x7F0401AE,
            0x7F0403DD, 0x7F0403F9
    };
    /**
     * A single id. Position 0 is the only valid position here.
     */
    public static final int[] styleableIds30 = new int[]{
            0x7F0403F7
    };
    /**
     * The longest array: sixty-six ids at positions 0 to 65. Five start with 0x0101, and the
     * sixty-one starting 0x7F04 mostly come in consecutive runs, such as 0x7F04007E to 0x7F040088.
     */
    public static final int[] styleableIds31 = new int[]{
            0x0101000E, 0x0101009A, 0x0101011F, 0x0101013F, 0x01010150, 0x7F04007E, 0x7F04007F,
            0x7F040080, 0x7F040081, 0x7F040082, 0x7F040083, 0x7F040084, 0x7F040085, 0x7F040086,
            0x7F040087, 0x7F040088, 0x7F040112, 0x7F040113, 0x7F040114, 0x7F040115, 0x7F040116,
            0x7F040117, 0x7F040164, 0x7F040165, 0x7F040166, 0x7F040167, 0x7F040168, 0x7F040169,
            0x7F04016D, 0x7F04016E, 0x7F04016F, 0x7F040170, 0x7F040171, 0x7F040172, 0x7F040173,
            0x7F040176, 0x7F0401BD, 0x7F0401BE, 0x7F0401BF, 0x7F0401C0, 0x7F0401C7, 0x7F0401C8,
            0x7F0401C9, 0x7F0401CA, 0x7F0402ED, 0x7F0402EE, 0x7F0402EF, 0x7F0402F0, 0x7F0402F1,
            0x7F040319, 0x7F04031A, 0x7F04031B, 0x7F04032E, 0x7F04032F, 0x7F040330, 0x7F040368,
            0x7F04036B, 0x7F040398, 0x7F040399, 0x7F04039A, 0x7F04039B, 0x7F04039C, 0x7F0403B5,
            0x7F0403B6, 0x7F0403B7
    };
    /**
     * Three ids. Position 0, 0x01010034, is also position 0 of styleableIds05 and styleableIds22.
     */
    public static final int[] styleableIds32 = new int[]{
            0x01010034, 0x7F04016A, 0x7F04016B
    };
}
