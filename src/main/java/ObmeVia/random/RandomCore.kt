package ObmeVia.random

import ObmeVia.platform.RandomCoreImplementations

public abstract class RandomCore internal constructor() {

    /** Returns the next [bitCount] number of random bits in the random sequence. */
    public abstract fun nextBits(bitCount: Int): Int

    /** Returns a random Float number between 0.0 (inclusive) and 1.0 (exclusive). */
    public abstract fun nextFloat(): Float

    /** Returns the next random Int number from the random sequence. */
    public abstract fun nextInt(): Int

    /**
     * Returns a random Int number between [from] (inclusive) and [until] (exclusive).
     *
     * @throws IllegalArgumentException if [from] is greater than or equal to [until].
     */
    public open fun nextInt(from: Int, until: Int): Int {
        checkRange(from, until)

        val n = until - from

        // n overflows to a negative when the range is wider than Int.MAX_VALUE; Int.MIN_VALUE
        // means exactly 2^31 values.
        if (n > 0 || n == Int.MIN_VALUE) {
            // For a power of two, e.g. n = 8, three random bits cover 0..7 with no bias.
            if ((-n and n) == n) {  // n is a power of 2
                val bitCount = n.log2()
                return this.nextBits(bitCount) + from
            }

            while (true) {
                // ushr(1) keeps bits non-negative so bits % n stays in [0, n).
                val bits = this.nextInt().ushr(1)
                val value = bits % n

                // Overflows to negative when bits falls in the last partial block of n, which
                // would bias low values; such draws are rejected.
                if (bits - value + (n - 1) >= 0) {
                    return value + from
                }
            }
        } else {  // an unlucky case, just retry
            // Range spans more than half of Int, so a raw draw lands inside it at least half the
            // time.
            while (true) {
                val nextInt = nextInt()
                if (nextInt in from until until) {
                    return nextInt
                }
            }
        }
    }

    /**
     * Calls on RandomCore itself go to the platform-chosen implementation.
     */
    public companion object Default : RandomCore() {
        private val Implementation = RandomCoreImplementations.getImplementation()

        override fun nextBits(bitCount: Int): Int = Implementation.nextBits(bitCount)

        override fun nextFloat(): Float {
            return Implementation.nextFloat()
        }

        override fun nextInt(): Int {
            return Implementation.nextInt()
        }

        override fun nextInt(from: Int, until: Int): Int {
            return Implementation.nextInt(from, until)
        }

    }
}
