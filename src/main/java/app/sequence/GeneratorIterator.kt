package app.sequence

import kotlin.random.Random as RandomSource

/**
 * Iterator over a generated sequence: the first value is a random number of at least 65536,
 * every further value comes from the owner's step function, and a null value ends the sequence.
 */
class GeneratorIterator(val owner: SequenceSource<Any?>) : Iterator<Any?> {
    /**
     * -2 not started, -1 value consumed, 0 ended, 1 nextValue ready.
     */
    var state = -2
    var nextValue : Any? = null

    fun calcNext() {
        nextValue = if (state == -2)
            // 2147418112 + 65536 equals 2^31, keeping the seed within Int range.
            RandomSource.nextInt(2147418112) + 65536
        else
            (owner.step as SequenceStep<Any?, Any?>).compute(nextValue!!)
        state = if (nextValue == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (state < 0) {
            this.calcNext()
        }
        return state == 1
    }

    override fun next(): Any {
        if (state < 0) {
            this.calcNext()
        }

        if (state == 0) {
            throw NoSuchElementException()
        } else {
            val any = this.nextValue as Any
            // nextValue is kept as input for the next step.
            this.state = -1
            return any
        }
    }
}
