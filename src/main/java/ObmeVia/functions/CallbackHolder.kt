/*
 * Declares callback interfaces by parameter count, each extending Kotlin's Function<R> with its
 * result type. Only Function0 through Function4 declare an invoke operator, so only those can be
 * called like functions. Inside this package these names take precedence over Kotlin's
 * default-imported FunctionN types.
 */
package ObmeVia.functions

/*
Interfaces util para manejo de múltiples Callbacks
 */
interface Function0<R> : Function<R> {
    operator fun invoke(): R
}

interface Function1<P1,R> : Function<R> {
    operator fun invoke(p:P1): R
}

interface Function2<P1,P2,R> : Function<R> {
    operator fun invoke(p1:P1,p2:P2): R
}

interface Function3<P1,P2,P3,R> : Function<R> {
    operator fun invoke(p1:P1,p2:P2,p3:P3): R
}

interface Function4<P1,P2,P3,P4,R> : Function<R> {
    operator fun invoke(p1:P1,p2:P2,p3:P3,p4:P4): R
}

interface Function5<P1,P2,P3,P4,P5,R> : Function<R>

interface Function6<P1,P2,P3,P4,P5,P6,R> : Function<R>

interface Function7<P1,P2,P3,P4,P5,P6,P7,R> : Function<R>

interface Function8<P1,P2,P3,P4,P5,P6,P7,P8,R> : Function<R>

interface Function9<P1,P2,P3,P4,P5,P6,P7,P8,P9,R> : Function<R>

interface Function10<P1,P2,P3,P4,P5,P6,P7,P8,P9,P10,R> : Function<R>

interface Function11<P1,P2,P3,P4,P5,P6,P7,P8,P9,P10,P11,R> : Function<R>

interface Function12<P1,P2,P3,P4,P5,P6,P7,P8,P9,P10,P11,P12,R> : Function<R>
