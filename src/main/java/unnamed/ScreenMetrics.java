/*
 * Holds screen dimensions and scale factors in static fields that initialize must fill before the
 * scaling helpers are used. Until then baseRatio is 0, and every scaled size comes out 0.
 */
package unnamed;

public final class ScreenMetrics
{
  public static boolean smallScreen = true;
  public static int screenHeight;
  public static int gridRows;
  public static int screenWidth;
  public static int halfColumns;
  private static float baseRatio;
  public static float scale;
  public static int gridColumns;
  private static float halfRatio;
  private static float scaleRatio;
  
  public static int scaledSize(int size)
  {
    return Math.round(size * baseRatio);
  }

  public static final void initialize(int width, int height)
  {
    screenWidth = width;
    screenHeight = height;
    gridColumns = 2;
    gridRows = 1;

    // Sizes are designed for a 480 pixel wide screen
    baseRatio = screenWidth / 480.0F;

    if (gridColumns % 2 == 0)
    {
      halfColumns = (gridColumns / 2);
    }
    else
    {
      halfColumns = (gridColumns / 2 + 1);
    }
    scaleRatio = baseRatio;
    halfRatio = (scaleRatio * 0.5F);

    scale = baseRatio;

    // smallScreen becomes false for screens up to 320 wide or 480 high, and scale then uses a 320
    // base: a 240x320 screen gives 0.75.
    if ((screenWidth <= 320) || (screenHeight <= 480))
    {
      smallScreen = false;
      scale = screenWidth / 320.0F;
    }
  }

  public static int scaledRatioSize(int size)
  {
    return Math.round(size * scaleRatio);
  }

  public static int adjustForWidth(int size)
  {
    // Only the exact widths 240 and 320 are adjusted, by 2 and by 1.
    if (screenWidth == 240)
      size -= 2;
    else if (screenWidth == 320)
      size--;
    return size;
  }
}
