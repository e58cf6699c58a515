/*
 * Holds fixed data and no logic: small int constants written in hex, from 0 up to 0x49, then int
 * arrays whose decimal entries fall in two bands, one near 16.8 million and one near 2.13 billion.
 * Other code reads these fields by name, and there are no methods, so nothing here checks, derives
 * or orders a value at run time. The int constants are compile-time constants and are copied into
 * each class that reads them. The arrays are created once, when the class is initialized, and
 * every reader then shares them. Values repeat freely, both among the constants and between the
 * arrays.
 */
package app.res.ids;

/**
 * Declared final, with only public static final fields and no methods, so nothing extends it and
 * everything it offers sits at class level and is reached through the class name.
 */
public final class ResourceIds {

	/**
	 * Each int field is a compile-time constant: a reader gets the value copied in when it is
	 * compiled, reading one does not initialize ResourceIds, and a changed value reaches a reader
	 * only after that reader is recompiled. From ID_G at 0 to ID_Z at 0x13, each constant is one
	 * above the one before it.
	 */
	public static final int	ID_G				= 0;
	public static final int	ID_H				= 0x1;
	public static final int	ID_I				= 0x2;
	public static final int	ID_J				= 0x3;
	public static final int	ID_K				= 0x4;
	public static final int	ID_L				= 0x5;
	public static final int	ID_M				= 0x6;
	public static final int	ID_N				= 0x7;
	public static final int	ID_O				= 0x8;
	public static final int	ID_P				= 0x9;
	/**
	 * Hex digits a to f stand for 10 to 15, so ID_Q holds 10, ID_V at 0xf holds 15 and ID_W at
	 * 0x10 holds 16.
	 */
	public static final int	ID_Q				= 0xa;
	public static final int	ID_R				= 0xb;
	public static final int	ID_S				= 0xc;
	public static final int	ID_T				= 0xd;
	public static final int	ID_U				= 0xe;
	public static final int	ID_V				= 0xf;
	public static final int	ID_W				= 0x10;
	public static final int	ID_X				= 0x11;
	public static final int	ID_Y				= 0x12;
	public static final int	ID_Z				= 0x13;
	/**
	 * ID_a0 at 0x14 (20) carries on the ID_G to ID_Z run, and the later zero-suffixed lower-case
	 * names go on from it: ID_b0 is 0x15, ID_c0 is 0x16, and so on up to ID_g0 at 0x1a, after
	 * which ID_i0 drops back to 0x1.
	 */
	public static final int	ID_a0				= 0x14;
	/**
	 * Shares the value 1 with ID_H and ID_a4 and many names below. Values are not unique, so two
	 * such names cannot both be case labels of one switch, which Java rejects as duplicate labels,
	 * and at run time an equal value cannot show which name it came from.
	 */
	public static final int	ID_a1				= 0x1;
	public static final int	ID_a4				= 0x1;
	/**
	 * The six-suffixed lower-case names climb by one from ID_a6 at 0xf (15) to ID_n6 at 0x1c (28).
	 * ID_o6 then jumps to 0x1f, leaving 0x1d and 0x1e with no such name, and ID_s6 closes the run
	 * at 0x23 (35).
	 */
	public static final int	ID_a6				= 0xf;
	/**
	 * ID_a7 to ID_c7 hold 4 to 6. ID_d7 skips to 9 and ID_e7 takes 0xa, and ID_g7 starts again at
	 * 2, so the letter alone does not give a seven-suffixed name's value.
	 */
	public static final int	ID_a7				= 0x4;
	public static final int	ID_a8				= 0x9;
	public static final int	ID_a9				= 0;
	/**
	 * ID_aa at 0x32 (50) sits just after ID_Z9 at 0x31. The a-suffixed lower-case names rise by
	 * one per letter to ID_la at 0x3d (61), skip 0x3e and 0x3f, and resume with ID_ma at 0x40 (64)
	 * through ID_va at 0x49 (73), the largest constant in the class.
	 */
	public static final int	ID_aa				= 0x32;
	/**
	 * The zero-suffixed capitals step by one from ID_A0 at 6 to ID_P0 at 0x15 (21). ID_Q0 then
	 * jumps to 0x17, so 0x16 has no capital-zero name.
	 */
	public static final int	ID_A0				= 0x6;
	/**
	 * ID_A1 at 0x1c (28) is one above ID_z1 at 0x1b, so the one-suffixed names form a single run.
	 * ID_a1 is 1 and ID_b1 skips to 3, each later letter adds one through ID_z1, and the capitals
	 * go on to ID_M1 at 0x29 (41), with 0x26 skipped between ID_J1 and ID_K1.
	 */
	public static final int	ID_A1				= 0x1c;
	/**
	 * The two-suffixed capitals rise by one from ID_A2 at 3 to ID_J2 at 0xc (12). Then ID_K2 jumps
	 * to 0xf and ID_L2 takes 0x10, so 0xd and 0xe have no capital-two name.
	 */
	public static final int	ID_A2				= 0x3;
	public static final int	ID_A3				= 0x4;
	/**
	 * ID_A4 to ID_G4 hold 1 to 7. ID_H4 and ID_I4 jump to 0xb and 0xc, and ID_K4 then restarts the
	 * capital fours at 0.
	 */
	public static final int	ID_A4				= 0x1;
	/**
	 * ID_A7 at 0xf follows ID_z7 at 0xe, and the capital sevens rise one per letter to ID_O7 at
	 * 0x1d (29). The lower-case sevens that lead into this run start at ID_m7 with 0 and skip 1
	 * before ID_n7 at 2.
	 */
	public static final int	ID_A7				= 0xf;
	/**
	 * ID_A8 at 0x10 follows ID_z8 at 0xf. The eight-suffixed names run without a gap from ID_k8 at
	 * 0 to ID_K8 at 0x1a (26), and ID_M8 then restarts at 0.
	 */
	public static final int	ID_A8				= 0x10;
	public static final int	ID_A9				= 0x18;
	public static final int	ID_b0				= 0x15;
	public static final int	ID_b1				= 0x3;
	public static final int	ID_b4				= 0x2;
	/**
	 * The five-suffixed lower-case names restart often: ID_b5 and ID_c5 hold 0 and 1, ID_e5 and
	 * ID_f5 hold 0 and 1, ID_i5 to ID_k5 and ID_m5 to ID_o5 and ID_q5 to ID_s5 each hold 0 to 2,
	 * and ID_u5 to ID_y5 hold 0 to 4.
	 */
	public static final int	ID_b5				= 0;
	public static final int	ID_b6				= 0x10;
	public static final int	ID_b7				= 0x5;
	public static final int	ID_ba				= 0x33;
	public static final int	ID_B0				= 0x7;
	public static final int	ID_B1				= 0x1d;
	public static final int	ID_B2				= 0x4;
	public static final int	ID_B3				= 0x5;
	public static final int	ID_B4				= 0x2;
	public static final int	ID_B7				= 0x10;
	public static final int	ID_B8				= 0x11;
	public static final int	ID_B9				= 0x19;
	public static final int	ID_c0				= 0x16;
	public static final int	ID_c1				= 0x4;
	public static final int	ID_c4				= 0x3;
	public static final int	ID_c5				= 0x1;
	public static final int	ID_c6				= 0x11;
	public static final int	ID_c7				= 0x6;
	/**
	 * ID_c9 holds 0, as ID_a9 does, and opens the longest unbroken run. ID_d9 is 1, each
	 * nine-suffixed lower-case name adds one up to ID_z9 at 0x17 (23), and the capitals take over
	 * at ID_A9 with 0x18 (24).
	 */
	public static final int	ID_c9				= 0;
	public static final int	ID_ca				= 0x34;
	public static final int	ID_C0				= 0x8;
	public static final int	ID_C1				= 0x1e;
	public static final int	ID_C2				= 0x5;
	public static final int	ID_C3				= 0x6;
	public static final int	ID_C4				= 0x3;
	public static final int	ID_C7				= 0x11;
	public static final int	ID_C8				= 0x12;
	public static final int	ID_C9				= 0x1a;
	/**
	 * The a-suffixed capitals run one apart from ID_Ca at 0 to ID_Ka at 8. They stay apart from
	 * the a-suffixed lower-case names, which start at 0x32.
	 */
	public static final int	ID_Ca				= 0;
	public static final int	ID_d0				= 0x17;
	public static final int	ID_d1				= 0x5;
	public static final int	ID_d6				= 0x12;
	public static final int	ID_d7				= 0x9;
	public static final int	ID_d9				= 0x1;
	public static final int	ID_da				= 0x35;
	public static final int	ID_D0				= 0x9;
	public static final int	ID_D1				= 0x1f;
	public static final int	ID_D2				= 0x6;
	public static final int	ID_D4				= 0x4;
	/**
	 * ID_D6, ID_F6, ID_H6 and ID_L6 all hold 0. From ID_L6 the capital sixes climb to ID_U6 at 9,
	 * and ID_W6 then restarts at 0 and rises to ID_Z6 at 3.
	 */
	public static final int	ID_D6				= 0;
	public static final int	ID_D7				= 0x12;
	public static final int	ID_D8				= 0x13;
	public static final int	ID_D9				= 0x1b;
	public static final int	ID_Da				= 0x1;
	public static final int	ID_e0				= 0x18;
	public static final int	ID_e1				= 0x6;
	/**
	 * ID_e4 restarts the four-suffixed lower-case names at 1 after ID_c4 at 3. They climb to ID_i4
	 * at 5, skip 6 with ID_j4 at 7, reach ID_m4 at 0xa, and start over at ID_o4 with 0, rising to
	 * ID_x4 at 9.
	 */
	public static final int	ID_e4				= 0x1;
	public static final int	ID_e5				= 0;
	public static final int	ID_e6				= 0x13;
	public static final int	ID_e7				= 0xa;
	public static final int	ID_e9				= 0x2;
	public static final int	ID_ea				= 0x36;
	public static final int	ID_E0				= 0xa;
	public static final int	ID_E1				= 0x20;
	public static final int	ID_E2				= 0x7;
	/**
	 * ID_E3 restarts the three-suffixed capitals at 0 after ID_C3 at 6. From here they climb by
	 * one to ID_U3 at 0x10 (16); then ID_V3 skips to 0x13, and ID_W3 and ID_X3 follow at 0x14 and
	 * 0x15.
	 */
	public static final int	ID_E3				= 0;
	public static final int	ID_E4				= 0x5;
	public static final int	ID_E7				= 0x13;
	public static final int	ID_E8				= 0x14;
	public static final int	ID_E9				= 0x1c;
	public static final int	ID_Ea				= 0x2;
	public static final int	ID_f0				= 0x19;
	public static final int	ID_f1				= 0x7;
	public static final int	ID_f4				= 0x2;
	public static final int	ID_f5				= 0x1;
	public static final int	ID_f6				= 0x14;
	public static final int	ID_f9				= 0x3;
	public static final int	ID_fa				= 0x37;
	public static final int	ID_F0				= 0xb;
	public static final int	ID_F1				= 0x21;
	public static final int	ID_F2				= 0x8;
	public static final int	ID_F3				= 0x1;
	public static final int	ID_F4				= 0x6;
	public static final int	ID_F6				= 0;
	public static final int	ID_F7				= 0x14;
	public static final int	ID_F8				= 0x15;
	public static final int	ID_F9				= 0x1d;
	public static final int	ID_Fa				= 0x3;
	public static final int	ID_g0				= 0x1a;
	public static final int	ID_g1				= 0x8;
	public static final int	ID_g4				= 0x3;
	public static final int	ID_g6				= 0x15;
	public static final int	ID_g7				= 0x2;
	public static final int	ID_g9				= 0x4;
	public static final int	ID_ga				= 0x38;
	public static final int	ID_G0				= 0xc;
	public static final int	ID_G1				= 0x22;
	public static final int	ID_G2				= 0x9;
	public static final int	ID_G3				= 0x2;
	public static final int	ID_G4				= 0x7;
	public static final int	ID_G7				= 0x15;
	public static final int	ID_G8				= 0x16;
	public static final int	ID_G9				= 0x1e;
	public static final int	ID_Ga				= 0x4;
	public static final int	ID_h1				= 0x9;
	public static final int	ID_h4				= 0x4;
	public static final int	ID_h6				= 0x16;
	public static final int	ID_h7				= 0x3;
	public static final int	ID_h9				= 0x5;
	public static final int	ID_ha				= 0x39;
	public static final int	ID_H0				= 0xd;
	public static final int	ID_H1				= 0x23;
	public static final int	ID_H2				= 0xa;
	public static final int	ID_H3				= 0x3;
	public static final int	ID_H4				= 0xb;
	public static final int	ID_H6				= 0;
	public static final int	ID_H7				= 0x16;
	public static final int	ID_H8				= 0x17;
	public static final int	ID_H9				= 0x1f;
	public static final int	ID_Ha				= 0x5;
	public static final int	ID_i0				= 0x1;
	public static final int	ID_i1				= 0xa;
	public static final int	ID_i4				= 0x5;
	public static final int	ID_i5				= 0;
	public static final int	ID_i6				= 0x17;
	public static final int	ID_i7				= 0x4;
	public static final int	ID_i9				= 0x6;
	public static final int	ID_ia				= 0x3a;
	public static final int	ID_I0				= 0xe;
	public static final int	ID_I1				= 0x24;
	public static final int	ID_I2				= 0xb;
	public static final int	ID_I3				= 0x4;
	public static final int	ID_I4				= 0xc;
	public static final int	ID_I7				= 0x17;
	public static final int	ID_I8				= 0x18;
	public static final int	ID_I9				= 0x20;
	public static final int	ID_Ia				= 0x6;
	public static final int	ID_j0				= 0x2;
	public static final int	ID_j1				= 0xb;
	public static final int	ID_j4				= 0x7;
	public static final int	ID_j5				= 0x1;
	public static final int	ID_j6				= 0x18;
	public static final int	ID_j7				= 0x5;
	public static final int	ID_j9				= 0x7;
	public static final int	ID_ja				= 0x3b;
	public static final int	ID_J0				= 0xf;
	public static final int	ID_J1				= 0x25;
	public static final int	ID_J2				= 0xc;
	public static final int	ID_J3				= 0x5;
	public static final int	ID_J7				= 0x18;
	public static final int	ID_J8				= 0x19;
	public static final int	ID_J9				= 0x21;
	public static final int	ID_Ja				= 0x7;
	public static final int	ID_k0				= 0x3;
	public static final int	ID_k1				= 0xc;
	/**
	 * The three-suffixed lower-case names restart three times: ID_k3 to ID_m3 hold 0 to 2, ID_p3
	 * to ID_t3 hold 0 to 4, and ID_w3 to ID_z3 hold 0 to 3.
	 */
	public static final int	ID_k3				= 0;
	public static final int	ID_k4				= 0x8;
	public static final int	ID_k5				= 0x2;
	public static final int	ID_k6				= 0x19;
	public static final int	ID_k7				= 0x6;
	public static final int	ID_k8				= 0;
	public static final int	ID_k9				= 0x8;
	public static final int	ID_ka				= 0x3c;
	public static final int	ID_K0				= 0x10;
	public static final int	ID_K1				= 0x27;
	public static final int	ID_K2				= 0xf;
	public static final int	ID_K3				= 0x6;
	/**
	 * ID_K4 to ID_O4 hold 0 to 4. ID_P4 skips 5 and takes 6, the run goes on to ID_T4 at 0xa, and
	 * ID_W4 to ID_Z4 start over at 0 to 3.
	 */
	public static final int	ID_K4				= 0;
	public static final int	ID_K7				= 0x19;
	public static final int	ID_K8				= 0x1a;
	public static final int	ID_K9				= 0x22;
	public static final int	ID_Ka				= 0x8;
	/**
	 * ID_l to ID_t take 0 to 8 in letter order, and ID_w, ID_x and ID_y restart at 0, 1 and 2.
	 */
	public static final int	ID_l				= 0;
	public static final int	ID_l0				= 0x4;
	public static final int	ID_l1				= 0xd;
	public static final int	ID_l3				= 0x1;
	public static final int	ID_l4				= 0x9;
	public static final int	ID_l6				= 0x1a;
	public static final int	ID_l8				= 0x1;
	public static final int	ID_l9				= 0x9;
	public static final int	ID_la				= 0x3d;
	public static final int	ID_L0				= 0x11;
	public static final int	ID_L1				= 0x28;
	public static final int	ID_L2				= 0x10;
	public static final int	ID_L3				= 0x7;
	public static final int	ID_L4				= 0x1;
	public static final int	ID_L6				= 0;
	public static final int	ID_L7				= 0x1a;
	public static final int	ID_L9				= 0x23;
	public static final int	ID_m				= 0x1;
	public static final int	ID_m0				= 0x5;
	public static final int	ID_m1				= 0xe;
	public static final int	ID_m3				= 0x2;
	public static final int	ID_m4				= 0xa;
	public static final int	ID_m5				= 0;
	public static final int	ID_m6				= 0x1b;
	public static final int	ID_m7				= 0;
	public static final int	ID_m8				= 0x2;
	public static final int	ID_m9				= 0xa;
	public static final int	ID_ma				= 0x40;
	public static final int	ID_M0				= 0x12;
	public static final int	ID_M1				= 0x29;
	public static final int	ID_M3				= 0x8;
	public static final int	ID_M4				= 0x2;
	/**
	 * ID_M5 to ID_Z5 are fourteen names that hold 1 to 0xe (14) with no gap, so a name's place in
	 * that run gives its value: ID_Q5, the fifth, holds 5.
	 */
	public static final int	ID_M5				= 0x1;
	public static final int	ID_M6				= 0x1;
	public static final int	ID_M7				= 0x1b;
	/**
	 * ID_M8 restarts the eight-suffixed capitals at 0 and they rise by one to ID_W8 at 0xa. ID_X8
	 * then skips to 0xc and ID_Y8 to 0xe.
	 */
	public static final int	ID_M8				= 0;
	public static final int	ID_M9				= 0x24;
	public static final int	ID_n				= 0x2;
	public static final int	ID_n0				= 0x6;
	public static final int	ID_n1				= 0xf;
	public static final int	ID_n2				= 0;
	public static final int	ID_n5				= 0x1;
	public static final int	ID_n6				= 0x1c;
	public static final int	ID_n7				= 0x2;
	public static final int	ID_n8				= 0x3;
	public static final int	ID_n9				= 0xb;
	public static final int	ID_na				= 0x41;
	public static final int	ID_N0				= 0x13;
	public static final int	ID_N2				= 0;
	public static final int	ID_N3				= 0x9;
	public static final int	ID_N4				= 0x3;
	public static final int	ID_N5				= 0x2;
	public static final int	ID_N6				= 0x2;
	public static final int	ID_N7				= 0x1c;
	public static final int	ID_N8				= 0x1;
	public static final int	ID_N9				= 0x25;
	public static final int	ID_o				= 0x3;
	public static final int	ID_o0				= 0x7;
	public static final int	ID_o1				= 0x10;
	public static final int	ID_o2				= 0x2;
	public static final int	ID_o4				= 0;
	public static final int	ID_o5				= 0x2;
	public static final int	ID_o6				= 0x1f;
	public static final int	ID_o7				= 0x3;
	public static final int	ID_o8				= 0x4;
	public static final int	ID_o9				= 0xc;
	public static final int	ID_oa				= 0x42;
	public static final int	ID_O0				= 0x14;
	public static final int	ID_O3				= 0xa;
	public static final int	ID_O4				= 0x4;
	public static final int	ID_O5				= 0x3;
	public static final int	ID_O6				= 0x3;
	public static final int	ID_O7				= 0x1d;
	public static final int	ID_O8				= 0x2;
	public static final int	ID_O9				= 0x26;
	public static final int	ID_p				= 0x4;
	public static final int	ID_p0				= 0x8;
	public static final int	ID_p1				= 0x11;
	public static final int	ID_p2				= 0x3;
	public static final int	ID_p3				= 0;
	public static final int	ID_p4				= 0x1;
	public static final int	ID_p6				= 0x20;
	public static final int	ID_p7				= 0x4;
	public static final int	ID_p8				= 0x5;
	public static final int	ID_p9				= 0xd;
	public static final int	ID_pa				= 0x43;
	public static final int	ID_P0				= 0x15;
	public static final int	ID_P1				= 0;
	public static final int	ID_P3				= 0xb;
	public static final int	ID_P4				= 0x6;
	public static final int	ID_P5				= 0x4;
	public static final int	ID_P6				= 0x4;
	public static final int	ID_P8				= 0x3;
	public static final int	ID_P9				= 0x27;
	public static final int	ID_q				= 0x5;
	public static final int	ID_q0				= 0x9;
	public static final int	ID_q1				= 0x12;
	public static final int	ID_q2				= 0x4;
	public static final int	ID_q3				= 0x1;
	public static final int	ID_q4				= 0x2;
	public static final int	ID_q5				= 0;
	public static final int	ID_q6				= 0x21;
	public static final int	ID_q7				= 0x5;
	public static final int	ID_q8				= 0x6;
	public static final int	ID_q9				= 0xe;
	public static final int	ID_qa				= 0x44;
	public static final int	ID_Q0				= 0x17;
	public static final int	ID_Q1				= 0x1;
	public static final int	ID_Q3				= 0xc;
	public static final int	ID_Q4				= 0x7;
	public static final int	ID_Q5				= 0x5;
	public static final int	ID_Q6				= 0x5;
	public static final int	ID_Q8				= 0x4;
	public static final int	ID_Q9				= 0x28;
	public static final int	ID_r				= 0x6;
	public static final int	ID_r1				= 0x13;
	public static final int	ID_r2				= 0x5;
	public static final int	ID_r3				= 0x2;
	public static final int	ID_r4				= 0x3;
	public static final int	ID_r5				= 0x1;
	public static final int	ID_r6				= 0x22;
	public static final int	ID_r7				= 0x6;
	public static final int	ID_r8				= 0x7;
	public static final int	ID_r9				= 0xf;
	public static final int	ID_ra				= 0x45;
	public static final int	ID_R1				= 0x2;
	public static final int	ID_R3				= 0xd;
	public static final int	ID_R4				= 0x8;
	public static final int	ID_R5				= 0x6;
	public static final int	ID_R6				= 0x6;
	public static final int	ID_R7				= 0;
	public static final int	ID_R8				= 0x5;
	public static final int	ID_R9				= 0x29;
	public static final int	ID_s				= 0x7;
	public static final int	ID_s1				= 0x14;
	public static final int	ID_s2				= 0x6;
	public static final int	ID_s3				= 0x3;
	public static final int	ID_s4				= 0x4;
	public static final int	ID_s5				= 0x2;
	public static final int	ID_s6				= 0x23;
	public static final int	ID_s7				= 0x7;
	public static final int	ID_s8				= 0x8;
	public static final int	ID_s9				= 0x10;
	public static final int	ID_sa				= 0x46;
	public static final int	ID_S2				= 0;
	public static final int	ID_S3				= 0xe;
	public static final int	ID_S4				= 0x9;
	public static final int	ID_S5				= 0x7;
	public static final int	ID_S6				= 0x7;
	public static final int	ID_S7				= 0x1;
	public static final int	ID_S8				= 0x6;
	public static final int	ID_S9				= 0x2a;
	public static final int	ID_t				= 0x8;
	public static final int	ID_t1				= 0x15;
	public static final int	ID_t3				= 0x4;
	public static final int	ID_t4				= 0x5;
	public static final int	ID_t7				= 0x8;
	public static final int	ID_t8				= 0x9;
	public static final int	ID_t9				= 0x11;
	public static final int	ID_ta				= 0x47;
	/**
	 * After ID_M1, the one-suffixed capitals restart in short groups: ID_P1 to ID_R1 hold 0 to 2,
	 * ID_T1 and ID_U1 hold 0 and 1, and ID_W1 to ID_Y1 hold 0 to 2.
	 */
	public static final int	ID_T1				= 0;
	public static final int	ID_T2				= 0x1;
	public static final int	ID_T3				= 0xf;
	public static final int	ID_T4				= 0xa;
	public static final int	ID_T5				= 0x8;
	public static final int	ID_T6				= 0x8;
	public static final int	ID_T7				= 0x2;
	public static final int	ID_T8				= 0x7;
	public static final int	ID_T9				= 0x2b;
	/**
	 * ID_u0 restarts the zero-suffixed lower-case names at 0 after ID_q0 at 9, and ID_v0 to ID_z0
	 * then rise to 5. The earlier group runs from ID_i0 at 1 to ID_q0 at 9.
	 */
	public static final int	ID_u0				= 0;
	public static final int	ID_u1				= 0x16;
	public static final int	ID_u2				= 0;
	public static final int	ID_u4				= 0x6;
	public static final int	ID_u5				= 0;
	public static final int	ID_u7				= 0x9;
	public static final int	ID_u8				= 0xa;
	public static final int	ID_u9				= 0x12;
	public static final int	ID_ua				= 0x48;
	public static final int	ID_U0				= 0x3;
	public static final int	ID_U1				= 0x1;
	public static final int	ID_U2				= 0x2;
	public static final int	ID_U3				= 0x10;
	public static final int	ID_U5				= 0x9;
	public static final int	ID_U6				= 0x9;
	public static final int	ID_U7				= 0x3;
	public static final int	ID_U8				= 0x8;
	public static final int	ID_U9				= 0x2c;
	public static final int	ID_v0				= 0x1;
	public static final int	ID_v1				= 0x17;
	public static final int	ID_v2				= 0x1;
	public static final int	ID_v4				= 0x7;
	public static final int	ID_v5				= 0x1;
	public static final int	ID_v7				= 0xa;
	public static final int	ID_v8				= 0xb;
	public static final int	ID_v9				= 0x13;
	public static final int	ID_va				= 0x49;
	public static final int	ID_V3				= 0x13;
	public static final int	ID_V5				= 0xa;
	public static final int	ID_V7				= 0x4;
	public static final int	ID_V8				= 0x9;
	public static final int	ID_V9				= 0x2d;
	public static final int	ID_w				= 0;
	public static final int	ID_w0				= 0x2;
	public static final int	ID_w1				= 0x18;
	public static final int	ID_w3				= 0;
	public static final int	ID_w4				= 0x8;
	public static final int	ID_w5				= 0x2;
	public static final int	ID_w7				= 0xb;
	public static final int	ID_w8				= 0xc;
	public static final int	ID_w9				= 0x14;
	/**
	 * ID_W0, ID_W1, ID_W4 and ID_W6 all hold 0, as do more than twenty other names in this class,
	 * so a value of 0 cannot show which constant it came from.
	 */
	public static final int	ID_W0				= 0;
	public static final int	ID_W1				= 0;
	public static final int	ID_W3				= 0x14;
	public static final int	ID_W4				= 0;
	public static final int	ID_W5				= 0xb;
	public static final int	ID_W6				= 0;
	public static final int	ID_W7				= 0x5;
	public static final int	ID_W8				= 0xa;
	public static final int	ID_W9				= 0x2e;
	public static final int	ID_x				= 0x1;
	public static final int	ID_x0				= 0x3;
	public static final int	ID_x1				= 0x19;
	public static final int	ID_x2				= 0;
	public static final int	ID_x3				= 0x1;
	public static final int	ID_x4				= 0x9;
	public static final int	ID_x5				= 0x3;
	public static final int	ID_x7				= 0xc;
	public static final int	ID_x8				= 0xd;
	public static final int	ID_x9				= 0x15;
	/**
	 * ID_xa, ID_ya and ID_za do not carry on the a-suffixed run that ends with ID_va at 0x49; they
	 * restart at 0, 1 and 2.
	 */
	public static final int	ID_xa				= 0;
	public static final int	ID_X1				= 0x1;
	public static final int	ID_X3				= 0x15;
	public static final int	ID_X4				= 0x1;
	public static final int	ID_X5				= 0xc;
	public static final int	ID_X6				= 0x1;
	public static final int	ID_X7				= 0x6;
	public static final int	ID_X8				= 0xc;
	public static final int	ID_X9				= 0x2f;
	public static final int	ID_y				= 0x2;
	public static final int	ID_y0				= 0x4;
	public static final int	ID_y1				= 0x1a;
	public static final int	ID_y2				= 0x1;
	public static final int	ID_y3				= 0x2;
	public static final int	ID_y5				= 0x4;
	public static final int	ID_y7				= 0xd;
	public static final int	ID_y8				= 0xe;
	public static final int	ID_y9				= 0x16;
	public static final int	ID_ya				= 0x1;
	public static final int	ID_Y1				= 0x2;
	public static final int	ID_Y4				= 0x2;
	public static final int	ID_Y5				= 0xd;
	public static final int	ID_Y6				= 0x2;
	public static final int	ID_Y7				= 0x7;
	public static final int	ID_Y8				= 0xe;
	public static final int	ID_Y9				= 0x30;
	public static final int	ID_z0				= 0x5;
	public static final int	ID_z1				= 0x1b;
	public static final int	ID_z2				= 0x2;
	public static final int	ID_z3				= 0x3;
	public static final int	ID_z4				= 0;
	public static final int	ID_z6				= 0;
	public static final int	ID_z7				= 0xe;
	public static final int	ID_z8				= 0xf;
	public static final int	ID_z9				= 0x17;
	public static final int	ID_za				= 0x2;
	public static final int	ID_Z0				= 0;
	public static final int	ID_Z3				= 0;
	public static final int	ID_Z4				= 0x3;
	public static final int	ID_Z5				= 0xe;
	public static final int	ID_Z6				= 0x3;
	public static final int	ID_Z7				= 0x8;
	public static final int	ID_Z9				= 0x31;
	/**
	 * Holds 29 larger-band entries in ascending order. Unlike the int constants, each array is
	 * built when ResourceIds is initialized, and the field refers to that one array object. Final
	 * fixes only the reference, so an element stored into the array is seen by every other reader.
	 * Every entry stays below Integer.MAX_VALUE, 2147483647, which a decimal int literal may not
	 * exceed.
	 */
	public static final int[]  IDS_a				= {
		2130968678,
		2130968685,
		2130968686,
		2130968967,
		2130968968,
		2130968969,
		2130968970,
		2130968971,
		2130968972,
		2130969014,
		2130969043,
		2130969044,
		2130969097,
		2130969255,
		2130969263,
		2130969272,
		2130969273,
		2130969277,
		2130969297,
		2130969339,
		2130969488,
		2130969642,
		2130969755,
		2130969764,
		2130969765,
		2130969938,
		2130969942,
		2130970087,
		2130970102
	};
	/**
	 * A one-entry array; IDS_i2, IDS_i3 and IDS_L5 each begin with this same value, 16842931.
	 */
	public static final int[]  IDS_b				= {16842931};
	/**
	 * Its one entry, 16843071, also opens IDS_T0. The two are still separate array objects, so
	 * IDS_c == IDS_T0 is false.
	 */
	public static final int[]  IDS_c				= {16843071};
	/**
	 * Empty, so its length is 0: a loop over it runs no times, and any index, even 0, throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[]  IDS_d				= {};
	/**
	 * Five of these six ascending entries also appear in IDS_a; only 2130968882 does not.
	 */
	public static final int[]  IDS_e				= {
		2130968678,
		2130968685,
		2130968882,
		2130969255,
		2130969942,
		2130970102
	};
	public static final int[]  IDS_f				= {
		2130969131,
		2130969308
	};
	/**
	 * One smaller-band entry, 16842994, comes before seven larger-band ones. Each array here that
	 * mixes the two bands lists its smaller-band values first.
	 */
	public static final int[]  IDS_g				= {
		16842994,
		2130968771,
		2130968774,
		2130969475,
		2130969476,
		2130969636,
		2130969855,
		2130969873
	};
	/**
	 * Six smaller-band entries, equal in value and order to IDS_d8. They are distinct objects, so
	 * Arrays.equals(IDS_h, IDS_d8) is true while IDS_h == IDS_d8 is false, and an edit to one list
	 * leaves the other as it was.
	 */
	public static final int[]  IDS_h				= {
		16843036,
		16843156,
		16843157,
		16843158,
		16843532,
		16843533
	};
	/**
	 * Its second entry, 16843161, is the only entry of IDS_e8 and the first of IDS_j. Its first,
	 * 16842960, also opens IDS_c8, IDS_Ma and IDS_Ra.
	 */
	public static final int[]  IDS_i				= {
		16842960,
		16843161
	};
	/**
	 * After 16843161 come three consecutive values, 16843849 to 16843851.
	 */
	public static final int[]  IDS_j				= {
		16843161,
		16843849,
		16843850,
		16843851
	};
	/**
	 * Three smaller-band entries, then six larger-band ones. Its 2130969097 also appears in IDS_a,
	 * IDS_r0, IDS_l2, IDS_m2, IDS_w2, IDS_D3, IDS_J5, IDS_L5, IDS_I6 and IDS_Q7.
	 */
	public static final int[]  IDS_k				= {
		16842964,
		16843919,
		16844096,
		2130969097,
		2130969132,
		2130969464,
		2130969465,
		2130969466,
		2130969925
	};
	/**
	 * Four entries in two consecutive pairs, 2130969915 and 916, then 2130969920 and 921. Of the
	 * values between, 2130969918 and 919 make up IDS_U4 and 2130969917 sits in IDS_y4.
	 */
	public static final int[]  IDS_u				= {
		2130969915,
		2130969916,
		2130969920,
		2130969921
	};
	/**
	 * Three consecutive values, so entry k holds 2130969457 + k for k from 0 to 2.
	 */
	public static final int[]  IDS_v				= {
		2130969457,
		2130969458,
		2130969459
	};
	/**
	 * Empty like IDS_d, but a separate object, since each empty initializer creates its own array.
	 */
	public static final int[]  IDS_z				= {};
	/**
	 * One smaller-band value, then three larger-band ones; IDS_B has the same shape, with its
	 * larger-band entries 2130970076 to 2130970078 consecutive.
	 */
	public static final int[]  IDS_A				= {
		16843033,
		2130969902,
		2130970084,
		2130970085
	};
	public static final int[]  IDS_B				= {
		16843074,
		2130970076,
		2130970077,
		2130970078
	};
	/**
	 * All seven entries come from the smaller band: 16843117 to 16843120 are consecutive, and
	 * 16843666 and 16843667 form a second pair.
	 */
	public static final int[]  IDS_C				= {
		16842804,
		16843117,
		16843118,
		16843119,
		16843120,
		16843666,
		16843667
	};
	/**
	 * 22 entries. The five after the first, 2130968670 to 2130968674, are consecutive, and the
	 * last four, 2130969213, 2130969223, 2130969991 and 2130970046, are also the last four of
	 * IDS_L8.
	 */
	public static final int[]  IDS_D				= {
		16842804,
		2130968670,
		2130968671,
		2130968672,
		2130968673,
		2130968674,
		2130969071,
		2130969072,
		2130969073,
		2130969074,
		2130969076,
		2130969077,
		2130969078,
		2130969079,
		2130969104,
		2130969168,
		2130969213,
		2130969223,
		2130969372,
		2130969468,
		2130969991,
		2130970046
	};
	/**
	 * The longest array in the class, at 127 entries: two smaller-band values, then 125
	 * larger-band values in ascending order. These start at 2130968579, the lowest larger-band
	 * value anywhere here, and the first twelve run without a gap to 2130968590.
	 */
	public static final int[]  IDS_E				= {
		16842839,
		16842926,
		2130968579,
		2130968580,
		2130968581,
		2130968582,
		2130968583,
		2130968584,
		2130968585,
		2130968586,
		2130968587,
		2130968588,
		2130968589,
		2130968590,
		2130968593,
		2130968596,
		2130968597,
		2130968598,
		2130968599,
		2130968600,
		2130968601,
		2130968602,
		2130968603,
		2130968604,
		2130968605,
		2130968606,
		2130968607,
		2130968608,
		2130968609,
		2130968610,
		2130968611,
		2130968612,
		2130968613,
		2130968614,
		2130968622,
		2130968631,
		2130968632,
		2130968633,
		2130968634,
		2130968661,
		2130968741,
		2130968763,
		2130968764,
		2130968765,
		2130968766,
		2130968767,
		2130968776,
		2130968777,
		2130968822,
		2130968833,
		2130968895,
		2130968896,
		2130968897,
		2130968899,
		2130968900,
		2130968901,
		2130968902,
		2130968927,
		2130968929,
		2130968951,
		2130968982,
		2130969040,
		2130969041,
		2130969042,
		2130969049,
		2130969054,
		2130969089,
		2130969090,
		2130969093,
		2130969094,
		2130969096,
		2130969272,
		2130969290,
		2130969471,
		2130969472,
		2130969473,
		2130969474,
		2130969477,
		2130969478,
		2130969479,
		2130969480,
		2130969481,
		2130969482,
		2130969483,
		2130969484,
		2130969485,
		2130969673,
		2130969674,
		2130969675,
		2130969754,
		2130969756,
		2130969775,
		2130969778,
		2130969779,
		2130969780,
		2130969818,
		2130969822,
		2130969823,
		2130969824,
		2130969883,
		2130969884,
		2130969951,
		2130970014,
		2130970016,
		2130970017,
		2130970018,
		2130970020,
		2130970021,
		2130970022,
		2130970023,
		2130970034,
		2130970035,
		2130970105,
		2130970106,
		2130970109,
		2130970110,
		2130970179,
		2130970201,
		2130970202,
		2130970203,
		2130970204,
		2130970205,
		2130970206,
		2130970207,
		2130970208,
		2130970209,
		2130970210
	};
	/**
	 * 27 larger-band entries. The stretch from 2130968695 to 2130968705 is unbroken, while
	 * 2130968694 is left out between 2130968693 and 2130968695.
	 */
	public static final int[]  IDS_F				= {
		2130968659,
		2130968679,
		2130968689,
		2130968690,
		2130968691,
		2130968692,
		2130968693,
		2130968695,
		2130968696,
		2130968697,
		2130968698,
		2130968699,
		2130968700,
		2130968701,
		2130968702,
		2130968703,
		2130968704,
		2130968705,
		2130969274,
		2130969275,
		2130969371,
		2130969561,
		2130969567,
		2130969650,
		2130969652,
		2130970177,
		2130970178
	};
	/**
	 * Ten entries; its 2130970119 also appears in IDS_l7.
	 */
	public static final int[]  IDS_h0				= {
		16843065,
		2130969260,
		2130969298,
		2130969303,
		2130969579,
		2130969843,
		2130969846,
		2130970119,
		2130970122,
		2130970129
	};
	/**
	 * 17 entries, with seven consecutive values from 2130969151 to 2130969157. The trio
	 * 2130969664, 666 and 667 also appears in IDS_t0 and IDS_a3.
	 */
	public static final int[]  IDS_r0				= {
		2130968627,
		2130968687,
		2130969097,
		2130969151,
		2130969152,
		2130969153,
		2130969154,
		2130969155,
		2130969156,
		2130969157,
		2130969264,
		2130969574,
		2130969641,
		2130969664,
		2130969666,
		2130969667,
		2130969790
	};
	/**
	 * Five entries, ending with 2130969829 and 2130969837, the same two values that make up
	 * IDS_d5.
	 */
	public static final int[]  IDS_s0				= {
		16843072,
		2130968957,
		2130969333,
		2130969829,
		2130969837
	};
	/**
	 * 24 entries. The first five equal the first five of IDS_f7, and the values 2130969499 to
	 * 2130969501 recur in IDS_a3.
	 */
	public static final int[]  IDS_t0				= {
		16843039,
		16843040,
		16843840,
		2130968687,
		2130968725,
		2130968726,
		2130968727,
		2130968728,
		2130968729,
		2130968731,
		2130968732,
		2130968733,
		2130968734,
		2130969244,
		2130969499,
		2130969500,
		2130969501,
		2130969664,
		2130969666,
		2130969667,
		2130969671,
		2130969829,
		2130969837,
		2130969842
	};
	/**
	 * A single larger-band entry, so the only valid index is 0.
	 */
	public static final int[]  IDS_R0				= {2130968637};
	public static final int[]  IDS_S0				= {
		2130969773,
		2130969841
	};
	/**
	 * 13 entries. Its last five, 2130968973, 974, 976, 977 and 979, are drawn from the seven
	 * consecutive values 2130968973 to 2130968979 that open IDS_V6, with 975 and 978 left out.
	 */
	public static final int[]  IDS_T0				= {
		16843071,
		16843072,
		2130968797,
		2130968798,
		2130968799,
		2130968801,
		2130968802,
		2130968803,
		2130968973,
		2130968974,
		2130968976,
		2130968977,
		2130968979
	};
	/**
	 * Eleven consecutive values, so entry k holds 2130968805 + k; for k = 10, the last index, that
	 * gives 2130968815.
	 */
	public static final int[]  IDS_V0				= {
		2130968805,
		2130968806,
		2130968807,
		2130968808,
		2130968809,
		2130968810,
		2130968811,
		2130968812,
		2130968813,
		2130968814,
		2130968815
	};
	/**
	 * One smaller-band value, then the consecutive trio 2130968819 to 2130968821.
	 */
	public static final int[]  IDS_X0				= {
		16843016,
		2130968819,
		2130968820,
		2130968821
	};
	/**
	 * 42 entries, seven from the smaller band. With 42 entries the last index is 41, the same
	 * number that ID_M1 holds as 0x29.
	 */
	public static final int[]  IDS_Y0				= {
		16842804,
		16842901,
		16842904,
		16842923,
		16843039,
		16843087,
		16843237,
		2130968825,
		2130968826,
		2130968830,
		2130968831,
		2130968834,
		2130968835,
		2130968836,
		2130968838,
		2130968839,
		2130968840,
		2130968841,
		2130968842,
		2130968843,
		2130968844,
		2130968849,
		2130968850,
		2130968851,
		2130968853,
		2130968875,
		2130968876,
		2130968877,
		2130968878,
		2130968879,
		2130968880,
		2130968881,
		2130969117,
		2130969261,
		2130969278,
		2130969282,
		2130969798,
		2130969829,
		2130969837,
		2130969852,
		2130970036,
		2130970051
	};
	/**
	 * Seven entries; 2130969826 and 2130969875 also appear in IDS_Y3.
	 */
	public static final int[]  IDS_N1				= {
		2130968824,
		2130968845,
		2130968846,
		2130968847,
		2130969826,
		2130969874,
		2130969875
	};
	public static final int[]  IDS_O1				= {
		2130969299,
		2130969301,
		2130969302
	};
	public static final int[]  IDS_S1				= {
		2130968871,
		2130968874
	};
	/**
	 * Its middle entry, 2130969538, is the sole entry of IDS_y6.
	 */
	public static final int[]  IDS_V1				= {
		2130968872,
		2130969538,
		2130969827
	};
	/**
	 * 24 larger-band entries, with an unbroken run of eight from 2130969134 to 2130969141. It
	 * shares 2130970087 with IDS_a and IDS_Aa.
	 */
	public static final int[]  IDS_Z1				= {
		2130968886,
		2130968887,
		2130968888,
		2130968980,
		2130969134,
		2130969135,
		2130969136,
		2130969137,
		2130969138,
		2130969139,
		2130969140,
		2130969141,
		2130969150,
		2130969225,
		2130969566,
		2130969807,
		2130969809,
		2130969926,
		2130970087,
		2130970089,
		2130970090,
		2130970098,
		2130970101,
		2130970104
	};
	/**
	 * Two consecutive values just below 2130969389, where the long run in IDS_d2 begins.
	 */
	public static final int[]  IDS_a2				= {
		2130969387,
		2130969388
	};
	public static final int[]  IDS_b2				= {
		16843173,
		16843551,
		16844359,
		2130968638,
		2130969364
	};
	/**
	 * Its first two entries are also the first two of IDS_J4, and its third, 2130968781, also
	 * appears in IDS_a5 and IDS_J4.
	 */
	public static final int[]  IDS_c2				= {
		16843015,
		2130968768,
		2130968781,
		2130968782
	};
	/**
	 * 124 entries in ascending order. The longest unbroken stretch is 2130969389 through
	 * 2130969434, 46 values, and the stretch 2130969193 to 2130969211 leaves out 2130969206. The
	 * values 2130969435, 2130969448 and 2130969449, which this array lacks, are found in IDS_i2.
	 */
	public static final int[]  IDS_d2				= {
		16842948,
		16842960,
		16842972,
		16842996,
		16842997,
		16842999,
		16843000,
		16843001,
		16843002,
		16843039,
		16843040,
		16843071,
		16843072,
		16843551,
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843701,
		16843702,
		16843770,
		16843840,
		2130968643,
		2130968646,
		2130968710,
		2130968711,
		2130968712,
		2130968818,
		2130968962,
		2130968963,
		2130969070,
		2130969193,
		2130969194,
		2130969195,
		2130969196,
		2130969197,
		2130969198,
		2130969199,
		2130969200,
		2130969201,
		2130969202,
		2130969203,
		2130969204,
		2130969205,
		2130969207,
		2130969208,
		2130969209,
		2130969210,
		2130969211,
		2130969250,
		2130969389,
		2130969390,
		2130969391,
		2130969392,
		2130969393,
		2130969394,
		2130969395,
		2130969396,
		2130969397,
		2130969398,
		2130969399,
		2130969400,
		2130969401,
		2130969402,
		2130969403,
		2130969404,
		2130969405,
		2130969406,
		2130969407,
		2130969408,
		2130969409,
		2130969410,
		2130969411,
		2130969412,
		2130969413,
		2130969414,
		2130969415,
		2130969416,
		2130969417,
		2130969418,
		2130969419,
		2130969420,
		2130969421,
		2130969422,
		2130969423,
		2130969424,
		2130969425,
		2130969426,
		2130969427,
		2130969428,
		2130969429,
		2130969430,
		2130969431,
		2130969432,
		2130969433,
		2130969434,
		2130969436,
		2130969437,
		2130969441,
		2130969442,
		2130969443,
		2130969444,
		2130969445,
		2130969446,
		2130969447,
		2130969450,
		2130969461,
		2130969629,
		2130969630,
		2130969681,
		2130969688,
		2130969747,
		2130969768,
		2130969769,
		2130969770,
		2130970132,
		2130970134,
		2130970136,
		2130970184
	};
	/**
	 * 115 entries. It shares the full 2130969389 to 2130969434 stretch with IDS_d2, but its
	 * largest entry is 2130969461. It holds 2130969380 and the consecutive 16842965 to 16842969,
	 * none of which IDS_d2 has.
	 */
	public static final int[]  IDS_e2				= {
		16842948,
		16842965,
		16842966,
		16842967,
		16842968,
		16842969,
		16842972,
		16842996,
		16842997,
		16842998,
		16842999,
		16843000,
		16843001,
		16843002,
		16843039,
		16843040,
		16843071,
		16843072,
		16843699,
		16843700,
		16843701,
		16843702,
		16843840,
		16844091,
		16844092,
		2130968710,
		2130968711,
		2130968712,
		2130968818,
		2130968863,
		2130968864,
		2130968865,
		2130968866,
		2130968867,
		2130968959,
		2130968962,
		2130968963,
		2130969193,
		2130969194,
		2130969195,
		2130969196,
		2130969197,
		2130969198,
		2130969199,
		2130969200,
		2130969201,
		2130969202,
		2130969203,
		2130969204,
		2130969205,
		2130969207,
		2130969208,
		2130969209,
		2130969210,
		2130969211,
		2130969250,
		2130969380,
		2130969389,
		2130969390,
		2130969391,
		2130969392,
		2130969393,
		2130969394,
		2130969395,
		2130969396,
		2130969397,
		2130969398,
		2130969399,
		2130969400,
		2130969401,
		2130969402,
		2130969403,
		2130969404,
		2130969405,
		2130969406,
		2130969407,
		2130969408,
		2130969409,
		2130969410,
		2130969411,
		2130969412,
		2130969413,
		2130969414,
		2130969415,
		2130969416,
		2130969417,
		2130969418,
		2130969419,
		2130969420,
		2130969421,
		2130969422,
		2130969423,
		2130969424,
		2130969425,
		2130969426,
		2130969427,
		2130969428,
		2130969429,
		2130969430,
		2130969431,
		2130969432,
		2130969433,
		2130969434,
		2130969436,
		2130969437,
		2130969441,
		2130969442,
		2130969443,
		2130969444,
		2130969445,
		2130969446,
		2130969447,
		2130969450,
		2130969455,
		2130969461
	};
	public static final int[]  IDS_f2				= {
		2130968965,
		2130969693
	};
	/**
	 * 122 entries that largely overlap IDS_d2. This array adds 16843189, 16843190, 2130968958 and
	 * 2130969036, and lacks 2130969407, 2130969430 and 2130970184, so its long stretch near
	 * 2130969400 is broken twice.
	 */
	public static final int[]  IDS_g2				= {
		16842948,
		16842960,
		16842972,
		16842996,
		16842997,
		16842999,
		16843000,
		16843001,
		16843002,
		16843039,
		16843040,
		16843071,
		16843072,
		16843189,
		16843190,
		16843551,
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843701,
		16843702,
		16843770,
		16843840,
		2130968643,
		2130968646,
		2130968710,
		2130968711,
		2130968712,
		2130968818,
		2130968958,
		2130968962,
		2130968963,
		2130969036,
		2130969070,
		2130969193,
		2130969194,
		2130969195,
		2130969196,
		2130969197,
		2130969198,
		2130969199,
		2130969200,
		2130969201,
		2130969202,
		2130969203,
		2130969204,
		2130969205,
		2130969207,
		2130969208,
		2130969209,
		2130969210,
		2130969211,
		2130969250,
		2130969389,
		2130969390,
		2130969391,
		2130969392,
		2130969393,
		2130969394,
		2130969395,
		2130969396,
		2130969397,
		2130969398,
		2130969399,
		2130969400,
		2130969401,
		2130969402,
		2130969403,
		2130969404,
		2130969405,
		2130969406,
		2130969408,
		2130969409,
		2130969410,
		2130969411,
		2130969412,
		2130969413,
		2130969414,
		2130969415,
		2130969416,
		2130969417,
		2130969418,
		2130969419,
		2130969420,
		2130969421,
		2130969422,
		2130969423,
		2130969424,
		2130969425,
		2130969426,
		2130969427,
		2130969428,
		2130969429,
		2130969431,
		2130969432,
		2130969433,
		2130969434,
		2130969436,
		2130969437,
		2130969441,
		2130969442,
		2130969443,
		2130969444,
		2130969445,
		2130969446,
		2130969447,
		2130969450,
		2130969461,
		2130969629,
		2130969630,
		2130969681,
		2130969688,
		2130969747,
		2130969770,
		2130970134,
		2130970136
	};
	public static final int[]  IDS_h2				= {
		2130969363,
		2130969924
	};
	/**
	 * Seven entries: 16842931, then 2130969384 to 2130969386, then 2130969435, 2130969448 and
	 * 2130969449, the three values that fall in the gaps of IDS_d2's runs.
	 */
	public static final int[]  IDS_i2				= {
		16842931,
		2130969384,
		2130969385,
		2130969386,
		2130969435,
		2130969448,
		2130969449
	};
	/**
	 * Eleven entries. 2130969008 to 2130969013 are consecutive, then 2130969014 is skipped and
	 * 2130969015 to 2130969017 follow; the skipped value appears in IDS_a.
	 */
	public static final int[]  IDS_j2				= {
		2130968658,
		2130969008,
		2130969009,
		2130969010,
		2130969011,
		2130969012,
		2130969013,
		2130969015,
		2130969016,
		2130969017,
		2130969576
	};
	public static final int[]  IDS_k2				= {
		2130968655,
		2130968656,
		2130968706,
		2130968894,
		2130969075,
		2130969243,
		2130969882,
		2130970057
	};
	/**
	 * A single entry, 2130969097, a value that also appears in ten other arrays here.
	 */
	public static final int[]  IDS_l2				= {2130969097};
	/**
	 * Seven entries, including 2130969097 and 2130969852, which also appear in IDS_w2.
	 */
	public static final int[]  IDS_m2				= {
		2130968885,
		2130969097,
		2130969143,
		2130969144,
		2130969261,
		2130969852,
		2130969865
	};
	/**
	 * Two consecutive values; IDS_M2 holds only the first of them, 2130968723.
	 */
	public static final int[]  IDS_t2				= {
		2130968723,
		2130968724
	};
	/**
	 * 17 entries. It opens with 16842766, which also opens IDS_Y3, IDS_z5, IDS_l7 and IDS_b9.
	 */
	public static final int[]  IDS_w2				= {
		16842766,
		2130968687,
		2130968688,
		2130968740,
		2130969097,
		2130969117,
		2130969158,
		2130969159,
		2130969261,
		2130969276,
		2130969564,
		2130969761,
		2130969798,
		2130969829,
		2130969837,
		2130969852,
		2130970169
	};
	public static final int[]  IDS_M2				= {2130968723};
	public static final int[]  IDS_O2				= {
		2130969350,
		2130969469
	};
	/**
	 * Eight consecutive values, so entry k holds 2130969214 + k; for the last index, k = 7, that
	 * gives 2130969221.
	 */
	public static final int[]  IDS_P2				= {
		2130969214,
		2130969215,
		2130969216,
		2130969217,
		2130969218,
		2130969219,
		2130969220,
		2130969221
	};
	/**
	 * Five smaller-band values, then five larger-band ones. Its 2130969223 also appears in IDS_D.
	 */
	public static final int[]  IDS_Q2				= {
		16844082,
		16844083,
		16844095,
		16844143,
		16844144,
		2130969212,
		2130969222,
		2130969223,
		2130969224,
		2130970157
	};
	public static final int[]  IDS_R2				= {
		16843017,
		16843264,
		2130969227
	};
	/**
	 * Three smaller-band entries. IDS_W2 below holds the same first and last values with the
	 * middle 16842960 left out.
	 */
	public static final int[]  IDS_V2				= {
		16842755,
		16842960,
		16842961
	};
	public static final int[]  IDS_W2				= {
		16842755,
		16842961
	};
	/**
	 * Twelve smaller-band entries, ending with the consecutive 16844048 to 16844051.
	 */
	public static final int[]  IDS_X2				= {
		16843165,
		16843166,
		16843169,
		16843170,
		16843171,
		16843172,
		16843265,
		16843275,
		16844048,
		16844049,
		16844050,
		16844051
	};
	/**
	 * Two entries; its first, 16843173, also opens IDS_b2 and appears in IDS_I5.
	 */
	public static final int[]  IDS_Y2				= {
		16843173,
		16844052
	};
	/**
	 * 14 larger-band entries, with the consecutive 2130969291 to 2130969294 in the middle.
	 */
	public static final int[]  IDS_Z2				= {
		2130968640,
		2130968736,
		2130968760,
		2130968981,
		2130969003,
		2130969291,
		2130969292,
		2130969293,
		2130969294,
		2130969662,
		2130969800,
		2130969801,
		2130969803,
		2130970186
	};
	/**
	 * Eight entries. Seven of them also appear in IDS_t0; the one that does not is 2130969669.
	 */
	public static final int[]  IDS_a3				= {
		2130969499,
		2130969500,
		2130969501,
		2130969664,
		2130969666,
		2130969667,
		2130969669,
		2130969671
	};
	/**
	 * 19 entries. All twelve entries of IDS_La appear in it, and it adds 16843551 and six
	 * larger-band values.
	 */
	public static final int[]  IDS_b3				= {
		16843551,
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130969007,
		2130969235,
		2130969629,
		2130969631,
		2130970132,
		2130970134,
		2130970136
	};
	/**
	 * 21 entries. The first 16 are the same as the first 16 of IDS_e3, and the tail runs
	 * 2130970188 to 2130970192, where IDS_e3 runs 2130970187 to 2130970191.
	 */
	public static final int[]  IDS_c3				= {
		16843551,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130969007,
		2130969235,
		2130969629,
		2130969631,
		2130970134,
		2130970136,
		2130970188,
		2130970189,
		2130970190,
		2130970191,
		2130970192
	};
	/**
	 * Twelve larger-band entries, including the consecutive 2130969683 to 2130969686.
	 */
	public static final int[]  IDS_d3				= {
		2130969007,
		2130969070,
		2130969235,
		2130969361,
		2130969631,
		2130969681,
		2130969683,
		2130969684,
		2130969685,
		2130969686,
		2130969876,
		2130970134
	};
	public static final int[]  IDS_e3				= {
		16843551,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130969007,
		2130969235,
		2130969629,
		2130969631,
		2130970134,
		2130970136,
		2130970187,
		2130970188,
		2130970189,
		2130970190,
		2130970191
	};
	/**
	 * 13 entries, with consecutive runs 2130969631 to 2130969633, 2130970138 to 2130970140, and
	 * 2130970181 to 2130970183.
	 */
	public static final int[]  IDS_f3				= {
		2130969235,
		2130969631,
		2130969632,
		2130969633,
		2130969653,
		2130969655,
		2130969656,
		2130970138,
		2130970139,
		2130970140,
		2130970181,
		2130970182,
		2130970183
	};
	/**
	 * 76 entries. Its long stretch from 2130969389 runs unbroken to 2130969422, leaves out
	 * 2130969423, and goes on to 2130969434.
	 */
	public static final int[]  IDS_g3				= {
		16842948,
		16842996,
		16842997,
		16842999,
		16843000,
		16843001,
		16843002,
		16843701,
		16843702,
		2130968710,
		2130968711,
		2130968712,
		2130968818,
		2130968962,
		2130968963,
		2130969250,
		2130969389,
		2130969390,
		2130969391,
		2130969392,
		2130969393,
		2130969394,
		2130969395,
		2130969396,
		2130969397,
		2130969398,
		2130969399,
		2130969400,
		2130969401,
		2130969402,
		2130969403,
		2130969404,
		2130969405,
		2130969406,
		2130969407,
		2130969408,
		2130969409,
		2130969410,
		2130969411,
		2130969412,
		2130969413,
		2130969414,
		2130969415,
		2130969416,
		2130969417,
		2130969418,
		2130969419,
		2130969420,
		2130969421,
		2130969422,
		2130969424,
		2130969425,
		2130969426,
		2130969427,
		2130969428,
		2130969429,
		2130969430,
		2130969431,
		2130969432,
		2130969433,
		2130969434,
		2130969436,
		2130969437,
		2130969441,
		2130969442,
		2130969443,
		2130969444,
		2130969445,
		2130969446,
		2130969447,
		2130969450,
		2130969461,
		2130969562,
		2130969569,
		2130969578,
		2130969582
	};
	/**
	 * Nine entries: five smaller-band, including the consecutive 16843046 to 16843048, then four
	 * larger-band.
	 */
	public static final int[]  IDS_h3				= {
		16842927,
		16842948,
		16843046,
		16843047,
		16843048,
		2130969044,
		2130969052,
		2130969572,
		2130969850
	};
	public static final int[]  IDS_i3				= {
		16842931,
		16842996,
		16842997,
		16843137
	};
	/**
	 * Three entries; its last, 2130970128, is also the last entry of IDS_l7.
	 */
	public static final int[]  IDS_j3				= {
		2130969296,
		2130969300,
		2130970128
	};
	public static final int[]  IDS_n3				= {
		16843436,
		16843437
	};
	/**
	 * Four consecutive values, 2130968680 to 2130968683, then 2130968687, a value found in many
	 * arrays here.
	 */
	public static final int[]  IDS_o3				= {
		2130968680,
		2130968681,
		2130968682,
		2130968683,
		2130968687
	};
	/**
	 * Six consecutive values, so entry k holds 2130969510 + k.
	 */
	public static final int[]  IDS_u3				= {
		2130969510,
		2130969511,
		2130969512,
		2130969513,
		2130969514,
		2130969515
	};
	/**
	 * Seven entries, ending with the consecutive 2130969869 to 2130969872.
	 */
	public static final int[]  IDS_v3				= {
		16843296,
		16843916,
		2130969088,
		2130969869,
		2130969870,
		2130969871,
		2130969872
	};
	/**
	 * 22 entries. The consecutive 16843191 to 16843194 also open IDS_n4.
	 */
	public static final int[]  IDS_D3				= {
		16842964,
		16843191,
		16843192,
		16843193,
		16843194,
		16843237,
		2130968687,
		2130968688,
		2130968991,
		2130969097,
		2130969277,
		2130969279,
		2130969280,
		2130969281,
		2130969283,
		2130969284,
		2130969798,
		2130969829,
		2130969837,
		2130969929,
		2130969930,
		2130970103
	};
	public static final int[]  IDS_Y3				= {
		16842766,
		2130968823,
		2130969826,
		2130969875
	};
	/**
	 * Eleven entries; the last three, 2130970212 to 2130970214, end with the largest value in the
	 * class. That value is still 16513433 below Integer.MAX_VALUE, so it fits an int.
	 */
	public static final int[]  IDS_d4				= {
		16843277,
		2130968687,
		2130969023,
		2130969024,
		2130969025,
		2130969026,
		2130969647,
		2130969776,
		2130970212,
		2130970213,
		2130970214
	};
	/**
	 * Ten entries: the four smaller-band values it shares with IDS_D3, then six larger-band ones.
	 */
	public static final int[]  IDS_n4				= {
		16843191,
		16843192,
		16843193,
		16843194,
		2130969331,
		2130969343,
		2130969344,
		2130969351,
		2130969352,
		2130969357
	};
	/**
	 * 13 entries, including 2130968827 to 2130968830 in a row and 2130969917, the value missing
	 * between the pairs of IDS_u.
	 */
	public static final int[]  IDS_y4				= {
		16843237,
		2130968800,
		2130968825,
		2130968827,
		2130968828,
		2130968829,
		2130968830,
		2130969798,
		2130969829,
		2130969837,
		2130969917,
		2130969929,
		2130969930
	};
	/**
	 * Eleven entries, starting with the same two values as IDS_c2; its last, 2130970171, is the
	 * only entry of IDS_h8.
	 */
	public static final int[]  IDS_J4				= {
		16843015,
		2130968768,
		2130968770,
		2130968772,
		2130968773,
		2130968781,
		2130968816,
		2130968832,
		2130969120,
		2130969127,
		2130970171
	};
	public static final int[]  IDS_U4				= {
		2130969918,
		2130969919
	};
	/**
	 * Five entries; 2130969050 and 2130969051 also appear in IDS_L5.
	 */
	public static final int[]  IDS_V4				= {
		2130969045,
		2130969050,
		2130969051,
		2130969053,
		2130969373
	};
	public static final int[]  IDS_a5				= {
		2130968781,
		2130970171
	};
	/**
	 * Two entries. Both values also appear in IDS_s0, IDS_t0, IDS_Y0, IDS_w2, IDS_D3, IDS_y4,
	 * IDS_K5, IDS_L5, IDS_V6, IDS_f7, IDS_Q7 and IDS_b9.
	 */
	public static final int[]  IDS_d5				= {
		2130969829,
		2130969837
	};
	/**
	 * Seven entries in two consecutive runs: 2130970061 to 2130970064, then 2130970123 to
	 * 2130970125.
	 */
	public static final int[]  IDS_g5				= {
		2130970061,
		2130970062,
		2130970063,
		2130970064,
		2130970123,
		2130970124,
		2130970125
	};
	/**
	 * Three entries; IDS_l5 below differs only in its first value, 16842804 in place of 16843958.
	 */
	public static final int[]  IDS_h5				= {
		16843958,
		16844159,
		2130969468
	};
	public static final int[]  IDS_l5				= {
		16842804,
		16844159,
		2130969468
	};
	public static final int[]  IDS_p5				= {
		2130968687,
		2130968873,
		2130969362
	};
	public static final int[]  IDS_t5				= {
		2130969489,
		2130969491,
		2130969641,
		2130969939,
		2130970088
	};
	/**
	 * Six smaller-band entries, ending with the consecutive 16843230 to 16843232.
	 */
	public static final int[]  IDS_z5				= {
		16842766,
		16842960,
		16843156,
		16843230,
		16843231,
		16843232
	};
	/**
	 * 23 entries, 13 from the smaller band. Its first, 16842754, is one of the lowest values in
	 * the class.
	 */
	public static final int[]  IDS_A5				= {
		16842754,
		16842766,
		16842960,
		16843014,
		16843156,
		16843230,
		16843231,
		16843233,
		16843234,
		16843235,
		16843236,
		16843237,
		16843375,
		2130968595,
		2130968615,
		2130968618,
		2130968639,
		2130968966,
		2130969283,
		2130969284,
		2130969651,
		2130969844,
		2130970112
	};
	/**
	 * Nine entries, with six consecutive smaller-band values, 16843052 to 16843057.
	 */
	public static final int[]  IDS_B5				= {
		16842926,
		16843052,
		16843053,
		16843054,
		16843055,
		16843056,
		16843057,
		2130969760,
		2130969931
	};
	/**
	 * Six consecutive values, so entry k holds 2130969583 + k for k from 0 to 5.
	 */
	public static final int[]  IDS_C5				= {
		2130969583,
		2130969584,
		2130969585,
		2130969586,
		2130969587,
		2130969588
	};
	public static final int[]  IDS_D5				= {
		2130968643,
		2130968646,
		2130969070,
		2130969628,
		2130969630,
		2130969681,
		2130969768,
		2130969769,
		2130969770,
		2130970134
	};
	public static final int[]  IDS_E5				= {
		2130969654,
		2130969657
	};
	public static final int[]  IDS_F5				= {
		2130968652,
		2130969004,
		2130969380,
		2130969589,
		2130969629,
		2130969853
	};
	public static final int[]  IDS_G5				= {
		2130969027,
		2130969381
	};
	/**
	 * Three consecutive values, 2130969987 to 2130969989.
	 */
	public static final int[]  IDS_H5				= {
		2130969987,
		2130969988,
		2130969989
	};
	public static final int[]  IDS_I5				= {
		16843093,
		16843097,
		16843173,
		2130969498,
		2130969829
	};
	/**
	 * 16 larger-band entries, with short runs such as 2130969340 to 2130969342 and 2130969354 to
	 * 2130969357.
	 */
	public static final int[]  IDS_J5				= {
		2130968620,
		2130968687,
		2130969097,
		2130969329,
		2130969330,
		2130969335,
		2130969336,
		2130969340,
		2130969341,
		2130969342,
		2130969354,
		2130969355,
		2130969356,
		2130969357,
		2130969369,
		2130969573
	};
	public static final int[]  IDS_K5				= {
		2130969254,
		2130969338,
		2130969575,
		2130969664,
		2130969669,
		2130969671,
		2130969829,
		2130969837
	};
	/**
	 * 36 entries, four from the smaller band. It overlaps IDS_J5 in values such as 2130969330,
	 * 2130969335 and 2130969573.
	 */
	public static final int[]  IDS_L5				= {
		16842931,
		16842964,
		16842973,
		16843039,
		2130968743,
		2130969050,
		2130969051,
		2130969086,
		2130969097,
		2130969254,
		2130969330,
		2130969332,
		2130969334,
		2130969335,
		2130969336,
		2130969337,
		2130969342,
		2130969343,
		2130969344,
		2130969345,
		2130969346,
		2130969347,
		2130969348,
		2130969349,
		2130969353,
		2130969355,
		2130969357,
		2130969358,
		2130969573,
		2130969829,
		2130969837,
		2130969933,
		2130969934,
		2130969935,
		2130969936,
		2130970113
	};
	public static final int[]  IDS_t6				= {
		2130968870,
		2130969983
	};
	/**
	 * 19 entries, including the consecutive 2130969896 to 2130969900 and 2130970114 to 2130970116.
	 */
	public static final int[]  IDS_u6				= {
		2130968660,
		2130969064,
		2130969067,
		2130969068,
		2130969467,
		2130969558,
		2130969568,
		2130969634,
		2130969645,
		2130969659,
		2130969799,
		2130969896,
		2130969897,
		2130969898,
		2130969899,
		2130969900,
		2130970114,
		2130970115,
		2130970116
	};
	public static final int[]  IDS_v6				= {
		16843126,
		16843465,
		2130969661
	};
	public static final int[]  IDS_w6				= {2130969914};
	public static final int[]  IDS_x6				= {
		16842972,
		16843551,
		2130969423,
		2130969629,
		2130970184
	};
	public static final int[]  IDS_y6				= {2130969538};
	public static final int[]  IDS_A6				= {
		2130969580,
		2130970176
	};
	public static final int[]  IDS_B6				= {
		2130969663,
		2130969670
	};
	/**
	 * Twelve entries, including five consecutive values from 2130969160 to 2130969164.
	 */
	public static final int[]  IDS_C6				= {
		16842948,
		16842987,
		16842993,
		2130969160,
		2130969161,
		2130969162,
		2130969163,
		2130969164,
		2130969382,
		2130969796,
		2130969881,
		2130969903
	};
	public static final int[]  IDS_E6				= {2130969311};
	public static final int[]  IDS_G6				= {2130968730};
	/**
	 * 13 entries; like IDS_C, IDS_D and IDS_J6 it opens with 16842804.
	 */
	public static final int[]  IDS_I6				= {
		16842804,
		16843087,
		16843088,
		2130968687,
		2130969028,
		2130969031,
		2130969097,
		2130969226,
		2130969262,
		2130969641,
		2130969929,
		2130969930,
		2130970086
	};
	/**
	 * 29 entries: seven smaller-band values, then 22 larger-band ones.
	 */
	public static final int[]  IDS_J6				= {
		16842804,
		16842970,
		16843039,
		16843087,
		16843088,
		16843296,
		16843364,
		2130968644,
		2130968645,
		2130968669,
		2130968677,
		2130968687,
		2130968875,
		2130968956,
		2130969030,
		2130969245,
		2130969254,
		2130969262,
		2130969285,
		2130969379,
		2130969771,
		2130969772,
		2130969815,
		2130969816,
		2130969817,
		2130969937,
		2130969946,
		2130970170,
		2130970185
	};
	/**
	 * Ten entries: 2130968986 to 2130968990, then 2130968992 to 2130968996, with 2130968991 left
	 * out. That value appears in IDS_D3.
	 */
	public static final int[]  IDS_K6				= {
		2130968986,
		2130968987,
		2130968988,
		2130968989,
		2130968990,
		2130968992,
		2130968993,
		2130968994,
		2130968995,
		2130968996
	};
	/**
	 * Eleven entries; the first seven, 2130968973 to 2130968979, are consecutive.
	 */
	public static final int[]  IDS_V6				= {
		2130968973,
		2130968974,
		2130968975,
		2130968976,
		2130968977,
		2130968978,
		2130968979,
		2130969829,
		2130969837,
		2130969929,
		2130969930
	};
	public static final int[]  IDS_f7				= {
		16843039,
		16843040,
		16843840,
		2130968687,
		2130968725,
		2130968985,
		2130969829,
		2130969837
	};
	/**
	 * 30 entries, five from the smaller band. The larger-band part ends in runs that include
	 * 2130970119 to 2130970121 and 2130970126 to 2130970128.
	 */
	public static final int[]  IDS_l7				= {
		16842766,
		16842788,
		16843078,
		16843486,
		16843487,
		2130969251,
		2130969252,
		2130969366,
		2130969368,
		2130969581,
		2130970058,
		2130970059,
		2130970060,
		2130970065,
		2130970066,
		2130970067,
		2130970071,
		2130970072,
		2130970073,
		2130970074,
		2130970075,
		2130970079,
		2130970080,
		2130970081,
		2130970119,
		2130970120,
		2130970121,
		2130970126,
		2130970127,
		2130970128
	};
	public static final int[]  IDS_P7				= {
		2130969878,
		2130969879,
		2130969880
	};
	public static final int[]  IDS_Q7				= {
		16843039,
		2130968616,
		2130968648,
		2130968684,
		2130968687,
		2130968688,
		2130969097,
		2130969559,
		2130969829,
		2130969837
	};
	public static final int[]  IDS_b8				= {
		16842930,
		16843126,
		16843131,
		16843362,
		2130969755
	};
	public static final int[]  IDS_c8				= {
		16842960,
		2130968964
	};
	/**
	 * Same six values in the same order as IDS_h, but a separate array object.
	 */
	public static final int[]  IDS_d8				= {
		16843036,
		16843156,
		16843157,
		16843158,
		16843532,
		16843533
	};
	public static final int[]  IDS_e8				= {16843161};
	public static final int[]  IDS_f8				= {2130969032};
	/**
	 * 14 entries. Its third, 16843074, also opens IDS_B.
	 */
	public static final int[]  IDS_g8				= {
		16843044,
		16843045,
		16843074,
		2130969854,
		2130969895,
		2130969949,
		2130969950,
		2130969952,
		2130970068,
		2130970069,
		2130970070,
		2130970118,
		2130970130,
		2130970131
	};
	public static final int[]  IDS_h8				= {2130970171};
	public static final int[]  IDS_i8				= {
		16842754,
		16842994,
		16843087
	};
	/**
	 * 27 entries from 2130969953 to 2130969981, with only 2130969975 and 2130969978 left out. So
	 * up to index 21, entry k holds 2130969953 + k, and after each gap the offset grows by one.
	 */
	public static final int[]  IDS_j8				= {
		2130969953,
		2130969954,
		2130969955,
		2130969956,
		2130969957,
		2130969958,
		2130969959,
		2130969960,
		2130969961,
		2130969962,
		2130969963,
		2130969964,
		2130969965,
		2130969966,
		2130969967,
		2130969968,
		2130969969,
		2130969970,
		2130969971,
		2130969972,
		2130969973,
		2130969974,
		2130969976,
		2130969977,
		2130969979,
		2130969980,
		2130969981
	};
	/**
	 * 16 entries, twelve from the smaller band, ending with the same four values as IDS_D.
	 */
	public static final int[]  IDS_L8				= {
		16842901,
		16842902,
		16842903,
		16842904,
		16842906,
		16842907,
		16843105,
		16843106,
		16843107,
		16843108,
		16843692,
		16844165,
		2130969213,
		2130969223,
		2130969991,
		2130970046
	};
	public static final int[]  IDS_Z8				= {2130970041};
	/**
	 * 74 entries. The last index is therefore 73, the value ID_va holds as 0x49 at the top of the
	 * unbroken run that starts at ID_c9.
	 */
	public static final int[]  IDS_b9				= {
		16842766,
		16842906,
		16843039,
		16843071,
		16843088,
		16843095,
		16843098,
		2130968749,
		2130968750,
		2130968751,
		2130968752,
		2130968753,
		2130968754,
		2130968755,
		2130968756,
		2130968757,
		2130968758,
		2130968759,
		2130968997,
		2130968998,
		2130968999,
		2130969000,
		2130969001,
		2130969002,
		2130969005,
		2130969006,
		2130969106,
		2130969107,
		2130969108,
		2130969109,
		2130969110,
		2130969111,
		2130969112,
		2130969113,
		2130969121,
		2130969122,
		2130969123,
		2130969124,
		2130969125,
		2130969126,
		2130969128,
		2130969129,
		2130969133,
		2130969256,
		2130969257,
		2130969258,
		2130969259,
		2130969268,
		2130969269,
		2130969270,
		2130969271,
		2130969676,
		2130969677,
		2130969678,
		2130969679,
		2130969680,
		2130969690,
		2130969691,
		2130969692,
		2130969757,
		2130969758,
		2130969759,
		2130969829,
		2130969837,
		2130969906,
		2130969907,
		2130969908,
		2130969909,
		2130969910,
		2130969911,
		2130969912,
		2130969943,
		2130969944,
		2130969945
	};
	public static final int[]  IDS_wa				= {
		16842804,
		2130969115,
		2130969116
	};
	/**
	 * 30 entries, two from the smaller band. It shares 2130968967 to 2130968972 with IDS_a.
	 */
	public static final int[]  IDS_Aa				= {
		16842927,
		16843072,
		2130968769,
		2130968883,
		2130968884,
		2130968967,
		2130968968,
		2130968969,
		2130968970,
		2130968971,
		2130968972,
		2130969488,
		2130969490,
		2130969560,
		2130969573,
		2130969639,
		2130969640,
		2130969755,
		2130969938,
		2130969940,
		2130969941,
		2130970087,
		2130970092,
		2130970093,
		2130970094,
		2130970095,
		2130970096,
		2130970097,
		2130970099,
		2130970100
	};
	public static final int[]  IDS_Ba				= {
		16842804,
		16842904,
		16842965,
		16842998,
		16843071,
		16843072,
		16843087,
		2130968687,
		2130969851
	};
	/**
	 * Twelve entries, all of which also appear in IDS_b3: 16843552 to 16843560, 16843770, 16843840
	 * and 2130970132.
	 */
	public static final int[]  IDS_La				= {
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130970132
	};
	public static final int[]  IDS_Ma				= {
		16842960,
		2130968675,
		2130968960,
		2130968961,
		2130969091,
		2130969381,
		2130969626,
		2130969681,
		2130969904,
		2130970133,
		2130970135
	};
	public static final int[]  IDS_Na				= {
		2130968964,
		2130969786,
		2130969787,
		2130969788,
		2130969789
	};
	/**
	 * Five entries; its first, 16842752, is the lowest value anywhere in the class.
	 */
	public static final int[]  IDS_Oa				= {
		16842752,
		16842970,
		2130969665,
		2130969668,
		2130970056
	};
	public static final int[]  IDS_Pa				= {
		16842964,
		2130968687,
		2130968688
	};
	public static final int[]  IDS_Qa				= {16842948};
	/**
	 * Three smaller-band entries, the last two, 16842994 and 16842995, consecutive.
	 */
	public static final int[]  IDS_Ra				= {
		16842960,
		16842994,
		16842995
	};
}
