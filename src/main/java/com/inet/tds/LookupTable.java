/*
 * Holds forty-seven private static int fields, constant01 through constant47, in a class that
 * declares no methods. Because the fields are static and not final, each value is one class-wide
 * slot that code within this class could reassign at run time.
 */
package com.inet.tds;

/**
 * The class has no access modifier, so only types in the com.inet.tds package can refer to it.
 */
class LookupTable {
    
    /**
     * Values are not unique: constant01 and constant03 both hold 31, so two fields cannot be told
     * apart by value.
     */
    private static int constant01 = 31;
    private static int constant02 = 189;
    private static int constant03 = 31;
    private static int constant04 = 50;
    private static int constant05 = 58;
    private static int constant06 = 61;
    private static int constant07 = 111;
    private static int constant08 = 59;
    private static int constant09 = 62;
    private static int constant10 = 109;
    private static int constant11 = 34;
    private static int constant12 = 48;
    private static int constant13 = 52;
    private static int constant14 = 56;
    private static int constant15 = 38;
    private static int constant16 = 122;
    private static int constant17 = 60;
    private static int constant18 = 110;
    private static int constant19 = 106;
    private static int constant20 = 108;
    private static int constant21 = 35;
    private static int constant22 = 45;
    private static int constant23 = 37;
    private static int constant24 = 225;
    private static int constant25 = 47;
    private static int constant26 = 39;
    private static int constant27 = 103;
    private static int constant28 = 104;
    private static int constant29 = 36;
    private static int constant30 = 173;
    private static int constant31 = 165;
    private static int constant32 = 167;
    private static int constant33 = 175;
    private static int constant34 = 239;
    private static int constant35 = 99;
    private static int constant36 = 231;
    private static int constant37 = 98;
    private static int constant38 = 127;
    private static int constant39 = 241;
    /**
     * From here through constant42 the values exceed 255, so none of these three would fit in a
     * single unsigned byte.
     */
    private static int constant40 = 423;
    private static int constant41 = 421;
    private static int constant42 = 487;
    private static int constant43 = 40;
    private static int constant44 = 41;
    private static int constant45 = 42;
    private static int constant46 = 43;
    private static int constant47 = 240;
    
}
