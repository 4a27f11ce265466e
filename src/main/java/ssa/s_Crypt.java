/*
 * Builds a 16-round Feistel block cipher on 8-byte blocks and encrypts byte arrays with it,
 * chaining each encrypted block into the next. The static initializer fills two 512-entry lookup
 * tables once per class load. Each instance turns up to 8 key bytes into a 32-word round key
 * schedule in its constructor. s_encrypt then runs every block through the initial bit
 * permutation, the round function and the final permutation. Only the encrypting direction is
 * exposed.
 */
package ssa;

class s_Crypt {

    private static final int BLOCK_LENGTH = 8;
    private static final int ROUNDS = 16;
    private static final byte[] base_pattern = { 113, 115, 99, 103, 117, 107, 46, 112 };
    /**
     * Two 32-bit subkey words per round, so 16 rounds need 32 words.
     */
    private static final int INTERNAL_KEY_LENGTH = ROUNDS << 1;
    private int key[] = new int[INTERNAL_KEY_LENGTH];

    /**
     * Eight tables of 64 entries, each indexed by one 6-bit group of a 28-bit key half.
     */
    private static int skb[] = new int[8 * 64];
    /**
     * Fills skb and SPtrans from the two encoded strings; it must run before any key schedule is
     * built, which the static block ensures.
     */
    private static final void initialize() {
        {
            // decode the key schedule lookup table
            for (int i = 0; i < 512; ++i)
                skb[i] = 0;
            // Each character minus '@' gives a bit number; characters giving 32 are skipped. Every
            // other character sets that bit in each entry of the current 64-entry table whose
            // index has bit groupIdx set, and after six characters the next table starts.
            String init_skb = "D]PKESYM`UBJ" + BS + "@RXA`I[T`HC`LZQ" + BS + "PB]TL`[C`JQ@Y`HSXDUIZRAM`EK";
            int bitIdx = 0, groupIdx = 0;
            for (int c = 0; c < init_skb.length(); c++) {
                int b;
                if ((b = init_skb.charAt(c) - '@') != 32) {
                    int mask = 1 << groupIdx;
                    for (int k = 0; k < 64; ++k) {
                        if ((mask & k) != 0) {
                            skb[bitIdx + k] |= (1 << b);
                        }
                    }
                    groupIdx++;
                    if (groupIdx == 6) {
                        bitIdx += 64;
                        groupIdx = 0;
                    }
                }
            }
        }
        {
        	// decode the combined S-box / P-permutation table
        	String init_SPtrans = "g3H821:80:H03BA0@N1290BAA88::3112aIH8:8282@0@AH0:1W3A8P810@22;22A18^@9H9@129:<8@822`?:@0@8PH2H81A19:G1@03403A0B1;:0@1g192:@919AA0A109:W21492H@0051919811:215011139883942N8::3112A2:31981jM118::A101@I88:1aN0<@030128:X;811`920:;H0310D1033@W980:8A4@804A3803o1A2021B2:@1AH023GA:8:@81@@12092B:098042P@:0:A0HA9>1;289:@1804:40Ph=1:H0I0HP0408024bC9P8@I808A;@0@0PnH0::8:19J@818:@iF0398:8A9H0<13@001@11<8;@82B01P0a2989B:0AY0912889bD0A1@B1A0A0AB033O91182440A9P8@I80n@1I03@1J828212A`A8:12B1@19A9@9@8^B:0@H00<82AB030bB840821Q:8310A302102::A1::20A1;8";
        	// idx counts 3-bit codes; each character holds two of them, the low three bits first
        	// and then the next three.
        	int idx = 0;
        	for (int i = 0; i < 512; ++i)
                SPtrans[i] = 0;
        	int the_bit = 0;
        	// One pass for each of the 32 output bits, marking 32 table positions with that bit.
        	for (int i2 = ROUNDS << 1; i2 != 0; --i2, ++the_bit) {
        		int tmask = 1 << the_bit, the_treenode = -1;
        		for (int k = 32; k != 0; --k) {
        			// the_treenode starts at -1. A code of 0 to 4 moves it forward by code+1 and
        			// marks that entry, so a first code of 0 marks entry 0.
        			int branch = (init_SPtrans.charAt(idx >> 1) - '0') >> (idx & 1 )*3 & 7;
        			idx++;
        			// Codes 5 and 6 read a second 3-bit value: 5 moves forward by value+6, 6 moves
        			// forward by value*64+1, and both mark the new entry.
        			if (branch > 4) {
        				int bits6_11 = (init_SPtrans.charAt(idx >> 1)-'0')>>((idx & 1)*3) & 7;
        				++idx;
        				if (branch == 5)
        					SPtrans[the_treenode += bits6_11+6] |= tmask;
        				else if (branch == 6)
        					SPtrans[the_treenode += (bits6_11<<6)+1] |= tmask;
        				else {
        					// Code 7 only moves forward by value*64 and marks nothing, so k is
        					// raised again to keep 32 marks per bit.
        					the_treenode += (bits6_11<<6);
        					++k;
        				}
        			}
        			else 
        				SPtrans[the_treenode += branch+1] |= tmask;
        		}
        	}
        }
    }

    /**
     * BS and SPtrans are declared above the static block and static initializers run in textual
     * order, so both exist when initialize() runs; moving that block above them would break the
     * table setup.
     */
    private static final int BS_CODE = '\\';
    private static final String BS = (new Character((char)BS_CODE)).toString();
    private static int[] SPtrans = new int[8*64];

    static {
        initialize();
    }

 
    /**
     * Key bytes past the eighth are ignored, and a shorter key overwrites only a prefix of the
     * base pattern. A 3-byte key uses those 3 bytes plus pattern bytes 3 to 7, and an empty key
     * uses the pattern alone. A null key fails on key.length.
     */
    s_Crypt(byte[] key) {
        byte[] local_key = new byte[8];

        // short keys are padded with the base pattern
        for (int i = 0; i < 8; i ++)
            local_key[i] = base_pattern[i];

        for (int i = 0, length = key.length >= 8 ? 8 : key.length; i < length; i ++) {
            local_key[i] = key[i];
        }

        java_ks(local_key);
    }

    private void blockEncrypt (byte[] in, int inOffset, byte[] out, int outOffset) {
        // key is created when the instance is built, so this check passes once construction has
        // finished.
        if (key == null) {
            throw new Error("s_Crypt: User key not set");
        }
        java_encrypt (in, inOffset, out, outOffset, true);
    }

    private int blockLength () {
        return BLOCK_LENGTH;
    }

    /**
     * Checks that a full 8-byte block fits at both offsets, e.g. an offset of 5 in an 12-byte
     * array fails because 5+8 > 12.
     */
    private final void encrypt (byte[] in, int inOffset, byte[] out, int outOffset) {

        // Check for valid offsets
        int len = blockLength();
        if ((inOffset < 0) || (outOffset < 0)) {
            throw new ArrayIndexOutOfBoundsException(": Negative offset not allowed");
        }
        if (((inOffset+len) > in.length) || ((outOffset+len) > out.length)) {
            throw new ArrayIndexOutOfBoundsException(": Offset past end of array");
        }

        // Do the work
        blockEncrypt(in, inOffset, out, outOffset);
    }

    /**
     * Both halves are rotated left by 1 first, and each loop pass runs two rounds with four key
     * words, so 8 passes give 16 rounds. Rotating t by 28 (a right rotation by 4) lines up the
     * second set of 6-bit groups. At the end both halves are rotated back by 31 (right by 1), and
     * r is returned as the high word, which swaps the halves.
     */
    long encrypt_base(int Li, int Ri) {

      int r = rotl(Ri, 1), l = rotl(Li, 1), u, t;
      for (int j = 0; j != INTERNAL_KEY_LENGTH; j += 4) {
        u = l ^ key[j]; t = l ^ key[j+1];
        t = rotl(t, 28);
        // Each of the eight 6-bit groups of u and t selects one entry from its own 64-entry part
        // of SPtrans, and the ORed result is XORed into the other half.
        r ^= SPtrans[0x40|t&0x3f] | SPtrans[0xc0|t>>8&0x3f] | SPtrans[0x140|t>>16&0x3f] | SPtrans[0x1c0|t>>24&0x3f] | SPtrans[u&0x3f] | SPtrans[0x80|u>>8&0x3f] | SPtrans[0x100|u>>16&0x3f] | SPtrans[0x180|u>>24&0x3f];
        u = r ^ key[j+2]; t = r ^ key[j+3];
        t = rotl(t, 28);
        l ^= SPtrans[0x40|t&0x3f] | SPtrans[0xc0|t>>8&0x3f] | SPtrans[0x140|t>>16&0x3f] | SPtrans[0x1c0|t>>24&0x3f] | SPtrans[u&0x3f] | SPtrans[0x80|u>>8&0x3f] | SPtrans[0x100|u>>16&0x3f] | SPtrans[0x180|u>>24&0x3f];
      }
      int fhi = rotl(r,31), flo = rotl(l,31);
      return ((long)fhi)<<32L|(((long)flo)&0xffffffffL);
    }

    /**
     * Runs the same five masked bit swaps as initialPermutation in reverse order; each swap undoes
     * itself, so this exactly inverts initialPermutation.
     */
    static long finalPermutation(int Li, int Ri) {
        int tmp;
        tmp = ((Li^(Ri>>>1))&0x55555555); Li ^= tmp; Ri ^= tmp<<1;
        tmp = ((Ri^(Li>>>8))&0x00ff00ff); Ri ^= tmp; Li ^= tmp<<8;
        tmp = ((Li^(Ri>>>2))&0x33333333); Li ^= tmp; Ri ^= tmp<<2;
        tmp = ((Ri^(Li>>>16))&0x0000ffff); Ri ^= tmp; Li ^= tmp<<16;
        tmp = ((Li^(Ri>>>4))&0x0f0f0f0f); Li ^= tmp; Ri ^= tmp<<4;
        return (((long)Li)<<32L)|(((long)Ri)&0xffffffffL);
    }

    /**
     * Each step swaps the bits selected by the mask between the two halves at the given shift
     * distance, with no table lookups.
     */
    static long initialPermutation(int Li, int Ri) {
        int tmp;
        tmp = ((Li^(Ri>>>4))&0x0f0f0f0f); Li ^= tmp; Ri ^= tmp<<4;
        tmp = ((Ri^(Li>>>16))&0x0000ffff); Ri ^= tmp; Li ^= tmp<<16;
        tmp = ((Li^(Ri>>>2))&0x33333333); Li ^= tmp; Ri ^= tmp<<2;
        tmp = ((Ri^(Li>>>8))&0x00ff00ff); Ri ^= tmp; Li ^= tmp<<8;
        tmp = ((Li^(Ri>>>1))&0x55555555); Li ^= tmp; Ri ^= tmp<<1;
        return (((long)Li)<<32L)|(((long)Ri)&0xffffffffL);
    }

    /**
     * Reads the block as two little-endian 32-bit words and writes the result back in the same
     * byte order. If forEncryption is false, the two permutations cancel and the block is copied
     * unchanged.
     */
    private void java_encrypt(byte[] input, int inOffset, byte[] result, int outOffset, boolean forEncryption) {

        int A = ((input[inOffset] & 0xFF) | ((input[inOffset+1] & 0xFF)<<8) | ((input[inOffset+2] & 0xFF)<<16) | ((input[inOffset+3] & 0xFF)<<24));
        int B = ((input[inOffset+4] & 0xFF) | ((input[inOffset+5] & 0xFF)<<8) | ((input[inOffset+6] & 0xFF)<<16) | ((input[inOffset+7] & 0xFF)<<24));
        {
            long data = initialPermutation(A, B);
            A = (int)(data>>32);
            B = (int)data;
        }

        if (forEncryption) {
            long data = encrypt_base(A, B);
            A = (int)(data>>32);
            B = (int)data;
        }

        {
            long data = finalPermutation(A, B);
            A = (int)(data>>32);
            B = (int)data;
        }
        result[ outOffset+0] = (byte)A;
        result[ outOffset+1] = (byte)(A>>8);
        result[ outOffset+2] = (byte)(A>>16);
        result[ outOffset+3] = (byte)(A>>24);
        result[ outOffset+4] = (byte)B;
        result[ outOffset+5] = (byte)(B>>8);
        result[ outOffset+6] = (byte)(B>>16);
        result[ outOffset+7] = (byte)(B>>24);
    }

    /**
     * Packs the key little-endian, rearranges its bits with masked swaps, and splits them into two
     * 28-bit halves C and D before building the 16 round pairs.
     */
    private void java_ks(byte[] keyData) {

      int A = ((keyData[0] & 0xFF) | ((keyData[1] & 0xFF)<<8) | ((keyData[2] & 0xFF)<<16) | ((keyData[3] & 0xFF)<<24));
      int B = ((keyData[4] & 0xFF) | ((keyData[5] & 0xFF)<<8) | ((keyData[6] & 0xFF)<<16) | ((keyData[7] & 0xFF)<<24));

      int tmp;
      tmp = ((A^(B>>>4))&0x0f0f0f0f); A ^= tmp; B ^= tmp<<4;
      tmp = ((A^(A<<18))&0xcccc0000); A ^= tmp^(tmp>>>18);
      tmp = ((B^(B<<18))&0xcccc0000); B ^= tmp^(tmp>>>18);
      tmp = ((A^(B>>>1))&0x55555555); A ^= tmp; B ^= tmp<<1;
      tmp = ((B^(A>>>8))&0x00ff00ff); B ^= tmp; A ^= tmp<<8;
      tmp = ((A^(B>>>1))&0x55555555); A ^= tmp; B ^= tmp<<1;

      // split into the two 28-bit key halves
      int D = ((B<<16)&0x00ff0000) | (B&0x0000ff00) | ((B>>16)&0x000000ff) | ((A>>4)&0x0f000000);
      int C = A & 0x0fffffff;

      for (int i = 0; i < ROUNDS; i += 1) {
        // Bits 0, 1, 8 and 15 of 0x7efc are clear, so those rounds rotate by 1 and the other
        // twelve rotate by 2; 4 + 24 = 28 turns each half through a full cycle.
        if (((0x7efc>>i)&0x1) == 0x1) { C = (C>>>2)|(C<<26); D = (D>>>2)|(D<<26); }
        else  { C = (C>>>1)|(C<<27); D = (D>>>1)|(D<<27); }
        // Masking keeps both halves at 28 bits after the rotation spills into the top nibble.
        C &= 0x0fffffff;
        D &= 0x0fffffff;
        // Each 6-bit group of C and D looks up its own 64-entry part of skb; the selected bits
        // skip positions in the halves so that exactly six are used per lookup.
        int t1 = skb[0x00|C &0x003f];
        int t2 = skb[0x40|((C>>6)&0x3)|((C>>7)&0x3c)];
        int t3 = skb[0x80|((C>>13)&0xf)|((C>>14)&0x30)];
        int t4 = skb[0xc0|((C>>20)&0x1)|((C>>21)&0x6)|((C>>22)&0x38)];
        int t5 = skb[0x100|D &0x003f];
        int t6 = skb[0x140|((D>>7)&3)|((D>>8)&0x3c)];
        int t7 = skb[0x180|((D>>15)&0x3f)];
        int t8 = skb[0x1c0|((D>>21)&0xf)|((D>>22)&0x30)];
        int s = t1|t2|t3|t4;
        int t = t5|t6|t7|t8;
        // Even words take the low 16 bits of s and of t. Odd words take the high halves, rotated
        // left by 4 to match the rotation in encrypt_base.
        key[i<<1] = (t<<16)|(s&0xffff);
        int tmp1 = (s>>>16)|(t&0xffff0000);
        key[(i<<1)|1] = ((tmp1<<4)|(tmp1>>>28));
      }
    }

    /**
     * Rounds a length up to whole 8-byte blocks, e.g. 13 gives 16 and 16 stays 16.
     */
    int outLength(int l) {
        return (l+7)/8*8;
    }

    /**
     * out_bytes must hold every written block: for 13 input bytes it must have 16, and empty input
     * still writes one block, the encrypted base pattern. Each block starts from the previous
     * ciphertext, or from the base pattern for the first block.
     */
    final void s_encrypt (byte[] in, byte[] out_bytes) {
        byte[] local_block = new byte[8];

        for (int i = 0; i < 8; i ++) {
            local_block[i] = base_pattern[i];
        }
        int inOffset = 0, outOffset = 0;

        for (int bytesLeft = in.length, blockSize = blockLength(); ; ) {
            int len = (bytesLeft >= blockSize) ? blockSize : bytesLeft;

            // copy the next input bytes over the block; a short last block keeps the tail of the previous result
            for (int i = 0; i < len; i++) {
                local_block[i] = in[inOffset+i];
            }

            // encrypt the block and carry the result over into the next block
            encrypt(local_block, 0, out_bytes, outOffset);
            for (int i = 0; i < 8; i++)
                local_block[i] = out_bytes[outOffset+i];

            // The offsets move a full block even after a short last block; the loop ends once
            // bytesLeft is zero or negative.
            inOffset += BLOCK_LENGTH;
            outOffset += BLOCK_LENGTH;
            if ((bytesLeft -= BLOCK_LENGTH) <= 0) {
                break;
            }
        }
    }

    /**
     * Rotates left by b bits; b is always 1 or 28 in this class.
     */
    private static final int rotl (int v, int b) {
        return ((v<<b)|(v>>>(32-b)));
    }

}
