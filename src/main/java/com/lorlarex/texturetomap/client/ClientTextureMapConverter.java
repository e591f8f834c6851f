/*
 * Turns a texture from the client's resources into a map-sized array of color bytes, one per pixel
 * in row-major order. convertTextureToMapBytes loads the image and trims an animated strip to its
 * first frame. For each map pixel it calls sample to read or average source pixels, sets low-alpha
 * pixels to byte 0, runs fakeBlockColorCorrection and picks a palette entry with nearestMapColor.
 * A texture that is missing, or a failure anywhere in loading, gives the checkerboard pattern, so
 * callers get a full-size array rather than an exception.
 */
package com.lorlarex.texturetomap.client;

import com.lorlarex.texturetomap.TextureToMapFabric;
import com.lorlarex.texturetomap.common.TextureToMapConstants;

import java.io.InputStream;
import java.util.Optional;

import net.minecraft.class_1011;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

public final class ClientTextureMapConverter {
    /**
     * Base colors in 0xRRGGBB form; each entry expands to four shades, and nearestMapColor never
     * matches index 0.
     */
    private static final int[] BASE_COLORS = {
            0x00000000, 0x007FB238, 0x00F7E9A3, 0x00C7C7C7,
            0x00FF0000, 0x00A0A0FF, 0x00A7A7A7, 0x00007C00,
            0x00FFFFFF, 0x00A4A8B8, 0x00976D4D, 0x00707070,
            0x004040FF, 0x008F7748, 0x00FFFCF5, 0x00D87F33,
            0x00B24CD8, 0x006699D8, 0x00E5E533, 0x007FCC19,
            0x00F27FA5, 0x004C4C4C, 0x00999999, 0x004C7F99,
            0x007F3FB2, 0x00334CB2, 0x00664C33, 0x00667F33,
            0x00993333, 0x00191919, 0x00FAEE4D, 0x005CDBD5,
            0x004A80FF, 0x0000D93A, 0x00815631, 0x00700200,
            0x00D1B1A1, 0x009F5224, 0x0095576C, 0x00706C8A,
            0x00BA8524, 0x00677535, 0x00A04D4E, 0x00392923,
            0x00876B62, 0x00575C5C, 0x007A4958, 0x004C3E5C,
            0x004C3223, 0x004C522A, 0x008E3C2E, 0x00251610,
            0x00BD3031, 0x00943F61, 0x005C191D, 0x00167E86,
            0x003A8E8C, 0x00562C3E, 0x0014B485, 0x00646464,
            0x00D8AF93, 0x007FA796
    };
    /**
     * Brightness factors out of 255 for shades 0 to 3; a map byte is baseIndex * 4 + shade, so
     * shade 2 keeps the base color unchanged.
     */
    private static final int[] SHADE_MULTIPLIERS = {180, 220, 255, 135};

    private ClientTextureMapConverter() {}

    public static byte[] convertTextureToMapBytes(class_2960 texture) {
        // Starts as all zeros; on success every slot is overwritten below.
        byte[] result = new byte[TextureToMapConstants.MAP_PIXELS];
        try {
            class_3300 resourceManager = class_310.method_1551().method_1478();
            Optional<class_3298> optional = resourceManager.method_14486(texture);
            if (optional.isEmpty()) {
                TextureToMapFabric.LOGGER.warn("TextureToMap could not find texture {}", texture);
                return checkerboardFallback();
            }
            // try-with-resources closes both the stream and the image, even when sampling throws.
            try (InputStream stream = optional.get().method_14482(); class_1011 image = class_1011.method_4309(stream)) {
                int sourceWidth = image.method_4307();
                int sourceHeight = image.method_4323();
                int frameWidth = sourceWidth;
                int frameHeight = sourceHeight;
                // Animated textures are stacked frames; only the first frame is used.
                class_2960 metadata = class_2960.method_60655(texture.method_12836(), texture.method_12832() + ".mcmeta");
                // The metadata file sits beside the png with .mcmeta appended. Example: a 16x64
                // image that has metadata gets frameHeight 16, so only the top 16 rows are read; a
                // 16x40 image is not a whole multiple and stays unsplit, as does any image without
                // metadata.
                if (resourceManager.method_14486(metadata).isPresent()) {
                    if (sourceHeight > sourceWidth && sourceHeight % sourceWidth == 0) frameHeight = sourceWidth;
                    else if (sourceWidth > sourceHeight && sourceWidth % sourceHeight == 0) frameWidth = sourceHeight;
                }

                for (int y = 0; y < TextureToMapConstants.MAP_SIZE; y++) {
                    for (int x = 0; x < TextureToMapConstants.MAP_SIZE; x++) {
                        int pixel = sample(image, frameWidth, frameHeight, x, y);
                        // Pixels are read as ARGB: alpha in the top byte, then red, green and
                        // blue.
                        int r = (pixel >> 16) & 0xFF;
                        int g = (pixel >> 8) & 0xFF;
                        int b = pixel & 0xFF;
                        int a = (pixel >> 24) & 0xFF;
                        // Alpha below 32 becomes byte 0, which nearestMapColor never returns, so
                        // transparency stays distinct from every matched color.
                        if (a < 32) {
                            result[x + y * TextureToMapConstants.MAP_SIZE] = 0;
                            continue;
                        }
                        int[] corrected = fakeBlockColorCorrection(r, g, b);
                        result[x + y * TextureToMapConstants.MAP_SIZE] = nearestMapColor(corrected[0], corrected[1], corrected[2]);
                    }
                }
            }
            return result;
        } catch (Exception exception) {
            TextureToMapFabric.LOGGER.warn("TextureToMap failed to convert texture {}", texture, exception);
            return checkerboardFallback();
        }
    }

    private static int sample(class_1011 image, int frameWidth, int frameHeight, int mapX, int mapY) {
        // A frame whose sides are both at most MAP_SIZE uses a nearest-pixel lookup: with a
        // 16-pixel frame and a MAP_SIZE of 128, map column 100 reads source column 100 * 16 / 128
        // = 12.
        if (frameWidth <= TextureToMapConstants.MAP_SIZE && frameHeight <= TextureToMapConstants.MAP_SIZE) {
            int sourceX = mapX * frameWidth / TextureToMapConstants.MAP_SIZE;
            int sourceY = mapY * frameHeight / TextureToMapConstants.MAP_SIZE;
            return image.method_61940(sourceX, sourceY);
        }

        // Larger frames are downscaled by alpha-weighted averaging.
        int startX = mapX * frameWidth / TextureToMapConstants.MAP_SIZE;
        // Each map pixel covers source columns from startX up to, but not including, endX. max
        // keeps at least one column when integer division collapses the range, and the loops clamp
        // to the frame for a dimension smaller than MAP_SIZE.
        int endX = Math.max(startX + 1, (mapX + 1) * frameWidth / TextureToMapConstants.MAP_SIZE);
        int startY = mapY * frameHeight / TextureToMapConstants.MAP_SIZE;
        int endY = Math.max(startY + 1, (mapY + 1) * frameHeight / TextureToMapConstants.MAP_SIZE);
        long alphaSum = 0, redSum = 0, greenSum = 0, blueSum = 0;
        int samples = 0;
        for (int y = startY; y < Math.min(endY, frameHeight); y++) {
            for (int x = startX; x < Math.min(endX, frameWidth); x++) {
                int pixel = image.method_61940(x, y);
                int a = (pixel >> 24) & 0xFF;
                // Colors are weighted by alpha so transparent pixels do not darken the average.
                // Example: one opaque red pixel and one fully transparent pixel give alphaSum 255
                // and samples 2, so a = 127 and r = 255 * 255 / 255 = 255.
                alphaSum += a;
                redSum += ((pixel >> 16) & 0xFF) * a;
                greenSum += ((pixel >> 8) & 0xFF) * a;
                blueSum += (pixel & 0xFF) * a;
                samples++;
            }
        }
        // When there are no samples or the total alpha is zero, the method returns 0, and the
        // caller's alpha test turns that into byte 0.
        if (samples == 0 || alphaSum == 0) return 0;
        int a = (int) (alphaSum / samples);
        int r = (int) (redSum / alphaSum);
        int g = (int) (greenSum / alphaSum);
        int b = (int) (blueSum / alphaSum);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Darkens each channel to 78%, stretches contrast by 1.18 around 0.5, then raises saturation
     * by 1.18 around a luma weighted 0.299/0.587/0.114. Example: white becomes 0.78, then (0.78 -
     * 0.5) * 1.18 + 0.5 = 0.8304, which saturation leaves alone, giving 211; black goes to -0.09
     * and clamps to 0.
     */
    private static int[] fakeBlockColorCorrection(int r, int g, int b) {
        float rf = r / 255f, gf = g / 255f, bf = b / 255f;
        rf *= 0.78f; gf *= 0.78f; bf *= 0.78f;
        rf = ((rf - 0.5f) * 1.18f) + 0.5f;
        gf = ((gf - 0.5f) * 1.18f) + 0.5f;
        bf = ((bf - 0.5f) * 1.18f) + 0.5f;
        float gray = rf * 0.299f + gf * 0.587f + bf * 0.114f;
        rf = gray + (rf - gray) * 1.18f;
        gf = gray + (gf - gray) * 1.18f;
        bf = gray + (bf - gray) * 1.18f;
        return new int[] {clamp255(rf * 255f), clamp255(gf * 255f), clamp255(bf * 255f)};
    }

    /**
     * The cast truncates toward zero before the clamp, so -22.95 becomes -22 and then 0.
     */
    private static int clamp255(float value) {
        return Math.max(0, Math.min(255, (int) value));
    }

    /**
     * Tries every base color from index 1 with each of its four shades and keeps the smallest
     * weighted squared distance (red x3, green x4, blue x2). Shade 2 carries a 280 penalty, so the
     * unshaded color wins only when it is clearly closer than a darker shade. The comparison is
     * strict, so on a tie the earlier candidate stays.
     */
    private static byte nearestMapColor(int r, int g, int b) {
        int best = 0, bestDistance = Integer.MAX_VALUE;
        for (int baseIndex = 1; baseIndex < BASE_COLORS.length; baseIndex++) {
            int base = BASE_COLORS[baseIndex];
            int br = (base >> 16) & 0xFF, bg = (base >> 8) & 0xFF, bb = base & 0xFF;
            for (int shade = 0; shade < SHADE_MULTIPLIERS.length; shade++) {
                int multiplier = SHADE_MULTIPLIERS[shade];
                int sr = br * multiplier / 255;
                int sg = bg * multiplier / 255;
                int sb = bb * multiplier / 255;
                int dr = r - sr, dg = g - sg, db = b - sb;
                int distance = dr * dr * 3 + dg * dg * 4 + db * db * 2;
                if (shade == 2) distance += 280;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = baseIndex * 4 + shade;
                }
            }
        }
        // Indices above 127 wrap to negative bytes, but the low eight bits still hold baseIndex *
        // 4 + shade.
        return (byte) (best & 0xFF);
    }

    /**
     * Alternates two fixed color bytes in 8x8-pixel squares, with 0x77 in the top-left square.
     */
    private static byte[] checkerboardFallback() {
        byte[] result = new byte[TextureToMapConstants.MAP_PIXELS];
        for (int y = 0; y < TextureToMapConstants.MAP_SIZE; y++) {
            for (int x = 0; x < TextureToMapConstants.MAP_SIZE; x++) {
                boolean check = ((x / 8) + (y / 8)) % 2 == 0;
                result[x + y * TextureToMapConstants.MAP_SIZE] = (byte) (check ? 0x77 : 0x7B);
            }
        }
        return result;
    }
}
