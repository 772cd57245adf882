/*
 * Blurs packed pixels in place with a tent kernel whose weights run from 1 at the window ends to
 * n+1 at the centre. A horizontal pass writes into nR, nG and nB, and a vertical pass reads them
 * and writes opaque pixels back. Each pass slides its window one pixel at a time, updating running
 * sums through the shared window ring buffer instead of re-adding all 2n+1 samples. Pixels past
 * the border repeat the edge pixel.
 */
package bc.gn.pencil.sketch.editor.sketchphoto.filters;

public final class BlurEffect extends BaseEffect
{

  int radius = 3;

  public final void blur(int[] pixels, int w, int h)
  {
    int n = radius;

    if(n <= 0)
    {
      return;
    }

    int width1 = w - 1;
    int height1 = h - 1;
    int widthByHeight = w * h;
    int windowSize = n + n + 1;

    short[] nR = new short[widthByHeight];
    short[] nG = new short[widthByHeight];
    short[] nB = new short[widthByHeight];
    int[] rgbX = new int[Math.max(w, h)];
    // centreWeight = n+1 and the weights add up to (n+1)^2. For n=3: window 7, weightSum 16,
    // table 4096 entries.
    int centreWeight = windowSize + 1 >> 1;
    int weightSum = centreWeight * centreWeight;
    int tableSize = weightSum * 256;
    short[] averages = new short[tableSize];
    // This precomputes sum/weightSum for every possible weighted sum (at most 255*weightSum), so
    // no per-pixel division is needed.
    for(int i = 0; i < tableSize; ++i)
    {
      averages[i] = (short)(i / weightSum);
    }

    // Circular buffer holding the windowSize pixels currently inside the window.
    int[][] window = new int[windowSize][3];
    int rgbBsIndex;
    int yk = 0;
    int yRx = 0;
    for(int y = 0; y < h; ++y)
    {
      int rSum = 0;
      int gSum = 0;
      int bSum = 0;
      int rSumx1 = 0;
      int gSumx1 = 0;
      int bSumx1 = 0;
      int rSumx2 = 0;
      int gSumx2 = 0;
      int bSumx2 = 0;

      // Fills the window for the row's first pixel; columns left of 0 repeat column 0 and columns
      // past the end repeat the last. rSum is the weighted sum, rSumx2 the plain sum of offsets
      // -n..0 and rSumx1 that of offsets 1..n.
      for(int xUnit = -n; xUnit <= n; ++xUnit)
      {
        int color = pixels[yRx + Math.min(width1, Math.max(xUnit, 0))];
        int[] rgbVrs = window[xUnit + n];
        rgbVrs[0] = (color & 0xff0000) >> 16;
        rgbVrs[1] = (color & 0xff00) >> 8;
        rgbVrs[2] = color & 255;

        rgbBsIndex = centreWeight - Math.abs(xUnit);

        rSum += rgbVrs[0] * rgbBsIndex;
        gSum += rgbVrs[1] * rgbBsIndex;
        bSum += rgbVrs[2] * rgbBsIndex;

        if(xUnit > 0)
        {
          rSumx1 += rgbVrs[0];
          gSumx1 += rgbVrs[1];
          bSumx1 += rgbVrs[2];
        }
        else
        {
          rSumx2 += rgbVrs[0];
          gSumx2 += rgbVrs[1];
          bSumx2 += rgbVrs[2];
        }
      }
      rgbBsIndex = n;
      for(int x = 0; x < w; ++x)
      {
        nR[yRx] = averages[rSum];
        nG[yRx] = averages[gSum];
        nB[yRx] = averages[bSum];

        // Moving the centre one step right lowers every weight at offset 0 or less by one and
        // raises every weight at offset 1 or more by one, including the entering pixel at n+1, so
        // the new sum is rSum - rSumx2 + (rSumx1 + entering). For n=1 and a row 10,20,30,40
        // centred on 20: 10*1+20*2+30*1=80, then 80-30+(30+40)=120, which equals 20+60+40.
        int xY1 = rSum - rSumx2;
        int xY2 = gSum - gSumx2;
        int xY3 = bSum - bSumx2;

        // Slot of the pixel leaving at offset -n; it is reused for the pixel entering at n+1.
        int yX1 = (rgbBsIndex - n + windowSize) % windowSize;
        int[] yX2 = window[yX1];

        int yX1x2 = rSumx2 - yX2[0];
        int yX1x3 = gSumx2 - yX2[1];
        int yX1x4 = bSumx2 - yX2[2];

        // The clamped column of the entering pixel depends only on x, so it is computed on the
        // first row and reused for every later row.
        if(y == 0)
        {
          rgbX[x] = Math.min(x + n + 1, width1);
        }

        int color = pixels[yk + rgbX[x]];

        yX2[0] = (color & 0xff0000) >> 16;
        yX2[1] = (color & 0xff00) >> 8;
        yX2[2] = color & 255;

        rSumx1 += yX2[0];
        gSumx1 += yX2[1];
        bSumx1 += yX2[2];

        rSum = xY1 + rSumx1;
        gSum = xY2 + gSumx1;
        bSum = xY3 + bSumx1;

        rgbBsIndex = (rgbBsIndex + 1) % windowSize;
        yX2 = window[rgbBsIndex % windowSize];

        rSumx2 = yX1x2 + yX2[0];
        gSumx2 = yX1x3 + yX2[1];
        bSumx2 = yX1x4 + yX2[2];

        rSumx1 -= yX2[0];
        gSumx1 -= yX2[1];
        bSumx1 -= yX2[2];

        yRx++;
      }
      yk += w;
    }

    for(int x = 0; x < w; ++x)
    {
      int rSum = 0;
      int gSum = 0;
      int bSum = 0;
      int saveRSumx1 = 0;
      int saveGSumx1 = 0;
      int saveBSumx1 = 0;
      int saveRSumx2 = 0;
      int saveGSumx2 = 0;
      int saveBSumx2 = 0;

      int u = -n;
      // Same set-up down column x: max(0,yK) repeats row 0 above the top, and yK stops growing at
      // the last row, so rows below the bottom repeat that row.
      for(int yK = u * w; u <= n; ++u)
      {
        int k2 = x + Math.max(0, yK);
        int[] lumeBff = window[u + n];

        lumeBff[0] = nR[k2];

        lumeBff[1] = nG[k2];

        lumeBff[2] = nB[k2];

        rgbBsIndex = centreWeight - Math.abs(u);

        rSum += nR[k2] * rgbBsIndex;
        gSum += nG[k2] * rgbBsIndex;
        bSum += nB[k2] * rgbBsIndex;
        if(u > 0)
        {
          saveRSumx1 += lumeBff[0];
          saveGSumx1 += lumeBff[1];
          saveBSumx1 += lumeBff[2];
        }
        else
        {
          saveRSumx2 += lumeBff[0];
          saveGSumx2 += lumeBff[1];
          saveBSumx2 += lumeBff[2];
        }
        if(u < height1)
        {
          yK += w;
        }
      }
      int yIndex = n;
      int rgbIndex = x;
      for(u = 0; u < h; ++u)
      {
        pixels[rgbIndex] = 0xff000000 | (255 & averages[rSum]) << 16 | (255 & averages[gSum]) << 8 | 255 & averages[bSum];

        int rSum1 = rSum - saveRSumx2;
        int gSum1 = gSum - saveGSumx2;
        int bSum1 = bSum - saveBSumx2;

        int yIndex2 = (yIndex - n + windowSize) % windowSize;
        int[] lumX = window[yIndex2];

        int rSaved = saveRSumx2 - lumX[0];
        int gSaved = saveGSumx2 - lumX[1];
        int bSaved = saveBSumx2 - lumX[2];

        // rgbX now caches the row offset of the entering row u+n+1, clamped to the last row; this
        // overwrites the column cache left by the first pass.
        if(x == 0)
        {
          rgbX[u] = Math.min(u + centreWeight, height1) * w;
        }

        int yX2 = rgbX[u] + x;
        lumX[0] = nR[yX2];
        lumX[1] = nG[yX2];
        lumX[2] = nB[yX2];

        saveRSumx1 += lumX[0];
        saveGSumx1 += lumX[1];
        saveBSumx1 += lumX[2];
        rSum = rSum1 + saveRSumx1;
        gSum = gSum1 + saveGSumx1;
        bSum = bSum1 + saveBSumx1;

        yIndex = (yIndex + 1) % windowSize;
        lumX = window[yIndex];

        saveRSumx2 = rSaved + lumX[0];
        saveGSumx2 = gSaved + lumX[1];
        saveBSumx2 = bSaved + lumX[2];
        saveRSumx1 -= lumX[0];
        saveGSumx1 -= lumX[1];
        saveBSumx1 -= lumX[2];

        rgbIndex += w;
      }
    }
    System.gc();

  }
}
