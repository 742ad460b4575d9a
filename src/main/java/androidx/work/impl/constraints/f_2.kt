/*
 * A function object that turns a constraint controller into the simple name of its runtime class.
 */
package androidx.work.impl.constraints

import androidx.work.impl.constraints.controllers.ConstraintController

object f_2 : (ConstraintController<*>) -> CharSequence {
    override fun invoke(it: ConstraintController<*>): CharSequence {
        return it.javaClass.simpleName
    }
}
