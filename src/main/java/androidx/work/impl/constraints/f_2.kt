package androidx.work.impl.constraints

import androidx.work.impl.constraints.controllers.d_2

/**
 * Returns the controller's runtime simple class name, usable as a joinToString transform.
 */
object f_2 : (d_2<*>) -> CharSequence {
    override fun invoke(it: d_2<*>): CharSequence {
        return it.javaClass.simpleName
    }
}
