/*
 * Holds two fixed tables of numbers that the rest of the program reads directly: 128 public int
 * arrays, filled once by the static initializer, and 318 public int constants whose values lie
 * between 0 and 62. Nothing here computes or looks anything up; the class only stores values. The
 * arrays exist once the class is initialized, while the constants are compile-time constants that
 * javac copies into each reading class, so the two kinds of field reach callers by different
 * routes. Values repeat freely, both among the constants and across the arrays, so a number alone
 * never tells which field it came from.
 */
package ObmeVia.resources;

/**
 * Declared final, so it cannot be subclassed, and it declares no methods and no explicit
 * constructor; all of its state is static and shared by every reader in the process.
 */
public final class ResourceIds {

    /**
     * Each array field is a blank static final, and the static block assigns each of them exactly
     * once; javac rejects the class if any is left unassigned or assigned twice, so a new field
     * here needs a matching assignment below. final fixes only the reference, not the contents:
     * elements stay writable, and since the field and the local it was built from point to one
     * array, a write by any reader is visible to all.
     */
    public static final int[] attrIdsA;
    public static final int[] attrIdsA2;
    public static final int[] attrIdsA4;
    public static final int[] attrIdsA7;
    public static final int[] attrIdsB;
    public static final int[] attrIdsB4;
    public static final int[] attrIdsB7;
    public static final int[] attrIdsC;
    public static final int[] attrIdsC4;
    public static final int[] attrIdsC7;
    public static final int[] attrIdsD3;
    public static final int[] attrIdsD4;
    public static final int[] attrIdsD7;
    public static final int[] attrIdsE2;
    public static final int[] attrIdsE4;
    public static final int[] attrIdsF2;
    public static final int[] attrIdsG2;
    public static final int[] attrIdsG4;
    public static final int[] attrIdsH2;
    public static final int[] attrIdsH4;
    public static final int[] attrIdsI2;
    public static final int[] attrIdsJ2;
    public static final int[] attrIdsK;
    public static final int[] attrIdsK2;
    public static final int[] attrIdsL;
    public static final int[] attrIdsL2;
    public static final int[] attrIdsM;
    public static final int[] attrIdsM1;
    public static final int[] attrIdsM2;
    public static final int[] attrIdsN2;
    public static final int[] attrIdsO2;
    public static final int[] attrIdsO3;
    public static final int[] attrIdsP1;
    public static final int[] attrIdsP2;
    public static final int[] attrIdsP3;
    public static final int[] attrIdsQ1;
    public static final int[] attrIdsQ2;
    public static final int[] attrIdsR1;
    public static final int[] attrIdsR2;
    public static final int[] attrIdsR5;
    public static final int[] attrIdsS1;
    public static final int[] attrIdsS2;
    public static final int[] attrIdsS3;
    public static final int[] attrIdsS4;
    public static final int[] attrIdsT1;
    public static final int[] attrIdsT2;
    public static final int[] attrIdsT4;
    public static final int[] attrIdsU1;
    public static final int[] attrIdsU2;
    public static final int[] attrIdsU4;
    public static final int[] attrIdsV1;
    public static final int[] attrIdsV3;
    public static final int[] attrIdsV4;
    public static final int[] attrIdsW1;
    public static final int[] attrIdsW2;
    public static final int[] attrIdsX1;
    public static final int[] attrIdsY1;
    public static final int[] attrIdsY3;
    public static final int[] attrIdsZ;
    public static final int[] attrIdsZ1;
    /**
     * The Lc-prefixed fields are declared after the uppercase ones, yet the static block assigns
     * many of them first. That order makes no difference to callers in other classes, because they
     * can read the fields only after class initialization has finished the whole block.
     */
    public static final int[] attrIdsLcA;
    public static final int[] attrIdsLcA2;
    public static final int[] attrIdsLcB;
    public static final int[] attrIdsLcC;
    public static final int[] attrIdsLcC4;
    public static final int[] attrIdsLcD;
    public static final int[] attrIdsLcD2;
    public static final int[] attrIdsLcE;
    public static final int[] attrIdsLcE1;
    public static final int[] attrIdsLcE5;
    public static final int[] attrIdsLcF;
    public static final int[] attrIdsLcF5;
    public static final int[] attrIdsLcF6;
    public static final int[] attrIdsLcG;
    public static final int[] attrIdsLcG4;
    public static final int[] attrIdsLcG5;
    public static final int[] attrIdsLcH;
    public static final int[] attrIdsLcH4;
    public static final int[] attrIdsLcH5;
    public static final int[] attrIdsLcH6;
    public static final int[] attrIdsLcI;
    public static final int[] attrIdsLcI5;
    public static final int[] attrIdsLcJ;
    public static final int[] attrIdsLcJ4;
    public static final int[] attrIdsLcJ5;
    public static final int[] attrIdsLcK;
    public static final int[] attrIdsLcK4;
    public static final int[] attrIdsLcK5;
    public static final int[] attrIdsLcL4;
    public static final int[] attrIdsLcM0;
    public static final int[] attrIdsLcM1;
    public static final int[] attrIdsLcM4;
    public static final int[] attrIdsLcM5;
    public static final int[] attrIdsLcN0;
    public static final int[] attrIdsLcN1;
    public static final int[] attrIdsLcN4;
    public static final int[] attrIdsLcO0;
    public static final int[] attrIdsLcO4;
    public static final int[] attrIdsLcP4;
    public static final int[] attrIdsLcQ1;
    public static final int[] attrIdsLcQ3;
    public static final int[] attrIdsLcQ4;
    public static final int[] attrIdsLcQ5;
    public static final int[] attrIdsLcR4;
    public static final int[] attrIdsLcR7;
    public static final int[] attrIdsLcS4;
    public static final int[] attrIdsLcT;
    public static final int[] attrIdsLcT2;
    public static final int[] attrIdsLcT4;
    public static final int[] attrIdsLcU;
    public static final int[] attrIdsLcU1;
    public static final int[] attrIdsLcU3;
    public static final int[] attrIdsLcU4;
    public static final int[] attrIdsLcV2;
    public static final int[] attrIdsLcV4;
    public static final int[] attrIdsLcV7;
    public static final int[] attrIdsLcW4;
    public static final int[] attrIdsLcW7;
    public static final int[] attrIdsLcX;
    public static final int[] attrIdsLcX4;
    public static final int[] attrIdsLcX7;
    public static final int[] attrIdsLcY;
    public static final int[] attrIdsLcY2;
    public static final int[] attrIdsLcY4;
    public static final int[] attrIdsLcY7;
    public static final int[] attrIdsLcZ;
    public static final int[] attrIdsLcZ2;
    public static final int[] attrIdsLcZ7;

    /**
     * Every constant from here on is a compile-time constant: javac copies its value into each
     * class that reads it, so a changed number reaches those classes only when they are
     * recompiled, and reading one of these does not run the static block. The constants fall into
     * groups by trailing digit, and inside a group the value mostly rises by one per letter; for
     * example resourceIdA1 through resourceIdL1 run 5, 6, 7 and so on up to 16.
     */
    public static final int resourceIdA0 = 11;
    public static final int resourceIdA1 = 5;
    public static final int resourceIdA3 = 7;
    public static final int resourceIdA5 = 9;
    /**
     * The uppercase trailing-6 constants run without a break from 18 here to 43 at resourceIdZ6,
     * one per letter, and resourceIdLcA7 carries the count on at 44.
     */
    public static final int resourceIdA6 = 18;
    public static final int resourceIdB0 = 12;
    public static final int resourceIdB1 = 6;
    /**
     * 0 is the first of many values that recur across groups. Because values repeat, two of these
     * constants cannot both be case labels in one switch, since javac rejects duplicate case
     * values, and finding a constant's name from its number yields several candidates.
     */
    public static final int resourceIdB2 = 0;
    public static final int resourceIdB3 = 8;
    public static final int resourceIdB5 = 10;
    public static final int resourceIdB6 = 19;
    public static final int resourceIdC0 = 13;
    public static final int resourceIdC1 = 7;
    public static final int resourceIdC2 = 1;
    public static final int resourceIdC3 = 9;
    public static final int resourceIdC5 = 11;
    public static final int resourceIdC6 = 20;
    /**
     * The constants with no trailing digit form runs from 0: resourceIdD to resourceIdJ count 0 to
     * 6, and resourceIdN to resourceIdY count 0 to 11 again, so resourceIdD and resourceIdN both
     * equal 0.
     */
    public static final int resourceIdD = 0;
    /**
     * resourceIdD0 is 14 because the uppercase trailing-0 run starts at 11 with resourceIdA0 and
     * adds one per letter, reaching 36 at resourceIdZ0 with no break.
     */
    public static final int resourceIdD0 = 14;
    public static final int resourceIdD1 = 8;
    public static final int resourceIdD2 = 2;
    public static final int resourceIdD5 = 12;
    public static final int resourceIdD6 = 21;
    public static final int resourceIdE = 1;
    public static final int resourceIdE0 = 15;
    public static final int resourceIdE1 = 9;
    /**
     * The trailing-3 constants restart at 0 more than once: resourceIdE3 to resourceIdN3 count 0
     * to 9, then resourceIdQ3, resourceIdT3 and resourceIdW3 each start again at 0, followed by 1
     * for resourceIdR3, resourceIdU3 and resourceIdX3, and resourceIdZ3 is 0 once more.
     */
    public static final int resourceIdE3 = 0;
    public static final int resourceIdE5 = 13;
    public static final int resourceIdE6 = 22;
    public static final int resourceIdF = 2;
    public static final int resourceIdF0 = 16;
    public static final int resourceIdF1 = 10;
    public static final int resourceIdF3 = 1;
    /**
     * Among the trailing-4 constants resourceIdF4 stands alone at 0; resourceIdI4 restarts at 0
     * and the run climbs to 9 at resourceIdR4, and resourceIdW4 to resourceIdZ4 count 0 to 3.
     */
    public static final int resourceIdF4 = 0;
    public static final int resourceIdF5 = 14;
    public static final int resourceIdF6 = 23;
    public static final int resourceIdG = 3;
    public static final int resourceIdG0 = 17;
    public static final int resourceIdG1 = 11;
    public static final int resourceIdG3 = 2;
    public static final int resourceIdG5 = 15;
    public static final int resourceIdG6 = 24;
    public static final int resourceIdH = 4;
    public static final int resourceIdH0 = 18;
    public static final int resourceIdH1 = 12;
    public static final int resourceIdH3 = 3;
    public static final int resourceIdH5 = 16;
    public static final int resourceIdH6 = 25;
    public static final int resourceIdI = 5;
    public static final int resourceIdI0 = 19;
    public static final int resourceIdI1 = 13;
    public static final int resourceIdI3 = 4;
    public static final int resourceIdI4 = 0;
    public static final int resourceIdI5 = 17;
    public static final int resourceIdI6 = 26;
    public static final int resourceIdJ = 6;
    public static final int resourceIdJ0 = 20;
    public static final int resourceIdJ1 = 14;
    public static final int resourceIdJ3 = 5;
    public static final int resourceIdJ4 = 1;
    public static final int resourceIdJ5 = 18;
    public static final int resourceIdJ6 = 27;
    public static final int resourceIdK0 = 21;
    public static final int resourceIdK1 = 15;
    public static final int resourceIdK3 = 6;
    public static final int resourceIdK4 = 2;
    public static final int resourceIdK5 = 19;
    public static final int resourceIdK6 = 28;
    public static final int resourceIdL0 = 22;
    public static final int resourceIdL1 = 16;
    public static final int resourceIdL3 = 7;
    public static final int resourceIdL4 = 3;
    public static final int resourceIdL5 = 20;
    public static final int resourceIdL6 = 29;
    public static final int resourceIdM0 = 23;
    public static final int resourceIdM3 = 8;
    public static final int resourceIdM4 = 4;
    public static final int resourceIdM5 = 21;
    public static final int resourceIdM6 = 30;
    public static final int resourceIdN = 0;
    public static final int resourceIdN0 = 24;
    /**
     * resourceIdN1 and resourceIdO1 restart the trailing-1 count at 0 and 1, after resourceIdL1
     * had reached 16.
     */
    public static final int resourceIdN1 = 0;
    public static final int resourceIdN3 = 9;
    public static final int resourceIdN4 = 5;
    public static final int resourceIdN5 = 22;
    public static final int resourceIdN6 = 31;
    public static final int resourceIdO = 1;
    public static final int resourceIdO0 = 25;
    public static final int resourceIdO1 = 1;
    public static final int resourceIdO4 = 6;
    public static final int resourceIdO5 = 23;
    public static final int resourceIdO6 = 32;
    public static final int resourceIdP = 2;
    public static final int resourceIdP0 = 26;
    public static final int resourceIdP4 = 7;
    public static final int resourceIdP5 = 24;
    public static final int resourceIdP6 = 33;
    public static final int resourceIdQ = 3;
    public static final int resourceIdQ0 = 27;
    public static final int resourceIdQ3 = 0;
    public static final int resourceIdQ4 = 8;
    public static final int resourceIdQ5 = 25;
    public static final int resourceIdQ6 = 34;
    public static final int resourceIdR = 4;
    public static final int resourceIdR0 = 28;
    public static final int resourceIdR3 = 1;
    public static final int resourceIdR4 = 9;
    public static final int resourceIdR6 = 35;
    public static final int resourceIdS = 5;
    public static final int resourceIdS0 = 29;
    /**
     * The uppercase trailing-5 constants climb from 9 at resourceIdA5 to 25 at resourceIdQ5;
     * resourceIdS5 then restarts at 0, and the count reaches 7 at resourceIdZ5.
     */
    public static final int resourceIdS5 = 0;
    public static final int resourceIdS6 = 36;
    public static final int resourceIdT = 6;
    public static final int resourceIdT0 = 30;
    public static final int resourceIdT3 = 0;
    public static final int resourceIdT5 = 1;
    public static final int resourceIdT6 = 37;
    public static final int resourceIdU = 7;
    public static final int resourceIdU0 = 31;
    public static final int resourceIdU3 = 1;
    public static final int resourceIdU5 = 2;
    public static final int resourceIdU6 = 38;
    public static final int resourceIdV = 8;
    public static final int resourceIdV0 = 32;
    /**
     * resourceIdV2 is 0 again, after resourceIdB2 to resourceIdD2 ran 0 to 2; resourceIdX2 to
     * resourceIdZ2 then run 0 to 2 once more.
     */
    public static final int resourceIdV2 = 0;
    public static final int resourceIdV5 = 3;
    public static final int resourceIdV6 = 39;
    public static final int resourceIdW = 9;
    public static final int resourceIdW0 = 33;
    public static final int resourceIdW3 = 0;
    public static final int resourceIdW4 = 0;
    public static final int resourceIdW5 = 4;
    public static final int resourceIdW6 = 40;
    public static final int resourceIdX = 10;
    public static final int resourceIdX0 = 34;
    public static final int resourceIdX2 = 0;
    public static final int resourceIdX3 = 1;
    public static final int resourceIdX4 = 1;
    public static final int resourceIdX5 = 5;
    public static final int resourceIdX6 = 41;
    public static final int resourceIdY = 11;
    public static final int resourceIdY0 = 35;
    public static final int resourceIdY2 = 1;
    public static final int resourceIdY4 = 2;
    public static final int resourceIdY5 = 6;
    public static final int resourceIdY6 = 42;
    public static final int resourceIdZ0 = 36;
    public static final int resourceIdZ2 = 2;
    public static final int resourceIdZ3 = 0;
    public static final int resourceIdZ4 = 3;
    public static final int resourceIdZ5 = 7;
    public static final int resourceIdZ6 = 43;
    /**
     * The Lc trailing-0 constants begin their own count: resourceIdLcA0 to resourceIdLcL0 run 0 to
     * 11, so resourceIdLcL0 shares the value 11 with resourceIdA0, and resourceIdLcP0 restarts at
     * 0, reaching 10 at resourceIdLcZ0.
     */
    public static final int resourceIdLcA0 = 0;
    /**
     * resourceIdLcA1 to resourceIdLcD1 hold 37, 39, 40 and 41, far above the other trailing-1
     * constants, which stay between 0 and 16.
     */
    public static final int resourceIdLcA1 = 37;
    /**
     * The Lc trailing-3 constants run from 3 here to 16 at resourceIdLcN3, after which
     * resourceIdLcO3 and resourceIdLcP3 hold 19 and 20.
     */
    public static final int resourceIdLcA3 = 3;
    public static final int resourceIdLcA4 = 1;
    public static final int resourceIdLcA5 = 4;
    /**
     * resourceIdLcA6 to resourceIdLcE6 hold 8, 9, 10, 12 and 14. The Lc trailing-6 count then
     * restarts at 0 with resourceIdLcG6, and again at 0 with resourceIdLcI6, from where it climbs
     * one per letter to 17 at resourceIdLcZ6.
     */
    public static final int resourceIdLcA6 = 8;
    /**
     * The Lc trailing-7 constants carry on from the uppercase trailing-6 run: 44 here up to 52 at
     * resourceIdLcI7, then 55 to 62 from resourceIdLcJ7 to resourceIdLcQ7. resourceIdLcS7 to
     * resourceIdLcU7 restart at 0, 1 and 2.
     */
    public static final int resourceIdLcA7 = 44;
    public static final int resourceIdLcB0 = 1;
    public static final int resourceIdLcB1 = 39;
    public static final int resourceIdLcB2 = 0;
    public static final int resourceIdLcB3 = 4;
    public static final int resourceIdLcB4 = 2;
    public static final int resourceIdLcB5 = 5;
    public static final int resourceIdLcB6 = 9;
    public static final int resourceIdLcB7 = 45;
    public static final int resourceIdLcC0 = 2;
    public static final int resourceIdLcC1 = 40;
    public static final int resourceIdLcC2 = 1;
    public static final int resourceIdLcC3 = 5;
    public static final int resourceIdLcC5 = 6;
    public static final int resourceIdLcC6 = 10;
    public static final int resourceIdLcC7 = 46;
    public static final int resourceIdLcD0 = 3;
    public static final int resourceIdLcD1 = 41;
    public static final int resourceIdLcD3 = 6;
    public static final int resourceIdLcD4 = 0;
    public static final int resourceIdLcD5 = 7;
    public static final int resourceIdLcD6 = 12;
    public static final int resourceIdLcD7 = 47;
    public static final int resourceIdLcE0 = 4;
    /**
     * resourceIdLcE2 to resourceIdLcL2 count 0 to 7. resourceIdLcM2 then holds 28, and the run
     * goes on 29, 30, 31, 32 to resourceIdLcQ2, before resourceIdLcR2 and resourceIdLcS2 take 35
     * and 36.
     */
    public static final int resourceIdLcE2 = 0;
    public static final int resourceIdLcE3 = 7;
    public static final int resourceIdLcE4 = 1;
    public static final int resourceIdLcE6 = 14;
    public static final int resourceIdLcE7 = 48;
    public static final int resourceIdLcF0 = 5;
    /**
     * Apart from resourceIdLcA1 to resourceIdLcD1, the Lc trailing-1 constants stay small:
     * resourceIdLcF1 to resourceIdLcL1 count 0 to 6, resourceIdLcO1 and resourceIdLcR1 each
     * restart at 0, and resourceIdLcV1 to resourceIdLcZ1 count 0 to 4.
     */
    public static final int resourceIdLcF1 = 0;
    public static final int resourceIdLcF2 = 1;
    public static final int resourceIdLcF3 = 8;
    public static final int resourceIdLcF4 = 2;
    public static final int resourceIdLcF7 = 49;
    public static final int resourceIdLcG0 = 6;
    public static final int resourceIdLcG1 = 1;
    public static final int resourceIdLcG2 = 2;
    public static final int resourceIdLcG3 = 9;
    public static final int resourceIdLcG6 = 0;
    public static final int resourceIdLcG7 = 50;
    public static final int resourceIdLcH0 = 7;
    public static final int resourceIdLcH1 = 2;
    public static final int resourceIdLcH2 = 3;
    public static final int resourceIdLcH3 = 10;
    public static final int resourceIdLcH7 = 51;
    public static final int resourceIdLcI0 = 8;
    public static final int resourceIdLcI1 = 3;
    public static final int resourceIdLcI2 = 4;
    public static final int resourceIdLcI3 = 11;
    public static final int resourceIdLcI4 = 0;
    public static final int resourceIdLcI6 = 0;
    public static final int resourceIdLcI7 = 52;
    public static final int resourceIdLcJ0 = 9;
    public static final int resourceIdLcJ1 = 4;
    public static final int resourceIdLcJ2 = 5;
    public static final int resourceIdLcJ3 = 12;
    public static final int resourceIdLcJ6 = 1;
    public static final int resourceIdLcJ7 = 55;
    public static final int resourceIdLcK0 = 10;
    public static final int resourceIdLcK1 = 5;
    public static final int resourceIdLcK2 = 6;
    public static final int resourceIdLcK3 = 13;
    public static final int resourceIdLcK6 = 2;
    public static final int resourceIdLcK7 = 56;
    /**
     * The Lc constants with no trailing digit count 0 to 7 from resourceIdLcL to resourceIdLcS,
     * and resourceIdLcV and resourceIdLcW restart at 0 and 1.
     */
    public static final int resourceIdLcL = 0;
    public static final int resourceIdLcL0 = 11;
    public static final int resourceIdLcL1 = 6;
    public static final int resourceIdLcL2 = 7;
    public static final int resourceIdLcL3 = 14;
    /**
     * Among the Lc trailing-5 constants, resourceIdLcA5 to resourceIdLcD5 hold 4 to 7, while this
     * one and resourceIdLcN5 are both 0. From resourceIdLcR5 the count restarts at 0 and reaches 8
     * at resourceIdLcZ5.
     */
    public static final int resourceIdLcL5 = 0;
    public static final int resourceIdLcL6 = 3;
    public static final int resourceIdLcL7 = 57;
    public static final int resourceIdLcM = 1;
    public static final int resourceIdLcM2 = 28;
    public static final int resourceIdLcM3 = 15;
    public static final int resourceIdLcM6 = 4;
    public static final int resourceIdLcM7 = 58;
    public static final int resourceIdLcN = 2;
    public static final int resourceIdLcN2 = 29;
    public static final int resourceIdLcN3 = 16;
    public static final int resourceIdLcN5 = 0;
    public static final int resourceIdLcN6 = 5;
    public static final int resourceIdLcN7 = 59;
    public static final int resourceIdLcO = 3;
    public static final int resourceIdLcO1 = 0;
    public static final int resourceIdLcO2 = 30;
    public static final int resourceIdLcO3 = 19;
    public static final int resourceIdLcO5 = 1;
    public static final int resourceIdLcO6 = 6;
    public static final int resourceIdLcO7 = 60;
    public static final int resourceIdLcP = 4;
    public static final int resourceIdLcP0 = 0;
    public static final int resourceIdLcP1 = 1;
    public static final int resourceIdLcP2 = 31;
    public static final int resourceIdLcP3 = 20;
    public static final int resourceIdLcP5 = 2;
    public static final int resourceIdLcP6 = 7;
    public static final int resourceIdLcP7 = 61;
    public static final int resourceIdLcQ = 5;
    public static final int resourceIdLcQ0 = 1;
    public static final int resourceIdLcQ2 = 32;
    public static final int resourceIdLcQ6 = 8;
    public static final int resourceIdLcQ7 = 62;
    public static final int resourceIdLcR = 6;
    public static final int resourceIdLcR0 = 2;
    public static final int resourceIdLcR1 = 0;
    public static final int resourceIdLcR2 = 35;
    /**
     * resourceIdLcR3 restarts the Lc trailing-3 count at 0, which reaches 2 at resourceIdLcT3;
     * resourceIdLcV3 to resourceIdLcY3 then run 1 to 4, and resourceIdLcZ3 is 6.
     */
    public static final int resourceIdLcR3 = 0;
    public static final int resourceIdLcR5 = 0;
    public static final int resourceIdLcR6 = 9;
    public static final int resourceIdLcS = 7;
    public static final int resourceIdLcS0 = 3;
    public static final int resourceIdLcS1 = 1;
    public static final int resourceIdLcS2 = 36;
    public static final int resourceIdLcS3 = 1;
    public static final int resourceIdLcS5 = 1;
    public static final int resourceIdLcS6 = 10;
    public static final int resourceIdLcS7 = 0;
    public static final int resourceIdLcT0 = 4;
    public static final int resourceIdLcT1 = 2;
    public static final int resourceIdLcT3 = 2;
    public static final int resourceIdLcT5 = 2;
    public static final int resourceIdLcT6 = 11;
    public static final int resourceIdLcT7 = 1;
    public static final int resourceIdLcU0 = 5;
    public static final int resourceIdLcU2 = 0;
    public static final int resourceIdLcU5 = 3;
    public static final int resourceIdLcU6 = 12;
    public static final int resourceIdLcU7 = 2;
    public static final int resourceIdLcV = 0;
    public static final int resourceIdLcV0 = 6;
    public static final int resourceIdLcV1 = 0;
    public static final int resourceIdLcV3 = 1;
    public static final int resourceIdLcV5 = 4;
    public static final int resourceIdLcV6 = 13;
    public static final int resourceIdLcW = 1;
    public static final int resourceIdLcW0 = 7;
    public static final int resourceIdLcW1 = 1;
    public static final int resourceIdLcW2 = 0;
    public static final int resourceIdLcW3 = 2;
    public static final int resourceIdLcW5 = 5;
    public static final int resourceIdLcW6 = 14;
    public static final int resourceIdLcX0 = 8;
    public static final int resourceIdLcX1 = 2;
    public static final int resourceIdLcX2 = 1;
    public static final int resourceIdLcX3 = 3;
    public static final int resourceIdLcX5 = 6;
    public static final int resourceIdLcX6 = 15;
    public static final int resourceIdLcY0 = 9;
    public static final int resourceIdLcY1 = 3;
    public static final int resourceIdLcY3 = 4;
    public static final int resourceIdLcY5 = 7;
    public static final int resourceIdLcY6 = 16;
    public static final int resourceIdLcZ0 = 10;
    public static final int resourceIdLcZ1 = 4;
    public static final int resourceIdLcZ3 = 6;
    /**
     * The Lc trailing-4 constants stay at 2 or below: 1 and 2 for resourceIdLcA4 and
     * resourceIdLcB4, 0 to 2 for resourceIdLcD4 to resourceIdLcF4, and 0 for both resourceIdLcI4
     * and this one.
     */
    public static final int resourceIdLcZ4 = 0;
    public static final int resourceIdLcZ5 = 8;
    public static final int resourceIdLcZ6 = 17;

    static {
        // The block runs once, during class initialization, which the first read of any array
        // field triggers. Reading only the int constants above does not trigger it. Each array is
        // built in a local, and the field is then pointed at that same array, with no copy made.
        // attrIdsLcA gets 29 values in rising order, so its valid indexes are 0 to 28, and
        // inserting a value would move every later entry up by one index.
        int[] attrIdsLcAValues = {2130968646, 2130968653, 2130968654, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968950, 2130968972, 2130968973, 2130969000, 2130969109, 2130969116, 2130969123, 2130969124, 2130969127, 2130969149, 2130969169, 2130969286, 2130969413, 2130969466, 2130969473, 2130969474, 2130969707, 2130969710, 2130969854, 2130969864};
        attrIdsLcA = attrIdsLcAValues;
        // The single value of attrIdsLcB also opens attrIdsW1 and attrIdsP2. Equal numbers in
        // separate arrays do not make those arrays one object, so == between any two of these
        // fields is false.
        int[] attrIdsLcBValues = {16842931};
        attrIdsLcB = attrIdsLcBValues;
        // The one value of attrIdsLcC, 16843071, is also index 0 of attrIdsLcN0 and appears in
        // attrIdsR1, attrIdsS1, attrIdsU1 and attrIdsLcW7.
        int[] attrIdsLcCValues = {16843071};
        attrIdsLcC = attrIdsLcCValues;
        // attrIdsLcD is empty but not null: its length is 0, a loop over it runs zero times, and
        // reading index 0 throws ArrayIndexOutOfBoundsException.
        int[] attrIdsLcDValues = new int[0];
        attrIdsLcD = attrIdsLcDValues;
        // Five of the six values of attrIdsLcE also occur in attrIdsLcA: 2130968646, 2130968653,
        // 2130969109, 2130969710 and 2130969864. The remaining one, 2130968868 at index 2, is
        // found in neither attrIdsLcA nor any other array here.
        int[] attrIdsLcEValues = {2130968646, 2130968653, 2130968868, 2130969109, 2130969710, 2130969864};
        attrIdsLcE = attrIdsLcEValues;
        int[] attrIdsLcFValues = {2130969021, 2130969155};
        attrIdsLcF = attrIdsLcFValues;
        // The eight values of attrIdsLcG rise strictly, and like most arrays here they put the
        // shorter eight-digit value before the ten-digit ones.
        int[] attrIdsLcGValues = {16842994, 2130968789, 2130968790, 2130969274, 2130969275, 2130969408, 2130969603, 2130969605};
        attrIdsLcG = attrIdsLcGValues;
        // attrIdsLcH and attrIdsLcG5 hold the same six values in the same order, but they are two
        // separate arrays, so a write into one leaves the other unchanged.
        int[] attrIdsLcHValues = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        attrIdsLcH = attrIdsLcHValues;
        // The second value of attrIdsLcI, 16843161, is also index 0 of attrIdsLcJ and the whole of
        // attrIdsLcH5; its first value, 16842960, recurs in attrIdsR1, attrIdsLcF5, attrIdsLcJ4
        // and others.
        int[] attrIdsLcIValues = {16842960, 16843161};
        attrIdsLcI = attrIdsLcIValues;
        // Three of the four values of attrIdsLcJ are consecutive: 16843849 to 16843851, at indexes
        // 1 to 3.
        int[] attrIdsLcJValues = {16843161, 16843849, 16843850, 16843851};
        attrIdsLcJ = attrIdsLcJValues;
        // A shared value need not share its index. 2130969000 is at index 3 here, at index 12 of
        // attrIdsLcA, and at index 1 of both attrIdsL and attrIdsM.
        int[] attrIdsLcKValues = {16842964, 16843919, 16844096, 2130969000, 2130969022, 2130969264, 2130969265, 2130969697};
        attrIdsLcK = attrIdsLcKValues;
        // attrIdsLcT holds four values between 2130969690 and 2130969694. The value 2130969692,
        // which lies between them, is not in this array but is in attrIdsO3.
        int[] attrIdsLcTValues = {2130969690, 2130969691, 2130969693, 2130969694};
        attrIdsLcT = attrIdsLcTValues;
        // attrIdsLcU is two consecutive values, at indexes 0 and 1.
        int[] attrIdsLcUValues = {2130969260, 2130969261};
        attrIdsLcU = attrIdsLcUValues;
        // attrIdsLcX, like attrIdsLcY below, has four entries: one eight-digit value at index 0,
        // then three ten-digit values.
        int[] attrIdsLcXValues = {16843033, 2130969648, 2130969840, 2130969841};
        attrIdsLcX = attrIdsLcXValues;
        // The last three values of attrIdsLcY, 2130969836 to 2130969838, lie just below the last
        // two of attrIdsLcX, yet each array keeps its own indexes starting from 0.
        int[] attrIdsLcYValues = {16843074, 2130969836, 2130969837, 2130969838};
        attrIdsLcY = attrIdsLcYValues;
        // 16842804 at index 0 here also opens attrIdsA, attrIdsLcO0, attrIdsLcC4, attrIdsLcR7 and
        // attrIdsLcW7, and the array's last two values, 16843666 and 16843667, also appear in
        // attrIdsLcW7.
        int[] attrIdsLcZValues = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        attrIdsLcZ = attrIdsLcZValues;
        // attrIdsA has 21 values, so its valid indexes are 0 to 20. Its last four values,
        // 2130969090, 2130969098, 2130969755 and 2130969785, are also the last four of attrIdsR5,
        // at indexes 17 to 20 here and 12 to 15 there.
        int[] attrIdsAValues = {16842804, 2130968640, 2130968641, 2130968642, 2130968643, 2130968644, 2130968982, 2130968983, 2130968984, 2130968985, 2130968987, 2130968988, 2130968989, 2130968990, 2130969067, 2130969090, 2130969098, 2130969191, 2130969267, 2130969755, 2130969785};
        attrIdsA = attrIdsAValues;
        // attrIdsB holds well over a hundred values, rising strictly from 16842839 to 2130969954,
        // with long runs of consecutive numbers such as 2130968577 to 2130968587 near the start
        // and 2130969945 to 2130969954 at the end.
        int[] attrIdsBValues = {16842839, 16842926, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616, 2130968638, 2130968765, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968792, 2130968793, 2130968815, 2130968824, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968889, 2130968890, 2130968897, 2130968922, 2130968968, 2130968969, 2130968970, 2130968974, 2130968976, 2130968994, 2130968995, 2130968997, 2130968998, 2130968999, 2130969123, 2130969147, 2130969270, 2130969271, 2130969272, 2130969273, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969438, 2130969439, 2130969440, 2130969465, 2130969467, 2130969477, 2130969481, 2130969482, 2130969483, 2130969577, 2130969578, 2130969579, 2130969580, 2130969625, 2130969626, 2130969719, 2130969767, 2130969769, 2130969770, 2130969771, 2130969773, 2130969774, 2130969775, 2130969776, 2130969779, 2130969780, 2130969874, 2130969875, 2130969876, 2130969877, 2130969935, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953, 2130969954};
        attrIdsB = attrIdsBValues;
        // The seven values of attrIdsC include 2130968647 at index 0, which also occurs in
        // attrIdsLcW7.
        int[] attrIdsCValues = {2130968647, 2130968744, 2130968746, 2130969125, 2130969340, 2130969418, 2130969934};
        attrIdsC = attrIdsCValues;
        // attrIdsK has nine values; among them, 2130969884 is shared with attrIdsT4, while
        // 2130969887 and 2130969889 are not in that array.
        int[] attrIdsKValues = {16843065, 2130969114, 2130969150, 2130969389, 2130969596, 2130969598, 2130969884, 2130969887, 2130969889};
        attrIdsK = attrIdsKValues;
        // attrIdsL has 11 values, and its last three are exactly the values of attrIdsH2, at
        // indexes 8 to 10 here but 0 to 2 there; for example, the value at index 9 here is at
        // index 1 of attrIdsH2.
        int[] attrIdsLValues = {2130968655, 2130969000, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969117, 2130969431, 2130969433, 2130969434};
        attrIdsL = attrIdsLValues;
        // attrIdsM has 12 values, and its first two, 2130968655 and 2130969000, are also the first
        // two of attrIdsL.
        int[] attrIdsMValues = {2130968655, 2130969000, 2130969161, 2130969164, 2130969166, 2130969167, 2130969170, 2130969182, 2130969183, 2130969184, 2130969190, 2130969347};
        attrIdsM = attrIdsMValues;
        // attrIdsZ has 13 values and ends with the pair 2130969584 and 2130969587, which recurs in
        // many arrays here and forms all of attrIdsV3.
        int[] attrIdsZValues = {16843840, 2130968655, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968759, 2130968760, 2130968761, 2130969103, 2130969584, 2130969587};
        attrIdsZ = attrIdsZValues;
        // attrIdsLcM0 has one value, so 0 is its only valid index.
        int[] attrIdsLcM0Values = {2130968617};
        attrIdsLcM0 = attrIdsLcM0Values;
        // attrIdsLcN0 has 13 values. Five of them, 2130968912, 913, 915, 916 and 918, also appear
        // in attrIdsS4, which adds 2130968914 and 2130968917 between them.
        int[] attrIdsLcN0Values = {16843071, 16843072, 2130968806, 2130968807, 2130968808, 2130968810, 2130968811, 2130968812, 2130968912, 2130968913, 2130968915, 2130968916, 2130968918};
        attrIdsLcN0 = attrIdsLcN0Values;
        // attrIdsLcO0 has 42 values, so its indexes run 0 to 41. It shares 2130969011, 2130969115,
        // 2130969492, 2130969584, 2130969587 and 2130969600 with attrIdsLcD2, though at different
        // positions.
        int[] attrIdsLcO0Values = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968818, 2130968819, 2130968822, 2130968823, 2130968825, 2130968826, 2130968827, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968840, 2130968841, 2130968842, 2130968844, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130969011, 2130969115, 2130969128, 2130969132, 2130969492, 2130969584, 2130969587, 2130969600, 2130969782, 2130969786};
        attrIdsLcO0 = attrIdsLcO0Values;
        // attrIdsLcE1 has seven values, and its 2130969582 and 2130969607 also make up two of the
        // three values of attrIdsLcQ3.
        int[] attrIdsLcE1Values = {2130968817, 2130968836, 2130968837, 2130968838, 2130969582, 2130969606, 2130969607};
        attrIdsLcE1 = attrIdsLcE1Values;
        // attrIdsLcM1 has three values: 2130969151, then 2130969153 and 2130969154.
        int[] attrIdsLcM1Values = {2130969151, 2130969153, 2130969154};
        attrIdsLcM1 = attrIdsLcM1Values;
        int[] attrIdsLcN1Values = {2130968857, 2130968860};
        attrIdsLcN1 = attrIdsLcN1Values;
        // The middle value of attrIdsLcQ1, 2130969332, is on its own all of attrIdsLcY4.
        int[] attrIdsLcQ1Values = {2130968858, 2130969332, 2130969583};
        attrIdsLcQ1 = attrIdsLcQ1Values;
        // attrIdsLcU1 has 17 values, and includes the consecutive run 2130969024 to 2130969030 at
        // indexes 3 to 9.
        int[] attrIdsLcU1Values = {2130968872, 2130968873, 2130968919, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969343, 2130969511, 2130969513, 2130969698, 2130969854, 2130969855, 2130969873};
        attrIdsLcU1 = attrIdsLcU1Values;
        int[] attrIdsM1Values = {2130969204, 2130969205};
        attrIdsM1 = attrIdsM1Values;
        // The first value of attrIdsP1, 16843173, also opens attrIdsF2, and its 16843551 appears
        // in attrIdsR1, attrIdsU1, attrIdsI2 and others.
        int[] attrIdsP1Values = {16843173, 16843551, 2130968619};
        attrIdsP1 = attrIdsP1Values;
        int[] attrIdsQ1Values = {16843015, 2130968787, 2130968794, 2130968795};
        attrIdsQ1 = attrIdsQ1Values;
        // attrIdsR1 holds over a hundred values, including the ten consecutive values 16843551 to
        // 16843560 and the long run from 2130969206 to 2130969256, which attrIdsS1 and attrIdsU1
        // also contain. Its last value is 2130969936.
        int[] attrIdsR1Values = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968623, 2130968748, 2130968749, 2130968750, 2130968814, 2130968902, 2130968981, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969402, 2130969403, 2130969447, 2130969455, 2130969893, 2130969895, 2130969936};
        attrIdsR1 = attrIdsR1Values;
        // attrIdsS1 shares the long 2130969206-to-2130969256 run with attrIdsR1, but its
        // eight-digit part differs, for example 16842965 to 16842969, and it ends with 2130969259
        // instead of 2130969936.
        int[] attrIdsS1Values = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968748, 2130968749, 2130968750, 2130968814, 2130968899, 2130968902, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969198, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969259};
        attrIdsS1 = attrIdsS1Values;
        int[] attrIdsT1Values = {2130968904, 2130969459};
        attrIdsT1 = attrIdsT1Values;
        // Compared with attrIdsR1, attrIdsU1 adds 16843189, 16843190 and 2130968966 and ends at
        // 2130969895, without the 2130969936 that closes attrIdsR1, so most shared values sit at a
        // higher index here than there.
        int[] attrIdsU1Values = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968623, 2130968748, 2130968749, 2130968750, 2130968814, 2130968902, 2130968966, 2130968981, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969402, 2130969403, 2130969447, 2130969455, 2130969893, 2130969895};
        attrIdsU1 = attrIdsU1Values;
        int[] attrIdsV1Values = {2130969187, 2130969696};
        attrIdsV1 = attrIdsV1Values;
        // attrIdsW1 has seven values. It begins with the value that is all of attrIdsLcB, and its
        // 2130969248, 2130969257 and 2130969258 are not in attrIdsR1.
        int[] attrIdsW1Values = {16842931, 2130969201, 2130969202, 2130969203, 2130969248, 2130969257, 2130969258};
        attrIdsW1 = attrIdsW1Values;
        // attrIdsX1 has nine values: 2130968637, then 2130968944 to 2130968949, then 2130968951
        // and 2130968952.
        int[] attrIdsX1Values = {2130968637, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968951, 2130968952};
        attrIdsX1 = attrIdsX1Values;
        int[] attrIdsY1Values = {2130968631, 2130968633, 2130968747, 2130968875, 2130968986, 2130969102, 2130969624, 2130969816};
        attrIdsY1 = attrIdsY1Values;
        // attrIdsZ1 has six values; 2130969115 and 2130969600 also occur in attrIdsLcO0 and
        // attrIdsLcD2.
        int[] attrIdsZ1Values = {2130968871, 2130969000, 2130969031, 2130969115, 2130969600, 2130969604};
        attrIdsZ1 = attrIdsZ1Values;
        int[] attrIdsLcA2Values = {2130968751, 2130968752};
        attrIdsLcA2 = attrIdsLcA2Values;
        // attrIdsLcD2 has 37 values, so its indexes run 0 to 36, and the consecutive run
        // 2130969038 to 2130969059 fills indexes 6 to 27.
        int[] attrIdsLcD2Values = {16842766, 2130968655, 2130968656, 2130968764, 2130969000, 2130969011, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969115, 2130969126, 2130969342, 2130969472, 2130969492, 2130969584, 2130969587, 2130969600, 2130969930};
        attrIdsLcD2 = attrIdsLcD2Values;
        // The one value of attrIdsLcT2 equals index 0 of attrIdsLcA2, but the two fields are
        // separate arrays.
        int[] attrIdsLcT2Values = {2130968751};
        attrIdsLcT2 = attrIdsLcT2Values;
        int[] attrIdsLcV2Values = {2130969178, 2130969268};
        attrIdsLcV2 = attrIdsLcV2Values;
        // attrIdsLcY2 is six consecutive values, 2130969091 to 2130969096, at indexes 0 to 5.
        int[] attrIdsLcY2Values = {2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096};
        attrIdsLcY2 = attrIdsLcY2Values;
        // attrIdsLcZ2 has ten values, and its 2130969098 also occurs in attrIdsA and attrIdsR5.
        int[] attrIdsLcZ2Values = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969089, 2130969097, 2130969098, 2130969099, 2130969900};
        attrIdsLcZ2 = attrIdsLcZ2Values;
        int[] attrIdsA2Values = {16843017, 16843264, 2130969100};
        attrIdsA2 = attrIdsA2Values;
        // attrIdsE2 has twelve values, with two consecutive runs: 16843169 to 16843172 at indexes
        // 2 to 5, and 16844048 to 16844051 at indexes 8 to 11.
        int[] attrIdsE2Values = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        attrIdsE2 = attrIdsE2Values;
        int[] attrIdsF2Values = {16843173, 16844052};
        attrIdsF2 = attrIdsF2Values;
        // attrIdsG2 has nine values, with 2130969500 and 2130969501 together at indexes 5 and 6.
        int[] attrIdsG2Values = {2130968621, 2130968781, 2130968921, 2130968941, 2130969429, 2130969500, 2130969501, 2130969508, 2130969939};
        attrIdsG2 = attrIdsG2Values;
        int[] attrIdsH2Values = {2130969431, 2130969433, 2130969434};
        attrIdsH2 = attrIdsH2Values;
        // attrIdsI2 has 18 values. Its indexes 1 to 11 hold exactly the 11 values of attrIdsLcX7,
        // so index 1 here matches index 0 there.
        int[] attrIdsI2Values = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968943, 2130969101, 2130969402, 2130969404, 2130969893, 2130969895};
        attrIdsI2 = attrIdsI2Values;
        // attrIdsJ2 and attrIdsL2 each have 20 values, and their first 16 match. attrIdsJ2 ends
        // with 2130969941 to 2130969944, and attrIdsL2 ends with 2130969940 to 2130969943.
        int[] attrIdsJ2Values = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968943, 2130969101, 2130969402, 2130969404, 2130969893, 2130969895, 2130969941, 2130969942, 2130969943, 2130969944};
        attrIdsJ2 = attrIdsJ2Values;
        // attrIdsK2 has twelve values, with 2130969449 to 2130969452 at indexes 6 to 9.
        int[] attrIdsK2Values = {2130968943, 2130968981, 2130969101, 2130969185, 2130969404, 2130969447, 2130969449, 2130969450, 2130969451, 2130969452, 2130969608, 2130969893};
        attrIdsK2 = attrIdsK2Values;
        int[] attrIdsL2Values = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968943, 2130969101, 2130969402, 2130969404, 2130969893, 2130969895, 2130969940, 2130969941, 2130969942, 2130969943};
        attrIdsL2 = attrIdsL2Values;
        // attrIdsM2 has ten values and ends with the consecutive 2130969897 to 2130969899.
        int[] attrIdsM2Values = {2130969101, 2130969404, 2130969405, 2130969406, 2130969422, 2130969424, 2130969425, 2130969897, 2130969898, 2130969899};
        attrIdsM2 = attrIdsM2Values;
        // attrIdsN2 carries most of the long 2130969206-to-2130969256 run also found in attrIdsR1,
        // and it ends with 2130969341, 2130969345, 2130969388 and 2130969392.
        int[] attrIdsN2Values = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968748, 2130968749, 2130968750, 2130968814, 2130968902, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969341, 2130969345, 2130969388, 2130969392};
        attrIdsN2 = attrIdsN2Values;
        // attrIdsO2 has nine values, and 16843046 to 16843048 sit together at indexes 2 to 4.
        int[] attrIdsO2Values = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968973, 2130968975, 2130969346, 2130969599};
        attrIdsO2 = attrIdsO2Values;
        // attrIdsP2 has four values, and its 16842996 and 16842997 also appear in attrIdsR1 and
        // attrIdsN2.
        int[] attrIdsP2Values = {16842931, 16842996, 16842997, 16843137};
        attrIdsP2 = attrIdsP2Values;
        int[] attrIdsQ2Values = {2130969148, 2130969152};
        attrIdsQ2 = attrIdsQ2Values;
        int[] attrIdsR2Values = {16843436, 16843437};
        attrIdsR2 = attrIdsR2Values;
        // attrIdsS2 is four consecutive values, 2130968648 to 2130968651.
        int[] attrIdsS2Values = {2130968648, 2130968649, 2130968650, 2130968651};
        attrIdsS2 = attrIdsS2Values;
        // attrIdsT2 is five consecutive values, 2130969309 to 2130969313.
        int[] attrIdsT2Values = {2130969309, 2130969310, 2130969311, 2130969312, 2130969313};
        attrIdsT2 = attrIdsT2Values;
        // The one value of attrIdsU2, 16843296, is also at index 2 of attrIdsG4.
        int[] attrIdsU2Values = {16843296};
        attrIdsU2 = attrIdsU2Values;
        // attrIdsW2 has 21 values. Its indexes 1 to 4 hold the same four values as indexes 0 to 3
        // of attrIdsD3, and its last four match the last four of attrIdsO3.
        int[] attrIdsW2Values = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968655, 2130968656, 2130968929, 2130969000, 2130969127, 2130969129, 2130969130, 2130969131, 2130969133, 2130969134, 2130969492, 2130969584, 2130969587, 2130969699, 2130969700};
        attrIdsW2 = attrIdsW2Values;
        int[] attrIdsLcQ3Values = {2130968816, 2130969582, 2130969607};
        attrIdsLcQ3 = attrIdsLcQ3Values;
        // attrIdsLcU3 has ten values, including 2130968955 to 2130968958 at indexes 1 to 4 and
        // 2130969955 to 2130969957 at the end.
        int[] attrIdsLcU3Values = {16843277, 2130968955, 2130968956, 2130968957, 2130968958, 2130969416, 2130969480, 2130969955, 2130969956, 2130969957};
        attrIdsLcU3 = attrIdsLcU3Values;
        // attrIdsD3 has ten values, and its 2130969171, 2130969172 and 2130969184 also appear in
        // attrIdsLcS4.
        int[] attrIdsD3Values = {16843191, 16843192, 16843193, 16843194, 2130969162, 2130969171, 2130969172, 2130969179, 2130969180, 2130969184};
        attrIdsD3 = attrIdsD3Values;
        // attrIdsO3 has twelve values and ends with 2130969584, 2130969587, 2130969692, 2130969699
        // and 2130969700.
        int[] attrIdsO3Values = {16843237, 2130968809, 2130968818, 2130968820, 2130968821, 2130968822, 2130969492, 2130969584, 2130969587, 2130969692, 2130969699, 2130969700};
        attrIdsO3 = attrIdsO3Values;
        // attrIdsP3 and attrIdsS3 below hold the same two values in the same order, but each is
        // its own array object.
        int[] attrIdsP3Values = {2130968794, 2130969931};
        attrIdsP3 = attrIdsP3Values;
        int[] attrIdsS3Values = {2130968794, 2130969931};
        attrIdsS3 = attrIdsS3Values;
        // attrIdsV3 is just the pair 2130969584 and 2130969587 that also ends attrIdsZ and appears
        // in many other arrays here.
        int[] attrIdsV3Values = {2130969584, 2130969587};
        attrIdsV3 = attrIdsV3Values;
        // attrIdsY3 and attrIdsLcC4 differ only at index 0: this array starts with 16843958, and
        // attrIdsLcC4 starts with 16842804.
        int[] attrIdsY3Values = {16843958, 16844159, 2130969267};
        attrIdsY3 = attrIdsY3Values;
        int[] attrIdsLcC4Values = {16842804, 16844159, 2130969267};
        attrIdsLcC4 = attrIdsLcC4Values;
        int[] attrIdsLcG4Values = {2130968859, 2130969186};
        attrIdsLcG4 = attrIdsLcG4Values;
        int[] attrIdsLcH4Values = {2130969412};
        attrIdsLcH4 = attrIdsLcH4Values;
        // attrIdsLcJ4 has six values, and five of them (16842766, 16842960, 16843156, 16843230,
        // 16843231) recur in attrIdsLcK4, where 16843232 is absent.
        int[] attrIdsLcJ4Values = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        attrIdsLcJ4 = attrIdsLcJ4Values;
        // attrIdsLcK4 has 23 values, so its indexes run 0 to 22, and 16843233 to 16843237 lie at
        // indexes 7 to 11.
        int[] attrIdsLcK4Values = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968609, 2130968611, 2130968620, 2130968905, 2130969133, 2130969134, 2130969419, 2130969597, 2130969879};
        attrIdsLcK4 = attrIdsLcK4Values;
        // attrIdsLcL4 has nine values, with the consecutive run 16843052 to 16843057 at indexes 1
        // to 6.
        int[] attrIdsLcL4Values = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969471, 2130969705};
        attrIdsLcL4 = attrIdsLcL4Values;
        // attrIdsLcM4 is six consecutive values, 2130969393 to 2130969398.
        int[] attrIdsLcM4Values = {2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398};
        attrIdsLcM4 = attrIdsLcM4Values;
        int[] attrIdsLcN4Values = {2130968623, 2130968981, 2130969401, 2130969403, 2130969447, 2130969893};
        attrIdsLcN4 = attrIdsLcN4Values;
        int[] attrIdsLcO4Values = {2130969423, 2130969426};
        attrIdsLcO4 = attrIdsLcO4Values;
        int[] attrIdsLcP4Values = {2130968626, 2130968942, 2130969198, 2130969399, 2130969402, 2130969601};
        attrIdsLcP4 = attrIdsLcP4Values;
        int[] attrIdsLcQ4Values = {2130968960, 2130969199};
        attrIdsLcQ4 = attrIdsLcQ4Values;
        // attrIdsLcR4 is three consecutive values, 2130969750 to 2130969752.
        int[] attrIdsLcR4Values = {2130969750, 2130969751, 2130969752};
        attrIdsLcR4 = attrIdsLcR4Values;
        // attrIdsLcS4 has 23 values, with 2130969171 to 2130969177 together at indexes 11 to 17,
        // and it ends with the recurring 2130969584 and 2130969587.
        int[] attrIdsLcS4Values = {16842964, 16842973, 16843039, 2130969000, 2130969108, 2130969161, 2130969163, 2130969165, 2130969166, 2130969167, 2130969168, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969181, 2130969184, 2130969347, 2130969584, 2130969587};
        attrIdsLcS4 = attrIdsLcS4Values;
        int[] attrIdsLcT4Values = {2130968856, 2130969748};
        attrIdsLcT4 = attrIdsLcT4Values;
        // attrIdsLcU4 has twelve values, with 2130968978 to 2130968980 at its start and 2130969880
        // to 2130969882 at its end.
        int[] attrIdsLcU4Values = {2130968978, 2130968979, 2130968980, 2130969266, 2130969337, 2130969344, 2130969407, 2130969415, 2130969427, 2130969880, 2130969881, 2130969882};
        attrIdsLcU4 = attrIdsLcU4Values;
        int[] attrIdsLcV4Values = {16843126, 16843465, 2130969428};
        attrIdsLcV4 = attrIdsLcV4Values;
        int[] attrIdsLcW4Values = {2130969689};
        attrIdsLcW4 = attrIdsLcW4Values;
        // The five values of attrIdsLcX4 all occur in attrIdsR1, where they are spread across
        // indexes far apart.
        int[] attrIdsLcX4Values = {16842972, 16843551, 2130969237, 2130969402, 2130969936};
        attrIdsLcX4 = attrIdsLcX4Values;
        int[] attrIdsLcY4Values = {2130969332};
        attrIdsLcY4 = attrIdsLcY4Values;
        int[] attrIdsA4Values = {2130969390, 2130969933};
        attrIdsA4 = attrIdsA4Values;
        int[] attrIdsB4Values = {2130969430, 2130969436};
        attrIdsB4 = attrIdsB4Values;
        // attrIdsC4 has twelve values, with 2130969061 to 2130969065 at indexes 3 to 7.
        int[] attrIdsC4Values = {16842948, 16842987, 16842993, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969200, 2130969489, 2130969623, 2130969681};
        attrIdsC4 = attrIdsC4Values;
        int[] attrIdsD4Values = {2130969156};
        attrIdsD4 = attrIdsD4Values;
        int[] attrIdsE4Values = {2130968758};
        attrIdsE4 = attrIdsE4Values;
        // attrIdsG4 has 17 values, so its valid indexes are 0 to 16.
        int[] attrIdsG4Values = {16842970, 16843039, 16843296, 16843364, 2130968861, 2130968898, 2130968962, 2130969104, 2130969143, 2130969197, 2130969475, 2130969476, 2130969575, 2130969576, 2130969706, 2130969714, 2130969937};
        attrIdsG4 = attrIdsG4Values;
        // attrIdsH4 has ten values, 2130968924 to 2130968934, with 2130968929 absent; that value
        // occurs in attrIdsW2 and attrIdsLcW7.
        int[] attrIdsH4Values = {2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934};
        attrIdsH4 = attrIdsH4Values;
        int[] attrIdsS4Values = {2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130969584, 2130969587, 2130969699, 2130969700};
        attrIdsS4 = attrIdsS4Values;
        // attrIdsT4 has 22 values, including 2130969817 to 2130969821 at indexes 9 to 13 and
        // 2130969884 to 2130969886 at indexes 18 to 20.
        int[] attrIdsT4Values = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969106, 2130969107, 2130969188, 2130969189, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821, 2130969833, 2130969834, 2130969835, 2130969839, 2130969884, 2130969885, 2130969886, 2130969888};
        attrIdsT4 = attrIdsT4Values;
        int[] attrIdsU4Values = {2130969618, 2130969619, 2130969620};
        attrIdsU4 = attrIdsU4Values;
        // attrIdsV4 has eight values, with 2130968655 and 2130968656 at indexes 4 and 5; attrIdsB7
        // holds the same pair at indexes 1 and 2.
        int[] attrIdsV4Values = {16843039, 2130968610, 2130968624, 2130968652, 2130968655, 2130968656, 2130969000, 2130969338};
        attrIdsV4 = attrIdsV4Values;
        int[] attrIdsLcE5Values = {16842930, 16843126, 16843131, 16843362, 2130969466};
        attrIdsLcE5 = attrIdsLcE5Values;
        int[] attrIdsLcF5Values = {16842960, 2130968903};
        attrIdsLcF5 = attrIdsLcF5Values;
        int[] attrIdsLcG5Values = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        attrIdsLcG5 = attrIdsLcG5Values;
        int[] attrIdsLcH5Values = {16843161};
        attrIdsLcH5 = attrIdsLcH5Values;
        int[] attrIdsLcI5Values = {2130968963};
        attrIdsLcI5 = attrIdsLcI5Values;
        // attrIdsLcJ5 has 14 values, and 2130969822 to 2130969824 sit at indexes 8 to 10.
        int[] attrIdsLcJ5Values = {16843044, 16843045, 16843074, 2130969602, 2130969628, 2130969717, 2130969718, 2130969720, 2130969822, 2130969823, 2130969824, 2130969883, 2130969890, 2130969891};
        attrIdsLcJ5 = attrIdsLcJ5Values;
        int[] attrIdsLcK5Values = {2130969931};
        attrIdsLcK5 = attrIdsLcK5Values;
        // attrIdsLcM5 has three values, starting with 16842754, the same number that opens
        // attrIdsLcK4.
        int[] attrIdsLcM5Values = {16842754, 16842994, 16843087};
        attrIdsLcM5 = attrIdsLcM5Values;
        // attrIdsLcQ5 has 26 values, so its indexes run 0 to 25. They rise from 2130969721 to
        // 2130969747, and 2130969744 is not among them.
        int[] attrIdsLcQ5Values = {2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969743, 2130969745, 2130969746, 2130969747};
        attrIdsLcQ5 = attrIdsLcQ5Values;
        // attrIdsR5 has 16 values, so index 15 holds 2130969785, the same value as index 20 of
        // attrIdsA.
        int[] attrIdsR5Values = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969090, 2130969098, 2130969755, 2130969785};
        attrIdsR5 = attrIdsR5Values;
        int[] attrIdsLcF6Values = {2130969783};
        attrIdsLcF6 = attrIdsLcF6Values;
        // attrIdsLcH6 has over sixty values, with consecutive runs such as 2130968770 to
        // 2130968780 near its start, and it includes the recurring pair 2130969584 and 2130969587.
        int[] attrIdsLcH6Values = {16842766, 16842906, 16843088, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969023, 2130969110, 2130969111, 2130969112, 2130969113, 2130969119, 2130969120, 2130969121, 2130969122, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969456, 2130969457, 2130969458, 2130969468, 2130969469, 2130969470, 2130969584, 2130969587, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969711, 2130969712, 2130969713};
        attrIdsLcH6 = attrIdsLcH6Values;
        int[] attrIdsLcR7Values = {16842804, 2130969009, 2130969010};
        attrIdsLcR7 = attrIdsLcR7Values;
        // attrIdsLcV7 has 30 values. It shares with attrIdsLcA the run 2130968906 to 2130968911
        // and also 2130969286, 2130969466, 2130969707 and 2130969854.
        int[] attrIdsLcV7Values = {16842927, 16843072, 2130968788, 2130968869, 2130968870, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130969286, 2130969287, 2130969339, 2130969347, 2130969410, 2130969411, 2130969466, 2130969707, 2130969708, 2130969709, 2130969854, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863};
        attrIdsLcV7 = attrIdsLcV7Values;
        // attrIdsLcW7 has 33 values, so its indexes run 0 to 32. Twenty are eight-digit values, at
        // indexes 0 to 19, and the ten-digit ones follow from index 20.
        int[] attrIdsLcW7Values = {16842804, 16842901, 16842902, 16842903, 16842904, 16842927, 16842965, 16842998, 16843039, 16843071, 16843072, 16843087, 16843117, 16843118, 16843121, 16843287, 16843288, 16843666, 16843667, 16843692, 2130968629, 2130968630, 2130968632, 2130968634, 2130968647, 2130968655, 2130968762, 2130968763, 2130968804, 2130968929, 2130968971, 2130969308, 2130969756};
        attrIdsLcW7 = attrIdsLcW7Values;
        // attrIdsLcX7 has eleven values: 16843552 to 16843560, then 16843770 and 16843840, the
        // same values found at indexes 1 to 11 of attrIdsI2.
        int[] attrIdsLcX7Values = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
        attrIdsLcX7 = attrIdsLcX7Values;
        // attrIdsLcY7 has eleven values, starting with 16842960, which also opens attrIdsLcF5 and
        // attrIdsD7.
        int[] attrIdsLcY7Values = {16842960, 2130968645, 2130968900, 2130968901, 2130968996, 2130969199, 2130969400, 2130969447, 2130969682, 2130969892, 2130969894};
        attrIdsLcY7 = attrIdsLcY7Values;
        // attrIdsLcZ7 has five values: 2130968903, which it shares with attrIdsLcF5, followed by
        // the consecutive 2130969485 to 2130969488.
        int[] attrIdsLcZ7Values = {2130968903, 2130969485, 2130969486, 2130969487, 2130969488};
        attrIdsLcZ7 = attrIdsLcZ7Values;
        // attrIdsA7 has five values, and its 16842752 is smaller than any other value assigned in
        // this block.
        int[] attrIdsA7Values = {16842752, 16842970, 2130969432, 2130969435, 2130969814};
        attrIdsA7 = attrIdsA7Values;
        int[] attrIdsB7Values = {16842964, 2130968655, 2130968656};
        attrIdsB7 = attrIdsB7Values;
        // The one value of attrIdsC7, 16842948, also opens attrIdsR1, attrIdsS1, attrIdsU1,
        // attrIdsN2 and attrIdsC4.
        int[] attrIdsC7Values = {16842948};
        attrIdsC7 = attrIdsC7Values;
        // attrIdsD7 is the final assignment, so the 128th array field gets its value here, and
        // class initialization completes after this line.
        int[] attrIdsD7Values = {16842960, 16842994, 16842995};
        attrIdsD7 = attrIdsD7Values;
    }
}
