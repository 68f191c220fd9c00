package app.sequence

/** A generated sequence: a random first value, then [step] of the previous one until it gives null. */
class SequenceSource<T>(val step: SequenceStep<Any?, Any?>) : Sequence<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<Any?> = GeneratorIterator(this as SequenceSource<Any?>)
}

/** The next value of a generated sequence from the previous one; null ends it. */
fun interface SequenceStep<in A, out B> {
    fun compute(value: A): B
}
