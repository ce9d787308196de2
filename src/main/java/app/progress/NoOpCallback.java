/*
 * Default finish callback for LoadingView: a zero-argument Kotlin function that does nothing and
 * returns Unit.
 */
package app.progress;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpCallback extends Lambda implements Function0 {
    public static final NoOpCallback instance = new NoOpCallback();

    public final void doNothing() {
    }

    NoOpCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }
}
