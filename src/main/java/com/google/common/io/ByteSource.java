/*
 * Turns bytes into readable text for the nested byte sources of an abstract byte source.
 * ByteArrayByteSource holds a byte array with a start offset and a length, and its toString writes
 * each byte as two hex-table characters inside "ByteSource.wrap(...)". EmptyByteSource is that
 * source over an empty array and reports itself as "ByteSource.empty()". ConcatenatedByteSource
 * returns a fixed label.
 */
package com.google.common.io;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.J2ktIncompatible;
import com.google.common.base.Ascii;
import com.google.common.base.Preconditions;
import com.google.common.math.IntMath;

import java.io.IOException;
import java.math.RoundingMode;

@J2ktIncompatible
@ElementTypesAreNonnullByDefault
@GwtIncompatible
public abstract class ByteSource {

  public class AsCharSource extends CharSource {

    @Override
    public final String toString() {
      throw null;
    }
  }

  public final class SlicedByteSource extends ByteSource {

    @Override
    public final String toString() {
      throw null;
    }
  }

  public static class ByteArrayByteSource extends ByteSource {

    /**
     * The wrapped array, read in place from index b for c bytes; with this constructor b is 0 and
     * c is the whole length.
     */
    public final byte[] a;
    public final int b;
    public final int c;

    public ByteArrayByteSource(byte[] bytes) {
      this.a = bytes;
      this.b = 0;
      this.c = bytes.length;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder("ByteSource.wrap(");
      BaseEncoding encoding = BaseEncoding.a;
      int end = b + c;
      // Throws IndexOutOfBoundsException unless 0 <= b <= end <= a.length, so the loop below never
      // reads past the array.
      Preconditions.checkPositionIndexes(b, end, a.length);
      BaseEncoding.Alphabet alphabet = ((BaseEncoding.StandardBaseEncoding) encoding).b;
      // room for every encoded chunk, rounded up
      StringBuilder hex =
          new StringBuilder(IntMath.divide(c, alphabet.e, RoundingMode.CEILING) * alphabet.d);
      try {
        BaseEncoding.Base16Encoding base16 = (BaseEncoding.Base16Encoding) encoding;
        Preconditions.checkPositionIndexes(b, end, a.length);
        Appendable out = hex;
        for (int i = 0; i < c; i++) {
          // Masking turns a signed byte into 0..255, so 0xFF (-1) becomes 255 and indexes the
          // table rather than going negative; 0x0A gives 10, looking up entries 10 and 266.
          int value = a[b + i] & 0xff;
          char[] chars = base16.d;
          // the first 256 entries hold the high digit, the next 256 the low digit
          out.append(chars[value]);
          out.append(chars[value | 0x100]);
        }
      } catch (IOException e) {
        // StringBuilder never throws the IOException that Appendable.append declares, so reaching
        // this point means an impossible state.
        throw new AssertionError(e);
      }
      return builder.append(Ascii.b(hex.toString())).append(")").toString();
    }
  }

  public static final class EmptyByteSource extends ByteArrayByteSource {

    static {
      new EmptyByteSource();
    }

    public EmptyByteSource() {
      super(new byte[0]);
    }

    @Override
    public final String toString() {
      return "ByteSource.empty()";
    }
  }

  public static final class ConcatenatedByteSource extends ByteSource {

    @Override
    public final String toString() {
      return "ByteSource.concat(null)";
    }
  }
}
