package unnamed;

import java.util.ArrayList;

public abstract class Base64Util
{
  private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
    .toCharArray();

  public static byte[] decode(String input)
  {
    Logger2.debug("uppay", "Base64Util.decode() +++ \n");
    // A null input throws NullPointerException here.
    Logger2.debug("uppay", "===>string is:" + input + " length:" + input.length() + "\n");

    ArrayList<Integer> byteValues = new ArrayList<Integer>();

    String normalized = input.toString();
    // matches() checks the whole string. The length must also be a multiple of 4, or the group
    // read below would run past the end of the array.
    if (!normalized.matches("^[A-Za-z0-9+/]*[=]{0,2}") || normalized.length() % 4 != 0)
      return null;
    // Padding is decoded as zero bits; the padding bytes are trimmed below
    int padding = normalized.length() - normalized.replace("=", "").length();
    if (normalized.indexOf("=") != -1)
      normalized = normalized.replaceAll("=", "A");
    char[] chars = normalized.toCharArray();
    Logger2.debug("uppay", "===>tmpString is:" + normalized + " length:" + normalized.length() + "\n");
    for (int offset = 0; offset < chars.length; offset += 4)
    {
      int group = ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(chars[offset]) & 0x3F) << 18
        | ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(chars[(offset + 1)]) & 0x3F) << 12
        | ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(chars[(offset + 2)]) & 0x3F) << 6
        | "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(chars[(offset + 3)]) & 0x3F;

      // The mask is 0xFF0000 and moves down one byte per round by dividing by 256.
      int mask = 16711680;
      for (int shift = 16; shift >= 0; shift -= 8)
      {
        int value = (group & mask) >>> shift;
        // Values with the high bit set become negative byte values
        if (Integer.highestOneBit(value) == 128)
        {
          // This maps 128-255 to value - 256, so 200 becomes -56.
          value = -((~value << 24 >>> 24) + 1);
        }
        // Zero bytes are kept; only the padding bytes are trimmed when the result is built.
        if (byteValues.size() <= chars.length)
          byteValues.add(Integer.valueOf(value));
        mask /= 256;
      }
    }

    byte[] result = new byte[byteValues.size() - padding];
    for (int index = 0; index < result.length; index++)
      result[index] = ((Integer)byteValues.get(index)).byteValue();
    Logger2.debug("uppay", "Base64Util.decode() --- \n");
    return result;

  }
}
