/*
 * Adapts a result callback to RxJava's Consumer. Each emitted value is cast to a list and passed,
 * together with the fragment and nine Ref.ObjectRef holders, to
 * BottomProductDetailsFragment.handleResult.
 */
package app.elrorex.android.Mvvm.views.fragment

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * Ref.ObjectRef is Kotlin's mutable box for captured local variables, so handleResult can read and
 * write values shared with the code that built this consumer.
 */
class BottomProductDetailsListConsumer(
    val firstRef: Ref.ObjectRef<*>,
    val fragment: BottomProductDetailsFragment,
    val secondRef: Ref.ObjectRef<*>,
    val thirdRef: Ref.ObjectRef<*>,
    val fourthRef: Ref.ObjectRef<*>,
    val fifthRef: Ref.ObjectRef<*>,
    val sixthRef: Ref.ObjectRef<*>,
    val seventhRef: Ref.ObjectRef<*>,
    val eighthRef: Ref.ObjectRef<*>,
    val ninthRef: Ref.ObjectRef<*>,
) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(obj: Any) {
        // The arguments keep the constructor order, with the fragment second. An emission that is
        // not a List makes the cast throw ClassCastException.
        BottomProductDetailsFragment.handleResult(
            firstRef, fragment, secondRef, thirdRef, fourthRef, fifthRef, sixthRef, seventhRef, eighthRef, ninthRef,
            obj as List<*>
        )
    }
}
