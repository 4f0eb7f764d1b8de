/*
 * Computes the last element a stepped integer progression reaches without passing end.
 */
package ObmeVia.util3

private fun differenceModulo(a: Int, b: Int, c: Int): Int {
    return mod(mod(a, c) - mod(b, c), c)
}

fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    // For example, start 0, end 10, step 3: mod(10-0,3)=1, so 10-1 gives 9.
    step > 0 -> if (start >= end) end else end - differenceModulo(end,  start, step)
    step < 0 -> if (start <= end) end else end + differenceModulo(start,  end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

private fun mod(a: Int, b: Int): Int {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}
