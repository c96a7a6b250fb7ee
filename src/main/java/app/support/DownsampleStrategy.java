/*
 * Image scaling rules, each mapping source and target sizes to a scale factor and a decode mode,
 * with one shared instance per rule and a Glide memory option keyed to the fill rule by default.
 * FIT_CENTER fits the whole source inside the target, and CENTER_INSIDE does the same but never
 * enlarges. CENTER_OUTSIDE covers the target. AT_LEAST and AT_MOST return reciprocals of powers of
 * two. NONE always returns 1. Only AT_MOST asks for MEMORY mode; the rest ask for QUALITY.
 */
package app.support;

import com.bumptech.glide.load.Option;

public abstract class DownsampleStrategy {
    public static final DownsampleStrategy AT_LEAST = new AtLeast();
    public static final DownsampleStrategy AT_MOST = new PowerOfTwoMemory();
    public static final DownsampleStrategy CENTER_INSIDE = new Fit();
    public static final DownsampleStrategy CENTER_OUTSIDE = new Fill();
    /**
     * Static fields initialize in textual order, so DEFAULT must follow CENTER_OUTSIDE and KEY
     * must follow DEFAULT, or they would capture null.
     */
    public static final DownsampleStrategy DEFAULT = CENTER_OUTSIDE;
    public static final DownsampleStrategy FIT_CENTER = new ClampedFit();
    public static final Option<DownsampleStrategy> KEY = Option.memory("com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", DEFAULT);
    public static final DownsampleStrategy NONE = new Unscaled();

    public enum DecodeMode {
        MEMORY,
        QUALITY
    }

    public abstract DecodeMode getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight);

    public abstract float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight);

    private static class Fit extends DownsampleStrategy {
        public Fit() {
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            // Takes the fit ratio and caps it at 1. Source 800x400 into 200x200 gives min(0.25,
            // 0.5) = 0.25, while source 100x50 into 400x400 gives 4, capped to 1.
            return Math.min(1.0f, DownsampleStrategy.FIT_CENTER.getScaleFactor(sourceWidth, sourceHeight, targetWidth, targetHeight));
        }

        @Override
        public DecodeMode getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return DecodeMode.QUALITY;
        }
    }

    private static class Unscaled extends DownsampleStrategy {
        public Unscaled() {
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return 1.0f;
        }

        @Override
        public DecodeMode getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return DecodeMode.QUALITY;
        }
    }

    private static class PowerOfTwoMemory extends DownsampleStrategy {
        public PowerOfTwoMemory() {
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            // Example: source 1000x500 into 400x400 gives ratios 1.25 and 2.5, ceiling 3.
            // highestOneBit(3) is 2, which is below 3, so it shifts to 4 and the factor is 1/4
            // (250x125).
            int maxIntegerFactor = (int) Math.ceil(Math.max(((float) sourceHeight) / ((float) targetHeight), ((float) sourceWidth) / ((float) targetWidth)));
            // A source smaller than the target can ceil to 0, and highestOneBit(0) is 0, so the
            // floor of 1 keeps the divisor positive.
            int lesserOrEqualInteger = Math.max(1, Integer.highestOneBit(maxIntegerFactor));
            // Round up to the next power of two so the result never exceeds the target.
            return 1.0f / ((float) (lesserOrEqualInteger << (lesserOrEqualInteger >= maxIntegerFactor ? 0 : 1)));
        }

        @Override
        public DecodeMode getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return DecodeMode.MEMORY;
        }
    }

    private static class AtLeast extends DownsampleStrategy {
        public AtLeast() {
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            // Integer division with the smaller quotient keeps both scaled sides at or above the
            // target. Source 1000x600 into 300x300 gives min(3, 2) = 2, so the factor is 1/2
            // (500x300).
            int maxIntegerFactor = Math.min(sourceHeight / targetHeight, sourceWidth / targetWidth);
            // A quotient of 0 means the source is smaller than the target on some side, so no
            // scaling is applied.
            if (maxIntegerFactor == 0) {
                return 1.0f;
            }
            return 1.0f / ((float) Integer.highestOneBit(maxIntegerFactor));
        }

        @Override
        public DecodeMode getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return DecodeMode.QUALITY;
        }
    }

    private static class Fill extends DownsampleStrategy {
        public Fill() {
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            // The larger ratio makes both sides cover the target. Source 800x400 into 200x200
            // gives 0.5 (400x200). A smaller source yields a factor above 1.
            return Math.max(((float) targetWidth) / ((float) sourceWidth), ((float) targetHeight) / ((float) sourceHeight));
        }

        @Override
        public DecodeMode getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return DecodeMode.QUALITY;
        }
    }

    private static class ClampedFit extends DownsampleStrategy {
        public ClampedFit() {
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            // The smaller ratio keeps both sides inside the target, e.g. 800x400 into 200x200
            // gives 0.25. There is no upper bound, so a smaller source is enlarged.
            return Math.min(((float) targetWidth) / ((float) sourceWidth), ((float) targetHeight) / ((float) sourceHeight));
        }

        @Override
        public DecodeMode getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return DecodeMode.QUALITY;
        }
    }
}
