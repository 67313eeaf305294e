/*
 * Holds two kinds of public static data, both set by static initializers that run once, when the
 * class is first used: int fields holding small positions from 0 up to 73, and int arrays of much
 * larger numbers. A position is meant to be applied to an array, but nothing in the code ties a
 * given position field to a given array. That pairing exists only in calling code, which must pick
 * the array. The class is abstract but has no methods, so it is used only through its static
 * members. Every field is non-final, so any code can reassign a field or overwrite an array entry,
 * and every later reader sees the change.
 */
package app.ui;

/**
 * Styleable attribute arrays and the indices of attributes within them.
 */
public abstract class ResourceIds {

    /**
     * Index values are plain literals and are not computed from any array. Inserting or removing
     * an array entry therefore leaves this and every other index unchanged, and it may then point
     * at a different value. Position 12 needs an array of at least 13 entries; styleableE, with 6
     * entries, would throw ArrayIndexOutOfBoundsException for it.
     */
    public static int attrA0 = 12;

    /**
     * Position 34 lies past the end of styleableA, whose 29 entries occupy positions 0 through 28.
     * It fits only a longer array, such as styleableS0, which has 42 entries.
     */
    public static int attrA1 = 34;

    public static int attrA3 = 14;

    public static int attrA4 = 9;

    public static int attrA5 = 10;

    /**
     * Zero is the first position of any non-empty array, so it is in range for every array here
     * except styleableD and styleableZ. Both have length 0, so even position 0 throws there.
     */
    public static int attrA7 = 0;

    public static int attrA8 = 36;

    public static int attrB0 = 13;

    public static int attrB1 = 35;

    public static int attrB3 = 15;

    public static int attrB4 = 10;

    public static int attrB5 = 11;

    public static int attrB7 = 1;

    public static int attrB8 = 37;

    public static int attrC0 = 14;

    public static int attrC1 = 36;

    public static int attrC3 = 16;

    public static int attrC5 = 12;

    /**
     * Several fields hold the same number; attrA7, attrC6 and attrD2 are all 0. They are still
     * separate variables, so reassigning one leaves the others at 0.
     */
    public static int attrC6 = 0;

    public static int attrC7 = 2;

    public static int attrC8 = 38;

    public static int attrD0 = 15;

    public static int attrD1 = 37;

    public static int attrD2 = 0;

    /**
     * Values do not follow name order. attrC3 is 16 and attrD3 is 19, skipping 17 and 18, so an
     * index cannot be inferred from the values of its neighbours.
     */
    public static int attrD3 = 19;

    public static int attrD5 = 13;

    public static int attrD6 = 1;

    public static int attrD7 = 3;

    public static int attrD8 = 39;

    public static int attrE0 = 16;

    public static int attrE1 = 39;

    public static int attrE2 = 1;

    public static int attrE3 = 20;

    public static int attrE5 = 14;

    public static int attrE6 = 2;

    public static int attrE7 = 4;

    public static int attrE8 = 40;

    public static int attrF0 = 17;

    public static int attrF1 = 40;

    public static int attrF2 = 2;

    public static int attrF3 = 21;

    public static int attrF4 = 0;

    public static int attrF5 = 15;

    public static int attrF6 = 3;

    public static int attrF7 = 5;

    public static int attrF8 = 41;

    /**
     * These fields are not final, so they are not compile-time constants. They cannot be used as
     * case labels in a switch, and each read fetches the field's current value, so a reassignment
     * anywhere reaches every later reader.
     */
    public static int attrG = 0;

    public static int attrG0 = 18;

    public static int attrG1 = 41;

    public static int attrG4 = 1;

    public static int attrG6 = 4;

    public static int attrG7 = 6;

    public static int attrG8 = 42;

    public static int attrH = 1;

    public static int attrH0 = 19;

    public static int attrH3 = 0;

    public static int attrH6 = 5;

    public static int attrH7 = 7;

    public static int attrH8 = 43;

    public static int attrI = 2;

    public static int attrI0 = 20;

    public static int attrI3 = 1;

    public static int attrI4 = 0;

    public static int attrI6 = 6;

    public static int attrI7 = 8;

    public static int attrI8 = 44;

    public static int attrJ = 3;

    public static int attrJ0 = 21;

    public static int attrJ3 = 2;

    public static int attrJ4 = 1;

    public static int attrJ6 = 7;

    public static int attrJ7 = 9;

    public static int attrJ8 = 45;

    public static int attrK = 4;

    public static int attrK0 = 23;

    public static int attrK1 = 0;

    public static int attrK3 = 3;

    public static int attrK6 = 8;

    public static int attrK7 = 10;

    public static int attrK8 = 46;

    public static int attrL = 5;

    public static int attrL1 = 1;

    public static int attrL6 = 9;

    public static int attrL7 = 12;

    public static int attrL8 = 47;

    public static int attrM = 6;

    public static int attrM3 = 1;

    public static int attrM4 = 0;

    public static int attrM7 = 14;

    public static int attrM8 = 48;

    public static int attrN = 7;

    public static int attrN1 = 0;

    public static int attrN3 = 2;

    public static int attrN4 = 1;

    public static int attrN8 = 49;

    public static int attrO = 8;

    public static int attrO0 = 3;

    public static int attrO1 = 1;

    public static int attrO3 = 3;

    public static int attrO4 = 2;

    public static int attrO5 = 0;

    /**
     * The run of names ending in 7 does not keep one numbering: attrM7 is 14, but attrO7 drops
     * back to 0 and attrQ7 is 0 again.
     */
    public static int attrO7 = 0;

    public static int attrO8 = 50;

    public static int attrP = 9;

    public static int attrP1 = 2;

    public static int attrP3 = 4;

    public static int attrP8 = 51;

    public static int attrQ = 10;

    public static int attrQ0 = 0;

    public static int attrQ3 = 5;

    public static int attrQ4 = 0;

    public static int attrQ7 = 0;

    public static int attrQ8 = 52;

    public static int attrR = 11;

    public static int attrR3 = 7;

    public static int attrR4 = 1;

    public static int attrR7 = 1;

    public static int attrR8 = 53;

    public static int attrS = 12;

    public static int attrS3 = 8;

    public static int attrS4 = 2;

    public static int attrS5 = 0;

    public static int attrS7 = 2;

    public static int attrS8 = 54;

    public static int attrT = 13;

    public static int attrT0 = 0;

    public static int attrT3 = 9;

    public static int attrT7 = 3;

    public static int attrT8 = 55;

    public static int attrU = 14;

    public static int attrU0 = 1;

    public static int attrU3 = 10;

    public static int attrU6 = 0;

    public static int attrU7 = 4;

    public static int attrU8 = 56;

    public static int attrV = 15;

    public static int attrV0 = 3;

    public static int attrV4 = 0;

    public static int attrV5 = 0;

    public static int attrV6 = 1;

    public static int attrV7 = 5;

    public static int attrV8 = 57;

    public static int attrW = 16;

    public static int attrW0 = 4;

    public static int attrW3 = 0;

    public static int attrW4 = 1;

    public static int attrW6 = 2;

    public static int attrW7 = 6;

    public static int attrW8 = 58;

    public static int attrX = 17;

    public static int attrX0 = 5;

    public static int attrX2 = 0;

    public static int attrX3 = 1;

    public static int attrX4 = 2;

    public static int attrX7 = 7;

    public static int attrX8 = 59;

    public static int attrY = 18;

    public static int attrY0 = 6;

    public static int attrY2 = 1;

    public static int attrY3 = 2;

    public static int attrY4 = 3;

    public static int attrY6 = 0;

    public static int attrY7 = 8;

    public static int attrY8 = 60;

    public static int attrZ = 19;

    public static int attrZ0 = 7;

    public static int attrZ2 = 2;

    public static int attrZ3 = 3;

    public static int attrZ4 = 4;

    public static int attrZ5 = 0;

    public static int attrZ6 = 1;

    public static int attrZ7 = 9;

    public static int attrZ8 = 61;

    public static int attra0 = 20;

    public static int attra1 = 8;

    public static int attra3 = 3;

    public static int attra4 = 4;

    public static int attra6 = 1;

    public static int attra7 = 2;

    public static int attra8 = 10;

    /**
     * A position of 64 needs an array of at least 65 entries. Most arrays here are far shorter;
     * styleableQ1 has 24 entries and would throw for it.
     */
    public static int attra9 = 64;

    public static int attrb0 = 21;

    public static int attrb1 = 9;

    public static int attrb3 = 4;

    public static int attrb4 = 5;

    public static int attrb6 = 2;

    public static int attrb7 = 3;

    public static int attrb8 = 11;

    public static int attrb9 = 65;

    public static int attrc0 = 22;

    public static int attrc1 = 10;

    public static int attrc4 = 6;

    public static int attrc6 = 3;

    public static int attrc7 = 4;

    public static int attrc8 = 12;

    public static int attrc9 = 66;

    public static int attrd0 = 23;

    public static int attrd1 = 11;

    public static int attrd4 = 7;

    public static int attrd6 = 4;

    public static int attrd7 = 5;

    public static int attrd8 = 13;

    public static int attrd9 = 67;

    public static int attre0 = 24;

    public static int attre1 = 12;

    public static int attre3 = 0;

    public static int attre4 = 8;

    public static int attre6 = 5;

    public static int attre7 = 6;

    public static int attre8 = 14;

    public static int attre9 = 68;

    public static int attrf0 = 25;

    public static int attrf1 = 13;

    public static int attrf2 = 0;

    public static int attrf3 = 1;

    public static int attrf4 = 9;

    public static int attrf6 = 6;

    public static int attrf7 = 7;

    public static int attrf8 = 15;

    public static int attrf9 = 69;

    public static int attrg0 = 26;

    public static int attrg1 = 14;

    public static int attrg2 = 1;

    public static int attrg3 = 2;

    public static int attrg6 = 7;

    public static int attrg7 = 8;

    public static int attrg8 = 16;

    public static int attrg9 = 70;

    public static int attrh1 = 15;

    public static int attrh3 = 3;

    public static int attrh4 = 0;

    public static int attrh6 = 8;

    public static int attrh7 = 9;

    public static int attrh8 = 17;

    public static int attrh9 = 71;

    public static int attri1 = 16;

    public static int attri2 = 0;

    public static int attri3 = 4;

    public static int attri4 = 1;

    public static int attri6 = 9;

    public static int attri7 = 10;

    public static int attri8 = 18;

    public static int attri9 = 72;

    public static int attrj1 = 17;

    public static int attrj2 = 1;

    public static int attrj3 = 5;

    public static int attrj4 = 2;

    public static int attrj7 = 11;

    public static int attrj8 = 19;

    /**
     * At 73 this is the largest index in the class, so any array it is applied to must hold at
     * least 74 entries. Check this bound first whenever an array is shortened.
     */
    public static int attrj9 = 73;

    public static int attrk0 = 0;

    public static int attrk1 = 18;

    public static int attrk2 = 2;

    public static int attrk3 = 6;

    public static int attrk4 = 3;

    public static int attrk5 = 0;

    public static int attrk6 = 0;

    public static int attrk7 = 12;

    public static int attrk8 = 20;

    public static int attrl = 0;

    public static int attrl0 = 1;

    public static int attrl1 = 19;

    public static int attrl2 = 3;

    public static int attrl4 = 4;

    public static int attrl5 = 1;

    public static int attrl6 = 1;

    public static int attrl7 = 13;

    public static int attrl8 = 21;

    /**
     * Values for names ending in 9 fall from 73 back to 0 here, with attrm9 at 1 and attrn9 at 2.
     * The numbers are independent of the naming.
     */
    public static int attrl9 = 0;

    public static int attrm = 1;

    public static int attrm0 = 2;

    public static int attrm1 = 20;

    public static int attrm2 = 4;

    public static int attrm3 = 0;

    public static int attrm4 = 5;

    public static int attrm5 = 2;

    public static int attrm6 = 2;

    public static int attrm7 = 14;

    public static int attrm8 = 22;

    public static int attrm9 = 1;

    public static int attrn = 2;

    public static int attrn1 = 21;

    public static int attrn2 = 5;

    public static int attrn3 = 1;

    public static int attrn4 = 6;

    public static int attrn5 = 3;

    public static int attrn6 = 3;

    public static int attrn7 = 15;

    public static int attrn8 = 23;

    public static int attrn9 = 2;

    public static int attro = 3;

    public static int attro0 = 0;

    public static int attro1 = 22;

    public static int attro2 = 6;

    public static int attro3 = 2;

    public static int attro4 = 7;

    public static int attro5 = 4;

    public static int attro6 = 4;

    public static int attro7 = 16;

    public static int attro8 = 24;

    public static int attrp = 4;

    public static int attrp0 = 1;

    public static int attrp1 = 23;

    public static int attrp2 = 7;

    public static int attrp3 = 3;

    /**
     * attro4 is 7, but this one is 11, so positions 8 through 10 are not covered by this run of
     * names.
     */
    public static int attrp4 = 11;

    public static int attrp6 = 5;

    public static int attrp7 = 17;

    public static int attrp8 = 25;

    public static int attrq = 5;

    public static int attrq0 = 2;

    public static int attrq1 = 24;

    public static int attrq2 = 8;

    public static int attrq3 = 4;

    public static int attrq4 = 12;

    public static int attrq5 = 0;

    public static int attrq6 = 6;

    public static int attrq7 = 18;

    public static int attrq8 = 26;

    public static int attrr = 6;

    public static int attrr0 = 3;

    public static int attrr1 = 25;

    public static int attrr2 = 9;

    public static int attrr3 = 5;

    public static int attrr5 = 1;

    /**
     * The run jumps from attrq6 at 6 to 9 here. A new entry cannot be placed by counting from the
     * neighbouring fields.
     */
    public static int attrr6 = 9;

    public static int attrr7 = 19;

    public static int attrr8 = 27;

    public static int attrs = 7;

    public static int attrs0 = 4;

    public static int attrs1 = 26;

    public static int attrs2 = 10;

    public static int attrs3 = 6;

    public static int attrs4 = 0;

    public static int attrs5 = 2;

    public static int attrs6 = 10;

    public static int attrs7 = 20;

    public static int attrs8 = 28;

    public static int attrt = 8;

    public static int attrt0 = 5;

    public static int attrt1 = 27;

    public static int attrt2 = 11;

    public static int attrt3 = 7;

    public static int attrt4 = 1;

    public static int attrt5 = 3;

    public static int attrt7 = 21;

    public static int attrt8 = 29;

    public static int attru0 = 6;

    public static int attru1 = 28;

    public static int attru2 = 12;

    public static int attru3 = 8;

    public static int attru4 = 2;

    public static int attru5 = 4;

    public static int attru6 = 2;

    public static int attru7 = 22;

    public static int attru8 = 30;

    public static int attrv0 = 7;

    public static int attrv1 = 29;

    /**
     * This value is 15, while attru2 is 12, so 13 and 14 are skipped in this run.
     */
    public static int attrv2 = 15;

    public static int attrv3 = 9;

    public static int attrv4 = 3;

    public static int attrv5 = 5;

    public static int attrv6 = 3;

    public static int attrv7 = 23;

    public static int attrv8 = 31;

    /**
     * attrw, attrx and attry start again at 0, 1 and 2, while the single-letter fields attrG
     * through attrZ run from 0 to 19. The same number can be meant for different arrays.
     */
    public static int attrw = 0;

    public static int attrw0 = 8;

    public static int attrw1 = 30;

    public static int attrw2 = 16;

    public static int attrw3 = 10;

    public static int attrw4 = 4;

    public static int attrw5 = 6;

    public static int attrw6 = 4;

    public static int attrw7 = 24;

    public static int attrw8 = 32;

    public static int attrx = 1;

    public static int attrx0 = 9;

    public static int attrx1 = 31;

    public static int attrx3 = 11;

    public static int attrx4 = 6;

    public static int attrx5 = 7;

    public static int attrx6 = 5;

    public static int attrx7 = 25;

    public static int attrx8 = 33;

    public static int attry = 2;

    public static int attry0 = 10;

    public static int attry1 = 32;

    public static int attry2 = 0;

    public static int attry3 = 12;

    public static int attry4 = 7;

    public static int attry5 = 8;

    public static int attry6 = 6;

    public static int attry7 = 26;

    public static int attry8 = 34;

    public static int attrz0 = 11;

    public static int attrz1 = 33;

    public static int attrz3 = 13;

    public static int attrz4 = 8;

    public static int attrz5 = 9;

    /**
     * The last index field, at 35. It fits only arrays of at least 36 entries, so styleableA (29)
     * and styleableN0 (24) would throw for it.
     */
    public static int attrz8 = 35;

    /**
     * 29 entries, at positions 0 to 28. The same value can sit at different positions in different
     * arrays: 2130969104 is entry 12 here, entry 3 in styleableK and entry 0 in styleableC2. An
     * index is therefore meaningful only with the one array it was counted against.
     */
    public static int[] styleableA = new int[]{2130968668, 2130968675, 2130968676, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130969022, 2130969047, 2130969048, 2130969104, 2130969229, 2130969237, 2130969244, 2130969245, 2130969249, 2130969268, 2130969290, 2130969425, 2130969599, 2130969657, 2130969665, 2130969666, 2130969895, 2130969899, 2130970036, 2130970050};

    /**
     * A one-entry array, so only position 0 is valid. Its single value is also the first entry of
     * styleableT2, styleableZ1 and styleableH5_.
     */
    public static int[] styleableB = new int[]{16842931};

    /**
     * Arrays are shared and not final. Assigning a new array to this field, or writing into one of
     * its entries, changes what every reader sees, because nothing here copies an array on access.
     */
    public static int[] styleableC = new int[]{16843071};

    /**
     * Length 0, so a loop over it runs zero times, and every index, 0 included, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] styleableD = new int[0];

    /**
     * 6 entries. Positions 0 and 1 hold the same values as in styleableA, but position 2 differs
     * (2130968840 here, 2130968676 there), so a shared prefix does not make the arrays
     * interchangeable.
     */
    public static int[] styleableE = new int[]{2130968668, 2130968675, 2130968840, 2130969229, 2130969899, 2130970050};

    public static int[] styleableF = new int[]{2130969135, 2130969274};

    /**
     * Entries appear in ascending order. Inserting a value anywhere but the end shifts every later
     * entry up by one, so an index that pointed past the insertion point would then read a
     * different value.
     */
    public static int[] styleableG = new int[]{16842994, 2130968743, 2130968746, 2130969414, 2130969415, 2130969594, 2130969780, 2130969788};

    /**
     * Same contents, in the same order, as styleableO6, but a separate array object. Writing into
     * one leaves the other unchanged.
     */
    public static int[] styleableH = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * 16843161 is entry 1 here, entry 0 in styleableJ and the only entry of styleableP6. One value
     * has three different positions across these arrays.
     */
    public static int[] styleableI = new int[]{16842960, 16843161};

    public static int[] styleableJ = new int[]{16843161, 16843849, 16843850, 16843851};

    /**
     * 9 entries. 2130969104 is at position 3 here, not at position 12 as in styleableA.
     */
    public static int[] styleableK = new int[]{16842964, 16843919, 16844096, 2130969104, 2130969136, 2130969403, 2130969404, 2130969405, 2130969884};

    public static int[] styleableU = new int[]{2130969875, 2130969876, 2130969880, 2130969881};

    public static int[] styleableV = new int[]{2130969399, 2130969400, 2130969401};

    /**
     * The second empty array. It is a different object from styleableD, so filling one with a new
     * array leaves the other at length 0.
     */
    public static int[] styleableZ = new int[0];

    public static int[] styleableA_ = new int[]{16843033, 2130969863, 2130970033, 2130970034};

    public static int[] styleableB_ = new int[]{16843074, 2130970027, 2130970028, 2130970029};

    public static int[] styleableC_ = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    /**
     * 22 entries. Its values 2130969206, 2130969215, 2130969945 and 2130970000 sit at positions
     * 16, 17, 20 and 21, while styleableZ7 holds the same four at positions 12 through 15.
     */
    public static int[] styleableD_ = new int[]{16842804, 2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130969084, 2130969085, 2130969086, 2130969087, 2130969089, 2130969090, 2130969091, 2130969092, 2130969108, 2130969170, 2130969206, 2130969215, 2130969320, 2130969407, 2130969945, 2130970000};

    /**
     * Well over 100 entries in ascending order, so it can take even the largest index in the
     * class, 73. Because the array is so long, an inserted or removed entry shifts a great many
     * positions.
     */
    public static int[] styleableE_ = new int[]{16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968617, 2130968620, 2130968621, 2130968622, 2130968623, 2130968659, 2130968716, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968748, 2130968749, 2130968777, 2130968788, 2130968853, 2130968855, 2130968858, 2130968863, 2130968864, 2130968865, 2130968866, 2130968898, 2130968900, 2130968922, 2130968958, 2130969044, 2130969045, 2130969046, 2130969050, 2130969055, 2130969097, 2130969098, 2130969101, 2130969102, 2130969103, 2130969244, 2130969262, 2130969410, 2130969411, 2130969412, 2130969413, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969628, 2130969629, 2130969630, 2130969656, 2130969658, 2130969685, 2130969687, 2130969688, 2130969689, 2130969730, 2130969733, 2130969734, 2130969735, 2130969851, 2130969852, 2130969908, 2130969968, 2130969970, 2130969971, 2130969972, 2130969974, 2130969975, 2130969976, 2130969977, 2130969988, 2130969989, 2130970053, 2130970054, 2130970056, 2130970057, 2130970095, 2130970109, 2130970110, 2130970111, 2130970112, 2130970113, 2130970114, 2130970115, 2130970116, 2130970117, 2130970118};

    /**
     * 27 entries, at positions 0 to 26. An index from 27 up would throw here.
     */
    public static int[] styleableF_ = new int[]{2130968657, 2130968669, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130969246, 2130969247, 2130969319, 2130969505, 2130969510, 2130969606, 2130969608, 2130970093, 2130970094};

    public static int[] styleableH0 = new int[]{16843065, 2130969234, 2130969269, 2130969538, 2130969773, 2130969775, 2130970065, 2130970068, 2130970073};

    public static int[] styleableI0 = new int[]{2130968619, 2130968677, 2130969104, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969238, 2130969533, 2130969598, 2130969620, 2130969622, 2130969623, 2130969699};

    public static int[] styleableJ0 = new int[]{16843072, 2130968933, 2130969284, 2130969740, 2130969748};

    /**
     * 24 entries. The pair 2130969740 and 2130969748 sits at positions 22 and 23 here, at 37 and
     * 38 in styleableS0, and at 0 and 1 in styleableH4.
     */
    public static int[] styleableN0 = new int[]{16843039, 16843040, 16843840, 2130968677, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968708, 2130968709, 2130968710, 2130968711, 2130969222, 2130969451, 2130969452, 2130969453, 2130969620, 2130969622, 2130969623, 2130969627, 2130969740, 2130969748, 2130969772};

    public static int[] styleableL0 = new int[]{2130968625};

    public static int[] styleableM0 = new int[]{2130969684, 2130969771};

    /**
     * Begins with 16843071, the only entry of styleableC, followed by 16843072, the first entry of
     * styleableJ0. Each array still counts its own positions from 0.
     */
    public static int[] styleableN0_ = new int[]{16843071, 16843072, 2130968752, 2130968753, 2130968754, 2130968756, 2130968757, 2130968758, 2130968949, 2130968950, 2130968952, 2130968953, 2130968955};

    /**
     * Eleven consecutive values from 2130968760 to 2130968770, so entry i equals 2130968760 + i.
     * That arithmetic holds only while the run has no gaps.
     */
    public static int[] styleableP0 = new int[]{2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770};

    public static int[] styleableR0 = new int[]{16843016, 2130968774, 2130968775, 2130968776};

    /**
     * 42 entries, at positions 0 to 41, which makes it one of the arrays that a position such as
     * 34 fits.
     */
    public static int[] styleableS0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968780, 2130968781, 2130968785, 2130968786, 2130968789, 2130968790, 2130968791, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968804, 2130968805, 2130968806, 2130968808, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130969121, 2130969235, 2130969250, 2130969254, 2130969702, 2130969740, 2130969748, 2130969777, 2130969990, 2130970005};

    public static int[] styleableH1 = new int[]{2130968779, 2130968800, 2130968801, 2130968802, 2130969737, 2130969789, 2130969790};

    public static int[] styleableI1 = new int[]{2130969270, 2130969272, 2130969273};

    public static int[] styleableJ1 = new int[]{2130968829, 2130968832};

    /**
     * 2130969483 is entry 1 here and the only entry of styleableN5, so the same value needs index
     * 1 here but index 0 there.
     */
    public static int[] styleableM1 = new int[]{2130968830, 2130969483, 2130969738};

    public static int[] styleableQ1 = new int[]{2130968844, 2130968845, 2130968846, 2130968956, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969153, 2130969217, 2130969509, 2130969724, 2130969726, 2130969885, 2130970036, 2130970038, 2130970039, 2130970046, 2130970049, 2130970052};

    public static int[] styleableR1 = new int[]{2130969330, 2130969331};

    public static int[] styleableS1 = new int[]{16843173, 16843551, 16844359, 2130968627, 2130969314};

    public static int[] styleableT1 = new int[]{16843015, 2130968740, 2130968750, 2130968751};

    public static int[] styleableU1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 2130968634, 2130968697, 2130968698, 2130968699, 2130968772, 2130968938, 2130968939, 2130969083, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969225, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969394, 2130969402, 2130969588, 2130969589, 2130969636, 2130969643, 2130969649, 2130969679, 2130969680, 2130969681, 2130970076, 2130970078, 2130970080, 2130970100};

    public static int[] styleableV1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968697, 2130968698, 2130968699, 2130968772, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968935, 2130968938, 2130968939, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969225, 2130969324, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969394, 2130969395, 2130969402};

    public static int[] styleableW1 = new int[]{2130968941, 2130969648};

    public static int[] styleableX1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 2130968634, 2130968697, 2130968698, 2130968699, 2130968772, 2130968934, 2130968938, 2130968939, 2130969042, 2130969083, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969225, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969377, 2130969378, 2130969379, 2130969380, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969394, 2130969402, 2130969588, 2130969589, 2130969636, 2130969643, 2130969649, 2130969681, 2130970078, 2130970080};

    public static int[] styleableY1 = new int[]{2130969313, 2130969883};

    public static int[] styleableZ1 = new int[]{16842931, 2130969327, 2130969328, 2130969329, 2130969381, 2130969392, 2130969393};

    public static int[] styleableA2 = new int[]{2130968656, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969023, 2130969024, 2130969025, 2130969535};

    public static int[] styleableB2 = new int[]{2130968654, 2130968655, 2130968696, 2130968852, 2130969088, 2130969221, 2130969850, 2130970011};

    public static int[] styleableC2 = new int[]{2130969104};

    public static int[] styleableD2 = new int[]{2130968843, 2130969104, 2130969146, 2130969147, 2130969235, 2130969777, 2130969781};

    public static int[] styleableE2 = new int[]{2130968700, 2130968701};

    public static int[] styleableH2 = new int[]{16842766, 2130968677, 2130968678, 2130968715, 2130969104, 2130969121, 2130969161, 2130969162, 2130969235, 2130969248, 2130969507, 2130969663, 2130969702, 2130969740, 2130969748, 2130969777, 2130970088};

    /**
     * A one-entry array whose value equals styleableE2's first entry. The two are separate
     * objects.
     */
    public static int[] styleableX2 = new int[]{2130968700};

    public static int[] styleableZ2 = new int[]{2130969301, 2130969408};

    /**
     * Seven consecutive values from 2130969207 to 2130969213, at positions 0 to 6.
     */
    public static int[] styleableA2_ = new int[]{2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213};

    public static int[] styleableB2_ = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969205, 2130969214, 2130969215, 2130969216, 2130970085};

    public static int[] styleableC2_ = new int[]{16843017, 16843264, 2130969219};

    /**
     * 16842961 is entry 2 here but entry 1 in styleableH2_, which lacks the middle value 16842960.
     * Dropping one entry moves every later position down by one.
     */
    public static int[] styleableG2 = new int[]{16842755, 16842960, 16842961};

    public static int[] styleableH2_ = new int[]{16842755, 16842961};

    public static int[] styleableI2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    public static int[] styleableJ2 = new int[]{16843173, 16844052};

    public static int[] styleableK2 = new int[]{2130968629, 2130968712, 2130968734, 2130968957, 2130969010, 2130969263, 2130969264, 2130969265, 2130969266, 2130969618, 2130969716, 2130969717, 2130969721, 2130970102};

    public static int[] styleableL2 = new int[]{2130969451, 2130969452, 2130969453, 2130969620, 2130969622, 2130969623, 2130969625, 2130969627};

    public static int[] styleableM2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969015, 2130969220, 2130969588, 2130969590, 2130970076, 2130970078, 2130970080};

    /**
     * 21 entries. The first 16 match styleableP2 exactly, but the tails are offset by one:
     * 2130970104 is entry 16 here and entry 17 there.
     */
    public static int[] styleableN2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969015, 2130969220, 2130969588, 2130969590, 2130970078, 2130970080, 2130970104, 2130970105, 2130970106, 2130970107, 2130970108};

    public static int[] styleableO2 = new int[]{2130969015, 2130969083, 2130969220, 2130969311, 2130969590, 2130969636, 2130969638, 2130969639, 2130969640, 2130969641, 2130969791, 2130970078};

    /**
     * Also 21 entries. Its tail starts one value lower (2130970103), which pushes the four values
     * it shares with styleableN2's tail one position later.
     */
    public static int[] styleableP2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969015, 2130969220, 2130969588, 2130969590, 2130970078, 2130970080, 2130970103, 2130970104, 2130970105, 2130970106, 2130970107};

    public static int[] styleableQ2 = new int[]{2130969220, 2130969590, 2130969591, 2130969592, 2130969609, 2130969611, 2130969612, 2130970082, 2130970083, 2130970084, 2130970097, 2130970098, 2130970099};

    public static int[] styleableR2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968697, 2130968698, 2130968699, 2130968772, 2130968938, 2130968939, 2130969225, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969394, 2130969402, 2130969506, 2130969512, 2130969537, 2130969541};

    public static int[] styleableS2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969048, 2130969053, 2130969531, 2130969776};

    public static int[] styleableT2 = new int[]{16842931, 16842996, 16842997, 16843137};

    public static int[] styleableU2 = new int[]{2130969267, 2130969271};

    public static int[] styleableV2 = new int[]{16843436, 16843437};

    public static int[] styleableW2 = new int[]{2130968670, 2130968671, 2130968672, 2130968673, 2130968677};

    public static int[] styleableC3 = new int[]{2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460};

    public static int[] styleableD3 = new int[]{16843296, 16843916, 2130969096, 2130969784, 2130969785, 2130969786, 2130969787};

    public static int[] styleableL3 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968677, 2130968678, 2130968966, 2130969104, 2130969249, 2130969251, 2130969252, 2130969253, 2130969255, 2130969256, 2130969702, 2130969740, 2130969748, 2130969887, 2130969888, 2130970051};

    public static int[] styleableG3 = new int[]{16842766, 2130968778, 2130969737, 2130969790};

    public static int[] styleableL3_ = new int[]{16843277, 2130968677, 2130969029, 2130969030, 2130969031, 2130969032, 2130969604, 2130969686, 2130970119, 2130970120, 2130970121};

    public static int[] styleableV3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969282, 2130969294, 2130969295, 2130969302, 2130969303, 2130969308};

    public static int[] styleableG4 = new int[]{16843237, 2130968755, 2130968780, 2130968782, 2130968783, 2130968784, 2130968785, 2130969702, 2130969740, 2130969748, 2130969877, 2130969887, 2130969888};

    public static int[] styleableR4 = new int[]{16843015, 2130968740, 2130968742, 2130968744, 2130968745, 2130968750, 2130968771, 2130968787, 2130969124, 2130969131, 2130970091};

    public static int[] styleableC4 = new int[]{2130969878, 2130969879};

    public static int[] styleableD4 = new int[]{2130969049, 2130969051, 2130969052, 2130969054, 2130969321};

    /**
     * 2130970091 is entry 1 here and the only entry of styleableS6. styleableR4 holds both of this
     * array's values, at positions 5 and 10.
     */
    public static int[] styleableE4 = new int[]{2130968750, 2130970091};

    public static int[] styleableH4 = new int[]{2130969740, 2130969748};

    public static int[] styleableK4 = new int[]{2130970014, 2130970015, 2130970016, 2130970017, 2130970069, 2130970070, 2130970071};

    /**
     * Same length as styleableP4, and the two differ only at position 0. Positions 1 and 2 hold
     * the same values in both.
     */
    public static int[] styleableL4 = new int[]{16843958, 16844159, 2130969407};

    public static int[] styleableP4 = new int[]{16842804, 16844159, 2130969407};

    public static int[] styleableT4 = new int[]{2130968677, 2130968831, 2130969312};

    public static int[] styleableU4 = new int[]{2130969426, 2130969428, 2130969598, 2130969896, 2130970037};

    public static int[] styleableA5 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    public static int[] styleableB5 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968628, 2130968942, 2130969255, 2130969256, 2130969607, 2130969774, 2130970059};

    public static int[] styleableC5 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969662, 2130969889};

    public static int[] styleableD5 = new int[]{2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547};

    public static int[] styleableE5 = new int[]{2130968631, 2130968634, 2130969083, 2130969587, 2130969589, 2130969636, 2130969679, 2130969680, 2130969681, 2130970078};

    public static int[] styleableF5 = new int[]{2130969610, 2130969613};

    public static int[] styleableG5 = new int[]{2130968637, 2130969012, 2130969324, 2130969548, 2130969588, 2130969778};

    public static int[] styleableH5 = new int[]{2130969033, 2130969325};

    public static int[] styleableI5 = new int[]{2130969941, 2130969942, 2130969943};

    public static int[] styleableJ5 = new int[]{16843093, 16843097, 16843173, 2130969450, 2130969740};

    public static int[] styleableP5 = new int[]{2130968615, 2130968677, 2130969104, 2130969280, 2130969281, 2130969286, 2130969287, 2130969291, 2130969292, 2130969293, 2130969305, 2130969306, 2130969307, 2130969308, 2130969318, 2130969532};

    public static int[] styleableG5_ = new int[]{2130969228, 2130969289, 2130969534, 2130969620, 2130969625, 2130969627, 2130969740, 2130969748};

    public static int[] styleableH5_ = new int[]{16842931, 16842964, 16842973, 16843039, 2130968718, 2130969051, 2130969052, 2130969094, 2130969104, 2130969228, 2130969281, 2130969283, 2130969285, 2130969286, 2130969287, 2130969288, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969304, 2130969306, 2130969308, 2130969309, 2130969532, 2130969740, 2130969748, 2130969890, 2130969891, 2130969892, 2130969893, 2130970060};

    public static int[] styleableI5_ = new int[]{2130968828, 2130969939};

    public static int[] styleableJ5_ = new int[]{2130968658, 2130969080, 2130969081, 2130969082, 2130969406, 2130969502, 2130969511, 2130969593, 2130969602, 2130969615, 2130969715, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130970061, 2130970062, 2130970063};

    public static int[] styleableK5 = new int[]{16843126, 16843465, 2130969617};

    public static int[] styleableL5 = new int[]{2130969874};

    public static int[] styleableM5 = new int[]{16842972, 16843551, 2130969369, 2130969588, 2130970100};

    public static int[] styleableN5 = new int[]{2130969483};

    public static int[] styleableP5_ = new int[]{2130969539, 2130970092};

    public static int[] styleableQ5 = new int[]{2130969619, 2130969626};

    public static int[] styleableR5 = new int[]{16842948, 16842987, 16842993, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969326, 2130969701, 2130969796, 2130969864};

    public static int[] styleableT5 = new int[]{2130969275};

    public static int[] styleableU5 = new int[]{2130968707};

    public static int[] styleableW5 = new int[]{16842804, 16843087, 16843088, 2130968677, 2130969034, 2130969037, 2130969104, 2130969218, 2130969236, 2130969598, 2130969887, 2130969888, 2130970035};

    public static int[] styleableX5 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968632, 2130968633, 2130968660, 2130968667, 2130968677, 2130968833, 2130968932, 2130969036, 2130969223, 2130969228, 2130969236, 2130969257, 2130969323, 2130969682, 2130969683, 2130969727, 2130969728, 2130969729, 2130969894, 2130969903, 2130970090, 2130970101};

    public static int[] styleableY5 = new int[]{2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971};

    public static int[] styleableJ6 = new int[]{2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130969740, 2130969748, 2130969887, 2130969888};

    public static int[] styleableT6 = new int[]{16843039, 16843040, 16843840, 2130968677, 2130968702, 2130968960, 2130969740, 2130969748};

    public static int[] styleableZ6 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969226, 2130969227, 2130969316, 2130969317, 2130969540, 2130970012, 2130970013, 2130970018, 2130970019, 2130970020, 2130970024, 2130970025, 2130970026, 2130970030, 2130970031, 2130970032, 2130970065, 2130970066, 2130970067, 2130970072};

    public static int[] styleableA6 = new int[]{2130969793, 2130969794, 2130969795};

    public static int[] styleableB6 = new int[]{16843039, 2130968613, 2130968635, 2130968674, 2130968677, 2130968678, 2130969104, 2130969503, 2130969740, 2130969748};

    public static int[] styleableM6 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969657};

    /**
     * 2130968940 is entry 1 here but entry 0 in styleableS9.
     */
    public static int[] styleableN6 = new int[]{16842960, 2130968940};

    /**
     * Its contents match styleableH, but == on the two fields compares references and is false.
     * Only an element-by-element check, such as java.util.Arrays.equals, sees them as equal.
     */
    public static int[] styleableO6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    public static int[] styleableP6 = new int[]{16843161};

    public static int[] styleableQ6 = new int[]{2130969038};

    public static int[] styleableR6 = new int[]{16843044, 16843045, 16843074, 2130969779, 2130969857, 2130969906, 2130969907, 2130969909, 2130970021, 2130970022, 2130970023, 2130970064, 2130970074, 2130970075};

    public static int[] styleableS6 = new int[]{2130970091};

    public static int[] styleableT6_ = new int[]{16842754, 16842994, 16843087};

    /**
     * 27 entries. Positions 0 to 21 hold consecutive values from 2130969910, but 2130969932 and
     * 2130969935 are absent, so value-minus-base arithmetic breaks after position 21.
     */
    public static int[] styleableX6 = new int[]{2130969910, 2130969911, 2130969912, 2130969913, 2130969914, 2130969915, 2130969916, 2130969917, 2130969918, 2130969919, 2130969920, 2130969921, 2130969922, 2130969923, 2130969924, 2130969925, 2130969926, 2130969927, 2130969928, 2130969929, 2130969930, 2130969931, 2130969933, 2130969934, 2130969936, 2130969937, 2130969938};

    /**
     * 16 entries. The first 12 are the smaller numbers, and the last four repeat values that
     * styleableD_ keeps at positions 16, 17, 20 and 21.
     */
    public static int[] styleableZ7 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969206, 2130969215, 2130969945, 2130970000};

    public static int[] styleableN7 = new int[]{2130969995};

    public static int[] styleableP7 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130969013, 2130969014, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969132, 2130969133, 2130969137, 2130969230, 2130969231, 2130969232, 2130969233, 2130969240, 2130969241, 2130969242, 2130969243, 2130969631, 2130969632, 2130969633, 2130969634, 2130969635, 2130969645, 2130969646, 2130969647, 2130969659, 2130969660, 2130969661, 2130969740, 2130969748, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873, 2130969900, 2130969901, 2130969902};

    public static int[] styleableK9 = new int[]{16842804, 2130969119, 2130969120};

    public static int[] styleableO9 = new int[]{16842927, 16843072, 2130968741, 2130968841, 2130968842, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130969425, 2130969427, 2130969504, 2130969532, 2130969596, 2130969597, 2130969657, 2130969895, 2130969897, 2130969898, 2130970036, 2130970040, 2130970041, 2130970042, 2130970043, 2130970044, 2130970045, 2130970047, 2130970048};

    public static int[] styleableP9 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968677};

    /**
     * 12 entries. Entry i here equals entry i + 1 of styleableM2 for i from 0 to 10, and position
     * 11 holds 2130970076 instead.
     */
    public static int[] styleableQ9 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970076};

    public static int[] styleableR9 = new int[]{16842960, 2130968666, 2130968936, 2130968937, 2130969099, 2130969325, 2130969585, 2130969636, 2130969865, 2130970077, 2130970079};

    public static int[] styleableS9 = new int[]{2130968940, 2130969695, 2130969696, 2130969697, 2130969698};

    public static int[] styleableT9 = new int[]{16842752, 16842970, 2130969621, 2130969624, 2130970010};

    public static int[] styleableU9 = new int[]{16842964, 2130968677, 2130968678};

    /**
     * A one-entry array. 16842948 is also the first entry of styleableU1, styleableV1,
     * styleableX1, styleableR2 and styleableR5.
     */
    public static int[] styleableV9 = new int[]{16842948};

    /**
     * The last array, with 3 entries at positions 0 to 2. 16842960 also opens styleableI and is
     * entry 1 of styleableG2, so its position again depends on the array.
     */
    public static int[] styleableW9 = new int[]{16842960, 16842994, 16842995};

}
