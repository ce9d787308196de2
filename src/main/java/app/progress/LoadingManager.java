/*
 * Singleton front for the loading overlay. Its setters store the tick duration and the display
 * config in LoadingView's static state, so they affect every overlay shown afterwards. The
 * duration is read on each tick, so it also changes the pace of a run already in progress.
 */
package app.progress;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingManager {
    public static final LoadingManager instance = new LoadingManager();

    private LoadingManager() {
    }

    /**
     * Milliseconds for a full 0-to-100 run, paced in steps of i / 100 with integer division.
     */
    public final void setDuration(int i) {
        LoadingView.companion.setDuration(i);
    }

    public final void setConfig(LoadingConfig loadingConfig) {
        Intrinsics.checkNotNullParameter(loadingConfig, "mUIHelper");
        LoadingView.companion.setConfig(loadingConfig);
    }

    /**
     * Zero or null fields mean "keep the layout default"; textSize is applied in pixels and
     * progressDrawable is a drawable resource id.
     */
    public static final class LoadingConfig {
        private String text;
        private float textSize;
        private int progressDrawable;
        private int textColor;

        public final String getText() {
            return this.text;
        }

        public final int getTextColor() {
            return this.textColor;
        }

        public final float getTextSize() {
            return this.textSize;
        }

        public final int getProgressDrawable() {
            return this.progressDrawable;
        }

        public final void setProgressDrawable(int progressDrawable) {
            this.progressDrawable = progressDrawable;
        }

        public final void setText(String text) {
            this.text = text;
        }

        public final void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public final void setTextSize(float textSize) {
            this.textSize = textSize;
        }
    }


}
