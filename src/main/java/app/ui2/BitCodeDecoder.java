/*
 * Builds decodedText once, when the class loads, from a bit string stored as chunks of '0' and '1'
 * characters. The first eight characters form a header that must be all ones. The rest is split
 * into groups of seven, and each group is read as a binary number with the most significant bit
 * first, then turned into one char. If the header check fails or the remaining length is not a
 * multiple of seven, decodedText is "Invalid Code"; either way the result is trimmed.
 */
package app.ui2;

import java.util.ArrayList;

public abstract class BitCodeDecoder {
    public static final String decodedText;

    static {
        StringBuilder payloadKey = new StringBuilder();
        ArrayList<String> chunks = new ArrayList<>();
        chunks.clear();
        chunks.add("1111111110000101100101110000111100101100101111001001000001110011110101101011011110000111001011011111");
        chunks.add("1010100101101110110111101011100101011011111110011001010011000011010101010001011001111011110110101011");
        chunks.add("0101110011111110011101011111001110101100110111011011111001011000001101100010101101000110110011110011");
        chunks.add("1110110000101101110000110111111111001101100010010011010110110101011100101011001011001110101101101010");
        chunks.add("1100010010110111011001000010111000111100110101101100001010100001010100100101011011111110011100111001");
        chunks.add("1100110000111011000100100111011001110011111000010110001010011011100101100011110001110111011010001011");
        chunks.add("0001110000100101111100111110100101010001100111000010110110011000101101011100011010010101001011011010");
        chunks.add("0100101001101001110000101100101110011100110101100111110001010011100110010100101000011110001010001110");
        chunks.add("1101111100011100011011010011101001101001011110011011111110100001101001101111100001111011001110011101");
        chunks.add("1111111001101101011101010101000111001111110011101101011100001101110011100111110101000111101001110100");
        chunks.add("0011001000111000101000101110001101011010110110100011101101110011010110010101101100100111101111000010");
        chunks.add("100110010110101101001110001011101001011001111000111011011100010110000110010111001000011001010110011000001");
        for (final String chunk : chunks) {
            payloadKey.append(chunk);
        }
        // The chunks are joined in the order they were added, so reordering them changes the
        // header and every later group.
        final String payloadKeyText = payloadKey.toString();

        // the first eight bits must all be set
        Boolean isValid = Boolean.TRUE;
        for (int j = 0; j < 8; ++j) {
            if ("11111111".charAt(j) != payloadKeyText.charAt(j)) {
                isValid = Boolean.FALSE;
                break;
            }
        }

        // The payload is everything after the eight-character header, copied one character at a
        // time.
        String payloadText = String.valueOf("");
        for (int j = 8; j < payloadKeyText.length(); ++j) {
            payloadText = payloadText + payloadKeyText.charAt(j);
        }

        // every seven bits form one character code
        int[][] payloadOctets = new int[11101][7 + 1];
        int payloadOctectsIndex = -1;

        int bitPosition = 0;

        for (int bitIndex = 0; bitIndex < payloadText.length(); ++bitIndex) {
            // At each multiple of seven a new row starts and the bit goes into column 0. The next
            // six bits fill columns 1 to 6, so column 7 of every row stays unused.
            if (bitIndex % 7 == 0) {
                ++payloadOctectsIndex;
                final char firstBit = payloadText.charAt(bitIndex);
                // Subtracting 48, the code of '0', turns the characters '0' and '1' into the
                // numbers 0 and 1.
                payloadOctets[payloadOctectsIndex][0] = firstBit - 48;
                bitPosition = 0 + 1;
                continue;
            }
            final char bit = payloadText.charAt(bitIndex);
            payloadOctets[payloadOctectsIndex][bitPosition] = bit - 48;
            ++bitPosition;
        }

        int[] charCodes = new int[11111];
        int index2 = 0;

        for (int i = 0; i <= payloadOctectsIndex; ++i) {
            int charCode = 0;
            // Column 6 gets weight 1 and column 0 gets weight 64, so the row 1,0,0,0,0,0,1 gives
            // 64 + 1 = 65.
            for (int bitColumn = 7 - 1, exponent = 0; bitColumn >= 0; --bitColumn, ++exponent) {
                charCode += payloadOctets[i][bitColumn] * (int) Math.pow(2.0, exponent);
            }
            charCodes[index2] = charCode;
            ++index2;
        }

        String textVersion = "";
        for (int k = 0; k < index2; ++k) {
            textVersion = textVersion + (char) charCodes[k];
        }

        // A trailing group shorter than seven still produces a char in the loops above, so only
        // this length check rejects it.
        decodedText = (payloadText.length() % 7 != 0 || !isValid.booleanValue() ? "Invalid Code" : textVersion).trim();
    }
}
