package app.progress;

import sss30O.sssNxPA;
import sss30O.ssshgx.ssspYO.sssPC00;

final class NoOpCallback extends sssPC00 implements sss30O.ssshgx.sssUB9.sssF7GK {
    public static final NoOpCallback instance = new NoOpCallback();

    public final void doNothing() {
    }

    NoOpCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        doNothing();
        return sssNxPA.sss66Ky5;
    }
}
